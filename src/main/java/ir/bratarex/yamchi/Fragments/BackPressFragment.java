/*
 * Turns the hardware back key into a call on a BackPressListener. Once its view exists, the view
 * takes key focus. When the back key is released, it pops the fragment back stack and then calls
 * the listener's goHome. Subclasses pass the listener in through setBackListener before the view
 * is created.
 */
package ir.bratarex.yamchi.Fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import ir.bratarex.yamchi.model.listeners.BackPressListener;

public class BackPressFragment extends Fragment {
    BackPressListener listener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Focus is needed for key events to reach this view's OnKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once, and returning true consumes
                // it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    {
                        getFragmentManager().popBackStack(null, 1);
                        // If no listener was set, the exception is caught and dropped, and the
                        // back press is still consumed.
                        try {
                            listener.goHome();
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setBackListener(BackPressListener listener) {
        this.listener = listener;
    }
}
