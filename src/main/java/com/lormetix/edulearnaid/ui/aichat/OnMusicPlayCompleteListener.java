/*
 * Listener interface with one method, onPlayNext, taking a track index.
 */
package com.lormetix.edulearnaid.ui.aichat;

public interface OnMusicPlayCompleteListener {
    //当一首歌播放完成的时候调用此方法播放下一首歌
    void onPlayNext(int index);
}
