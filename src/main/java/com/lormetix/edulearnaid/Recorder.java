package com.lormetix.edulearnaid;

import android.content.Context;
import android.media.AudioManager;

/**
 * Recording helper of the AI voice feature; the activity keeps the context and its audio manager
 * here for recording over the Bluetooth headset.
 */
public class Recorder {

  private final Context context;
  private final AudioManager audioManager;

  /**
   * Both references are stored as given; neither is checked for null.
   */
  public Recorder(Context context, AudioManager audioManager) {
    this.context = context;
    this.audioManager = audioManager;
  }
}
