/*
 * Builds one database session when the process starts and keeps a static reference to the
 * application, so other code reaches that session through getInstance().getDaoSession().
 */
package for_.com.trailer.savefromapp;

import android.app.Application;

import for_.com.trailer.savefromapp.db.DaoMaster;
import for_.com.trailer.savefromapp.db.DaoSession;

/**
 * Opens the app's database when the app starts and hands out its one DaoSession.
 */
public class MyApp extends Application {
    private static MyApp instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "savefrom-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
