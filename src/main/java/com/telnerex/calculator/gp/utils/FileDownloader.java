/*
 * Downloads a URL into filePath + fileName over HttpURLConnection, creating the directory first.
 * The body is written only for a 200 response, streamed in 4 KB chunks, and true is returned after
 * a full copy. Any other status returns false without opening the output file, while exceptions
 * and even OutOfMemoryError are logged and the partial file is deleted; the finally block closes
 * both streams and disconnects in every case.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Description: 下载网络文件
 */
public class FileDownloader {

    /**
     * 功能: 下载网络文件，保存到 filePath + fileName
     *
     * @param url :文件的网络地址
     * @return 保存是否成功
     */
    public static boolean downloadFile(Context context, String url, String filePath, String fileName) {
        HttpURLConnection conn = null;
        FileOutputStream os = null;
        InputStream is =null;
        File file = new File(filePath);
        if (!file.exists()) file.mkdirs();
        // As with the directory, the name is joined by concatenation, so filePath needs a trailing
        // separator.
        file = new File(filePath + fileName);
        try {
            /* 去网络读取数据，返回流 */
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            // getResponseCode sends the request; any status other than 200 falls through to the
            // false return.
            if (null != conn && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                /* 读取到的数据存入流 */
                os = new FileOutputStream(file);
                /* 设置一个数据缓存 */
                byte[] buf = new byte[1024 * 4];
                int length = 0;
                is = conn.getInputStream();
                /* 读取数据 */
                while ((length = is.read(buf)) > 0) {
                    os.write(buf, 0, length);
                }
                os.flush();
                os.close();
                is.close();
                // The finally block still runs after this return and disconnects the connection.
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }
}
