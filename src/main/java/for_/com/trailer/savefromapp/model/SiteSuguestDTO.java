package for_.com.trailer.savefromapp.model;

/**
 * One item of the config's "sites": a site suggested in the address bar. Gson maps the keys by
 * field name.
 */
public class SiteSuguestDTO {
    private long id;
    private String name;
    private String image;
    private String url;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
