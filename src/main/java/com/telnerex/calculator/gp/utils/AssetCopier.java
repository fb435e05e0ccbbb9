/*
 * Copies one bundled asset out of the APK into a directory on disk, creating the directory first
 * and replacing any existing file of the same name. The copy streams 1 KB chunks from the
 * AssetManager into a FileOutputStream and reports success as a boolean, logging the error and
 * deleting the target on any failure.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

/**
 * @Description: 复制asset文件到指定目录
 */
public class AssetCopier {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    /**
     * @Description:复制
     */

    public static boolean copyAsset(Context context, String targetDir, String fileName) {

        // Paths are joined by plain concatenation, so targetDir must end with a separator:
        // "/data/files/" plus "a.db" gives "/data/files/a.db".
        String outFileName = targetDir + fileName;
        File targetFile = new File(targetDir);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }

            targetFile = new File(outFileName);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            } else {
                targetFile.delete();
            }

            inputStream = context.getAssets().open(fileName);
            outputStream = new FileOutputStream(outFileName);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // No half-copied file is left behind
            new File(outFileName).delete();
        } finally {
            try { if (outputStream != null) outputStream.close(); } catch (Exception e) {}
            try { if (inputStream != null) inputStream.close(); } catch (Exception e) {}
        }
        return false;
    }
}
