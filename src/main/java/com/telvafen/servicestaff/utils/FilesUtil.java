package com.telvafen.servicestaff.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Where camera photos are written (a "servicestaff" folder on external storage), the photo
 * helpers of {@link BitmapUtil} under the names MainActivity uses, and the voice length texts.
 */
public class FilesUtil {

    /** Folder on external storage that holds the photos taken in the app. */
    public static final String PHOTO_DIR_NAME = "servicestaff";

    /**
     * Absolute path of the photo file named fileName + ".jpg"; the folder is created if needed.
     */
    public static String getPhotoFileAbsolutePath(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), PHOTO_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName + ".jpg").getAbsolutePath();
    }

    public static Bitmap getSmallBitmap(String filePath) {
        return BitmapUtil.getSmallBitmap(filePath);
    }

    public static int readPictureDegree(String path) {
        return BitmapUtil.readPictureDegree(path);
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        return BitmapUtil.rotaingImageView(angle, bitmap);
    }

    /**
     * A voice length in seconds as shown next to the voice: 8 gives 8", 65 gives 1'05".
     */
    public static String time(int seconds) {
        if (seconds < 60) {
            return seconds + "\"";
        }
        return seconds / 60 + "'" + String.format(Locale.US, "%02d", seconds % 60) + "\"";
    }

    /**
     * A playback position in milliseconds as "m:ss": 5000 gives "0:05", 65000 gives "1:05", the
     * same form as the player's starting "0:00".
     */
    public static String timeParse(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        return totalSeconds / 60 + ":" + String.format(Locale.US, "%02d", totalSeconds % 60);
    }
}
