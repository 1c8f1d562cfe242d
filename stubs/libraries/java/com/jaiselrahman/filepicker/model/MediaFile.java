/*
 * Stand-in for com.jaiselrahman.filepicker.model.MediaFile (library "com.jaiselrahman:filepicker",
 * not served here): one picked file, as FilePickerActivity returns it under MEDIA_FILES. Only
 * what this app reads: the file's path (and its kind, which the picker filters on).
 */
package com.jaiselrahman.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaFile implements Parcelable {

    public static final int TYPE_FILE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private final String path;
    private final int mediaType;

    public MediaFile(String path, int mediaType) {
        this.path = path;
        this.mediaType = mediaType;
    }

    /** The file's absolute path. */
    public String getPath() {
        return path;
    }

    /** One of TYPE_FILE, TYPE_IMAGE, TYPE_AUDIO, TYPE_VIDEO. */
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(mediaType);
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in.readString(), in.readInt());
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
