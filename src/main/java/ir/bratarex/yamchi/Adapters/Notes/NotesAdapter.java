/*
 * Shows notes in a RecyclerView, one row per Note with its title, description, place and time. A
 * tap on a row starts DefineNotes for a result, passing the note's id, its row position and a
 * request code of 1. A long press asks for confirmation in a CustomDialog and, on submit, hands
 * the position to the listener given through setListener. The adapter keeps the caller's list
 * reference rather than a copy, so the caller owns removals and must notify the adapter itself.
 */
package ir.bratarex.yamchi.Adapters.Notes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.bratarex.yamchi.Activties.Notes.DefineNotes;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.model.Note;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.viewHolder> {

    /**
     * The constructor always replaces this empty default with the caller's list.
     */
    List<Note> notes = Collections.emptyList();
    Context context;
    /**
     * Set through setListener and read only when a removal is confirmed in the long-press dialog.
     */
    OnRemoveListener listener;

    public NotesAdapter(Context context, List<Note> notes) {
        this.notes = notes;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout attributes on the row's root are not applied against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.item_notes_list, null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

        // Runs on every bind, so a recycled row fades in again each time it is reused.
        new AppUtils().fadeIn(holder.itemView);

        holder.titleTextView.setText(notes.get(position).getTitle());
        holder.descriptionTextView.setText(notes.get(position).getDescription());
        holder.placeTextView.setText(notes.get(position).getPlace());
        holder.timeTextView.setText(notes.get(position).getTime());

        holder.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the value captured at bind time. The cast requires context to be an
                // AppCompatActivity, and any failure, including a failed cast, is logged instead
                // of crashing the list.
                try {
                    Intent intent = new Intent(context, DefineNotes.class);
                    intent.putExtra("id", notes.get(position).getId());
                    intent.putExtra("position", position);
                    // Code 1 is sent both as the "request" extra and as the activity request code.
                    intent.putExtra("request", 1);
                    ((AppCompatActivity) context).startActivityForResult(intent, 1);
                } catch (Exception ex) {
                    new AppUtils().logException(ex);
                }
            }
        });

        holder.rippleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The dialog also casts context to AppCompatActivity.
                CustomDialog dialog = new CustomDialog((AppCompatActivity) context);
                dialog.setDescription(context.getResources().getString(R.string.remove_item_question));
                dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                    @Override
                    public void onSubmit() {
                        // The adapter does not remove the note itself; the listener must change
                        // the list and notify the adapter.
                        listener.onRemove(position);
                    }
                });
                dialog.show();

                // Returning true consumes the long press so the tap handler does not also fire.
                return true;

            }
        });
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public void setListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    public interface OnRemoveListener {
        void onRemove(int position);
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTextView)
        TextView titleTextView;

        @BindView(R.id.placeTextView)
        TextView placeTextView;

        @BindView(R.id.descriptionTextView)
        TextView descriptionTextView;

        @BindView(R.id.timeTextView)
        TextView timeTextView;

        @BindView(R.id.rippleView)
        MaterialRippleLayout rippleView;

        public viewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
