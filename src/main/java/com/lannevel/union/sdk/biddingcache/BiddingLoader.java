/*
 * Builds the requests for bidding entries and hands them to the dispatcher as full-screen or
 * reward loads. A single shared instance holds the round timer and the count of timed rounds. Each
 * timer fires once, counts the round, and calls back so the caller can start the next round.
 */
package com.lannevel.union.sdk.biddingcache;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdRequest;

/**
 * Loads the bidding entries of the rounds, and times the rounds.
 */
final class BiddingLoader {
    private static final BiddingLoader INSTANCE = new BiddingLoader();
    /**
     * Set by the round scheduler; this class only defines the timer type and never sets it itself.
     */
    BiddingTimer timer;
    /** The timed rounds that the timer has started. */
    int count;

    static BiddingLoader getInstance() {
        return INSTANCE;
    }

    interface TimerCallback {
        void onFinish();
    }

    /** Counts down once, then starts the next timed round through its callback. */
    final class BiddingTimer extends CountDownTimer {
        private final TimerCallback callback;

        BiddingTimer(long millis, TimerCallback callback) {
            // Making the tick interval equal to the whole duration leaves the ticks without use;
            // only onFinish matters.
            super(millis, millis);
            this.callback = callback;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The round is counted before the callback runs, even when no callback was given.
            count++;
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Loads one bidding entry from its channel, as a full-screen ad when its vat is "fs" and as a
     * reward ad otherwise, with the slot marked as bidding and priced at the entry's cpm.
     */
    void load(UnionAdSlot slot, AdSetting.Data.As.Wf.Bso bso, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        // The match ignores case, so "FS" also counts; a null vat gives a reward load.
        boolean fullScreen = "fs".equalsIgnoreCase(bso.getVat());
        slot.setWf_switch("2");
        slot.setCpm(bso.getCpm());
        // The channel helpers read this marker from the slot, alongside the cpm set above.
        slot.setIs_fs(fullScreen ? "1" : "0");
        AdTypeInfo typeInfo = new AdTypeInfo();
        typeInfo.setSt(slot.getSlotType());
        typeInfo.setUnitId(bso.getSi());
        typeInfo.setValid_time(bso.getVt());
        typeInfo.setSource(bso.getId());
        AdRequest request = AdRequest.create(true, rewardListener, fullScreenListener, null, null);
        if (fullScreen) {
            AdLoadDispatcher.loadFullScreenAd(slot, request, typeInfo);
        } else {
            AdLoadDispatcher.loadRewardVideoAd(slot, request, typeInfo);
        }
    }
}
