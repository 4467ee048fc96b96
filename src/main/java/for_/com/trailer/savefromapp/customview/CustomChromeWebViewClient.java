/*
 * Forwards three WebChromeClient callbacks to one listener after the default handling runs. The
 * title callback also passes the WebView along.
 */
package for_.com.trailer.savefromapp.customview;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import for_.com.trailer.savefromapp.listener.ChromeClientListener;

/**
 * Passes the web view's progress, icon and title to its ChromeClientListener.
 */
public class CustomChromeWebViewClient extends WebChromeClient {
    /**
     * Must be set before the web view reports anything, because each override calls it without a
     * null check. Progress arrives as reported, from 0 to 100.
     */
    private ChromeClientListener chromeClientListener;

    public void setChromeClientListener(ChromeClientListener chromeClientListener) {
        this.chromeClientListener = chromeClientListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        chromeClientListener.onProgressChange(newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        chromeClientListener.onReceivedIcon(icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        chromeClientListener.onReceivedTitle(view, title);
    }
}
