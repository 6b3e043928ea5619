/*
 * Client for the Turing service. It binds and unbinds a device for a user, fetches MQTT connection
 * info through an AES-encrypted request, and sends a question keyed by the device MAC. Each call
 * builds a JSON body, posts it with HttpClient.doPost and parses the reply with Gson.
 */
package com.lormetix.edulearnaid.turing;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.HttpClient;
import com.google.gson.Gson;

public class TuringHttpUtils {


    /**
     * 绑定设备
     */
    public static TuringDeviceBindResp bindDevice(String userId, String deviceMac) {

        JSONObject payload = new JSONObject();
        payload.put("apiKey", TuringConstants.API_KEY);
        payload.put("uid", userId);
        payload.put("deviceId", deviceMac);
        payload.put("name", "guoxueji");
        payload.put("imageUrl", "http://m.imeitou.com/uploads/allimg/180826/3-1PR6153514.jpg");

        Log.d("TuringHttp", payload.toString());
        String resp = HttpClient.doPost(TuringConstants.DEVICE_BIND_URL, payload.toJSONString(), null);
        if (TextUtils.isEmpty(resp)) {
            return null;
        }

        return new Gson().fromJson(resp, TuringDeviceBindResp.class);
    }


    /**
     * 解绑设备
     */
    public static TuringDeviceBindResp unbindDevice(String userId, String deviceMac) {

        JSONObject payload = new JSONObject();
        payload.put("apiKey", TuringConstants.API_KEY);
        payload.put("uid", userId);
        payload.put("deviceId", deviceMac);

        String resp = HttpClient.doPost(TuringConstants.DEVICE_UNBIND_URL, payload.toJSONString(), null);
        if (TextUtils.isEmpty(resp)) {
            return null;
        }

        return new Gson().fromJson(resp, TuringDeviceBindResp.class);
    }


    /**
     * 从服务器获取MQTT连接的信息
     */
    public static TuringMQTTResp.Payload getMQTTConnectInfo(String userId) {
        JSONObject data = new JSONObject();
        data.put("Type", "0");
        data.put("uniqueId", userId);

        // The same SECRET constant supplies both the AES key and the IV, so its UTF-8 form must be
        // 16 bytes; if encryption fails, the data field is sent as null.
        String encryptedData = AESCoder.encrypt(data.toJSONString(), TuringConstants.SECRET, TuringConstants.SECRET);

        // the request carries only apiKey and the encrypted data
        JSONObject req = new JSONObject();
        req.put("apiKey", TuringConstants.API_KEY);

        req.put("data", encryptedData);

        Log.d("TuringHttp", req.toJSONString());
        String resp = HttpClient.doPost(TuringConstants.GET_MQTT_CONNECT_INFO_URL, req.toJSONString(), null);
        // Only null counts as no reply here, unlike the isEmpty checks in bind and unbind; an
        // empty string reaches Gson, which returns null, and the next check catches it.
        if (resp == null) {
            System.out.println("没有获取到MQTT的连接信息");
            return null;
        }

        TuringMQTTResp r = new Gson().fromJson(resp, TuringMQTTResp.class);
        // Any code other than 0 (RESP_CODE_SUCCESS) is a failure, and a missing code is treated
        // the same way.
        if (r == null || r.getCode() == null || r.getCode() != 0) {
            return null;
        }

        return r.getPayload();
    }

    /**
     * 设备mac转成图灵对话的源
     */
    private static String convertDeviceMac(String deviceMac) {

        if (TextUtils.isEmpty(deviceMac)) {
            return null;
        }

        String base = "HJbw";
        // Colons are removed and letters lowercased before the prefix is added: AA:BB:CC:DD:EE:FF
        // becomes the prefix followed by aabbccddeeff.
        String tmp = deviceMac.replace(":", "");
        return base + tmp.toLowerCase();
    }



    /**
     * 提问
     */
    public static TuringResp ask(String content, String fromDeviceMac){
        String uniqueId = convertDeviceMac(fromDeviceMac);

        TuringReq req = new TuringReq.Builder().key(TuringConstants.API_KEY).uniqueId(uniqueId).content(content).build();

        String json = new Gson().toJson(req);

        Log.d("request", json);

        // Questions go to the service URL from GarvoTecConfigUtils, not to TURING_URL; a null or
        // empty MAC leaves uniqueId null in the request.
        String response = HttpClient.doPost(GarvoTecConfigUtils.getServiceURL(), json, null);

        Log.d("response", String.valueOf(response));


        return new Gson().fromJson(response, TuringResp.class);
    }
}
