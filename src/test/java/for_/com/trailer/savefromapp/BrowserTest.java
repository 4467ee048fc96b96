/*
 * These tests drive MainActivity, and the history, bookmark and about screens it opens, under
 * Robolectric. Before each test, TestSupport starts a server, and the stored config ends up
 * pointing at its address. Helpers start the activity from the launcher intent, wait until the
 * config has given the address bar an adapter, press the download button and wait for a quality
 * dialog or a toast, and pick a dialog row to read back the request DownloadManager received.
 * Every started controller is collected so that teardown can unregister its activity from the
 * default EventBus before the server stops and the app's database closes.
 */
package for_.com.trailer.savefromapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import for_.com.trailer.savefromapp.activity.AboutActivity;
import for_.com.trailer.savefromapp.activity.HistoryActivity;
import for_.com.trailer.savefromapp.customview.BookmarkCreatedDialog;
import for_.com.trailer.savefromapp.db.Bookmark;
import for_.com.trailer.savefromapp.db.Config;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.model.ConfigDTO;
import for_.com.trailer.savefromapp.service.BookmarkService;
import for_.com.trailer.savefromapp.service.ConfigService;
import for_.com.trailer.savefromapp.service.HistorySectionService;
import for_.com.trailer.savefromapp.service.SiteService;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * The test application, cast to MyApp so tests can reach its DaoSession and build services on
     * it.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    /**
     * Filled by start(), so teardown reaches every activity a test created, including those it
     * never destroys.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private StandInServer server;

    /**
     * Runs before each test, so each test gets its own server, which stop() shuts down afterwards.
     */
    @Before
    public void startStandIn() throws Exception {
        server = TestSupport.startStandIn();
    }

    @After
    public void stop() {
        // runs what the views posted, such as ButterKnife's re-enabling of clicks
        shadowOf(Looper.getMainLooper()).idle();
        // The default EventBus is one static instance, so an activity left registered would keep
        // receiving posts after its test ended.
        for (ActivityController<MainActivity> controller : started) {
            EventBus.getDefault().unregister(controller.get());
        }
        server.stop();
        // Closes the database behind the app's DAO session once the test is done with it.
        app.getDaoSession().getDatabase().close();
    }

    /** Starts MainActivity from the launcher entry. */
    private MainActivity start() {
        // The package's launcher intent, so MainActivity starts as it would from the home screen;
        // setup() then runs it through create, start, resume and visible.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts MainActivity and waits for the config. */
    private MainActivity launch() throws Exception {
        final MainActivity activity = start();
        // An adapter on the address bar is the sign that the config has been applied; start()
        // alone does not wait, which the offline tests rely on.
        TestSupport.await(() -> activity.searchAddress.getAdapter() != null);
        return activity;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Loads the page, presses download and waits for the quality dialog or a message. */
    private AlertDialog download(MainActivity activity, String url) throws Exception {
        // The toast is cleared and the current dialog remembered so that only a toast or dialog
        // produced by this click ends the wait.
        ShadowToast.reset();
        activity.webView.loadUrl(url);
        final Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.fab_download).performClick();
        // The wait ends on either outcome; when a toast appeared the helper returns null,
        // otherwise it returns the new AlertDialog.
        TestSupport.await(() -> toast() != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return toast() != null ? null : (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a row of the quality dialog and returns the request that DownloadManager then holds. */
    private DownloadManager.Request pick(MainActivity activity, AlertDialog dialog, int row) throws Exception {
        final ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The shadow numbers requests from zero, so the request this pick adds sits at index
        // "before"; with two earlier requests it is getRequest(2).
        final int before = manager.getRequestCount();
        ListView list = dialog.getListView();
        // Pending main looper work runs first so the dialog's list has laid out the row views that
        // getChildAt reads.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(row), row, row);
        TestSupport.await(() -> manager.getRequestCount() > before);
        // The downloading toast shows the pick went through the activity's download path and did
        // not stop at a permission or error message.
        assertEquals(activity.getString(R.string.downloading), toast());
        return manager.getRequest(before);
    }

    private static String title(DownloadManager.Request request) {
        return shadowOf(request).getTitle().toString();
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
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void suggestionsMatchWhatIsTypedAndLoadThePick() throws Exception {
        MainActivity activity = launch();
        // Filtering by "DAILY" leaves the single Dailymotion entry, so matching ignores case; the
        // item click with null views and position 0 loads that site's address.
        activity.autoCompleteAdapter.getFilter().filter("DAILY");
        TestSupport.await(() -> activity.autoCompleteAdapter.getCount() == 1);
        assertEquals("Dailymotion", activity.autoCompleteAdapter.getItem(0).getName());
        activity.searchAddress.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("http://www.dailymotion.com/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void addressBarReloadAndBackDriveTheWebView() throws Exception {
        MainActivity activity = launch();
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        activity.searchAddress.setText("media.example/pages/cats.html");
        activity.onKey(activity.searchAddress, KeyEvent.KEYCODE_ENTER, enter);
        assertEquals("http://media.example/pages/cats.html", shadowOf(activity.webView).getLastLoadedUrl());
        activity.searchAddress.setText("funny cats");
        activity.onKey(activity.searchAddress, KeyEvent.KEYCODE_ENTER, enter);
        assertEquals(Const.GOOGLE_SEARCH + "funny+cats", shadowOf(activity.webView).getLastLoadedUrl());

        // The reload button and the swipe refresh each reload the page once, so the count goes
        // from 1 to 2.
        activity.findViewById(R.id.reload).performClick();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        activity.onRefresh();
        assertEquals(2, shadowOf(activity.webView).getReloadInvocations());

        // With the drawer open, back only closes the drawer, so the web view's goBack count stays
        // 0 even though it could go back.
        activity.drawer.openDrawer(GravityCompat.START, false);
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        // the drawer starts closing (an animation that never settles here), and the page stays
        assertEquals(0, shadowOf(activity.webView).getGoBackInvocations());
        activity.drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        // With no page history, back leaves the activity; the assertion accepts either finishing
        // or moving the task to the back.
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing() || shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void pageEventsShowProgressIconAddressAndSaveHistory() throws Exception {
        MainActivity activity = launch();
        WebView webView = activity.webView;
        // The bar is read after a second of main looper time, so progress updates that are posted
        // with a delay have taken effect; at 100 the bar is hidden.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(60, activity.progressBar.getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // A received page icon is set as the address bar's left compound drawable.
        shadowOf(webView).getWebChromeClient().onReceivedIcon(webView, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        assertNotNull(activity.searchAddress.getCompoundDrawables()[0]);

        String url = "http://media.example/pages/cats.html";
        // Page start writes the URL into the address bar, and two finishes of the same URL still
        // leave one site row, filed under today's history section.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(url, activity.searchAddress.getText().toString());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(1, new SiteService(app).findAll().size());
        Site site = new SiteService(app).findByUrl(url);
        assertEquals(new HistorySectionService(app).findByTitle(Utils.getDateString(new Date())).getId().longValue(),
                site.getHistorySectionId());
    }

    @Test
    public void youtubePagesStopUnlessTheConfigAcceptsThem() throws Exception {
        MainActivity activity = launch();
        // YouTube watch pages are refused with the not_support toast, and the address bar is not
        // changed to the refused URL.
        String url = "https://www.youtube.com/watch?v=aBcDeFgHiJk";
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, url, null);
        assertEquals(activity.getString(R.string.not_support), toast());
        assertFalse(url.equals(activity.searchAddress.getText().toString()));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network and the stored config deleted, start() is used without waiting, because
        // no config arrives; the page is still refused.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.getDaoSession().getConfigDao().deleteAll();
        MainActivity unconfigured = start();
        ShadowToast.reset();
        shadowOf(unconfigured.webView).getWebViewClient().onPageStarted(unconfigured.webView, url, null);
        assertEquals(activity.getString(R.string.not_support), toast());

        // Gson builds a config that has only id 1 and isAccept true; the network stays off, so
        // launch() can only finish from this stored config, and then the YouTube URL reaches the
        // address bar.
        ConfigDTO accepting = new com.google.gson.Gson().fromJson("{\"id\":1,\"isAccept\":true}", ConfigDTO.class);
        new ConfigService(app).inserOrUpdate(accepting);
        MainActivity offline = launch();
        shadowOf(offline.webView).getWebViewClient().onPageStarted(offline.webView, url, null);
        assertEquals(url, offline.searchAddress.getText().toString());
    }

    @Test
    public void pageDownloadListsHttpFormatsAndHandsThePickToDownloadManager() throws Exception {
        MainActivity activity = launch();
        // Logs are cleared so the InterstitialAd check sees only what the download itself logged.
        ShadowLog.clear();
        AlertDialog dialog = download(activity, "http://media.example/pages/cats.html");
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        DownloadManager.Request request = pick(activity, dialog, 1);
        // Row 1 of the two formats is the 360 WebM file; the request's title is the page title
        // plus the extension, and it is saved under the Download directory.
        assertEquals("https://media.example/files/cats-360.webm", shadowOf(request).getUri().toString());
        assertEquals("Cats at Play.webm", title(request));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("Download/Cats at Play.webm"));
        // Marking the request successful and broadcasting completion with id count minus one, the
        // index of this request, leads to its path reaching the media scanner.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
                (long) shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() - 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shadowOf(request).getDestination().getPath()));

        // A page without video gives not_support_this_page, and a page that only has a player
        // gives can_not_download_this_file, with no dialog in either case.
        assertNull(download(activity, "http://media.example/pages/plain.html"));
        assertEquals(activity.getString(R.string.not_support_this_page), toast());
        assertNull(download(activity, "http://media.example/pages/player-only.html"));
        assertEquals(activity.getString(R.string.can_not_download_this_file), toast());
    }

    @Test
    public void vimeoDownloadUsesThePlayerData() throws Exception {
        MainActivity activity = launch();
        // A Vimeo address offers two qualities from the player data, and the first pick is titled
        // with the video title plus ".mp4".
        AlertDialog dialog = download(activity, "https://vimeo.com/76979871");
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("Mountain Ride.mp4", title(pick(activity, dialog, 0)));
    }

    @Test
    public void dailymotionDownloadParsesThePage() throws Exception {
        MainActivity activity = launch();
        // The Dailymotion page yields three qualities, with the 720 file in row 2; an unknown
        // video id gives the not_support_this_page toast.
        AlertDialog dialog = download(activity, "http://www.dailymotion.com/video/x7tgad0");
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        DownloadManager.Request request = pick(activity, dialog, 2);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/files/city-720.mp4"));
        assertNull(download(activity, "http://www.dailymotion.com/video/missing"));
        assertEquals(activity.getString(R.string.not_support_this_page), toast());
    }

    @Test
    public void youtubeDownloadResolvesThePickedStream() throws Exception {
        MainActivity activity = launch();
        // Row 0 reads "MP4 hd720 (HD)", the FmtStreamMap.getStreamString form of upper-case
        // extension, quality and resolution; the resolved URL carries the video id and a signature
        // parameter.
        AlertDialog dialog = download(activity, "https://www.youtube.com/watch?v=aBcDeFgHiJk");
        ListView list = dialog.getListView();
        assertEquals("MP4 hd720 (HD)", list.getAdapter().getItem(0));
        DownloadManager.Request request = pick(activity, dialog, 0);
        assertTrue(shadowOf(request).getUri().toString().contains("ocean-720.mp4?id=aBcDeFgHiJk&signature="));
        assertEquals("Ocean Waves.mp4", title(request));
    }

    @Test
    public void historyScreenListsDaysDeletesAndOpensSites() throws Exception {
        MainActivity activity = launch();
        String url = "http://media.example/pages/cats.html";
        // Two finished pages put two sites under today's section; the history drawer item starts
        // HistoryActivity, which is then built from that intent.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "http://media.example/pages/plain.html");
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_history));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Utils.getDateString(new Date()), ((TextView) list.getExpandableListAdapter()
                .getGroupView(0, true, null, list)).getText().toString());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // Trashing child 1 leaves one site in the database, and the list count of 2 is the day's
        // group row plus its remaining child.
        list.getExpandableListAdapter().getChildView(0, 1, false, null, list).findViewById(R.id.history_item_ivTrash).performClick();
        assertEquals(1, new SiteService(app).findAll().size());
        assertEquals(2, list.getCount());

        shadowOf(Looper.getMainLooper()).idle();
        // Clicking position 1, the remaining cats site, finishes the history screen and loads that
        // URL in the first activity's web view; destroying that activity then leaves it
        // unregistered from the EventBus.
        list.performItemClick(null, 1, 0);
        assertTrue(history.isFinishing());
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        started.get(0).destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity activity = launch();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The nav_browser item opens AboutActivity, whose first content view shows the app name
        // and version.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_browser));
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        TextView text = (TextView) ((ViewGroup) aboutActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Video Saver\nVersion 1.0", text.getText().toString());

        activity.onNavigationItemSelected(menu.findItem(R.id.nav_folder));
        // The folder item opens the system downloads view, and the setting item opens the store
        // page for this package.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_setting));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_share));
        // Share and feedback start a chooser whose EXTRA_INTENT holds the real intent: a text
        // ending in this package's id, and a mailto address.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_feedback));
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void rateDialogShowsOnTheFifthLaunchUntilDeclined() throws Exception {
        // Launch counts persist across activities in one test: the first four launches show no
        // rate dialog and the fifth does.
        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Declining with the negative button keeps the dialog from showing on the sixth launch.
        rate.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void permissionAnswerIsShown() throws Exception {
        MainActivity activity = launch();
        // A grant for REQUEST_STORAGE asks the user to choose the file again, and a denial says
        // permission is missing.
        activity.onRequestPermissionsResult(Utils.REQUEST_STORAGE,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.chose_file_again), toast());
        activity.onRequestPermissionsResult(Utils.REQUEST_STORAGE,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.not_have_permission), toast());
    }

    /**
     * Opens the bookmark dialog from the menu and types the name; callers press confirm
     * themselves.
     */
    private BookmarkCreatedDialog bookmarkDialog(MainActivity activity, String name) {
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        BookmarkCreatedDialog dialog = (BookmarkCreatedDialog) ShadowDialog.getLatestDialog();
        dialog.edtEdit.setText(name);
        return dialog;
    }

    @Test
    public void bookmarkDialogRefusesEmptyNamesAndFilesThePageUnderItsName() throws Exception {
        MainActivity activity = launch();
        // Before any page has finished, the bookmark item opens no BookmarkCreatedDialog and
        // stores nothing.
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BookmarkCreatedDialog);
        assertEquals(0, new BookmarkService(app).findAll().size());
        WebView webView = activity.webView;
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://media.example/pages/cats.html");
        // A name made only of a space is refused with a toast, and no bookmark is stored.
        bookmarkDialog(activity, " ").btConfirm.performClick();
        assertEquals("Bookmark name not blank", toast());
        assertEquals(0, new BookmarkService(app).findAll().size());

        bookmarkDialog(activity, "Pets").btConfirm.performClick();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://media.example/pages/plain.html");
        BookmarkCreatedDialog dialog = bookmarkDialog(activity, "");
        ((android.widget.Filterable) dialog.edtEdit.getAdapter()).getFilter().filter("pe");
        TestSupport.await(() -> dialog.edtEdit.getAdapter().getCount() == 1);
        assertEquals("Pets", dialog.edtEdit.getAdapter().getItem(0));
        dialog.edtEdit.setText("Pets");
        // Confirming the existing name files the second page under the same bookmark, so there is
        // one bookmark with two sites.
        dialog.btConfirm.performClick();
        List<Bookmark> bookmarks = new BookmarkService(app).findAll();
        assertEquals(1, bookmarks.size());
        // resetSites drops greenDAO's cached site list, so getSites reads both sites from the
        // database.
        bookmarks.get(0).resetSites();
        assertEquals(2, bookmarks.get(0).getSites().size());
    }

    @Test
    public void bookmarksScreenOpensAndDeletesSites() throws Exception {
        MainActivity activity = launch();
        WebView webView = activity.webView;
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://media.example/pages/cats.html");
        bookmarkDialog(activity, "Pets").btConfirm.performClick();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://media.example/pages/plain.html");
        bookmarkDialog(activity, "Reading").btConfirm.performClick();

        // The bookmarks screen is also HistoryActivity; "Reading", created last, is group 0.
        shadowOf(activity).clickMenuItem(R.id.action_bookmarks);
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ExpandableListView list = (ExpandableListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Reading", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
        // Trashing Reading's only site deletes that site row outright, and the count of 3 is the
        // two group rows plus the one Pets site.
        adapter.getChildView(0, 0, false, null, list).findViewById(R.id.history_item_ivTrash).performClick();
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals(3, list.getCount());
        assertNull(new SiteService(app).findByUrl("http://media.example/pages/plain.html"));

        // Tapping the Pets site's row content finishes the screen and loads its URL in the
        // browser.
        adapter.getChildView(1, 0, true, null, list).findViewById(R.id.history_item_rlContent).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("http://media.example/pages/cats.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadWithoutConnectionSaysSo() throws Exception {
        // With no active network, the activity is started without waiting for a config, and
        // download shows the no_connection toast instead of a dialog.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertNull(download(activity, "http://media.example/pages/cats.html"));
        assertEquals(activity.getString(R.string.no_connection), toast());
    }
}
