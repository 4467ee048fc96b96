/*
 * Holds two shared constants that both hold the empty string.
 */
package for_.com.trailer.savefromapp.utils;

public class CS {

    public static final String BLANK = "";
    public static final String EMPTY = "";

    public CS() {

    }
}
