/*
 * Stand-in for the bird ad SDK, not the real SDK: an ad request's settings, which the stand-in
 * takes and drops.
 */
package com.bird.angel;

public class AdConfig {

    private AdConfig() {
    }

    public static class Builder {

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
