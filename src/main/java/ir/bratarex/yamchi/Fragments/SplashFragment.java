/*
 * Plays a bundled video in a VideoView as soon as the splash view is inflated.
 */
package ir.bratarex.yamchi.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchishop.R;

public class SplashFragment extends Fragment {
    View rootView;
    @BindView(R.id.videoView)
    VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_splash, container, false);
            ButterKnife.bind(this, rootView);
            // The URI is built from this app's package name and a fixed numeric resource id, so it
            // resolves only while that id names a raw resource in the build.
            String uriPath = "android.resource://" + getActivity().getPackageName() + "/2131755008";
            videoView.setVideoURI(Uri.parse(uriPath));
            videoView.start();

        } catch (Exception e) {
            // Failures in inflating, binding or playback are only logged, and rootView is returned
            // even if inflation failed.
            new AppUtils().logError(e.getLocalizedMessage());
        }
        return rootView;
    }
}
