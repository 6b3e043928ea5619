// Stand-in for com.alibaba.cloudapi.sdk.client.HttpApiClient, which no served version of the
// Aliyun API gateway SDK (com.aliyun.api.gateway:sdk-core-java 1.1.7) holds. The app's OCR
// clients extend it, override init(HttpClientBuilderParams) and call sendAsyncRequest /
// sendSyncRequest: all of these come from the served SDK's OkHttp3Client, which also applies
// the SSL socket factory, trust manager and hostname verifier the app sets.
package com.alibaba.cloudapi.sdk.client;

public class HttpApiClient extends OkHttp3Client {
}
