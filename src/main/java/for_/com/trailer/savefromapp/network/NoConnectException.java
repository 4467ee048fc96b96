/*
 * IOException subtype thrown by ConnectivityAwareUrlClient when ConnectivityReceiver.isConnected()
 * returns false.
 */
package for_.com.trailer.savefromapp.network;

import java.io.IOException;

public class NoConnectException extends IOException {
}
