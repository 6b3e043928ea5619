package com.lormetix.edulearnaid.turing;

/**
 * Reply of the MQTT connect info call (Gson); code 0 means the payload is valid.
 */
public class TuringMQTTResp {
    /**
     * Boxed, so this is null when the reply has no code, and unboxing it then throws.
     */
    private Integer code;
    private Payload payload;

    public Integer getCode() {
        return code;
    }

    public Payload getPayload() {
        return payload;
    }

    /** The connect info; the app keeps it without reading its fields. */
    public static class Payload {
    }
}
