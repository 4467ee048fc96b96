/*
 * Creates a RestfulServiceIn proxy for a host, building a fresh RestAdapter through RestfulAdapter
 * on every call.
 */
package for_.com.trailer.savefromapp.network;

public class RestfulService {
    private static RestfulServiceIn restfulServiceIn;

    public static RestfulServiceIn getInstance(String host) {
        restfulServiceIn = RestfulAdapter.getRestAdapter(host).create(RestfulServiceIn.class);
        return restfulServiceIn;
    }
}
