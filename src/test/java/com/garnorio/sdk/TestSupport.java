package com.garnorio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnorio.sdk.ultis.Constant;
import com.garnorio.sdk.ultis.Prefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

public final class TestSupport {
    private TestSupport() {
    }

    public static Prefs prefs() {
        return new Prefs(RuntimeEnvironment.getApplication());
    }

    /** What was written to Logcat under the tag, in order. */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Runs the main looper until done holds, while the config server's answers come in. */
    public static void await(BooleanSupplier done) {
        if (!idleUntil(done, 500)) {
            fail("timed out");
        }
    }

    /** Runs the main looper for a while, for answers that must change nothing. */
    public static void settle() {
        idleUntil(() -> false, 30);
    }

    private static boolean idleUntil(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Waits for both answers to the config requests that SDKApplication sent at its start. */
    public static void startFetched() {
        await(() -> !prefs().getString("ga_in", "").isEmpty() && !prefs().getString("myinapp", "").isEmpty());
    }

    /**
     * After the start's answers, points Constant.URL at a closed port, so that later requests
     * fail and change nothing. The caller restores Constant.URL.
     */
    public static void offline() {
        startFetched();
        Constant.URL = "http://127.0.0.1:1";
    }
}
