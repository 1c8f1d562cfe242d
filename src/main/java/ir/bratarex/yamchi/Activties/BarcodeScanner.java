/*
 * Scans barcodes with the back camera and shows the decoded text in an overlay that has refresh
 * and copy buttons. setupScanner configures a CodeScanner over the bound preview view and
 * registers decode and error callbacks that post their UI work to the main thread. It also wires
 * the buttons and starts the preview. scannedText is the state shared between the decode callback
 * and the copy button. The preview is released in onPause and started again in onResume, so camera
 * use follows the activity's visibility.
 */
package ir.bratarex.yamchi.Activties;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class BarcodeScanner extends AppCompatActivity {

    @BindView(R.id.scannerView)
    CodeScannerView codeScannerView;
    @BindView(R.id.view)
    RelativeLayout relativeLayout;
    @BindView(R.id.refresh)
    ToolbarButton refresh;
    @BindView(R.id.clipboard)
    ToolbarButton clipboard;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    CodeScanner codeScanner;
    /**
     * Holds the last decoded text. It is null until the first decode, and refresh does not clear
     * it, so copying after a refresh still copies the previous scan.
     */
    String scannedText;

    /** method is used for setup scanner */
    private void setupScanner(){

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Created after ButterKnife.bind so that codeScannerView is already set. Every setting
        // below is applied before the first startPreview.
        codeScanner = new CodeScanner(this, codeScannerView);
        codeScanner.setCamera(CodeScanner.CAMERA_BACK);
        codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        codeScanner.setAutoFocusMode(AutoFocusMode.CONTINUOUS);
        codeScanner.setAutoFocusEnabled(true);

        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                try {
                    // Views may only be touched on the main thread, so the text and overlay are
                    // updated inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scannedText = result.getText();
                            textView.setText(scannedText);
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                    });

                }catch (Exception e){
                    new AppUtils().logException(e);
                }
            }
        });

        codeScanner.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(Exception e) {
                // Like the decode callback, this may run off the main thread, where no dialog can
                // be made, so the dialog is shown from the UI thread.
                runOnUiThread(new Runnable() {
                @Override
                public void run() {
                final CustomDialog dialog = new CustomDialog(BarcodeScanner.this);
                dialog.setHeaderTitle(getResources().getString(R.string.error));
                dialog.setDescription(getResources().getString(R.string.the_scanned_barcode_not_valid));
                // Cancelling the error dialog calls startPreview(), the same call used on refresh and on
                // resume.
                dialog.setOnCancelListener(new CustomDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        codeScanner.startPreview();
                    }
                });
                dialog.show();
                // The submit button is hidden and the cancel button takes the submit label. The
                // one visible button therefore cancels the dialog, which restarts the preview.
                dialog.getFooter().hideSubmit();
                dialog.getFooter().setCancelText(getResources().getString(R.string.submit));
                }
                });
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click already runs on the main thread, so runOnUiThread executes this at once.
                // INVISIBLE keeps the overlay's layout space.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        relativeLayout.setVisibility(View.INVISIBLE);
                    }
                });
                codeScanner.startPreview();
                textView.setText(null);
            }
        });

        clipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before any decode, scannedText is null and is passed on as it is.
                new AppUtils().copyToClipboard(getApplicationContext(), scannedText);
            }
        });

        codeScanner.startPreview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_barcode_scanner);
        ButterKnife.bind(this);

        // Attaches Slidr's swipe-to-close behaviour to this activity.
        com.r0adkll.slidr.Slidr.attach(this);

        setupScanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseResources() in onPause is paired with startPreview() in onResume, which also runs
        // after a pause without a stop. At launch the preview setupScanner started is kept.
        codeScanner.releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        codeScanner.startPreview();
    }
}
