/*
 * Sends signed JSON requests with Gson and HttpClient.doPost. Both methods build the same
 * SecurityToken: a 32-character nonce, a creation time, and a digest of those two with a robot id.
 * bindDevice sends the token in headers with a BindModel body and parses the reply into
 * BindDevice. ask puts the token inside a ServiceRequest together with the input text and parses a
 * ServiceResponse. Both methods return null on any failure.
 */
package com.lormetix.edulearnaid.garvotec;

import ai.garvotec.admin.spi.meta.ApiAccount;
import ai.garvotec.admin.spi.meta.SecurityToken;
import ai.garvotec.admin.spi.meta.request.NlpData;
import ai.garvotec.admin.spi.meta.request.ServiceRequest;
import ai.garvotec.admin.spi.meta.response.ServiceResponse;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GarvoTecHttpUtils {

    public static BindDevice bindDevice(String url, String mac) {
        try {
            Gson gson = new Gson();
            //校验参数
            SecurityToken accessToken = new SecurityToken();
            // The nonce and creation time are stored first, because the digest on the next line is
            // computed from them.
            accessToken.setNonce(AccessTokenUtils.generateNonceStr(32));
            accessToken.setCreatedTime(AccessTokenUtils.getCreated(new Date()));
            String passwordDigest = AccessTokenUtils.doPasswordDigest(
                    accessToken.getNonce(), accessToken.getCreatedTime(),
                    GarvoTecConfigUtils.DEEP_BRAIN_ROBOT_ID);
            accessToken.setPrivateKey(passwordDigest);

            // Header names must match the ones the bind endpoint reads. The key is the fixed robot
            // id, and privateKey is the digest.
            Map<String, String> heards = new HashMap<String, String>(16);
            heards.put("Accept", "application/json;charset=utf-8");
            heards.put("nonce", accessToken.getNonce());
            heards.put("createdTime", accessToken.getCreatedTime());
            heards.put("key", GarvoTecConfigUtils.DEEP_BRAIN_ROBOT_ID);
            heards.put("privateKey", accessToken.getPrivateKey());
            heards.put("Content-Encoding", "utf-8");

            BindModel bindModel = new BindModel();
            // Replaces the default mac value before serialization.
            bindModel.content.mac = mac;
            String data = gson.toJson(bindModel);
            String serviceResp = HttpClient.doPost(url, data, heards);
            // If parsing fails, the catch block below returns null. An empty reply may also give
            // null from Gson.
            return gson.fromJson(serviceResp, BindDevice.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @description 请求的服务
     */
    public static ServiceResponse ask(ApiAccount apiAccount, String inputText) {
        // Stays null. The method returns a value only when the reply is parsed below.
        ServiceResponse serviceResponse = null;
        try {
            ServiceRequest serviceRequest = new ServiceRequest();
            serviceRequest.getRequestHead().setApiAccount(apiAccount);

            //校验参数
            SecurityToken accessToken = new SecurityToken();
            accessToken.setNonce(AccessTokenUtils.generateNonceStr(32));
            accessToken.setCreatedTime(AccessTokenUtils.getCreated(new Date()));
            // Here the digest uses the account's robot id instead of the fixed constant.
            String passwordDigest = AccessTokenUtils.doPasswordDigest(accessToken.getNonce(), accessToken.getCreatedTime(), apiAccount.getRobotId());
            accessToken.setPrivateKey(passwordDigest);
            serviceRequest.getRequestHead().setAccessToken(accessToken);

            NlpData nlpData = new NlpData();
            serviceRequest.setNlpData(nlpData);

            //请求的数据集
            serviceRequest.getNlpData().setInputText (inputText);

            Gson gson = new Gson();
            String data = gson.toJson(serviceRequest);
            // Passes no headers, because the token travels inside the JSON body.
            String serviceResp = HttpClient.doPost(GarvoTecConfigUtils.getServiceURL(), data, null);
            // isNoneEmpty with a single argument is false when the reply is null or empty, so no
            // parse is tried.
            if (StringUtils.isNoneEmpty(serviceResp)) {
                return gson.fromJson(serviceResp, ServiceResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceResponse;
    }
}
