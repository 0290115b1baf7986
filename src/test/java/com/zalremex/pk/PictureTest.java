/*
 * Tests the picture features on PkTestBase: the main grid's paging and pull refresh, scoring with
 * averages and the scorer list, the rating closing after a low score, the women's and men's
 * rankings, posting, deleting and answering comments, and deleting and publishing pictures. Album
 * is registered under MediaStore.AUTHORITY so the gallery picker lists exactly one picture, the
 * file named by its static path. Helpers read the grid, open a picture's detail from the intent
 * the grid started, and send scores as the signed-in user.
 */
package com.zalremex.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zalremex.R;
import com.zalremex.activity.BoyFragment;
import com.zalremex.activity.GirlFragment;
import com.zalremex.activity.LookPlayScoreActivity;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.PictureCommentActivity;
import com.zalremex.activity.PictureServerCommentActivity;
import com.zalremex.activity.PublicshPictureActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.activity.ZalreMexFragment;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.data.PictureScore;
import com.zalremex.data.User;
import com.zalremex.model.ResultCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.galleryfinal.GalleryActivity;
import com.easemob.chat.EMChatManager;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** B13-B19: browsing, scoring, the rankings, comments, deleting and publishing pictures. */
public class PictureTest extends PkTestBase {

    /** The device's picture album, holding one picture. */
    public static class Album extends ContentProvider {
        /**
         * Static, so it is set before the provider is registered; every query returns this one
         * path.
         */
        static String path;

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The cursor has only the DATA column and always one row, whatever Uri, projection or
            // selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        /**
         * The other operations change nothing: insert returns null, and delete and update report 0
         * rows.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static AdapterView<?> grid(Fragment f) {
        return (AdapterView<?>) f.getView().findViewById(R.id.gridView1);
    }

    /** The signed-in user opens picture i of the main grid. */
    private static PictureCommentActivity open(MainActivity main, AdapterView<?> grid, int i) {
        tapPicture(grid, i);
        Intent detail = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PictureCommentActivity.class, detail).setup().get();
    }

    /**
     * Scores the picture as whoever is signed in at the time, and asserts the server returned
     * ResultCode.NONE.
     */
    private static void score(Picture p, int score) {
        PictureScore s = new PictureScore();
        s.setPicture_id(p.getPicture_id());
        s.setPicture_score(score);
        assertEquals(ResultCode.NONE, s.sendScore());
    }

    @Test
    public void picturesAreBrowsedRefreshedByPullingAndPagedAtTheEnd() {
        User a = login("13820000001", "secret", "女");
        for (int i = 0; i < 11; i++) {
            picture(a, "");
        }
        login("13820000002", "secret", "男");
        MainActivity main = main(0);
        ZalreMexFragment page = fragment(main, ZalreMexFragment.class);
        AdapterView<?> grid = grid(page);
        // Eleven pictures exist but the first load shows 10, so the grid loads one page and more
        // must come from paging.
        waitFor(() -> pictures(grid) == 10);
        as(a, "13820000001");
        picture(a, "");
        ((PtrFrameLayout) page.getView().findViewById(R.id.rotate_header_grid_view_frame)).autoRefresh();
        // A 12th picture is published as the author, and the pull refresh must then show 11 items;
        // 12 are reached only through paging at the end.
        animate(() -> pictures(grid) == 11);
        // A page that fails on a network error adds nothing, and is asked for again at the end.
        withoutServer(() -> dragToEnd((AbsListView) grid));
        // A page request without the server adds nothing, so the count stays at 11 and the next
        // drag up asks for that page again.
        assertEquals(11, pictures(grid));
        dragUp(grid);
        waitFor(() -> pictures(grid) == 12);
    }

    /** The user drags the grid up, slowly, until its end shows; the grid comes to rest each time. */
    private static void dragToEnd(AbsListView grid) {
        // At most ten drags, stopping once the last item is visible, so a grid that never reaches
        // its end cannot loop without bound.
        for (int n = 0; n < 10 && grid.getLastVisiblePosition() < grid.getCount() - 1; n++) {
            dragUp(grid);
        }
    }

