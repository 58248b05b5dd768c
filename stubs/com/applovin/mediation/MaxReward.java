package com.applovin.mediation;

/** Stand-in for the reward that AppLovin MAX hands over with onUserRewarded. */
public interface MaxReward {
}
