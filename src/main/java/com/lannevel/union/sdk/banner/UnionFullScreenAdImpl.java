/*
 * Wraps one loaded ad from any of several ad SDKs behind the UnionFullScreenVideoAd interface. It
 * keeps the SDK object in the field for its kind and a source tag in adSource, such as "tt",
 * "gdt", "ks", "ssp", "smb", "iqy" or "noah". Constructors set the tag and the creation time.
 * isValid combines a time limit from adInfo with the SDK's own readiness check.
 * showFullScreenVideoAd runs on the main thread and takes the first branch whose tag and SDK
 * object match: it attaches this package's listener classes to video ads and hands feed and splash
 * ads to FeedDialogUtils. Those listeners read and write adInfo, showStartTime, dislikeCount and
 * the static clickCount here.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.lannevel.union.sdk.biddingcache.RewardChecker;
import com.lannevel.union.sdk.adapter.BaiduInterstitialHelper;
import com.lannevel.union.sdk.adapter.GdtInterstitialHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.mcto.sspsdk.IQyFullScreenAd;
import com.noah.sdk.NoahAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.HashMap;

/**
 * AD Full Screen Video Implementation	全屏广告
 */

public final class UnionFullScreenAdImpl implements UnionFullScreenVideoAd {
    /**
     * The tag and whichever SDK field is non-null together pick the branch in isValid and
     * showFullScreenVideoAd. A tag with no matching object ends in a show failure report.
     */
    public String adSource;	// 广告源
    public TTFullScreenVideoAd csjFullScreenAd;	// 穿山甲全屏视频广告
    public UnifiedInterstitialAD gdtInterstitialAd;	// 优量汇插屏广告
    public ExpressInterstitialAd baiduInterstitialAd;	// 百度插屏广告 
    public WindNewInterstitialAd sigmobInterstitialAd;	// Sigmob插屏广告 
    public IQyFullScreenAd iqyFullScreenAd;	// 爱奇艺插屏广告 

    /**
     * Several fields share one tag: "tt" covers csjFullScreenAd, csjNativeExpressAd and
     * csjSplashAd, for example. The methods below tell them apart only by which field is non-null.
     */
    public TTNativeExpressAd csjNativeExpressAd;	// 穿山甲模板渲染信息流广告
    public NativeExpressADView gdtNativeAdView;	// 优量汇模板渲染信息流广告 
    public ExpressResponse baiduExpressResponse;	// 百度模板渲染信息流广告 
    public KsSplashScreenAd ksSplashAd;	// 快手开屏广告 
    public CSJSplashAd csjSplashAd;	// 穿山甲开屏广告 
    public SplashAD gdtSplashAd;	// 优量汇开屏广告 
    public SplashAd baiduSplashAd;	// 百度开屏广告 
    public WindSplashAD sigmobSplashAd;	// Sigmob开屏广告 
    public KsFullScreenVideoAd ksFullScreenVideoAd;	// 快手全屏广告 
    public KsFeedAd ksFeedAd;	// 快手模版信息流广告 
    public NoahAd noahAd;	// noah信息流及开屏广告

    public boolean loaded;
    /**
     * Written by the listeners when the ad starts showing and read on close to compute the play
     * duration; it stays 0 until a listener sets it.
     */
    public long showStartTime = 0;	// 开始展示时间
    /**
     * Package-private so that listeners in this package read it directly. It may be null, and the
     * getters turn null into default values.
     */
    AdInfo adInfo;	// 广告信息
    public FeedDialogUtils.AdRenderListener renderListener; // 渲染监听器
    /**
     * Stamped by every constructor; getCacheTime and isValid both measure the ad's age from it.
     */
    private long createTime = 0; // 创建时间，当前时间
    /**
     * Read by the show task when it runs, and by KsSplashListener at every event. Most other
     * listeners receive a copy as a constructor argument.
     */
    public UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;	// 全屏广告交互监听器
    /**
     * Static, so every instance shares one count. The two "tt" constructors reset it to 0, the
     * other constructors leave it unchanged, and CsjFsInteractionListener increments it on clicks
     * while isVivoEnable() is on.
     */
    public static int clickCount; // 穿山甲全屏视频广告点击次数
    /**
     * Bound to the main looper, so posted show logic and the iqy app callbacks run on the main
     * thread whichever thread calls in.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Incremented by TtDislikeCallback for each dislike selection; a count of 2 or more dismisses
     * the feed dialog.
     */
    int dislikeCount = 0;

