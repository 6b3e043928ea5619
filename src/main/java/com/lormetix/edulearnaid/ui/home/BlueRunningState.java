package com.lormetix.edulearnaid.ui.home;

/**
 * Callbacks for Bluetooth binding state and for sending messages.
 */
public interface BlueRunningState {

  /**
   * 蓝牙设备绑定成功
   */
  void bindSucceed(Boolean scaning);

  /**
   * 发送蓝牙数据
   *
   * @param data     send data
   * @param priority 消息优先级
   */
  void sendBlueMessage(String data, int priority);

}
