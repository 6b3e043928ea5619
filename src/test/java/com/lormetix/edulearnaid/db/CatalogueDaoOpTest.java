/*
 * Imports a device's catalogue and content lists from GBK-encoded CSV files into the local
 * database, then checks what was kept, merged or skipped. The files sit in a 1_1 folder for a
 * device of main and minor version 1, and the model is then looked up by those versions.
 */
package com.lormetix.edulearnaid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.utils.CatalogueUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogueDaoOpTest {

    @Test
    public void importsGbkCatalogueAndContents() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the main catalogue tree; the imported Poetry row is found below under parent id 4.
        CatalogueUtil.initMainCatalogue(context);
        File dir = new File(context.getFilesDir(), "1_1");
        dir.mkdirs();
        writeGbk(new File(dir, "catalog.csv"), "category,name,description,thumbnail,x,start,end\n"
                + "Poetry,唐诗,三百首,tang.png,,1,2\n"
                + "Unknown,skipped,,,,3,3\n");
        writeGbk(new File(dir, "content.csv"), "code,name,time,file\n"
                + "1,静夜思,01:05.50,0001.lrc\n"
                + "1,duplicate,00:10.00,0001.lrc\n"
                + "2,春晓,bad,0002.lrc\n");
        Device device = new Device();
        device.setName("A50-BLE-1");
        device.setMainVersion(1);
        device.setMinorVersion(1);

        CatalogueDaoOp.saveContent(context, dir.getPath(), device);

        AppLocalDataSource source = new AppLocalDataSource(context);
        Long modelId = source.getDeviceModel(1, 1).getId();
        List<Catalogue> catalogues = source.getCataloguesByParentId(modelId, 4L).toBlocking().single();
        assertEquals(1, catalogues.size());
        assertEquals("唐诗", catalogues.get(0).getName());
        assertEquals("三百首", catalogues.get(0).getDescription());
        assertEquals(2, catalogues.get(0).getEnd());

        Content first = source.getContentByCode(device, 1);
        assertEquals("静夜思", first.getName());
        // 01:05.50 is 1 min 5 s, so 65000 ms; the hundredths are not counted.
        assertEquals(65000L, first.getDuration());
        // The file column is resolved into the content subfolder of the import directory.
        assertEquals(dir.getPath() + "/content/0001.lrc", first.getContent());
        // An unparsable time leaves a duration of 5000 ms.
        assertEquals(5000L, source.getContentByCode(device, 2).getDuration());
        // Code 3 appears only in the catalogue, not in content.csv, so no content exists for it.
        assertNull(source.getContentByCode(device, 3));
        // Only two contents exist, so the duplicate row added none.
        assertEquals(2, source.getContentsByCriteria(new Content(), 1, 2).toBlocking().single().size());
    }

    private static void writeGbk(File file, String text) throws IOException {
        // Written as GBK, so the importer has to decode that charset for the Chinese names to
        // compare equal.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "GBK")) {
            writer.write(text);
        }
    }
}
