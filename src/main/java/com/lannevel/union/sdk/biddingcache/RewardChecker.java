/*
 * Decides whether a closed ad earned its reward, by comparing play time with the smaller of 15 s
 * and the ad's positive duration.
 */
package com.lannevel.union.sdk.biddingcache;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Decides whether a closed ad earned its reward.
 */
public final class RewardChecker {
    /** How long an ad must play to reward, unless its video is shorter. */
    static final long REWARD_PLAY_MS = 15 * 1000;

    /**
     * An ad rewards once it played REWARD_PLAY_MS, or its whole video when the AdInfo gives a
     * shorter length (duration, in ms).
     */
    public static boolean checkReward(AdInfo adInfo, long playDurationMs) {
        // No ad info means no reward, whatever the play time.
        if (adInfo == null) {
            return false;
        }
        long required = REWARD_PLAY_MS;
        // For example, duration 8000 lowers the bar to 8000 ms, so a play of 9000 rewards.
        // Duration 0 or 20000 keeps 15000, so that same play does not.
        if (adInfo.duration > 0 && adInfo.duration < required) {
            required = (long) adInfo.duration;
        }
        return playDurationMs >= required;
    }
}
