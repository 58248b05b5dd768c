/*
 * Manages one AnyThink banner view. InitCBCABanner creates it at 320x50 dp with a shared listener
 * and LoadCBCAAds requests an ad. ShowCBCAAds attaches it at the bottom center of the Unity
 * activity and RemoveCBCAAds detaches it. The hasCBCAShow flag is touched only on the UI thread
 * and keeps the view from being added twice. Listener events are relayed to the controller's Unity
 * callback on the UI thread.
 */
package com.oblarel.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.unity3d.player.UnityPlayer;

public class BannerCBCAAds {
  public static String BannCBCAerId = "b62fce12f03000";
  private static boolean hasCBCAShow = false;
  private static  ATBannerView bannerCBCAView;
  private static Activity curMainCBCAActivity;

  /**
   * Converts dp to pixels, rounded to the nearest. Example: 50 dp at density 2.625 gives 131.25 +
   * 0.5 = 131.75, truncated to 131. It requires InitCBCABanner to have set curMainCBCAActivity.
   */
  static int dipCBCA2pix(float dip) {
    float density = curMainCBCAActivity.getResources().getDisplayMetrics().density;
    return (int)(dip * density + 0.5F);
  }
  static int bannerCBCAWidth;
  public  static  void InitCBCABanner(Context context){
    curMainCBCAActivity  = (Activity) context;
    // Computed once here and reused by ShowCBCAAds for its layout params.
    bannerCBCAWidth = dipCBCA2pix(320.0F);
    bannerCBCAView = new ATBannerView(context);
    bannerCBCAView.setPlacementId(BannCBCAerId);
    bannerCBCAView.setLayoutParams(new FrameLayout.LayoutParams(bannerCBCAWidth, dipCBCA2pix(50.0F)));
    // The listener is a static field set during class initialization, so it is non-null by the
    // time this runs.
    bannerCBCAView.setBannerAdListener(atBannerCBCAListener);
  }

  static ATBannerListener atBannerCBCAListener =  new ATBannerListener(){
    @Override
    public void onBannerLoaded() {
      UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Reports the fixed placement id as adKey. Like every relay here, it needs
          // ADCBCAController.anroidCBCAProxyCallback to have been set by CallInitCBCAForm.
          ADCBCAController.anroidCBCAProxyCallback.OnCBCALoadFinish(AnroidCBCAProxyCallback.AdsCBCABanner,BannCBCAerId);

        }

      });
    }
    @Override
    public void onBannerFailed(AdError adError) {
      UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

        @Override
        public void run() {
          ADCBCAController.anroidCBCAProxyCallback.OnCBCAException(AnroidCBCAProxyCallback.AdsCBCABanner, adError.getFullErrorInfo());
        }
      });

    }
    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
      UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

        @Override
        public void run() {
          ADCBCAController.anroidCBCAProxyCallback.OnCBCADisplay(AnroidCBCAProxyCallback.AdsCBCABanner);
        }
      });
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
      UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

        @Override
        public void run() {

          // The view is removed and a close with pResult false reported only while it still has a
          // parent, so a close for a detached banner is silent.
          if (bannerCBCAView != null && bannerCBCAView.getParent() != null) {
            ((ViewGroup) bannerCBCAView.getParent()).removeView( bannerCBCAView);
            ADCBCAController.anroidCBCAProxyCallback.OnCBCAVedioClose(AnroidCBCAProxyCallback.AdsCBCABanner,BannCBCAerId,false);
          }
        }
      });

    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
      // Auto-refresh failures use the same exception callback and adType as load failures.
      UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

        @Override
        public void run() {
          ADCBCAController.anroidCBCAProxyCallback.OnCBCAException(AnroidCBCAProxyCallback.AdsCBCABanner, adError.getFullErrorInfo());

        }
      });
    }
  };



  public static  void LoadCBCAAds(String adKey){
     // Does nothing until InitCBCABanner has created the view.
     if (bannerCBCAView != null){
       bannerCBCAView.loadAd();
     }
  }

  public static void RemoveCBCAAds(){

    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        // Guarded by hasCBCAShow, so a call before ShowCBCAAds does nothing. The null parent check
        // covers a view already detached by onBannerClose.
        if(bannerCBCAView != null &&    hasCBCAShow ) {

          ViewGroup viewGroup = (ViewGroup) bannerCBCAView.getParent();
          if (viewGroup!= null) {
             viewGroup.removeView(bannerCBCAView);
          }
          hasCBCAShow = false;
        }
      }
    });
  }

  public static  void ShowCBCAAds(String adKey){

    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        // The flag stops a second addContentView of the same view, which would throw because the
        // view already has a parent.
        if (!hasCBCAShow){
          // Fresh params pin the banner to the bottom center, at the init-time width and 50 dp
          // height.
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerCBCAWidth, dipCBCA2pix(50.0F));
          params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
          UnityPlayer.currentActivity.addContentView(bannerCBCAView, params);
          hasCBCAShow = true;
        }
      }

    });
  }



}
