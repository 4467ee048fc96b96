/*
 * Robolectric tests that run the app's video-lookup and download code against the local HTTP
 * server that TestSupport starts before each test. TestSupport also points the JVM's http proxy
 * and the Vimeo and YouTube base URLs in Const at that server, so requests to outside hosts are
 * answered from its data folder. Results that arrive on other threads are caught in
 * AtomicReferences or a synchronized list. They are read only after TestSupport.await, which idles
 * the main looper between polls so callbacks posted there can run. After each test the server is
 * stopped and the app's database is closed.
 */
package for_.com.trailer.savefromapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import for_.com.trailer.savefromapp.download.DownloadTask;
import for_.com.trailer.savefromapp.download.DownlistListener;
import for_.com.trailer.savefromapp.network.ConnectivityAwareUrlClient;
import for_.com.trailer.savefromapp.network.NoConnectException;
import for_.com.trailer.savefromapp.network.RestfulService;
import for_.com.trailer.savefromapp.network.dto.Format;
import for_.com.trailer.savefromapp.network.dto.Result;
import for_.com.trailer.savefromapp.network.dto.dl.DailymotionParser;
import for_.com.trailer.savefromapp.network.dto.vimeo.VideoInfo;
import for_.com.trailer.savefromapp.network.dto.vimeo.VimeoConnecter;
import for_.com.trailer.savefromapp.network.dto.yt.RxSavefromnet;
import for_.com.trailer.savefromapp.network.dto.yt.YTUtils;
import for_.com.trailer.savefromapp.network.dto.yt.entity.FmtStreamMap;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import rx.functions.Action1;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Cast to MyApp because the tests need its DAO session as well as the system services that
     * Robolectric shadows.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        // A new server is started for every test on a free port, so the proxy and the Const base
        // URLs are set again each time.
        server = TestSupport.startStandIn();
    }

    @After
    public void stop() {
        server.stop();
        // Closes the database behind the app's DAO session so no open handle outlives the test.
        app.getDaoSession().getDatabase().close();
    }

    @Test
    public void dailymotionParserKeepsMp4QualitiesInOrder() throws Exception {
        // The proxy sends this dailymotion.com request to the local server. The path
        // /video/x7tgad0 does not end in /config, so it misses the Vimeo pattern and gets the
        // Dailymotion page. That page lists an m3u8 and an mp4 entry for each quality, so the loop
        // checks that only the mp4 entries are kept, in ascending quality.
        VideoInfo info = DailymotionParser.extractHostDirect("http://www.dailymotion.com/video/x7tgad0");
        assertEquals("City Lights", info.getTitle());
        List<String> ids = new ArrayList<>();
        for (Format format : info.getFormat()) {
            ids.add(format.getFormat_id());
            assertTrue(format.getUrl().endsWith(".mp4"));
        }
        assertEquals(java.util.Arrays.asList("_240", "_480", "_720"), ids);
        // An id missing from the data still gets a 200 page, just without the player config
        // script, so the parser must return null when it finds no config.
        assertNull(DailymotionParser.extractHostDirect("http://www.dailymotion.com/video/unknown"));
        // A page on another host, served from the data folder's pages, is parsed as well; the
        // broken page must give null rather than an exception.
        assertEquals("Harbour", DailymotionParser.extractHostDirect("http://media.example/pages/dm-player.html").getTitle());
        assertNull(DailymotionParser.extractHostDirect("http://media.example/pages/dm-broken.html"));
    }

    @Test
    public void vimeoConnecterReadsThePlayerData() {
        // Const.VIMEO_PLAYER_BASE_URL points at the server, whose /video/{id}/config answer holds
        // one progressive entry per file of the video, each with an http URL on the server and
        // mime video/mp4.
        VideoInfo info = new VimeoConnecter().getDirectLink("76979871").getVideoInfo();
        assertEquals("Mountain Ride", info.getTitle());
        assertEquals(2, info.getFormat().size());
        Format format = info.getFormat().get(0);
        assertEquals("mp4", format.getExt());
        assertEquals("http", format.getProtocol());
        assertTrue(format.getFormat_id().endsWith("p"));
    }

    @Test
    public void infoServiceListsThePageFormatsAndFailsWithoutVideo() throws Exception {
        // Holds either the Result or the RetrofitError, so one callback serves both calls and a
        // non-null value means the call has finished.
        final AtomicReference<Object> answer = new AtomicReference<>();
        Callback<Result> callback = new Callback<Result>() {
            @Override public void success(Result result, Response response) {
                answer.set(result);
            }

            @Override public void failure(RetrofitError error) {
                answer.set(error);
            }
        };
        // The server reads the url query parameter, fetches that page through itself as proxy, and
        // makes one format per video or source src. The protocol is m3u8 for a .m3u8 file and the
        // URL's scheme otherwise, which is why the second format is https and the third m3u8.
        RestfulService.getInstance(server.getAddress()).getVideoInfo("http://media.example/pages/cats.html", callback);
        TestSupport.await(() -> answer.get() != null);
        VideoInfo info = ((Result) answer.get()).getVideoInfo();
        assertEquals("Cats at Play", info.getTitle());
        assertEquals(3, info.getFormat().size());
        assertEquals("https", info.getFormat().get(1).getProtocol());
        assertEquals("m3u8", info.getFormat().get(2).getProtocol());

        // Cleared so the next await waits for the second answer instead of returning at once on
        // the first.
        answer.set(null);
        // The server answers 404 when the page cannot be fetched or holds no "<video" tag, and
        // Retrofit hands such a response to failure with the response attached.
        RestfulService.getInstance(server.getAddress()).getVideoInfo("http://media.example/pages/plain.html", callback);
        TestSupport.await(() -> answer.get() != null);
        assertEquals(404, ((RetrofitError) answer.get()).getResponse().getStatus());
    }

    @Test(expected = NoConnectException.class)
    public void noNetworkRefusesBeforeSending() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the wrapped client must never be reached. Its AssertionError
        // would fail the test, because only NoConnectException is expected.
        shadowOf(cm).setActiveNetworkInfo(null);
        new ConnectivityAwareUrlClient(new Client() {
            @Override public Response execute(Request request) {
                throw new AssertionError("request was sent");
            }
        }).execute(new Request("GET", server.getAddress() + "/getConfig", Collections.emptyList(), null));
    }

    @Test
    public void youtubeIdsComeFromEachUrlForm() {
        // The id is taken from a v parameter that comes first or later in the query, from the
        // short youtu.be path and from an embed path followed by a query.
        assertEquals("aBcDeFgHiJk", YTUtils.extractVideoId("https://www.youtube.com/watch?v=aBcDeFgHiJk&t=3"));
        assertEquals("aBcDeFgHiJk", YTUtils.extractVideoId("https://m.youtube.com/watch?feature=share&v=aBcDeFgHiJk"));
        assertEquals("aBcDeFgHiJk", YTUtils.extractVideoId("https://youtu.be/aBcDeFgHiJk"));
        assertEquals("aBcDeFgHiJk", YTUtils.extractVideoId("https://www.youtube.com/embed/aBcDeFgHiJk?rel=0"));
        // A URL with no id in it gives null rather than an empty string.
        assertNull(YTUtils.extractVideoId("https://www.youtube.com/"));
    }

    @Test
    public void youtubeStreamsResolveToASignedDownloadUrl() throws Exception {
        final AtomicReference<List<FmtStreamMap>> streams = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        // Const.YOUTUBE_INFO_BASE_URL points at the server, whose get_video_info answer holds one
        // stream per file with itag, url, sig, type and quality. A .3gp file gets type video/3gpp,
        // which is where the third stream's asserted extension comes from.
        RxSavefromnet.fetchSavefromnet("aBcDeFgHiJk", streams::set, error::set);
        TestSupport.await(() -> streams.get() != null);
        assertEquals(3, streams.get().size());
        FmtStreamMap best = streams.get().get(0);
        assertEquals("Ocean Waves", best.title);
        assertEquals("MP4 hd720 (HD)", best.getStreamString());
        assertEquals("3gpp", streams.get().get(2).extension);

        final AtomicReference<String> url = new AtomicReference<>();
        // The resolved URL must carry the stream's sig as its signature parameter.
        RxSavefromnet.parseDownloadUrl(best, url::set);
        TestSupport.await(() -> url.get() != null);
        assertTrue(url.get().contains("&signature=" + best.sig));
        // The request goes through the proxy to the server's /files/ route, which uses only the
        // file name in the path and ignores the query, so a 200 shows the URL points at a served
        // file.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.get()).openConnection();
        assertEquals(200, connection.getResponseCode());

        // streams still holds the earlier list, so only the error callback can signal the end; the
        // server answers status=fail for an id that is not in its data.
        RxSavefromnet.fetchSavefromnet("unknown0000", streams::set, error::set);
        TestSupport.await(() -> error.get() != null);
    }

    @Test
    public void downloadTaskReportsPercentUntilSuccess() throws Exception {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadowed DownloadManager downloads nothing, so the test drives the request's status
        // and sizes by hand below.
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse(server.getAddress() + "/files/ride.mp4")));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        request.setStatus(DownloadManager.STATUS_PENDING);
        request.setTotalSize(200);
        // Synchronized because the listener adds values on the task's thread while the test thread
        // calls contains.
        final List<Long> reported = Collections.synchronizedList(new ArrayList<Long>());
        DownloadTask task = new DownloadTask(id, true, app);
        task.setDownlistListener(new DownlistListener() {
            @Override public void updateProcess(long process) {
                reported.add(process);
            }

            @Override public void failed() {
            }

            @Override public void susscessful() {
            }

            @Override public void unknown() {
            }
        });
        // The task keeps polling until a final status, so it runs on its own thread while the test
        // changes the shadow request.
        final Thread thread = new Thread(task);
        thread.start();
        // a pending download goes on being polled
        TestSupport.await(() -> reported.contains(0L));
        // 50 of the total 200 bytes is 50 * 100 / 200 = 25 percent, the value awaited next.
        request.setBytesSoFar(50);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        TestSupport.await(() -> reported.contains(25L));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A successful status ends the polling loop, so the thread exits.
        TestSupport.await(() -> !thread.isAlive());
        // Runs anything the task posted to the main looper before it ended, so the progress is
        // read after the final update.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(100, task.getProgress());
    }
}
