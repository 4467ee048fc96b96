/*
 * Builds a Retrofit RestAdapter for a given host, sending requests through OkHttp wrapped by
 * ConnectivityAwareUrlClient, so every call checks connectivity first. Each call creates a new
 * OkHttpClient and adapter and overwrites the static field.
 */
package for_.com.trailer.savefromapp.network;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestfulAdapter {
    private static RestAdapter restAdapter;

    public static RestAdapter getRestAdapter(String host) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // 6000 seconds is 100 minutes, used for both the read and connect timeouts.
        okHttpClient.setReadTimeout(6000, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(6000,TimeUnit.SECONDS);
        ConnectivityAwareUrlClient connectivityAwareUrlClient = new ConnectivityAwareUrlClient(new OkClient(okHttpClient));

        restAdapter = new RestAdapter.Builder()
                    .setEndpoint(host)
                    .setClient(connectivityAwareUrlClient)
                    .build();
        return restAdapter;
    }
}
