/*
 * Collects the app's shared helpers: number formatting, session and role checks read from the auth
 * preferences, invoice appearance settings, access to the "yamchi" SQLite database, Volley
 * dispatch, view capture and Base64 bitmap conversion, keyboard and clipboard handling, and
 * today's date in the Jalali calendar. Font choices travel as the int codes 10, 11, 13, 14 and 21,
 * which getFontName turns into display names and getTypeface turns into Typeface objects, so both
 * switches must stay in step. Dates come from the nested PersianDate, whose conversion also fills
 * its static month and weekday name fields as a side effect.
 */
package ir.bratarex.yamchi.Controller;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTitrBold;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTraffic;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTrafficBold;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.CustomViews.Typefaces.BZarBold;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchishop.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Stateless helpers apart from one shared request queue; most methods create a fresh AppUtils on
 * each call.
 */
public class AppUtils {

    static public final Integer QUALITY = 100;
    /**
     * Resolved once when the class loads; invoicesDirectory sits inside it, and createAppDirectory
     * only creates this outer folder, not the invoices one.
     */
    static public String appDirectory = Environment.getExternalStorageDirectory() + "/Yamchi";
    static public String invoicesDirectory = appDirectory + "/Yamchi Invoices";
    // The queue for the requests sent from here, created once.
    private static RequestQueue requestQueue;

