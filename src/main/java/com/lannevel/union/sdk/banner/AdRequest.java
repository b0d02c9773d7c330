/*
 * Bundles what a full-screen or reward load needs in order to be answered: whether it feeds a
 * cache, the two listeners, the slot id and the backup loader. Channel helpers hand the same
 * instance to AdLoadDispatcher on success and on failure.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.backup.FullScreenBackupLoader;

/**
 * One full-screen or reward request: the listeners it answers to and, once its channel failed, the
 * backup loader that goes on for it.
 */
public final class AdRequest {
    /** True when the ad goes to a cache rather than straight to a caller. */
    public final boolean cache;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    /** The channel whose failure the backup list answers. */
    public String slotId;
    public FullScreenBackupLoader backupLoader;
    /** Set for a reward request: what loads goes to rewardListener. */
    public boolean reward;

    /**
     * Private, so every instance comes from create, with cache fixed for the instance's whole
     * life.
     */
    private AdRequest(boolean cache) {
        this.cache = cache;
    }

    /**
     * Fills every field from the arguments except reward, which stays at its default false.
     */
    public static AdRequest create(boolean cache, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener, String slotId, FullScreenBackupLoader backupLoader) {
        AdRequest request = new AdRequest(cache);
        request.rewardListener = rewardListener;
        request.fullScreenListener = fullScreenListener;
        request.slotId = slotId;
        request.backupLoader = backupLoader;
        return request;
    }
}
