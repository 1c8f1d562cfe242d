/*
 * Shows one stored invoice as an image and lets the user save or share it. onCreate reads the
 * invoice id from the launching intent, wires the toolbar and buttons, then starts LoadFactorTask.
 * That task fills an off-screen layout from preferences and from the factor and items tables, then
 * renders it to a bitmap through createBitmapFromView. The bitmap is kept in invoiceBitmap once
 * onPostExecute shows it, and shareInvoice and SaveImageTask both read that field and stop early
 * while it is null. Both actions check storage permissions first and, when one is missing, resume
 * from onRequestPermissionsResult under request codes 1 and 2.
 */
package ir.bratarex.yamchi.Activties.BillActivities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.jsibbold.zoomage.ZoomageView;

import ir.bratarex.yamchi.Adapters.ActivityHelper;
import ir.bratarex.yamchi.Adapters.NumberFormatter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.FactorExport.FactorItemRow;
import ir.bratarex.yamchi.CustomViews.FooterItemView;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

public class ExportActivity extends AppCompatActivity {
    ZoomageView imageView;
    CustomToolbar toolbar;
    ToolbarButton shareButton;
    ToolbarButton saveButton;
    ProgressBar progressView;

    // Views In Content View
    View contentView;
    LinearLayout contentLayout;
    /**
     * These views belong to the off-screen invoice layout and are assigned inside LoadFactorTask,
     * so they stay null until that task has run; shareInvoice reads titleTextView and nameTextView
     * from here.
     */
    TextView titleTextView, companyTextView, descriptionTextView,nameTextView,addressTextView,numberTextView,timeTextView,amountTextView,amountWordTextView;
    ImageView logoImageView;
    LinearLayout amountWordLayout;
    FactorItemRow factorItemHeader;
    FooterItemView addressLayout,phoneLayout,webLayout,footerCopyrightLayout;

