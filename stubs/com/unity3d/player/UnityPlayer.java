package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player class: Unity sets the game's Activity here before
 * its scripts call the plug-in.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
