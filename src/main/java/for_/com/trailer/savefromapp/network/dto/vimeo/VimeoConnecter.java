/*
 * Fetches Vimeo player data for a video ID through the shared REST client built on the Vimeo
 * player base URL. It converts that response into a VideoInfo and wraps it in a new Result for the
 * caller.
 */
package for_.com.trailer.savefromapp.network.dto.vimeo;

import for_.com.trailer.savefromapp.network.RestfulService;
import for_.com.trailer.savefromapp.network.dto.Result;
import for_.com.trailer.savefromapp.utils.Const;

public class VimeoConnecter {
    public Result getDirectLink(String videoID) {
        VimeoDirectDTO vimeoDirectDTO = RestfulService.getInstance(Const.VIMEO_PLAYER_BASE_URL).getDirectLink(videoID);

        VideoInfo videoInfo = VideoInfo.convertFromVimeoDirectDTO(vimeoDirectDTO);

        Result result = new Result();
        result.setVideoInfo(videoInfo);

        return result;
    }
}
