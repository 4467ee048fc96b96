/*
 * On every broadcast it receives, this receiver stores the system DownloadManager, fetched from
 * the receiving context, in its field and then calls its private progress method, which takes no
 * arguments and returns nothing.
 */
package for_.com.trailer.savefromapp.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Looks up the system DownloadManager afresh on every broadcast it receives.
 */
public class DownloadPercentageReceiver extends BroadcastReceiver {
    DownloadManager downloadManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        getProgressPercentage();
    }

    private void getProgressPercentage(){

    }
}
