package me.bravodor.malayalamtrollfunvideos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import me.bravodor.malayalamtrollfunvideos.api.ApiUrls;
import me.bravodor.malayalamtrollfunvideos.content.VideoCatalog;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link VideoSelectionListener}
 * interface.
 */
public class VideoListFragment extends Fragment {

    /**
     * Values of 1 or less give a linear list and larger values a grid. The default of 1 applies
     * when no arguments were supplied.
     */
    private int columnCount = 1;
    public List<VideoCatalog.Video> videos=new ArrayList<>();
    VideoAdapter adapter;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    public String playlistId;
    int firstVisibleItem, totalItemCount, visibleItemCount;
    /**
     * Gate that lets a scroll start at most one page request. It is cleared when the end is
     * reached and set again when the answer comes, so a failed page can be asked for again.
     */
    private boolean loading = true;
    /**
     * Null means there is no further page, so the scroll listener requests nothing more.
     */
    private String nextPageToken=null;

    private VideoSelectionListener listener;

    /**
     * The keys must match the ones read back in onCreate(Bundle). Changing one side means changing the
     * other.
     */
    public static VideoListFragment newInstance(int columnCount, String playlistId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("playlist-id", playlistId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VideoListFragment() {
    }

    private Context context;

    // Reads the column count and playlist id from the fragment arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            playlistId = getArguments().getString("playlist-id");
        }
    }

    // Builds the list view and starts loading the first page.
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtubeitem_list, container, false);

        context = getContext();
        // A refresh clears the list and adds a placeholder entry. It is skipped without a context
        // because the request, analytics and toasts all use it.
        if(context!=null) loadVideos(true);

        adapter=new VideoAdapter(videos, listener);
        // The pagination check in the scroll listener reads positions from the attached manager.
        layoutManager=new LinearLayoutManager(context);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(layoutManager);
            } else {
                recyclerView.setLayoutManager(layoutManager = new GridLayoutManager(context, columnCount));
            }
            recyclerView.setAdapter(adapter);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so reaching the end while scrolling up
                // requests nothing.
                if (dy > 0) //check for scroll down
                {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();

                    if (loading) {
                        // With firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20, 15 +
                        // 5 >= 20 triggers a page request.
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            loading = false;
                            Log.v("PAGINATION", "Last Item Wow !");
                            if(nextPageToken!=null) {
                                loadVideos(false);
                                // Appends an empty-id placeholder at the end of the list. The
                                // response handler removes it before adding the next page.
                                videos.add(new VideoCatalog.Video());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

    private void loadVideos(boolean refresh) {
        // Pages hold 20 items each. The playlist id comes from the fragment arguments.
        String url = ApiUrls.buildPlaylistUrl(20, playlistId);
        if(refresh) {
            videos.clear();
            videos.add(new VideoCatalog.Video());
        } else {
            // Only reached when nextPageToken is non-null, which the scroll listener checks before
            // calling.
            url += "&pageToken=" + nextPageToken;
        }
        Log.w("URL", url);
        Ion.with(this.context).load(url).asString().setCallback((error, response) -> {
            // Only the last entry is checked, so at most one empty-id placeholder is removed per
            // answer, whether it is a page or an error.
            if(videos.size()>0 && videos.get(videos.size()-1).id.equals("")) {
                videos.remove(videos.size()-1);
            }
            adapter.notifyDataSetChanged();
            loading = true;
            if(error==null)
            {
                try {
                    JSONObject object = new JSONObject(response);

                    try {
                        // A response without nextPageToken throws here. That is taken as the last
                        // page and stops further paging.
                        nextPageToken = object.getString("nextPageToken");
                    } catch (Exception e) {
                        e.printStackTrace();
                        nextPageToken=null;
                    }
                    JSONArray items = object.getJSONArray("items");
                    // A malformed item is logged and skipped, so one bad entry does not drop the
                    // rest of the page.
                    for(int i=0;i<items.length();i++) {
                        try {
                            videos.add(new VideoCatalog.Video(items.getJSONObject(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Analytics logging has its own try block, so a failure there still lets the
                    // toast show.
                    try {
                        Bundle data = new Bundle();
                        data.putString("message", e.getMessage());
                        data.putString("error", e.toString());
                        FirebaseAnalytics.getInstance(context).logEvent("response_error", data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Toast.makeText(context, "Error occurred: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                try {
                    Bundle data = new Bundle();
                    data.putString("message", error.getMessage());
                    data.putString("error", error.toString());
                    FirebaseAnalytics.getInstance(context).logEvent("network_error", data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Toast.makeText(context, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
    }

    // Requires the host to implement VideoSelectionListener.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails fast when the host lacks the listener, because the adapter is handed
        // this listener.
        if (context instanceof VideoSelectionListener) {
            listener = (VideoSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement VideoSelectionListener");
        }
    }

    // Releases the listener when detached.
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached host.
        listener = null;
    }

    public interface VideoSelectionListener {
        void onVideoSelected(VideoCatalog.Video item);
    }
}
