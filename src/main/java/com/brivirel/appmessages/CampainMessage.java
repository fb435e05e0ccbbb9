/*
 * Moves a campaign message through a Parcel. writeToParcel writes the fields in a fixed order, and
 * the private constructor, reached through CREATOR, reads them back in exactly that order, so
 * adding a field means changing both. Each image is a nested Parcelable and may be null on either
 * side.
 */
package com.brivirel.appmessages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One campaign message: a text dialog or an image authored in portrait or landscape.
 */
public class CampainMessage implements Parcelable
{
    public boolean isImage;
    public String title;
    public String text;
    /**
     * Starts as "" rather than null, but a message parcelled with null here is restored as null.
     */
    public String positiveButtonText = "";
    public String negativeButtonText;
    public String url;
    public boolean isPortrait;
    public CampainImage portraitImage;
    public CampainImage landscapeImage;

    public CampainMessage()
    {
    }

    private CampainMessage(Parcel in)
    {
        // The flags travel as int 1 or 0, and any nonzero int reads back as true.
        isImage = in.readInt() != 0;
        title = in.readString();
        text = in.readString();
        positiveButtonText = in.readString();
        negativeButtonText = in.readString();
        url = in.readString();
        isPortrait = in.readInt() != 0;
        // The CampainImage class loader lets the nested type be found on reading.
        portraitImage = in.readParcelable(CampainImage.class.getClassLoader());
        landscapeImage = in.readParcelable(CampainImage.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(isImage ? 1 : 0);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(positiveButtonText);
        dest.writeString(negativeButtonText);
        dest.writeString(url);
        dest.writeInt(isPortrait ? 1 : 0);
        dest.writeParcelable(portraitImage, flags);
        dest.writeParcelable(landscapeImage, flags);
    }

    public static final Creator<CampainMessage> CREATOR = new Creator<CampainMessage>()
    {
        @Override
        public CampainMessage createFromParcel(Parcel in)
        {
            return new CampainMessage(in);
        }

        @Override
        public CampainMessage[] newArray(int size)
        {
            return new CampainMessage[size];
        }
    };
}
