/*
 * Inflates a fixed layout and hands the new root view to a ViewReadyListener inside onCreateView,
 * so the caller can fill the view from outside.
 */
package ir.bratarex.yamchi.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.bratarex.yamchishop.R;

public class BlankFragment extends Fragment {
    View rootView;
    private ViewReadyListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        // The callback must be set before the view is created; if it is not, the exception is
        // swallowed and the bare view is still returned.
        try {
            callback.onViewReady(rootView);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return rootView;
    }

    public void setCallback(ViewReadyListener callback) {
        this.callback = callback;
    }

    public interface ViewReadyListener {
        public void onViewReady(View rootView);
    }
}
