/*
 * Stand-in for the lam video SDK, not the real SDK: the callbacks of a play.
 */
package com.lam.listener;

public interface OnPlayListenner {
    void onDownloadAction();

    void onPlayFail(String message);

    void onPlayFinish();

    void onVideoDetailClose();
}
