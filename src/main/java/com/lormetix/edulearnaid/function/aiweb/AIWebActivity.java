/*
 * Hosts a web page in a WebView and, in parallel, connects a push client to a server address
 * fetched over HTTP. onCreate reads the device id, fills the app and robot ids, builds the page
 * URL from those three values and wires the buttons. It then starts a background thread that posts
 * a signed request, parses the first server address from the reply, configures the push client,
 * starts it and binds the account. The destroyed flag is guarded by the activity's own lock and
 * shared between onDestroy on the main thread and initPush on the background thread, so a late
 * reply cannot start pushing after the screen is gone.
 */
package com.lormetix.edulearnaid.function.aiweb;

import ai.garvotec.admin.spi.meta.SecurityToken;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.garvotec.AccessTokenUtils;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.HttpClient;
import com.lormetix.edulearnaid.function.aichat.AIAudioManager;
import com.lormetix.edulearnaid.function.aichat.AISpeakActivity;
import com.lormetix.edulearnaid.function.aiweb.mpush.MPush;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.framework.audio.IAudioService;
import com.google.gson.Gson;
import com.mpush.client.ClientConfig;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIWebActivity extends CharacteristicOperationActivity {
    public static final String TAG = "mpush";

    /**
     * Passed as the default to getProperty for push_servers_url when the server lookup is posted.
     */
    private static final String URL = "https://message.garvotec.ai:9134/open-api/fetchMessageServers";
    /**
     * Passed as the default for ai_web_url; initWebView replaces its APPID, ROBOTID, USERID and SN
     * tokens.
     */
    public static final String DEEP_WEB_URL = "https://www.garvotec.ai/skillstore/index.html?appId=APPID&robotId=ROBOTID&userId=USERID&sn=SN";
    /**
     * These ids feed the page URL, the request body, the headers and the push user id. They must
     * be set before initWebView, which reads them once.
     */
    private String USER_ID = "";
    public String APP_ID = "";
    public String ROBOT_ID = "";

    private WebView webView;
    private IAudioService audioService = null;
    private Handler audioStatusUpdateHandler = null;
    /**
     * Set in onDestroy and read in initPush, both under synchronized(this), so checking the flag
     * and starting push happen as one step against it.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiweb);
        setStatusBarColor();

        // The device id also serves as request id, header key, push device id and the sn page
        // parameter.
        USER_ID = SharedPreferencesUtils.getCurrentDeviceId(this);
        APP_ID = "YOUR_APP_ID";
        ROBOT_ID = "YOUR_ROBOT_ID";
        // Must follow the id assignments because the URL is built from them here. initMyPush
        // returns at once, and its network work runs on its own thread.
        initWebView();
        initView();
        initMyPush();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before stopping. An initPush that already passed its check has started
        // pushing and is stopped below, while a later one sees the flag and returns.
        synchronized (this) {
            destroyed = true;
        }
        // 解绑
        MPush.I.unbindAccount();
        // 停止推送
        MPush.I.stopPush();
        super.onDestroy();
    }

    /**
     * Sends a PlayChooseModeReqCmd for mode through the inherited sendCmd. Success or failure only
     * shows a short toast; no other state changes.
     */
    public void changeMode(int mode) {
        final BleOperationListener listener = new BleOperationListener() {
            @Override
            public void onSuccess(byte[] data) {
                Toast.makeText(getApplicationContext(), "国学模式", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(getApplicationContext(), "国学模式切换失败", Toast.LENGTH_SHORT).show();
            }
        };
        sendCmd(listener, new PlayChooseModeReqCmd(mode));
    }
    //设置状态栏为黄色
    public void setStatusBarColor() {
        // Below API 21 the window status bar colour API is absent, so the bar keeps its default
        // look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设置为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.backgroup_yellow));
        }
    }

    private void initWebView(){
        webView = findViewById(R.id.ai_web_view);
        //创建WebSettings对象来对WebView的使用进行设置，WebSettings设置WebView属性（功能）
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许 webview 使用javascript脚本
        webSettings.setDomStorageEnabled(true);//允许存储
        webSettings.setUseWideViewPort(true);//设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); //设置支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件，
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        // Each replace swaps every occurrence of its token, and both userId and sn get the device
        // id. For example, device id D1 gives userId=D1&sn=D1.
        String url = GarvoTecConfigUtils.getProperty("ai_web_url", DEEP_WEB_URL).replace("APPID", APP_ID)
                .replace("ROBOTID", ROBOT_ID)
                .replace("USERID", USER_ID)
                .replace("SN",USER_ID);
        Log.d("url", url);
        webView.setWebViewClient(new WebViewClient() {


            // Loads every link inside this WebView and returns true, so the history that
            // onBackPressed walks keeps growing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
            }
        });
        webView.loadUrl(url);
    }

    private void initView(){
        // Sends mode 5 to the device and pauses the shared audio player.
        findViewById(R.id.ai_local).setOnClickListener(v -> {
            changeMode(5);
            AIAudioManager.getInstance().onPause();
        });
        // Opens AISpeakActivity in a new task and finishes this screen. Finishing also runs
        // onDestroy, which stops the push client.
        findViewById(R.id.ai_speak).setOnClickListener(v -> {
            Intent intent=new Intent();
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this,AISpeakActivity.class);
            startActivity(intent);
            finish();
        });
        findViewById(R.id.icon_back).setOnClickListener(v -> {
            finish();
        });
    }
    private void initMyPush(){
        // Network calls cannot run on the main thread, so the lookup runs on its own thread. Any
        // exception is only printed, which leaves push unstarted with no retry.
        new Thread(() -> {
            try {
                requestMPushServers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * 获取push ip 和 端口号
     */
    private void requestMPushServers() throws Exception {
        // A JSONException here only leaves fields out; the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("osType", "android");
            object.put("protocolVersion", "2.0.0.0");
            object.put("requestId", USER_ID);
            object.put("userId", USER_ID);
            object.put("appId", APP_ID);
            object.put("robotId", ROBOT_ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "requestMPushServers() : object.toString() = " + object.toString());
        Gson gson = new Gson();
        // Signs the request: a 32-character nonce and the current creation time are digested with
        // USER_ID into privateKey. All three go into the headers, with USER_ID as key.
        SecurityToken securityToken = new SecurityToken();
        securityToken.setNonce(AccessTokenUtils.generateNonceStr(32));
        securityToken.setCreatedTime(AccessTokenUtils.getCreated(new Date()));
        securityToken.setPrivateKey(AccessTokenUtils.doPasswordDigest(securityToken.getNonce(), securityToken.getCreatedTime(), USER_ID));
        HashMap<String, String> headers = new HashMap<>(16);
        headers.put("Accept", "application/json;charset=utf-8");
        headers.put("nonce", securityToken.getNonce());
        headers.put("createdTime", securityToken.getCreatedTime());
        headers.put("key", USER_ID);
        headers.put("privateKey", securityToken.getPrivateKey());
        headers.put("Content-Encoding","utf-8");
        // A blocking POST on this background thread; the reply string goes straight to getResponse
        // on the same thread.
        String res = HttpClient.doPost(GarvoTecConfigUtils.getProperty("push_servers_url", URL), object.toString(), headers);
        Log.d(TAG, res);
        getResponse(res);
    }

    /**
     * Proceeds only on an OK status, in any letter case. content is a JSON string nested in the
     * reply, so it is parsed a second time, and only the first entry of data is used. For example,
     * statusCode ok with content {"data":[{"ip":"host-a","port":3000}]} calls initPush("host-a",
     * 3000). Any other status does nothing, and a parse error or an empty data array is only
     * logged, so push never starts.
     */
    private void getResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String statusCode = json.getString("statusCode");
            Log.i(TAG, "requestMPushServers().onResponse() : statusCode = " + statusCode);
            if ("OK".equalsIgnoreCase(statusCode)) {
                String content = json.getString("content");
                json = new JSONObject(content);
                JSONArray data = json.getJSONArray("data");
                json = data.getJSONObject(0);
                String ip = json.getString("ip");
                int port = json.getInt("port");
                Log.i(TAG, "requestMPushServers().onResponse() : ip = " + ip + ", port = " + port);
                initPush(ip, port);
            }
        } catch (JSONException e) {
            Log.i(TAG, "requestMPushServers().onResponse() : JSONException = " + e);
        } catch (Exception e) {
            Log.i(TAG, "requestMPushServers().onResponse() : Exception = " + e);
        }
    }
    private void initPush(String ip, int port) {
        String mPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCghPCWCobG8nTD24juwSVataW7iViRxcTkey/B792VZEhuHjQvA3cAJgx2Lv8GnX8NIoShZtoCg3Cx6ecs+VEPD2fBcg2L4JK7xldGpOJ3ONEAyVsLOttXZtNXvyDZRijiErQALMTorcgi79M5uVX9/jMv2Ggb2XAeZhlLD28fHwIDAQAB";
        // Joins the three ids with ###, for example A###R###D1, and uses the result as the push
        // user id and the bound account.
        String mUrendId = APP_ID + "###" + ROBOT_ID + "###" + USER_ID;
        Log.i(TAG, "initPush() : ip = " + ip + ", port = " + port + ", userId = " + mUrendId);
        // The configuration is applied outside the lock, so it is set even if the screen is
        // already destroyed; only start and bind are skipped then.
        ClientConfig cc = ClientConfig.build()
                .setPublicKey(mPublicKey) //设置加密的公钥
                .setServerHost(ip) //设置服务器地址
                .setServerPort(port) //设置服务器端口号
                .setDeviceId(USER_ID)
                .setClientVersion("2.2.8") // 设置客户端版本号
                .setEnableHttpProxy(true)
                .setUserId(mUrendId);//设置用户id
        MPush.I.checkInit(getApplicationContext()).setClientConfig(cc);

        // Holding the lock over the check, the start and the bind keeps onDestroy from setting the
        // flag in between. The bind tag is mpush: plus a random digit from 0 to 9, since
        // Math.random() times 10 stays below 10.
        synchronized (this) {
            if (destroyed) {
                return;
            }
            // 启动推送服务
            MPush.I.checkInit(getApplication()).startPush();

            // 绑定账号
            MPush.I.bindAccount(mUrendId, "mpush" + ":" + (int) (Math.random() * 10));
        }
    }

}
