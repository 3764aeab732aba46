/*
 * Implemented by the host and carried through ADOnlineConfig; the reward and the close arrive as
 * separate events.
 */
package com.zy.advert.basics.listener;

/**
 * 激励视频奖励与关闭回调
 */
public interface OnRewardsVideoListener {

    void onRewards();

    void onClose();
}
