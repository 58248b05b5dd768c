/*
 * Keeps the gaid string in a lazily created singleton. getGaid reads it from the store reached
 * through c_2 only when the in-memory copy is empty and m.c().p("gaid") allows it. The static
 * saveGaid writes non-empty values to that store.
 */
package com.com.bytedance.overseas.sdk.identity;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.m;

/**
 * 广告 id（gaid）缓存
 */
public class GaidCache {

    private static volatile GaidCache instance;
    private String gaid = "";

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create one
     * instance.
     */
    public static GaidCache getInstance() {
        if (instance == null) {
            synchronized (GaidCache.class) {
                if (instance == null) {
                    instance = new GaidCache();
                }
            }
        }
        return instance;
    }

    private GaidCache() {
    }

    public static void saveGaid(String gaid) {
        // Null or empty values are skipped, so a stored value is never overwritten with blank
        // text.
        if (!TextUtils.isEmpty(gaid)) {
            c_2.a(m.a()).a("gaid", gaid);
        }
    }

    public String getGaid() {
        String gaid = "";
        // When this check is false, an empty string is returned and neither the field nor the
        // store is touched.
        if (m.c().p("gaid")) {
            if (!TextUtils.isEmpty(this.gaid)) {
                gaid = this.gaid;
            } else {
                // The value read from the store is kept in the field, so later calls skip the
                // store.
                this.gaid = c_2.a(m.a()).b("gaid", "");
                gaid = this.gaid;
            }
        }
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

}
