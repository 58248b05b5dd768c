/*
 * Declares the callback the controller and banner code invoke on the UI thread toward Unity, plus
 * the ad-type codes passed as adType.
 */
package com.oblarel.ads;

public interface AnroidCBCAProxyCallback {
  String  AdsCBCABanner = "CBCA1";        void OnCBCAInitSuccess();

  String  AdsCBCAInterstitial ="CBCA2";
  String  AdsCBCAReward = "CBCA3";
  //============回调信息==================/
  void  OnCBCAVedioClose(String adType,String adKey,Boolean pResult);
  void  OnCBCALoadFinish(String adType, String adKey);
  void  OnCBCAVedioClick(String adType);
  void  OnCBCAException(String adType,String error);
  void  OnCBCADisplay(String adType);
}
