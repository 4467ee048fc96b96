/*
 * These tests check the four DAO-backed services on the app's DaoSession, with no UI involved.
 * Config upserts keep the DTO's id and replace its suggested sites and other apps in place.
 * History sections and bookmarks are upserted by title. Sites are kept to one row per URL, and
 * that row keeps an existing bookmark link when it is stored again. Deleting a site from a history
 * section keeps the row when a bookmark still holds it, and clears only its section link.
 */
package for_.com.trailer.savefromapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import for_.com.trailer.savefromapp.db.Bookmark;
import for_.com.trailer.savefromapp.db.Config;
import for_.com.trailer.savefromapp.db.DaoSession;
import for_.com.trailer.savefromapp.db.HistorySection;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.model.ConfigDTO;
import for_.com.trailer.savefromapp.service.BookmarkService;
import for_.com.trailer.savefromapp.service.ConfigService;
import for_.com.trailer.savefromapp.service.HistorySectionService;
import for_.com.trailer.savefromapp.service.SiteService;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    /**
     * One session per test, closed after it; session.clear() below empties its entity cache so
     * later loads read the database.
     */
    private final DaoSession session = app.getDaoSession();

    @After
    public void closeDatabase() {
        session.getDatabase().close();
    }

    /**
     * Config JSON with id 7, two sites and one other app; siteName and accept vary so a second
     * call shows what an update changes.
     */
    private static ConfigDTO config(String siteName, boolean accept) {
        return new Gson().fromJson("{\"id\":7,\"server\":\"http://127.0.0.1:1/\",\"isAccept\":" + accept
                + ",\"isShowAds\":true,\"sites\":[{\"id\":1,\"name\":\"" + siteName + "\",\"image\":\"i.png\","
                + "\"url\":\"http://a.example/\"},{\"id\":2,\"name\":\"B\",\"url\":\"http://b.example/\"}],"
                + "\"otherApps\":[{\"id\":3,\"title\":\"Other\",\"link\":\"http://o.example/\",\"type\":\"app\"}]}",
                ConfigDTO.class);
    }

    /**
     * A null id lets the database assign one; 0 appears where a site has no bookmark or no
     * section.
     */
    private static Site site(String url, long bookmarkId, long sectionId) {
        return new Site(null, url, url, new Date(), bookmarkId, sectionId);
    }

    @Test
    public void configIsStoredWithItsSitesAndOtherAppsAndUpdatedInPlace() {
        ConfigService service = new ConfigService(app);
        // load() is null before any insert, and the stored config keeps id 7 from the DTO.
        assertNull(service.load());
        Config stored = service.inserOrUpdate(config("A", false));
        assertEquals(Long.valueOf(7), stored.getId());
        assertFalse(stored.getIsAccept());

        // Upserting the same id again updates in place: one config row, site 1 renamed "A2", still
        // two sites and one other app.
        service.inserOrUpdate(config("A2", true));
        session.clear();
        Config loaded = service.load();
        assertTrue(loaded.getIsAccept());
        assertTrue(loaded.getIsShowAds());
        assertEquals("http://127.0.0.1:1/", loaded.getServer());
        assertEquals(2, loaded.getSugguestSites().size());
        assertEquals("A2", session.getSugguestSiteDao().load(1L).getName());
        assertEquals(1, session.getConfigDao().count());
        assertEquals(2, session.getSugguestSiteDao().count());
        assertEquals("Other", session.getOtherAppDao().load(3L).getTitle());
        assertEquals(1, session.getOtherAppDao().count());
    }

    @Test
    public void historySectionsUpsertByTitleAndDeleteKeepsBookmarkedSites() {
        HistorySectionService service = new HistorySectionService(app);
        // Inserting "day 1" a second time updates that row rather than adding one, so there are
        // two sections; "day 1", now dated 3000, comes ahead of "day 2" at 2000.
        service.inserOrUpdate(new HistorySection(null, "day 1", new Date(1000)));
        service.inserOrUpdate(new HistorySection(null, "day 2", new Date(2000)));
        service.inserOrUpdate(new HistorySection(null, "day 1", new Date(3000)));
        List<HistorySection> sections = service.findAll();
        assertEquals(2, sections.size());
        assertEquals("day 1", sections.get(0).getTitle());

        HistorySection day = service.findByTitle("day 2");
        SiteService siteService = new SiteService(app);
        siteService.inserOrUpdate(site("http://plain.example/", 0L, day.getId()));
        siteService.inserOrUpdate(site("http://kept.example/", 5L, day.getId()));
        List<Site> sites = day.getSites();
        assertEquals(2, sites.size());

        // The unbookmarked site is deleted outright, while the site with bookmark 5 stays with its
        // section link set to 0.
        service.deleteSite(day.getId(), sites.get(0));
        service.deleteSite(day.getId(), siteService.findByUrl("http://kept.example/"));
        assertTrue(day.getSites().isEmpty());
        assertNull(siteService.findByUrl("http://plain.example/"));
        Site kept = siteService.findByUrl("http://kept.example/");
        assertEquals(5L, kept.getBookmarkId());
        assertEquals(0L, kept.getHistorySectionId());
    }

    @Test
    public void sitesAreOneRowPerUrlAndKeepTheirBookmark() {
        SiteService service = new SiteService(app);
        // The second insert for the same URL updates the section to 2 but keeps bookmark 4, even
        // though 0 was passed.
        service.inserOrUpdate(site("http://x.example/", 4L, 1L));
        service.inserOrUpdate(site("http://x.example/", 0L, 2L));
        assertEquals(1, service.findAll().size());
        Site stored = service.findByUrl("http://x.example/");
        assertEquals(4L, stored.getBookmarkId());
        assertEquals(2L, stored.getHistorySectionId());
    }

    @Test
    public void bookmarksUpsertByTitleAndDeleteTheirSites() {
        BookmarkService service = new BookmarkService(app);
        // A second insert with the same title returns the first id; "News", dated 3000, comes
        // first in findAll.
        long id = service.inserOrUpdate(new Bookmark(null, "Music", new Date(1000)));
        assertEquals(id, service.inserOrUpdate(new Bookmark(null, "Music", new Date(2000))));
        service.inserOrUpdate(new Bookmark(null, "News", new Date(3000)));
        assertEquals("News", service.findAll().get(0).getTitle());

        new SiteService(app).inserOrUpdate(site("http://m.example/", id, 0L));
        Bookmark music = service.findByTitle("Music");
        assertEquals(1, music.getSites().size());
        // Deleting the site from its bookmark removes the site row itself; this site had no
        // history section.
        service.deleteSite(id, music.getSites().get(0));
        assertTrue(service.findById(id).getSites().isEmpty());
        assertNull(new SiteService(app).findByUrl("http://m.example/"));
    }
}
