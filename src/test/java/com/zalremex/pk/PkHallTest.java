/*
 * Drives the PK hall tabs of MainActivity's page 2 under Robolectric. Each test first builds
 * server state through the PkTestBase helpers, in the order side 1 user, side 2 user, then PKs and
 * votes. It then signs in the viewer, since the app keeps only the last login. Only after that
 * does it build the main screen, find the tab's fragment, and check its rows, button texts, popup
 * menus and the intents they start.
 */
package com.zalremex.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.PKFinishedFramgent;
import com.zalremex.activity.PKIngFrament;
import com.zalremex.activity.PKResultFragment;
import com.zalremex.activity.SendFlowerActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.activity.VoteDetailActivity;
import com.zalremex.data.PKData;
import com.zalremex.data.User;
import com.zalremex.model.ResultCode;

import org.junit.Test;
import org.robolectric.Robolectric;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** B1, B3, B4, B5, B11: the PK hall's ongoing, finished and ranking tabs, voting and who voted. */
public class PkHallTest extends PkTestBase {

    @Test
    public void ongoingPksAreListedRefreshedByPullingAndPagedAtTheEnd() {
        User a = login("13800000001", "secret", "女");
        User b = login("13800000002", "secret", "女");
        // One ongoing PK exists before viewer c signs in, so the first load must show exactly one
        // row.
        ongoing(a, "13800000001", b, "13800000002");
        User c = login("13800000003", "secret", "男");
        MainActivity main = main(2);
        PKIngFrament ing = fragment(main, PKIngFrament.class);
        waitFor(() -> rows(ing) == 1);
        // Ten more PKs make eleven in all. The pull refresh then shows ten, so a page holds ten
        // rows and the eleventh arrives only by paging: 1 + 10 = 11, first page 10, next page 11.
        for (int i = 0; i < 10; i++) {
            ongoing(a, "13800000001", b, "13800000002");
        }
        // The loop's ongoing() calls leave b signed in, so c signs in again before the refresh.
        as(c, "13800000003");
        ((PtrFrameLayout) ing.getView().findViewById(R.id.rotate_header_grid_view_frame)).autoRefresh();
        animate(() -> rows(ing) == 10);
        // A page that fails on a network error is asked for again at the end.
        withoutServer(() -> scrollToEnd(ing));
        // Dragging up at the list's end asks again for the page that failed, taking the count from
        // 10 to 11.
        dragUp(ing.getView().findViewById(R.id.recyclerView));
        waitFor(() -> rows(ing) == 11);
    }

    @Test
    public void theVotersAreListedAndTheTenthVoteDecidesThePk() {
        User a = login("13800000011", "secret", "女");
        User b = login("13800000012", "secret", "女");
        int id = ongoing(a, "13800000011", b, "13800000012");
        // Nine votes keep the PK undecided, since votes() documents that ten decide it.
        votes(id, 9);
        login("13800000013", "secret", "女");
        MainActivity main = main(2);
        View row = row(fragment(main, PKIngFrament.class), 0);
        assertEquals("投票(9)", ((TextView) row.findViewById(R.id.btn_pk1)).getText().toString());
        // Tapping side 1's picture opens a popup menu whose row 3 starts VoteDetailActivity. That
        // screen is then built from the very same intent, so it gets whatever extras the row put
        // in.
        row.findViewById(R.id.img_pk1).performClick();
        menu(3);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity voters = Robolectric.buildActivity(VoteDetailActivity.class, detail).setup().get();
        AdapterView<?> list = (AdapterView<?>) voters.findViewById(R.id.listView1);
        // The voter list's adapter may not be set yet, so the null check comes before the count of
        // nine.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9);

        // The viewer's own vote on side 1 is the tenth, which decides the PK. The same row then
        // shows side 1's win mark and the win and loss texts on the two buttons.
        row.findViewById(R.id.btn_pk1).performClick();
        waitFor(() -> row.findViewById(R.id.img_pk1_win).getVisibility() == View.VISIBLE);
        assertEquals("PK成功", ((TextView) row.findViewById(R.id.btn_pk1)).getText().toString());
        assertEquals("失败", ((TextView) row.findViewById(R.id.btn_pk2)).getText().toString());
    }

    @Test
    public void aFinishedPkOffersItsMenuAndTheWinnerSharesTheWin() {
        User a = login("13800000021", "secret", "女");
        User b = login("13800000022", "secret", "女");
        int id = ongoing(a, "13800000021", b, "13800000022");
        votes(id, 10);
        // a, the side 1 winner, signs back in, so the finished row is seen from the winner's side
        // and offers sharing on side 1.
        as(a, "13800000021");
        MainActivity main = main(2);
        tap(screen(main), "PK完成");
        PKFinishedFramgent finished = fragment(main, PKFinishedFramgent.class);
        View row = row(finished, 0);
        assertEquals("炫耀一下", ((TextView) row.findViewById(R.id.btn_pk1)).getText().toString());
        assertEquals("失败", ((TextView) row.findViewById(R.id.btn_pk2)).getText().toString());
        row.findViewById(R.id.btn_pk1).performClick();
        // Sharing shows a DialogFragment. Picking the platform at position 2 must close it, which
        // shows as isAdded turning false.
        DialogFragment share = fragment(main, DialogFragment.class);
        AdapterView<?> platforms = (AdapterView<?>) share.getView().findViewById(R.id.gridView1);
        platforms.performItemClick(null, 2, 2);
        waitFor(() -> !share.isAdded());

        // The picture is tapped again before each pick. Row 1 starts SendFlowerActivity and row 3
        // starts UserInfo1Activity, both carrying b's id under their own extra keys.
        row.findViewById(R.id.img_pk2).performClick();
        menu(1);
        Intent flower = shadowOf(main).getNextStartedActivity();
        assertEquals(SendFlowerActivity.class.getName(), flower.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails this check unless b's id is 0.
        assertEquals(b.getUser_id(), flower.getIntExtra("receive_flower_user_id", 0));
        row.findViewById(R.id.img_pk2).performClick();
        menu(3);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfo1Activity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b.getUser_id(), profile.getIntExtra("user_id", 0));
    }

    @Test
    public void theRankingCountsWinsAndLosses() {
        User a = login("13800000031", "secret", "女");
        User b = login("13800000032", "secret", "女");
        // Without a later as(), the last voter from votes() stays signed in while viewing the
        // ranking.
        votes(ongoing(a, "13800000031", b, "13800000032"), 10);
        MainActivity main = main(2);
        tap(screen(main), "PK榜");
        PKResultFragment ranking = fragment(main, PKResultFragment.class);
        // withText matches the whole text, so the spaces in the expected record must match
        // exactly. One row holds the winner's 1-0 record and another the loser's 0-1.
        waitFor(() -> withText(ranking.getView(), "总   1胜/0败") != null);
        assertNotNull(withText(ranking.getView(), "总   0胜/1败"));
        // Tapping ranking row 0 must start UserInfo1Activity.
        row(ranking, 0).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfo1Activity.class.getName(), profile.getComponent().getClassName());
    }
}
