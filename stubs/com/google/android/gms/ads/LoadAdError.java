// Stand-in for the Google Mobile Ads SDK: the error handed to a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
