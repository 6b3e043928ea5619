/*
 * Callback with one method that receives a DeepResponse.
 */
package com.lormetix.edulearnaid.ui.aichat;

public interface OnDeppBrainAskListener {
    void onGarvoTecAsk(DeepResponse deepResponse);
}
