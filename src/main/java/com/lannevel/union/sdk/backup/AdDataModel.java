/*
 * Declares the calls shared by this package's ad loaders: request an ad, load the next fallback,
 * check exhaustion, handle errors, retry and destroy.
 */
package com.lannevel.union.sdk.backup;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface AdDataModel {
    void onAdLoaded(Object object);

    void loadNext(String slotId);

    void requestAd(String sdkKey,String slotID);

    void onRewardVideoLoaded(List<String> backupSdkList,UnionRewardVideoAd rewardVideoAd);

    boolean isExhausted();

    boolean onError(int errorCode, String errorMsg);

    void onDestroy();

    void retry(String slotId);
}
