package for_.com.trailer.savefromapp.network.dto.vimeo;

/**
 * One progressive file of the player data: its URL, quality (such as "720p") and mime type.
 */
public class VimeoDirectProgressiveDTO {
    private String url;
    private String quality;
    private String mime;

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }

    public String getMime() {
        return mime;
    }
}
