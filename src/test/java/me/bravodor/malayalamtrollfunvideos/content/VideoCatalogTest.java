/*
 * Unit tests of VideoCatalog: the age text derived from a snippet's publishedAt, the fallback for
 * a date that can't be parsed, and the sample catalog's list and id map.
 */
package me.bravodor.malayalamtrollfunvideos.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.time.Instant;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class VideoCatalogTest {
    /**
     * Builds a Video from a minimal snippet in which only publishedAt varies.
     */
    private static VideoCatalog.Video video(String publishedAt) throws JSONException {
        return new VideoCatalog.Video(new JSONObject("{snippet: {title: 'A troll', publishedAt: '" + publishedAt
                + "', resourceId: {videoId: 'v1'}, thumbnails: {high: {url: 'u'}}}}"));
    }

    private static String publishedAgo(long hours) throws JSONException {
        // One extra minute puts the age just past the whole hour; for example, 24 gives 24 h 1 min
        // ago, which is expected as "1 days ago".
        return video(Instant.now().minusSeconds((hours * 60 + 1) * 60).toString()).publishedAgo;
    }

    @Test
    public void publishedAgoBands() throws JSONException {
        // The bands being checked: under 24 hours counts hours, under 30 days counts days, and
        // beyond that whole 30-day months, so 390 days gives 13.
        assertEquals("0 hours ago", publishedAgo(0));
        assertEquals("23 hours ago", publishedAgo(23));
        assertEquals("1 days ago", publishedAgo(24));
        assertEquals("29 days ago", publishedAgo(29 * 24 + 23));
        assertEquals("1 months ago", publishedAgo(30 * 24));
        assertEquals("13 months ago", publishedAgo(390 * 24));
    }

    @Test
    public void anUnreadableDateFallsBackToSometimeAgo() throws JSONException {
        assertEquals("Sometime ago", video("yesterday").publishedAgo);
    }

    @Test
    public void catalogHoldsTwentyFiveSamplesByListAndById() {
        assertEquals(25, VideoCatalog.VIDEOS.size());
        assertEquals(25, VideoCatalog.VIDEOS_BY_ID.size());
        // The seventh list entry and the map entry for "7" are the same instance.
        assertSame(VideoCatalog.VIDEOS.get(6), VideoCatalog.VIDEOS_BY_ID.get("7"));
    }
}
