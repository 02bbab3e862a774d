// Stand-in for the Google Mobile Ads SDK: the error handed to a failed full-screen ad.
package com.google.android.gms.ads;

public class AdError {
}
