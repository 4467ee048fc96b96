package for_.com.trailer.savefromapp.network.dto.vimeo;

/**
 * The player data's "video" object; only its title is read.
 */
public class VimeoDirectVideoDTO {
    private String title;

    public String getTitle() {
        return title;
    }
}
