/*
 * greenDAO access object that maps Config entities to the CONFIG table. Its five columns are the
 * id key, two booleans stored as INTEGER 0 or 1, a date stored as epoch milliseconds, and a TEXT
 * server. bindValues writes an entity into statements by column position, and readEntity rebuilds
 * one from a cursor starting at an offset. attachEntity hands loaded entities the session.
 */
package for_.com.trailer.savefromapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConfigDao extends AbstractDao<Config, Long> {

    public static final String TABLENAME = "CONFIG";

    public static class Properties {
        /**
         * Each ordinal must match the column order in createTable; statement positions are ordinal
         * + 1, so Server at 4 binds at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsAccept = new Property(1, Boolean.class, "isAccept", false, "IS_ACCEPT");
        public final static Property IsShowAds = new Property(2, Boolean.class, "isShowAds", false, "IS_SHOW_ADS");
        public final static Property DateCreated = new Property(3, Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property Server = new Property(4, String.class, "server", false, "SERVER");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to the entity.
     */
    private DaoSession daoSession;


    public ConfigDao(DaoConfig config) {
        super(config);
    }

    public ConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "CONFIG" and
        // succeeds when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_ACCEPT\" INTEGER," + // 1: isAccept
                "\"IS_SHOW_ADS\" INTEGER," + // 2: isShowAds
                "\"DATE_CREATED\" INTEGER," + // 3: dateCreated
                "\"SERVER\" TEXT);"); // 4: server
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Config entity) {
        // Clearing first leaves every skipped null field unbound, which SQLite reads as NULL
        // rather than a value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so the INTEGER PRIMARY KEY column takes a rowid that SQLite
            // assigns.
            stmt.bindLong(1, id);
        }

        Boolean isAccept = entity.getIsAccept();
        if (isAccept != null) {
            // true is stored as 1, false as 0.
            stmt.bindLong(2, isAccept ? 1L : 0L);
        }

        Boolean isShowAds = entity.getIsShowAds();
        if (isShowAds != null) {
            stmt.bindLong(3, isShowAds ? 1L : 0L);
        }

        Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Stored as milliseconds since the epoch.
            stmt.bindLong(4, dateCreated.getTime());
        }

        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(5, server);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Config entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean isAccept = entity.getIsAccept();
        if (isAccept != null) {
            stmt.bindLong(2, isAccept ? 1L : 0L);
        }

        Boolean isShowAds = entity.getIsShowAds();
        if (isShowAds != null) {
            stmt.bindLong(3, isShowAds ? 1L : 0L);
        }

        Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(4, dateCreated.getTime());
        }

        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(5, server);
        }
    }

    @Override
    protected final void attachEntity(Config entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row whose Config columns begin after other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Config readEntity(Cursor cursor, int offset) {
        Config entity = new Config(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isAccept
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isShowAds
                cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // dateCreated
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // server
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Config entity, int offset) {
        // Overwrites an existing instance in place, using the same positions as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsAccept(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsShowAds(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setDateCreated(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setServer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Config entity, long rowId) {
        // The rowid from the insert becomes the entity's id: an entity inserted with a null id and
        // given rowid 7 ends with id 7.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Config entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Config entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates by key for this entity.
        return true;
    }

}
