/*
 * Provides the video model built from a playlist JSON item, plus a static sample catalog. Video is
 * immutable: one constructor takes every value, a no-arg one yields an all-empty entry, and a JSON
 * one reads the snippet and turns publishedAt into a relative age. At class load the static block
 * fills the list and the id map with 25 sample videos through addVideo.
 */
package me.bravodor.malayalamtrollfunvideos.content;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class providing sample video content and the video model.
 */
public class VideoCatalog {
    /**
     * Filled together with VIDEOS_BY_ID by addVideo. A repeated id would replace the map entry
     * while the list keeps both items.
     */
    public static final List<Video> VIDEOS = new ArrayList<Video>();
    public static final Map<String, Video> VIDEOS_BY_ID = new HashMap<String, Video>();
    public static class Video {
        public final String id, title, publishedAgo, viewCount, likeCount, thumbnailUrl;

        public Video(String id, String title, String publishedAgo, String viewCount, String likeCount, String thumbnailUrl) {
            this.id = id;
            this.title = title;
            this.publishedAgo = publishedAgo;
            this.viewCount=viewCount;
            this.likeCount=likeCount;
            this.thumbnailUrl=thumbnailUrl;
        }

        /**
         * The empty id marks a placeholder row; VideoListFragment removes a trailing entry whose
         * id equals "".
         */
        public Video() {
            this.id = "";
            this.title = "";
            this.publishedAgo = "";
            this.viewCount="";
            this.likeCount="";
            this.thumbnailUrl="";
        }

        /**
         * Reads snippet.resourceId.videoId, snippet.title and snippet.thumbnails.high.url. If any
         * of these is missing, a JSONException is thrown. A date that cannot be read is ignored
         * and the age stays "Sometime ago".
         */
        public Video(JSONObject webVideoData) throws JSONException {
            JSONObject snippet = webVideoData.getJSONObject("snippet");

            id = snippet.getJSONObject("resourceId").getString("videoId");
            title = snippet.getString("title");
            String publishedAgo = "Sometime ago";
            try {
                // Only the first 19 characters are parsed, dropping any fractional seconds and
                // zone suffix so the pattern matches. The result is read as UTC, as the API gives it.
                Date dateOfPublish = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK).parse(snippet.getString("publishedAt").substring(0, 19) + "+0000");
                // Elapsed whole hours, truncated at each division. For example, 50 hours gives 2
                // days ("2 days ago"), and 800 hours gives 33 days, so 1 month ("1 months ago").
                long diff = (Calendar.getInstance().getTime().getTime() - dateOfPublish.getTime()) / 1000 / 60 / 60;
                long fewDays = diff / 24;
                long fewMonths = fewDays / 30;
                if (diff < 24)
                    publishedAgo = String.format(Locale.ENGLISH, "%d hours ago", diff);
                else if (fewDays < 30)
                    publishedAgo = String.format(Locale.ENGLISH, "%d days ago", fewDays);
                else
                    publishedAgo = String.format(Locale.ENGLISH, "%d months ago", fewMonths);
            } catch (Exception e) {
                //Nothing to do
            }
            this.publishedAgo = publishedAgo;
            // The JSON item is not read for counts, so both stay empty.
            this.viewCount="";
            this.likeCount="";
            this.thumbnailUrl=snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url");
        }

        @Override
        public String toString() {
            return title;
        }
    }

    static {
        // Add some sample items.
        for (int i = 1; i <= 25; i++) {
            // Ids run from "1" to "25", so each map key is unique.
            addVideo(createSampleVideo(i));
        }
    }

    private static void addVideo(Video item) {
        VIDEOS.add(item);
        VIDEOS_BY_ID.put(item.id, item);
    }

    private static Video createSampleVideo(int position) {
        return new Video(String.valueOf(position), "Funny troll video title here: Hey!", "5h ago", "14.5k", "1.1k", "https://i.ytimg.com/an_webp/qvJw3HGL4Vg/mqdefault_6s.webp?du=3000&sqp=CJjfodgF&rs=AOn4CLCLF5Xc2jh7ct1G35AtnMBw3NlmQA");
    }
}
