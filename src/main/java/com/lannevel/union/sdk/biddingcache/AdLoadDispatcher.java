/*
 * Entry points that start ad loads, and the routing of what the channel helpers report back. Feed
 * and splash loads go straight to their waterfall or cache. Full-screen and reward loads copy the
 * chosen entry onto the slot and pick a channel helper by its source. That helper later calls back
 * into onFullScreenLoaded or onFullScreenError, and the error path continues through the request's
 * backup list. preloadNext refills a cache after an ad closes, using the ad's type to choose
 * between a bidding round and the multi-target lists.
 */
package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdReporter;
import com.lannevel.union.sdk.adapter.BaiduInterstitialHelper;
import com.lannevel.union.sdk.adapter.CommonAdHelper;
import com.lannevel.union.sdk.adapter.GdtInterstitialHelper;
import com.lannevel.union.sdk.adapter.IqyAdHelper;
import com.lannevel.union.sdk.adapter.SmbAdHelper;
import com.lannevel.union.sdk.backup.AdDataModel;
import com.lannevel.union.sdk.backup.FeedWaterfallLoader;
import com.lannevel.union.sdk.backup.FullScreenBackupLoader;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdRequest;

import java.util.Collections;

/**
 * The loads that a caller and the caches start, and what the channel helpers hand back to them.
 */
public final class AdLoadDispatcher {

    /** Loads a feed ad through the slot's waterfall, entry by entry until one fills. */
    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener) {
        // Each call builds a fresh loader from the slot id's list, so two loads never share
        // waterfall progress.
        new FeedWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getSoList(slot.getSlotId()), listener).loadNext("");
    }

    /** Loads a splash through the slot's waterfall; the listener hears onTimeout when none arrives in time. */
    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        AdCacheStore.getInstance().loadSplashAd(slot, listener, timeoutMs);
    }

    /** Loads a full-screen ad from the channel that typeInfo names; the backup list goes on when it fails. */
    public static void loadFullScreenAd(UnionAdSlot slot, AdRequest request, AdTypeInfo typeInfo) {
        String sdk = typeInfo.getSource();
        // The helpers read unit id, valid time and app id from the slot, so these must be set
        // before dispatch; a reused slot keeps the last entry's values.
        slot.setUnitId(typeInfo.getUnitId());
        slot.setValid_time(typeInfo.getValid_time());
        slot.setAppId(AdUnionTool.getAdTool().getAppId(sdk));
        // Any other source, null included, falls through to AdReporter, because the literal's
        // equals is false for null.
        if ("gdt".equals(sdk)) {
            GdtInterstitialHelper.loadFullScreenAd(slot, request);
        } else if ("ks".equals(sdk)) {
            CommonAdHelper.loadFullScreenAd(slot, request);
        } else if ("ssp".equals(sdk)) {
            BaiduInterstitialHelper.loadFullScreenAd(slot, request);
        } else if ("smb".equals(sdk)) {
            SmbAdHelper.loadFullScreenAd(slot, request);
        } else if ("iqy".equals(sdk)) {
            IqyAdHelper.loadFullScreenAd(slot, request);
        } else {
            AdReporter.loadFullScreenAd(slot, request);
        }
    }

    /** As loadFullScreenAd, but what loads goes to the request's reward listener. */
    public static void loadRewardVideoAd(UnionAdSlot slot, AdRequest request, AdTypeInfo typeInfo) {
        // The flag must be set before dispatch, since onFullScreenLoaded reads it to pick the
        // reward listener; it stays set on the request.
        request.reward = true;
        loadFullScreenAd(slot, request, typeInfo);
    }

    /** Refills the cache that a closed ad came from: its slot's bidding round, or the multi-target lists. */
    public static void preloadNext(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // Any adType other than "2" or "3", null included, refills nothing.
        if ("2".equals(adInfo.adType)) {
            AdCacheStore store = AdCacheStore.getInstance();
            // The round runs on the bidding handler's thread and covers only this one slot.
            store.biddingHandler.post(new AdCacheStore.BiddingRound(Collections.singletonList(adInfo.slotId)));
        } else if ("3".equals(adInfo.adType)) {
            MultiTargetAdLoader.fetchMultiTargetRewardAds();
        }
    }

    /** A channel helper's full-screen ad, handed to the request's listener. */
    public static void onFullScreenLoaded(AdRequest request, UnionFullScreenVideoAd ad) {
        // With the flag set, only the reward listener is told, even if a full-screen listener is
        // also present; a missing listener drops the ad silently.
        if (request.reward) {
            if (request.rewardListener != null) {
                request.rewardListener.onLoad(ad);
            }
        } else if (request.fullScreenListener != null) {
            request.fullScreenListener.onLoad(ad);
        }
    }

    /** A channel helper's failed full-screen load: the backup list goes on, or the listener hears the error. */
    public static void onFullScreenError(UnionAdSlot slot, AdRequest request, String sdk, int code, String msg) {
        // The loader is created on the first error and then kept on the request, so later errors
        // move through the same list instead of restarting it.
        if (request.backupLoader == null) {
            request.backupLoader = new FullScreenBackupLoader(slot, request, sdk);
        }
        // A false result means the list has more, so the next entry is loaded after the failing
        // sdk.
        if (!request.backupLoader.onError(code, msg)) {
            request.backupLoader.loadNext(sdk);
        } else if (request.fullScreenListener == null && request.rewardListener != null) {
            request.rewardListener.onError(code, msg);
        }
    }

    /**
     * A channel helper's failed waterfall step: the loader goes on with its next entry while it has
     * one. False when the caller's listener must hear the error instead.
     */
    public static boolean loadNextStep(AdDataModel loader, boolean enabled, String tag) {
        // Returns true only when the step was taken; disabled, null or exhausted loaders give
        // false, leaving the error to the caller.
        if (enabled && loader != null && !loader.isExhausted()) {
            loader.loadNext(tag);
            return true;
        }
        return false;
    }
}
