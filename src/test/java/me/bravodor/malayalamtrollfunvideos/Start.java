/*
 * A command-line entry point that runs its nested Robolectric test and prints what the launched
 * screen shows. main runs Screen through JUnitCore, prints each failure's trace and exits with 0
 * or 1. Screen.show starts YouTubeApiStandIn with the data file named by the standin.data property
 * and builds MainActivity. It then waits until either a toast appears or the first row holds a
 * real video, and prints the toolbar title, any toast, and each row's title and age.
 */
package me.bravodor.malayalamtrollfunvideos;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.bravodor.malayalamtrollfunvideos.standin.YouTubeApiStandIn;

/**
 * The start command: launches MainActivity under Robolectric against the YouTube Data API
 * stand-in (data file from -Dstandin.data), lets the first page load and prints the screen.
 */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code carries the result, so a calling script can tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws Exception {
            YouTubeApiStandIn standIn = AppHost.startStandIn(System.getProperty("standin.data"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            VideoListFragment list = (VideoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // Stops on either outcome: a toast means the load failed, and a non-empty first id
            // means the loading row was replaced. If neither happens within 300 rounds, waitFor
            // fails.
            AppHost.waitFor(activity, () -> ShadowToast.getTextOfLatestToast() != null
                    || !list.videos.isEmpty() && !list.videos.get(0).id.isEmpty());
            System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            RecyclerView.Adapter adapter = list.recyclerView.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // A loading placeholder has no text views to read.
                if (list.videos.get(i).id.isEmpty()) {
                    System.out.println((i + 1) + ". (loading)");
                    continue;
                }
                // Rows are created and bound straight through the adapter, so rows that are off
                // screen are printed too.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list.recyclerView, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                System.out.println((i + 1) + ". " + ((TextView) row.itemView.findViewById(R.id.title)).getText()
                        + " | " + ((TextView) row.itemView.findViewById(R.id.published_ago)).getText());
            }
            standIn.stop();
        }
    }
}
