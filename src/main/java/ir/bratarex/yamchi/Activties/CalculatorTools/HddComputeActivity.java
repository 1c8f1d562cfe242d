/*
 * Estimates how much disk space a number of cameras recording at a given bitrate need over a
 * number of days, and how many days a chosen disk capacity lasts. Picking a quality or a frame
 * rate sets bitrate to quality factor × frame rate and writes it into the bitrate field, which the
 * user may then overwrite. calculate reads the count, days, hours and bitrate fields, applies the
 * codec reduction to get effectiveBitrate, and shows the total through computeSizeGb.
 * updateDayCounts then divides the chosen capacity by one day's size. effectiveBitrate must be set
 * before computeSizeGb runs, and totalSize stays 0 until the first calculation, which keeps
 * updateDayCounts idle.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.Controller.NumberRangeFilter;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;

public class HddComputeActivity extends AppCompatActivity implements com.r0adkll.slidr.model.SlidrListener {

    @BindView(R.id.count)
    CustomEditText2 countEditText;
    @BindView(R.id.quality)
    CustomEditText2 qualityEditText;
    @BindView(R.id.days)
    CustomEditText2 daysEditText;
    @BindView(R.id.hours)
    CustomEditText2 hoursEditText;
    @BindView(R.id.bitrate)
    CustomEditText2 bitrateEditText;
    @BindView(R.id.frameRate)
    CustomEditText2 frameRateEditText;
    @BindView(R.id.hddCapacity)
    CustomEditText2 hddCapacityEditText;
    @BindView(R.id.codec)
    CustomEditText2 codecEditText;
    @BindView(R.id.totalTextView)
    TextView totalTextView;
    @BindView(R.id.dayCounts)
    TextView dayCounts;
    @BindView(R.id.submit)
    CustomButton submitButton;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.requiredStorageLayout)
    RelativeLayout requiredStorageLayout;
    @BindView(R.id.dayCountsLayout)
    RelativeLayout dayCountsLayout;
    /**
     * Bitrate per frame for the chosen quality. It starts at 34, the value of the first dialog
     * entry, so 34 × 25 fps gives the initial bitrate of 850.
     */
    long qualityFactor = 34;
    long frameRate = 25;
    /**
     * Holds quality × frame rate after updateBitrate and the parsed field value after calculate.
     */
    long bitrate = 0;
    /**
     * These defaults are written into their fields by InitialValuesThread. calculate reads the
     * fields, not these members.
     */
    int hours = 24;
    int count = 1;
    int days = 1;
    /**
     * Holds either h264_code or h265_code. calculate compares it with h265_code to decide whether
     * to apply the reduction.
     */
    int codecSelection = 1;
    int h264_code = 1;
    int h265_code = 2;
    /**
     * Indexed by the row picked from R.array.hdd_capacity_items, so both must list capacities in
     * the same order. A row past index 7 throws, and the dialog listener catches it.
     */
    int[] hddCapacities = {512, 1024, 2048, 3072, 4096, 5120, 8192, 12288};
    /**
     * Starts at the value of hddCapacities[0], while the field shows items[0].
     */
    double hddCapacity = 512;
    /**
     * The total that is shown, in GB or TB. A value of 0 means nothing has been calculated yet,
     * which updateDayCounts checks.
     */
    double totalSize = 0;
    /**
     * The bitrate after the codec reduction. calculate writes it and computeSizeGb reads it.
     */
    long effectiveBitrate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged. The activity stays open with whatever was set up
        // before the failure.
        try {
            setContentView(R.layout.activity_disk_compute);
            com.r0adkll.slidr.model.SlidrConfig.Builder settings = new com.r0adkll.slidr.model.SlidrConfig.Builder();
            settings.listener(this);
            // Attaches Slidr with this activity as the listener, so onSlideStateChanged can hide
            // the keyboard.
            Slidr.attach(this, settings.build());

            // Must follow setContentView so the bound views exist. Every use of a field below
            // depends on this binding.
            ButterKnife.bind(this);
            toolbar.setOnBackListener(new CustomToolbar.BackListener() {
                @Override
                public void onBack() {
                    finish();
                }
            });
            setQualityText(getResources().getString(R.string.d_one));
            setupHddCapacityField();
            // The fps is set to 25 before updateBitrate, so the first bitrate is 34 × 25 = 850.
            setFrameRate(25);
            updateBitrate();
            setupCodecField();
            // Fills count 1, days 1, hours 24, bitrate 850 and fps 25. The texts are set inside
            // start(), on this thread, right after super.start().
            new InitialValuesThread().start();
            // Focus starts on count, the head of the Next chain below.
            countEditText.getEditText().requestFocus();
            countEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Next moves focus along count, then days, then hours, then bitrate.
                    // Returning true consumes every action.
                    if (actionId == EditorInfo.IME_ACTION_NEXT)
                        daysEditText.getEditText().requestFocus();
                    return true;
                }
            });
            daysEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_NEXT)
                        hoursEditText.getEditText().requestFocus();
                    return true;
                }
            });
            hoursEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT)
                        bitrateEditText.getEditText().requestFocus();
                    return true;
                }
            });
            // NumberRangeFilter gets the bounds 1 to 365 for days and 1 to 24 for hours.
            // setFilters replaces any filters the field already had.
            daysEditText.getEditText().setFilters(new InputFilter[]{new NumberRangeFilter("1", "365")});
            hoursEditText.getEditText().setFilters(new InputFilter[]{new NumberRangeFilter("1", "24")});
            bitrateEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Pressing done on the bitrate field runs the calculation.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        calculate();
                    }
                    return true;
                }
            });
            // The bitrate field gets the bounds 1 to 20480.
            bitrateEditText.getEditText().setFilters(new InputFilter[]{
                    new NumberRangeFilter("1", "20480")
            });
            // Opens a list of ten quality titles. Their order must match the case numbers below.
            qualityEditText.setOnClick(new CustomEditText2.OnClickCallback() {
                @Override
                public void onClick() {
                    Resources res = getResources();
                    final CustomDialog dialog = new CustomDialog(HddComputeActivity.this);
                    final String[] itemTitles = {
                            res.getString(R.string.d_one), res.getString(R.string._1mp),
                            res.getString(R.string._1_3mp), res.getString(R.string._2mp),
                            res.getString(R.string._3mp), res.getString(R.string._4mp),
                            res.getString(R.string._5mp), res.getString(R.string._6mp),
                            res.getString(R.string._8mp), res.getString(R.string._12mp)
                    };

                    dialog.setItemTitles(itemTitles);
                    dialog.setOnItemClickListener(new CustomDialog.ItemSelectListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Adding 1 turns the 0-based row into cases 1 to 10. Rows 4 to 6 share
                            // the factor 137, and a row with no case keeps the old factor. For
                            // example, row 6 is case 7 and gives 205, and at 25 fps updateBitrate
                            // then writes 5125.
                            switch (position + 1) {
                                case 1:
                                    qualityFactor = 34;
                                    break;
                                case 2:
                                    qualityFactor = 64;
                                    break;
                                case 3:
                                    qualityFactor = 68;
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    qualityFactor = 137;
                                    break;
                                case 7:
                                    qualityFactor = 205;
                                    break;
                                case 8:
                                    qualityFactor = 273;
                                    break;
                                case 9:
                                    qualityFactor = 546;
                                    break;
                                case 10:
                                    qualityFactor = 819;
                                    break;
                            }
                            // Every pick rewrites the bitrate field, which overwrites any value
                            // the user typed.
                            setQualityText(itemTitles[position]);
                            updateBitrate();

                        }
                    });
                    dialog.setHeaderTitle(getResources().getString(R.string.select_quality));
                    dialog.show();
                }
            });
            frameRateEditText.setOnClick(new CustomEditText2.OnClickCallback() {
                @Override
                public void onClick() {
                    final CustomDialog dialog = new CustomDialog(HddComputeActivity.this);
                    ArrayList<String> items = new ArrayList<>();
                    // The rows read 1 to 25, so row p maps to p + 1 fps.
                    for (int i = 1; i < 26; i++)
                        items.add("" + i);
                    dialog.setItems(items);
                    dialog.setOnItemClickListener(new CustomDialog.ItemSelectListener() {
                        @Override
                        public void onItemClick(int position) {
                            setFrameRate(position + 1);
                            // Recomputes the bitrate with the current quality factor. For example,
                            // factor 34 at 10 fps gives 340.
                            updateBitrate();
                        }
                    });
                    dialog.show();
                }
            });

            // The submit button and the Done action on the bitrate field both lead to calculate.
            submitButton.setOnclickListener(new CustomButton.OnClickCallback() {
                @Override
                public void onClick() {
                    calculate();
                }
            });
        }catch (Exception e){
            new AppUtils().logException(e);
        }
    }

    /**
     * Shows how many days the chosen capacity lasts: hddCapacity divided by one day's size,
     * rounded. With capacity 512 and the default 850 bitrate at 24 hours for one camera, one day
     * is 9.1584, so 512 / 9.1584 ≈ 55.9 shows 56. It returns before writing anything while
     * totalSize is 0.
     */
    private void updateDayCounts() {
        double sizeGb = computeSizeGb(1);
        if(totalSize == 0)
            return;
        dayCounts.setText((int) Math.round(hddCapacity / sizeGb) + "");

    }

    /**
     * The bitrate is parsed from the field, which quality and frame rate fill with quality × frame
     * rate and the user may overwrite.
     */
    private void calculate(){

        // An empty count, days, hours or bitrate field gives no result.
        if (countEditText.getText().isEmpty() || daysEditText.getText().isEmpty() || hoursEditText.getText().isEmpty() || bitrateEditText.getText().isEmpty())
            return;
        // The bitrate is parsed again here so that a typed value wins over quality × frame rate.
        // The H.265 reduction is computed in long arithmetic and truncates: 850 gives 850 − 340 =
        // 510, and 855 gives 855 − 342 = 513.
        bitrate = Long.parseLong(bitrateEditText.getText());
        // H.265 uses 40% less bitrate than H.264
        if (codecSelection == h265_code)
            effectiveBitrate = bitrate - (40 * bitrate / 100);
        else
            effectiveBitrate = bitrate;

                            // computeSizeGb reads effectiveBitrate, so effectiveBitrate must be
                            // set first. The fields were checked non-empty above.
                            final double sizeGb = computeSizeGb(Double.parseDouble(daysEditText.getText()));

                            // runOnUiThread runs the Runnable at once when called on the UI
                            // thread, which is where the button and editor callbacks call it from.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String unit;
                                    // Reset before the unit is chosen. updateDayCounts reads it
                                    // afterwards.
                                    totalSize = 0;


                                    // Above 1024 GB the total switches to TB, so 2048 GB shows
                                    // 2.00 with the terabyte unit. Exactly 1024 stays in GB.
                                    if(sizeGb > 1024) {
                                        totalSize = sizeGb / 1024;
                                        unit = getString(R.string.trabyte);
                                    }
                                    else {
                                        totalSize = sizeGb;
                                        unit = getString(R.string.gigabyte);
                                    }



                                    // Called after totalSize is set, so its zero guard passes
                                    // unless the size itself is 0.
                                    updateDayCounts();
                                    // %.2f formats the number with the default locale.
                                    totalTextView.setText(String.format("%.2f",totalSize) + " " + unit);
                                    AppUtils.hideKeyboardFromView(HddComputeActivity.this, HddComputeActivity.this.getWindow().getDecorView().getRootView());
                                    // Both result rows become visible only after a calculation
                                    // gets this far.
                                    dayCountsLayout.setVisibility(View.VISIBLE);
                                    requiredStorageLayout.setVisibility(View.VISIBLE);
                                }
                            });

    }
    // recorded size in gigabytes of all cameras over the given number of days
    private double computeSizeGb(double days){
        // effectiveBitrate / 8 is long division done before widening to double. So 850 gives 106
        // rather than 106.25, and 106 × 3600 = 381600.
        double day_movie_size_gb = effectiveBitrate / 8 * 3600;
        // The result is multiplied by hours, count and days and divided by 1,000,000. For example,
        // 381600 × 24 × 1 × 1 / 1e6 = 9.1584. The hours and count fields are read directly, so
        // both must hold numbers.
        day_movie_size_gb = (day_movie_size_gb * Double.parseDouble(hoursEditText.getText()) * Double.parseDouble(countEditText.getText()) * days) / 1000000;
        return day_movie_size_gb;
    }

    /**
     * Sets both the bitrate member and the bitrate field to quality factor × frame rate.
     */
    private void updateBitrate() {
        bitrate = qualityFactor * frameRate;
        bitrateEditText.getEditText().setText("" + bitrate);
    }

    /**
     * Starts as H.264, matching the initial h264_code in codecSelection. Row 0 selects H.264 and
     * row 1 selects H.265, and each pick sets both the code and the shown name.
     */
    private void setupCodecField() {

        codecEditText.setText("H.264");
        codecEditText.setOnClick(new CustomEditText2.OnClickCallback() {
            @Override
            public void onClick() {
                CustomDialog customDialog = new CustomDialog(HddComputeActivity.this);
                String[] items = {
                        getString(R.string.h_264), getString(R.string.h_265)
                };
                customDialog.setItemTitles(items);
                customDialog.setOnItemClickListener(new CustomDialog.ItemSelectListener() {
                    @Override
                    public void onItemClick(int position) {

                        switch (position) {
                            case 0:
                                codecSelection = h264_code;
                                codecEditText.setText(getResources().getString(R.string.h_264));
                                break;
                            case 1:
                                codecSelection = h265_code;
                                codecEditText.setText(getResources().getString(R.string.h_265));
                                break;
                        }
                    }
                });
                customDialog.show();
            }
        });
    }

    /**
     * Stores the fps and mirrors it in the field. It leaves bitrate untouched, so callers follow
     * it with updateBitrate.
     */
    private void setFrameRate(int fps) {

        frameRate = fps;
        frameRateEditText.setText("" + frameRate);
    }

    private void setQualityText(String text) {
        qualityEditText.setText(text);

    }

    /**
     * Picking row p shows items[p], sets hddCapacity to hddCapacities[p] and refreshes the day
     * count.
     */
    private void setupHddCapacityField() {
        final String[] items = getResources().getStringArray(R.array.hdd_capacity_items);
        hddCapacityEditText.setText(items[0]);
        hddCapacityEditText.setOnClick(new CustomEditText2.OnClickCallback() {
            @Override
            public void onClick() {

                final CustomDialog dialog = new CustomDialog(HddComputeActivity.this);
                dialog.setItemTitles(items);
                dialog.show();
                dialog.setOnItemClickListener(new CustomDialog.ItemSelectListener() {
                    @Override
                    public void onItemClick(int position) {

                        // An exception from the array lookup, or from updateDayCounts parsing the
                        // hours or count field, is logged, and the dialog still closes.
                        try {
                            new AppUtils().logError(position + "");
                            hddCapacityEditText.setText(items[position]);
                            hddCapacity = hddCapacities[position];
                            new AppUtils().logError(hddCapacity + "");
                            dialog.hide();
                            updateDayCounts();
                        } catch (Exception e) {
                            new AppUtils().logError(e.getLocalizedMessage());
                            dialog.hide();
                        }

                    }
                });
            }
        });
    }


    /**
     * This callback and the next two are empty or constant. Only onSlideStateChanged acts.
     */
    @Override
    public void onSlideChange(float v) {

    }

    @Override
    public boolean onSlideClosed() {
        return false;
    }

    @Override
    public void onSlideOpened() {

    }

    /**
     * Hides the soft keyboard whenever the swipe state changes.
     */
    @Override
    public void onSlideStateChanged(int i) {
        AppUtils.hideKeyboardFromView(HddComputeActivity.this, HddComputeActivity.this.getWindow().getDecorView().getRootView());

    }

    /**
     * The field texts are set in start() on the calling thread. The thread that super.start()
     * launches has no overridden run.
     */
    private class InitialValuesThread extends Thread {

        @Override
        public synchronized void start() {
            super.start();
            countEditText.getEditText().setText(count + "");
            daysEditText.getEditText().setText(days + "");
            hoursEditText.getEditText().setText(hours + "");
            bitrateEditText.getEditText().setText(bitrate + "");
            frameRateEditText.getEditText().setText(frameRate + "");
        }
    }
}
