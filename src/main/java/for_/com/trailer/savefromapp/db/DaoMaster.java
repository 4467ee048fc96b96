/*
 * Ties the greenDAO schema together. The constructor registers each DAO class against the database
 * at version 1, newSession builds a DaoSession from those configs, and OpenHelper calls
 * createAllTables when the database is first created. MyApp uses this to build its single session
 * at startup.
 */
package for_.com.trailer.savefromapp.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Knows the schema: creates the six tables and registers each DAO class for new sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookmarkDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
        HistorySectionDao.createTable(db, ifNotExists);
        OtherAppDao.createTable(db, ifNotExists);
        SiteDao.createTable(db, ifNotExists);
        SugguestSiteDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookmarkDao.class);
        registerDaoClass(ConfigDao.class);
        registerDaoClass(HistorySectionDao.class);
        registerDaoClass(OtherAppDao.class);
        registerDaoClass(SiteDao.class);
        registerDaoClass(SugguestSiteDao.class);
    }

    public DaoSession newSession() {
        // With Session identity scope, loading the same key twice within one session returns the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables the first time the database is opened.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs only for a new database, where none of the tables
            // exist yet; without IF NOT EXISTS, an existing table would make the statement fail.
            createAllTables(db, false);
        }
    }
}
