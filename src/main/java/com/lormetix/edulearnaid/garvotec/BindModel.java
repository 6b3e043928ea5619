/*
 * Gson serializes this object as the bind request body, using the field names as JSON keys.
 */
package com.lormetix.edulearnaid.garvotec;

public class BindModel {
    String app_id = "YOUR_DEEP_BRAIN_APP_ID";
    String robot_id = "YOUR_BIND_ROBOT_ID";
    String service = "generateDeviceSNService";
    Content content = new Content();

    public static class Content {
        String mac = "a8a8a8a8a8a8";
        String projectCode = "B300";
    }
}
