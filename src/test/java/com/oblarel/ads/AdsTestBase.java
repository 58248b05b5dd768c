/*
 * Before each test, startGame leaves MAX with every show, the splash frame over the game and an
 * empty events list. The game callback records each call as one string in events, so tests compare
 * whole lists in order. The stubs post their callbacks to the main looper, which idle() drains.
 * The other helpers reach static fields and TopOn listeners by reflection.
 */
package com.oblarel.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/** Plays Unity's part for each test: the game's Activity, the plug-in started, the game's callback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {
    /**
     * Ids expected in load and close reports; they must equal what the ad classes report, since
     * events are compared as exact strings.
     */
    static final String INTER_MAX = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    static final String INTER_TOPON = "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID";
    static final String REWARD_MAX = "YOUR_MAX_REWARDED_AD_UNIT_ID";
    static final String REWARD_TOPON = "YOUR_TOPON_REWARDED_PLACEMENT_ID";

    final List<String> events = new ArrayList<>();
    /**
     * Each entry is the callback name and its arguments separated by spaces, for example "close
     * CBCA2 " + INTER_MAX + " false".
     */
    final AnroidCBCAProxyCallback game = new AnroidCBCAProxyCallback() {
        public void OnCBCAInitSuccess() { events.add("init"); }
        public void OnCBCAVedioClose(String adType, String adKey, Boolean pResult) { events.add("close " + adType + " " + adKey + " " + pResult); }
        public void OnCBCALoadFinish(String adType, String adKey) { events.add("loaded " + adType + " " + adKey); }
        public void OnCBCAVedioClick(String adType) { events.add("click " + adType); }
        public void OnCBCAException(String adType, String error) { events.add("error " + adType + " " + error); }
        public void OnCBCADisplay(String adType) { events.add("display " + adType); }
    };
    Activity activity;
    ViewGroup content;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        UnityPlayer.currentActivity = activity;
        new ADCBCAController().OnAdCBCAInit(activity);
        ADCBCAController.CallInitCBCAForm(game);
        // Limits of 99 with both counters at 0 give MAX every show unless a test lowers them.
        ADCBCAController.SyncCBCAServerData(99, 99);
        InterstialCBCAAds.maxINTCBCATimes = 0;
        RewardCBCAAds.maxRvCBCATimes = 0;
        // Runs the posted splash and init callbacks, whose events are then cleared.
        idle();
        events.clear();
    }

    /**
     * Runs only main-looper tasks already due; delayed ones such as the splash countdown need
     * idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passing null as the receiver limits this helper and setField to static fields.
     */
    static Object field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void setField(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The pending TopOn retry, taken off its Timer so that the test runs it instead. */
    static TimerTask takeRetry(Class<?> owner, String name) throws Exception {
        TimerTask retry = (TimerTask) field(owner, name);
        // Cancelling stops the Timer from firing the task later on its own thread, while calling
        // run() directly still executes it. The same object is returned so tests can compare
        // identity.
        retry.cancel();
        return retry;
    }

    /** Puts a counter in front of the project's TopOn listener and counts the loaded callbacks. */
    static <T> AtomicInteger countLoads(Object topOnAd, Class<T> type, T projectListener, String loaded) throws Exception {
        AtomicInteger loads = new AtomicInteger();
        // The proxy counts calls named loaded and forwards every call to the project's listener,
        // so the ad code still sees each callback.
        Object counter = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals(loaded)) {
                loads.incrementAndGet();
            }
            return method.invoke(projectListener, args);
        });
        // Replaces the ad's listener through setAdListener(type); only loads after this point are
        // counted.
        topOnAd.getClass().getMethod("setAdListener", type).invoke(topOnAd, counter);
        return loads;
    }
}
