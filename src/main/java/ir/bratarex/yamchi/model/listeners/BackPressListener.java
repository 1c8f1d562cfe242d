/*
 * Both methods are default, so an implementer that overrides neither ignores the back key
 * entirely.
 */
package ir.bratarex.yamchi.model.listeners;

/**
 * Back-key listener for dialogs (CustomBottomSheetFragment calls onBackPressed) and fragments
 * (BackPressFragment calls goHome). An implementer overrides the one its host calls; goHome falls
 * back to onBackPressed, so a fragment that handles only onBackPressed still gets the key.
 */
public interface BackPressListener {

    default void onBackPressed() {
    }

    default void goHome() {
        onBackPressed();
    }
}
