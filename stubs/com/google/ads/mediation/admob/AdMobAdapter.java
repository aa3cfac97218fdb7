// Stand-in for the Google Mobile Ads SDK's AdMob adapter (an ad service, not rebuilt here): the
// app only names the class as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
