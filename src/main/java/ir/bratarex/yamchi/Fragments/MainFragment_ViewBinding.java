/*
 * Stores the FloatingActionButton with id fab in MainFragment's homeFAB field, and throws if the
 * layout lacks it or it has another type.
 */
package ir.bratarex.yamchi.Fragments;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchishop.R;

public class MainFragment_ViewBinding implements Unbinder {
    public MainFragment_ViewBinding(MainFragment fragment, View view) {
        fragment.homeFAB = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fab, "field 'homeFAB'", FloatingActionButton.class);
    }

  @Override
  public void unbind() {
  }
}
