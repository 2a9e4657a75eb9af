/*
 * Tests the banner views and the native slot. Each asks Fan and then Google, and after no fill
 * from both it shows the in-house card built from a "myinapp" entry; the card's button opens the
 * entry's link. Unusable lists must produce no card. With "vip" set, the content area stays empty
 * and no request is made.
 */
package com.garnorio.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private Activity host;
    private AttributeSet attrs;

    @Before
    public void setUp() {
        TestSupport.startFetched();
        host = Robolectric.setupActivity(Activity.class);
        // An empty attribute set, as a layout with no extra attributes would give.
        attrs = Robolectric.buildAttributeSet().build();
    }

    /** Each banner view as a host layout creates it, and one as code creates it. */
    private List<Supplier<View>> banners() {
        return Arrays.asList(
                () -> new BannerAdview50(host, attrs),
                () -> new BannerAdview100(host, attrs),
                () -> new BannerAdview120(host, attrs),
                () -> {
                    // Created as code would create it: the one-argument constructor does not build
                    // the view, so initView is called here.
                    BannerAdview100 banner = new BannerAdview100(host);
                    banner.initView();
                    return banner;
                });
    }

    /** Waits for the in-house card, checks it against its "myinapp" entry, and opens its link. */
    private View assertCardOpensLink(ViewGroup slot) throws Exception {
        // The card appears only after both networks have failed, so the test waits for its title
        // view.
        TestSupport.await(() -> slot.findViewById(R.id.sdk_titleads) != null);
        String title = ((TextView) slot.findViewById(R.id.sdk_titleads)).getText().toString();
        JSONArray data = new JSONObject(TestSupport.prefs().getString("myinapp", "")).getJSONArray("data");
        // Either of the two entries may be shown; the title on screen identifies which one.
        JSONObject entry = data.getJSONObject(0).getString("title").equals(title) ? data.getJSONObject(0) : data.getJSONObject(1);
        assertEquals(entry.getString("title"), title);
        assertEquals(entry.getString("description"), ((TextView) slot.findViewById(R.id.sdk_desads)).getText().toString());
        TextView cta = slot.findViewById(R.id.sdk_btninstallads);
        assertEquals(entry.getString("ctatitle"), cta.getText().toString());
        ImageView icon = slot.findViewById(R.id.sdk_icon_inapp);
        // The icon loads after the card appears.
        TestSupport.await(() -> icon.getDrawable() != null);

        cta.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(entry.getString("link"), opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return slot;
    }

    @Test
    public void bannersFallBackFromEachNetworkToTheInHouseCard() throws Exception {
        for (Supplier<View> banner : banners()) {
            assertCardOpensLink(banner.get().findViewById(R.id.sdk_ad_banner_ad_container));
        }
        // Each of the four banners asks Fan and then Google once: four no-fill lines for each tag.
        assertEquals(Collections.nCopies(4, "No fill for fan-banner"), TestSupport.logs("AudienceNetwork"));
        assertEquals(Collections.nCopies(4, "No fill for admob-banner"), TestSupport.logs("GoogleMobileAds"));
    }

    @Test
    public void nativeSlotFallsBackFromEachNetworkToTheInHouseCard() throws Exception {
        // Unlike the banners, the native slot is attached to the host's content before the check.
        NativeExpressAdview slot = new NativeExpressAdview(host, attrs);
        host.setContentView(slot);
        ViewGroup content = slot.findViewById(R.id.ads_content);
        // The native card also carries a banner image, which loads after the card.
        ImageView banner = assertCardOpensLink(content).findViewById(R.id.sdk_imgBannerAd);
        TestSupport.await(() -> banner.getDrawable() != null);
        // The native slot asks Fan with "fan-native", but its Google fallback uses "admob-banner".
        assertEquals(Collections.singletonList("No fill for fan-native"), TestSupport.logs("AudienceNetwork"));
        assertEquals(Collections.singletonList("No fill for admob-banner"), TestSupport.logs("GoogleMobileAds"));
    }

    @Test
    public void unusableInAppListShowsNoCard() {
        String padding = "                                                                                          ";
        // Unlike the entry in MyAddActivityTest, this one has "packagename" missing as well as
        // "banner"; the views must reject it.
        String entry = "{\"title\":\"t\",\"description\":\"d\",\"ctatitle\":\"c\",\"link\":\"l\",\"icon\":\"i\"}";
        List<Supplier<View>> views = new ArrayList<>(banners());
        views.add(() -> new NativeExpressAdview(host, attrs));
        for (String list : new String[] {"{\"data\":[]}", "not json" + padding, "{\"data\":[]}" + padding,
                "{\"data\":[" + entry + "]}" + padding}) { // no "banner"
            TestSupport.prefs().setString("myinapp", list);
            // Fresh views are built for each list after it is stored.
            List<View> slots = views.stream().map(Supplier::get).collect(Collectors.toList());
            // Nothing can be awaited when the expected result is no card, so the looper just runs
            // for a while.
            TestSupport.settle();
            for (View slot : slots) {
                assertNull(list, slot.findViewById(R.id.sdk_titleads));
            }
        }
    }

    @Test
    public void vipEmptiesTheContentAreaAndRequestsNothing() {
        TestSupport.prefs().setBoolean("vip", true);
        List<Supplier<View>> views = new ArrayList<>(banners());
        views.add(() -> new NativeExpressAdview(host, attrs));
        for (Supplier<View> view : views) {
            // Checked right after construction: with "vip" set, the content area has no children.
            assertEquals(0, ((ViewGroup) view.get().findViewById(R.id.ads_content)).getChildCount());
        }
        TestSupport.settle();
        assertEquals(Collections.emptyList(), TestSupport.logs("AudienceNetwork"));
    }
}
