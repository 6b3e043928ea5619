/*
 * Eager singleton HTTPS client that posts bodies to the /ocrservice/advanced path, either with a
 * callback or blocking for the response. Scheme and host reach the SDK only through init, which
 * sets HTTPS and the ocr_host config value and overwrites any scheme or host already on the
 * params.
 */
package com.lormetix.edulearnaid.function.ocr.cnShenzhen;

import com.alibaba.cloudapi.sdk.client.HttpApiClient;
import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;

import java.io.IOException;

/**
 * Https协议，异步调用; 同步调用是在异步调用接口的后面加_syncMode
 */
public class HttpsApiClientLyocrGeneralAdvanced extends HttpApiClient {

    /**
     * Uses the same config key and default as the HTTP client, so both normally target the same
     * host.
     */
    public static final String HOST = GarvoTecConfigUtils.getProperty("ocr_host", "ocrapi-advanced.taobao.com");

    //单例模式，这里饿汉式加载
    static HttpsApiClientLyocrGeneralAdvanced instance = new HttpsApiClientLyocrGeneralAdvanced();

    public static HttpsApiClientLyocrGeneralAdvanced getInstance() {
        return instance;
    }


    @Override
    public void init(HttpClientBuilderParams builderParams) {
        builderParams.setScheme(Scheme.HTTPS);
        builderParams.setHost(HOST);//不用传https
        super.init(builderParams);
    }

    /**
     * Non-blocking: the body is sent unchanged as a POST body and the outcome is delivered to
     * callback.
     */
    public void ocrAdvanced(byte[] binaryBody, ApiCallback callback) {
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, "/ocrservice/advanced", binaryBody);
        sendAsyncRequest(request, callback);
    }

    /**
     * Blocking variant with the same path and body; returns the SDK response directly for the
     * caller to inspect.
     */
    public ApiResponse ocrAdvanced_syncMode(byte[] binaryBody) {
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, "/ocrservice/advanced", binaryBody);
        return sendSyncRequest(request);
    }

    /**
     * Builds the same labelled text as the demo's formatter, with Chinese banner and error labels;
     * a non-200 code adds the X-Ca-Error-Message header value before the body.
     */
    private static String getResultString(ApiResponse res) throws IOException {
        StringBuilder result = new StringBuilder();
        result.append("【服务器返回结果为】").append("\n");


        //以下为各字段含义：
        result.append("\n");
        result.append("ResultCode:").append("\n");
        result.append(res.getCode()).append("\n");
        result.append("\n");
        //如果发生错误，错误原因在此：
        if (res.getCode() != 200) {
            result.append("错误原因：");
            result.append(res.getHeaders().get("X-Ca-Error-Message"));
            result.append("\n");
            result.append("\n");
        }
        //如果获取Response的Body string，需要如下处理：
        result.append("ResultBody:").append("\n");
        result.append(new String(res.getBody(), SdkConstant.CLOUDAPI_ENCODING));
        return result.toString();
    }

}
