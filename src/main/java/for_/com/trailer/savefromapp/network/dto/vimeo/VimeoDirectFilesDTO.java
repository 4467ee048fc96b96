package for_.com.trailer.savefromapp.network.dto.vimeo;

import java.util.List;

/**
 * The player data's "files"; only the plain "progressive" downloads are read.
 */
public class VimeoDirectFilesDTO {
    private List<VimeoDirectProgressiveDTO> progressive;

    public List<VimeoDirectProgressiveDTO> getProgressive() {
        return progressive;
    }
}
