/*
 * Assigns the VideoView with id videoView to SplashFragment's field, and the lookup throws if that
 * view is missing or has another type.
 */
package ir.bratarex.yamchi.Fragments;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;

import ir.bratarex.yamchishop.R;

public class SplashFragment_ViewBinding implements Unbinder {
    public SplashFragment_ViewBinding(SplashFragment target, View view) {
        target.videoView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.videoView, "field 'videoView'", VideoView.class);
    }

  @Override
  public void unbind() {
  }
}
