/*
 * Holds one downloadable file of a video: its format id, URL, extension and protocol. Gson fills
 * it from the info service, and VideoInfo.convertFromVimeoDirectDTO builds it from a progressive
 * file; for example, quality "720p" becomes the format id and "video/mp4" gives ext "mp4".
 */
package for_.com.trailer.savefromapp.network.dto;

/**
 * One downloadable file of a video, as the info service lists it under "formats".
 */
public class Format {
    /**
     * Gson matches JSON keys to field names, so renaming this field would stop "format_id" from
     * being read.
     */
    private String format_id;
    private String url;
    private String ext;
    private String protocol;

    public String getFormat_id() {
        return format_id;
    }

    public void setFormat_id(String format_id) {
        this.format_id = format_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
