package me.bravodor.malayalamtrollfunvideos.api;

/**
 * Addresses of the YouTube Data API v3.
 */
public class ApiUrls {
    /** The API's base address; the start command and the tests point it at the stand-in. */
    public static String baseUrl = "https://www.googleapis.com/youtube/v3";
    public static String apiKey = "";

    /**
     * The playlistItems request for one page of snippets. "&pageToken=…" can be appended to it.
     */
    public static String buildPlaylistUrl(int maxResults, String playlistId) {
        return baseUrl + "/playlistItems?part=snippet&maxResults=" + maxResults
                + "&playlistId=" + playlistId + "&key=" + apiKey;
    }
}
