package for_.com.trailer.savefromapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static final int REQUEST_STORAGE = 1;
    private static final Pattern VIMEO_ID = Pattern.compile("vimeo\\.com/(?:.*/)?(\\d+)");

    /**
     * True when the app may write to storage; otherwise asks for WRITE_EXTERNAL_STORAGE and the
     * answer comes to the activity's onRequestPermissionsResult.
     */
    public static boolean haveStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }

    /**
     * The title of a day's history section; equal for all times of one day.
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A web address is loaded as it is, with Const.HTTP added when it has no scheme; anything else
     * becomes a video search for the words.
     */
    public static String validateUrl(String text) {
        String url = text.trim();
        if (url.contains("://")) {
            return url;
        }
        if (!url.contains(" ") && Patterns.WEB_URL.matcher(url).matches()) {
            return Const.HTTP + url;
        }
        try {
            return Const.GOOGLE_SEARCH + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The video number in a Vimeo address, or null when it has none.
     */
    public static String extractVMId(String url) {
        Matcher matcher = VIMEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
