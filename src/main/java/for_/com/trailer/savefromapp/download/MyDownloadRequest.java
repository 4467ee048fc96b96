/*
 * Declares a class with no fields, constructors or methods.
 */
package for_.com.trailer.savefromapp.download;

public class MyDownloadRequest {
}
