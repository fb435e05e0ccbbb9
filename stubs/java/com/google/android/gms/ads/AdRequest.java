package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest; b(String) keeps the obfuscated name the app calls (a test device). */
public class AdRequest {

    public static class Builder {

        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
