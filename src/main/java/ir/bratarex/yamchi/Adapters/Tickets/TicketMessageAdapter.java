/*
 * Shows the messages of one ticket as a chat and picks a sent or received row layout for each
 * message from TicketMessage.getType. getItemViewType passes that type to onCreateViewHolder,
 * which inflates the matching layout. onBindViewHolder casts the holder back by the same type and
 * fills in the sender, text, time and an optional attachment image. Tapping a sent message opens a
 * one-item menu and then a confirmation dialog, and a confirmed removal reports the position to
 * removeListener. The adapter never edits the list itself.
 */
package ir.bratarex.yamchi.Adapters.Tickets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import io.github.florent37.shapeofview.shapes.CircleView;

import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.model.AttachmentClickListener;
import ir.bratarex.yamchi.Models.TicketMessage;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class TicketMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<TicketMessage> messages = Collections.emptyList();
    AttachmentClickListener removeListener;

    public TicketMessageAdapter(Context context, List<TicketMessage> messages) {
        this.context = context;
        // Stored by reference, so later changes to the caller's list show up here, and the caller
        // must notify the adapter after them.
        this.messages = messages;
    }

    public void setRemoveListener(AttachmentClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The message's own type serves as the RecyclerView view type. Both onCreateViewHolder and
     * onBindViewHolder branch on it, and they handle only the values 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // view type 2: received message, 1: sent message
            if (holder.getItemViewType() == 2) {
                // The cast holds because onCreateViewHolder builds a ReceiveViewHolder for view
                // type 2.
                ReceiveViewHolder receiveViewHolder = (ReceiveViewHolder) holder;
                // Received rows show the sender's name, while sent rows always show the localized
                // "me" string.
                receiveViewHolder.title.setText((messages.get(position).getSenderName()));
                receiveViewHolder.textView.setText(messages.get(position).getText());
                receiveViewHolder.timeTextView.setText(messages.get(position).getTime());
                // The avatar frame is made visible on every bind of a received row, and nothing in
                // this adapter hides it.
                receiveViewHolder.imageLayout.setVisibility(View.VISIBLE);

                // A file URL equal to "0" is treated as no attachment. A null URL would throw
                // here, and the outer catch would log it, leaving the row partly bound.
                if (!messages.get(position).getFileUrl().equals("0")) {
                    CustomImageView imageView = receiveViewHolder.imageView;
                    imageView.setVisibility(View.VISIBLE);
                    // only media type 100 is loaded as an image
                    if (messages.get(position).getMediaType() == 100) {
                        RequestBuilder<Drawable> requestCreator = Glide.with(context).load(messages.get(position).getFileUrl());
                        // Both callbacks return false, so Glide still places the drawable into the
                        // target. The callbacks only switch the CustomImageView between its image
                        // and no-image states.
                        requestCreator.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imageView.showNoImage();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageView.showImage();
                                return false;
                            }
                        });
                        // Glide clears any previous request bound to this ImageView before it
                        // starts, so a recycled row stops loading an older message's image.
                        requestCreator.into(imageView.getImageView());
                    }
                } else {
                    // Hidden explicitly because a recycled received row may still show an earlier
                    // message's image.
                    receiveViewHolder.imageView.setVisibility(View.GONE);
                }
            } else if (holder.getItemViewType() == 1) {
                // The cast holds because onCreateViewHolder builds a SendViewHolder for view type
                // 1.
                SendViewHolder sendViewHolder = (SendViewHolder) holder;
                sendViewHolder.title.setText(context.getResources().getString(R.string.me));
                sendViewHolder.textView.setText(messages.get(position).getText());
                sendViewHolder.timeTextView.setText(messages.get(position).getTime());

                if (!messages.get(position).getFileUrl().equals("0")) {
                    sendViewHolder.imageView.setVisibility(View.VISIBLE);
                    // For sent rows, the media type is passed to the CustomImageView before any
                    // load, and this happens whether or not the type is 100.
                    sendViewHolder.imageView.setMEDIA_TYPE(messages.get(position).getMediaType());
                    if (messages.get(position).getMediaType() == 100) {
                        RequestBuilder<Drawable> requestCreator = Glide.with(context).load(messages.get(position).getFileUrl());
                        requestCreator.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                sendViewHolder.imageView.showNoImage();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                sendViewHolder.imageView.showImage();
                                return false;
                            }
                        });
                        requestCreator.into(sendViewHolder.imageView.getImageView());
                    }
                } else {
                    // A recycled sent row may still show an earlier message's image, so the view
                    // is hidden here.
                    sendViewHolder.imageView.setVisibility(View.GONE);
                }

                // Each bind replaces the previous listener, so the removal acts on the position
                // passed to the latest bind of this row.
                sendViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog dialog = new CustomDialog((Activity) context);
                        // The menu has a single entry, so index 0 is the only item the user can
                        // pick.
                        dialog.setItemTitles(new String[]{context.getResources().getString(R.string.remove_message)});
                        dialog.setOnItemClickListener(new CustomDialog.ItemSelectListener() {
                            @Override
                            public void onItemClick(int item) {
                                // The menu is dismissed before the confirmation dialog is created,
                                // so only the confirmation stays on screen.
                                dialog.dismiss();
                                if (item == 0) {
                                    // This local dialog shadows the outer menu variable. It asks
                                    // for confirmation and calls the listener only on submit.
                                    CustomDialog dialog = new CustomDialog((Activity) context);
                                    dialog.setDescription(context.getResources().getString(R.string.remove_message_question));
                                    dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                                        @Override
                                        public void onSubmit() {
                                            try {
                                                // Reports the bound position with a null second
                                                // argument. Any exception from this call, including
                                                // one from an unset listener, is caught below and
                                                // goes no further.
                                                removeListener.onItemClick(position, null);
                                            } catch (Exception e) {
                                                e.getLocalizedMessage();
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while binding, such as a bad cast or a null value on the message, is
            // logged through AppUtils instead of propagating out of the adapter.
            new AppUtils().logException(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Rows are inflated without a parent, so RecyclerView supplies default layout params
            // instead of the ones declared at the root of the layout files.
            if (viewType == 1)
                return new SendViewHolder(View.inflate(context, R.layout.item_message_send, null));
            else if (viewType == 2)
                return new ReceiveViewHolder(View.inflate(context, R.layout.item_message_receive, null));
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
        // Reached for any view type other than 1 or 2, or when inflation throws. The method then
        // returns null.
        return null;
    }

    public class SendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.timeTextView)
        TextView timeTextView;
        @BindView(R.id.imageView)
        CustomImageView imageView;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;

        public SendViewHolder(View itemView) {
            super(itemView);
            // If binding fails, the exception is logged and the holder is kept with its view
            // fields unset.
            try {
                ButterKnife.bind(this,itemView);
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }

    public class ReceiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.timeTextView)
        TextView timeTextView;
        @BindView(R.id.thumbImageView)
        ImageView thumbImageView;
        @BindView(R.id.imageLayout)
        CircleView imageLayout;
        @BindView(R.id.imageView)
        CustomImageView imageView;

        public ReceiveViewHolder(View itemView) {
            super(itemView);
            // As with the sent holder, a binding failure is logged and leaves the fields unset.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }
}
