/*
 * Persists SugguestSite objects in the SUGGUEST_SITE table through greenDAO's AbstractDao.
 * createTable builds the table and the two bindValues methods write the five fields into
 * statements. readKey and the readEntity methods read them back from a cursor row starting at an
 * offset, and updateKeyAfterInsert stores the row id an insert produced. Property ordinal n is
 * both statement parameter n+1 and cursor column offset+n, so these methods must change together.
 * _queryConfig_SugguestSites lazily builds one cached query to list the suggested sites of a given
 * config id.
 */
package for_.com.trailer.savefromapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Maps SugguestSite entities to the SUGGUEST_SITE table. Rows are keyed by a Long stored in _id.
 */
public class SugguestSiteDao extends AbstractDao<SugguestSite, Long> {

    public static final String TABLENAME = "SUGGUEST_SITE";

    public static class Properties {
        /**
         * Ordinal 0 marks _id as the primary key; the ordinals fix the column positions used by
         * the bind and read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property ConfigId = new Property(4, long.class, "configId", false, "CONFIG_ID");
    }

    private Query<SugguestSite> config_SugguestSitesQuery;

    public SugguestSiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRIMARY KEY without AUTOINCREMENT, so an explicit id is stored as given and inserting
        // one that already exists fails on the key constraint. CONFIG_ID is NOT NULL to match the
        // primitive long field.
        db.execSQL("CREATE TABLE " + constraint + "\"SUGGUEST_SITE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"IMAGE\" TEXT ," + // 2: image
                "\"URL\" TEXT ," + // 3: url
                "\"CONFIG_ID\" INTEGER NOT NULL);"); // 4: configId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SugguestSite entity) {
        // Clears the previous entity's values so that a null field is written as NULL, not as the
        // last bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // An id is bound when set, which keeps config-supplied ids as the row key.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        // configId is always bound, with 0 when unset.
        stmt.bindLong(5, entity.getConfigId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SugguestSite entity) {
        // Mirrors the DatabaseStatement version for Android's SQLiteStatement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getConfigId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SugguestSite readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+4, mapping NULL text columns to null; configId reads NULL
        // as 0.
        SugguestSite entity = new SugguestSite(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.getLong(offset + 4) // configId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SugguestSite entity, int offset) {
        // Overwrites every field of the given entity, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfigId(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SugguestSite entity, long rowId) {
        // Keeps the entity's id equal to the row id SQLite reports for the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SugguestSite entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SugguestSite entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "sugguestSites" to-many relationship of Config. */
    public List<SugguestSite> _queryConfig_SugguestSites(Long configId) {
        // Locks the DAO while building, so the cached query is created only once.
        synchronized (this) {
            if (config_SugguestSitesQuery == null) {
                QueryBuilder<SugguestSite> queryBuilder = queryBuilder();
                // The null is a placeholder that setParameter(0, ...) fills.
                queryBuilder.where(Properties.ConfigId.eq(null));
                config_SugguestSitesQuery = queryBuilder.build();
            }
        }
        // A per-thread copy lets concurrent callers set different config ids.
        Query<SugguestSite> query = config_SugguestSitesQuery.forCurrentThread();
        query.setParameter(0, configId);
        return query.list();
    }

}