    /**
     * 构造器，百度模板渲染信息流广告
     * @param expressResponse
     * @param adInfo
     */
    public UnionFullScreenAdImpl(ExpressResponse expressResponse, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        // ExpressResponse ads use the "ssp" tag, which the "ssp" branches below match together
        // with a non-null baiduExpressResponse.
        adSource = "ssp";
        baiduExpressResponse = expressResponse;
        this.adInfo = adInfo;
    }

    /**
     * 构造器，穿山甲全屏视频广告
     * @param fullScreenVideoAd
     * @param adInfo
     */
    public UnionFullScreenAdImpl(TTFullScreenVideoAd fullScreenVideoAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        adSource = "tt";
        this.csjFullScreenAd = fullScreenVideoAd;
        this.adInfo = adInfo;
        // Resets the shared static click counter whenever a full-screen ad with the "tt" tag is
        // built; the TTNativeExpressAd constructor below does the same.
        clickCount = 0;
    }

    /**
     * 穿山甲模板渲染信息流广告
     * @param expressAd
     * @param adInfo
     */
    public UnionFullScreenAdImpl(TTNativeExpressAd expressAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        adSource = "tt";
        csjNativeExpressAd = expressAd;
        this.adInfo = adInfo;
        clickCount = 0;
    }

    /**
     * 快手模版信息流广告
     * @param mFeedAd
     * @param adInfo
     */
    public UnionFullScreenAdImpl(KsFeedAd mFeedAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        adSource = "ks";
        ksFeedAd = mFeedAd;
        this.adInfo = adInfo;
    }

    /**
     * 快手全屏广告
     * @param ksFullScreenVideoAd
     * @param adInfo
     */
    public UnionFullScreenAdImpl(KsFullScreenVideoAd ksFullScreenVideoAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        adSource = "ks";
        this.ksFullScreenVideoAd = ksFullScreenVideoAd;
        this.adInfo = adInfo;
    }

    /**
     * Sets no SDK object. For sources without a dedicated constructor, such as "gdt", "smb", "iqy"
     * or "noah", the matching public field has to be assigned afterwards, or showFullScreenVideoAd
     * falls through to a show failure report.
     */
    public UnionFullScreenAdImpl(AdInfo adInfo, String adSource) {
        this.createTime = System.currentTimeMillis();
        this.adSource = adSource;
        // A null adInfo leaves the field null, so the getters return their defaults.
        if (adInfo != null) {
            this.adInfo = adInfo;
        }
    }

    @Override
    public String getId() {
        // With no adInfo the id is the empty string, matching getWfSort, while getCpm returns "0"
        // instead.
        if (adInfo != null)
            return adInfo.id;
        else
            return "";
    }

    @Override
    public boolean isApp() {
        // Unlike the other getters, which fall back to empty or false values, this one defaults to
        // true when adInfo is null.
        if (adInfo != null)
            return adInfo.app;
        else
            return true;
    }

