package com.milafen.sns.Talk.appRtc.call;

/**
 * Callbacks to manipulate call behaviour.
 */
public interface OnCallEvents {
  void onCallHangUp();
  void onCameraSwitch();
  void onCaptureFormatChange(int width, int height, int framerate);
  /**
   * Unlike the other callbacks, this one returns a boolean to the caller.
   */
  boolean onToggleMic();
}
