package com.brivirel.appmessages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Gives the bitmaps of downloaded campaign images. Each call decodes the file anew, because the
 * message screen recycles the bitmap it receives.
 */
public class BitmapCache
{
    /**
     * One shared instance; it stores no bitmaps, so every getBitmap call costs a full decode of
     * the file.
     */
    private static final BitmapCache instance = new BitmapCache();

    public static BitmapCache getInstance()
    {
        return instance;
    }

    // null when the path is unset or the file is missing or not an image
    public Bitmap getBitmap(String path)
    {
        if (path == null || !new File(path).isFile())
            return null;
        return BitmapFactory.decodeFile(path);
    }
}
