package sdk.services.config.options;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in for Huawei AppGallery Connect's services configuration (AGConnectServicesConfig; not served here).
 * getString("a/b") reads key b of object a from the asset agconnect-services.json; it gives null when the file
 * or the key is missing (the app ships no such file, and the stand-in recognizer needs no key).
 */
public class ServicesConfig {

    private final Context context;

    private ServicesConfig(Context context) {
        this.context = context;
    }

    public static ServicesConfig fromContext(Context context) {
        return new ServicesConfig(context);
    }

    public String getString(String path) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject node = new JSONObject(out.toString("UTF-8"));
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                node = node.getJSONObject(keys[i]);
            }
            return node.optString(keys[keys.length - 1], null);
        } catch (Exception e) {
            return null;
        }
    }
}
