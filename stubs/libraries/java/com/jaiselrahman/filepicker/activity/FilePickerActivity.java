/*
 * Stand-in for com.jaiselrahman.filepicker.activity.FilePickerActivity (library
 * "com.jaiselrahman:filepicker", not served here). Written from this app's callers: started for
 * result with a Configurations under CONFIGS, it returns the picked files as an ArrayList of
 * MediaFile under MEDIA_FILES.
 *
 * The phone's storage and its picking screen are not on this host: the files the user picks are
 * the ones named by the system property filepicker.files (absolute paths, separated by the path
 * separator, ':' here). They are offered as the configuration asks: only the shown kinds
 * (images, videos, audios, other files), without zero-size files when those are to be skipped,
 * and only the first one in single-choice mode; missing and hidden files are left out (the
 * library hides hidden files by default). With nothing left to pick the result is
 * RESULT_CANCELED, as when the user backs out.
 */
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {

    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";

    /** The system property naming the files the stand-in picking screen picks. */
    public static final String FILES_PROPERTY = "filepicker.files";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configurations configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) {
            configs = new Configurations.Builder().build();
        }
        ArrayList<MediaFile> picked = new ArrayList<>();
        String paths = System.getProperty(FILES_PROPERTY, "");
        for (String path : paths.split(File.pathSeparator)) {
            if (path.isEmpty()) continue;
            File file = new File(path);
            if (!file.isFile()) continue;
            if (configs.isSkipZeroSizeFiles() && file.length() == 0) continue;
            if (file.getName().startsWith(".")) continue;
            // The kind is guessed from the file name's extension, not read from the MediaStore as
            // the library does, so a file with an unknown extension counts as TYPE_FILE.
            int mediaType = mediaTypeOf(file.getName());
            if (!isShown(configs, mediaType)) continue;
            picked.add(new MediaFile(file.getAbsolutePath(), mediaType));
            if (configs.isSingleChoiceMode()) break;
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(MEDIA_FILES, picked);
            setResult(RESULT_OK, result);
        }
        // The activity finishes inside onCreate without showing anything, unlike the library's,
        // which waits for the user to pick and confirm.
        finish();
    }

    private static boolean isShown(Configurations configs, int mediaType) {
        switch (mediaType) {
            case MediaFile.TYPE_IMAGE:
                return configs.isShowImages();
            case MediaFile.TYPE_VIDEO:
                return configs.isShowVideos();
            case MediaFile.TYPE_AUDIO:
                return configs.isShowAudios();
            default:
                return configs.isShowFiles();
        }
    }

    private static int mediaTypeOf(String fileName) {
        String mimeType = URLConnection.guessContentTypeFromName(fileName);
        if (mimeType == null) return MediaFile.TYPE_FILE;
        if (mimeType.startsWith("image/")) return MediaFile.TYPE_IMAGE;
        if (mimeType.startsWith("video/")) return MediaFile.TYPE_VIDEO;
        if (mimeType.startsWith("audio/")) return MediaFile.TYPE_AUDIO;
        return MediaFile.TYPE_FILE;
    }
}
