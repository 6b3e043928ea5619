/*
 * Callback for each DeepResponse that AISpeakManager stores and reports.
 */
package com.lormetix.edulearnaid.function.aichat;

public interface OnDeppBrainAskListener {
    void onGarvoTecAsk(DeepResponse deepResponse);
}
