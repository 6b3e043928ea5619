/*
 * Static helpers over the catalogue DAO, plus an importer that loads a device's catalogue and
 * content listings from two GBK-encoded CSV files in one directory. saveContent reads catalog.csv
 * into memory, finds or creates the DeviceModel for the device's version pair, checks that
 * content.csv is readable, then deletes that model's existing contents and catalogues, writes
 * content.csv rows in batches of 500, and finally inserts the catalogues. Any exception ends the
 * import and is only logged, so a failure after the delete leaves whatever content batches were
 * already written.
 */
package com.lormetix.edulearnaid.db;

import android.content.Context;
import android.util.Log;

import com.lormetix.edulearnaid.dao.DeviceModelDao;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.utils.CatalogueUtil;
import com.lormetix.edulearnaid.utils.DateTimeUtil;
import com.opencsv.CSVReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.greendao.query.QueryBuilder;

public class CatalogueDaoOp {
    private static final String TAG = "CatalogueDaoOp";
    private static AtomicLong lastCatalog;

    public static void insertData(Context context, Catalogue catalogue) {
        DbManager.getDaoSession(context).getCatalogueDao().insert(catalogue);
    }

    public static void insertData(Context context, List<Catalogue> catalogues) {
        // A null or empty list does nothing.
        if (catalogues == null || catalogues.size() <= 0) return;
        DbManager.getDaoSession(context).getCatalogueDao().insertInTx(catalogues);
    }

    public static void saveData(Context context, Catalogue catalogue) {
        DbManager.getDaoSession(context).getCatalogueDao().save(catalogue);
    }

    public static void saveInTx(Context context, List<Catalogue> catalogues) {
        DbManager.getDaoSession(context).getCatalogueDao().saveInTx(catalogues);
    }

    public static void insertInTx(Context context, List<Catalogue> catalogues) {
        DbManager.getDaoSession(context).getCatalogueDao().insertInTx(catalogues);
    }

    public static Catalogue load(Context context, Long catalogueId) {
        return DbManager.getDaoSession(context).getCatalogueDao().load(catalogueId);
    }

    public static List<Catalogue> queryAll(Context context) {
        return DbManager.getDaoSession(context).getCatalogueDao()
                .queryBuilder().build().list();
    }

    public static void deleteAllCatalogueAndContent(Context context, Long modelId) {
        // Removes every catalogue and content row, whatever model they belong to.
        DbManager.getDaoSession(context).getCatalogueDao().deleteAll();
        DbManager.getDaoSession(context).getContentDao().deleteAll();
    }

    public static void saveContent(Context context, String filePath, Device device) {
        lastCatalog = new AtomicLong();
        // Starts empty so the error log shows the last row read, or [] if the import fails before
        // any row.
        String[] line = {};

        try {
            List<Catalogue> catalogues = new ArrayList<>();

            String catalogPath = filePath +  File.separator + "catalog.csv";
            String contentPath = filePath + File.separator + "content";
            CSVReader reader = new CSVReader(
                    new InputStreamReader(new FileInputStream(catalogPath), "GBK"));

            reader.readNext(); //skip header.

            // The model is resolved before rows are parsed so each catalogue can carry its id.
            Long modelId = getOrSaveModel(context, device);
            while ((line = reader.readNext()) != null) {
                // Column 0 is mapped to a top-level catalogue id; rows that map to nothing are
                // logged and skipped.
                Long parentId = CatalogueUtil.getMainCatalogueId(line[0]);
                if (parentId == null) {
                    Log.i(TAG, line[0]+ "大类不匹配");
                    continue;
                }

                Catalogue cdt = new Catalogue();
                cdt.setModelId(modelId);
                cdt.setName(line[1]);
                cdt.setDescription(line[2]);
                cdt.setThumbnail(line[3]);
                // Columns used are 1 name, 2 description, 3 thumbnail, 5 start and 6 end; column 4
                // is not read. A non-numeric start or end aborts the whole import before any data
                // is deleted.
                cdt.setStart(Integer.parseInt(line[5])); //5: start, 6: end
                cdt.setEnd(Integer.parseInt(line[6]));
                // Every catalogue gets the same content directory path.
                cdt.setLyricPath(contentPath);
                cdt.setParentId(parentId);

                catalogues.add(cdt);
            }

            File contentCsv = new File(filePath + File.separator + "content.csv");
            // Checked before clearModelData, so a missing or unreadable content.csv stops the
            // import while the model's existing data is still intact.
            if (!contentCsv.canRead()) {
                throw new IOException("content.csv not readable: " + contentCsv.getPath());
            }

            new AppLocalDataSource(context).clearModelData(modelId);

            // read all contents from file.
            readContentFromCsv(context, modelId, filePath);

            // Catalogues are written in one transaction, after all contents.
            insertInTx(context, catalogues);

        } catch (Exception e) {
            Log.e(TAG, "不能读取目录内容:" + Arrays.toString(line), e);
        }
    }

