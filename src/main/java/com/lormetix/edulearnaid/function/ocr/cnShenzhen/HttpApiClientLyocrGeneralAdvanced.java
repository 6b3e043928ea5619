/*
 * Eager singleton HTTP client for the OCR gateway. Its init forces plain HTTP and the host from
 * config key ocr_host, falling back to a built-in default, regardless of what the caller set.
 */
package com.lormetix.edulearnaid.function.ocr.cnShenzhen;

import com.alibaba.cloudapi.sdk.client.HttpApiClient;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;

/**
 * Http协议的客户端
 */
public class HttpApiClientLyocrGeneralAdvanced extends HttpApiClient {

    /**
     * Read once when the class loads; changing the config afterwards does not move the client.
     */
    public static final String HOST = GarvoTecConfigUtils.getProperty("ocr_host", "ocrapi-advanced.taobao.com");

    //单例模式，这里饿汉式加载
    static HttpApiClientLyocrGeneralAdvanced instance = new HttpApiClientLyocrGeneralAdvanced();

    public static HttpApiClientLyocrGeneralAdvanced getInstance() {
        return instance;
    }


    @Override
    public void init(HttpClientBuilderParams builderParams) {
        builderParams.setScheme(Scheme.HTTP);
        builderParams.setHost(HOST);//不用传https
        super.init(builderParams);
    }


}
