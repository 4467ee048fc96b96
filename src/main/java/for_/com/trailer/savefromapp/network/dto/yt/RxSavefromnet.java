/*
 * Fetches a video's stream list over HTTP, parses it into FmtStreamMap entries and hands them to
 * callbacks through RxJava. fetchSavefromnet runs fetch and then parseVideoInfo on the io
 * scheduler, and delivers the sorted list on the Android main thread. parseDownloadUrl later turns
 * one chosen entry into its download URL. parseQuery form-decodes both the whole answer and each
 * stream entry.
 */
package for_.com.trailer.savefromapp.network.dto.yt;

import for_.com.trailer.savefromapp.network.dto.yt.entity.FmtStreamMap;
import for_.com.trailer.savefromapp.network.dto.yt.entity.VideoPlayBean;
import for_.com.trailer.savefromapp.utils.Const;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reads a YouTube video's stream list from the stream service (Const.YOUTUBE_INFO_BASE_URL). Its
 * answer is a query string: "title" and "url_encoded_fmt_stream_map", a comma-separated list of
 * query strings, each one stream with itag, url, sig, type and quality.
 */
public class RxSavefromnet {

    /**
     * Fetches and parses the streams off the main thread and answers on it, best quality first.
     */
    public static void fetchSavefromnet(final String videoId, Action1<List<FmtStreamMap>> onNext,
            Action1<Throwable> onError) {
        // fromCallable defers the network call until subscription, and an exception thrown inside
        // it reaches onError.
        Observable.fromCallable(new Callable<List<FmtStreamMap>>() {
            @Override
            public List<FmtStreamMap> call() throws Exception {
                // Only the sorted stream list is delivered; the bean's vid is not passed on.
                return parseVideoInfo(videoId, fetch(videoId)).currentMaps;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

    /**
     * Resolves the stream's download URL: its url signed with its sig.
     */
    public static void parseDownloadUrl(FmtStreamMap stream, Action1<String> onNext) {
        Observable.just(stream).map(new Func1<FmtStreamMap, String>() {
            @Override
            public String call(FmtStreamMap stream) {
                if (stream.sig == null) {
                    return stream.url;
                }
                // For example, url "h?a=1" with sig "s" gives "h?a=1&signature=s", and a url with
                // no "?" gets "?signature=s" appended.
                return stream.url + (stream.url.contains("?") ? "&" : "?") + "signature=" + stream.sig;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    private static String fetch(String videoId) throws IOException {
        // The video id is URL-encoded so that characters such as '&' cannot add query parameters.
        URL url = new URL(Const.YOUTUBE_INFO_BASE_URL + "/get_video_info?video_id=" + URLEncoder.encode(videoId, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // A status other than 200 becomes an IOException, which reaches the caller's onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Stream service answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only after the whole body is buffered keeps a multi-byte UTF-8 character
            // intact when it is split across chunks.
            return out.toString("UTF-8");
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            connection.disconnect();
        }
    }

    static VideoPlayBean parseVideoInfo(String videoId, String answer) throws IOException {
        Map<String, String> info = parseQuery(answer);
        String streams = info.get("url_encoded_fmt_stream_map");
        // A missing or empty stream map ends parsing with an IOException naming the video id.
        if (streams == null || streams.isEmpty()) {
            throw new IOException("No streams for " + videoId);
        }
        VideoPlayBean bean = new VideoPlayBean();
        bean.vid = videoId;
        // The outer parseQuery decoded the map once, which leaves each comma-separated entry as
        // its own query string that parseQuery decodes again.
        for (String item : streams.split(",")) {
            Map<String, String> values = parseQuery(item);
            FmtStreamMap stream = new FmtStreamMap();
            stream.itag = values.get("itag");
            stream.url = values.get("url");
            stream.sig = values.get("sig");
            stream.type = values.get("type");
            stream.quality = values.get("quality");
            // Every stream carries the same title, taken from the outer answer.
            stream.title = info.get("title");
            // For example, type "video/mp4; codecs=x" gives mime "video/mp4" and extension "mp4";
            // a mime without '/' is kept whole, because indexOf returns -1.
            String mime = stream.type.split(";")[0];
            stream.extension = mime.substring(mime.indexOf('/') + 1);
            stream.resolution = toResolution(stream.quality);
            bean.currentMaps.add(stream);
        }
        // Enum compareTo uses declaration order, so the list order follows how ResolutionNote
        // declares its constants.
        Collections.sort(bean.currentMaps, new Comparator<FmtStreamMap>() {
            @Override
            public int compare(FmtStreamMap a, FmtStreamMap b) {
                return a.resolution.compareTo(b.resolution);
            }
        });
        return bean;
    }

    private static ResolutionNote toResolution(String quality) {
        // For example, "hd720" starts with "hd" and maps to HD, "medium" maps to MHD and "small"
        // to LHD. Any other value, null excepted, falls through to XLHD.
        if (quality.startsWith("hd")) {
            return ResolutionNote.HD;
        } else if (quality.equals("medium")) {
            return ResolutionNote.MHD;
        } else if (quality.equals("small")) {
            return ResolutionNote.LHD;
        }
        return ResolutionNote.XLHD;
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        // The input is trimmed and split on '&'. A pair with no '=' or with an empty key (equals
        // at index 0) is skipped.
        for (String pair : query.trim().split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                // Key and value are both form-decoded, so "+" becomes a space, and a repeated key
                // keeps its last value.
                values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return values;
    }
}
