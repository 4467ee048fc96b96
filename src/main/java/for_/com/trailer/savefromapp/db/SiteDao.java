/*
 * Persists Site objects in the SITE table through greenDAO's AbstractDao, which calls the hooks
 * defined here. createTable builds the table, and the two bindValues methods write an entity's six
 * fields into an insert or update statement. The readEntity and readKey methods rebuild data from
 * a cursor row that starts at a given column offset, and updateKeyAfterInsert copies the generated
 * row id back into the entity. Every one of these methods shares one column layout: property
 * ordinal n is statement parameter n+1 and cursor column offset+n. The two _query methods each
 * build and cache one query on first use, then list the sites linked to a given bookmark or
 * history section.
 */
package for_.com.trailer.savefromapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Maps Site entities to the SITE table. Rows are keyed by a Long stored in _id.
 */
public class SiteDao extends AbstractDao<Site, Long> {

    public static final String TABLENAME = "SITE";

    public static class Properties {
        /**
         * The first Property argument is the column ordinal that the bind and read methods rely
         * on, and true marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property DateCreated = new Property(3, Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property BookmarkId = new Property(4, long.class, "bookmarkId", false, "BOOKMARK_ID");
        public final static Property HistorySectionId = new Property(5, long.class, "historySectionId", false, "HISTORY_SECTION_ID");
    }

    private Query<Site> bookmark_SitesQuery;
    private Query<Site> historySection_SitesQuery;

    public SiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, an insert that leaves _id NULL gets a new row id that SQLite never
        // reuses. The two link columns are NOT NULL because the entity holds them as primitive
        // longs, which are 0 when there is no link.
        db.execSQL("CREATE TABLE " + constraint + "\"SITE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"URL\" TEXT ," + // 2: url
                "\"DATE_CREATED\" INTEGER ," + // 3: dateCreated
                "\"BOOKMARK_ID\" INTEGER NOT NULL ," + // 4: bookmarkId
                "\"HISTORY_SECTION_ID\" INTEGER NOT NULL);"); // 5: historySectionId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Site entity) {
        // Clears the values left from the previous entity; a skipped null field would otherwise
        // keep the old entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so it is NULL and SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Dates are written as milliseconds since the epoch; readEntity turns them back with
            // new Date(long).
            stmt.bindLong(4, dateCreated.getTime());
        }
        // The primitive links need no null check and are always bound, so 0 is stored when there
        // is no bookmark or section.
        stmt.bindLong(5, entity.getBookmarkId());
        stmt.bindLong(6, entity.getHistorySectionId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Site entity) {
        // Same binding as the DatabaseStatement version, for the Android statement type; a column
        // change has to be made in both methods.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(4, dateCreated.getTime());
        }
        stmt.bindLong(5, entity.getBookmarkId());
        stmt.bindLong(6, entity.getHistorySectionId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Site readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+5. An offset above 0 lets this row
        // start after other columns in a joined cursor.
        Site entity = new Site(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // dateCreated
                cursor.getLong(offset + 4), // bookmarkId
                cursor.getLong(offset + 5) // historySectionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Site entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateCreated(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setBookmarkId(cursor.getLong(offset + 4));
        entity.setHistorySectionId(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Site entity, long rowId) {
        // Copies SQLite's new row id into the entity, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Site entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Site entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "sites" to-many relationship of Bookmark. */
    public List<Site> _queryBookmark_Sites(Long bookmarkId) {
        // Builds the shared query once under the DAO's lock, so two threads calling at the same
        // time cannot both build it.
        synchronized (this) {
            if (bookmark_SitesQuery == null) {
                QueryBuilder<Site> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder for parameter 0, which setParameter fills on each
                // call.
                queryBuilder.where(Properties.BookmarkId.eq(null));
                bookmark_SitesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here does not
        // change another thread's pending query.
        Query<Site> query = bookmark_SitesQuery.forCurrentThread();
        query.setParameter(0, bookmarkId);
        return query.list();
    }

    /** Internal query to resolve the "sites" to-many relationship of HistorySection. */
    public List<Site> _queryHistorySection_Sites(Long historySectionId) {
        // Same lazy, locked build as the bookmark query, but filtering on HISTORY_SECTION_ID.
        synchronized (this) {
            if (historySection_SitesQuery == null) {
                QueryBuilder<Site> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.HistorySectionId.eq(null));
                historySection_SitesQuery = queryBuilder.build();
            }
        }
        Query<Site> query = historySection_SitesQuery.forCurrentThread();
        query.setParameter(0, historySectionId);
        return query.list();
    }

}
