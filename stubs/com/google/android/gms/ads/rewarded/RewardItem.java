// Stand-in for the Google Mobile Ads SDK: the reward of a watched ad; the app reads nothing of it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
