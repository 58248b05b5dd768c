/*
 * Checks that GaidCache hands back a saved GAID, ignores an empty save, and reads empty once the
 * "gaid" entry set through m.c().a is false.
 */
package com.com.bytedance.overseas.sdk.identity;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.m;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaidCacheTest {

    @Before
    public void startSdk() {
        m.a(RuntimeEnvironment.getApplication());
        m.c().a("gaid", true);
        // Resets the cached value before each test; this goes through setGaid because saveGaid
        // drops an empty value, as the second test shows.
        GaidCache.getInstance().setGaid("");
    }

    @Test
    public void savedGaidIsReadBack() {
        GaidCache.saveGaid("38400000-8cf0-11bd-b23e-10b96e40000d");
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", GaidCache.getInstance().getGaid());
    }

    @Test
    public void emptyGaidIsDroppedAndForbiddenGaidReadsEmpty() {
        GaidCache.saveGaid("first");
        GaidCache.saveGaid("");
        assertEquals("first", GaidCache.getInstance().getGaid());
        m.c().a("gaid", false);
        assertEquals("", GaidCache.getInstance().getGaid());
    }
}
