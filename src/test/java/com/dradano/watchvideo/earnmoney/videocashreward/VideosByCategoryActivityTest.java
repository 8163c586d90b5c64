/*
 * Serves the JSON and other files under stubs/videos from a local HTTP server, then drives
 * VideosByCategoryActivity against it. Each test starts the list with a file address, waits for
 * the network answer to reach the main looper, and then checks the loading dialog and the list.
 * The first test also follows a tapped row into VideoPlayerActivity. The second test checks that a
 * failed request leaves the list empty and shows a toast.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.VideoPlayerActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.VideosByCategoryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video list fetched from a category address on a local server serving stubs/videos,
 * and the player it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosByCategoryActivityTest {

    private HttpServer server;

    @Before
    public void serveStubs() throws Exception {
        // Port 0 lets the system pick a free port, which startList reads back. A backlog of 0 uses
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved against the working directory, so "/category1.json"
            // maps to stubs/videos/category1.json.
            File file = new File("stubs/videos", exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                // The exact length is sent because the whole body is already in memory.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                // A length of -1 tells the server that no body follows the 404.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing the port between tests.
        server.stop(0);
    }

    private VideosByCategoryActivity startList(String file) {
        // The activity reads the category address from the "url" extra.
        Intent intent = new Intent().putExtra("url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file);
        // setup() runs create, start, resume and the first layout, so the request and its loading
        // dialog are already under way when this returns.
        return Robolectric.buildActivity(VideosByCategoryActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper until Volley's answer, delivered there from its network thread, has
     * closed the loading dialog (at most 10 s; a fast answer may already have come during setup).
     */
    private void awaitAnswer(Dialog loading) throws InterruptedException {
        // The loop runs at most 200 times, sleeping 50 ms each time, which gives 10 s in total.
        // The real sleep lets the network thread answer before idle() runs the reply that was
        // posted to the main looper.
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra 100 ms lets work posted after the reply, such as layout of the rows, run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsCategoryTitles_tapOpensPlayerPlayingTappedVideo() throws Exception {
        VideosByCategoryActivity activity = startList("category1.json");
        // The test takes the most recent dialog to be the loading dialog that the activity opened
        // during setup.
        Dialog loading = ShadowDialog.getLatestDialog();
        awaitAnswer(loading);
        assertFalse(loading.isShowing());

        RecyclerView list = activity.findViewById(R.id.riv_videos);
        // Two laid-out rows are expected, in the order given by category1.json.
        assertEquals(2, list.getChildCount());
        assertEquals("Blue Clip", ((TextView) list.getChildAt(0).findViewById(R.id.atv_video_title)).getText().toString());
        assertEquals("Pink Clip", ((TextView) list.getChildAt(1).findViewById(R.id.atv_video_title)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());

        // The player is built from the intent that the tap produced, so it receives the same
        // extras the app would pass.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rows = player.findViewById(R.id.exoPlayerRecyclerView);
        // Row 1 is the one tapped above. The player is expected to open with that position
        // selected and to place a VideoView in its media container.
        View tapped = rows.findViewHolderForAdapterPosition(1).itemView;
        FrameLayout container = tapped.findViewById(R.id.mediaContainer);
        assertEquals(1, container.getChildCount());
        VideoView video = (VideoView) container.getChildAt(0);
        // Port 8000 is fixed here and does not depend on the test server's random port.
        assertEquals("http://127.0.0.1:8000/video2.mp4", shadowOf(video).getVideoURIString());
        // START means the player has called start() on the view.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The progress bar stays visible while the video is loading.
        assertEquals(View.VISIBLE, tapped.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void failedRequest_closesLoadingAndListsNothing() throws Exception {
        // The test name expects this request to fail. A path with no file under stubs/videos is
        // answered with a bodyless 404.
        VideosByCategoryActivity activity = startList("category9.json");
        Dialog loading = ShadowDialog.getLatestDialog();
        awaitAnswer(loading);

        assertFalse(loading.isShowing());
        RecyclerView list = activity.findViewById(R.id.riv_videos);
        // No adapter means the list was never filled.
        assertNull(list.getAdapter());
        // The failure is told to the user.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
