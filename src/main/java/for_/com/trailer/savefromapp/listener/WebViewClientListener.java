/*
 * Declares callbacks for a WebView page starting, finishing and loading, each given the view and
 * the URL.
 */
package for_.com.trailer.savefromapp.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewClientListener {
    void pageStarted(WebView view, String url, Bitmap icon);
    void pageFinished(WebView view, String url);
    void pageLoading(WebView view, String url);

}
