/*
 * Sets up server state for the PK tests by calling the app's own data classes, and asserts that
 * each call returns ResultCode.NONE. It also reads what the PK screens show. Setup helpers act as
 * whichever account signed in last, so as() switches the app login, the saved credentials and the
 * chat login together. ongoing() and votes() chain open, join and the vote calls in that order.
 * The view helpers walk view, fragment, RecyclerView and popup trees, and they account for the
 * header and footer rows the lists keep.
 */
package com.zalremex.pk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.MainActivity;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.data.PKList;
import com.zalremex.data.Picture;
import com.zalremex.data.User;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.Base64Codec;
import com.zalremex.utils.Sha1Util;
import com.zalremex.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Sets up pictures and PKs through the app's own data classes, and finds what the PK screens show. */
abstract class PkTestBase extends AppTestBase {

    /**
     * A counter for photo file names. It is static and never reset, so names stay distinct across
     * every test in the run.
     */
    private static int files;

    /** Signs in again as an account that already exists (the app keeps only the last login). */
    static void as(User user, String phone) {
        // The order is fixed: the app login first, then the saved phone and password, then the
        // chat login. The same hash of the phone serves as the saved phone, the saved password,
        // and the chat user and password.
        assertEquals(ResultCode.NONE, user.userLogin());
        String hash = Base64Codec.encode(Sha1Util.sha1(phone));
        UserUtils.saveUserPhone(hash);
        UserUtils.saveUserPassword(hash);
        EMChatManager.getInstance().login(hash, hash, null);
    }

    /** A picture file as the album would leave it. */
    static String photo() {
        // Each call takes the next number, giving photo1.png, then photo2.png and so on, in the
        // cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + (++files) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is 60 by 40. PNG is lossless, so the quality value 100 is ignored.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Rethrowing as AssertionError fails the test without a checked exception in every
            // caller's signature.
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** The signed-in user publishes a picture. */
    static Picture picture(User user, String content) {
        Picture p = new Picture();
        p.setPublisher_id(user.getUser_id());
        p.setContent(content);
        p.setPicture_image_url(photo());
        // The returned Picture keeps the local path as its image url, which callers pass on as a
        // PK picture.
        assertEquals(ResultCode.NONE, p.publishPicture());
        return p;
    }

    /** The signed-in user opens a PK with a new picture; returns its id. */
    static int open(User user) {
        PKData pk = new PKData();
        PK1 pk1 = new PK1();
        pk1.setPk1_user_id(user.getUser_id());
        pk1.setPk1_user_picture(picture(user, "").getPicture_image_url());
        pk1.setPk1_user_gender(user.getUser_gender());
        pk.setPk1(pk1);
        // Side 2 is left empty, so the PK waits for a challenger.
        pk.setPk2(new PK2());
        assertEquals(ResultCode.NONE, pk.addPK());
        PKList mine = new PKList();
        // addPK's result holds no id, so the id is read back from entry 0 of page 1 of the user's
        // ongoing list. Which PK that is depends on the list's order.
        assertEquals(ResultCode.NONE, mine.getPKingListByUserID(user.getUser_id(), 1));
        return mine.getMlists().get(0).getPk_id();
    }

    /** The signed-in user joins PK pkId as side 2. */
    static void join(User user, int pkId) {
        PKData pk = new PKData();
        pk.setPk_id(pkId);
        PK2 pk2 = new PK2();
        pk2.setPk2_user_id(user.getUser_id());
        pk2.setPk2_user_picture(picture(user, "").getPicture_image_url());
        pk.setPk2(pk2);
        // The token is the saved one, so the user must be signed in through as() first.
        assertEquals(ResultCode.NONE, pk.upDatePK2(UserUtils.getUserToken()));
    }

    /** A PK of a (side 1) against b (side 2), ongoing; returns its id. */
    static int ongoing(User a, String phoneA, User b, String phoneB) {
        // a signs in and opens the PK, then b signs in and joins it, which leaves b signed in on
        // return.
        as(a, phoneA);
        int id = open(a);
        as(b, phoneB);
        join(b, id);
        return id;
    }

    /** count new users vote for side 1 of PK id (ten decide it). */
    static void votes(int id, int count) {
        for (int i = 0; i < count; i++) {
            // Voter phones are "1390000" plus i padded to four digits, so i = 7 gives 13900000007.
            // Every call reuses the same numbers, and the last voter stays signed in.
            login("1390000" + String.format("%04d", i), "secret", "男");
            PKData pk = new PKData();
            pk.setPk_id(id);
            assertEquals(ResultCode.NONE, pk.upDatePK1TicketCount());
        }
    }

    /** The main screen on the given page. */
    static MainActivity main(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(page);
        // Idling the main looper runs the work posted by the page switch before the screen is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits for a fragment of this type anywhere on the screen, nested ones too. */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        waitFor(() -> fragment(activity.getSupportFragmentManager().getFragments(), type) != null);
        // The search runs once more after the wait to get the instance it found.
        return fragment(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T> T fragment(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // The list may hold null entries. Fragments that are not added are not searched, and a
            // fragment is checked before its own children, which come before its next sibling.
            T inner = f == null || !f.isAdded() ? null : fragment(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The first view below root showing exactly this text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares the whole text, so a partial match is not found. The walk is
        // depth-first, and the first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pictures a grid holds (its footer row holds none). */
    static int pictures(AdapterView<?> grid) {
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Null items are counted out. An adapter count of 12 with a null footer gives 11.
            n += grid.getAdapter().getItem(i) != null ? 1 : 0;
        }
        return n;
    }

    /**
     * Waits until picture i of a picture grid is in its adapter, past the camera tile and the
     * footer, and shown, then taps it.
     */
    static void tapPicture(AdapterView<?> grid, int i) {
        // The tap waits until position i holds a Picture with a url and the grid has at least i +
        // 1 child views. Child i stands for position i, which holds only while the grid is
        // scrolled to its top.
        waitFor(() -> i < grid.getAdapter().getCount() && grid.getAdapter().getItem(i) instanceof Picture
                && ((Picture) grid.getAdapter().getItem(i)).getPicture_image_url() != null
                && grid.getChildCount() > i);
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    /** The dialog shown last. */
    static View dialog() {
        // Unlike yes(), this takes the latest dialog of any kind.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits for a view showing this text below root and taps it. */
    static View tap(View root, String text) {
        waitFor(() -> withText(root, text) != null);
        View v = withText(root, text);
        v.performClick();
        return v;
    }

    /** The rows a list of the fragment holds (an XRecyclerView keeps a header and a footer row). */
    static int rows(Fragment f) {
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        // Two rows are subtracted for the header and the footer, so an item count of 12 gives 10
        // rows.
        return list.getAdapter().getItemCount() - 2;
    }

    /** Row i (from 0) of the fragment's list as shown. */
    static View row(Fragment f, int i) {
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        // Adapter position i + 1 is used because position 0 is the header. The wait also covers
        // the row being laid out, not just loaded.
        waitFor(() -> rows(f) > i && list.getLayoutManager().findViewByPosition(i + 1) != null);
        return list.getLayoutManager().findViewByPosition(i + 1);
    }

    /** The list is scrolled to its end, where it loads more. */
    static void scrollToEnd(Fragment f) {
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        // The last adapter position is the footer, whose appearance triggers loading more.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        animate(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Picks row i of the menu shown last. */
    static void menu(int i) {
        // The popup is the latest one the application shadow saw. Its listView1 is clicked at
        // position i, with id i and no view.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((AdapterView<?>) content.findViewById(R.id.listView1)).performItemClick(null, i, i);
    }
}
