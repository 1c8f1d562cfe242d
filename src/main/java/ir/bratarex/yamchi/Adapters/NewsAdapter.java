/*
 * Binds each News entry's title and description to a row in a RecyclerView and sets up that row's
 * tap handler. The list is the caller's own, held by reference.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.ContentActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.model.News;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

/**
 * Shows news items. A tap opens ContentActivity with "src" 1 and the item's title, text and id.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.viewHolder> {
    Context context;
    /**
     * Replaced by the constructor's list. getItemCount and every binding read it directly.
     */
    List<News> news = Collections.emptyList();

    public NewsAdapter(Context context, List<News> news) {
        this.context = context;
        this.news = news;
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {
        // A failure while binding one row is logged and leaves that row unfilled. It does not stop
        // the list from drawing.
        try {
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ContentActivity.class);
                    intent.putExtra("src", 1);
                    intent.putExtra("title", news.get(position).getTitle());
                    intent.putExtra("content", news.get(position).getDescription());
                    intent.putExtra("id", news.get(position).getId());
                    // The intent carries no FLAG_ACTIVITY_NEW_TASK, so context has to be an
                    // Activity for this start to work.
                    context.startActivity(intent);
                }
            });
            holder.title.setText(news.get(position).getTitle());
            holder.description.setText(news.get(position).getDescription());
        } catch (Exception e) {
            new AppUtils().logException(e);
        }

    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the XML root's layout_ attributes are not applied.
        View view = View.inflate(context, R.layout.item_news, null);
        return new viewHolder(view);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        /**
         * Takes title's id from butterknife.R, the same class the binding uses for this field.
         */
        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;

        public viewHolder(View view) {
            super(view);
            // If binding fails, the error is logged and the fields stay null. The try in
            // onBindViewHolder then catches the resulting failure for that row.
            try {
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }
}