    @Override
    public String getCpm() {
        if (adInfo == null)
            return "0";
        return adInfo.cpm;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null)
            return "";
        return adInfo.wfSort;
    }

    @Override
    public boolean isClose() {
        if (adInfo != null) {
            // Only the exact string "1" counts: "0", null or " 1" all give false.
            return "1".equals(adInfo.close);
        }
        return false;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds as a string, truncated by integer division; an ad created 2,750 ms
        // ago gives "2".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public boolean isValid() {
        //默认十分钟
        long time = 10 * 60 * 1000;
        // A validTime of 0 or below keeps the default of 600,000 ms. A positive value is compared
        // as milliseconds, so 300000 gives a 5-minute limit.
        if (adInfo != null && adInfo.validTime > 0) {
            time = adInfo.validTime;
        }
        BLogger.d("UAD_LOG", "isValid time= " + time);
        // An ad created at 1,000,000 ms under the default limit expires from 1,600,000 ms onwards,
        // because the test uses >=.
        if (System.currentTimeMillis() - createTime >= time) {
            return false;
        }

        //各渠道广告有效性判断
        if ("ssp".equals(adSource) && baiduExpressResponse != null) {
            // The tag tests in this method use equals, which is case-sensitive, while
            // showFullScreenVideoAd compares tags ignoring case.
            if (!baiduExpressResponse.isAdAvailable()) {
                return false;
            }
        }

        if ("gdt".equals(adSource) && gdtNativeAdView != null) {
            if (!gdtNativeAdView.isValid()) {
                return false;
            }
        }

        // More than one object can be set under the same tag, and every check that applies must
        // pass before the ad counts as valid.
        if ("gdt".equals(adSource) && gdtSplashAd != null) {
            if (!gdtSplashAd.isValid()) {
                return false;
            }
        }

        if ("smb".equals(adSource) && sigmobSplashAd != null) {
            if (!sigmobSplashAd.isReady()) {
                return false;
            }
        }

        if ("ssp".equals(adSource) && baiduSplashAd != null) {
            if (!baiduSplashAd.isReady()) {
                return false;
            }
        }

        if ("ks".equals(adSource) && ksSplashAd != null) {
            if (!ksSplashAd.isAdEnable()) {
                return false;
            }
        }

        if ("ks".equals(adSource) && ksFullScreenVideoAd != null) {
            if (!ksFullScreenVideoAd.isAdEnable()) {
                return false;
            }
        }

        if ("gdt".equals(adSource) && gdtInterstitialAd != null) {
            if (!gdtInterstitialAd.isValid()) {
                return false;
            }
        }

        if ("ssp".equals(adSource) && baiduInterstitialAd != null) {
            if (!baiduInterstitialAd.isReady()) {
                return false;
            }
        }

        if ("smb".equals(adSource) && sigmobInterstitialAd != null) {
            if (!sigmobInterstitialAd.isReady()) {
                return false;
            }
        }

        // Reached when the time limit has not passed and no readiness check failed.
        // csjFullScreenAd, csjNativeExpressAd, csjSplashAd, ksFeedAd, iqyFullScreenAd and noahAd
        // have no check here, so they count as valid until the time limit.
        return true;
    }

    @Override
    public String source() {
        return adSource;
    }


    @Override
    public void setUnionFullScreenAdInteractionListener(final UnionFullScreenAdInteractionListener listener) {

        // Only stored here. The show task reads it when it actually runs, so a listener set just
        // after calling showFullScreenVideoAd can still be picked up.
        this.interactionListener = listener;
    }

    @Override
    public UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener getAdInteractionListener() {
        return interactionListener;
    }

    @Override
    public void showFullScreenVideoAd(final Activity activity) {
        BLogger.d("UAD_FULL_LOG", "showFullScreenVideoAd this.adSource " + adSource);
        // All showing happens in a Runnable posted to the main looper, so this method returns at
        // once and the ad appears on a later main-thread pass, even when the caller is already on
        // the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Records the ad's age in seconds at the moment of showing; an ad created 42.9 s
                // earlier gives "42".
                if (adInfo != null)
                    adInfo.cacheTime = getCacheTime();
                // Counted before any branch is chosen, so a show that ends in reportShowFail still
                // adds to the count.
                UnionRewardAdCountUtils.addRewardAdCount();
                //穿山甲全屏视频广告
                if ("tt".equalsIgnoreCase(adSource) && csjFullScreenAd != null) {
                    // A new listener is attached for every show, so its once-only flags start
                    // fresh each time.
                    csjFullScreenAd.setFullScreenVideoAdInteractionListener(new CsjFsInteractionListener(UnionFullScreenAdImpl.this, interactionListener));
                    // 4：下载类广告
                    if(csjFullScreenAd != null && csjFullScreenAd.getInteractionType() == 4) {
                        // Other interaction types get no download listener, so they send no
                        // download-start or download-finish reports.
                        csjFullScreenAd.setDownloadListener(new CsjFsDownloadListener(UnionFullScreenAdImpl.this));
                    }
                    csjFullScreenAd.showFullScreenVideoAd(activity);
                }
                //优量汇插屏广告
                else if ("gdt".equalsIgnoreCase(adSource) && gdtInterstitialAd != null) {
                    // GdtInterstitialHelper receives only the ad and the activity; no adInfo or
                    // app listener is passed from here.
                    GdtInterstitialHelper.show(gdtInterstitialAd, activity);
                }
                //快手全屏
                else if ("ks".equalsIgnoreCase(adSource) && ksFullScreenVideoAd != null) {
                    // Only an ad that reports itself enabled is shown, with the interaction
                    // listener; otherwise the show fails to the caller and the reports.
                    if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {
                        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFsInteractionListener(UnionFullScreenAdImpl.this, interactionListener));
                        ksFullScreenVideoAd.showFullScreenVideoAd(activity, null);
                    } else {
                        BLogger.e("UAD_LOG", "\u6682\u2f46\u53ef\u2f64\u5168\u5c4f\u89c6\u9891\u2f34\u544a\uff0c\u8bf7\u7b49\u5f85\u7f13\u5b58\u52a0\u8f7d\u6216\u8005\u91cd\u65b0\u5237\u65b0");
                        // Reported with the fixed "ks" tag rather than adSource.
                        AdEventReporter.reportShowFail(adInfo, "ks");
                        if (interactionListener != null) {
                            interactionListener.onVideoError();
                        }
                    }
                }
                //百度插屏广告
                else if ("ssp".equalsIgnoreCase(adSource) && baiduInterstitialAd != null) {
                    // Unlike the gdt branch, the helper here also receives adInfo, and it takes
                    // over showing and event handling.
                    BaiduInterstitialHelper.show(baiduInterstitialAd, adInfo, activity);
                }
                //Sigmob插屏
                else if ("smb".equalsIgnoreCase(adSource) && adInfo != null && sigmobInterstitialAd != null) {
                    // Copied into locals so the show and the failure reports below use the values
                    // read at this moment. The branch condition already required adInfo to be
                    // non-null, so slotAdInfo.slotId can be read.
                    WindNewInterstitialAd sigmobAd = sigmobInterstitialAd;
                    AdInfo slotAdInfo = adInfo;
                    try {
                        // When the ad is not ready, only a show failure is reported; unlike the
                        // "ks" branch, the app's listener is not told.
                        if (null != sigmobAd && sigmobAd.isReady()) {
                            BLogger.d("UAD_LOG", "Sigmob full show...");
                            HashMap<String, String> options = new HashMap<>();
                            // The slot id becomes scene_id, and "全屏" is sent as scene_desc.
                            options.put("scene_id", String.valueOf(slotAdInfo.slotId));
                            options.put("scene_desc", "全屏");
                            sigmobAd.show(options);
                        } else {
                            BLogger.d("UAD_LOG", "Sigmob showFullScreenVideoAd:" + slotAdInfo.id);
                            AdEventReporter.reportShowFail(slotAdInfo, "smb");
                        }
                    } catch (Exception e) {
                        // Any exception thrown by the show also turns into a show failure report
                        // rather than reaching the main looper.
                        AdEventReporter.reportShowFail(slotAdInfo, "smb");
                        BLogger.d("UAD_LOG", "Sigmob full error:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                //爱奇艺插屏
                else if ("iqy".equalsIgnoreCase(adSource) && iqyFullScreenAd != null) {
                    if (iqyFullScreenAd != null) {
                        // Captured once per show, so this iqy ad keeps reporting to the listener
                        // that was set when the task ran, even if another is set later.
                        final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener iqyListener = interactionListener;
                        iqyFullScreenAd.setAdInteractionListener(new IQyFullScreenAd.AdInteractionListener() {
                            @Override
                            public void onAdClick() {
                                BLogger.d("UAD_LOG", "iqy插屏onAdClick");
                                AdEventReporter.reportClick(adInfo);
                                if (iqyListener != null) {
                                    iqyListener.onAdVideoBarClick();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                BLogger.d("UAD_LOG", "iqy插屏onAdClose");
                                try {
                                    // Measured from the showStartTime that onAdShow below sets on
                                    // this object.
                                    long playDuration = System.currentTimeMillis() - showStartTime;
                                    AdEventReporter.reportPlayDuration(adInfo, playDuration);
                                    AdEventReporter.reportClose(adInfo);
                                    final boolean reward = RewardChecker.checkReward(adInfo, playDuration);
                                    if (reward) AdEventReporter.reportReward(adInfo);
                                    // The app callbacks are posted to the main thread rather than
                                    // called directly, so they may run after preloadNext and the
                                    // keyboard stop below. The reward value is fixed before
                                    // posting.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (iqyListener != null) {
                                                BLogger.d("UAD_LOG", "iqy isReward:" + reward);
                                                iqyListener.onRewardVerify(reward, 0, "");
                                                iqyListener.onAdClose();
                                            }
                                        }
                                    });
                                    AdLoadDispatcher.preloadNext(adInfo);
                                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                                } catch (Exception e) {
                                    // 关闭回调中的异常忽略
                                }
                            }

                            @Override
                            public void onAdShow() {
                                BLogger.d("UAD_LOG", "iqy插屏onAdShow");
                                AdEventReporter.reportShow(adInfo);
                                // Stored so that onAdClose above can compute the play duration for
                                // the reward check.
                                showStartTime = System.currentTimeMillis();
                                if (iqyListener != null) {
                                    iqyListener.onAdShow();
                                }
                                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                            }

                            @Override
                            public void onError(int code, String message) {
                                BLogger.d("UAD_LOG", "iqy插屏onError：" + code + ":" + message);
                                // Only the app is told about the error, on the main thread; no
                                // error report is sent from here.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iqyListener != null) {
                                            iqyListener.onVideoError();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onVideoComplete() {
                                BLogger.d("UAD_LOG", "iqy插屏onVideoComplete");
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (iqyListener != null) {
                                    iqyListener.onVideoComplete();
                                }
                            }
                        });
                    }
                    // Called after the listener is attached, so every event of this show reaches
                    // it.
                    iqyFullScreenAd.showAd(activity);
                }
                //穿山甲模板渲染信息流广告
                else if ("tt".equalsIgnoreCase(adSource) && csjNativeExpressAd != null) {
                    // Reached only if no video or interstitial object with the same tag matched
                    // earlier in the chain. FeedDialogUtils then shows the ad in a dialog, with
                    // this object as owner.
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //优量汇模板渲染信息流广告
                else if ("gdt".equalsIgnoreCase(adSource) && gdtNativeAdView != null) {
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //快手模版信息流广告
                else if ("ks".equalsIgnoreCase(adSource) && ksFeedAd != null) {
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //百度模板渲染信息流广告
                else if ("ssp".equalsIgnoreCase(adSource) && baiduExpressResponse != null) {
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //穿山甲开屏广告
                else if ("tt".equalsIgnoreCase(adSource) && csjSplashAd != null) {
                    // Splash ads go through showSplashFullDialog instead of showFeedDialog, but
                    // they also receive this object and the current listener.
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //优量汇开屏广告
                else if ("gdt".equalsIgnoreCase(adSource) && gdtSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //快手开屏广告
                else if ("ks".equalsIgnoreCase(adSource) && ksSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //百度开屏广告
                else if ("ssp".equalsIgnoreCase(adSource) && baiduSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //Sigmob开屏广告
                else if ("smb".equalsIgnoreCase(adSource) && sigmobSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //noah信息流及开屏广告
                else if ("noah".equalsIgnoreCase(adSource) && noahAd != null) {
                    // noahAd is routed through the feed dialog whatever its kind, since one field
                    // holds both the feed and the splash form.
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenAdImpl.this, interactionListener);
                }
                //上报展示失败
                else {
                    // Reached when no branch matched, including a null or unknown adSource or a
                    // tag whose SDK object was never set. Nothing is shown and the app's listener
                    // is not called.
                    AdEventReporter.reportShowFail(adInfo, adSource);
                }
            }
        });
    }


    /**
     * 销毁穿山甲、优量汇模版渲染广告及Sigmob开屏广告
     */
    public void destroyAds() {
        // Any other SDK object is left alone. The fields keep their references after destroy, so a
        // later isValid or showFullScreenVideoAd still sees them as set.
        if (csjNativeExpressAd != null) {
            csjNativeExpressAd.destroy();
        }

        if (gdtNativeAdView != null) {
            gdtNativeAdView.destroy();
        }

        if (sigmobSplashAd != null) {
            sigmobSplashAd.destroy();
        }

    }
}
