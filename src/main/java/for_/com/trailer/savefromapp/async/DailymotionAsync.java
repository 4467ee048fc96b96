/*
 * Runs DailymotionParser.extractHostDirect for the url given at construction on a background
 * thread. It reports through the listener: prepare on the UI thread before the work, complete with
 * the result after it. setListener must be called before execute, because both callbacks use the
 * listener without a null check.
 */
package for_.com.trailer.savefromapp.async;

import android.os.AsyncTask;

import for_.com.trailer.savefromapp.async.listener.DailymotionPasserListener;
import for_.com.trailer.savefromapp.network.dto.dl.DailymotionParser;
import for_.com.trailer.savefromapp.network.dto.vimeo.VideoInfo;

import java.io.IOException;

public class DailymotionAsync extends AsyncTask<VideoInfo, VideoInfo, VideoInfo> {

    private String url;

    public DailymotionAsync(String url) {
        this.url = url;
    }

    @Override
    protected VideoInfo doInBackground(VideoInfo... voids) {
        VideoInfo videoInfo = null;
        try {
            videoInfo = DailymotionParser.extractHostDirect(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return videoInfo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.prepare();
    }

    @Override
    protected void onPostExecute(VideoInfo ob) {
        super.onPostExecute(ob);
        listener.complete(ob);
    }

    public DailymotionPasserListener getListener() {
        return listener;
    }

    public void setListener(DailymotionPasserListener listener) {
        this.listener = listener;
    }

    DailymotionPasserListener listener;
}
