/*
 * Converts OtherApp objects to and from a seven-column table for greenDAO. Column positions 0 to 6
 * run in the same order in Properties, the CREATE statement, both bindValues overloads and both
 * readEntity overloads, so a field change must touch all of them. Unlike the bookmark and history
 * DAOs it keeps no session, because OtherApp has nothing to load lazily.
 */
package for_.com.trailer.savefromapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps OtherApp entities to the OTHER_APP table. Rows are keyed by a Long stored in _id.
 */
public class OtherAppDao extends AbstractDao<OtherApp, Long> {

    public static final String TABLENAME = "OTHER_APP";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Link = new Property(4, String.class, "link", false, "LINK");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        /**
         * long.class rather than Long.class, because the config id is a primitive that is always
         * present.
         */
        public final static Property ConfigId = new Property(6, long.class, "configId", false, "CONFIG_ID");
    }

    public OtherAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS, so an existing table is left alone instead of making the
        // statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id has no AUTOINCREMENT here. An id set on the entity is stored as given, and a null id
        // gets the next rowid, which SQLite may reuse after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_APP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"DESCRIPTION\" TEXT ," + // 2: description
                "\"IMAGE\" TEXT ," + // 3: image
                "\"LINK\" TEXT ," + // 4: link
                "\"TYPE\" TEXT ," + // 5: type
                "\"CONFIG_ID\" INTEGER NOT NULL);"); // 6: configId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherApp entity) {
        // The parameter index is the property ordinal plus one, since statement parameters start
        // at 1. Nullable fields are bound only when non-null, so an app with no image leaves
        // parameter 4 as NULL after clearBindings.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(5, link);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        // Bound unconditionally because a primitive cannot be null, which keeps the NOT NULL
        // column filled. An entity whose configId was never set stores 0.
        stmt.bindLong(7, entity.getConfigId());
    }

    /**
     * Platform SQLiteStatement twin of the overload above; the two must bind the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherApp entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(5, link);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        stmt.bindLong(7, entity.getConfigId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is added to every index so this entity's columns can start anywhere in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OtherApp readEntity(Cursor cursor, int offset) {
        // CONFIG_ID is read without an isNull check because the column is declared NOT NULL.
        OtherApp entity = new OtherApp(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // link
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
                cursor.getLong(offset + 6) // configId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OtherApp entity, int offset) {
        // Refills an existing instance in place with the same column mapping and null handling as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConfigId(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(OtherApp entity, long rowId) {
        // After an insert the row id becomes the entity's id. An app inserted with a null id gains
        // one, and with a given id the row id equals it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OtherApp entity) {
        // Returns null for either a null entity or one with no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OtherApp entity) {
        // The entity is dereferenced directly, so the caller must not pass null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
