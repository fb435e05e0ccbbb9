/*
 * Builds the TLS pieces used for GRS connections: one shared hostname verifier created once when
 * the class loads, and a socket factory set up from a brand-specific certificate asset.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.secure.android.common.b.e;
import com.huawei.secure.android.common.b.g;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class GrsSslFactory {
    private static final HostnameVerifier hostnameVerifier = new com.huawei.secure.android.common.b.h.a_2();

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            // The asset path is the brand prefix from GrsApp plus "grs_sp.bks", read from the APK
            // assets. A missing asset or a TLS setup failure becomes an unchecked AssertionError,
            // so callers never see a checked exception.
            InputStream clientCert = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            return new e(new g(clientCert, ""));
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
