/*
 * Round-trips one string, the campaign id, through a Parcel: writeToParcel writes it, and CREATOR
 * rebuilds the object through the private constructor, which reads it back.
 */
package com.brivirel.appmessages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identifies the campaign a message belongs to; the message screen sends it back with the result.
 */
public class CampainHolder implements Parcelable
{
    public String id;

    public CampainHolder()
    {
    }

    private CampainHolder(Parcel in)
    {
        // A null id survives the trip, because writeString and readString both carry null.
        id = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
    }

    public static final Creator<CampainHolder> CREATOR = new Creator<CampainHolder>()
    {
        @Override
        public CampainHolder createFromParcel(Parcel in)
        {
            return new CampainHolder(in);
        }

        @Override
        public CampainHolder[] newArray(int size)
        {
            return new CampainHolder[size];
        }
    };
}
