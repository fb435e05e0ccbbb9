package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize; f keeps the obfuscated name of the full-width banner size. */
public class AdSize {

    public static final AdSize f = new AdSize();
}
