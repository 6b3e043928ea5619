/*
 * Robolectric tests of the search screen opened from the home search box, run against a local
 * content server that is started before each test and stopped after it. search types the query and
 * polls until the result list settles, because results arrive asynchronously. HomeTest supplies a
 * main activity with content downloaded, row access, and checks for what was played or downloaded.
 */
package com.lormetix.edulearnaid.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.host.ContentServer;
import com.lormetix.edulearnaid.host.Host;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ContentServer server;

    @Before
    public void startServer() throws IOException {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity search(MainActivity main, String text, int rows) throws Exception {
        Activity search = Host.next(main);
        ((EditText) search.findViewById(R.id.search_edit)).setText(text);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Both counts must match: the adapter count shows the data arrived, and the child count
        // shows the rows were laid out and can be clicked.
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows, 5000));
        return search;
    }

    @Test
    public void typedTextListsMatchingContentsAndAResultPlaysOnTheDevice() throws Exception {
        MainActivity main = HomeTest.mainWithContent();
        Host.tap(main, R.id.search_edit);
        // "春" matches exactly one content, 春晓.
        Activity search = search(main, "春", 1);
        assertTrue(Host.texts(search).contains("春晓"));
        HomeTest.row(search, 0).performClick();
        assertTrue(search.isFinishing());
        // Hands the finished search screen's result back to main, which then has the device play
        // the chosen content.
        Host.returnResult(search, main);

        assertTrue(HomeTest.played(2));
    }

    @Test
    public void noMatchOrEmptyQueryListsNothing() throws Exception {
        MainActivity main = HomeTest.mainWithContent();
        Host.tap(main, R.id.search_edit);
        // "Twinkle" matches one row; the longer "Twinkle Star" then matches none.
        Activity search = search(main, "Twinkle", 1);
        ((EditText) search.findViewById(R.id.search_edit)).setText("Twinkle Star");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == 0, 5000));
        // The clean button stays visible while the box holds text, even when nothing matches.
        assertEquals(View.VISIBLE, search.findViewById(R.id.clean_btn).getVisibility());
        ((EditText) search.findViewById(R.id.search_edit)).setText("  ");
        // Whitespace-only input is checked at once, without waiting: it empties the list and hides
        // the clean button just like an empty query.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.clean_btn).getVisibility());
    }

    @Test
    public void searchBeforeTheContentIsDownloadedOpensTheDownloadPrompt() throws Exception {
        // This main activity starts with no content downloaded, so opening search leads to the
        // download prompt instead of results.
        MainActivity main = Host.startMain("B300-1");
        Host.tap(main, R.id.search_edit);
        Activity search = Host.next(main);
        assertTrue(Host.await(() -> HomeTest.downloaded(search), 5000));
    }
}
