/*
 * Forwards page start and finish to a listener after the default WebViewClient handling. Every
 * link navigation is routed to the listener instead of being loaded by the WebView itself.
 */
package for_.com.trailer.savefromapp.customview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import for_.com.trailer.savefromapp.listener.WebViewClientListener;

/**
 * Passes the web view's page events to its WebViewClientListener, which also loads the links a
 * page opens.
 */
public class CustomWebViewCilent extends WebViewClient {
    private WebViewClientListener webClientListener;

    public void setWebClientListener(WebViewClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webClientListener.pageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webClientListener.pageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was handled, so it loads nothing itself. The
        // new page appears only if pageLoading loads it.
        webClientListener.pageLoading(view, url);
        return true;
    }
}
