/*
 * Holds the getVideoInfo response, where Gson maps the JSON key info to a VideoInfo; an absent key
 * leaves it null.
 */
package for_.com.trailer.savefromapp.network.dto;

import com.google.gson.annotations.SerializedName;

import for_.com.trailer.savefromapp.network.dto.vimeo.VideoInfo;

public class Result {
    @SerializedName("info")
    private VideoInfo videoInfo;

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
