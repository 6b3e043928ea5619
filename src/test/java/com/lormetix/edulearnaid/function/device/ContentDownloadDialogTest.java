/*
 * Checks that a category tap downloads and imports the content package for the current device's
 * version, from a ContentServer started before each test and stopped after it. Success is read
 * from the database: the device model flagged as downloaded, and its contents and catalogues
 * present.
 */
package com.lormetix.edulearnaid.function.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.host.ContentServer;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContentDownloadDialogTest {

    private ContentServer server;

    @Before
    public void startServer() throws IOException {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void categoryTapDownloadsAndImportsTheDevicePackage() throws Exception {
        MainActivity main = Host.startMain("B300-1");
        AppLocalDataSource data = new AppLocalDataSource(main);
        Host.tap(main, R.id.nav_poetry);
        // Model (1, 2) is the current device's version; its downloaded flag is polled for up to 5
        // s.
        assertTrue(Host.await(() -> data.getDeviceModel(1, 2).getIsDownloadContent(), 5000));

        Content content = data.getContentByCode(EduLearnAidApplication.getCurrentDevice(main), 1);
        assertEquals("静夜思", content.getName());
        // The content's getContent value is a file path, and that file's UTF-8 text is checked.
        assertTrue(new String(Files.readAllBytes(new File(content.getContent()).toPath()),
                StandardCharsets.UTF_8).contains("床前明月光"));
        assertEquals("唐诗", data.getCataloguesByParentId(data.getDeviceModel(1, 2).getId(), 4L)
                .toBlocking().single().get(0).getName());
    }

    @Test
    public void aDownloadGoesOnInTheDialogTheSystemRebuilds() throws Exception {
        ActivityController<MainActivity> controller = Host.buildMain("B300-1");
        Host.tap(controller.get(), R.id.nav_poetry);
        // The activity is rebuilt right after the tap, and the download must still finish and flag
        // the model.
        MainActivity main = controller.recreate().get();

        assertTrue(Host.await(() -> new AppLocalDataSource(main).getDeviceModel(1, 2).getIsDownloadContent(), 5000));
    }

    @Test
    public void failedDownloadIsReportedAndLeavesTheModelNotDownloaded() throws Exception {
        MainActivity main = Host.startMain("B300-1");
        // A device of version 1.3: the server has no package (4.zip) for it.
        Device device = EduLearnAidApplication.getCurrentDevice(main);
        // Version 1.3 comes from main version 1 and minor version 3; the 1 before them is the
        // active flag.
        EduLearnAidApplication.setCurrentDevice(main, new Device(null, device.getName(), device.getMacAddress(), 1, 1, 3, 1));
        Host.tap(main, R.id.nav_poetry);
        String failed = main.getString(R.string.err_download) + ",HTTP 404";

        assertTrue(Host.await(() -> Host.texts(main).contains(failed), 5000));
        // The failed download leaves model (1, 3) unflagged.
        assertFalse(new AppLocalDataSource(main).getDeviceModel(1, 3).getIsDownloadContent());
    }
}
