/*
 * Lists support tickets, one row per ticket with its title, time and a status label chosen from
 * the ticket's numeric status. Tapping a row starts TicketMessageActivity for a result with
 * request code 1 and passes the ticket id, its list position and its title as extras. A long press
 * opens an options dialog whose first entry leads to a removal confirmation. Both listeners cast
 * the context to AppCompatActivity, so the adapter must be built with one.
 */
package ir.bratarex.yamchi.Adapters.Tickets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.Support.Ticket.TicketMessageActivity;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.model.Ticket;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class TicketsListAdapter extends RecyclerView.Adapter<TicketsListAdapter.viewHolder> {

	Context context;
	List<Ticket> tickets = Collections.emptyList();


	public TicketsListAdapter(Context context, List<Ticket> tickets) {
		// The list is held by reference, so the caller's later edits show up once the adapter is
		// notified.
		this.tickets = tickets;
		this.context = context;
	}

	@Override
	public void onBindViewHolder(viewHolder holder, final int position) {
		holder.titleTextView.setText(tickets.get(position).getTitle());
		holder.timeTextView.setText(tickets.get(position).getTime());

		// ticket status codes
		switch (tickets.get(position).getStatus()) {
			// Only statuses 803, 800 and 801 set a label. Any other status leaves statusTextView
			// with its current text.
			case 803:
				holder.statusTextView.setText(context.getResources().getString(R.string.suspended));
				break;
			case 800:
				holder.statusTextView.setText(context.getResources().getString(R.string.customer_response));
				break;
			case 801:
				holder.statusTextView.setText(context.getResources().getString(R.string.responsed));
				break;
		}

		holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TicketMessageActivity.class);
				// The position sent is the one passed to this bind, alongside the ticket's id and
				// title under the keys "id", "position" and "title".
				intent.putExtra("id", tickets.get(position).getId())
						.putExtra("position", position)
						.putExtra("title", tickets.get(position).getTitle());
				((AppCompatActivity) context).startActivityForResult(intent, 1);
			}
		});
		holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Each long press builds a fresh two-entry dialog.
				CustomDialog dialog = new CustomDialog((AppCompatActivity) context);
				dialog.setItemTitles(new String[]{
						context.getResources().getString(R.string.remove),
						context.getResources().getString(R.string.remove)});
				dialog.setOnItemClickListener(new CustomDialog.ItemSelectListener() {
					@Override
					public void onItemClick(int position) {
						// The callback's parameter shadows the row position and holds the index of
						// the chosen menu entry. Only index 0 opens the confirmation dialog.
						if (position == 0) {
							CustomDialog dialog = new CustomDialog((AppCompatActivity) context);
							dialog.setHeaderTitle(context.getResources().getString(R.string.remove));
							dialog.setDescription(context.getResources().getString(R.string.remove_item_question));
							dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
								@Override
								public void onSubmit() {
								}
							});
							dialog.show();
						}
					}
				});
				dialog.show();
				// Returning true consumes the long press, so the click listener does not also fire
				// when the finger lifts.
				return true;
			}
		});
	}

	@Override
	public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so RecyclerView gives the row default layout params.
		View view = View.inflate(context, R.layout.item_tickets_list, null);
		return new viewHolder(view);
	}


	@Override
	public int getItemCount() {
		return tickets.size();
	}


	public class viewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.titleTextView)
		TextView titleTextView;
		@BindView(R.id.timeTextView)
		TextView timeTextView;
		@BindView(R.id.statusTextView)
		TextView statusTextView;
		@BindView(R.id.relativeLayout)
		RelativeLayout relativeLayout;

		public viewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
