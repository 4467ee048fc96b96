/*
 * Callbacks for DailymotionAsync: prepare before extraction, complete with its result, which may
 * be null.
 */
package for_.com.trailer.savefromapp.async.listener;

import for_.com.trailer.savefromapp.network.dto.vimeo.VideoInfo;

public interface DailymotionPasserListener {
    public void prepare();

    public void complete(VideoInfo info);
}
