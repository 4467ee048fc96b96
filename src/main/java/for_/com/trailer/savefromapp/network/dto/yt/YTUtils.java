package for_.com.trailer.savefromapp.network.dto.yt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YTUtils {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([\\w-]+)");

    /**
     * The id in a watch?v=, youtu.be/ or embed/ address; null when the address holds none.
     */
    public static String extractVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
