/*
 * Single callback taking a position and a Bundle of extra values for the click.
 */
package ir.bratarex.yamchi.model;

import android.os.Bundle;

public interface AttachmentClickListener {

    void onItemClick(int position, Bundle params);
}
