/*
 * Lets the user take or pick a picture through ScanActivity, sends it for text recognition, shows
 * the recognised words and can print the scroll view's content. The camera and media buttons call
 * startScan, which opens ScanActivity for a result; onActivityResult keeps the returned Uri in
 * bitmapUri and draws its bitmap. The scan button resolves that Uri to a file path and passes it
 * with ocrListener to DemoLyocrGeneralAdvanced, whose answer is parsed by prase and written into
 * textView on the UI thread. bitmapFile, set while building that path list, is the file
 * deleteLocalImg removes on a new scan, after a parsed answer and on finish.
 */
package com.lormetix.edulearnaid.function.scanner;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.cloud.UploadHelperTool;
import com.lormetix.edulearnaid.function.ocr.OcrListener;
import com.lormetix.edulearnaid.function.ocr.cnShenzhen.DemoLyocrGeneralAdvanced;
import com.lormetix.edulearnaid.function.ocr.upload.listener.impl.UIProgressListener;
import com.lormetix.edulearnaid.function.print.PrintControlActivity;
import com.lormetix.edulearnaid.function.print.util.View2BmpUtils;
import com.lormetix.edulearnaid.function.widget.view.ResizableImageView;
import com.lormetix.edulearnaid.utils.RomUtil;
import com.lormetix.edulearnaid.utils.StatusBarColorUtil;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.scanlibrary.ScanActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ScanMainActivity extends AppCompatActivity {

    /** 扫描页面的请求码 */
    private final static int REQUEST_CODE = 99;

    /** 页面按钮 */
    private LinearLayout cameraButton;
    private LinearLayout scanButton;

    /** 定义图片URI */
    private Uri bitmapUri;
    /**
     * Set only by initUploadFile, so it stays null until the first recognition request and
     * deleteLocalImg has nothing to remove before then.
     */
    private File bitmapFile;
    /**
     * Created in initSocket at the end of onCreate; uploadFile is the only method here that uses
     * it.
     */
    private UploadHelperTool upHelper;
    private ProgressBar pgbar;
    private TextView txt_result;
    private LinearLayout mediaButton;
    private TextView textView;
    private ScrollView scrollView;
    private ResizableImageView scannedImageView;

    /**
     * Created with no Looper argument while the activity is built on the main thread, so
     * handleMessage runs there and may touch the progress views. It sets as progress the int
     * stored under "length" in the message data, which is 0 when the key is absent, and shows it
     * as a share of the maximum: progress 50 of max 200 gives 50 / 200 × 100 = 25%.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pgbar.setProgress(msg.getData().getInt("length"));
            int i = (int) (((float) pgbar.getProgress()) / pgbar.getMax() * 100);
            txt_result.setText(i + "%");
            // The success toast appears only when progress equals the maximum exactly.
            if (pgbar.getProgress() == pgbar.getMax()) {
                Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //android 5.0以上 自行绘制系统栏背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏的颜色为白色
            window.setStatusBarColor(getResources().getColor(R.color.white));
            //导航栏颜色也可以正常设置
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q && !RomUtil.isMiui()) {
                window.setNavigationBarColor(getResources().getColor(R.color.lt_white_11));
            }
            StatusBarColorUtil.setStatusBarLightMode(window);
        }
        setContentView(R.layout.activity_main_scan);

        //获取用于截图打印的滚动控件
        scrollView = findViewById(R.id.sv_main_scan);
        // init looks its views up with findViewById, so it must run after setContentView.
        init();



        //toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        // 注意：使用mToolbar来替换默认Actionbar
        setSupportActionBar(mToolbar);
        // 设置标题
        mToolbar.setTitle("真题图片打印");

        // getSupportActionBar is not null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 初始化上传工具
        initSocket();
    }
    private void init() {

        // 初始化扫描按钮
        scanButton = findViewById(R.id.ocrScanButton);
        scanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //判断是否有图片，没有的话提示没有图片
                if (null != bitmapUri) {
                    // The file is checked on every press because deleteLocalImg removes it after a
                    // parsed answer. A second press on the same picture then shows the
                    // file-missing toast instead of sending a new request.
                    if (Uri2File(bitmapUri).exists()) {
                        if (null != bitmapUri) {
                            // 上传到服务器
                            upload();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "文件不存在~", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    ToastUtil.showToast("请先选择图片", Toast.LENGTH_SHORT);
                }
            }
        });

        // 初始化打开相机按钮
        cameraButton = findViewById(R.id.cameraButton);
        // The number goes to ScanActivity as the selectContent extra: the camera button sends 4
        // and the media button sends 5.
        cameraButton.setOnClickListener(new ScanButtonClickListener(4));
        mediaButton = findViewById(R.id.mediaButton);
        mediaButton.setOnClickListener(new ScanButtonClickListener(5));

        scannedImageView = findViewById(R.id.scannedImage);

        // 初始化扫描到的字
        textView = findViewById(R.id.ocr_result);

    }

    // 初始化上传工具
    private void initSocket() {
        upHelper = new UploadHelperTool(this);
    }

    /**
     * Reads the DATA column of the first row the query returns for the Uri and wraps that path in
     * a File. managedQuery leaves the cursor's lifecycle to the activity, so it is not closed
     * here.
     */
    private File Uri2File(Uri uri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);

        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        return new File(img_path);

    }

    /**
     * Runs on a new thread. It registers the file with upHelper, then reads the file in 1024-byte
     * chunks while flag is true, posting one empty message to handler for each chunk, and finally
     * asks upHelper to delete the file. A 3000-byte file is read as 1024, 1024 and 952 bytes
     * before read returns -1, so three messages are sent.
     */
    private void uploadFile(final File file) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    upHelper.getBindId(file);
                    file.getName();
                    file.length();
                    RandomAccessFile raf = new RandomAccessFile(file, "r");
                    byte[] b = new byte[1024];
                    while (flag && raf.read(b) != -1) {
                        Message msg = new Message();
                        handler.sendMessage(msg);
                    }
                    upHelper.delete(file);
                    raf.close();

                } catch (Exception e) {
                    // A Toast needs a Looper on the thread that shows it, so this background
                    // thread prepares one; loop then blocks the thread while it processes
                    // messages.
                    Looper.prepare();
                    Toast.makeText(getApplicationContext(), "上传异常~", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }

            }
        }).start();

    }
    /**
     * 打印
     */
    public void print(View view) {

        // View2BmpUtils draws the scroll view into a bitmap, which is handed to
        // PrintControlActivity through a static setter before that activity starts; the bitmap is
        // not carried in the Intent.
        PrintControlActivity.setBitmapWeakReference(View2BmpUtils.shotScrollView(scrollView));
        startActivity(new Intent().setClass(this, PrintControlActivity.class));
    }
    /**
     * 扫描按钮的点击监听器
     */
    private class ScanButtonClickListener implements View.OnClickListener {
        /**
         * Sent to ScanActivity as the selectContent extra; the constructor with no arguments
         * leaves it at 0.
         */
        private int preference;

        public ScanButtonClickListener(int preference) {
            this.preference = preference;
        }

        public ScanButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            startScan(preference);
        }
    }

    /**
     * Start scanning
     *
     * @param preference - Extra option for image type
     */
    protected void startScan(int preference) {
        // The last picture sent for recognition is removed, if its file still exists, before a new
        // scan starts.
        deleteLocalImg();
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("selectContent", preference);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled scan, keeps the previous bitmapUri and the image
        // already shown.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

            // get the uri of the scanned image

            bitmapUri = data.getExtras().getParcelable("scannedResult");

            Bitmap bitmap;
            try {
                // If loading fails, only the stack trace is logged. bitmapUri has already been
                // replaced, so the scan button uses the new Uri while the old image stays on
                // screen.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), bitmapUri);
                scannedImageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 将字节数组转化为Bitmap
     */
    private Bitmap convertByteArrayToBitmap(byte[] data) {
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Parses the last line of the answer as a JSON object and joins the word field of each entry
     * in its prism_wordsInfo array, each followed by a newline. A last line of
     * {"prism_wordsInfo":[{"word":"A"},{"word":"B"}]} gives A and B on separate lines. A null or
     * empty answer gives the no-data message. A last line that is not a JSON object, or that has
     * no such array, throws a RuntimeException, and OnOcrResponse relies on that.
     */
    public static String prase(String result) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNoneEmpty(result)) {
            final String[] data = result.split("\n");
            final JSONObject jsonObject = JSONObject.parseObject(data[data.length - 1]);
            final JSONArray data1 = jsonObject.getJSONArray("prism_wordsInfo");
            for (int i = 0; i < data1.size(); i++) {
                final JSONObject temp = (JSONObject) data1.get(i);
                String word = temp.getString("word");
                sb.append(word).append("\n");
            }
        }else{
            sb.append("未识别到数据");
        }
        return sb.toString();
    }

    OcrListener ocrListener = new OcrListener() {
        @Override
        public void OnOcrResponse(final String result) {
            // Parsed on the caller's thread. An answer that is not the OCR result, such as the
            // description of a failed request, is shown as it came, and the picture is kept.
            final String text;
            try {
                text = prase(result);
            } catch (RuntimeException e) {
                runOnUiThread(() -> textView.setText(result));
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(text);
                    deleteLocalImg();

                }
            });
        }
    };

    /**
     * 上传文件前定义进度监听器
     */
    private void upload() {
        UIProgressListener uiProgressListener = new UIProgressListener() {
            @Override
            public void onUIProgress(long bytesWrite, long contentLength, boolean done) {
                Log.i("TAG", "bytesWrite:" + bytesWrite);
                Log.i("TAG", "contentLength" + contentLength);
                Log.i("TAG", (100 * bytesWrite) / contentLength + " % done ");
                Log.i("TAG", "done:" + done);
                Log.i("TAG", "================================");
                //ui层回调
            }

            @Override
            public void onUIStart(long bytesWrite, long contentLength, boolean done) {
                super.onUIStart(bytesWrite, contentLength, done);
                Toast.makeText(getApplicationContext(), "开始上传", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
                super.onUIFinish(bytesWrite, contentLength, done);
                Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                // 删除本地图片
                getContentResolver().delete(bitmapUri, null, null);
            }
        };
        // The picture's text is recognised; ocrListener shows it.
        DemoLyocrGeneralAdvanced.ocrAdvancedHttpsTest(initUploadFile().get(0), ocrListener);

    }

    /**
     * 构建待上传的文件列表
     *
     * @return 待上传的文件列表
     */
    private List<String> initUploadFile() {
        // The list always holds exactly one path, that of the current bitmapUri. Building it also
        // sets bitmapFile, which later lets deleteLocalImg remove the picture; upload sends only
        // this first path.
        List<String> list = new ArrayList<>();
        bitmapFile = Uri2File(bitmapUri);
        list.add(bitmapFile.toString());
        return list;
    }

    private void deleteLocalImg() {
        // bitmapFile is null until the first recognition request, and its file may already have
        // been removed by an earlier call.
        if (null != bitmapFile && bitmapFile.exists()) {
            bitmapFile.delete();
        }

    }

    @Override
    public void finish() {
        // Deletion follows super.finish(), so the picture is also removed when the toolbar's back
        // arrow finishes the activity.
        super.finish();
        deleteLocalImg();

    }
}
