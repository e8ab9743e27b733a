package com.velvofen.indiancurrencyphotoframes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvofen.indiancurrencyphotoframes.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/** One item a filter thumbnail; a tap hands the item's filter to the listener. */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    private Context context;
    private List<ThumbnailItem> thumbnails;
    private FilterSelectionListener listener;

    public ThumbnailAdapter(Context context, List<ThumbnailItem> thumbnails, FilterSelectionListener listener) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ThumbnailItem item = thumbnails.get(position);
        holder.image.setImageBitmap(item.image);
        holder.name.setText(item.filterName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterSelected(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public interface FilterSelectionListener {
        void onFilterSelected(Filter filter);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.thumbnail_image);
            name = itemView.findViewById(R.id.filter_name);
        }
    }
}
