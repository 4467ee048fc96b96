/*
 * Plain data holder for another app: title, description, image, link and type strings, plus the id
 * of the config it belongs to. It has no session or lazily loaded relation. OtherAppDao fills it
 * from its table and writes it back.
 */
package for_.com.trailer.savefromapp.db;

/**
 * Another app named by the config. Its id comes from the config.
 */
public class OtherApp {

    /**
     * Boxed so it can be null before insert, in which case SQLite assigns the row id.
     */
    private Long id;
    private String title;
    private String description;
    private String image;
    private String link;
    private String type;
    /**
     * A primitive, so it is never null and stays 0 when the no-argument constructor is used. Its
     * column is NOT NULL.
     */
    private long configId;

    public OtherApp() {
    }

    public OtherApp(Long id, String title, String description, String image, String link, String type, long configId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.link = link;
        this.type = type;
        this.configId = configId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getConfigId() {
        return configId;
    }

    public void setConfigId(long configId) {
        this.configId = configId;
    }

}
