// Stand-in for the Google Consent SDK (an ad consent service, not rebuilt here).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
