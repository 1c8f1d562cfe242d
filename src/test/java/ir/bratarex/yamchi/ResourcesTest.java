/*
 * Checks under Robolectric that every layout resource inflates and that the shared custom views
 * read their XML attributes, survive repeated state changes and measure to a nonzero size. Each
 * test starts a plain AppCompatActivity through setup() so views get an activity context. Views
 * are then built either through LayoutInflater or through their (Context, AttributeSet)
 * constructors, fed attribute sets from Robolectric.buildAttributeSet(). The tests share no state;
 * the number picker check relies on ShadowDialog recording the last dialog shown.
 */
package ir.bratarex.yamchi;

import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomNoItemShowing;
import ir.bratarex.yamchi.CustomViews.CustomNumberPickers.CustomNumberPicker;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.FooterItemView;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Every layout of the app (src/main/res/layout) inflates with the app's theme and custom views. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // A started activity supplies the context, so inflation resolves theme attributes from the
        // activity rather than from the application.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // Paths are relative to the working directory; list() returns null when the path is not a
        // directory, so the test must run with the module as its working directory.
        for (String file : new File("src/main/res/layout").list()) {
            // The file name minus its extension is the R.layout field name; for example
            // "activity_main.xml" becomes "activity_main".
            String name = file.replace(".xml", "");
            try {
                // getField throws NoSuchFieldException for a file with no matching R.layout entry,
                // and that is recorded like an inflation error. The FrameLayout parent with
                // attachToRoot false lets the root's layout attributes resolve without attaching
                // the view.
                View view = inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
                if (view == null) failed.add(name);
            } catch (Exception e) {
                // Failures are collected rather than thrown, so one run reports every broken
                // layout together with its exception text.
                failed.add(name + ": " + e);
            }
        }
        // Comparing against an empty list makes a failing assertion print the whole list of
        // failures.
        assertEquals(new ArrayList<String>(), failed);
    }

    /** The shared views read their layout attributes; sizes at a density above 1. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void sharedViewsTakeTheirLayoutAttributes() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet panel = Robolectric.buildAttributeSet().addAttribute(R.attr.cnis_3_title, "Nothing yet").build();
        // A null prefix with the full class name makes createView call the view's (Context,
        // AttributeSet) constructor directly.
        View empty = LayoutInflater.from(activity).createView(CustomNoItemShowing.class.getName(), null, panel);
        assertEquals("Nothing yet", ((TextView) empty.findViewById(R.id.titleTextView)).getText().toString());

        FooterItemView footer = new FooterItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fiv_2_leftTextSize, "12sp").build());
        // At xhdpi the density is 2, so 12sp at the default font scale is 24 pixels; at density 1
        // the result would equal the sp number and would not show whether the unit was converted.
        assertEquals(24f, ((TextView) footer.findViewById(R.id.textView1)).getTextSize(), 0.01f);

        CustomEditText2 amount = new CustomEditText2(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cet2_13_numberFormat, "true").build());
        amount.getEditText().setText("1234567");
        // With number formatting on, the text is grouped by thousands: 1234567 reads back as
        // 1,234,567.
        assertEquals("1,234,567", amount.getText());

        CustomEditText lines = new CustomEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cet_13_singleLine, "true").build());
        assertEquals(1, lines.getEditText().getMaxLines());
        // Turning single line off is expected to raise the limit to 10 lines rather than leave it
        // at 1.
        lines.setSngileLine(false);
        assertEquals(10, lines.getEditText().getMaxLines());
    }

    /** The shared views change state as asked, however often, and size to their content. */
    @Test
    public void sharedViewsChangeStateAndSizeToTheirContent() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet none = Robolectric.buildAttributeSet().build();
        CustomEditText search = new CustomEditText(activity, none);
        search.setEnableState(false);
        assertFalse(search.getEditText().isEnabled());
        CustomEditText2 field = new CustomEditText2(activity, none);
        field.setEnableState(false);
        assertFalse(field.getEditText().isEnabled());

        // Two failed loads in a row, and loading while the layout is not attached.
        MultiLayout layout = new MultiLayout(activity, none);
        layout.showError();
        layout.showError();
        layout.showEmpty();
        layout.showEmpty();
        layout.showLoading();
        layout.showLoading();
        // Six calls across three states must leave exactly one child, so each call replaces the
        // shown child instead of adding another.
        assertEquals(1, layout.getChildCount());

        CustomButton button = new CustomButton(activity, none);
        button.setButtonClickable(false);
        button.setButtonClickable(true);
        // ShadowToast returns null when no toast was shown during this test, so toggling
        // clickability must stay silent.
        assertNull(ShadowToast.getLatestToast());
        // Once clickable again, the title is expected to be white.
        assertEquals(Color.WHITE, button.getTitleTextView().getCurrentTextColor());
        // AT_MOST lets each view choose its own size up to 1000 pixels, so a positive result shows
        // it sizes to its content instead of collapsing to zero.
        int wrap = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        button.measure(wrap, wrap);
        assertTrue(button.getMeasuredHeight() > 0);

        CustomNumberPicker picker = new CustomNumberPicker(activity, none);
        picker.measure(wrap, wrap);
        assertTrue(picker.getMeasuredWidth() > 0 && picker.getMeasuredHeight() > 0);
        // The typed value is confirmed with no listener set: the dialog closes.
        picker.findViewById(R.id.textLayout).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        EditText value = dialog.getEditText().getEditText();
        value.setText("3");
        // Sends the keyboard's done action straight to the field; with no listener set, the dialog
        // must still close and keep the typed value.
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(dialog.isShowing());
        // The zero third argument makes this a floating-point comparison with no tolerance.
        assertEquals(3, picker.getCount(), 0);
    }
}
