/*
 * Exercises the bottle features end to end under Robolectric. Accounts are made through login and
 * register, while bottles, comments and thread lines are created directly through the data
 * classes. The screens are then driven by clicks on MainActivity, its fragments, popups and dialog
 * fragments. openPage and openSea build a fresh MainActivity and store it, and the sea fragment,
 * in fields that the later helpers read, so one of the two must run first in each test. Results
 * are checked through toasts, the started-activity queue, the chat service's bottle conversation
 * and text found in view trees, with waitFor covering asynchronous work.
 */
package com.zalremex.bottles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.ChatActivity;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.MyBottleActivity;
import com.zalremex.activity.MyCommentBottleFragment;
import com.zalremex.activity.PiaoLiuFragment;
import com.zalremex.activity.TuLiaoFargment;
import com.zalremex.data.PiaoLiuBottleComment;
import com.zalremex.data.PiaoLiuBottleList;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.data.TuLiao;
import com.zalremex.data.User;
import com.zalremex.model.PictureChatAction;
import com.zalremex.model.ResultCode;
import com.zalremex.popwindow.ShowTuLiaoDialog;
import com.zalremex.utils.BottleDialogHelper;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** C1-C10: the bottle sea, fishing, throwing, the bottle threads, picture chats and my bottles. */
public class BottleTest extends AppTestBase {

    /**
     * Set by openPage; bottleMenu, shown, myBottles and showFirstBottle read it, so they need
     * openPage or openSea to have run in the test.
     */
    private MainActivity main;
    /**
     * Set only by openSea; bottlesInSea reads its grid.
     */
    private PiaoLiuFragment sea;

    private void openSea() {
        openPage("漂流瓶");
        // Looked up after the tab is chosen, since Screens.fragment fails when no fragment of that
        // type is attached.
        sea = Screens.fragment(main, PiaoLiuFragment.class);
    }

    private void openPage(String title) {
        // The media provider is registered before the activity is built, so the camera flows in
        // the post forms can resolve a taken picture's file.
        Screens.installCamera();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose((GridView) main.findViewById(R.id.main_tabs), title);
    }

