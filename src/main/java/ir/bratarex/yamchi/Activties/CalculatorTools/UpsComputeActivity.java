/*
 * Computes a battery requirement as power × support time ÷ voltage, shown in amperes, plus voltage
 * ÷ 12 as a whole number of batteries. The submit button and the Done action on the voltage field
 * both call calculate. calculate hides the results, validates all fields, and only then parses the
 * inputs and shows the results. Slidr is attached for swiping, and any change in swipe state hides
 * the keyboard.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class UpsComputeActivity extends AppCompatActivity implements com.r0adkll.slidr.model.SlidrListener {

    @BindView(R.id.power)
    CustomEditText2 power;
    @BindView(R.id.supportTime)
    CustomEditText2 supportTime;
    @BindView(R.id.voltage)
    CustomEditText2 voltage;
    @BindView(R.id.submit)
    CustomButton submitButton;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.totalTextView)
    TextView totalTextView;
    @BindView(R.id.totalBattery)
    TextView totalBattery;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup exceptions are logged instead of ending the activity. Views bound before the
        // failure keep working.
        try {
            setContentView(R.layout.activity_ups_compute);
            com.r0adkll.slidr.model.SlidrConfig.Builder settings = new com.r0adkll.slidr.model.SlidrConfig.Builder();
            settings.listener(this);
            Slidr.attach(this, settings.build());
            ButterKnife.bind(this);
            toolbar.setOnBackListener(new CustomToolbar.BackListener() {
                @Override
                public void onBack() {
                    finish();
                }
            });
            submitButton.setOnclickListener(new CustomButton.OnClickCallback() {
                @Override
                public void onClick() {
                    calculate();
                }
            });

            voltage.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Pressing done on the voltage field runs the calculation.
                    if (actionId == EditorInfo.IME_ACTION_DONE)
                        calculate();
                    return true;
                }

            });
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    /**
     * Returns true only when every field's checkValid returns true. All three fields are checked.
     */
    private boolean validateInputs() {

        // The plain & operator, not &&, is what makes each field run its own check.
        if (power.checkValid() & supportTime.checkValid() & voltage.checkValid())
            return true;

        return false;
    }

    private void calculate() {

        // The results are hidden first, so invalid input leaves no stale result on screen.
        contentLayout.setVisibility(View.GONE);
        if (validateInputs()) {
            AppUtils.hideKeyboardFromView(UpsComputeActivity.this, UpsComputeActivity.this.getWindow().getDecorView().getRootView());
            String unit;
            // These locals shadow the view fields, which are reached through
            // UpsComputeActivity.this.
            double power = Double.parseDouble(UpsComputeActivity.this.power.getText());
            double supportTime = Double.parseDouble(UpsComputeActivity.this.supportTime.getText());
            double voltage = Double.parseDouble(UpsComputeActivity.this.voltage.getText());
            // For example, power 600, time 2 and voltage 24 give 600 × 2 / 24 = 50, shown as 50.00
            // with the ampere unit. The battery count is cast to int, so it truncates: 24 V gives
            // 2 and 18 V gives 1.
            double totalPower = power * supportTime / voltage;
            unit = getString(R.string.ampere);
            totalTextView.setText(String.format("%.2f", totalPower) + " " + unit);
            // number of 12 V batteries
            totalBattery.setText(((int) (voltage / 12)) + "");
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty callbacks required by the listener interface.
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
     * Hides the keyboard on any change in swipe state.
     */
    @Override
    public void onSlideStateChanged(int i) {
        AppUtils.hideKeyboardFromView(UpsComputeActivity.this, UpsComputeActivity.this.getWindow().getDecorView().getRootView());

    }
}
