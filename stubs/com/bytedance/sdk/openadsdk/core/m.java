package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Pangle SDK's internal holder (an ad service, not rebuilt): the app Context
 * that the SDK's start hands in, and the settings that say which device ids may be read.
 */
public class m {
    private static Context context;
    private static final m settings = new m();
    private final Set<String> forbiddenIds = new HashSet<>();

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context a() {
        return context;
    }

    public static m c() {
        return settings;
    }

    public void a(String idName, boolean allowed) {
        if (allowed) {
            forbiddenIds.remove(idName);
        } else {
            forbiddenIds.add(idName);
        }
    }

    public boolean p(String idName) {
        return !forbiddenIds.contains(idName);
    }
}
