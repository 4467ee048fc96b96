/*
 * Turns the page shown in an in-app WebView into video downloads queued with the system
 * DownloadManager. Page events come back from the custom WebView clients through listener
 * callbacks, which update the address bar and progress bar and record each finished page under a
 * per-day history section. The download button picks an extraction path from the current URL,
 * shows a quality list, and enqueues the chosen stream. A remote config, fetched at startup with a
 * locally stored fallback, decides whether URLs containing "youtu" may load, which interstitial
 * network is shown and which server handles other pages. One loading dialog is shared across all
 * these asynchronous callbacks.
 */
package for_.com.trailer.savefromapp;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kobakei.ratethisapp.RateThisApp;

import de.greenrobot.event.EventBus;

import for_.com.trailer.savefromapp.activity.AboutActivity;
import for_.com.trailer.savefromapp.activity.HistoryActivity;
import for_.com.trailer.savefromapp.adapter.CustomAutoCompleteAdapter;
import for_.com.trailer.savefromapp.adapter.FormatAdapter;
import for_.com.trailer.savefromapp.async.DailymotionAsync;
import for_.com.trailer.savefromapp.async.listener.DailymotionPasserListener;
import for_.com.trailer.savefromapp.customview.AnimatedProgressBar;
import for_.com.trailer.savefromapp.customview.BookmarkCreatedDialog;
import for_.com.trailer.savefromapp.customview.CustomChromeWebViewClient;
import for_.com.trailer.savefromapp.customview.CustomWebViewCilent;
import for_.com.trailer.savefromapp.db.Config;
import for_.com.trailer.savefromapp.db.HistorySection;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.event.LoadUrlEvent;
import for_.com.trailer.savefromapp.listener.ChromeClientListener;
import for_.com.trailer.savefromapp.listener.WebViewClientListener;
import for_.com.trailer.savefromapp.model.ConfigDTO;
import for_.com.trailer.savefromapp.network.NoConnectException;
import for_.com.trailer.savefromapp.network.RestfulService;
import for_.com.trailer.savefromapp.network.dto.Format;
import for_.com.trailer.savefromapp.network.dto.Result;
import for_.com.trailer.savefromapp.network.dto.vimeo.VideoInfo;
import for_.com.trailer.savefromapp.network.dto.vimeo.VimeoDirectDTO;
import for_.com.trailer.savefromapp.network.dto.yt.RxSavefromnet;
import for_.com.trailer.savefromapp.network.dto.yt.YTUtils;
import for_.com.trailer.savefromapp.network.dto.yt.entity.FmtStreamMap;
import for_.com.trailer.savefromapp.service.ConfigService;
import for_.com.trailer.savefromapp.service.HistorySectionService;
import for_.com.trailer.savefromapp.service.RegisterMediaReceiver;
import for_.com.trailer.savefromapp.service.SiteService;
import for_.com.trailer.savefromapp.utils.Const;
import for_.com.trailer.savefromapp.utils.StringUtils;
import for_.com.trailer.savefromapp.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * Acts as the listener for drawer navigation, pull-to-refresh, address-bar focus and key events,
 * Dailymotion extraction progress and both WebView clients, so all of these callbacks run on this
 * instance and share its fields.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
    SwipeRefreshLayout.OnRefreshListener, View.OnFocusChangeListener, View.OnKeyListener, DailymotionPasserListener,
    ChromeClientListener, WebViewClientListener {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.drawer_layout) DrawerLayout drawer;
  @BindView(R.id.nav_view) NavigationView navigationView;
  @BindView(R.id.content_main_webview) WebView webView;
  @BindView(R.id.progress_view) AnimatedProgressBar progressBar;
  @BindView(R.id.swipe_layout) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.search_address) AutoCompleteTextView searchAddress;
  @BindView(R.id.ivClear) ImageView ivClear;
  @BindView(R.id.fab_download) FloatingActionButton fabDownload;
  @BindView(R.id.layout_ads) LinearLayout llAds;
  /**
   * Both clients forward page events to this activity through the listener set on them in
   * onCreate.
   */
  CustomWebViewCilent webViewCilent;
  CustomChromeWebViewClient chromeClient;
  /**
   * Last page recorded by pageFinished; it stays null until a page finishes, and while null the
   * bookmark action does nothing.
   */
  private Site site;
  private DownloadManager downloadManager;
  private AdView adView;
  /**
   * Written fully qualified because the imported InterstitialAd type is the Facebook one; this
   * AdMob ad is used only when config has the show-ads flag set.
   */
  private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
  /**
   * Shared loading dialog: getConfig and every download path show it, and each of their callbacks
   * must dismiss it or it stays on screen.
   */
  ACProgressFlower dialog;
  /**
   * Registered for download-complete broadcasts in onCreate and unregistered in onDestroy; the two
   * calls must stay paired.
   */
  RegisterMediaReceiver registerMediaReceiver;
  HistorySectionService sectionService;
  SiteService siteService;
  ConfigService configService;
  /**
   * Null until getConfig succeeds or a stored copy is loaded, so every reader checks for null
   * first.
   */
  private Config config;
  CustomAutoCompleteAdapter autoCompleteAdapter;
  /**
   * Facebook interstitial, shown whenever config is null or its show-ads flag is off.
   */
  private InterstitialAd interstitialAd;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lets EventBus deliver LoadUrlEvent to onEventMainThread; onDestroy unregisters
    // so the bus does not keep a finished activity.
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    // The download manager is fetched first because the receiver is built around it.
    registerMediaReceiver = new RegisterMediaReceiver(this, downloadManager);

    Utils.haveStoragePermission(this);
    registerReceiver(registerMediaReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    ActionBarDrawerToggle toggle =
        new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    // Syncs the hamburger icon with the drawer's current open or closed state.
    toggle.syncState();
    navigationView.setNavigationItemSelectedListener(this);
    chromeClient = new CustomChromeWebViewClient();
    chromeClient.setChromeClientListener(this);
    webViewCilent = new CustomWebViewCilent();
    webViewCilent.setWebClientListener(this);
    webView.setWebViewClient(webViewCilent);
    webView.setWebChromeClient(chromeClient);
    WebSettings webSettings = webView.getSettings();
    // Caching is turned off both in cache mode and app cache, so every load and refresh goes to
    // the network.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setAppCacheEnabled(false);
    // The WebView's default user agent is kept and a suffix appended to it, rather than being
    // replaced.
    String USER_AGENT_STRING = webView.getSettings().getUserAgentString() + " Rong/2.0";
    webSettings.setUserAgentString(USER_AGENT_STRING);
    webSettings.setSupportZoom(false);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setJavaScriptEnabled(true);

    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    searchAddress.setOnFocusChangeListener(this);
    searchAddress.setOnKeyListener(this);
    refreshLayout.setRefreshing(false);
    refreshLayout.setOnRefreshListener(this);
    siteService = new SiteService(this);
    sectionService = new HistorySectionService(this);
    configService = new ConfigService(this);
    // Makes sure a history section titled with today's date string exists; pageFinished later
    // finds it by that same title.
    Date date = new Date();
    String dateString = Utils.getDateString(date);
    HistorySection historySection = new HistorySection();
    historySection.setTitle(dateString);
    historySection.setDateCreated(date);
    sectionService.inserOrUpdate(historySection);

    // Built before getConfig is called, since getConfig shows this dialog straight away.
    dialog = new ACProgressFlower.Builder(this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
        .themeColor(Color.WHITE)
        .text("Loading...")
        .fadeColor(Color.DKGRAY)
        .build();
    dialog.setTitle("Loading...");

    getConfig();
    searchAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // autoCompleteAdapter is assigned only in getConfig's callbacks, so suggestions appear
        // only after the config request has returned.
        String url = autoCompleteAdapter.getItem(i).getUrl();
        webView.loadUrl(url);
        Utils.hideKeyboard(MainActivity.this);
        // Turning focusable off and back on drops focus from the address bar after a pick while
        // leaving it editable for the next tap.
        searchAddress.setFocusableInTouchMode(false);
        searchAddress.setFocusable(false);
        searchAddress.setFocusableInTouchMode(true);
        searchAddress.setFocusable(true);
      }
    });
    //Init Facebook Ads
    loadFBBannerAds();
    loadFBAdsFull();
    //Init Admob Ads
    mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
    mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
    mInterstitialAd.setAdListener(new AdListener() {
      // Loading a new ad each time one is closed keeps an ad ready for the next show call.
      @Override public void onAdClosed() {
        loadAdmobAds();
      }
    });

    loadAdmobAds();
    AppEventsLogger.activateApp(getApplication());
  }

  private void loadAdmobAds() {
    // Requests are built with a test-device id so that device receives test ads.
    AdRequest adRequest =
        new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
    mInterstitialAd.loadAd(adRequest);
  }

  private void loadFBBannerAds() {
    adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
    llAds.addView(adView);
    // Callbacks are left empty; a failed banner simply leaves the ad container empty.
    adView.setAdListener(new com.facebook.ads.AdListener() {
      @Override public void onError(Ad ad, AdError adError) {

      }

      @Override public void onAdLoaded(Ad ad) {

      }

      @Override public void onAdClicked(Ad ad) {

      }
    });
    adView.loadAd();
  }

  private void loadFBAdsFull() {
    interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
    interstitialAd.setAdListener(new InterstitialAdListener() {
      @Override public void onInterstitialDisplayed(Ad ad) {

      }

      @Override public void onInterstitialDismissed(Ad ad) {
        // A new ad is loaded after each dismissal, so the next show has content.
        interstitialAd.loadAd();
      }

      @Override public void onError(Ad ad, AdError adError) {

      }

      @Override public void onAdLoaded(Ad ad) {

      }

      @Override public void onAdClicked(Ad ad) {

      }
    });
    interstitialAd.loadAd();
  }

  @Override public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      // Selecting everything on focus lets typing replace the whole current URL.
      searchAddress.selectAll();
    }
  }

  @Override public void onProgressChange(int progress) {
    progressBar.setProgress(progress);
  }

  @Override public void onReceivedIcon(Bitmap bitmap) {
    // The favicon is scaled to 50 by 50 pixels and placed to the left of the address text.
    Bitmap resizeBitmap = Utils.scaleBitmap(bitmap, 50, 50);
    BitmapDrawable drawableLeft = new BitmapDrawable(getResources(), resizeBitmap);
    searchAddress.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
  }

  @Override public void onReceivedTitle(WebView webView, String title) {

  }

  /**
   * Runs on every page start: hides the keyboard, clears address-bar focus with the same focusable
   * toggle as the suggestion click, then decides whether the page may go on loading.
   */
  @Override public void pageStarted(WebView view, String url, Bitmap favicon) {
    Utils.hideKeyboard(this);
    searchAddress.setFocusableInTouchMode(false);
    searchAddress.setFocusable(false);
    searchAddress.setFocusableInTouchMode(true);
    searchAddress.setFocusable(true);
    // URLs containing "youtu" load only when config is loaded and its accept flag is true; while
    // config is still null, for instance before the startup request returns, such pages are
    // stopped with a toast.
    if (url.contains("youtu")) {
      if (config != null && config.getIsAccept()) {
        searchAddress.setText(url);
      } else {
        view.stopLoading();
        Toast.makeText(this, getString(R.string.not_support), Toast.LENGTH_LONG).show();
      }
    } else {
      searchAddress.setText(url);
    }
  }

  @Override public void pageFinished(WebView view, String url) {
    // Ends the pull-to-refresh spinner started by onRefresh once the page has loaded.
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
    Date date = new Date();
    String dateString = Utils.getDateString(date);
    // Looks up today's section by its date-string title and creates it if the day changed since
    // startup, so every site gets a valid section id.
    HistorySection historySection = sectionService.findByTitle(dateString);
    if (historySection == null) {
      historySection = new HistorySection();
      historySection.setTitle(dateString);
      historySection.setDateCreated(date);
      sectionService.inserOrUpdate(historySection);
    }
    // Each finished page is written as a Site with the page title, URL and time, tied to today's
    // section by id.
    Site site1 = new Site();
    site1.setName(view.getTitle());
    site1.setDateCreated(date);
    site1.setUrl(url);
    site1.setHistorySectionId(historySection.getId());
    siteService.inserOrUpdate(site1);
    historySection.resetSites();
    // Kept so the bookmark menu action can save the page now on screen.
    this.site = site1;
  }

  @Override public void pageLoading(WebView view, String url) {
    // Navigation the client hands back is loaded in this same WebView, and the address bar is
    // updated to match.
    view.loadUrl(url);
    searchAddress.setText(url);
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only the key-down of Enter is consumed; returning true keeps Enter out of the text field,
    // and every other key returns false so normal typing goes on.
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
      // Typed text goes through Utils.validateUrl before loading, so the WebView gets whatever
      // form that helper produces.
      String url = Utils.validateUrl(searchAddress.getText().toString());
      webView.loadUrl(url);
      return true;
    }

    return false;
  }

  @Override public void onRefresh() {
    reload();
  }

  private void reload() {
    // Reloads when the WebView already has a URL; otherwise, as on first launch before any page
    // loads, it loads whatever is typed in the address bar.
    if (StringUtils.isNotEmpty(webView.getUrl())) {
      webView.reload();
    } else {
      String url = Utils.validateUrl(searchAddress.getText().toString());
      webView.loadUrl(url);
    }
  }

  /**
   * EventBus calls methods with this name on the main thread, so the WebView can be touched here;
   * it loads the site carried by the event.
   */
  public void onEventMainThread(LoadUrlEvent event) {
    webView.loadUrl(event.getSite().getUrl());
  }

  /**
   * Back closes an open drawer first, then steps back through web history, and only then falls
   * through to the default action.
   */
  @Override public void onBackPressed() {
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_bookmark) {
      // With no page recorded yet the item is consumed but no dialog opens.
      if (site == null) return true;
      BookmarkCreatedDialog bookmarkDialog = new BookmarkCreatedDialog(this, 0);
      bookmarkDialog.setSite(site);
      bookmarkDialog.show();
      return true;
    } else if (item.getItemId() == R.id.action_bookmarks) {
      // Opens the same HistoryActivity as the history menu item, with EXTRA_BOOKMARKS set to true.
      startActivity(new Intent(this, HistoryActivity.class).putExtra(HistoryActivity.EXTRA_BOOKMARKS, true));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @SuppressWarnings("StatementWithEmptyBody") @Override public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();

    // The nav_browser item opens AboutActivity.
    if (id == R.id.nav_browser) {
      Intent intent = new Intent(this, AboutActivity.class);
      startActivity(intent);
    } else if (id == R.id.nav_folder) {
      startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
    } else if (id == R.id.nav_history) {
      startActivity(new Intent(this, HistoryActivity.class));
    } else if (id == R.id.nav_setting) {
      final String appPackageName = getPackageName();
      // The store link is built by appending the package name to the market_id string resource.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_id) + appPackageName)));
    } else if (id == R.id.nav_share) {
      // Any exception while building or starting the share chooser is swallowed, so a failure
      // leaves the user on this screen with no message.
      try {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "My application name");
        String sAux = "\nLet me recommend you this application\n\n";
        final String appPackageName = getPackageName();
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + appPackageName;
        i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "choose one"));
      } catch (Exception e) {
      }
    } else if (id == R.id.nav_feedback) {
      // ACTION_SENDTO with a mailto URI restricts the chooser to email apps.
      startActivity(Intent.createChooser(
          new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app.example", null)),
          "Send email..."));
    }

    // The drawer is closed after every item, including ones that match no branch.
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }

  @OnClick(R.id.fab_download) public void downloadVideo() {
    // An interstitial is shown before extraction begins, from the network chosen by the config's
    // show-ads flag.
    if (config != null && config.getIsShowAds()) {
      mInterstitialAd.show();
    } else {
      interstitialAd.show();
    }

    // Shown here and dismissed by whichever branch below handles the URL, either directly or in
    // its async callback.
    dialog.show();
    String id = null;
    if (webView.getUrl() == null) {
      dialog.dismiss();
    } else if (webView.getUrl().contains("vimeo.com")) {
      extractorVM(id);
    } else if (webView.getUrl().contains("dailymotion")) {
      extracDL(webView.getUrl());
    } else if (webView.getUrl().contains("youtu")) {
      final String mVideoId = YTUtils.extractVideoId(webView.getUrl());
      // Fetches the stream list for the extracted video id; success opens the quality chooser,
      // while errors only dismiss the dialog with no message.
      RxSavefromnet.fetchSavefromnet(mVideoId, new Action1<List<FmtStreamMap>>() {
        @Override public void call(List<FmtStreamMap> fmtStreamMaps) {
          dialog.dismiss();
          showDialogYT(fmtStreamMaps);
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          dialog.dismiss();
        }
      });
    } else {
      try {
        // Default server for pages outside the specific paths above; a non-empty server from
        // config replaces it.
        String url = "http://203.0.113.10:8080";
        if (config != null && StringUtils.isNotEmpty(config.getServer())) {
          url = config.getServer();
        }
        RestfulService.getInstance(url).getVideoInfo(webView.getUrl(), new Callback<Result>() {
          @Override public void success(Result result, Response response) {
            dialog.dismiss();
            showDialog(result.getVideoInfo());
          }

          @Override public void failure(RetrofitError error) {
            // Failures are sorted: a NoConnectException cause gives a no-connection toast, HTTP
            // 500 or 404 means the page is unsupported, any other status gives a generic load
            // error, and failures with neither a response nor that cause only dismiss the dialog.
            if (error != null && (error.getResponse() != null || error.getCause() instanceof NoConnectException)) {
              if (error.getCause() instanceof NoConnectException) {
                Toast.makeText(MainActivity.this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
              } else if (error.getResponse().getStatus() == 500 || error.getResponse().getStatus() == 404) {
                Toast.makeText(MainActivity.this, getString(R.string.not_support_this_page), Toast.LENGTH_LONG).show();
              } else {
                Toast.makeText(MainActivity.this, getString(R.string.can_not_loaded), Toast.LENGTH_LONG).show();
              }

              dialog.dismiss();
            } else {
              dialog.dismiss();
            }
          }
        });
      } catch (Exception e) {
        Toast.makeText(MainActivity.this, getString(R.string.not_support_this_page), Toast.LENGTH_LONG).show();
      }
    }
  }

  private void showDialogYT(final List<FmtStreamMap> result) {

    // A null or empty stream list shows nothing; the loading dialog was already dismissed by the
    // caller.
    if (result != null && result.size() > 0) {

      List<String> streamArrays = new ArrayList<>();

      // Labels are built in list order so the chooser's index maps straight to result.get(which).
      for (int i = 0; i < result.size(); i++) {
        String streamType = result.get(i).getStreamString();
        streamArrays.add(streamType);
      }
      String[] item = new String[streamArrays.size()];
      streamArrays.toArray(item);

      Dialog alertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.chose_quality))
          .setIcon(R.mipmap.ic_launcher)
          .setItems(item, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              final FmtStreamMap fmtStreamMap = result.get(which);
              // The final download address is resolved asynchronously from the chosen stream
              // before a request is built.
              RxSavefromnet.parseDownloadUrl(fmtStreamMap, new Action1<String>() {
                @Override public void call(String s) {
                  // The file is named title plus extension, then passed through toFileName so path
                  // separators in the title cannot create folders.
                  String name = fmtStreamMap.title + "." + fmtStreamMap.extension;
                  Uri uri = Uri.parse(s);
                  // The MIME type comes from the lower-cased extension; MimeTypeMap returns null
                  // for an extension it does not know.
                  String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fmtStreamMap.extension.toLowerCase());
                  DownloadManager.Request request = new DownloadManager.Request(uri);
                  request.setMimeType(mimeType);
                  request.setTitle(name);
                  request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toFileName(name));
                  request.allowScanningByMediaScanner();

                  if (config != null && config.getIsShowAds()) {
                    if (mInterstitialAd.isLoaded()) {
                      mInterstitialAd.show();
                    }
                  } else {
                    interstitialAd.show();
                  }

                  // A SecurityException here means storage access is missing, so permission is
                  // requested; onRequestPermissionsResult then tells the user to choose the file
                  // again.
                  try {
                    downloadManager.enqueue(request);
                    Toast.makeText(MainActivity.this, getString(R.string.downloading), Toast.LENGTH_LONG).show();
                  } catch (SecurityException e) {
                    Utils.haveStoragePermission(MainActivity.this);
                  }
                }
              });
            }
          })

          .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
            }
          })
          .create();
      alertDialog.show();
    }
  }

  /**
   * The Vimeo id is taken from the WebView's current URL through Utils.extractVMId, and the player
   * response is converted to VideoInfo so it shares the generic quality dialog.
   */
  private void extractorVM(String id) {
    RestfulService.getInstance(Const.VIMEO_PLAYER_BASE_URL)
        .getDirectLink(Utils.extractVMId(webView.getUrl()), new Callback<VimeoDirectDTO>() {
          @Override public void success(VimeoDirectDTO vimeoDirectDTO, Response response) {
            VideoInfo videoInfo = VideoInfo.convertFromVimeoDirectDTO(vimeoDirectDTO);

            dialog.dismiss();
            showDialog(videoInfo);
          }

          @Override public void failure(RetrofitError error) {
            Toast.makeText(MainActivity.this, getString(R.string.not_support_this_page), Toast.LENGTH_LONG).show();
            dialog.dismiss();
          }
        });
  }

  private void showDialog(final VideoInfo videoInfo) {
    // A null VideoInfo, or a null or empty format list, ends with a cannot-download toast and no
    // dialog.
    if (videoInfo == null || videoInfo.getFormat() == null || videoInfo.getFormat().size() <= 0) {
      Toast.makeText(this, getString(R.string.can_not_download_this_file), Toast.LENGTH_LONG).show();
    } else {
      final ArrayList<Format> formats = new ArrayList<>();
      for (Format format : videoInfo.getFormat()) {
        // Only formats whose protocol is plain HTTP or HTTPS are kept, and list positions in the
        // dialog index into this filtered list, not the original one.
        if (format.getProtocol().equals(Const.FORMAT_HTTPS) || format.getProtocol().equals(Const.FORMAT_HTTP)) {
          formats.add(format);
        }
      }
      final AlertDialog dialog =
          new AlertDialog.Builder(MainActivity.this).setTitle(getString(R.string.chose_quality)).setAdapter(new FormatAdapter(this, formats), null).create();
      dialog.getListView().setItemsCanFocus(false);
      // Single-choice mode makes the tapped row checked, and the handler below acts only when the
      // tapped CheckedTextView reports checked.
      dialog.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          CheckedTextView textView = (CheckedTextView) view;
          if (textView.isChecked()) {
            String url = formats.get(position).getUrl();
            String name = videoInfo.getTitle() + "." + formats.get(position).getExt();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(formats.get(position).getExt().toLowerCase());
            DownloadManager.Request request;
            // The outer catch covers building the request, such as DownloadManager.Request
            // rejecting a URL that is not HTTP or HTTPS, and shows a cannot-download toast.
            try {
              request = new DownloadManager.Request(Uri.parse(url));
              request.setMimeType(mimeType);
              request.setTitle(name);
              request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toFileName(name));
              request.allowScanningByMediaScanner();
              try {
                downloadManager.enqueue(request);
                Toast.makeText(MainActivity.this, getString(R.string.downloading), Toast.LENGTH_LONG).show();
              } catch (SecurityException e) {
                Utils.haveStoragePermission(MainActivity.this);
              }
            } catch (Exception e) {
              Toast.makeText(MainActivity.this, getString(R.string.can_not_download_this_file), Toast.LENGTH_LONG).show();
            }

            // The interstitial is shown after the enqueue attempt, whether it succeeded or not.
            if (config != null && config.getIsShowAds()) {
              if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
              }
            } else {
              interstitialAd.show();
            }

            // This dismisses the local quality dialog, which shadows the loading-dialog field of
            // the same name.
            dialog.dismiss();
          }
        }
      });
      dialog.show();
    }
  }

  /**
   * Replaces both slash kinds with underscores, so "a/b\c.mp4" becomes "a_b_c.mp4"; a name of
   * exactly "." or ".." becomes "_" or "__", while other names containing dots are left alone.
   */
  private static String toFileName(String name) {
    String fileName = name.replace('/', '_').replace('\\', '_');
    if (fileName.equals(".") || fileName.equals("..")) {
      fileName = fileName.replace('.', '_');
    }
    return fileName;
  }

  private void extracDL(String url) {
    // Runs the Dailymotion lookup in the background; it reports back through prepare and complete
    // on this activity.
    DailymotionAsync dailymotionAsync = new DailymotionAsync(url);
    dailymotionAsync.setListener(this);
    dailymotionAsync.execute();
  }

  @Override public void prepare() {
    // The dialog is usually already up from downloadVideo, so it is shown only if hidden.
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  @Override public void complete(VideoInfo videoInfo) {
    // A null result means extraction failed and gives a not-supported toast; the loading dialog is
    // dismissed in both cases.
    if (videoInfo == null) {
      Toast.makeText(this, getString(R.string.not_support_this_page), Toast.LENGTH_LONG).show();
    } else {
      showDialog(videoInfo);
    }
    dialog.dismiss();
  }

  @Override protected void onDestroy() {
    // Undoes the EventBus and receiver registration from onCreate, and destroys any ads that were
    // created.
    EventBus.getDefault().unregister(this);
    unregisterReceiver(registerMediaReceiver);
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    if (adView != null) {
      adView.destroy();
    }

    super.onDestroy();
  }

  public void getConfig() {
    // The loading dialog covers the startup config request and is dismissed in both callbacks.
    if (!dialog.isShowing()) {
      dialog.show();
    }
    // The config service base URL is kept Base64-encoded and decoded into UTF-8 text before the
    // request is made.
    String config = "aHR0cDovLzEwNC4xOTcuMTIzLjM5OjgwOTAveHZpZGVvZG93bmxvYWQv";
    String text = "";
    byte[] data = Base64.decode(config, Base64.DEFAULT);
    try {
      text = new String(data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    RestfulService.getInstance(text).getConfig(new Callback<ConfigDTO>() {
      @Override public void success(ConfigDTO configDTO, Response response) {
        // The response is saved through configService, and the stored result becomes the active
        // config; its suggested sites feed the address-bar suggestions.
        MainActivity.this.config = configService.inserOrUpdate(configDTO);
        dialog.dismiss();
        autoCompleteAdapter = new CustomAutoCompleteAdapter(MainActivity.this, android.R.layout.simple_dropdown_item_1line, MainActivity.this.config.getSugguestSites());
        searchAddress.setAdapter(autoCompleteAdapter);
      }

      @Override public void failure(RetrofitError error) {
        // On failure a stored config, if any, is used, with the custom_sugguest row layout; with
        // none stored, config stays null, so "youtu" URLs are stopped and the Facebook
        // interstitial is used.
        if (configService.load() != null) {
          MainActivity.this.config = configService.load();
          autoCompleteAdapter = new CustomAutoCompleteAdapter(MainActivity.this, R.layout.custom_sugguest, MainActivity.this.config.getSugguestSites());
          searchAddress.setAdapter(autoCompleteAdapter);
        }
        dialog.dismiss();
      }
    });
  }

  /**
   * Tapping this icon reloads the page, or loads the typed address when nothing is loaded yet.
   */
  @OnClick(R.id.ivClear) public void buttonReload() {
    reload();
  }

  @Override public void onResume() {
    super.onResume();

  }

  @Override public void onPause() {
    super.onPause();
    // Pairs with activateApp in onCreate for app-event logging.
    AppEventsLogger.deactivateApp(getApplication());
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only the first grant result is checked; an empty result, as when the request is cancelled,
    // counts as denied.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      Toast.makeText(this, getString(R.string.chose_file_again), Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(this, getString(R.string.not_have_permission), Toast.LENGTH_SHORT).show();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // RateThisApp.onStart records the launch and showRateDialogIfNeeded shows the rating prompt
    // once the library's conditions are met.
    RateThisApp.onStart(this);
    RateThisApp.showRateDialogIfNeeded(this);
  }
}
