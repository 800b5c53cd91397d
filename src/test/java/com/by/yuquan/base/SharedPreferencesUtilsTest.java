package com.by.yuquan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prefs store that TOKEN, USERINFO and the start-up flags rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsBackByTheDefaultsTypeAndRemoves() {
        SharedPreferencesUtils.put(context, "TOKEN", "abc");
        SharedPreferencesUtils.put(context, "TBAUTH", 1);
        assertEquals("abc", SharedPreferencesUtils.get(context, "TOKEN", ""));
        assertEquals(1, SharedPreferencesUtils.get(context, "TBAUTH", 0));
        // a key stored as int read with a String default gives null, not a crash
        assertNull(SharedPreferencesUtils.get(context, "TBAUTH", ""));
        SharedPreferencesUtils.remove(context, "TOKEN");
        assertEquals("", SharedPreferencesUtils.get(context, "TOKEN", ""));
        assertFalse(SharedPreferencesUtils.contains(context, "TOKEN"));
    }
}
