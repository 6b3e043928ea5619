/*
 * Shared settings for the Turing service calls: endpoint URLs built on HOST, credentials, the form
 * content type and response code values.
 */
package com.lormetix.edulearnaid.turing;

public class TuringConstants {

    public static final String HOST = "https://iot-ai.turingapi.com";

    public static final String API_KEY = "YOUR_TURING_API_KEY";
    public static final String SECRET = "YOUR_TURING_SECRET";


    public static final String DEVICE_BIND_URL = HOST + "/app-author/bind";
    public static final String DEVICE_UNBIND_URL = HOST + "/app-author/unbind";

    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    public static final String GET_MQTT_CONNECT_INFO_URL = HOST + "/public/mqttManager/getMQTTConnectInfo";
    /**
     * Mutable static slot for MQTT connection info; it starts as null and nothing in this class
     * sets it.
     */
    public static TuringMQTTResp.Payload MQTT_INFO = null;

    public static final int RESP_CODE_ERROR = -1;       // 出错
    public static final int RESP_CODE_SUCCESS = 0;      // 成功
    public static final int RESP_CODE_BINDED = 41009;   // 设备已被绑定

    public static final String TURING_URL = "http://api.turingos.cn/turingos/api/v2";

    /**
     * APIKEY and USERID stay as literal text in this query string; nothing here substitutes them.
     */
    public static final String TURING_WEB_URL = HOST + "/jump/app/source?apiKey=APIKEY&uid=USERID" + "&client=android";
}
