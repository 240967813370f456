package com.torveria.mirrorphotoeditor;

/**
 * Stand-in for the interstitial ad (ads are not rebuilt here): showing one does nothing.
 */
public class AdsManager {
    public static void showAd() {
    }
}
