/*
 * Shows a Material bottom sheet dialog fragment themed with DialogStyle that opens fully expanded
 * and is pushed back to expanded whenever the user starts dragging it. The framework calls
 * onCreate, onCreateDialog and setupDialog before the view exists, and only onViewCreated stores
 * the root view that setupKeyListener then needs. A back-key release on that root view pops the
 * fragment back stack and then notifies an optional BackPressListener given through
 * setBackPressListener.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

public class CustomBottomSheetFragment extends BottomSheetDialogFragment {

    View rootView;
    boolean fullscreen = false;
    BackPressListener backPressListener;

    public void setFullscreen (boolean b) {
        this.fullscreen = b;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle only takes effect if it is called before the dialog is created, and that
        // happens later, in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept so that setupKeyListener can attach to it; calling setupKeyListener before this
        // point would dereference a null root view.
        rootView = view;
        setupKeyListener();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setFullscreen(fullscreen);

        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The sheet's behavior is configured on show, because the sheet container is looked up
        // inside the dialog's content.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // Even with zero delay the runnable runs on a later pass of the creating thread's
                // looper, after onShow has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // design_bottom_sheet is the container that the Material BottomSheetDialog
                        // wraps the content in; the casts assume the dialog is a
                        // BottomSheetDialog.
                        final BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet));

                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                            }

                            @Override
                            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                // keep the sheet expanded when the user starts dragging it
                                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }
                        });
                    }
                }, 0L);
            }
        });

        // Sets the hosting activity's window decor background, not the dialog's, to the
        // transparent color; getActivity() must be non-null at this point.
        View decorView = getActivity().getWindow().getDecorView();
        decorView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    public void setupKeyListener () {
        // The view must be focusable and focused to receive key events through its OnKeyListener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP of the back key is acted on and consumed; its ACTION_DOWN and all
                // other keys return false and go on to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, and with a null name
                    // this pops every entry on the back stack.
                    getFragmentManager().popBackStack(null, 1);
                    // With no listener set the call throws and the catch discards it, so the key
                    // is still reported as consumed.
                    try {
                        backPressListener.onBackPressed();
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void setBackPressListener(BackPressListener listener) {
        this.backPressListener = listener;
    }

}
