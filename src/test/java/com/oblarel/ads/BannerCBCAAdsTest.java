/*
 * Checks that the banner sits at the bottom centre, with one view and one display per load however
 * often Show is called. It also checks re-showing after RemoveCBCAAds, and that a close detaches
 * the view while failures are reported as errors.
 */
package com.oblarel.ads;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BannerCBCAAdsTest extends AdsTestBase {
    private static final String BANNER = "b62fce12f03000";

    @Before
    public void hideBanner() {
        // Each test starts with no banner attached.
        BannerCBCAAds.RemoveCBCAAds();
        idle();
    }

    /**
     * Counts only banner views, since content also holds the splash frame put there at start.
     */
    private List<View> banners() {
        List<View> banners = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ATBannerView) {
                banners.add(content.getChildAt(i));
            }
        }
        return banners;
    }

    @Test
    public void bannerShowsOnceAtTheBottomCentreUntilRemoved() {
        BannerCBCAAds.LoadCBCAAds(BANNER);
        BannerCBCAAds.ShowCBCAAds(BANNER);
        BannerCBCAAds.ShowCBCAAds(BANNER);
        idle();
        assertEquals(1, banners().size());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banners().get(0).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(320, params.width);
        assertEquals(50, params.height);
        // Two Show calls give one display, because the stub view reports a show once per load and
        // attach.
        assertEquals(List.of("loaded CBCA1 " + BANNER, "display CBCA1"), events);
        BannerCBCAAds.RemoveCBCAAds();
        idle();
        assertEquals(0, banners().size());
        BannerCBCAAds.ShowCBCAAds(BANNER);
        idle();
        assertEquals(1, banners().size());
    }

    @Test
    public void aCloseDetachesTheBannerAndFailuresReportExceptions() {
        // No Load comes first, so the stub view never reports loaded or shown, and the list has no
        // loaded or display event.
        BannerCBCAAds.ShowCBCAAds(BANNER);
        idle();
        BannerCBCAAds.atBannerCBCAListener.onBannerClose(new ATAdInfo());
        // The second close adds no event.
        BannerCBCAAds.atBannerCBCAListener.onBannerClose(new ATAdInfo());
        BannerCBCAAds.atBannerCBCAListener.onBannerFailed(new AdError("load"));
        BannerCBCAAds.atBannerCBCAListener.onBannerAutoRefreshFail(new AdError("refresh"));
        idle();
        assertEquals(0, banners().size());
        assertEquals(List.of("close CBCA1 " + BANNER + " false", "error CBCA1 load", "error CBCA1 refresh"), events);
    }
}
