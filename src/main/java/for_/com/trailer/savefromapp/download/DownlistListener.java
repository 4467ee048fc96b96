/*
 * Receives download events; DownloadTask passes a whole percentage to updateProcess.
 */
package for_.com.trailer.savefromapp.download;

public interface DownlistListener {
    void updateProcess(long process);
    void failed();
    void susscessful();
    void unknown();
}
