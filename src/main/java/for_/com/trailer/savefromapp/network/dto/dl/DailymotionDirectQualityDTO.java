package for_.com.trailer.savefromapp.network.dto.dl;

/**
 * One file of a quality: its mime type and URL.
 */
public class DailymotionDirectQualityDTO {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
