/*
 * Holds one stored config: acceptance and ad flags, a creation date, a server string and its
 * suggested sites. The site list is queried through the session on the first getSugguestSites call
 * and then cached. It reflects newer rows only after resetSugguestSites.
 */
package for_.com.trailer.savefromapp.db;

import org.greenrobot.greendao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * The app config fetched from the config service.
 */
public class Config {

    private Long id;
    /**
     * Boxed, so each flag can be null as well as true or false. Unboxing a null one into boolean
     * throws NullPointerException.
     */
    private Boolean isAccept;
    private Boolean isShowAds;
    private Date dateCreated;
    private String server;
    private List<SugguestSite> sugguestSites;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Config() {
    }

    public Config(Long id, Boolean isAccept, Boolean isShowAds, Date dateCreated, String server) {
        this.id = id;
        this.isAccept = isAccept;
        this.isShowAds = isShowAds;
        this.dateCreated = dateCreated;
        this.server = server;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(Boolean isAccept) {
        this.isAccept = isAccept;
    }

    public Boolean getIsShowAds() {
        return isShowAds;
    }

    public void setIsShowAds(Boolean isShowAds) {
        this.isShowAds = isShowAds;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * To-many relationship, resolved on first access and cached until resetSugguestSites().
     */
    public List<SugguestSite> getSugguestSites() {
        if (sugguestSites == null) {
            // Only entities that have had __setDaoSession called have a session; one made with new
            // throws here until then.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. If two threads race, the first to enter the block
            // sets the list and the other result is dropped, so both callers return the same list.
            List<SugguestSite> sugguestSitesNew = daoSession.getSugguestSiteDao()._queryConfig_SugguestSites(id);
            synchronized (this) {
                if (sugguestSites == null) {
                    sugguestSites = sugguestSitesNew;
                }
            }
        }
        return sugguestSites;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSugguestSites() {
        sugguestSites = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