    /**
     * mkdirs also creates any missing parent folders; an existing directory is left as it is.
     */
    public void createAppDirectory(){
        File file = new File(appDirectory);
        if (!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * Registers an existing JPEG path with the media store so gallery apps can list it; the file
     * itself is neither read nor written, and the same File is returned to the caller.
     */
    public File addImageToGallery(Context context, String filePath) {
        File file = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * Subtracts the int-truncated value: 3.0 leaves 0 and gives true, 3.5 leaves 0.5 and gives
     * false.
     */
    public boolean isWholeNumber(double target){
        return ((target - (int)target) == 0);
    }

    /**
     * Only checks the current grant state; asking the user is done by requestPermission.
     */
    public boolean hasPermission(Activity activity, Integer permissionCode, String permission){
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Groups digits in threes, with the grouping character taken from a default-locale
     * DecimalFormatSymbols whose decimal separator is set to a comma; where the grouping character
     * is a comma, 1234567 becomes "1,234,567". Returns null if formatting throws.
     */
    public String formatNumberWithCommas(long number){
        String toBeFormatted = "" + number;
        String formatted = null;
        try {
            DecimalFormatSymbols separator = new DecimalFormatSymbols();
            separator.setDecimalSeparator(',');
            DecimalFormat formatter = new DecimalFormat("###,###,###,###", separator);
            formatted = formatter.format(Long.parseLong(toBeFormatted));
        }catch (Exception e){
            e.getLocalizedMessage();
            formatted = null;
        }
        return formatted;
    }

    /**
     * Strips existing commas first, so already formatted text such as "1,234" is reformatted
     * rather than rejected, and grouping always uses US symbols: "1234567" gives "1,234,567". Text
     * that does not parse as a long, including an empty string, gives "0"; a null argument throws
     * before the try is reached.
     */
    public String formatStringWithCommas(String number){
        if (number.contains(","))
            number = number.replaceAll(",","");
        try {
            Long l = Long.parseLong(number);
            NumberFormat nf = DecimalFormat.getInstance(Locale.US);
            DecimalFormat df = (DecimalFormat)nf;
            df.applyPattern("###,###,###");
            return df.format(l);
        }catch (NumberFormatException e) {
            new AppUtils().logException(e);
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Kept apart from the auth preferences used by isAuthenticated and the role checks, and from
     * the appearance preferences; it shares the name "yamchi" with the database, but the two are
     * separate stores.
     */
    public SharedPreferences getYamchiPreferences(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("yamchi", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * A missing key counts as not signed in; the flag comes from AuthPreferences, not from the
     * "yamchi" preferences.
     */
    public boolean isAuthenticated(Context context){
        SharedPreferences sharedPreferences = AuthPreferences.create(context).getPreferences();
        boolean authenticated = sharedPreferences.getBoolean("authenticated", false);
        return authenticated;
    }

    /**
     * Returns null when no id is stored or when the read throws, for example because the key holds
     * a value that is not a string.
     */
    public String getUserId(Context context){
        SharedPreferences sharedPreferences = AuthPreferences.create(context).getPreferences();
        String id;
        try {
            id = sharedPreferences.getString("user_id", null);
        } catch (Exception e) {
            e.getLocalizedMessage();
            id = null;
        }
        return id;
    }

    /**
     * A missing permission defaults to GUEST, so only a stored value exactly equal to "ADMIN"
     * gives true.
     */
    public boolean isAdmin(Context context){
        SharedPreferences sharedPreferences = AuthPreferences.create(context).getPreferences();
        boolean isAdmin;
        String permission = sharedPreferences.getString("user_permission", "GUEST");
        isAdmin = permission.equals("ADMIN");
        return isAdmin;
    }

    /**
     * The stored value must equal the literal below exactly; a missing permission defaults to
     * GUEST and gives false.
     */
    public boolean isColleague(Context context){
        SharedPreferences sharedPreferences = AuthPreferences.create(context).getPreferences();
        boolean isColleague;
        String permission = sharedPreferences.getString("user_permission", "GUEST");
        isColleague = permission.equals("COLLEAUGE");
        return isColleague;
    }

    /**
     * Holds the invoice appearance choices read by getAppearanceColor, getUnit and getFontName,
     * each stored under its location key.
     */
    public SharedPreferences getAppearancePreferences(Context context){
        SharedPreferences preferences = context.getSharedPreferences("appearance_specefications", Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Reports the line of the innermost stack frame, which is where the exception was thrown.
     */
    public void logException(Exception e){
        int lineNumber = e.getStackTrace()[0].getLineNumber();
        Log.e("ERROR", "Error in line " + lineNumber + " with exception " + e.getLocalizedMessage());
    }

    public void logError(String message){
        Log.e("ERROR", message);
    }

    /**
     * The authority must match the FileProvider declared for this package with the ".provider"
     * suffix, or getUriForFile throws. The read grant lets the installer open the content URI, and
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
     */
    public void installApk(Context context, String apkPath){
        Intent intent;
        Uri intentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(apkPath));
        intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(intentUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * The permission is requested whether or not a rationale should be shown; the answer arrives
     * in the activity's onRequestPermissionsResult under the given code.
     */
    public void requestPermission(Activity activity, Integer code, String permission){
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
            ActivityCompat.requestPermissions(activity, new String[]
                    {permission}, code);
        }else {
            ActivityCompat.requestPermissions(activity, new String[]
                    {permission}, code);
        }
    }

    public void copyToClipboard(Context context, String text){
        int sdk = Build.VERSION.SDK_INT;
        // Devices below Honeycomb only offer the text-only clipboard; newer ones take a ClipData
        // labelled "Copied Text". A green confirmation toast follows in both cases.
        if(sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
        CustomToast toast = new CustomToast(context);
        toast.setBackgroundColorRes(R.color.green);
        toast.showMessage(context.getResources().getString(R.string.copied_to_clipboard));
    }

    /**
     * Animates alpha from fully transparent to opaque over 300 ms; the view's visibility setting
     * is not changed.
     */
    public void fadeIn(View view){
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(300);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Disables caching for this request and clears the queue's cache, so the response comes from
     * the network. The queue is created on the first call and shared by the later ones.
     */
    public void addToRequestQueueUncached(Context context, Request request) {
        request.setShouldCache(false);
        // The context of the first caller builds the queue; contexts passed later are not used.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        // Clearing the cache affects every request that shares this queue, including those added
        // through addToRequestQueue.
        requestQueue.getCache().clear();
        requestQueue.add(request);
    }

    public void startIntent(Activity activityFrom, Intent intent){
        activityFrom.startActivity(intent);
    }

    /**
     * Takes the typeface from a throwaway instance of the matching custom TextView subclass; the
     * codes are the ones getFontName reads, and any other code returns null.
     */
    public Typeface getTypeface(int location, Context context){
        TextView typefaceTextView = null;
        switch (location){
            case 10:
                typefaceTextView = new BZarBold(context);
                break;
            case 11:
                typefaceTextView = new BTrafficBold(context);
                break;
            case 13:
                typefaceTextView = new BTitrBold(context);
                break;
            case 14:
                typefaceTextView = new BYekan(context);
                break;
            case 21:
                typefaceTextView = new BTraffic(context);
                break;
            default:
                return null;
        }
        return typefaceTextView.getTypeface();
    }

    /**
     * target is placed after FROM, so it may carry a WHERE clause, as BackgroundService passes.
     * The method opens and closes its own database handle, leaving any handle the caller holds
     * open. COUNT(*) always yields one row, so count stays 0 only when no rows match.
     */
    public int countRows(Context context, String target){
        int count = 0;
        SQLiteDatabase database = new AppUtils().openDatabase(context);
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + target, null);
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return count;
    }

    /**
     * Opens, creating it if needed, the same private "yamchi" database as getDatabase and
     * openAppDatabase; each call returns a new handle that the caller must close.
     */
    public SQLiteDatabase openDatabase(Context context){
        return context.openOrCreateDatabase("yamchi", Context.MODE_PRIVATE, null);
    }

    /**
     * Each known location has a built-in default: white for backgrounds, gray_60 for secondary
     * text and black for main text. A value stored under the same key overrides it, and an unknown
     * location with nothing stored gives 0.
     */
    public int getAppearanceColor(String location, Context context) {
        Resources resources = context.getResources();
        int defaultColor = 0;
        switch (location){
            case "factor_title_background":
            case "line_background":
            case "odd_line_background":
            case "even_line_background":
                defaultColor = resources.getColor(R.color.white);
                break;
            case "title_font_color":
            case "description_font_color":
            case "web_and_email_font_color":
            case "phones_font_color":
            case "addresses_font_color":
                defaultColor = resources.getColor(R.color.gray_60);
                break;
            case "company_font_color":
            case "table_title_font_color":
            case "line_font_color":
                defaultColor = resources.getColor(R.color.black);
                break;
            case "odd_line_font_color":
                defaultColor = resources.getColor(R.color.black);
                break;
            case "even_line_font_color":
                defaultColor = resources.getColor(R.color.black);
                break;
        }
        int storedColor = new AppUtils().getAppearancePreferences(context).getInt(location, defaultColor);
        return storedColor;
    }

    /**
     * Falls back to the rial string resource until a unit has been stored.
     */
    public String getUnit(Context context){
        SharedPreferences preferences = new AppUtils().getAppearancePreferences(context);
        String unit = preferences.getString("unit", context.getResources().getString(R.string.rial));
        return unit;
    }

    /**
     * Reads the stored font code for the location, with a per-location default, then maps that
     * code to a display name. For example "phones_font" with nothing stored reads 14 and returns
     * the b_yekan string. An unknown location leaves the code at 0, and any code other than 10,
     * 11, 13, 14 or 21 returns null.
     */
    public String getFontName(String location, Context context){
        String fontName = null;
        SharedPreferences preferences = new AppUtils().getAppearancePreferences(context);
        Resources resources = context.getResources();
        int numberValue = 0;
        switch (location){
            case "factor_title_font":
            case "company_font":
                numberValue = preferences.getInt(location, 13);
                break;
            case "title_font":
            case "description_font":
                numberValue = preferences.getInt(location, 10);
                break;
            case "factor_line_font":
                numberValue = preferences.getInt(location, 11);
                break;
            case "addresses_font":
            case "web_and_email_font":
                numberValue = preferences.getInt(location, 21);
                break;
            case "phones_font":
                numberValue = preferences.getInt(location, 14);
                break;
        }
        switch (numberValue){
            case 10:
                fontName = resources.getString(R.string.b_zar_bold);
                break;
            case 11:
                fontName = resources.getString(R.string.b_traffic_bold);
                break;
            case 13:
                fontName = resources.getString(R.string.b_titr);
                break;
            case 14:
                fontName = resources.getString(R.string.b_yekan);
                break;
            case 21:
                fontName = resources.getString(R.string.b_traffic);
                break;
        }
        return fontName;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    public Bitmap decodeBase64Bitmap(String base64){
        byte[] decoded;
        decoded = Base64.decode(base64, Base64.DEFAULT);
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
        return decodedBitmap;
    }

    /**
     * Uses the decor view's window token, so it does not depend on which view has focus.
     */
    public static void hideKeyboard(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void hideKeyboardFromView(Context context, View view){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns null if the package manager cannot find this app's own package.
     */
    public PackageInfo getPackageInfo(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    /**
     * PNG is lossless, so the quality value has no effect; Base64.DEFAULT puts line breaks into
     * the output, and decodeBase64Bitmap accepts them.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap){
        String base64Code;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        base64Code = Base64.encodeToString(b, Base64.DEFAULT);
        return base64Code;
    }

    /**
     * Measures with no size limit, then sizes both the layout and the bitmap from the child with
     * id relativeLayout rather than from the captured view itself. The canvas is shifted back by
     * the scroll offset so the content is drawn from its origin. Any failure, including a missing
     * relativeLayout child, is logged and gives null.
     */
    public static Bitmap captureView(View viewToCapture){
        try {
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            RelativeLayout invoiceTemplate = viewToCapture.findViewById(R.id.relativeLayout);
            viewToCapture.measure(measureSpec, measureSpec);
            viewToCapture.layout(0, 0, invoiceTemplate.getMeasuredWidth(),
                    invoiceTemplate.getMeasuredHeight());
            Bitmap b = Bitmap.createBitmap(invoiceTemplate.getMeasuredWidth(),
                    invoiceTemplate.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.translate(-viewToCapture.getScrollX(), -viewToCapture.getScrollY());
            viewToCapture.draw(c);
            return b;
        }catch (Exception e){
            new AppUtils().logException(e);
            return null;
        }
    }

    public static int generateRandomCode(){
        Random random = new Random();
        // nextInt(2000) returns 0 to 1999, so codes run from 10000 to 11999.
        int generated = random.nextInt(2000) + 10000;
        return generated;
    }

    /**
     * Returns today as year/MM/dd in the Jalali calendar, with month and day zero-padded, and
     * refreshes PersianDate's month and weekday name fields.
     */
    public static String getTodayPersianDate(){
        return PersianDate.getToday();
    }

    public static SQLiteDatabase getDatabase(Context context){
        return context.openOrCreateDatabase("yamchi", Context.MODE_PRIVATE, null);
    }

    /**
     * Same handle as getDatabase, which the caller must close.
     */
    public static SQLiteDatabase openAppDatabase(Context context){
        return getDatabase(context);
    }

    /**
     * The invoice settings written by BillSettingsActivity and read by ExportActivity live in
     * "yamchi".
     */
    public SharedPreferences getAppPreferences(Context context){
        // Same preferences file as getYamchiPreferences and getPreferences.
        return getYamchiPreferences(context);
    }

    public SharedPreferences getPreferences(Context context){
        return getYamchiPreferences(context);
    }

    /**
     * Logs at error level under the ERROR tag.
     */
    public void log(String message){
        logError(message);
    }

    /**
     * Shares the lazily created queue with addToRequestQueueUncached; the request keeps its own
     * caching setting, but a later uncached call clears the queue's cache.
     */
    public void addToRequestQueue(Context context, Request request){
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * The colleague request needs a signed-in user.
     */
    public boolean isColleagueEnabled(Context context){
        return isAuthenticated(context);
    }

    /**
     * The conversion writes its names into the static fields below, which all callers share; only
     * getToday starts a conversion.
     */
    public static class PersianDate{
        
        /**
         * Holds one converted date in year, month and day; the constructor fills them and getToday
         * reads them.
         */
        private static class JalaliCalendar {
            int year,month,day;

            /**
             * Converts the current date to Jalali.
             */
            @SuppressWarnings("deprecation")
            public JalaliCalendar()
            {
                convertFromGregorian(new Date());
            }

            /**
             * Converts the given Gregorian date to Jalali and stores the
             * Persian month name and weekday name of that date.
             * @param todaysDate the Gregorian date to convert
             */
            private void convertFromGregorian(Date todaysDate){
                // Date counts years from 1900 and months from 0, hence the corrections; getDay
                // gives 0 for Sunday through 6 for Saturday.
                int todaysYear=todaysDate.getYear()+1900;
                int todaysMonth=todaysDate.getMonth()+1;
                int todaysDay=todaysDate.getDate();
                int todaysDayOfWeek=todaysDate.getDay();

                // These offsets are added to the day of the month. gdm is used when the year is
                // not divisible by 4 and gdmn when it is; the two tables differ by one from the
                // third entry on.
                int[] gdm = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304,334 };
                int[] gdmn = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305,335 };
                int leapRemainder = todaysYear % 4;
                int newYearDay = 79;
                int monthIndex = todaysMonth - 1;

                // For 25 March 2023 the remainder is 3: day = 59 + 25 = 84, which is above 79, so
                // day becomes 5. That is not above 186 and not a multiple of 31, so the result is
                // month 1, day 5, year 2023 - 621 = 1402.
                if (leapRemainder != 0)
                {
                    day = gdm[monthIndex] + todaysDay;
                    // Up to offset 79 the date falls in the previous Jalali year, counted in
                    // 30-day blocks from month 10. For 10 January 2023: day = 0 + 10 = 10, plus 10
                    // gives 20, so month 0 + 10 = 10, day 20, year 2023 - 622 = 1401.
                    if (day <= 79)
                    {
                        // Years after 1996 with remainder 1 add 11 instead of 10.
                        int shift = todaysYear > 1996 && leapRemainder == 1 ? 11 : 10;
                        day = day + shift;
                        if (day % 30 != 0)
                        {
                            month = day / 30 + 10;
                            day = day % 30;
                        }
                        else
                        {
                            // An exact multiple of 30 is the last day of the block before: day 30
                            // gives month 10, day 30 instead of month 11, day 0.
                            month = day / 30 + 9;
                            day = 30;
                        }
                        todaysYear -= 622;
                    }
                    else
                    {
                        // Past the split, the first 186 days fill six 31-day months and the rest
                        // fill 30-day months from month 7; for example day 190 leaves 4, giving
                        // month 7, day 4.
                        day = day - 79;
                        if (day > 186)
                        {
                            day = day - 186;
                            if (day % 30 != 0)
                            {
                                month = day / 30 + 7;
                                day = day % 30;
                            }
                            else
                            {
                                month = day / 30 + 6;
                                day = 30;
                            }
                        }
                        else if (day % 31 == 0)
                        {
                            // A multiple of 31 is the last day of its month: 62 gives month 2, day
                            // 31 rather than month 3, day 0.
                            month = day / 31;
                            day = 31;
                        }
                        else
                        {
                            month = day / 31 + 1;
                            day = day % 31;
                        }
                        todaysYear -= 621;
                    }
                }
                else
                {
                    // Years divisible by 4 use gdmn, split at offset 80 before 1996 and at 79 from
                    // 1996 on, and always add 10 in the early branch.
                    day = gdmn[monthIndex] + todaysDay;
                    if (todaysYear < 1996)
                    {
                        newYearDay = 80;
                    }
                    if (day <= newYearDay)
                    {
                        day = day + 10;
                        if (day % 30 != 0)
                        {
                            month = day / 30 + 10;
                            day = day % 30;
                        }
                        else
                        {
                            month = day / 30 + 9;
                            day = 30;
                        }
                        todaysYear -= 622;
                    }
                    else
                    {
                        day = day - newYearDay;
                        if (day > 186)
                        {
                            day = day - 186;
                            if (day % 30 != 0)
                            {
                                month = day / 30 + 7;
                                day = day % 30;
                            }
                            else
                            {
                                month = day / 30 + 6;
                                day = 30;
                            }
                        }
                        else if (day % 31 == 0)
                        {
                            month = day / 31;
                            day = 31;
                        }
                        else
                        {
                            month = day / 31 + 1;
                            day = day % 31;
                        }
                        todaysYear -= 621;
                    }
                }
                // At this point the Gregorian year has become the Jalali year by subtracting 621
                // or 622.
                year = todaysYear;

                // Stores the name string for the month in the shared static monthName; a month
                // outside 1 to 12 keeps the previous name.
                switch (month){
                    case 1:
                        monthName = "\u0641\u0631\u0648\u0631\u062f\u064a\u0646";
                        break;
                    case 2:
                        monthName = "\u0627\u0631\u062f\u064a\u0628\u0647\u0634\u062a";
                        break;
                    case 3:
                        monthName = "\u062e\u0631\u062f\u0627\u062f";
                        break;
                    case 4:
                        monthName = "\u062a\u064a\u0631";
                        break;
                    case 5:
                        monthName = "\u0645\u0631\u062f\u0627\u062f";
                        break;
                    case 6:
                        monthName = "\u0634\u0647\u0631\u064a\u0648\u0631";
                        break;
                    case 7:
                        monthName = "\u0645\u0647\u0631";
                        break;
                    case 8:
                        monthName = "\u0622\u0628\u0627\u0646";
                        break;
                    case 9:
                        monthName = "\u0622\u0630\u0631";
                        break;
                    case 10:
                        monthName = "\u062f\u064a";
                        break;
                    case 11:
                        monthName = "\u0628\u0647\u0645\u0646";
                        break;
                    case 12:
                        monthName = "\u0627\u0633\u0641\u0646\u062f";
                        break;
                }

                // Maps the getDay value to a weekday name string in weekdayName; any other value
                // returns with the previous name kept.
                switch (todaysDayOfWeek){
                    case 0:
                        weekdayName = "\u064a\u06a9\u0634\u0646\u0628\u0647";
                        break;
                    case 1:
                        weekdayName = "\u062f\u0648\u0634\u0646\u0628\u0647";
                        break;
                    case 2:
                        weekdayName = "\u0633\u0647 \u0634\u0646\u0628\u0647";
                        break;
                    case 3:
                        weekdayName = "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
                        break;
                    case 4:
                        weekdayName = "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
                        break;
                    case 5:
                        weekdayName = "\u062c\u0645\u0639\u0647";
                        break;
                    case 6:
                        weekdayName = "\u0634\u0646\u0628\u0647";
                        break;
                    default:
                        return;
                }
            }
        }

        /**
         * Both start empty and hold the names from the latest conversion.
         */
        public static String weekdayName  = "";
        public static String monthName = "";

        /**
         * For year 1402, month 1 and day 5 the result is "1402/01/05".
         */
        public static String getToday(){
            Locale locale = new Locale("en_US");
            JalaliCalendar jalaliCalendar = new JalaliCalendar();
            String day = String.format(locale,"%02d", jalaliCalendar.day);
            String month = String.format(locale,"%02d", jalaliCalendar.month);
            String persianDate = String.valueOf(jalaliCalendar.year) + "/" + month + "/" + day;
            return persianDate;
        }
    }
}
