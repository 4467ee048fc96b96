package for_.com.trailer.savefromapp.db;

import org.greenrobot.greendao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * One day of history; its sites are the Site rows whose historySectionId is this id.
 */
public class HistorySection {

    private Long id;
    private String title;
    private Date dateCreated;
    private List<Site> sites;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public HistorySection() {
    }

    public HistorySection(Long id, String title, Date dateCreated) {
        this.id = id;
        this.title = title;
        this.dateCreated = dateCreated;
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

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * To-many relationship, resolved on first access and cached until resetSites().
     */
    public List<Site> getSites() {
        if (sites == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Site> sitesNew = daoSession.getSiteDao()._queryHistorySection_Sites(id);
            synchronized (this) {
                if (sites == null) {
                    sites = sitesNew;
                }
            }
        }
        return sites;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSites() {
        sites = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
