package for_.com.trailer.savefromapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import for_.com.trailer.savefromapp.utils.Const;

import java.io.IOException;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in server for a run, and waits for work that other threads hand to the main looper. */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in server and points the proxy and the https bases at it. */
    static StandInServer startStandIn() throws IOException {
        StandInServer server = StandInServer.start().useAsProxy();
        Const.VIMEO_PLAYER_BASE_URL = server.getAddress();
        Const.YOUTUBE_INFO_BASE_URL = server.getAddress();
        return server;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
