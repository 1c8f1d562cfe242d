/*
 * Wraps a color picker and a preview panel whose background follows the picked color, both
 * inflated from one layout. The picker's change listener keeps the preview in sync while the user
 * picks, and setColor updates both from code; getColor reads the picker itself.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaredrummler.android.colorpicker.ColorPickerView;

import ir.bratarex.yamchishop.R;

public class CustomColorPickerView extends FrameLayout {

    @BindView(R.id.colorPickerView)
    ColorPickerView colorPickerView;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Starts at 0, which init paints onto the preview; setColor records the last requested color
     * here, while getColor reads the picker instead.
     */
    int color=0;

    public CustomColorPickerView(Context context) {
        super(context);
        init(null);
    }


    private void init(AttributeSet attrs) {
        View root = inflate(getContext(), R.layout.custom_color_picker_view, null);

        ButterKnife.bind(this, root);


        relativeLayout.setBackgroundColor(color);
        colorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                relativeLayout.setBackgroundColor(newColor);
            }
        });
        addView(root);
    }

    public int getColor() {
        return colorPickerView.getColor();
    }
    public void setColor(int color) {
        try {
            colorPickerView.setColor(color);
            relativeLayout.setBackgroundColor(color);
        }catch (Exception e) {
            e.getStackTrace();
        }
        finally {
            // Runs even when the picker throws on the color, so the field holds the requested
            // value either way.
            this.color=color;
        }

    }

}
