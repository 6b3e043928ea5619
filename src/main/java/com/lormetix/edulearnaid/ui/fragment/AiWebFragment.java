/*
 * Shows a configured web page in a WebView and, in parallel, sets up a push client connected to a
 * server address fetched over HTTP. onCreateView reads the current device id into USER_ID and sets
 * APP_ID and ROBOT_ID, then builds the page URL from them and starts a background thread. That
 * thread posts a signed request, parses the reply and passes the first returned ip and port to
 * initPush, which configures and starts the push client and binds the account. Attaching the
 * fragment also starts BleService, and changeMode sends a mode-switch command over Bluetooth
 * through MainActivity.
 */
package com.lormetix.edulearnaid.ui.fragment;

import ai.garvotec.admin.spi.meta.SecurityToken;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.garvotec.AccessTokenUtils;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.HttpClient;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.function.aiweb.mpush.MPush;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.mpush.client.ClientConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AiWebFragment extends Fragment {
    // 用户 ID
    private String USER_ID = "";
    /**
     * These ids stay empty until onCreateView assigns them, so everything that reads them (page
     * URL, request body, headers, push binding) must run after that.
     */
    private String APP_ID = "";
    private String ROBOT_ID = "";
    /**
     * Used only when the config has no "push_servers_url" property.
     */
    private static final String URL = "https://message.garvotec.ai:9134/open-api/fetchMessageServers";
    // GarvoTec web地址
    private static final String DEEP_WEB_URL = "https://www.garvotec.ai/skillstore/index.html?appId=APPID&robotId=ROBOTID&userId=USERID&sn=SN";

    private WebView webView;
    private View view;
    private Context context;
    public AudioManager mAudioManager;
    public static final String TAG = "mpush";

    /**
     * With this constructor context stays null, and that null is what initPush later hands to
     * MPush.I.checkInit.
     */
    public AiWebFragment() {

    }

    public AiWebFragment(Context context, AudioManager audioManager) {
        this.context = context;
        mAudioManager = audioManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_aiweb, container, false);
        // requireNonNull throws if the fragment is not attached to an activity. The device id
        // becomes the user id, request id, sn and push device id.
        USER_ID = SharedPreferencesUtils.getCurrentDeviceId(Objects.requireNonNull(getActivity()).getApplicationContext());
        APP_ID = "YOUR_APP_ID";
        ROBOT_ID = "YOUR_ROBOT_ID";
        // Both calls read the three ids, so they must come after the assignments above.
        initWebView();
        initMyPush();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initWebView() {

        webView = view.findViewById(R.id.ai_web_view);
        //加载纯网页，不调用系统浏览器或第三方浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView, and returning true keeps the
                // system from handing the navigation to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            //获得网页的加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        WebSettings webSettings = webView.getSettings();
        // 设置支持javascript.
        webSettings.setJavaScriptEnabled(true);
        //设置其存储使用
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持打开新窗口

        // Each placeholder in the configured or default template is replaced in turn, and sn
        // receives USER_ID too; with ids "a", "r" and "u" the query becomes
        // appId=a&robotId=r&userId=u&sn=u.
        String url = GarvoTecConfigUtils.getProperty("ai_web_url", DEEP_WEB_URL).replace("APPID", APP_ID)
                .replace("ROBOTID", ROBOT_ID)
                .replace("USERID", USER_ID)
                .replace("SN", USER_ID);
        Log.d("url",url);
        webView.loadUrl(url);
    }

    private void initMyPush() {
        // The HTTP call runs off the main thread because Android rejects network access there. Any
        // exception is only printed, and in that case no push client is started.
        new Thread(() -> {
            // 请求配置 IP+PORT
            try {
                requestMPushServers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    private void requestMPushServers() throws Exception {

        JSONObject object = new JSONObject();
        try {
            object.put("osType", "android");
            object.put("protocolVersion", "2.0.0.0");
            // USER_ID is reused as the request id, so repeated requests from one device carry the
            // same value.
            object.put("requestId", USER_ID);
            object.put("userId", USER_ID);
            object.put("appId", APP_ID);
            object.put("robotId", ROBOT_ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "requestMPushServers() : object.toString() = " + object.toString());

        SecurityToken functionalAccessToken = new SecurityToken();
        // The header token is a 32-character nonce, a creation time taken from the current date,
        // and a digest computed from both plus USER_ID.
        functionalAccessToken.setNonce(AccessTokenUtils.generateNonceStr(32));
        functionalAccessToken.setCreatedTime(AccessTokenUtils.getCreated(new Date()));
        functionalAccessToken.setPrivateKey(AccessTokenUtils.doPasswordDigest(functionalAccessToken.getNonce(), functionalAccessToken.getCreatedTime(), USER_ID));
        HashMap<String, String> headers = new HashMap<>(16);
        headers.put("Accept", "application/json;charset=utf-8");
        headers.put("nonce", functionalAccessToken.getNonce());
        headers.put("createdTime", functionalAccessToken.getCreatedTime());
        // The plain USER_ID goes out as "key" next to the digest that was computed from it.
        headers.put("key", USER_ID);
        headers.put("privateKey", functionalAccessToken.getPrivateKey());
        headers.put("Content-Encoding", "utf-8");
        // This is a blocking post. Its reply is parsed on the same background thread, so initPush
        // also runs off the main thread.
        String response = HttpClient.doPost(GarvoTecConfigUtils.getProperty("push_servers_url", URL), object.toString(), headers);
        Log.d(TAG, response);
        getResponse(response);
    }

    /**
     * The reply is expected to hold "statusCode" and a "content" string that is itself JSON with a
     * "data" array, and only the first entry is used. For example, statusCode "ok" with content
     * {"data":[{"ip":"h","port":3000}]} leads to initPush("h", 3000).
     */
    private void getResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String statusCode = json.getString("statusCode");
            Log.i(TAG, "requestMPushServers().onResponse() : statusCode = " + statusCode);
            // The match ignores case. Any other status is dropped without a log beyond the status
            // line.
            if ("OK".equalsIgnoreCase(statusCode)) {
                JSONObject object = new JSONObject(json.getString("content"));
                JSONObject obj = object.getJSONArray("data").getJSONObject(0);
                String ip = obj.getString("ip");
                int port = obj.getInt("port");
                Log.i(TAG, "requestMPushServers().onResponse() : ip = " + ip + ", port = " + port);
                initPush(ip, port);
            }
        } catch (JSONException e) {
            // Parse failures, including a missing field or an empty data array, are only logged at
            // info level.
            Log.i(TAG, "requestMPushServers().onResponse() : JSONException = " + e);
        } catch (Exception e) {
            Log.i(TAG, "requestMPushServers().onResponse() : Exception = " + e);
        }
    }


    private void initPush(String ip, int port) {
        //公钥
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCghPCWCobG8nTD24juwSVataW7iViRxcTkey/B792VZEhuHjQvA3cAJgx2Lv8GnX8NIoShZtoCg3Cx6ecs+VEPD2fBcg2L4JK7xldGpOJ3ONEAyVsLOttXZtNXvyDZRijiErQALMTorcgi79M5uVX9/jMv2Ggb2XAeZhlLD28fHwIDAQAB";
        // 绑定用户到 userId ( 由 APP_ID + ROBOT_ID + USER_ID 组成 )
        String userId = APP_ID + "###" + ROBOT_ID + "###" + USER_ID;
        Log.i(TAG, "initPush() : ip = " + ip + ", port = " + port + ", userId = " + userId);
        // The host and port come from the fetched reply. The push user id is APP_ID, ROBOT_ID and
        // USER_ID joined by "###", so ids "a", "r" and "u" give "a###r###u".
        ClientConfig cc = ClientConfig.build()
                .setPublicKey(publicKey)
                .setServerHost(ip)  // 这里填入 get服务器地址中的ip，获取域名 ip
                .setServerPort(port) // 这里填入 get服务器地址中的端口，获取域名 端口
                .setDeviceId(USER_ID)
                .setClientVersion("2.2.8")
                .setEnableHttpProxy(true)
                .setUserId(userId);  //绑定用户
        MPush mpushInit = MPush.I.checkInit(context);
        // The client config must be set before startPush is called below.
        mpushInit.setClientConfig(cc);
        // 启动推送进程
        MPush.I.checkInit(context).startPush();
        // The tag gets a digit from 0 to 9: Math.random() lies in [0,1), so 0.73 × 10 truncates to
        // 7, giving "mpush:7".
        MPush.I.bindAccount(userId, "mpush:" + (int) (Math.random() * 10));

    }

    @Override
    public void onAttach(Context context) {
        // BleService is started on every attach, before super.onAttach. requireNonNull throws if
        // there is no activity.
        Intent localBleService = new Intent(getContext(), BleService.class);
        Objects.requireNonNull(getActivity()).startService(localBleService);

        super.onAttach(context);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * 通过蓝牙发送模式切换命令
     */

    private void changeMode(int mode) {
        // The command is sent only while the fragment has a host activity. Both callbacks are
        // empty, so success or failure of the mode change is not reported.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (null != mainActivity) {
            mainActivity.sendCmd(new BleOperationListener() {
                @Override
                public void onSuccess(byte[] response) {

                }

                @Override
                public void onFailure(Throwable exception) {

                }
            }, new PlayChooseModeReqCmd(mode));
        }
    }
}
