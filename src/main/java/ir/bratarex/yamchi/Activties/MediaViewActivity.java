/*
 * Shows one gallery image full screen with its description, lets the user edit that description
 * and hands the final text back to the caller. onCreate attaches swipe-to-close, binds the views
 * and calls loadImage, which reads the image path, description and row id from the launching
 * intent. Saving an edit writes the description column of the image_gallery row with that id, then
 * updates the on-screen text. The back arrow, system back and a swipe close each call saveResult
 * first, so the caller receives the current description and the position it passed in.
 */
package ir.bratarex.yamchi.Activties;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;

import ir.bratarex.yamchi.Adapters.ActivityHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jsibbold.zoomage.ZoomageView;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class MediaViewActivity extends AppCompatActivity implements SlidrListener {
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.imageView)
    ZoomageView imageView;
    @BindView(R.id.descriptionTextView)
    TextView description;
    @BindView(R.id.descriptionLayout)
    RelativeLayout descriptionLayout;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.progressView)
    ProgressBar progressView;
    @BindView(R.id.errorTextView)
    TextView errorTextView;
    @BindView(R.id.editButton)
    ToolbarButton editButton;
    @BindView(R.id.backArrowClickable)
    ToolbarButton backArrowClickable;
    /**
     * Row id of the shown image in the image_gallery table. It stays 0 until loadImage reads the
     * "id" extra, and updateDescription uses it in its where clause.
     */
    int imageId = 0;
    View.OnClickListener editListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_view);
        SlidrConfig.Builder config = new SlidrConfig.Builder();
        // Passing this activity as the listener makes onSlideClosed run on a swipe close, so the
        // result is set there as it is for the other exits.
        config.listener(this);
        Slidr.attach(this, config.build());
        // Views are bound only after setContentView, so the fields below can be used from here on.
        ButterKnife.bind(this);
        relativeLayout.setClickable(false);
        //checking if user can edit the description.
        if (editListener != null) {
            editButton.setVisibility(View.VISIBLE);
        }
        // Any exception thrown while setting up or loading is shown to the user as a short toast
        // with the exception text, and the screen stays open.
        try {
            ActivityHelper.setup(this);
            loadImage();
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new dialog that holds an edit field inflated from its own
                    // layout.
                    final CustomDialog dialog = new CustomDialog(MediaViewActivity.this);
                    View editView = View.inflate(MediaViewActivity.this, R.layout.dialog_gallery_edit_layout, null);
                    final CustomEditText2 editText = editView.findViewById(R.id.editText);
                    dialog.setCustomView(editView);
                    dialog.setHeaderTitle(getResources().getString(R.string.edit));
                    dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                        @Override
                        public void onSubmit() {
                            // When the field fails its own validation, the dialog stays open and
                            // nothing is saved.
                            if (editText.checkValid()) {
                                updateDescription(editText.getText());
                                dialog.dismiss();
                            }

                        }
                    });
                    dialog.show();
                    // The field is filled with the current description after the dialog is shown,
                    // and its text direction is set to right-to-left.
                    editText.getEditText().setText(description.getText());
                    editText.getEditText().setTextDirection(View.TEXT_DIRECTION_RTL);
                }
            });
            backArrowClickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result is set before finish so that it is delivered to the caller.
                    saveResult();
                    MediaViewActivity.this.finish();
                }
            });

        } catch (Exception exception) {
            Toast.makeText(getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //loading image here.
    public void loadImage() {
        // Reads three extras from the launching intent: the text to show, a file path for the
        // image and the gallery row id. The intent must carry extras, since getExtras is used
        // without a check.
        description.setText(getIntent().getExtras().getString("description"));
        String imagePath = getIntent().getExtras().getString("image");
        imageId = getIntent().getExtras().getInt("id");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The file is first decoded in full into an ARGB_8888 bitmap. BitmapFactory returns null
        // when the file cannot be decoded.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
        try {
            // Glide then scales the bitmap down to fit within 720 by 720 pixels before it is shown
            // in the zoomable view.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(bmp)
                    .override(720, 720);
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure the spinner is replaced by the error text, and the Glide message
                    // is logged.
                    progressView.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.VISIBLE);
                    new AppUtils().logError(e.getMessage());
                    // Returning false from either callback lets Glide go on and update the target
                    // itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    errorTextView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    return false;
                }
            });
            requestBuilder.into(imageView);
        } catch (Exception exception) {

        }
    }

    @Override
    public void onBackPressed() {
        // saveResult runs before super so the result is already set when the activity finishes.
        saveResult();
        super.onBackPressed();
    }

    //returns the description and position as the activity result
    private void saveResult() {
        // The position extra is copied unchanged from the launching intent, so the caller can tell
        // which item the returned text belongs to. The text is whatever the description view
        // shows, edited or not.
        Intent intent = new Intent()
                .putExtra("description", description.getText().toString())
                .putExtra("position", getIntent().getExtras().getInt("position"));
        MediaViewActivity.this.setResult(RESULT_OK, intent);
    }

    @Override
    public void onSlideChange(float slideOffset) {

    }

    @Override
    public void onSlideOpened() {

    }

    @Override
    public boolean onSlideClosed() {
        // Returning false leaves finishing the activity to Slidr.
        saveResult();
        return false;
    }

    @Override
    public void onSlideStateChanged(int newState) {

    }

    private void updateDescription(String text) {
        ContentValues contentValues = new ContentValues();
        // Only the description column is written, in the row matched by imageId.
        contentValues.put("description", text);
        SQLiteDatabase database = new AppUtils().openDatabase(MediaViewActivity.this);
        database.update("image_gallery", contentValues, "id=?", new String[]{String.valueOf(imageId)});
        AppUtils.hideKeyboardFromView(getApplicationContext(), getWindow().getDecorView().getRootView());
        // Updating the view here is what makes saveResult return the edited text.
        description.setText(text);
    }

}
