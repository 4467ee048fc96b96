/*
 * Declares Retrofit endpoints relative to the adapter's host: a video config lookup by id, a video
 * info query by URL, and an app config fetch. Methods taking a Callback run asynchronously. The
 * one returning VimeoDirectDTO blocks its caller, so on Android it must run off the main thread.
 */
package for_.com.trailer.savefromapp.network;

import for_.com.trailer.savefromapp.model.ConfigDTO;
import for_.com.trailer.savefromapp.network.dto.Result;
import for_.com.trailer.savefromapp.network.dto.vimeo.VimeoDirectDTO;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RestfulServiceIn {
    @GET("/video/{id}/config")
    void getDirectLink(@Path("id") String id, Callback<VimeoDirectDTO> callback);

    @GET("/video/{id}/config")
    VimeoDirectDTO getDirectLink(@Path("id") String id);

    @GET("/api/info")
    void getVideoInfo (@Query("url") String url, Callback<Result> callback);

    @GET("/getConfig")
    void getConfig(Callback<ConfigDTO> callback);
}
