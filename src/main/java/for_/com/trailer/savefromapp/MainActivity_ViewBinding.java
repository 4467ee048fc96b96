/*
 * Binds MainActivity's view fields to views found under a source view, and connects clicks on the
 * download button and the reload view to the activity's downloadVideo and buttonReload methods.
 * The constructor does all lookups and listener setup at once, so every listed ID must exist in
 * the layout. unbind reverses this: it nulls the fields, detaches both listeners and drops the
 * target. A second unbind call throws.
 */
package for_.com.trailer.savefromapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import for_.com.trailer.savefromapp.customview.AnimatedProgressBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the download button so unbind can remove the click listener set on it.
   */
  private View view2131624087;

  /**
   * Holds the reload view. It has no field on the target, so this reference is the only way unbind
   * can reach its listener.
   */
  private View view2131624082;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.content_main_webview, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.searchAddress = Utils.findRequiredViewAsType(source, R.id.search_address, "field 'searchAddress'", AutoCompleteTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", AnimatedProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // One lookup serves both the fabDownload field and the click binding. The description names
    // both so a lookup error shows which binding needed it.
    view = Utils.findRequiredView(source, R.id.fab_download, "field 'fabDownload' and method 'downloadVideo'");
    target.fabDownload = Utils.castView(view, R.id.fab_download, "field 'fabDownload'", FloatingActionButton.class);
    view2131624087 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // start downloadVideo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadVideo();
      }
    });
    target.llAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'llAds'", LinearLayout.class);
    // Only the listener is bound here. The reload view is never assigned to a target field.
    view = Utils.findRequiredView(source, R.id.reload, "method 'buttonReload'");
    view2131624082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonReload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here instead of
    // dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.ivClear = null;
    target.searchAddress = null;
    target.progressBar = null;
    target.refreshLayout = null;
    target.fabDownload = null;
    target.llAds = null;

    // The anonymous listeners hold the target, so they are removed here. Otherwise the views would
    // keep the activity reachable after unbind.
    view2131624087.setOnClickListener(null);
    view2131624087 = null;
    view2131624082.setOnClickListener(null);
    view2131624082 = null;

    // Clearing target last marks the bindings as released for the check at the top of unbind.
    this.target = null;
  }
}
