package for_.com.trailer.savefromapp.utils;

public class StringUtils {

    /**
     * False for null and for text that is empty or only white space.
     */
    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }
}
