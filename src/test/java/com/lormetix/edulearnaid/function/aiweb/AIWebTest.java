/*
 * Opens the AI web page against a local web server and checks the URL it loads and its push
 * connection. It then pushes a song list and checks that playback of the pushed song starts.
 */
package com.lormetix.edulearnaid.function.aiweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.host.AIWebServer;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AIWebTest {

    private AIWebServer server;

    @Before
    public void startServer() throws Exception {
        server = AIWebServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aiWebPageStartsAndPlaysThePushedSongs() throws Exception {
        // Main starts first; the page's userId is later compared with the stored current device
        // id.
        Host.startMain("B300-1");
        ActivityController<AIWebActivity> controller = Robolectric.buildActivity(AIWebActivity.class).setup();
        AIWebActivity page = controller.get();
        Host.idle();
        String user = SharedPreferencesUtils.getCurrentDeviceId(page);
        String loaded = shadowOf((WebView) page.findViewById(R.id.ai_web_view)).getLastLoadedUrl();
        // The URL must point at the local skill store and carry userId followed by another
        // parameter.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:47314/skillstore/index.html?") && loaded.contains("userId=" + user + "&"));
        // Polls for up to 5 s until the page has opened its push connection to the server.
        for (int waited = 0; waited < 5000 && server.getPushConnections() == 0; waited += 50) {
            Thread.sleep(50);
        }
        assertTrue(server.getPushConnections() > 0);

        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The song list is itself a JSON string: the pushed bytes are
        // {"content":{"data":"{\"data\":[...]}"}}, so content.data has to be parsed a second time
        // to reach the url and name.
        String songs = "{\\\"data\\\":[{\\\"url\\\":\\\"http://127.0.0.1:47314/music/1\\\",\\\"name\\\":\\\"小星星\\\"}]}";
        server.push(("{\"content\":{\"data\":\"" + songs + "\"}}").getBytes(StandardCharsets.UTF_8));
        // The provider runs when a player is given a source, so a non-empty list means the pushed
        // song was handed to the player.
        assertTrue(Host.await(() -> !played.isEmpty(), 5000));
        assertEquals(DataSource.toDataSource("http://127.0.0.1:47314/music/1"), played.get(played.size() - 1));
        // Takes the page through pause, stop and destroy before the server stops.
        controller.pause().stop().destroy();
    }
}
