package for_.com.trailer.savefromapp.network.dto.vimeo;

import com.google.gson.annotations.SerializedName;

import for_.com.trailer.savefromapp.network.dto.Format;

import java.util.ArrayList;
import java.util.List;

/**
 * A video's title and its files; Gson fills it from the info service's "info" object.
 */
public class VideoInfo {
    private String title;
    @SerializedName("formats")
    private List<Format> format;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Format> getFormat() {
        return format;
    }

    public void setFormat(List<Format> format) {
        this.format = format;
    }

    /**
     * Each progressive file of the player data becomes a Format: its quality is the format id,
     * the mime type's subtype the extension and the URL's scheme the protocol.
     */
    public static VideoInfo convertFromVimeoDirectDTO(VimeoDirectDTO vimeoDirectDTO) {
        VideoInfo videoInfo = new VideoInfo();
        if (vimeoDirectDTO.getVimeoDirectVideoDTO() != null) {
            videoInfo.setTitle(vimeoDirectDTO.getVimeoDirectVideoDTO().getTitle());
        }
        List<Format> formats = new ArrayList<>();
        VimeoDirectRequestDTO request = vimeoDirectDTO.getVimeoDirectRequestDTO();
        if (request != null && request.getFiles() != null && request.getFiles().getProgressive() != null) {
            for (VimeoDirectProgressiveDTO file : request.getFiles().getProgressive()) {
                Format format = new Format();
                format.setFormat_id(file.getQuality());
                format.setExt(file.getMime().substring(file.getMime().indexOf('/') + 1));
                format.setProtocol(file.getUrl().substring(0, file.getUrl().indexOf(':')));
                format.setUrl(file.getUrl());
                formats.add(format);
            }
        }
        videoInfo.setFormat(formats);
        return videoInfo;
    }
}
