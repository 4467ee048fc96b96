/*
 * Lists the states DownloadTask sets after each poll of the system download manager.
 */
package for_.com.trailer.savefromapp.download;

public enum DLSTATUS {
    RUNNING,
    FAILED,
    SUSSCESS,
    UNKNOWN,

}
