/*
 * Upserts and reads Site rows through the app-wide DaoSession, using the URL as the match key. On
 * a match, the stored row is changed in place from the incoming site's date and links, and its
 * other columns are kept.
 */
package for_.com.trailer.savefromapp.service;

import android.content.Context;

import for_.com.trailer.savefromapp.MyApp;
import for_.com.trailer.savefromapp.db.DaoSession;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.db.SiteDao;

import java.util.List;

public class SiteService {
    DaoSession daoSession;
    private SiteDao siteDao;

    public SiteService(Context context) {
        this.daoSession = ((MyApp) context.getApplicationContext()).getDaoSession();
        this.siteDao = daoSession.getSiteDao();
    }

    public void inserOrUpdate(Site site){

        Site siteChecked = siteDao.queryBuilder().where(SiteDao.Properties.Url.eq(site.getUrl())).unique();
        if(siteChecked == null){
            siteDao.insert(site);
        }else{
            siteChecked.setDateCreated(site.getDateCreated());
            // A bookmarkId of 0 does not overwrite a stored one, so saving a history visit keeps
            // an existing bookmark link. historySectionId is copied whatever its value.
            if(site.getBookmarkId() != 0L) siteChecked.setBookmarkId(site.getBookmarkId());
            siteChecked.setHistorySectionId(site.getHistorySectionId());
            siteDao.update(siteChecked);
        }
    }

    public Site findByUrl(String url){
        Site siteChecked = siteDao.queryBuilder().where(SiteDao.Properties.Url.eq(url)).unique();
        return siteChecked;
    }

    public void update(Site site){
        // Unlike inserOrUpdate, this copies bookmarkId even when it is 0 and expects the URL to
        // exist. With no match, siteChecked is null and the next setter throws
        // NullPointerException.
        Site siteChecked = siteDao.queryBuilder().where(SiteDao.Properties.Url.eq(site.getUrl())).unique();
        siteChecked.setDateCreated(site.getDateCreated());
        siteChecked.setBookmarkId(site.getBookmarkId());
        siteChecked.setHistorySectionId(site.getHistorySectionId());
        siteDao.update(siteChecked);

    }

    public List<Site> findAll(){
        List<Site> sites = siteDao.loadAll();
        return sites;
    }
}
