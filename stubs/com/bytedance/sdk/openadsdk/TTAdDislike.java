/*
 * Stand-in for the toutiao ad SDK, not the real SDK: only the dislike callback's type.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