    @Test
    public void aScoreEntersTheGridsAverageAndTheScorersAreListed() {
        User a = login("13820000011", "secret", "女");
        Picture p = picture(a, "");
        login("13820000013", "secret", "男");
        // One user scores 60 before another opens the picture; the 5-star rating then counts as
        // 100, and (60 + 100) / 2 gives the average of 80 shown for 2 scorers.
        score(p, 60);
        login("13820000012", "secret", "男");
        MainActivity main = main(0);
        AdapterView<?> grid = grid(fragment(main, ZalreMexFragment.class));
        PictureCommentActivity detail = open(main, grid, 0);
        ((RatingBar) detail.findViewById(R.id.ratingBar)).setRating(5);
        waitFor(() -> withText(grid, "2人 评分 平均颜值(80分)") != null);
        // After a 100 score the rating bar stays visible, unlike after the 3-star score in the
        // next test.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ratingBar).getVisibility());

        detail.findViewById(R.id.btn_look_score).performClick();
        Activity scorers = Robolectric.buildActivity(LookPlayScoreActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> withText(screen(scorers), "100分") != null);
        assertNotNull(withText(screen(scorers), "60分"));
        // A tap on the footer row below the scorers does nothing; one on a scorer opens their profile.
        View scoreList = scorers.findViewById(R.id.listView1);
        // The footer row is the parent of layout_footview; tapping it must start no activity.
        tapRow(scoreList, (View) scorers.findViewById(R.id.layout_footview).getParent());
        assertNull(shadowOf(scorers).getNextStartedActivity());
        tapRow(scoreList, withText(scoreList, "60分"));
        assertEquals(UserInfo1Activity.class.getName(),
                shadowOf(scorers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScoreOfSixtyOrLessClosesTheRating() {
        User a = login("13820000021", "secret", "女");
        picture(a, "");
        login("13820000022", "secret", "男");
        MainActivity main = main(0);
        PictureCommentActivity detail = open(main, grid(fragment(main, ZalreMexFragment.class)), 0);
        ((RatingBar) detail.findViewById(R.id.ratingBar)).setRating(3);
        // Three stars, worth 60 at 20 per star (5 stars gave 100), is at or below 60, so both the
        // rating bar and its layout are hidden.
        waitFor(() -> detail.findViewById(R.id.ratingBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_play).getVisibility());
    }

    @Test
    public void theFaceRankingsListScoredPicturesOfWomenAndOfMen() {
        User g = login("13820000031", "secret", "女");
        Picture hers = picture(g, "");
        User m = login("13820000032", "secret", "男");
        Picture his = picture(m, "");
        login("13820000033", "secret", "男");
        score(hers, 90);
        score(his, 70);
        // Main page 6 shows the rankings, with the women's list first; tapping 男神榜  TOP20 shows
        // the men's list.
        MainActivity main = main(6);
        GirlFragment girls = fragment(main, GirlFragment.class);
        waitFor(() -> rows(girls) == 1);
        tap(screen(main), "男神榜  TOP20");
        BoyFragment boys = fragment(main, BoyFragment.class);
        waitFor(() -> rows(boys) == 1);
        row(girls, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureCommentActivity.class.getName(), detail.getComponent().getClassName());
        // The default of true means the check fails unless the ranking's detail intent explicitly
        // says scoring is off.
        assertEquals(false, detail.getBooleanExtra("isCanPlayScore", true));
        assertEquals(hers.getPicture_id(), ((Picture) detail.getSerializableExtra("picture")).getPicture_id());
    }

    @Test
    public void commentsArePostedDeletedAndAnsweredFromTheNotice() {
        User a = login("13820000041", "secret", "女");
        picture(a, "");
        login("13820000042", "secret", "男");
        MainActivity main = main(0);
        PictureCommentActivity detail = open(main, grid(fragment(main, ZalreMexFragment.class)), 0);
        AdapterView<?> comments = (AdapterView<?>) detail.findViewById(R.id.comment_listView);
        for (String text : new String[] {"真好看", "删掉我"}) {
            ((EditText) detail.findViewById(R.id.edit_content)).setText(text);
            detail.findViewById(R.id.btnComment).performClick();
            // Each comment is awaited before the next is typed, so the two are posted one after
            // the other.
            waitFor(() -> withText(comments, text) != null);
        }
        // The row is found by its text and its position taken from the view, so the click lands on
        // the comment to delete.
        int mine = comments.getPositionForView(withText(comments, "删掉我"));
        comments.performItemClick(comments.getChildAt(mine), mine, mine);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        // The first dialog's positive button opens a second dialog, whose negative button must
        // read 删除 and deletes the comment.
        android.widget.Button delete = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitFor(() -> withText(comments, "删掉我") == null);

        as(a, "13820000041");
        // Signed in as the author, the comment notice is expected in the chat conversation
        // comment#zalremex before the notice screen is opened.
        waitFor(() -> EMChatManager.getInstance().getConversation("comment#zalremex").getAllMessages().size() > 0);
        Activity notice = Robolectric.buildActivity(PictureServerCommentActivity.class,
                new Intent().putExtra("user_chat_id", "comment#zalremex")).setup().get();
        View answers = notice.findViewById(R.id.comment_listView);
        waitFor(() -> withText(answers, "真好看") != null);
        ((EditText) notice.findViewById(R.id.edit_content)).setText("谢谢");
        notice.findViewById(R.id.btnComment).performClick();
        waitFor(() -> withText(answers, "谢谢") != null);
    }

    @Test
    public void myDeletedPictureLeavesTheGrid() {
        User a = login("13820000051", "secret", "女");
        picture(a, "");
        MainActivity main = main(0);
        AdapterView<?> grid = grid(fragment(main, ZalreMexFragment.class));
        PictureCommentActivity detail = open(main, grid, 0);
        detail.findViewById(R.id.btn_del_picture).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> pictures(grid) == 0);
        PictureList left = new PictureList();
        assertEquals(ResultCode.NONE, left.refreshPictureList());
        assertEquals(0, left.getPictureList().size());
    }

    @Test
    public void aPictureFromTheAlbumIsPublished() {
        User a = login("13820000061", "secret", "女");
        // The path is set before the provider is registered and before the gallery queries it.
        Album.path = photo();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        MainActivity main = main(0);
        main.findViewById(R.id.fab).performClick();
        Activity publish = Robolectric.buildActivity(PublicshPictureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        publish.findViewById(R.id.btn_publish).performClick();
        // Publishing before a picture is chosen is refused with the toast.
        assertEquals("请先选择一张照片", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.img).performClick();
        // The gallery was started through the application context, so its intent is read from the
        // application's shadow.
        Activity album = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(main.getApplication()).getNextStartedActivity()).setup().get();
        AdapterView<?> photos = (AdapterView<?>) withGrid(screen(album));
        // Position 0 is the album's only picture, the one at Album.path.
        photos.performItemClick(null, 0, 0);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("新照片");
        publish.findViewById(R.id.btn_publish).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        PictureList mine = new PictureList();
        assertEquals(ResultCode.NONE, mine.refreshPictureList());
        // The refreshed list's first picture is expected to be the one just published, with its
        // text and publisher.
        assertEquals("新照片", mine.getPictureList().get(0).getContent());
        assertEquals(a.getUser_id(), mine.getPictureList().get(0).getPublisher_id());
    }

    /**
     * Depth-first search that returns the root itself or the first AdapterView found among its
     * descendants, or null if there is none.
     */
    private static View withGrid(View root) {
        if (root instanceof AdapterView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withGrid(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
