package com.garnorio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnorio.sdk.ultis.Prefs;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

final class TestSupport {
    private TestSupport() {
    }

    static Prefs prefs() {
        return new Prefs(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until done holds, while the config server's answers come in. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for both answers to the config requests that SDKApplication sent at its start. */
    static void startFetched() {
        await(() -> !prefs().getString("ga_in", "").isEmpty() && !prefs().getString("myinapp", "").isEmpty());
    }
}
