/*
 * Holds shared strings: file format and URL scheme tokens, URL prefixes for web search and video
 * services, and two configuration values.
 */
package for_.com.trailer.savefromapp.utils;

public class Const {
    /**
     * These fields are static but not final, so any code can reassign them at runtime.
     */
    public static String FORMAT_MP4 = "mp4";
    public static String FORMAT_HTTP = "http";
    public static String FORMAT_HTTPS = "https";
    /**
     * Ends with q=, so a search term is appended directly.
     */
    public static String GOOGLE_SEARCH = "https://www.google.com/search?tbm=vid&q=";
    public static String HTTP = "http://";
    public static String HTTPS = "https://";
    public static String VIMEO_PLAYER_BASE_URL = "https://player.vimeo.com";
    /**
     * The stream service that RxSavefromnet reads a YouTube video's streams from.
     */
    public static String YOUTUBE_INFO_BASE_URL = "https://www.youtube.com";
    public static String CONFIG_1 = "http://203.0.113.39:8080/xvideodownload/";
    public static String CONFIG_2 = "aHR0cDovLzEwNC4xOTcuMTIzLjM5OjgwODAveHZpZGVvZG93bmxvYWQv";
}
