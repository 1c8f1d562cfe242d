package ir.bratarex.yamchi.model;

import android.os.Bundle;

/**
 * The adapters report a click through onItemClick, which passes it on to onAttachmentClick; a
 * listener overrides either one.
 */
public interface AttachmentClickListener {

    default void onItemClick(int position, Bundle params) {
        onAttachmentClick(position, params);
    }

    default void onAttachmentClick(int position, Bundle params) {
    }
}
