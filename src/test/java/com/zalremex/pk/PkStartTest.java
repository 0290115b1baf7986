/*
 * Drives the screens that start, join and challenge PKs, the chat-borne notices they cause, and a
 * user's PK record. Tests set up users, pictures and PKs through PkTestBase. They then either tap
 * through MainActivity or build the next screen from the intent MainActivity started. For notices,
 * they build the notice screen once the chat conversation for the signed-in user holds a message.
 * The small helpers here pick a picture, confirm an AlertDialog, build a finished PK seen by a
 * chosen viewer, and send a challenge.
 */
package com.zalremex.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.zalremex.R;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.PKFinishedFramgent;
import com.zalremex.activity.PKPromptActivity;
import com.zalremex.activity.PKWinActivity;
import com.zalremex.activity.PKZhanjiActivity1;
import com.zalremex.activity.SelectPK2PictureActivity;
import com.zalremex.activity.SelectPKPictureActivity;
import com.zalremex.activity.TiaoZhanPKSelectPictureActivity;
import com.zalremex.activity.TiaoZhanPromptActivity;
import com.zalremex.activity.UserPKFinishFragment;
import com.zalremex.activity.UserPKIngFragment;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.data.User;
import com.zalremex.fragments.WaitPKFragment;
import com.zalremex.model.ResultCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** B2, B6-B10, B12: starting, joining and challenging PKs, their notices and a user's PK record. */
public class PkStartTest extends PkTestBase {

    /** Picks picture `position` of a picture grid screen for the PK and confirms it. */
    private static void choose(Activity screen, int position) {
        // tapPicture taps only once a Picture sits at that position. menu(1) then picks row 1 of
        // the popup menu the tap opened.
        tapPicture((AdapterView<?>) screen.findViewById(R.id.gridView1), position);
        menu(1);
    }

    private static void yes() {
        // An AlertDialog must have been shown before this call. Its positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPkStartedWithMyPictureShowsInTheWaitingList() {
        User a = login("13810000001", "secret", "女");
        picture(a, "我的照片");
        MainActivity main = main(2);
        tap(screen(main), "等待PK");
        WaitPKFragment waiting = fragment(main, WaitPKFragment.class);
        // The floating button on the main screen starts the picture selection screen. That intent
        // is replayed into a built SelectPKPictureActivity.
        main.findViewById(R.id.fab).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(SelectPKPictureActivity.class, start).setup().get();
        choose(select, 1);
        yes();
        waitFor(select::isFinishing);
        assertEquals("添加PK成功,请到PK大厅查看PK结果", ShadowToast.getTextOfLatestToast());
        // The waiting fragment was found before the PK was added, so it must pick up the new PK by
        // itself. Its one row shows the waiting label.
        waitFor(() -> rows(waiting) == 1);
        assertNotNull(withText(row(waiting, 0), "等待挑战"));
    }

