/*
 * Holds one stored site row: a nullable Long id, a name, a URL, a creation date, and two long
 * links to a bookmark and to a history section. SiteDao builds it through the six-argument
 * constructor or the setters when reading a cursor, and reads it back through the getters when
 * binding a statement.
 */
package for_.com.trailer.savefromapp.db;

import java.util.Date;

/**
 * A visited page. bookmarkId and historySectionId are 0 when the site has no bookmark or section.
 */
public class Site {

    /**
     * Null until SiteDao inserts the row; updateKeyAfterInsert then sets the generated row id, and
     * SiteDao.hasKey treats null as not yet stored.
     */
    private Long id;
    private String name;
    private String url;
    /**
     * SiteDao stores this as epoch milliseconds; it may stay null, which is written as SQL NULL.
     */
    private Date dateCreated;
    private long bookmarkId;
    private long historySectionId;

    public Site() {
    }

    /**
     * The argument order matches the SITE column order that SiteDao.readEntity reads: id, name,
     * url, dateCreated, bookmarkId, historySectionId.
     */
    public Site(Long id, String name, String url, Date dateCreated, long bookmarkId, long historySectionId) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.dateCreated = dateCreated;
        this.bookmarkId = bookmarkId;
        this.historySectionId = historySectionId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(long bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public long getHistorySectionId() {
        return historySectionId;
    }

    public void setHistorySectionId(long historySectionId) {
        this.historySectionId = historySectionId;
    }

}