    private static Long getOrSaveModel(Context context, Device device) {
        // query model first
        QueryBuilder<DeviceModel> queryBuilder = DbManager.getDaoSession(context).getDeviceModelDao().queryBuilder();
        queryBuilder.where(DeviceModelDao.Properties.MainVersion.eq(device.getMainVersion()));
        queryBuilder.where(DeviceModelDao.Properties.MinorVersion.eq(device.getMinorVersion()));

        List<DeviceModel> models = queryBuilder.list();
        if (!models.isEmpty()) {
            // The first model with the same version pair is reused.
            return models.get(0).getId();
        }

        DeviceModel model = new DeviceModel();
        model.setName(device.getName());
        model.setMainVersion(device.getMainVersion());
        model.setMinorVersion(device.getMinorVersion());

        // greenDAO sets the generated key on the entity after insert, so getId returns the new
        // row's id.
        DbManager.getDaoSession(context).getDeviceModelDao().insert(model);

        return model.getId();
    }

    private static void readContentFromCsv(Context context, Long modelId, String filePath) throws IOException {
        String contentPath = filePath + File.separator + "content.csv";
        String csvFilePath = filePath + File.separator + "content" + File.separator;

        CSVReader reader = new CSVReader(
                new InputStreamReader(new FileInputStream(contentPath), "GBK"));

        // The header row is skipped.
        reader.readNext(); //skip header.

        // skip rows with duplicate codes.
        HashSet<Integer> filter = new HashSet<>();
        String[] line;
        List<Content> contents = new ArrayList<>();
        while((line = reader.readNext()) != null) {
            try {
                // Column 0 is the code; the first row with a code wins and later rows with it are
                // skipped, so codes 7, 7 keep only the first. The code is recorded before the rest
                // of the row is parsed, so a row failing later still blocks later rows with that
                // code.
                Integer code = Integer.parseInt(line[0]);
                if (filter.contains(code)) {
                    Log.i(TAG, code + "已经存在");
                    continue;
                }
                filter.add(code);

                Content content = new Content();
                content.setCode(code);
                content.setModelId(modelId);
                content.setName(line[1]);
                // parse time
                Long time = DateTimeUtil.measureStartTimeMillis(line[2]);
                if (time == null) {
                    // default duration: 5000 milliseconds
                    time = 5 * 1000L;
                }
                content.setDuration(time);
                // Column 3 is a file name under the content subdirectory.
                content.setContent(csvFilePath + line[3]);

                contents.add(content);
                // Checked right after each add, so each flushed batch holds exactly 500; 1203
                // valid rows give two batches of 500 here and 203 after the loop.
                if (contents.size() % 500 == 0) {
                    DbManager.getDaoSession(context).getContentDao().insertInTx(contents);
                    contents.clear();
                }
            } catch (Exception e) {
                // A bad row is logged and skipped, and reading continues with the next row.
                Log.e(TAG, "无效内容行:" + line, e);
            }
        }

        // Writes the final partial batch, if any rows remain.
        if (contents.size() > 0) {
            try {
                DbManager.getDaoSession(context).getContentDao().insertInTx(contents);
            } catch (Exception e) {
                Log.e(TAG, "无效内容行:" + line, e);
            }
        }
    }

}
