package com.zenteria.newyearwallpaper.func;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bundled wallpaper: its raw resource name, the android.resource url it is loaded from, the
 * file name and type it is saved under, and a number that the catalogue sets to 0.
 */
public class WallpaperItem implements Parcelable {
    public String resourceName;
    public String url;
    public String fileName;
    public String fileType;
    public int number;

    public WallpaperItem(String resourceName, String url, String fileName, String fileType, int number) {
        this.resourceName = resourceName;
        this.url = url;
        this.fileName = fileName;
        this.fileType = fileType;
        this.number = number;
    }

    /**
     * This reads fields in the exact order writeToParcel writes them. Changing one order without
     * the other swaps the strings or misreads number.
     */
    protected WallpaperItem(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    /**
     * Parcelable requires this, and it rebuilds each item of a parcelled list such as the "data"
     * extra.
     */
    public static final Creator<WallpaperItem> CREATOR = new Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel in) {
            return new WallpaperItem(in);
        }

        @Override
        public WallpaperItem[] newArray(int size) {
            return new WallpaperItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceName);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeInt(number);
    }
}
