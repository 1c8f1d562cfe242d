/*
 * Application subclass that saves the application context in a static field when it is created,
 * starts the API client, and holds static helpers used across the app. The URL getters read server
 * settings through AuthPreferences using that saved context, so they depend on onCreate having run
 * first. Other helpers convert Persian digits, check alphanumeric input, launch share choosers and
 * allow activity launches only for colleague access.
 */
package ir.bratarex.yamchi;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * BASIC APPLICATION CLASS.
 */
public class G extends Application {

    /**
     * Used with matches(), so the whole input must consist of ASCII letters, digits and
     * underscores.
     */
    public static final Pattern WORD_PATTERN = Pattern.compile("[a-zA-Z_0-9]+$");

    /**
     * Replaces each Persian digit and the Arabic decimal separator with its ASCII counterpart, one
     * pass for each of the 11 pairs, so "۱۲٫۵" becomes "12.5". Other characters pass through
     * unchanged, and a null str throws NullPointerException.
     */
    public static String toEnglishDigits(String str) {
        String persian[] = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "٫"};
        String english[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "."};

        String out = str;
        for (int i = 0; i < 11; i++)
            out = out.replace(persian[i], english[i]);

        return out;
    }

    public static String getBaseServerAddress() {
        return AuthPreferences.create(appContext).getServerAddress();
    }

    public static String getBaseUrl() {
        return AuthPreferences.create(appContext).getBaseUrl();
    }

    // Server paths such as "thumb" are relative to the server address.
    public static String getImageBaseUrl() {
        return getBaseServerAddress();
    }

    /**
     * Application context.
     */
    static Context appContext;

    public enum AccessLevel {
        COLLEAUGE, NORMAL
    }


    /**
     * The pattern needs at least one character, so an empty string returns false. "abc_1" matches
     * and "ab-c" does not.
     */
    public static boolean isAlphanumeric(String str) {
        Matcher matcher = WORD_PATTERN.matcher(str);
        return matcher.matches();
    }

    public static void shareText(Context context, String subject, String shareMessage) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_with)));
    }

    /**
     * Writes the bitmap as PNG into bmpUri, then shares that same uri with the bundle's
     * "description" text as the body and shareMessage as the chooser title. A write failure is
     * only printed, so the share still launches with whatever the uri holds. The read-permission
     * flag lets the chosen app open the uri.
     */
    public static void shareImage(Activity activity, Uri bmpUri, Bitmap bmp, String shareMessage, Bundle bundle) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        ContentValues values = new ContentValues();
        try {
            OutputStream outstream = activity.getContentResolver().openOutputStream(bmpUri);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        String body = bundle.getString("description");
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setData(bmpUri);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(shareIntent, shareMessage), 1008);
    }


    /**
     * NORMAL-level targets always launch. Other targets launch only if AppUtils reports the user
     * as a colleague; otherwise a dialog with its cancel button hidden is shown instead.
     */
    public static void startIfAllowed(androidx.appcompat.app.AppCompatActivity activity, final Intent intent, AccessLevel accessLevel) {
        if (accessLevel == AccessLevel.NORMAL || new AppUtils().isColleague(appContext)) {
            activity.startActivity(intent);
        } else {
            try {
                CustomDialog dialog = new CustomDialog(activity);
                dialog.setHeaderTitle("عدم دسترسی!");
                dialog.setDescription("برای دسترسی به این بخش نیازمند تأیید و داشتن سطح دسترسی «همکار» می‌باشید.");
                dialog.hideCancel();
                dialog.show();
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }

    public void copyToClipboard(Context context, String message) { //Copy messages to clipboard
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Sample Shop idenitify code", message);
        clipboard.setPrimaryClip(clip);
    }

    public int getDensityLevel() {
        // Every density currently maps to level 2
        double density = appContext.getResources().getDisplayMetrics().density;
        if (density > 2.5)
            return 2;
        else if (density == 2.5)
            return 2;
        return 2;
    }

    /**
     * appContext is assigned first so the static helpers above have a context. ApiRequester is
     * initialised before fetchBaseUrl, and a failure in either is logged rather than stopping
     * startup.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        try {
            ApiRequester.init(getApplicationContext());
            ApiRequester.fetchBaseUrl();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
