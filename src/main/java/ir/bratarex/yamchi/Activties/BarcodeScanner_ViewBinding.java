/*
 * Fills the six view fields of BarcodeScanner from the given root view, matching each field to its
 * layout id and required class. A missing id or a class mismatch makes the lookup throw, with the
 * field named in the message. The overlay field relativeLayout is bound from the id "view". unbind
 * is empty, so every field stays set.
 */
package ir.bratarex.yamchi.Activties;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.budiyev.android.codescanner.CodeScannerView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class BarcodeScanner_ViewBinding implements Unbinder {
    public BarcodeScanner_ViewBinding(BarcodeScanner target, View source) {
        target.codeScannerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'codeScannerView'", CodeScannerView.class);
        target.relativeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view, "field 'relativeLayout'", RelativeLayout.class);
        target.refresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ToolbarButton.class);
        target.clipboard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.clipboard, "field 'clipboard'", ToolbarButton.class);
        target.textView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    }

  @Override
  public void unbind() {
  }
}
