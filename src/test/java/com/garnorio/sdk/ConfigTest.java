/*
 * Checks that starting the SDK application stores the config server's answers in preferences. One
 * test shows that every field of the served config lands under its own key or a renamed one, and
 * that the next start copies the stored ids into the ConfigAds statics. The other test shows that
 * a refused connection or an answer that is not JSON leaves the stored entries unchanged.
 * Constant.URL is a shared static, so it is saved with each test instance and put back after each
 * test.
 */
package com.garnorio.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garnorio.sdk.ultis.ConfigAds;
import com.garnorio.sdk.ultis.Constant;
import com.garnorio.sdk.ultis.Prefs;
import com.garnorio.sdk.ultis.SDKUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * Captured before any test changes the static, so restoreUrl can undo the closed port or
     * stopped server set below; without this, later tests would keep requesting from a dead
     * address.
     */
    private final String url = Constant.URL;

    @After
    public void restoreUrl() {
        Constant.URL = url;
    }

    @Test
    public void startFetchesEveryConfigFieldIntoPrefs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prefs prefs = TestSupport.prefs();
        // Before any answer, the getters give their defaults.
        assertEquals("12331", ConfigAds.Fan_FullId(app));
        assertEquals("13231", ConfigAds.Admob_BannerId(app));
        assertEquals("", ConfigAds.Admob_RewardId(app));

        // Blocks until both "ga_in" and "myinapp" are non-empty, that is, until both start
        // requests have been answered and stored.
        TestSupport.startFetched();

        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get(
                "stubs/server/data/com.fenvirix.legend.new.master.game/my_flutter.json")), StandardCharsets.UTF_8));
        // Each field lands under its own name, or under the name that SDKUtil gives it.
        Map<String, String> renamed = new HashMap<>();
        renamed.put("fan_in2", "Facebook_Full");
        renamed.put("autoad", "AutoAd");
        renamed.put("callbackad", "CallbackAd");
        renamed.put("cmode", "CMode");
        // Every key of the file is checked, so any field added to the file must also be stored by
        // the SDK. For example, "fan_in2" is expected under "Facebook_Full", and a key with no
        // entry in renamed is expected under itself.
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(key, config.getString(key), prefs.getString(renamed.getOrDefault(key, key), null));
        }
        // These fields are also expected under a second name; the loop above already checked the
        // copy stored under their own name.
        assertEquals(config.getString("admob_in2"), prefs.getString("Admob_Full", null));
        assertEquals(config.getString("ga_rw"), prefs.getString("Admob_Rewared", null));
        assertEquals(config.getString("appnextplacement"), prefs.getString("Appnext_Full", null));
        assertEquals(config.getString("unity_game_id"), prefs.getString("Unity_GameID", null));
        // The getters and statics now give the fetched ids instead of the defaults "12331" and
        // "13231" asserted before the answers arrived.
        assertEquals("fan-interstitial", ConfigAds.Fan_FullId(app));
        assertEquals("admob-rewarded", ConfigAds.Reward_Admob);
        assertEquals("admob-interstitial", ConfigAds.Inter_Admob);
        // "myinapp" holds the second answer: a JSON object whose "data" array has two entries in
        // the served file.
        assertEquals(2, new JSONObject(prefs.getString("myinapp", "")).getJSONArray("data").length());

        // The next start copies the stored ids into the ConfigAds statics.
        ConfigAds.Reward_Admob = null;
        ConfigAds.Inter_Admob = null;
        // A second onCreate acts as a fresh start; the statics were cleared just above, so they
        // can only be refilled from what the first start stored.
        app.onCreate();
        assertEquals("admob-rewarded", ConfigAds.Reward_Admob);
        assertEquals("admob-interstitial", ConfigAds.Inter_Admob);
    }

    @Test
    public void answerThatIsNotJsonOrNoServerLeavesPrefsAsTheyWere() throws Exception {
        // Waits for the start's own answers first, so none of them lands during the comparison. It
        // then points requests at port 1, where nothing listens.
        TestSupport.offline();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A copy of every stored entry, compared after each failed Init.
        Map<String, ?> before = new HashMap<>(stored.getAll());
        new SDKUtil().Init(RuntimeEnvironment.getApplication());
        // Nothing can be awaited, because the expected result is no change. The looper simply runs
        // about 30 rounds with 10 ms pauses so a failure callback has time to arrive.
        TestSupport.settle();
        assertEquals(before, stored.getAll());

        // Port 0 lets the system pick a free port. Every path gets status 200 with an HTML body,
        // so the rejection must come from parsing the body, not from the status.
        HttpServer notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notJson.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        notJson.start();
        try {
            Constant.URL = "http://127.0.0.1:" + notJson.getAddress().getPort();
            new SDKUtil().Init(RuntimeEnvironment.getApplication());
            TestSupport.settle();
        } finally {
            // Stopped in finally so that a failing Init cannot leave the port bound for later
            // tests.
            notJson.stop(0);
        }
        assertEquals(before, stored.getAll());
    }
}
