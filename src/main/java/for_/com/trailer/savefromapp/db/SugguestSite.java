/*
 * Holds one stored suggested site: a Long id, a name, an image, a URL and the long id of the
 * config row it belongs to. SugguestSiteDao builds it through the five-argument constructor or the
 * setters from a cursor, and binds its getters into statements.
 */
package for_.com.trailer.savefromapp.db;

/**
 * A site the config suggests in the address bar. Its id comes from the config.
 */
public class SugguestSite {

    /**
     * The table's _id has no AUTOINCREMENT, so a set id is stored as given; a null id lets SQLite
     * pick one, which updateKeyAfterInsert writes back here.
     */
    private Long id;
    private String name;
    private String image;
    private String url;
    /**
     * A primitive, so it is 0 rather than null when unset; it links the row to its config in
     * SugguestSiteDao's config query.
     */
    private long configId;

    public SugguestSite() {
    }

    /**
     * The argument order matches the column order that SugguestSiteDao.readEntity reads: id, name,
     * image, url, configId.
     */
    public SugguestSite(Long id, String name, String image, String url, long configId) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.url = url;
        this.configId = configId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getConfigId() {
        return configId;
    }

    public void setConfigId(long configId) {
        this.configId = configId;
    }

}