    /** Taps the row of the list that shows this label. */
    private static void choose(AdapterView<?> list, String label) {
        // Every row whose view contains the label is clicked, not just the first; getView gets a
        // null convert view, so each row is inflated afresh for the search.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Screens.withText(list.getAdapter().getView(i, null, list), label) != null) {
                list.performItemClick(list, i, i);
            }
        }
    }

    /** The bottle page's menu, from the icon at the right of the tab row. */
    private void bottleMenu(String label) {
        main.findViewById(R.id.tab_icon_right).performClick();
        // The menu is found as the latest popup window, so it must be chosen from right after the
        // icon opens it.
        choose((ListView) Screens.popup().findViewById(R.id.listView1), label);
    }

    /**
     * Throws a bottle of type 心情瓶 with the given user as publisher without signing that user in;
     * any result other than ResultCode.NONE fails the test.
     */
    private static void throwBottle(User from, String content, int target) {
        PiaoLiuPing p = new PiaoLiuPing();
        p.setPublisher_id(from.getUser_id());
        p.setContent(content);
        p.setBottle_type("心情瓶");
        p.setBottle_target(target);
        assertEquals(ResultCode.NONE, p.throwBottle());
    }

    /** The first bottle thrown, opened in its one-person (target 0) or many-person (target 1) dialog. */
    private void showFirstBottle(User publisher, int target) {
        // Only id, target and publisher are set; id 1 relies on the bottle thrown first in the
        // test having that id.
        PiaoLiuPing bottle = new PiaoLiuPing();
        bottle.setBottle_id(1);
        bottle.setBottle_target(target);
        bottle.setBottlePublisher(publisher);
        BottleDialogHelper.show(main.getSupportFragmentManager(), bottle);
    }

    /** My bottles, opened from the bottle page's menu. */
    private View myBottles() {
        bottleMenu("我的漂流瓶");
        // getNextStartedActivity takes the intent off the queue, unlike the peek used elsewhere.
        Intent mine = shadowOf(main).getNextStartedActivity();
        // The screen must be opened for the signed-in user; a missing extra reads as 0 and fails
        // this check.
        assertEquals(UserUtils.getUserId(), mine.getIntExtra("user_id", 0));
        return Robolectric.buildActivity(MyBottleActivity.class, mine).setup().get().getWindow().getDecorView();
    }

    /** The bottles the chat service holds for the signed-in user. */
    private static int bottlesDelivered() {
        // Counts the messages in the piaoliu_bottle conversation, one for each bottle delivered to
        // the signed-in user.
        return EMChatManager.getInstance().getConversation("piaoliu_bottle").getMsgCount();
    }

    private int bottlesInSea() {
        // The adapter count is the number of bottles still floating on the grid.
        return ((GridView) sea.getView().findViewById(R.id.gridView)).getAdapter().getCount();
    }

    private View shown(String tag) {
        FragmentManager fm = main.getSupportFragmentManager();
        // Waits for both the fragment and its view, since a dialog fragment added under a tag may
        // not have created its view yet.
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    private void searchPictureChat(TuLiaoFargment tuliao) {
        tuliao.handleAction(PictureChatAction.SEARCH_PICTURE);
        // Advances the main looper's clock two seconds, so work the search posted with a delay up
        // to then gets run.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Worked count: systemSendBottles delivers one bottle before the screen opens and the main
     * screen fetches two more at start, giving 3 messages and 3 grid cells; opening one leaves 2.
     */
    @Test
    public void deliveredBottlesFloatInTheSeaOnceAndOpenOnTap() {
        User a = login("13900000001", "secret", "男");
        throwBottle(a, "第一只瓶子", 0);
        login("13900000002", "secret", "女");
        // Delivers the waiting bottle to the account signed in just above.
        new PiaoLiuPing().systemSendBottles();
        waitFor(() -> bottlesDelivered() == 1);
        // These two are thrown after the first delivery, so only the request the main screen makes
        // at start can bring them.
        throwBottle(a, "第二只瓶子", 1);
        throwBottle(a, "第三只瓶子", 0);
        openSea();
        // The main screen asks for the two waiting bottles at start; each shows once.
        waitFor(() -> bottlesDelivered() == 3);
        assertEquals(3, bottlesInSea());

        // Tapping the first cell opens the dialog tagged bottle.
        shadowOf((GridView) sea.getView().findViewById(R.id.gridView)).performItemClick(0);
        assertNotNull(Screens.withText(shown("bottle"), "第一只瓶子"));
        assertEquals(2, bottlesInSea());
    }

    /**
     * The one-person bottle opens in the dialog tagged bottle and the many-person one in
     * bottle_of_many, so the dialog follows the bottle's target.
     */
    @Test
    public void fishingOpensOneOrManyPersonBottlesAndTheTenthFishWaitsTwentyMinutes() {
        User a = login("13900000003", "secret", "男");
        throwBottle(a, "一个人的瓶子", 0);
        throwBottle(a, "大家的瓶子", 1);
        login("13900000004", "secret", "女");
        openSea();
        // Preset so the two fishes below still succeed and the third is refused with the wait
        // toast.
        UserUtils.setThrowCount(8);
        bottleMenu("捞瓶子");
        assertNotNull(Screens.withText(shown("bottle"), "一个人的瓶子"));
        bottleMenu("捞瓶子");
        assertNotNull(Screens.withText(shown("bottle_of_many"), "大家的瓶子"));
        bottleMenu("捞瓶子");
        assertEquals("20 分钟后再来捞瓶子吧,不妨先扔一个玩玩", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Three toasts come in order: the empty-content refusal, then one success toast per throw,
     * which is why the wait below is for a count of 3.
     */
    @Test
    public void moodAndPictureBottlesAreThrownAndShowInMyBottles() {
        // Another account exists before the bottles are thrown; the thrower signs in after
        // registering it.
        register("13900000014", "secret", "女");
        login("13900000005", "secret", "男");
        openSea();
        bottleMenu("发布漂流瓶");
        View form = Screens.popup();
        // OK with an empty content box is refused with a toast.
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("不能扔空饼子哦", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_content)).setText("心情不错");
        ((CheckBox) form.findViewById(R.id.box_many)).setChecked(true);
        form.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "瓶子已经扔出去了！请等待回应。".equals(ShadowToast.getTextOfLatestToast()));

        // The second form comes from the other menu item and carries a picture instead of text.
        bottleMenu("扔漂流瓶");
        View pictureForm = Screens.popup();
        // Tapping the image opens a source popup; its 拍照 row starts the camera, which takePhoto
        // then answers.
        pictureForm.findViewById(R.id.img).performClick();
        Screens.withText(Screens.popup(), "拍照").performClick();
        Screens.takePhoto(main);
        ((CheckBox) pictureForm.findViewById(R.id.box_single)).setChecked(true);
        pictureForm.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("瓶子已经扔出去了！请等待回应。", ShadowToast.getTextOfLatestToast());

        // Both throws show in my bottles: the mood text and the picture chat under 我发起的图聊.
        View mine = myBottles();
        waitFor(() -> Screens.withText(mine, "心情不错") != null);
        assertNotNull(Screens.withText(mine, "我发起的图聊"));
    }

    /**
     * Twenty-one bottles are thrown, fetched through two pages of the thrower's list, and each one
     * fetched is commented on in listing order.
     */
    @Test
    public void theBottlesICommentedPageOnAfterAFailedPage() {
        User a = login("13900000031", "secret", "女");
        for (int i = 1; i <= 21; i++) {
            throwBottle(a, "瓶子" + i, 2);
        }
        User b = login("13900000032", "secret", "男");
        // b comments on them newest first, so 瓶子21, commented first, is on the second page.
        for (int page = 1; page <= 2; page++) {
            PiaoLiuBottleList thrown = new PiaoLiuBottleList();
            assertEquals(ResultCode.NONE, thrown.getBottlesByUserId(page, a.getUser_id()));
            for (PiaoLiuPing bottle : thrown.getBottles()) {
                PiaoLiuBottleComment c = new PiaoLiuBottleComment();
                c.setBottle_id(bottle.getBottle_id());
                c.setComment_content("好");
                assertEquals(ResultCode.NONE, c.sendComment(a.getUser_id()));
            }
        }
        MyBottleActivity mine = Robolectric.buildActivity(MyBottleActivity.class,
                new Intent().putExtra("user_id", b.getUser_id())).setup().get();
        ((ViewPager) mine.findViewById(R.id.my_viewpager)).setCurrentItem(1);
        View commented = Screens.fragment(mine, MyCommentBottleFragment.class).getView();
        RecyclerView grid = (RecyclerView) commented.findViewById(R.id.recyclerView);
        // The first page of the commented list has loaded once 瓶子1 shows.
        waitFor(() -> Screens.withText(commented, "瓶子1") != null);

        // The next page fails on a network error, and is loaded when the user reaches the end again.
        withoutServer(() -> dragUntil(grid, AppTestBase::networkErrorShown));
        // Reaching the end again after the failure must load the page that holds 瓶子21.
        dragUntil(grid, () -> Screens.withText(commented, "瓶子21") != null);
    }

    /**
     * The line sent in the fished dialog must still show when the same bottle is opened again
     * after the dialog is dismissed.
     */
    @Test
    public void aSinglePersonBottleKeepsItsThread() {
        User a = login("13900000006", "secret", "男");
        throwBottle(a, "聊聊吗", 0);
        login("13900000007", "secret", "女");
        openSea();
        bottleMenu("捞瓶子");
        View thread = shown("bottle");
        ((EditText) thread.findViewById(R.id.edit_tuliao_content)).setText("好呀");
        thread.findViewById(R.id.btn_send).performClick();
        // Sending is asynchronous, so the line is awaited in the thread's list.
        waitFor(() -> Screens.withText(thread.findViewById(R.id.tuliao_listView), "好呀") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("bottle")).dismiss();

        // Reopens bottle 1, the one thrown above, as a one-person bottle.
        showFirstBottle(a, 0);
        waitFor(() -> Screens.withText(shown("bottle").findViewById(R.id.tuliao_listView), "好呀") != null);
    }

    /**
     * Eleven lines are sent to thread 1 before the dialog opens; 第1句, the oldest, only appears
     * once an earlier page loads.
     */
    @Test
    public void aBottleThreadAsksForAnEarlierPageAgainAfterAFailedTry() {
        User a = login("13900000017", "secret", "男");
        throwBottle(a, "聊很多", 0);
        for (int i = 1; i <= 11; i++) {
            TuLiao line = new TuLiao();
            line.setTuliao_id(1);
            line.setUser_id(a.getUser_id());
            line.setContent("第" + i + "句");
            assertEquals(ResultCode.NONE, line.sendToLiao());
        }
        login("13900000018", "secret", "女");
        openSea();
        showFirstBottle(a, 0);
        View thread = shown("bottle");
        // The first page's header offers earlier lines.
        View earlier = thread.findViewById(R.id.layout_footview);
        // The header is awaited before it is clicked.
        waitFor(() -> earlier.getVisibility() == View.VISIBLE);
        // The first click runs inside withoutServer and fails; the second, outside it, must load
        // the earlier page.
        withoutServer(() -> thread.findViewById(R.id.pulldown_footer_text).performClick());
        thread.findViewById(R.id.pulldown_footer_text).performClick();
        waitFor(() -> Screens.withText(thread.findViewById(R.id.tuliao_listView), "第1句") != null);
    }

    @Test
    public void manyPersonBottleCommentsRefuseEmptyTextAndReplyWithTheName() {
        User a = login("13900000008", "secret", "男");
        throwBottle(a, "大家来评", 1);
        login("13900000009", "secret", "女");
        openSea();
        bottleMenu("捞瓶子");
        View many = shown("bottle_of_many");
        EditText edit = (EditText) many.findViewById(R.id.edit_comment_content);
        ListView comments = (ListView) many.findViewById(R.id.comment_listView);
        // Whitespace-only text counts as empty, so no row is added.
        edit.setText("   ");
        many.findViewById(R.id.btnComment).performClick();
        // Footer views are subtracted so that only comment rows are counted.
        assertEquals(0, comments.getAdapter().getCount() - comments.getFooterViewsCount());
        edit.setText("第一条评论");
        many.findViewById(R.id.btnComment).performClick();
        waitFor(() -> comments.getAdapter().getCount() - comments.getFooterViewsCount() == 1);
        // A plain comment keeps its at signs.
        edit.setText("写信到 a@b.cn");
        many.findViewById(R.id.btnComment).performClick();
        // The newest comment is read at row 0, so the list shows the newest first.
        waitFor(() -> Screens.withText(comments.getAdapter().getView(0, null, comments), "写信到 a@b.cn") != null);
        // Tapping a comment starts a reply: the box begins with @ and the commenter's name, here
        // the signed-in user's own.
        shadowOf(comments).performItemClick(0);
        assertTrue(edit.getText().toString().startsWith("@" + UserUtils.getUserName()));
        // The mention alone is no comment: nothing is sent; the reply typed after it is sent without it.
        many.findViewById(R.id.btnComment).performClick();
        // With only the mention in the box, no dialog is showing after the tap.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        edit.append("谢谢");
        many.findViewById(R.id.btnComment).performClick();
        // The sent reply reads as the mention, a space, the text and a trailing space.
        waitFor(() -> Screens.withText(comments.getAdapter().getView(0, null, comments),
                "@" + UserUtils.getUserName() + " 谢谢 ") != null);
        View mine = myBottles();
        // The 我参与的图聊 tab must list the bottle commented on above.
        Screens.withText(mine, "我参与的图聊").performClick();
        waitFor(() -> Screens.withText(mine, "大家来评") != null);
    }

    /**
     * Worked: 21 comments on bottle 1; the first page shows twenty with a footer, and after the
     * next page loads, row 20 (the twenty-first) holds 评论1, the oldest.
     */
    @Test
    public void manyPersonBottleCommentsAskForAPageAgainAfterAFailedTry() {
        User a = login("13900000019", "secret", "男");
        throwBottle(a, "评论很多", 1);
        for (int i = 1; i <= 21; i++) {
            PiaoLiuBottleComment comment = new PiaoLiuBottleComment();
            comment.setBottle_id(1);
            comment.setComment_content("评论" + i);
            assertEquals(ResultCode.NONE, comment.sendComment(a.getUser_id()));
        }
        login("13900000020", "secret", "女");
        openSea();
        showFirstBottle(a, 1);
        View many = shown("bottle_of_many");
        ListView comments = (ListView) many.findViewById(R.id.comment_listView);
        // The footer under the first twenty comments offers more, wherever the list is scrolled.
        TextView more = (TextView) many.findViewById(R.id.pulldown_footer_text);
        // The footer must show 加载更多 and its parent layout must be visible before it is clicked.
        waitFor(() -> "加载更多".contentEquals(more.getText()) && ((View) more.getParent()).getVisibility() == View.VISIBLE);
        // The first click fails inside withoutServer; the second must ask for the same page again
        // and load it.
        withoutServer(() -> many.findViewById(R.id.layout_footview).performClick());
        many.findViewById(R.id.layout_footview).performClick();
        waitFor(() -> Screens.withText(comments.getAdapter().getView(20, null, comments), "评论1") != null);
    }

    @Test
    public void aFoundPictureChatOpensTheChatWithItsOwner() {
        User a = login("13900000010", "secret", "男");
        throwBottle(a, "找我聊", 0);
        login("13900000011", "secret", "女");
        openPage("图聊");
        // searchPictureChat lets the delayed search finish before the result dialog is looked up.
        searchPictureChat(Screens.fragment(main, TuLiaoFargment.class));
        View card = shown("tuliao");
        assertNotNull(Screens.withText(card, "找我聊"));
        card.findViewById(R.id.btn_go_chat).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the owner's user id as its extra.
        assertEquals(a.getUser_id(), chat.getIntExtra("user_id", 0));
        // The chat starts with the picture chat's text, from its owner.
        ListView list = (ListView) Robolectric.buildActivity(ChatActivity.class, chat).setup().get()
                .findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0 && Screens.withText(list.getChildAt(0), "找我聊") != null);
        // The first message is marked RECEIVE, so it comes in from the owner rather than going out
        // from the signed-in user.
        assertEquals(EMMessage.Direct.RECEIVE, ((EMMessage) list.getAdapter().getItem(0)).direct);
    }

    /**
     * The dialog is shown directly with a bottle whose picture_url is null; its go-chat button
     * must still start ChatActivity.
     */
    @Test
    public void aPictureChatWithoutAPictureOpensTheChat() {
        User a = login("13900000015", "secret", "男");
        throwBottle(a, "没有图", 0);
        login("13900000016", "secret", "女");
        openPage("图聊");
        // A picture chat as the server may send it: "picture_url": null.
        PiaoLiuPing bottle = new PiaoLiuPing();
        bottle.setBottle_id(1);
        bottle.setPublisher_id(a.getUser_id());
        bottle.setContent("没有图");
        bottle.setPicture_url(null);
        bottle.setBottlePublisher(a);
        // Tagged tuliao like a search result, so that shown finds it.
        ShowTuLiaoDialog.newInstance(bottle).show(main.getSupportFragmentManager(), "tuliao");
        shown("tuliao").findViewById(R.id.btn_go_chat).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Presetting 9 makes the next search the tenth; after it the counter reads 0, and the
     * following search is refused with an alert rather than a toast.
     */
    @Test
    public void theTenthPictureChatSearchWaitsTwentyMinutes() {
        login("13900000012", "secret", "男");
        openPage("图聊");
        TuLiaoFargment tuliao = Screens.fragment(main, TuLiaoFargment.class);
        UserUtils.setSearchCount(9);
        searchPictureChat(tuliao);
        waitFor(() -> UserUtils.getSearchCount() == 0);
        tuliao.handleAction(PictureChatAction.SEARCH_PICTURE);
        assertEquals("20 分钟后再来\"图聊\"吧，先发起几个\"图聊\"玩玩",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * A one-person picture chat is refused without a picture; after a photo is taken, the same
     * form succeeds.
     */
    @Test
    public void aPictureChatNeedsAPictureAndIsThrown() {
        login("13900000013", "secret", "女");
        openPage("图聊");
        Screens.fragment(main, TuLiaoFargment.class).handleAction(PictureChatAction.CREATE_PICTURE_CHAT);
        View form = shown("publicsh_dialog");
        ((CheckBox) form.findViewById(R.id.box_single)).setChecked(true);
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("图片瓶要有图片哦", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.img).performClick();
        Screens.withText(Screens.popup(), "拍照").performClick();
        Screens.takePhoto(main);
        form.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "图聊发起成功,请等待回应。".equals(ShadowToast.getTextOfLatestToast()));
    }
}
