/*
 * Gets the device's OAID through MdidSdkHelper and hands the results back through an OaidCallback.
 * initOaid first loads a certificate PEM from the app's data directory into the SDK, and keeps
 * retrying that on each call until it succeeds. It then starts the SDK with this object as the
 * listener and passes the SDK's return code to onInitFinished. When the SDK later calls onSupport,
 * the OAID string is passed to onOaidReceived.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class OaidHelper implements IIdentifierListener {

    private final OaidCallback callback;
    /**
     * Passed straight to InitSdk as its debug flag; it is public so callers can change it before
     * calling initOaid.
     */
    public boolean debugMode = true;
    /**
     * Stays false after a failed InitCert, so the next initOaid call tries loading the certificate
     * again.
     */
    private boolean certReady = false;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    // Always reads the fixed certificate file next to the app's files directory
    public static String readCertFile(Context ctx, String certFileName) {
        File filesDir = ctx.getFilesDir();
        File file = new File(filesDir.getParent() + "/com.telnerex.calculator.gp.cert.pem");
        if (!file.exists()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Lines are joined back with '\n', so the result ends with a newline; a read error
            // throws away any partial content and returns an empty string, the same as a missing
            // file.
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                while (true) {
                    String str = reader.readLine();
                    if (str == null) {
                        break;
                    }
                    builder.append(str);
                    builder.append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            return builder.toString();
        }
    }

    public void initOaid(Context context) {
        // Stays 0 if InitSdk throws an Error, so onInitFinished then receives 0.
        int msgbox = 0;
        if (!certReady) {
            try {
                String cert = readCertFile(context, "com.telnerex.calculator.gp.cert.pem");
                certReady = MdidSdkHelper.InitCert(context, cert);
            } catch (Error e) {
                e.printStackTrace();
            }
            if (!certReady) {
                Log.w("DemoHelper", "getDeviceIds: cert init failed");
            }
        }
        try {
            msgbox = MdidSdkHelper.InitSdk(context, debugMode, this);
        } catch (Error e) {
            e.printStackTrace();
        }
        callback.onInitFinished(msgbox);
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        if (idSupplier == null) {
            Log.w("DemoHelper", "onSupport: supplier is null");
            return;
        }
        if (callback == null) {
            Log.w("DemoHelper", "onSupport: callbackListener is null");
            return;
        }
        idSupplier.isSupported();
        idSupplier.isLimited();
        String oaid = idSupplier.getOAID();
        idSupplier.getVAID();
        idSupplier.getAAID();
        callback.onOaidReceived(oaid);
    }

    public interface OaidCallback {
        void onInitFinished(int errCode);
        void onOaidReceived(String oaid);
    }
}
