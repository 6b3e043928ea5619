/*
 * Decodes a play-sync reply into the PlayStatus object this command holds. decodeData fills that
 * object in place with the fields read in order. The object exists from construction, so
 * getPlayStatus returns it even before anything is decoded.
 */
package com.lormetix.edulearnaid.command;

import com.lormetix.edulearnaid.model.PlayStatus;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 播放同步应答
 * 
 */
public class PlaySyncRespCmd extends EduLearnAidCmd {

    /** 播放详情 */
    private PlayStatus playStatus = new PlayStatus();

    /**
     * 播放同步应答
     */
    public PlaySyncRespCmd() {
        super(CmdCode.PLAY_SNYC_RESP);
    }

    @Override
    protected void decodeData(byte[] byteData) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(byteData);
        DataInputStream dis = new DataInputStream(bis);
        // The layout is three big-endian signed 16-bit values followed by one byte, 7 bytes in
        // all. readShort throws EOFException if fewer than 2 bytes remain, while the final read()
        // returns 0–255, or -1 if the data ends early.
        playStatus.setContentCode(dis.readShort());
        playStatus.setProcess(dis.readShort());
        playStatus.setDuration(dis.readShort());
        playStatus.setStatus(dis.read());
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(PlayStatus playStatus) {
        this.playStatus = playStatus;
    }

}
