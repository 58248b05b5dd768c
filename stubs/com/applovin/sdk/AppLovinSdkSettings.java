package com.applovin.sdk;

/** Stand-in for the AppLovin MAX SDK settings (an ad service, not rebuilt). */
public class AppLovinSdkSettings {
    private boolean creativeDebuggerEnabled = true;

    public void setCreativeDebuggerEnabled(boolean creativeDebuggerEnabled) {
        this.creativeDebuggerEnabled = creativeDebuggerEnabled;
    }

    public boolean isCreativeDebuggerEnabled() {
        return creativeDebuggerEnabled;
    }
}
