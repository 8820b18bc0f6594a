/*
 * Robolectric tests of the video list inside MainActivity. Each test runs against a
 * YouTubeApiStandIn started from stubs/playlist-items.json and stopped after the test. They check
 * the start screen, the first page replacing the loading row, paging on scroll up to the last
 * page, network and response errors reported by toast and analytics log, the grid layout, opening
 * a video on tap, and the failure when the host lacks the listener. Some tests swap in a fresh
 * fragment with replace, so they can watch its first request from the beginning.
 */
package me.bravodor.malayalamtrollfunvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import me.bravodor.malayalamtrollfunvideos.slidemenu.SlideMenuLayout;
import me.bravodor.malayalamtrollfunvideos.standin.YouTubeApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
    /**
     * Replaced when a test restarts it, so tearDown stops the latest one.
     */
    private YouTubeApiStandIn standIn;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        standIn = AppHost.startStandIn("stubs/playlist-items.json");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private VideoListFragment start() {
        // setup() runs create, start and resume, so the fragment added by MainActivity is present
        // and fetching.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (VideoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private VideoListFragment replace(VideoListFragment fragment) {
        // commitNow makes the swap synchronous, so the new fragment's views exist as soon as it
        // returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        return fragment;
    }

    @Test
    public void startShowsToolbarTheListAndAClosedMenu() {
        VideoListFragment list = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Malayalam Troll Fun Videos", toolbar.getTitle());
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        assertEquals("PLmalayalamTrollFunVideos", list.playlistId);
        SlideMenuLayout menu = activity.findViewById(R.id.srn_root_layout);
        assertFalse(menu.isOpen());
        assertSame(toolbar.getParent(), menu.getChildAt(2));
    }

    @Test
    public void firstPageReplacesTheLoadingRowAndSkipsTheMalformedItem() throws Exception {
        start();
        // A fresh fragment shows its state before the first page arrives: a single row whose id is
        // empty.
        VideoListFragment list = replace(VideoListFragment.newInstance(1, "PLmalayalamTrollFunVideos"));
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals("", list.videos.get(0).id);
        AppHost.waitFor(activity, () -> !list.videos.get(0).id.isEmpty());
        // The stub data yields 19 videos because one malformed item is skipped; the jump from
        // troll09 to troll11 shows where it sat.
        assertEquals(19, list.videos.size());
        assertEquals("troll09", list.videos.get(8).id);
        assertEquals("troll11", list.videos.get(9).id);
        // The second URL logged must ask for 20 items of this playlist.
        assertTrue(ShadowLog.getLogsForTag("URL").get(1).msg.contains("maxResults=20&playlistId=PLmalayalamTrollFunVideos"));
        RecyclerView.ViewHolder row = list.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Troll video 1", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(R.id.published_ago)).getText().toString().endsWith(" ago"));
        // Ion loads the thumbnail asynchronously, so the test waits until the image view has a
        // drawable.
        AppHost.waitFor(activity, () -> ((ImageView) row.itemView.findViewById(R.id.thumbnail)).getDrawable() != null);
    }

    @Test
    public void scrollToTheEndAppendsPagesUntilTheLastOne() throws Exception {
        VideoListFragment list = start();
        AppHost.waitFor(activity, () -> list.videos.size() == 19);
        // Scrolling far past the end, twice, leaves a loading placeholder as row 20 while the next
        // page is fetched.
        list.recyclerView.scrollBy(0, 100000);
        list.recyclerView.scrollBy(0, 100000);
        assertEquals(20, list.videos.size());
        assertEquals("", list.videos.get(19).id);
        // The next page adds 3 videos, 22 in all, and it was requested with the page token 20.
        AppHost.waitFor(activity, () -> list.videos.size() == 22);
        assertTrue(ShadowLog.getLogsForTag("URL").get(1).msg.endsWith("&pageToken=20"));
        AppHost.waitFor(activity, () -> !list.recyclerView.isLayoutRequested());
        // Once layout has settled, reaching the end again sends no request: the log still holds
        // two URLs, because the second page is the last.
        list.recyclerView.scrollBy(0, 100000);
        assertEquals(2, ShadowLog.getLogsForTag("URL").size());
        assertEquals(22, list.videos.size());
    }

    @Test
    public void noAnswerFromTheServerGivesANetworkError() throws Exception {
        // The server is stopped before start, so the very first request gets no answer.
        standIn.stop();
        start();
        AppHost.waitFor(activity, () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error: "));
        // Besides the toast, the failure is logged under the FirebaseAnalytics tag as a
        // network_error event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("network_error "));
    }

    @Test
    public void aFailedPageLeavesNoLoadingRowAndIsAskedForAgain() throws Exception {
        VideoListFragment list = start();
        AppHost.waitFor(activity, () -> list.videos.size() == 19);
        // Stopped after page one, so the request for the next page fails.
        standIn.stop();
        list.recyclerView.scrollBy(0, 100000);
        AppHost.waitFor(activity, () -> ShadowToast.getTextOfLatestToast() != null);
        // No placeholder is left after the failure: the count is back to 19.
        assertEquals(19, list.recyclerView.getAdapter().getItemCount());
        standIn = AppHost.startStandIn("stubs/playlist-items.json");
        // Scrolling back and then to the end again makes the fragment ask for the page once more,
        // and the restarted server brings the list to 22.
        list.recyclerView.scrollBy(0, -100);
        list.recyclerView.scrollBy(0, 100000);
        AppHost.waitFor(activity, () -> list.videos.size() == 22);
    }

    @Test
    public void anAnswerThatIsNoPlaylistPageGivesAResponseError() throws Exception {
        start();
        // The answer for this playlist has no items array, and the JSON error message "No value
        // for items" reaches the toast.
        replace(VideoListFragment.newInstance(1, "PLunknown"));
        AppHost.waitFor(activity, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error occurred: No value for items", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("response_error "));
    }

    @Test
    public void aColumnCountAboveOneLaysTheListOutAsAGridThatPages() throws Exception {
        start();
        VideoListFragment grid = replace(VideoListFragment.newInstance(2, "PLmalayalamTrollFunVideos"));
        // A column count of 2 gives a GridLayoutManager with two spans, and paging still works in
        // grid form.
        assertEquals(2, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        AppHost.waitFor(activity, () -> grid.videos.size() == 19);
        grid.recyclerView.scrollBy(0, 100000);
        AppHost.waitFor(activity, () -> grid.videos.size() == 22);
    }

    @Test
    public void aTapOnARowOpensTheVideo() throws Exception {
        VideoListFragment list = start();
        AppHost.waitFor(activity, () -> list.videos.size() == 19);
        // Row 1 holds troll02, so the started intent carries that video's watch URL.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=troll02", intent.getDataString());
    }

    @Test(expected = RuntimeException.class)
    public void aHostWithoutTheListenerFailsOnAttach() {
        // A plain FragmentActivity does not implement VideoSelectionListener, so attaching the
        // fragment must throw a RuntimeException.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoListFragment.newInstance(1, "PLmalayalamTrollFunVideos")).commitNow();
    }
}
