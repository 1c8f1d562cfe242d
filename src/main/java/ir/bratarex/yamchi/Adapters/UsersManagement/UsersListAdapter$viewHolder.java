/*
 * Holds the views of one row in the users list: a profile view, a footer action view, a layout and
 * a text view. Its binding class fills each one from the row's inflated layout by id.
 */
package ir.bratarex.yamchi.Adapters.UsersManagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ir.bratarex.yamchi.CustomViews.FooterActionView;
import ir.bratarex.yamchi.CustomViews.ProfileView;
import ir.bratarex.yamchishop.R;

public class UsersListAdapter$viewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.profileView)
    ProfileView profileView;
    @BindView(R.id.footerActionView)
    FooterActionView footerActionView;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Only hands the row view to RecyclerView.ViewHolder. The four view fields stay null until the
     * binding class runs on this holder.
     */
    protected UsersListAdapter$viewHolder(View itemView) {
        super(itemView);
    }
}
