/*
 * Stand-in for com.jaiselrahman.filepicker.config.Configurations (library
 * "com.jaiselrahman:filepicker", not served here): what FilePickerActivity is asked to offer,
 * built with Configurations.Builder and passed under FilePickerActivity.CONFIGS. Only the
 * setters this app calls; the defaults are the library's documented ones.
 */
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

public class Configurations implements Parcelable {

    private final boolean showImages;
    private final boolean showVideos;
    private final boolean showAudios;
    private final boolean showFiles;
    private final boolean singleChoiceMode;
    private final boolean skipZeroSizeFiles;

    private Configurations(boolean showImages, boolean showVideos, boolean showAudios, boolean showFiles,
                           boolean singleChoiceMode, boolean skipZeroSizeFiles) {
        this.showImages = showImages;
        this.showVideos = showVideos;
        this.showAudios = showAudios;
        this.showFiles = showFiles;
        this.singleChoiceMode = singleChoiceMode;
        this.skipZeroSizeFiles = skipZeroSizeFiles;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public boolean isShowAudios() {
        return showAudios;
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    public boolean isSingleChoiceMode() {
        return singleChoiceMode;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these six flags travel in the parcel; the library's Configurations also carries
        // other settings, such as the selection limit and the file suffixes to offer.
        dest.writeBooleanArray(new boolean[]{showImages, showVideos, showAudios, showFiles,
                singleChoiceMode, skipZeroSizeFiles});
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            boolean[] f = in.createBooleanArray();
            return new Configurations(f[0], f[1], f[2], f[3], f[4], f[5]);
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {

        private boolean showImages = true;
        private boolean showVideos = true;
        private boolean showAudios;
        private boolean showFiles;
        private boolean singleChoiceMode;
        private boolean skipZeroSizeFiles = true;

        public Builder setShowImages(boolean showImages) {
            this.showImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            this.showVideos = showVideos;
            return this;
        }

        public Builder setShowAudios(boolean showAudios) {
            this.showAudios = showAudios;
            return this;
        }

        /** Whether to offer files other than images, videos and audios. */
        public Builder setShowFiles(boolean showFiles) {
            this.showFiles = showFiles;
            return this;
        }

        /** Only one file can be picked. */
        public Builder setSingleChoiceMode(boolean singleChoiceMode) {
            this.singleChoiceMode = singleChoiceMode;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            this.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public Configurations build() {
            return new Configurations(showImages, showVideos, showAudios, showFiles, singleChoiceMode,
                    skipZeroSizeFiles);
        }
    }
}
