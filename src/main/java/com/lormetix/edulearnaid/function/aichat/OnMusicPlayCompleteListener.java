/*
 * Declares onPlayNext, a callback that receives an int position.
 */
package com.lormetix.edulearnaid.function.aichat;

public interface OnMusicPlayCompleteListener {
    void onPlayNext(int position);
}
