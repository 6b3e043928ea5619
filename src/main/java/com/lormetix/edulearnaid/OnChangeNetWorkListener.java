/*
 * Callback through which NetBroadCastReceiver reports whether the network is connected.
 */
package com.lormetix.edulearnaid;

public interface OnChangeNetWorkListener {
    void sendNetState(Boolean aBoolean);
}
