package for_.com.trailer.savefromapp.model;

/**
 * One item of the config's "otherApps". Gson maps the keys by field name.
 */
public class OtherAppDTO {
    private long id;
    private String title;
    private String description;
    private String image;
    private String link;
    private String type;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }
}
