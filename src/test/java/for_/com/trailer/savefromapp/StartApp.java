package for_.com.trailer.savefromapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.AutoCompleteTextView;

import for_.com.trailer.savefromapp.db.SugguestSite;
import for_.com.trailer.savefromapp.service.ConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start, not a test: Robolectric is the host. It starts the stand-in server, points the proxy
 * at it, starts the activity of the launcher entry (after MyApp), and prints what the screen holds.
 * Run: mvn -q test -Dtest=StartApp (surefire leaves it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startStandIn();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        AutoCompleteTextView address = (AutoCompleteTextView) activity.findViewById(R.id.search_address);
        TestSupport.await(() -> address.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.getSimpleName() + " with stand-in server " + server.getAddress());
        System.out.println("Toolbar title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer item: " + drawer.getItem(i).getTitle());
        }
        for (SugguestSite site : new ConfigService(app).load().getSugguestSites()) {
            System.out.println("Suggested site: " + site.getName() + " " + site.getUrl());
        }
        server.stop();
        app.getDaoSession().getDatabase().close();
    }
}
