package com.telnerex.calculator.gp.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digest of a download URL, used in the name of its APK file (lower-case hex, so it is safe in a file name). */
public class HashUtil {
    public static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            // MD5 gives 16 bytes, so the result is always 32 hex characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x pads and treats the byte as unsigned: 0x0a gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
