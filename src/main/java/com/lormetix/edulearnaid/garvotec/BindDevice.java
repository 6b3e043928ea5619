package com.lormetix.edulearnaid.garvotec;

/**
 * Reply of the device bind call (Gson): content.sn is the serial number given to the device.
 */
public class BindDevice {
    /**
     * Gson leaves this null when the reply has no content object.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String sn;

        public String getSn() {
            return sn;
        }
    }
}
