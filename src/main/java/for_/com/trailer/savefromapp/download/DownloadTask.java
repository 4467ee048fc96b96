/*
 * Polls Android's DownloadManager for one download id on whatever thread runs it, looping with no
 * delay between queries. Each pass turns the row's status into a DLSTATUS, a percentage and the
 * isDownloading flag. Those results are posted to the main looper, where the flag that ends the
 * loop is set. While the download is still active, the listener also receives the percentage
 * there. Failure, success and unknown statuses end the loop and set progress to 0 or 100 but make
 * no listener call.
 */
package for_.com.trailer.savefromapp.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

public class DownloadTask implements Runnable {
    /**
     * Download id in the system DownloadManager; run() unboxes it for the query filter, so it must
     * be set and non-null before run() starts.
     */
    private Long id;
    /**
     * Loop condition of run(); it is written from the main thread by the posted status handler,
     * not by the polling thread.
     */
    private boolean isDownloading = true;
    DownlistListener downlistListener;
    DownloadManager downloadManager;
    /**
     * Last percentage recorded: the running value, 100 after success, 0 after failure or an
     * unknown status.
     */
    private long progress;
    private DLSTATUS dlstatus;

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public DownlistListener getDownlistListener() {
        return downlistListener;
    }

    public void setDownlistListener(DownlistListener downlistListener) {
        this.downlistListener = downlistListener;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    /**
     * context is used only to fetch the system DownloadManager. Passing isDownloading as false
     * still gives one query, because the do-while tests the flag after the first pass.
     */
    public DownloadTask(Long id, boolean isDownloading, Context context) {
        this.id = id;
        this.isDownloading = isDownloading;
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
    }

    @Override
    public void run() {
        // Polls the download manager until the download leaves the running state
        do {
            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(getId());
            // If no row matches the id, moveToFirst fails, nothing is posted, and the loop repeats
            // with the flag unchanged.
            Cursor c = downloadManager.query(q);

            if (c.moveToFirst()) {
                final int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                final long bytes_downloaded = c.getLong(c
                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                final long bytes_total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));


                // Integer division truncates: 2,500,000 of 10,000,000 bytes gives 25. An unknown
                // total (0 or -1) gives 0.
                final long download_percentage = bytes_total > 0 ? bytes_downloaded * 100 / bytes_total : 0;
                // The flag read by the loop changes only once this runnable executes on the main
                // thread, so the loop can query again several times before it stops.
                Handler mainHandler = new Handler(Looper.getMainLooper());

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Pending and paused downloads have not ended, so they keep polling too.
                        if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING
                                || status == DownloadManager.STATUS_PAUSED) {
                            setDownloading(true);
                            dlstatus = DLSTATUS.RUNNING;
                            progress = download_percentage;
                            if (downlistListener != null) {
                                downlistListener.updateProcess(download_percentage);
                            }
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            setDownloading(false);
                            dlstatus = DLSTATUS.FAILED;
                            progress = 0;
                        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            setDownloading(false);
                            dlstatus = DLSTATUS.SUSSCESS;
                            progress = 100;
                        } else {
                            setDownloading(false);
                            dlstatus = DLSTATUS.UNKNOWN;
                            progress = 0;
                        }
                    }
                });

            }
            // Closed on every pass, whether or not a row was found, because each pass opens a new
            // cursor.
            c.close();
        } while (isDownloading());
    }
}