    //Variables
    int factorId;
    /**
     * Filled from the factor row in the background and used to build the saved file name; they
     * stay null when no row matches factorId.
     */
    String factorNumber,factorTime,factorTitle;
    /**
     * The rendered invoice, set only in LoadFactorTask.onPostExecute; it is null while loading and
     * after a failed render.
     */
    Bitmap invoiceBitmap;
    /**
     * Renders a view that is not attached to any window into a bitmap sized to its full content,
     * or returns null after logging any failure.
     */
    public static Bitmap createBitmapFromView(View v)
    {
        try {
            // An UNSPECIFIED spec of size 0 lets the view take whatever size its content needs, so
            // the image is as tall as the whole invoice rather than the screen.
            int mDefWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int mDefHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            RelativeLayout relativeLayout = v.findViewById(R.id.relativeLayout);
            v.measure(mDefWidthMeasureSpec, mDefHeightMeasureSpec);
            // The layout bounds come from the measured size of the inner relativeLayout, not of v
            // itself; if v has no such child, the lookup gives null, the exception is caught and
            // null is returned.
            v.layout(0, 0, relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight());

            // ARGB_8888 takes four bytes per pixel, so a 1080 by 2400 invoice needs 10,368,000
            // bytes. A zero width or height makes createBitmap throw, which also ends in null.
            Bitmap image = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(image);
            // Shifting by the scroll offsets makes drawing start at the view's own origin.
            canvas.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(canvas);
            return image;
        }catch (Exception e) {
            new AppUtils().logException(e);
            return null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.export_activity);
            new ActivityHelper(this).setup();
            // If the intent carries no extras this throws, the catch below only logs it, and none
            // of the listeners are set and the load is never started.
            factorId = getIntent().getExtras().getInt("id");
            // These fields are reset so that save and share treat the invoice as not yet loaded.
            invoiceBitmap = null;
            imageView = findViewById(R.id.imageView);
            progressView = findViewById(R.id.progressView);
            toolbar = findViewById(R.id.toolbar);
            shareButton = findViewById(R.id.share);
            saveButton = findViewById(R.id.save);

            factorNumber = null;
            factorTime = null;
            factorTitle = null;
            toolbar.setOnBackListener(new CustomToolbar.BackListener() {
                @Override
                public void onBack() {
                    finish();
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 2 ties a later grant to case 2 of onRequestPermissionsResult,
                    // which starts the save.
                    if (new AppUtils().hasPermission(ExportActivity.this,2, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        new SaveImageTask().execute();
                    } else {
                        new AppUtils().requestPermission(ExportActivity.this,2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AppUtils().logError("SHARE FACTOR");
                    // Sharing needs both storage permissions. Both are requested in one call under
                    // code 1 (a second request while one is pending is cancelled), so case 1 of
                    // onRequestPermissionsResult resumes the share.
                    if(new AppUtils().hasPermission(ExportActivity.this,1, Manifest.permission.WRITE_EXTERNAL_STORAGE) && new AppUtils().hasPermission(ExportActivity.this,1, Manifest.permission.READ_EXTERNAL_STORAGE)){

                        shareInvoice();
                    }else{
                        ActivityCompat.requestPermissions(ExportActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                }
            });


            // Started after the listeners are set, so the buttons exist while loading but find no
            // bitmap until onPostExecute stores one.
            new LoadFactorTask().execute();

        }catch (Exception e){
            new AppUtils().logException(e);
        }


    }


    /**
     * Writes the rendered invoice to a cache file and passes its content URI, the shown bitmap and
     * a description to G.shareImage.
     */
    private void shareInvoice() {
        // Nothing is shared until the invoice has been drawn.
        if (invoiceBitmap == null) return;
        // The file name is fixed, so each share overwrites the previous cache file.
        File imagePath = new File(getCacheDir(), "images");
        imagePath.mkdirs();
        try {
            File shareFile = new File(imagePath, "invoice.png");
            FileOutputStream out = new FileOutputStream(shareFile);
            // A write failure is only printed; the method then carries on with whatever file
            // already exists.
            invoiceBitmap.compress(Bitmap.CompressFormat.PNG,100,out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();

        // Title and customer name are joined by one space, so title "A" and name "B" give "A B".
        String description = titleTextView.getText().toString()+" "+nameTextView.getText().toString();
        bundle.putString("description",description);
        // The zoom view holds the bitmap that LoadFactorTask.onPostExecute gave it, the same one
        // written above.
        Bitmap bm = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        File imageFile = new File(imagePath, "invoice.png");
        // The second argument false makes the file readable by everyone, not only its owner.
        imageFile.setReadable(true, false);
        // The file is handed out through a FileProvider content URI rather than a raw path.
        final Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "ir.bratarex.yamchi.fileprovider", imageFile);
        G.shareImage(this, contentUri, bm,getResources().getString(R.string.factor_share),bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // For a result under request code 1008, the path of the public Pictures directory goes to
        // File.delete, which removes a directory only when it is empty and returns false
        // otherwise; that result is not checked.
        if(requestCode==1008){
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File deletefile = new File(path);
            deletefile.delete();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String []permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        CustomToast toast;
        switch (requestCode){
            case 1:
                // Only the first result of the request is checked. An interrupted request gives
                // no results and counts as denied.
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    //Permission granted
                    shareInvoice();
                }else{
                    //Get Denied Access Message
                    toast = new CustomToast(getApplicationContext());
                    toast.show(getResources().getString(R.string.the_permission_for_write_external_denied));
                }
                break;
            case 2:
                // Mirrors case 1 but resumes the save; an empty result array counts as denied.
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    new SaveImageTask().execute();
                }else{
                    //Get Denied Access Message
                    toast = new CustomToast(getApplicationContext());
                    toast.show(getResources().getString(R.string.the_permission_for_write_external_denied));
                }
                break;
        }
    }

    /**
     * Saves invoiceBitmap under AppUtils.invoicesDirectory and reports success as a Boolean to
     * onPostExecute.
     */
    public class SaveImageTask extends AsyncTask<Object,Object,Object>{

        @Override
        protected Object doInBackground(Object[] objects) {
            // Nothing can be saved until LoadFactorTask has read the factor and drawn the invoice.
            if (invoiceBitmap == null || factorTime == null) return false;

            // For id 12, number 40 and time "a/b/c", slashes become underscores, giving
            // "12_40_a_b_c.jpg".
            String fileName = factorId+"_"+factorNumber+"_"+factorTime.replaceAll("/","_")+".jpg";

            String path = AppUtils.invoicesDirectory;

            // mkdirs creates any missing parents; its false result when the folder already exists
            // is ignored.
            new File(path).mkdirs();

            File filename = new File(new File(path),fileName);

            FileOutputStream fileOutputStream;


            try {
                        fileOutputStream = new FileOutputStream(filename);
                        invoiceBitmap.compress(Bitmap.CompressFormat.PNG,50,fileOutputStream);

                // Flush and close are inside the try, so an exception while writing skips them and
                // the task returns false.
                fileOutputStream.flush();
                fileOutputStream.close();

                // The copy is registered with the gallery unless save_in_gallery has been stored
                // as false.
                boolean save = new AppUtils().getYamchiPreferences(getApplicationContext()).getBoolean("save_in_gallery",true);
                if(save){
                    new AppUtils().addImageToGallery(getApplicationContext(),filename.getAbsolutePath());
                }
            } catch (Exception e) {
                new AppUtils().logException(e);
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // This runs on the UI thread once the background save returns, and tells whether it
            // was saved.
            CustomToast toast = new CustomToast(getApplicationContext());
            // Anything other than Boolean.TRUE, including the false results above, shows the error
            // message.
            if (!Boolean.TRUE.equals(o)) {
                toast.show(getResources().getString(R.string.error));
                return;
            }
            // The green background is set only for a successful save.
            toast.setBackgroundColorRes(R.color.green);
            toast.show(getResources().getString(R.string.save_file_successfully));

        }
    }



    /**
     * Builds the invoice layout off-screen from preferences and the database, renders it, and
     * hands the bitmap to onPostExecute.
     */
    public class LoadFactorTask extends AsyncTask<Bitmap,Bitmap,Bitmap>{

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            try {
                progressView.setVisibility(View.VISIBLE);
                // The layout is inflated with the application context and never attached to a
                // window; its views are kept in fields for shareInvoice.
                contentView = View.inflate(getApplicationContext(), R.layout.export_bill_main_view, null);
                contentLayout = contentView.findViewById(R.id.contentLayout);
                titleTextView = contentView.findViewById(R.id.titleTextView);
                companyTextView = contentView.findViewById(R.id.companyTextView);
                descriptionTextView = contentView.findViewById(R.id.descriptionTextView);
                nameTextView = contentView.findViewById(R.id.name);
                addressTextView = contentView.findViewById(R.id.address);
                numberTextView = contentView.findViewById(R.id.number);
                timeTextView = contentView.findViewById(R.id.time);
                amountTextView = contentView.findViewById(R.id.amountTextView);
                amountWordTextView = contentView.findViewById(R.id.amountWordTextView);
                logoImageView = contentView.findViewById(R.id.logo);
                amountWordLayout = contentView.findViewById(R.id.amountWordLayout);
                factorItemHeader = contentView.findViewById(R.id.factorItemHeader);
                addressLayout = contentView.findViewById(R.id.addressLayout);
                phoneLayout = contentView.findViewById(R.id.phoneLayout);
                webLayout = contentView.findViewById(R.id.webLayout);
                footerCopyrightLayout = contentView.findViewById(R.id.footerCopyrightLayout);



                SharedPreferences preferences = new AppUtils().getYamchiPreferences(getApplicationContext());
                SharedPreferences appearancePreferences = new AppUtils().getAppearancePreferences(getApplicationContext());

                // With no stored description, the view is hidden and its font and color are not
                // read.
                String description = preferences.getString("description",null);

                if(description==null){
                    descriptionTextView.setVisibility(View.GONE);
                }else{
                    descriptionTextView.setText(description);
                    descriptionTextView.setTypeface(new AppUtils().getTypeface(appearancePreferences.getInt("description_font", 11), getApplicationContext()));
                    descriptionTextView.setTextColor(new AppUtils().getAppearanceColor("description_font_color", getApplicationContext()));
                }


                // The company name falls back to the app's own string resource when none is
                // stored.
                String company = preferences.getString("company_name", getResources().getString(R.string.yamchi));

                if(company==null){
                    companyTextView.setVisibility(View.GONE);
                }else{
                    companyTextView.setTypeface(new AppUtils().getTypeface(appearancePreferences.getInt("company_font", 13), getApplicationContext()));
                    companyTextView.setTextColor(new AppUtils().getAppearanceColor("company_font_color", getApplicationContext()));
                    companyTextView.setText(company);
                }

                String phone = new AppUtils().getYamchiPreferences(getApplicationContext()).getString("phone", null);
                String mobilePhone = new AppUtils().getYamchiPreferences(getApplicationContext()).getString("mobile_phone", null);
                // The phone row gets the mobile number first and the landline second; either may
                // be null when not stored.
                phoneLayout.setTexts(mobilePhone, phone);
                phoneLayout.setTypeface(new AppUtils().getTypeface(appearancePreferences.getInt("phones_font", 11), getApplicationContext()));
                phoneLayout.setTextColor(new AppUtils().getAppearanceColor("phones_font_color", getApplicationContext()));

                String email = preferences.getString("email", null);
                String website = preferences.getString("website", null);
                webLayout.setTexts(email, website);
                webLayout.setTypeface(new AppUtils().getTypeface(appearancePreferences.getInt("web_and_email_font", 11), getApplicationContext()));
                webLayout.setTextColor(new AppUtils().getAppearanceColor("web_and_email_font_color", getApplicationContext()));

                String address = preferences.getString("address", null);
                String address2 = preferences.getString("address2", null);
                addressLayout.setTexts(address, address2);
                addressLayout.setTypeface(new AppUtils().getTypeface(appearancePreferences.getInt("addresses_font", 11), getApplicationContext()));
                addressLayout.setTextColor(new AppUtils().getAppearanceColor("addresses_font_color", getApplicationContext()));



                String factorLogoThumb;
                try {
                    factorLogoThumb = new AppUtils().getYamchiPreferences(getApplicationContext()).getString("factor_logo_thumb",null);
                    if(factorLogoThumb != null){
                        // Any exception while decoding the stored thumbnail falls through to the
                        // catch, which shows the bundled logo instead.
                        Bitmap logoBitmap = new AppUtils().decodeBase64Bitmap(factorLogoThumb);
                        logoImageView.setImageBitmap(logoBitmap);
                    }else{
                        logoImageView.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.logo));
                    }
                }catch (Exception e){
                    logoImageView.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.logo));
                }


                factorItemHeader.setTypeface(new AppUtils().getTypeface(appearancePreferences.getInt("factor_title_font",11),getApplicationContext()));

                // Header background and text color come from appearance preferences, defaulting to
                // white and black.
                factorItemHeader.setBackground(new AppUtils().getAppearancePreferences(getApplicationContext()).getInt("factor_title_background",getResources().getColor(R.color.white)));
                factorItemHeader.setColor(new AppUtils().getAppearancePreferences(getApplicationContext()).getInt("table_title_font_color", getResources().getColor(R.color.black)));

                SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
                // Factor columns by index: 1 customer name, 2 number, 3 address, 4 time, 5 amount,
                // 6 title.
                Cursor cursor = database.rawQuery("SELECT * FROM factor WHERE id = " + factorId, null);

                // When no row matches, the number, time and title stay null and the layout keeps
                // its own texts; the bitmap is still drawn, but a later save reports an error.
                if (cursor.moveToFirst()) {
                    nameTextView.setText(cursor.getString(1));
                    factorNumber = cursor.getString(2);
                    numberTextView.setText(factorNumber);
                    // Toolbar changes are posted to the UI thread because this method runs in the
                    // background; the name is read now, as the cursor is closed before they run.
                    final String customerName = cursor.getString(1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toolbar.setTitle(getResources().getString(R.string.see_factor_with_number) + " " + factorNumber);
                            toolbar.setDescription(customerName);
                        }
                    });

                    addressTextView.setText(cursor.getString(3));

                    factorTime = cursor.getString(4);
                    timeTextView.setText(factorTime);

                    factorTitle = cursor.getString(6);

                    // With no stored title, factorTitle takes the preference or resource default,
                    // while titleTextView keeps the text from the layout.
                    if (factorTitle == null) {
                        factorTitle = preferences.getString("factor_title", getResources().getString(R.string.bill_factor));
                    } else {
                        titleTextView.setText(factorTitle);
                        titleTextView.setTypeface(new AppUtils().getTypeface(appearancePreferences.getInt("title_font", 11), getApplicationContext()));
                        titleTextView.setTextColor(new AppUtils().getAppearanceColor("title_font_color", getApplicationContext()));
                    }




                    // The amount column is read as a whole number and followed by the currency
                    // unit from AppUtils.getUnit.
                    amountTextView.setText(new AppUtils().formatNumberWithCommas(cursor.getLong(5)) + " " + new AppUtils().getUnit(getApplicationContext()));

                    // The line with the amount in words shows unless show_amount has been stored
                    // as false.
                    boolean showAmount = preferences.getBoolean("show_amount",true);

                    if(showAmount){
                        amountWordLayout.setVisibility(View.VISIBLE);
                        // The unit follows the words after a space.
                        amountWordTextView.setText(NumberFormatter.toWords(BigDecimal.valueOf(cursor.getLong(5)), "") + " " + new AppUtils().getUnit(getApplicationContext()));
                    }else{
                        amountWordLayout.setVisibility(View.GONE);
                    }

                    cursor.moveToNext();

                    cursor.close();
                    new AppUtils().openDatabase(getApplicationContext()).close();
                }


                // Line styling is read once here and applied to every item row below.
                Typeface itemTypeface = new AppUtils().getTypeface(appearancePreferences.getInt("factor_line_font", 11), getApplicationContext());
                boolean differentingLines = appearancePreferences.getBoolean("differenting_lines",false);
                int lineBackground = new AppUtils().getAppearanceColor("line_background",getApplicationContext());
                int lineColor = new AppUtils().getAppearanceColor("line_font_color",getApplicationContext());
                int lineEvenBackground = new AppUtils().getAppearanceColor("even_line_background",getApplicationContext());
                int lineOddBackground = new AppUtils().getAppearanceColor("odd_line_background",getApplicationContext());
                int lineEvenColor = new AppUtils().getAppearanceColor("even_line_font_color",getApplicationContext());
                int lineOddColor = new AppUtils().getAppearanceColor("odd_line_font_color",getApplicationContext());

                // Item columns by index: 2 count, 4 total price, 5 unit, 6 title.
                Cursor itemsCursor = new AppUtils().openDatabase(getApplicationContext()).rawQuery("SELECT * FROM items WHERE on_id = " + factorId, null);
                // inOrder is the 1-based row number shown in each row and also decides its even or
                // odd colors.
                int inOrder = 0;
                if (itemsCursor.moveToFirst()) {
                    do {
                        inOrder += 1;
                        FactorItemRow factorItemRow = new FactorItemRow(getApplicationContext());
                        // An empty unit is turned into null, and the count is then shown
                        // alone.
                        String unit = itemsCursor.getString(5).length() > 0 ? itemsCursor.getString(5) : null;
                        // A null unit column would throw at length() on the line above, ending the
                        // whole load with a null bitmap.
                        double rawCount = itemsCursor.getDouble(2);
                        new AppUtils().logError("" + rawCount);
                        // whole counts are shown without a decimal part
                        String countText = new AppUtils().isWholeNumber(rawCount) ? (int) rawCount + "" : rawCount + "";
                        String title = itemsCursor.getString(6);

                        // Count 2.5 with unit "kg" gives "2.5 kg"; count 3.0 with an empty unit
                        // gives "3".
                        String countString = unit == null ? countText : countText + " " + unit;
                        double totalPrice = itemsCursor.getLong(4);
                        // Parsed back from countText, so count equals rawCount, and a whole count
                        // such as 3.0 passes through the int cast unchanged.
                        double count = Double.valueOf(countText);

                        // The unit price is total divided by count, so a total of 75000 over a
                        // count of 2.5 gives 30000. A zero count gives Infinity, which Math.round
                        // turns into Long.MAX_VALUE, or NaN and then 0 when the total is also
                        // zero.
                        factorItemRow.setData(inOrder, title, countString, Math.round(totalPrice / count), Math.round(itemsCursor.getDouble(4)));
                        factorItemRow.setTypeface(itemTypeface);
                        if(differentingLines){
                            // Row 1 takes the odd colors and row 2 the even ones, and so on
                            // alternately; with differenting_lines off, every row takes the same
                            // colors.
                            if(inOrder % 2 == 0){
                                factorItemRow.setBackground(lineEvenBackground);
                                factorItemRow.setColor(lineEvenColor);
                            }else{
                                factorItemRow.setBackground(lineOddBackground);
                                factorItemRow.setColor(lineOddColor);
                            }
                        }else{
                            factorItemRow.setBackground(lineBackground);
                            factorItemRow.setColor(lineColor);
                        }
                        // Rows are appended to contentLayout in cursor order below the header.
                        contentLayout.addView(factorItemRow);
                    } while (itemsCursor.moveToNext());
                }



                // The stored footer text is used when present, otherwise the fixed default shown
                // here.
                String footerCopyright = preferences.getString("factor_footer_copyright", "\u0635\u0627\u062f\u0631 \u0634\u062f\u0647 \u062a\u0648\u0633\u0637 \u0646\u0631\u0645\u200c\u0627\u0641\u0632\u0627\u0631 \u064a\u0627\u0645\u0686\u06cc");

                footerCopyrightLayout.setTexts(footerCopyright, null);
                // The footer font is a bundled asset and does not follow the appearance
                // preferences.
                footerCopyrightLayout.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/mitrabold.ttf"));


                // Rendering happens here in the background; the result reaches onPostExecute on
                // the UI thread.
                return createBitmapFromView(contentView);

            }catch (Exception e){
                new AppUtils().logException(e);
                // A null result makes onPostExecute clear the image and leave invoiceBitmap null.
                return null;
            }finally {
                // the database is closed on every path
                new AppUtils().openDatabase(getApplicationContext()).close();
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                // With a null bitmap the view shows nothing, so share returns early and save
                // reports an error.
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);

                // Stored last, so save and share work only after the image has been shown.
                invoiceBitmap = bitmap;
            }catch (Exception e){
                new AppUtils().logException(e);
            }

        }
    }
}
