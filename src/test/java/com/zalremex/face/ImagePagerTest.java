/*
 * Opens the full-size image pager with a URL list and a start index, and reads the text of its
 * page indicator.
 */
package com.zalremex.face;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.showbigimage.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** E11 pictures shown big, paged: a list opens at the given page, a single picture (index 1) at its only page. */
public class ImagePagerTest extends AppTestBase {

    /**
     * The indicator reads page/total with a one-based page, so start index 1 in a list of three
     * shows 2/3.
     */
    private static String indicator(int index, String... urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra("image_urls", new ArrayList<String>(Arrays.asList(urls))).putExtra("image_index", index);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        return ((TextView) pager.findViewById(R.id.indicator)).getText().toString();
    }

    @Test
    public void picturesArePagedFromTheChosenOne() {
        // The server base comes from the zalremex.server system property, so the URLs point at the
        // server the tests run against.
        String files = System.getProperty("zalremex.server") + "/files/";
        assertEquals("2/3", indicator(1, files + "a.jpg", files + "b.jpg", files + "c.jpg"));
        // With a single URL the same index 1 still shows 1/1, so a start index past the end lands
        // on the only page.
        assertEquals("1/1", indicator(1, files + "a.jpg"));
    }
}
