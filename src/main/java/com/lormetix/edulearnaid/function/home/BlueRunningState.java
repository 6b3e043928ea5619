package com.lormetix.edulearnaid.function.home;

/**
 * Callbacks used to send data over Bluetooth and to report whether binding succeeded.
 */
public interface BlueRunningState {
    /**
     *
     * @param sendData 向蓝牙发送的数据
     * @param consecutiveSeqIfNeed 连续序列号
     */
    void sendBlueMessage(String sendData,int consecutiveSeqIfNeed);

    void bindSucceed(Boolean isBind);
}
