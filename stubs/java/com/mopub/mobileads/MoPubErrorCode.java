package com.mopub.mobileads;

/** Stand-in for the MoPub SDK's banner error codes (only the one the app names). */
public enum MoPubErrorCode {
    UNSPECIFIED
}
