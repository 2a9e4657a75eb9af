/*
 * Tests MyAddActivity, the in-house ad screen built from the "myinapp" list. It shows one entry's
 * title, description and button text, then loads the icon and banner images. Its button opens the
 * entry's link with a VIEW intent and logs "Click to <packagename>", and Cancel finishes it. For
 * each unusable list, the screen must finish at once.
 */
package com.garnorio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.sdk.R;
import com.garnorio.sdk.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyAddActivityTest {

    @Before
    public void setUp() {
        TestSupport.startFetched();
    }

    private static String text(MyAddActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAServedEntryWhoseButtonOpensItsLink() throws Exception {
        MyAddActivity activity = Robolectric.buildActivity(MyAddActivity.class).setup().get();
        JSONArray data = new JSONObject(TestSupport.prefs().getString("myinapp", "")).getJSONArray("data");
        // The screen may show either entry, so the test identifies it by the title on screen. This
        // assumes the list has exactly two entries.
        JSONObject entry = data.getJSONObject(0).getString("title").equals(text(activity, R.id.sdk_titleads))
                ? data.getJSONObject(0) : data.getJSONObject(1);
        assertEquals(entry.getString("title"), text(activity, R.id.sdk_titleads));
        assertEquals(entry.getString("description"), text(activity, R.id.sdk_desads));
        assertEquals(entry.getString("ctatitle"), text(activity, R.id.sdk_btninstallads));
        ImageView icon = activity.findViewById(R.id.sdk_icon_inapp);
        ImageView banner = activity.findViewById(R.id.sdk_imgBannerAd);
        // The images load after setup, so the test runs the looper until both drawables are set.
        TestSupport.await(() -> icon.getDrawable() != null && banner.getDrawable() != null);

        activity.findViewById(R.id.sdk_btninstallads).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(entry.getString("link"), opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The click must log exactly one event, naming the entry's "packagename"; no other event
        // may appear under that tag.
        assertEquals(Collections.singletonList("Click to " + entry.getString("packagename")),
                TestSupport.logs("AppEventsLogger"));

        activity.findViewById(R.id.sdk_btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unusableInAppListFinishesTheScreen() {
        // The padded variants make every bad list longer, so the screen is seen to finish for long
        // strings as well as for the short empty list.
        String padding = "                                                                                          ";
        String entry = "{\"title\":\"t\",\"description\":\"d\",\"ctatitle\":\"c\",\"link\":\"l\",\"icon\":\"i\",\"banner\":\"b\"}";
        // The four cases are an empty array, text that is not JSON, a padded empty array, and one
        // entry that lacks only "packagename".
        String[] lists = {
                "{\"data\":[]}",
                "not json" + padding,
                "{\"data\":[]}" + padding,
                "{\"data\":[" + entry + "]}" + padding, // no "packagename"
        };
        for (String list : lists) {
            TestSupport.prefs().setString("myinapp", list);
            // The list itself is the failure message, so a failing run names the case.
            assertTrue(list, Robolectric.buildActivity(MyAddActivity.class).setup().get().isFinishing());
        }
    }
}
