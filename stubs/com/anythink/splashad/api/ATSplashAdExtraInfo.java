package com.anythink.splashad.api;

/** Stand-in for the extra information TopOn hands over when a splash is dismissed. */
public class ATSplashAdExtraInfo {
}
