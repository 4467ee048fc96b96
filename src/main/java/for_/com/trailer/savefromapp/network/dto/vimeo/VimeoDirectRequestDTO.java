package for_.com.trailer.savefromapp.network.dto.vimeo;

/**
 * The player data's "request" object; only its "files" are read.
 */
public class VimeoDirectRequestDTO {
    private VimeoDirectFilesDTO files;

    public VimeoDirectFilesDTO getFiles() {
        return files;
    }
}
