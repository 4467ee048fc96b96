package for_.com.trailer.savefromapp.network.dto.yt.entity;

import for_.com.trailer.savefromapp.network.dto.yt.ResolutionNote;

/**
 * One stream of a video's url_encoded_fmt_stream_map: its URL and signature, its mime type and
 * quality, and the video's title.
 */
public class FmtStreamMap {
    public String itag;
    public String url;
    public String sig;
    public String type;
    public String quality;
    public String extension;
    public String title;
    public ResolutionNote resolution;

    /**
     * The line shown in the quality list, for example "MP4 hd720 (HD)".
     */
    public String getStreamString() {
        return extension.toUpperCase() + " " + quality + " (" + resolution + ")";
    }
}
