/*
 * A plain subclass that inherits all reward-video behaviour without overrides.
 */
package com.zy.advert.polymers.polymer.wrapper;

public class RewardVideoWrapperImpl extends RewardVideoWrapper{
}
