package com.applovin.sdk;

/** Stand-in for the configuration that the AppLovin MAX SDK hands over once initialized. */
public class AppLovinSdkConfiguration {
}
