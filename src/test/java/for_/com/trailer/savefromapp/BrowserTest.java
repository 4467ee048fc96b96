package for_.com.trailer.savefromapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import for_.com.trailer.savefromapp.db.Config;
import for_.com.trailer.savefromapp.service.ConfigService;
import for_.com.trailer.savefromapp.service.HistorySectionService;
import for_.com.trailer.savefromapp.utils.Const;
import for_.com.trailer.savefromapp.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start().useAsProxy();
        Const.VIMEO_PLAYER_BASE_URL = server.getAddress();
        Const.YOUTUBE_INFO_BASE_URL = server.getAddress();
    }

    @After
    public void stop() {
        for (ActivityController<MainActivity> controller : started) {
            EventBus.getDefault().unregister(controller.get());
        }
        server.stop();
        app.getDaoSession().getDatabase().close();
    }

    /** Starts MainActivity from the launcher entry and waits for the config. */
    private MainActivity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        final MainActivity activity = controller.get();
        TestSupport.await(() -> activity.searchAddress.getAdapter() != null);
        return activity;
    }

    @Test
    public void startShowsTheBrowserAndStoresConfigAndToday() throws Exception {
        MainActivity activity = launch();
        assertEquals("Video Saver", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertNotNull(activity.findViewById(R.id.content_main_webview));
        assertNotNull(activity.findViewById(R.id.fab_download));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.layout_ads)).getChildCount());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(6, drawer.size());
        assertNotNull(new HistorySectionService(app).findByTitle(Utils.getDateString(new Date())));
        Config config = new ConfigService(app).load();
        assertEquals(server.getAddress(), config.getServer());
        assertEquals(3, config.getSugguestSites().size());
        assertEquals(1, app.getDaoSession().getOtherAppDao().count());
    }
}
