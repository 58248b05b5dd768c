package com.applovin.mediation;

/** Stand-in for the AppLovin MAX ad description handed to listeners. */
public interface MaxAd {
}
