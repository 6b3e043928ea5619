package com.lormetix.edulearnaid.turing;

/**
 * Reply of the device bind and unbind calls (Gson); code is one of TuringConstants.RESP_CODE_*.
 */
public class TuringDeviceBindResp {
    /**
     * No getters: Gson fills both fields by reflection, and each stays null when the reply leaves
     * it out.
     */
    private Integer code;
    private String message;
}
