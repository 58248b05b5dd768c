/*
 * Checks ADCBCAController after AdsTestBase has started it: the MAX setup, the init handshake in
 * either order, the country code, which network gets a show under the server limits, and how an
 * event is logged to analytics.
 */
package com.oblarel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class ADCBCAControllerTest extends AdsTestBase {

    @Test
    public void startSetsUpMaxAndEveryFormat() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        assertEquals("max", sdk.getMediationProvider());
        assertFalse(sdk.getSettings().isCreativeDebuggerEnabled());
        // The one child is the splash frame put over the game at start.
        assertEquals(1, content.getChildCount());
        BannerCBCAAds.LoadCBCAAds("b");
        InterstialCBCAAds.LoadCBCAAds("i");
        RewardCBCAAds.LoadCBCAAds("r");
        idle();
        // Each load report carries the ad's own id, not the argument: the banner reports
        // b62fce12f03000 for "b", and the other two report their MAX ids.
        assertEquals(List.of("loaded CBCA1 b62fce12f03000", "loaded CBCA2 " + INTER_MAX, "loaded CBCA3 " + REWARD_MAX), events);
    }

    /**
     * Clears both static handshake flags, which startGame already set, so a test can replay the
     * handshake in its own order.
     */
    private void forgetHandshake() throws Exception {
        setField(ADCBCAController.class, "unityCBCAInitSuc", false);
        setField(ADCBCAController.class, "andCBCAInitSucc", false);
    }

    @Test
    public void initSuccessComesOnceWhenUnityRegistersFirst() throws Exception {
        forgetHandshake();
        ADCBCAController.CallInitCBCAForm(game);
        idle();
        // Only one side of the handshake has run, so no init is reported yet.
        assertEquals(List.of(), events);
        new ADCBCAController().OnAdCBCAInit(activity);
        idle();
        assertEquals(List.of("init"), events);
    }

    @Test
    public void initSuccessComesOnceWhenTheSdkIsReadyFirst() throws Exception {
        forgetHandshake();
        new ADCBCAController().OnAdCBCAInit(activity);
        idle();
        assertEquals(List.of(), events);
        ADCBCAController.CallInitCBCAForm(game);
        idle();
        assertEquals(List.of("init"), events);
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void countryCodeIsTheActivityLocaleCountry() {
        assertEquals("FR", ADCBCAController.getCountryCode());
    }

    @Test
    public void serverLimitsGiveTopOnItsTurn() {
        // Per these expectations, the second argument limits interstitial MAX shows and the first
        // limits rewarded ones. The interstitial count 1 is below 2, so MAX shows; the rewarded
        // count 1 reaches 1, so TopOn takes the turn.
        ADCBCAController.SyncCBCAServerData(1, 2);
        InterstialCBCAAds.maxINTCBCATimes = 1;
        RewardCBCAAds.maxRvCBCATimes = 1;
        InterstialCBCAAds.LoadCBCAAds("i");
        RewardCBCAAds.LoadCBCAAds("r");
        idle();
        // Drops the load reports so that only show events are compared.
        events.clear();
        InterstialCBCAAds.ShowCBCAAds("i");
        RewardCBCAAds.ShowCBCAAds("r");
        idle();
        assertEquals(List.of("display CBCA2", "close CBCA2 " + INTER_MAX + " false", "close CBCA3 " + REWARD_TOPON + " true"), events);
    }

    @Test
    public void eventIsLoggedToAnalyticsWithItsParameters() {
        // Names and values are paired by index in the logged parameters.
        ADCBCAController.fireCBCABaseOnEvent("level_end", new String[]{"level"}, new String[]{"3"});
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals("Logging event: name=level_end, params={ level=3 }", logs.get(logs.size() - 1).msg);
    }
}
