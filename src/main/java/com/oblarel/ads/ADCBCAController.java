/*
 * Bridges Unity and the ad SDKs. OnAdCBCAInit stores the activity, starts AppLovin MAX and sets up
 * the banner, interstitial, reward and splash classes. Success goes to the Unity callback only
 * once two flags are set: one when Unity registers the callback, one when AppLovin finishes. The
 * result is reported by whichever of those two events comes second. The class also keeps
 * remote-config caps, reads the device country and forwards analytics events to Firebase.
 */
package com.oblarel.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

public class ADCBCAController {

    private Activity curUnityCBCAPlayerActivity;
    /**
     * Both caps stay at 99 until SyncCBCAServerData overwrites them.
     */
    public static float MaxINTTimesCBCARemoteConfig = 99;
    public static float MaxRvTimesCBCARemoteConfig = 99;

//=============SDK初始化的管理==================/
    private static boolean unityCBCAInitSuc;
    /**
     * Both flags are read and written only while holding the ADCBCAController.class lock.
     */
    private static boolean andCBCAInitSucc;
    public static  AnroidCBCAProxyCallback anroidCBCAProxyCallback;

    public static void AllSDKCBCAInitSucc() {
        // Called from both init paths, with the flags set in either order. Example: if AppLovin
        // finishes first, this call does nothing until CallInitCBCAForm sets the Unity flag and
        // calls it again. The callback is then posted to the UI thread.
        if (unityCBCAInitSuc) { UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                anroidCBCAProxyCallback.OnCBCAInitSuccess();
            }
        });}
    }

    /**
     * Static synchronized, so it shares ADCBCAController.class with the block in onSdkInitialized.
     * Under that lock, the other path cannot see the Unity flag before the callback is stored.
     */
    public static synchronized void CallInitCBCAForm(AnroidCBCAProxyCallback anroidCBCAProxyCallback){
        unityCBCAInitSuc = true;
        ADCBCAController.anroidCBCAProxyCallback = anroidCBCAProxyCallback;
        if (andCBCAInitSucc)  AllSDKCBCAInitSucc();
    }

    public static String getCountryCode(){
        // Returns the region of the activity's configured locale, for example "US" for en_US.
        return UnityPlayer.currentActivity.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * The parameters come rewarded first, then interstitial, the reverse of the assignment order.
     */
    public static void SyncCBCAServerData(float MaxRvTimesCBCA,float MaxINTTimesCBCA){
        MaxINTTimesCBCARemoteConfig = MaxINTTimesCBCA;
        MaxRvTimesCBCARemoteConfig = MaxRvTimesCBCA;
    }
    public static void fireCBCABaseOnEvent(String eventName, String[] keyArr,  String[] valArr) {
        Bundle bundle = new Bundle();
        // Keys and values are paired by index. valArr must be at least as long as keyArr or an
        // ArrayIndexOutOfBoundsException is thrown; extra values are ignored.
        for (int i = 0; i < keyArr.length; i++) {
            bundle.putString(keyArr[i], valArr[i]);
        }
        FirebaseAnalytics.getInstance(UnityPlayer.currentActivity).logEvent(eventName, bundle);
    }


    //=====================初始化MAX方法=============================/
    void InitCBCAMax(){
        // The provider and settings are applied before initializeSdk is called.
        AppLovinSdk.getInstance(curUnityCBCAPlayerActivity).setMediationProvider("max");
        AppLovinSdk.getInstance(curUnityCBCAPlayerActivity).getSettings().setCreativeDebuggerEnabled(false);


        AppLovinSdk.initializeSdk(curUnityCBCAPlayerActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, report success once Unity has registered its callback
                // Under the same lock as CallInitCBCAForm, so exactly one side sees both flags set.
                synchronized (ADCBCAController.class) {
                    andCBCAInitSucc = true;
                    AllSDKCBCAInitSucc();
                }
            }
        } );


    }

    public void OnAdCBCAInit(Context context) {
        // The context must be an Activity or the cast throws. It is stored before InitCBCAMax,
        // which reads the field.
        curUnityCBCAPlayerActivity = (Activity) context;
        InitCBCAMax();
        // The ad classes are set up right after MAX init starts, without waiting for
        // onSdkInitialized.
        BannerCBCAAds.InitCBCABanner(curUnityCBCAPlayerActivity);
        InterstialCBCAAds.InitCBCAInter(curUnityCBCAPlayerActivity);
        RewardCBCAAds.InitCBCAReward(curUnityCBCAPlayerActivity);
        SplashCBCAAds.InitCBCASplash(curUnityCBCAPlayerActivity);
    }

}
