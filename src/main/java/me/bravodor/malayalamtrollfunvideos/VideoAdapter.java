/*
 * Turns the list of VideoCatalog.Video items into RecyclerView rows. Each position's view type
 * comes from whether its id is empty, and that type picks both the layout to inflate and whether
 * binding fills anything. A bound video row shows the title, the age text and a thumbnail loaded
 * by Ion, and it reports a click to the VideoSelectionListener. The list is kept by reference, so
 * whoever owns it changes it and notifies the adapter.
 */
package me.bravodor.malayalamtrollfunvideos;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.List;

import me.bravodor.malayalamtrollfunvideos.content.VideoCatalog;

/**
 * Shows a row per video, and a loading row for the empty-id placeholder that stands for a page
 * on its way.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_LOADING = 1;

    private final List<VideoCatalog.Video> videos;
    private final VideoListFragment.VideoSelectionListener listener;

    public VideoAdapter(List<VideoCatalog.Video> videos, VideoListFragment.VideoSelectionListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty id marks the placeholder that stands for a page still loading; before the first
        // page arrives, the only row has id "".
        return videos.get(position).id.isEmpty() ? TYPE_LOADING : TYPE_VIDEO;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LOADING ? R.layout.item_loading : R.layout.item_video;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Loading rows have no title, age or thumbnail to fill, so binding stops here.
        if (holder.getItemViewType() == TYPE_LOADING) {
            return;
        }
        final VideoCatalog.Video video = videos.get(position);
        holder.title.setText(video.title);
        holder.publishedAgo.setText(video.publishedAgo);
        Ion.with(holder.thumbnail).load(video.thumbnailUrl);
        // The click handler captures this position's video. Rebinding a recycled holder replaces
        // it, so a click reports the row's current item.
        holder.itemView.setOnClickListener(v -> listener.onVideoSelected(video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView publishedAgo;
        final ImageView thumbnail;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            publishedAgo = view.findViewById(R.id.published_ago);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }
}
