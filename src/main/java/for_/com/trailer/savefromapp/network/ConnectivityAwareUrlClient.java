/*
 * Wraps another Retrofit Client and asks ConnectivityReceiver.isConnected() before each request.
 * When that returns false it throws NoConnectException without calling the wrapped client.
 * Otherwise the wrapped client executes the request unchanged.
 */
package for_.com.trailer.savefromapp.network;

import android.util.Log;

import java.io.IOException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

public class ConnectivityAwareUrlClient implements Client {
    Client wrappedClient;

    public ConnectivityAwareUrlClient(Client wrappedClient) {
        this.wrappedClient = wrappedClient;
    }


    @Override
    public Response execute(Request request) throws IOException {
        if (!ConnectivityReceiver.isConnected()) {
            Log.e("nam dai ca","deo co mang dau");
            throw new NoConnectException();
        }

        return wrappedClient.execute(request);
    }
}
