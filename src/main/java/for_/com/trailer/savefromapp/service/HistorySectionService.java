/*
 * Stores and reads HistorySection rows through the app-wide DaoSession, matching sections by
 * title, and detaches Site rows from them. A Site can carry both a bookmarkId and a
 * historySectionId. deleteSite deletes the row only when bookmarkId is 0 and otherwise just clears
 * its history link. Afterwards it drops the section's cached site list.
 */
package for_.com.trailer.savefromapp.service;

import android.content.Context;

import for_.com.trailer.savefromapp.MyApp;
import for_.com.trailer.savefromapp.db.DaoSession;
import for_.com.trailer.savefromapp.db.HistorySection;
import for_.com.trailer.savefromapp.db.HistorySectionDao;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.db.SiteDao;

import java.util.List;

public class HistorySectionService {
    DaoSession daoSession;
    private SiteDao siteDao;
    private HistorySectionDao historySectionDao;

    public HistorySectionService(Context context) {
        this.daoSession = ((MyApp) context.getApplicationContext()).getDaoSession();
        this.siteDao = daoSession.getSiteDao();
        this.historySectionDao = daoSession.getHistorySectionDao();
    }

    public void inserOrUpdate(HistorySection historySection){
        // Title is the match key. An existing section's id is copied onto the incoming object so
        // update overwrites that row, and unique() throws if several rows share the title.
        HistorySection historySectionChecked = historySectionDao.queryBuilder().where(HistorySectionDao.Properties.Title.eq(historySection.getTitle())).unique();
        if(historySectionChecked == null){
            historySectionDao.insert(historySection);
        }else{
            historySection.setId(historySectionChecked.getId());
            historySectionDao.update(historySection);
        }
    }

    public HistorySection findByTitle(String title){
        HistorySection historySection = historySectionDao.queryBuilder().where(HistorySectionDao.Properties.Title.eq(title)).unique();
        return historySection;
    }

    public List<HistorySection> findAll(){
        List<HistorySection> historySections = historySectionDao.queryBuilder().orderDesc(HistorySectionDao.Properties.DateCreated).list();
        return historySections;
    }

    public void deleteSite(long historySectionId, Site site){
        // Example: a site with bookmarkId 5 keeps its row and only gets historySectionId 0, so the
        // bookmark still lists it. With bookmarkId 0 the row is deleted.
        if(site.getBookmarkId() == 0L){
            siteDao.delete(site);
        }else{
            site.setHistorySectionId(0L);
            siteDao.update(site);
        }

        HistorySection historySectionLoaded = historySectionDao.load(historySectionId);
        List<Site> sites = historySectionLoaded.getSites();
        sites.remove(site);
        // Clears the cached site list so later getSites calls read from the database.
        historySectionLoaded.resetSites();
    }

    public void clearHistory(){
        historySectionDao.deleteAll();
    }
}
