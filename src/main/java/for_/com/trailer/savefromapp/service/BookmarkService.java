/*
 * Stores and reads Bookmark rows through the app-wide DaoSession and removes their Site children.
 * Bookmarks are matched by title, since inserOrUpdate and findByTitle both run a unique title
 * query. greenDAO's unique() throws if two rows share a title. deleteSite deletes the Site row and
 * then drops the cached site list of its bookmark.
 */
package for_.com.trailer.savefromapp.service;

import android.content.Context;

import for_.com.trailer.savefromapp.MyApp;
import for_.com.trailer.savefromapp.db.Bookmark;
import for_.com.trailer.savefromapp.db.BookmarkDao;
import for_.com.trailer.savefromapp.db.DaoSession;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.db.SiteDao;

import java.util.List;

public class BookmarkService {
    DaoSession daoSession;
    private SiteDao siteDao;
    private BookmarkDao bookmarkDao;

    public BookmarkService(Context context) {
        this.daoSession = ((MyApp) context.getApplicationContext()).getDaoSession();
        this.siteDao = daoSession.getSiteDao();
        this.bookmarkDao = daoSession.getBookmarkDao();
    }

    public long inserOrUpdate(Bookmark bookmark){
        long id;
        // When a bookmark with the same title exists, its id is copied onto the incoming object so
        // update overwrites that row instead of adding a duplicate. The returned id is the
        // existing one.
        Bookmark bookmarkChecked = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Title.eq(bookmark.getTitle())).unique();
        if(bookmarkChecked == null){
            id = bookmarkDao.insert(bookmark);
        }else{
            id = bookmarkChecked.getId();
            bookmark.setId(bookmarkChecked.getId());
            bookmarkDao.update(bookmark);
        }
        return id;
    }

    public Bookmark findByTitle(String title){
        Bookmark bookmark = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Title.eq(title)).unique();
        return bookmark;
    }

    public List<Bookmark> findAll(){
        // Newest first, ordered by DateCreated descending.
        List<Bookmark> bookmarks = bookmarkDao.queryBuilder().orderDesc(BookmarkDao.Properties.DateCreated).list();
        return bookmarks;
    }

    public Bookmark findById(long id){
        Bookmark bookmark = bookmarkDao.loadByRowId(id);
        return bookmark;
    }

    public void deleteSite(long bookmarkId, Site site){
        siteDao.delete(site);
        Bookmark bookmark = bookmarkDao.load(bookmarkId);
        List<Site> sites = bookmark.getSites();
        sites.remove(site);
        // Clears the cached to-many list so the next getSites call reloads it from the database.
        bookmark.resetSites();
    }

    public void clearBookmark(){
        bookmarkDao.deleteAll();
    }
}
