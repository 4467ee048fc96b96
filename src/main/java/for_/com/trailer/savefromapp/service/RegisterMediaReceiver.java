/*
 * When a download finishes, this receiver looks the download up by the id carried in the
 * broadcast. It uses the DownloadManager that was passed to its constructor. When that row reports
 * success and has a local URI, it hands the file's path to the media scanner, using the context
 * given at construction. It never uses the context that arrives with the broadcast.
 */
package for_.com.trailer.savefromapp.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * On ACTION_DOWNLOAD_COMPLETE, hands a successfully downloaded file to the media scanner so that
 * galleries and players find it.
 */
public class RegisterMediaReceiver extends BroadcastReceiver {
    private Context context;
    private DownloadManager downloadManager;

    /**
     * Both arguments are kept for the receiver's whole life; the scan in onReceive runs against
     * this context.
     */
    public RegisterMediaReceiver(Context context, DownloadManager downloadManager) {
        this.context = context;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is -1 when the broadcast carries no download id extra.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        try {
            // moveToFirst is false when the query matched no row, so a download unknown to the
            // manager is passed over; failed or pending downloads are skipped by the status check.
            if (cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    // The scanner wants a file system path, so the file URI string is parsed and
                    // reduced to its path; the null MIME type array leaves the type to be inferred
                    // from the file's extension.
                    MediaScannerConnection.scanFile(this.context, new String[] {Uri.parse(localUri).getPath()}, null, null);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup or the scan throws.
            cursor.close();
        }
    }
}
