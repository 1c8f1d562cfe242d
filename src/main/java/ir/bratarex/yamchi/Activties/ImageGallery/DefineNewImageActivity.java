/*
 * Sets the screen's content to the activity_define_new_image layout, and marks the toolbar field
 * for view binding by its toolbar id.
 */
package ir.bratarex.yamchi.Activties.ImageGallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchishop.R;

public class DefineNewImageActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_new_image);
    }
}
