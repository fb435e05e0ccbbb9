/*
 * Round-trips the image path through a Parcel so that CampainMessage can nest images in its own
 * parcel. CREATOR rebuilds it through the private constructor, which reads the one string that
 * writeToParcel wrote.
 */
package com.brivirel.appmessages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One downloaded image of a campaign message; path is the key of BitmapCache.
 */
public class CampainImage implements Parcelable
{
    public String path;

    public CampainImage()
    {
    }

    private CampainImage(Parcel in)
    {
        // An unset path comes back as null, and BitmapCache.getBitmap answers that with null.
        path = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(path);
    }

    public static final Creator<CampainImage> CREATOR = new Creator<CampainImage>()
    {
        @Override
        public CampainImage createFromParcel(Parcel in)
        {
            return new CampainImage(in);
        }

        @Override
        public CampainImage[] newArray(int size)
        {
            return new CampainImage[size];
        }
    };
}