    @Test
    public void myPicturesForAPkPageOnPastAFailedPage() {
        User a = login("13810000009", "secret", "女");
        // Eleven pictures are published, and the grid's first load shows all eleven.
        for (int i = 0; i < 11; i++) {
            picture(a, "");
        }
        MainActivity main = main(2);
        tap(screen(main), "等待PK");
        main.findViewById(R.id.fab).performClick();
        Activity select = Robolectric.buildActivity(SelectPKPictureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AbsListView grid = (AbsListView) select.findViewById(R.id.gridView1);
        waitFor(() -> pictures(grid) == 11);

        // A page that fails on a network error adds nothing, and is asked for again at the end.
        withoutServer(() -> dragUntil(grid, PkTestBase::networkErrorShown));
        // The failed page adds nothing, so the count stays at eleven. The count reaches twelve
        // only after the page is asked for again with the server back.
        assertEquals(11, pictures(grid));
        dragUp(grid);
        waitFor(() -> pictures(grid) == 12);
    }

    @Test
    public void joiningAWaitingPkDropsItFromTheWaitingList() {
        User a = login("13810000011", "secret", "女");
        // a opens a waiting PK and b then signs in. Row 0 of b's waiting list is a's PK, and its
        // side 2 button starts the join screen with a's id under "pk1_user_id".
        open(a);
        User b = login("13810000012", "secret", "女");
        picture(b, "我的照片");
        MainActivity main = main(2);
        tap(screen(main), "等待PK");
        WaitPKFragment waiting = fragment(main, WaitPKFragment.class);
        row(waiting, 0).findViewById(R.id.btn_pk2).performClick();
        Intent join = shadowOf(main).getNextStartedActivity();
        assertEquals(a.getUser_id(), join.getIntExtra("pk1_user_id", 0));
        Activity select = Robolectric.buildActivity(SelectPK2PictureActivity.class, join).setup().get();
        choose(select, 1);
        yes();
        waitFor(select::isFinishing);
        // Once joined, the PK is no longer waiting, so the list drops to zero rows.
        waitFor(() -> rows(waiting) == 0);
    }

    /** A finished PK of two women; returns the viewer's main screen on its row. */
    private static MainActivity finishedPk(String viewer, String gender) {
        User a = login("13810000021", "secret", "女");
        User b = login("13810000022", "secret", "女");
        votes(ongoing(a, "13810000021", b, "13810000022"), 10);
        // The viewer signs in last and stays signed in. The viewer publishes a picture to
        // challenge with, and row 2 of side 1's picture menu is the challenge entry.
        User c = login(viewer, "secret", gender);
        picture(c, "我的照片");
        MainActivity main = main(2);
        tap(screen(main), "PK完成");
        row(fragment(main, PKFinishedFramgent.class), 0).findViewById(R.id.img_pk1).performClick();
        menu(2);
        return main;
    }

    @Test
    public void aUserIsChallengedWithOneOfMyPictures() {
        MainActivity main = finishedPk("13810000023", "女");
        Intent challenge = shadowOf(main).getNextStartedActivity();
        assertEquals(TiaoZhanPKSelectPictureActivity.class.getName(), challenge.getComponent().getClassName());
        Activity select = Robolectric.buildActivity(TiaoZhanPKSelectPictureActivity.class, challenge).setup().get();
        choose(select, 1);
        // The confirm dialog is answered yes. A second dialog then reports that the challenge was
        // sent, and closing it finishes the selection screen.
        tap(dialog(), "是");
        waitFor(() -> withText(dialog(), "已经向TA发起了PK挑战,请等候TA的回应") != null);
        tap(dialog(), "确定");
        waitFor(select::isFinishing);
    }

    @Test
    public void aChallengeOfAnotherGenderIsRefused() {
        MainActivity main = finishedPk("13810000024", "男");
        // A viewer of another gender gets a refusal dialog, and no activity is started, so
        // getNextStartedActivity gives null.
        assertNotNull(withText(dialog(), "性别一样才能PK哦"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** a challenges b with a new picture. */
    private static void challenge(User a, User b) {
        // Both sides get a freshly published picture, and only side 1 carries a gender. tiaoZhanPK
        // runs as whoever is signed in, so callers sign in a first.
        PKData pk = new PKData();
        PK1 pk1 = new PK1();
        pk1.setPk1_user_id(a.getUser_id());
        pk1.setPk1_user_picture(picture(a, "").getPicture_image_url());
        pk1.setPk1_user_gender("女");
        PK2 pk2 = new PK2();
        pk2.setPk2_user_id(b.getUser_id());
        pk2.setPk2_user_picture(picture(b, "").getPicture_image_url());
        pk.setPk1(pk1);
        pk.setPk2(pk2);
        assertEquals(ResultCode.NONE, pk.tiaoZhanPK());
    }

    private static Activity notice(Class<? extends Activity> screen, String conversation) {
        // The recipient must already be signed in through as(), or no message reaches the named
        // conversation. The screen is then built with that conversation's id under "user_chat_id".
        waitFor(() -> EMChatManager.getInstance().getConversation(conversation).getAllMessages().size() > 0);
        return Robolectric.buildActivity(screen, new Intent().putExtra("user_chat_id", conversation)).setup().get();
    }

    @Test
    public void aChallengeIsAcceptedThenAnotherRefusedAndTheChallengerIsTold() {
        User a = login("13810000031", "secret", "女");
        User b = login("13810000032", "secret", "女");
        as(a, "13810000031");
        challenge(a, b);
        as(b, "13810000032");
        Activity prompt = notice(TiaoZhanPromptActivity.class, "tiaozhan_pk#zalremex");
        // b accepts the first challenge, and the prompt closes with a toast.
        prompt.findViewById(R.id.btn_accept).performClick();
        waitFor(prompt::isFinishing);
        assertEquals("快去PK大厅查看吧", ShadowToast.getTextOfLatestToast());

        as(a, "13810000031");
        // a is told of the acceptance through PKPromptActivity, in an AlertDialog naming b.
        Activity told = notice(PKPromptActivity.class, "pk#zalremex");
        assertNotNull(withText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
                b.getUser_name() + " 接受了你的PK挑战，快去PK大厅看看吧"));
        yes();
        waitFor(told::isFinishing);
        // Confirming the notice empties the conversation it came from.
        assertEquals(0, EMChatManager.getInstance().getConversation("pk#zalremex").getAllMessages().size());

        // A second challenge after the accepted one is refused this time, and a different toast is
        // shown.
        challenge(a, b);
        as(b, "13810000032");
        Activity second = notice(TiaoZhanPromptActivity.class, "tiaozhan_pk#zalremex");
        second.findViewById(R.id.btn_refuse).performClick();
        waitFor(second::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWinnerIsToldOfTheWin() {
        User a = login("13810000041", "secret", "女");
        User b = login("13810000042", "secret", "女");
        // Ten votes and none against give the 10:0 score that the winner's notice text carries.
        votes(ongoing(a, "13810000041", b, "13810000042"), 10);
        as(a, "13810000041");
        Activity win = notice(PKWinActivity.class, "pk_win#zalremex");
        assertNotNull(withText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
                "恭喜你，你在PK中以 10:0 获胜"));
        yes();
        waitFor(win::isFinishing);
    }

    @Test
    public void aUsersRecordListsOngoingAndFinishedPks() {
        User a = login("13810000051", "secret", "女");
        User b = login("13810000052", "secret", "女");
        // a beats b 10:0 in one PK and then starts a second, still ongoing PK against b.
        votes(ongoing(a, "13810000051", b, "13810000052"), 10);
        ongoing(a, "13810000051", b, "13810000052");
        as(a, "13810000051");
        open(a);
        // The record is opened for b's id while a is signed in. Each of the record's tabs holds
        // one row, and the finished row shows b's loss.
        PKZhanjiActivity1 record = Robolectric.buildActivity(PKZhanjiActivity1.class,
                new Intent().putExtra("user_id", b.getUser_id())).setup().get();
        UserPKIngFragment ing = fragment(record, UserPKIngFragment.class);
        waitFor(() -> rows(ing) == 1);
        tap(screen(record), "PK完成");
        UserPKFinishFragment finished = fragment(record, UserPKFinishFragment.class);
        waitFor(() -> rows(finished) == 1);
        assertNotNull(withText(row(finished, 0), "失败"));
    }
}
