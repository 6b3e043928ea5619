/*
 * Sets up the shared HTTP and HTTPS OCR clients once, then sends an image URL to the advanced OCR
 * endpoint and reports the outcome as text. The static block runs on the first use of the class,
 * so both singletons are initialised before ocrAdvancedHttpsTest reaches the HTTPS client. A call
 * builds a JSON body from an OcrRequestModel and posts it asynchronously. The callback then turns
 * either the failure or the response into one string and hands it to the OcrListener.
 */
package com.lormetix.edulearnaid.function.ocr.cnShenzhen;

import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.lormetix.edulearnaid.function.ocr.OcrListener;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoLyocrGeneralAdvanced {

    static {
        //初始化配置信息，以http为例
        HttpClientBuilderParams httpClientBuilderParams = new HttpClientBuilderParams();
        httpClientBuilderParams.setAppKey("YOUR_APP_KEY");
        httpClientBuilderParams.setAppSecret("YOUR_APP_SECRET");
        // init sets scheme HTTP and the configured host on these params before passing them to the
        // SDK base client.
        HttpApiClientLyocrGeneralAdvanced.getInstance().init(httpClientBuilderParams);

        //初始化配置信息，以https为例
        HttpClientBuilderParams httpsClientBuilderParams = new HttpClientBuilderParams();
        httpsClientBuilderParams.setAppKey("YOUR_APP_KEY");
        httpsClientBuilderParams.setAppSecret("YOUR_APP_SECRET");

        //使用系统默认的证书校验
        X509TrustManager xtm;
        SSLContext sslContext = null;
        try {
            // Passing a null KeyStore makes the factory use the platform default trust store; the
            // first returned manager is cast to X509TrustManager, which throws ClassCastException
            // if it is another type.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            xtm = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            // Any setup failure aborts class initialisation, so sslContext is non-null past this
            // block and later uses of the class fail with an initialisation error.
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        }

        //使用默认的主机名校验
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // The socket factory and trust manager come from the same context, so the HTTPS client
        // checks certificates against the default trust store and hostnames with the default
        // verifier.
        httpsClientBuilderParams.setSslSocketFactory(sslContext.getSocketFactory());
        httpsClientBuilderParams.setX509TrustManager(xtm);
        httpsClientBuilderParams.setHostnameVerifier(hostnameVerifier);
        HttpsApiClientLyocrGeneralAdvanced.getInstance().init(httpsClientBuilderParams);
    }

    /**
     * Serialises the model into the request body: url plus the prob, charInfo, rotate, table and
     * sortPage flags. With the one-argument constructor each flag is false. org.json drops a key
     * whose value is null, so a model without a URI yields no url key.
     */
    private static String getJsonBody(OcrRequestModel imgUri) throws JSONException {
        //构建JSON
        JSONObject obj = new JSONObject();
        obj.put("url",imgUri.getUriPath());
        obj.put("prob",imgUri.getProb());
        obj.put("charInfo",imgUri.getCharInfo());
        obj.put("rotate",imgUri.getRotate());
        obj.put("table",imgUri.getTable());
        obj.put("sortPage",imgUri.getSortPage());

        return obj.toString();
    }

    /**
     * 通用印刷体识别高精版 API调用Demo
     */
    public static void ocrAdvancedHttpsTest(String imageData, OcrListener ocrListener) {
        try{
            // imageData becomes the url field; the body is encoded with the SDK's
            // CLOUDAPI_ENCODING charset.
            byte[] bytes = getJsonBody(new OcrRequestModel(imageData)).getBytes(SdkConstant.CLOUDAPI_ENCODING);
        // Sent asynchronously through the HTTPS singleton; this method returns nothing, and the
        // result reaches the caller only through ocrListener.
        HttpsApiClientLyocrGeneralAdvanced.getInstance().ocrAdvanced(bytes, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest apiRequest, Exception e) {
                // On failure the error is printed and passed to the listener as text.
                e.printStackTrace();
                try {
                    // The inner try keeps an exception thrown by the listener from escaping into
                    // the SDK's callback.
                    ocrListener.OnOcrResponse("Error description:" + e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onResponse(ApiRequest apiRequest, ApiResponse apiResponse) {
                try {
                    // If getResultString throws, the listener is not called for this response; the
                    // exception is only printed.
                    ocrListener.OnOcrResponse(getResultString(apiResponse));} catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        } catch (JSONException e) {
            // Only body building throws JSONException here; in that case nothing is sent and the
            // listener is never called.
            e.printStackTrace();
        }
    }

    /**
     * Formats the response as labelled lines. For a 403 with error header M and body B, the text
     * is the banner, a blank line, ResultCode:, 403, a blank line, Error description:M, two
     * newlines, ResultBody: and B. Any 200 response skips the error lines.
     */
    private static String getResultString(ApiResponse res) throws IOException {
        StringBuilder result = new StringBuilder();
        result.append("Response from backend server").append("\n");
        //以下为各字段含义：
        result.append("\n");
        result.append("ResultCode:").append("\n");
        result.append(res.getCode()).append("\n");
        result.append("\n");
        //如果发生错误，错误原因在此：
        if (res.getCode() != 200) {
            result.append("Error description:");
            result.append(res.getHeaders().get("X-Ca-Error-Message"));
            result.append("\n");
            result.append("\n");
        }
        //如果获取Response的Body string，需要如下处理：
        result.append("ResultBody:").append("\n");
        // Body bytes are decoded with the same CLOUDAPI_ENCODING used to encode the request.
        result.append(new String(res.getBody(), SdkConstant.CLOUDAPI_ENCODING));
        return result.toString();
    }

}
