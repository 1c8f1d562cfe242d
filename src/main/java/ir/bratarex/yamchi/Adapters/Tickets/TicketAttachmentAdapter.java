/*
 * Shows a list of Attachment items in a RecyclerView, one row per attachment with its title, an
 * image that Glide loads from the attachment path, and a remove button. The caller passes the list
 * to the constructor and registers removeListener through setRemoveListener. Pressing remove opens
 * a confirmation dialog, and only a confirmed submit reports the row position to that listener.
 * The adapter never changes the list itself.
 */
package ir.bratarex.yamchi.Adapters.Tickets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.model.AttachmentClickListener;
import ir.bratarex.yamchi.model.Attachment;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class TicketAttachmentAdapter extends RecyclerView.Adapter<TicketAttachmentAdapter.viewHolder> {

    Context context;
    List<Attachment> attachments = new ArrayList<>();
    AttachmentClickListener removeListener;

    public TicketAttachmentAdapter(Context context, List<Attachment> attachments) {
        this.context = context;
        // The list is stored by reference, so getItemCount and binding read whatever the caller
        // later adds or removes, and the caller must notify the adapter after such changes.
        this.attachments = attachments;
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // A null title skips setText and leaves the view's current text in place.
        if (attachments.get(position).getTitle() != null)
            holder.titleTextView.setText(attachments.get(position).getTitle());

        try {
            RequestBuilder<Drawable> requestCreator = Glide.with(context).load(attachments.get(position).getPath());
            // The listener switches the CustomImageView between its no-image and image states.
            // Returning false in both callbacks keeps Glide's default handling, so on success the
            // drawable is still set into the target.
            requestCreator.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.imageView.showNoImage();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.imageView.showImage();
                    return false;
                }
            });
            // into starts the load into the inner ImageView, and Glide clears any earlier request
            // bound to the same view, so a recycled row stops loading the image of the attachment
            // it showed before.
            requestCreator.into(holder.imageView.getImageView());

            holder.remove.setOnclickListener(new CustomButton.OnClickCallback() {
                @Override
                public void onClick() {
                    // The adapter's context is cast to AppCompatActivity here, so the adapter must
                    // be built with an activity context.
                    CustomDialog dialog = new CustomDialog((AppCompatActivity) context);
                    dialog.setHeaderTitle(context.getResources().getString(R.string.remove));
                    dialog.setDescription(context.getResources().getString(R.string.remove_item_question));
                    dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                        @Override
                        public void onSubmit() {
                            // Passes the position given to this bind and a null second argument,
                            // and only after the user submits. removeListener must be set before
                            // then.
                            removeListener.onItemClick(position, null);
                        }
                    });
                    dialog.show();
                }
            });
        } catch (Exception e) {
            // Any exception while setting up the image load or the remove button is logged through
            // AppUtils, and the row stays partly bound instead of the list crashing.
            new AppUtils().logException(e);
        }
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params declared at the root of item_attachment are not
        // applied, and RecyclerView supplies its own defaults.
        View view = View.inflate(context, R.layout.item_attachment, null);
        return new viewHolder(view);
    }

    /**
     * Must be set before a user can confirm a removal. The listener receives the row's adapter
     * position.
     */
    public void setRemoveListener(AttachmentClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.imageView)
        CustomImageView imageView;
        @BindView(R.id.remove)
        CustomButton remove;

        public viewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
