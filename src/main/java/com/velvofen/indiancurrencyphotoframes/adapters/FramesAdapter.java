package com.velvofen.indiancurrencyphotoframes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvofen.indiancurrencyphotoframes.R;
import com.velvofen.indiancurrencyphotoframes.classes.FrameUnlockState;

/** One item a frame, with a lock mark while FrameUnlockState says the frame is locked. */
public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {
    private Context context;
    private int[] frameDrawables;

    public FramesAdapter(Context context, int[] frameDrawables) {
        this.context = context;
        this.frameDrawables = frameDrawables;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.frame.setImageResource(frameDrawables[position]);
        holder.lock.setVisibility(FrameUnlockState.unlockStates.get(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return frameDrawables.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView frame;
        ImageView lock;

        ViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame_image);
            lock = itemView.findViewById(R.id.frame_lock);
        }
    }
}
