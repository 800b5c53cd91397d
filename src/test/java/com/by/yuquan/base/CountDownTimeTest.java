/*
 * Runs CountDownTime against a Handler on the main looper and records each message it gets: what 0
 * records the remaining seconds from arg1, and any other what records done. Robolectric's looper
 * clock is moved forward by hand, so each second of the countdown is reached on demand. The test
 * checks that the send callback runs once per real start, that 60 ticks and a final message
 * arrive, and that stop() cuts a restarted run short.
 */
package com.by.yuquan.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SMS-code countdown the code screens run: send once, a tick a second, then done; no double start. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTimeTest {

    @Test
    public void sendsOnceTicksEverySecondAndEnds_aSecondStartWhileRunningDoesNothing_stopHalts() {
        List<String> seen = new ArrayList<>();
        // Returning true marks each message as handled by this callback.
        Handler screen = new Handler(Looper.getMainLooper(), msg -> {
            seen.add(msg.what == 0 ? String.valueOf(msg.arg1) : "done");
            return true;
        });
        int[] sent = {0};
        CountDownTime countdown = new CountDownTime();
        countdown.start(screen, () -> sent[0]++);
        // A second start while the first is running sends nothing more and starts no second tick
        // stream: sent stays 1 and the list grows by one entry a second.
        countdown.start(screen, () -> sent[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[60]", seen.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[60, 59]", seen.toString());
        // Ticks run 60, 59 … 1 at index 59, and done sits at index 60, for 61 entries in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(61, seen.size());
        assertEquals("1", seen.get(59));
        assertEquals("done", seen.get(60));
        assertEquals(1, sent[0]);

        // after the end a new start runs again; stop() halts it
        countdown.start(screen, () -> sent[0]++);
        // The send callback runs inside start itself, so sent is 2 before the looper is idled.
        assertEquals(2, sent[0]);
        countdown.stop();
        // After stop and 5 more seconds the last entry is still the new run's "60", so no further
        // tick arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("60", seen.get(seen.size() - 1));
    }
}
