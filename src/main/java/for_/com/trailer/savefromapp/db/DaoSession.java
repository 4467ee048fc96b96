/*
 * Holds one DAO per entity type, each built from its own clone of the shared config with an
 * identity scope of the requested type. Each DAO is registered under its entity class so the
 * generic session methods can find it. clear empties all six identity scopes, so later loads build
 * fresh objects from the database.
 */
package for_.com.trailer.savefromapp.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookmarkDaoConfig;
    private final DaoConfig configDaoConfig;
    private final DaoConfig historySectionDaoConfig;
    private final DaoConfig otherAppDaoConfig;
    private final DaoConfig siteDaoConfig;
    private final DaoConfig sugguestSiteDaoConfig;

    private final BookmarkDao bookmarkDao;
    private final ConfigDao configDao;
    private final HistorySectionDao historySectionDao;
    private final OtherAppDao otherAppDao;
    private final SiteDao siteDao;
    private final SugguestSiteDao sugguestSiteDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope and leaves the map's config
        // untouched. The map must hold all six DAO classes, because a missing entry makes get
        // return null.
        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkDaoConfig.initIdentityScope(type);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        configDaoConfig.initIdentityScope(type);

        historySectionDaoConfig = daoConfigMap.get(HistorySectionDao.class).clone();
        historySectionDaoConfig.initIdentityScope(type);

        otherAppDaoConfig = daoConfigMap.get(OtherAppDao.class).clone();
        otherAppDaoConfig.initIdentityScope(type);

        siteDaoConfig = daoConfigMap.get(SiteDao.class).clone();
        siteDaoConfig.initIdentityScope(type);

        sugguestSiteDaoConfig = daoConfigMap.get(SugguestSiteDao.class).clone();
        sugguestSiteDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs get scopes. Passing this lets each DAO hand
        // the session to entities it loads.
        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);
        historySectionDao = new HistorySectionDao(historySectionDaoConfig, this);
        otherAppDao = new OtherAppDao(otherAppDaoConfig, this);
        siteDao = new SiteDao(siteDaoConfig, this);
        sugguestSiteDao = new SugguestSiteDao(sugguestSiteDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic insert, load and delete
        // calls.
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(Config.class, configDao);
        registerDao(HistorySection.class, historySectionDao);
        registerDao(OtherApp.class, otherAppDao);
        registerDao(Site.class, siteDao);
        registerDao(SugguestSite.class, sugguestSiteDao);
    }

    /**
     * Only the in-memory caches are emptied; no rows are touched.
     */
    public void clear() {
        bookmarkDaoConfig.clearIdentityScope();
        configDaoConfig.clearIdentityScope();
        historySectionDaoConfig.clearIdentityScope();
        otherAppDaoConfig.clearIdentityScope();
        siteDaoConfig.clearIdentityScope();
        sugguestSiteDaoConfig.clearIdentityScope();
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

    public HistorySectionDao getHistorySectionDao() {
        return historySectionDao;
    }

    public OtherAppDao getOtherAppDao() {
        return otherAppDao;
    }

    public SiteDao getSiteDao() {
        return siteDao;
    }

    public SugguestSiteDao getSugguestSiteDao() {
        return sugguestSiteDao;
    }

}
