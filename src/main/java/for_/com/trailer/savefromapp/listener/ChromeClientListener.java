/*
 * Declares callbacks that receive a page's load progress, its icon bitmap, and its title along
 * with the WebView.
 */
package for_.com.trailer.savefromapp.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface ChromeClientListener {
    void onProgressChange(int newProgress);
    void onReceivedIcon(Bitmap icon);
    void onReceivedTitle(WebView view, String title);
}
