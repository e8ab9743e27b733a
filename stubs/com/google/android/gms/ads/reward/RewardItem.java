package com.google.android.gms.ads.reward;

/** Stand-in for the ad service (stubs/): no ad network is behind it and nothing ever loads. */
public interface RewardItem {
}
