/*
 * Wraps one draw-feed video ad from one of several ad sources behind UnionDrawVideoAd, and
 * dispatches every call on the source key plus whichever ad object a constructor filled.
 * setInteractionListener does the building: for "tt" feed and "gdt" ads it inflates a layout,
 * binds views, installs click, video and download listeners, then reports render success at once;
 * express and "adx" ads are told to render and report back themselves. render() only starts adx
 * playback or runs the detail-card animation of the plain "tt" feed layout. Each source's
 * callbacks are forwarded to the caller's listeners and to AdEventReporter, and each show asks
 * AdCacheStore to preload. Call destroy before release, since release drops the feed ad reference
 * that destroy needs.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.biddingcache.AdCacheStore;
import com.lannevel.union.sdk.helper.AppDownloadMonitor;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor sets exactly one of the five ad fields and the matching source key. Every
 * method tests both, so an instance behaves as a single-source ad for its whole life.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Static, so one timer is shared by every instance in the process. Starting a scene-1
     * countdown for one ad cancels any countdown another ad started, and release of any ad cancels
     * it too.
     */
    static CountDownTimer videoCountdown;
    private TTDrawFeedAd ttFeedAd;
    private NativeUnifiedADData gdtAd;
    private KsDrawAd ksAd;
    private LiquidDrawVideoAd adxAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Read at callback time by every report and by the duration, title and id getters. setAdInfo
     * can replace it, and later events then report the new object.
     */
    AdInfo adInfo;
    /**
     * Built layout for the "tt" feed and "gdt" paths. It stays null until setInteractionListener
     * has run, and getDrawView returns it for those two sources.
     */
    private View drawView;
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Defaults to "tt", so both TT constructors keep it; the others overwrite it with "ks", "adx"
     * or "gdt". Comparisons are case-insensitive.
     */
    private String source = "tt";
    /**
     * Base time for both isValid and getCacheTime.
     */
    private long createTime = 0;
    /**
     * Set to the current time on start and resume and reset to 0 on pause. A pause reports the
     * time since the last start or resume, e.g. resumed at t=10000 and paused at t=13500 gives
     * 3500 ms.
     */
    long playStartTime = 0;
    /**
     * Held across render calls so a repeated render can cancel the previous run, and so release
     * can detach and cancel it.
     */
    private Animator detailAnimator;
    UnionDrawVideoAd.CustomItemClickListener customClickListener;
    /**
     * Created only on the plain "tt" feed path, i.e. scenes other than 1, 2 and 3. render()
     * dereferences it on that same path.
     */
    DrawVideoAdViewHolder drawHolder;
    /**
     * Created on the "tt" feed path for scenes 1, 2 and 3. The show handler and the countdown
     * ticks read its views.
     */
    TTDrawVideoAdViewHolder ttHolder;
    KSDrawVideoAdViewHolder ksHolder;
    private GDTDrawVideoAdViewHolder gdtHolder;
    UnionAdSlot adSlot;
    /**
     * Selects the layout and behaviour: scenes 1, 2 and 3 use the compact TT layout, and scene 1
     * adds a countdown. The express and adx constructors never set it, so it stays 0 for them.
     */
    int scene;
    /**
     * Milliseconds left on the scene-1 countdown. Each tick takes 1000 off, so a timer rebuilt
     * after a pause starts from the remainder. It stays 0 outside scene 1, and no resume timer is
     * then built.
     */
    long remainingTime;

    /**
     * Takes the scene from the slot, so adSlot must be non-null here.
     */
    public DrawVideoAdImpl(TTDrawFeedAd drawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        ttFeedAd = drawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Leaves source at its "tt" default and scene at 0. The express ad renders its own view, so
     * the scene-based layouts are never used for it.
     */
    public DrawVideoAdImpl(TTNativeExpressAd expressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttExpressAd = expressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Unlike the TT feed constructor, the scene comes from the caller rather than from adSlot.
     */
    public DrawVideoAdImpl(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public DrawVideoAdImpl(LiquidDrawVideoAd adAdapter, AdInfo item, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxAd = adAdapter;
        this.adInfo = item;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * As with "ks", the scene is passed in explicitly; createGdtView later branches on it for
     * scenes 0, 1 and 3.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel rather than truncating: 28 dp at
     * density 2.625 is 73.5, then 74.0, then 74.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getDrawView() {
        // The "tt" feed and "gdt" sources return the view built by setInteractionListener, which
        // is null before that call. The other sources ask their SDK object; "ks" needs the current
        // activity.
        if ("adx".equalsIgnoreCase(this.source) && this.adxAd != null) {
            return adxAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksAd != null) {
            return ksAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(this.source) && this.gdtAd != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public void render() {
        // Posting to the main looper runs startVideo on the UI thread whichever thread calls
        // render.
        if ("adx".equalsIgnoreCase(this.source) && adxAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxAd.startVideo();
                }
            });
            return;
        }
        // Only the plain feed layout has the detail animation, and only that layout created
        // drawHolder. setInteractionListener must therefore run first, or the holder is null here.
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            if (scene != 1 && scene != 2 && scene != 3) {
                // Cancelling fires the old animator's end callback. The reset below comes after
                // it, so the card is hidden and offsets zeroed again before the new run.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }

                // Puts the card 1000 px off to the left and hidden, brings the detail row back to
                // 0 and unselects the button. A second render then replays from the same start
                // state.
                drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawHolder.rl_ad_detail_card.clearAnimation();
                drawHolder.ll_ad_detail.setTranslationX(0);
                drawHolder.ll_ad_detail.clearAnimation();
                drawHolder.btn_video_ad_action.setSelected(false);

                // The animator comes from a shared resource and is re-targeted at the detail row
                // of this instance's holder each time.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //noinspection Convert2Lambda
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // release may have dropped the holder in the meantime.
                                if (drawHolder != null)
                                    drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        //noinspection Convert2Lambda
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawHolder != null)
                                    drawHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Unlike the delayed runnables, this has no null check. release removes
                        // all listeners before cancelling, so a cancel from release never gets
                        // here.
                        drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Cancelled and detached in release; a later render replaces it.
                detailAnimator.start();
            }
        }
    }

    @Override
    public void resume() {
        // Only the gdt ad object gets a resume; for other sources this does nothing.
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setInteractionListener(UnionDrawVideoAd.InteractionListener listener) {
        // The first listener wins: later calls are ignored and do not rebuild the view. After
        // release clears the field, a new call builds again.
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        // For adx, only render success is forwarded, and it goes to the parameter rather than the
        // field. The adapter then renders and reports asynchronously.
        if ("adx".equalsIgnoreCase(this.source) && adxAd != null) {
            adxAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float widthDp, float heightDp) {
                    listener.onRenderSuccess(view, widthDp, heightDp);
                }
            });
            adxAd.render();
            return;
        }
        // Builds the whole feed view synchronously. Both scene branches end by storing the view
        // and reporting success with zero sizes.
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            View contentView = null;
            if (scene == 3 || scene == 1 || scene == 2) {
                if (ttFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    contentView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttHolder = new TTDrawVideoAdViewHolder(contentView);
                    // Scene 3 starts with the info container hidden; the show handler reveals it
                    // with ShowLayoutRunnable 3 s later.
                    if (this.scene == 3) {
                        ttHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's own video view is taken before the listeners are set and is put
                    // into video_layout at the end.
                    View adView = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                    }
                    ttHolder.ad_title.setText(ttFeedAd.getTitle());
                    // Interaction type 4 gets the download label and, below, the confirm dialog on
                    // the title plus the download listener. Any other type gets the landing label.
                    ttHolder.ad_action.setText(ttFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // The time view is shown only in scene 1 with a positive duration, because
                    // only that case starts the countdown that fills it.
                    if (this.scene == 1) {
                        if (this.adInfo != null && this.adInfo.duration > 0) {
                            ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttHolder.ad_video_time.setVisibility(View.GONE);
                        ttHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
                    }

                    // The container and action are always click views. The title joins them only
                    // when it is not type 4, because type 4 gives the title its own dialog
                    // handler.
                    List<View> clickViewList = new ArrayList<View>();
                    clickViewList.add(ttHolder.layout_container_ad);
                    List<View> creativeViewList = new ArrayList<View>();
                    // Captured so the click handler reads the interaction type from the ad object
                    // as it was when the handler was built.
                    if (ttFeedAd.getInteractionType() == 4) {
                        TTDrawFeedAd titleAd = ttFeedAd;
                        //noinspection Convert2Lambda
                        ttHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customClickListener != null) {
                                            customClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        // Confirming re-clicks the registered action view, so the
                                        // download starts through the SDK's own click handling
                                        // rather than from here.
                                        ttHolder.layoutAction.performClick();
                                        if (customClickListener != null) {
                                            customClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);

                                // The title-click callback fires even when the dialog is not shown
                                // below.
                                if (customClickListener != null) {
                                    customClickListener.onTitleClick(titleAd.getInteractionType());
                                }
                                // The dialog is shown only while a current activity exists and is
                                // neither destroyed nor finishing.
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    } else {
                        clickViewList.add(ttHolder.layoutTitle);
                    }
                    clickViewList.add(ttHolder.layoutAction);
                    // Creative list is empty. All reporting and listener calls are in
                    // onAdCreativeClick and onAdShow; onAdClicked does nothing.
                    ttFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // One show yields, in order, the listener call, the show and
                            // impression reports and a preload for the same slot.
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportImpression(adInfo);
                            AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                            RelativeLayout animationView = null;
                            if (ttHolder != null) {
                                animationView = ttHolder.adInfoContainer;
                            }
                            // With the holder dropped by release, the show still counts but there
                            // is nothing to animate.
                            if (animationView == null) {
                                return;
                            }
                            try {
                                // Schedules the info container reveal for scene 3 only; other
                                // scenes keep their layout as built.
                                if (scene == 3) {
                                    animationView.postDelayed(new ShowLayoutRunnable(animationView), 3000);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    // Replaces any listener set earlier on this ad object. The countdown logic
                    // below runs only in scene 1.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // adInfo must be non-null here, because slotId is read without a
                            // check.
                            AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // The countdown needs both scene 1 and a positive adInfo.duration, the
                            // same test that made the time view visible.
                            if (scene == 1) {
                                if (adInfo != null && adInfo.duration > 0) {
                                    // Because the timer is static, this also stops a countdown
                                    // that another instance started.
                                    if (videoCountdown != null) {
                                        videoCountdown.cancel();
                                        videoCountdown = null;
                                    }

                                    // Restarts from the full duration on every start callback,
                                    // e.g. 15000 ms. The tick interval is 1000 ms.
                                    remainingTime = (long) adInfo.duration;
                                    videoCountdown = new CountDownTimer(remainingTime, 1000) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                            try {
                                                // Tracks the time left by its own decrement, apart
                                                // from millisUntilFinished. After three ticks from
                                                // 15000 it is 12000, which the resume timer uses.
                                                remainingTime = remainingTime - 1000;
                                                if (millisUntilFinished < 0) {
                                                    ttHolder.ad_video_time.setText("0s");
                                                } else {
                                                    // Integer division floors the label: 12400 ms left
                                                    // shows "12s". Any exception from the view is
                                                    // swallowed so ticking continues.
                                                    ttHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                                }
                                            } catch (Exception e) {
                                            }
                                            BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    };
                                    videoCountdown.start();
                                }

                            }

                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the playing time since the last start or resume before that
                            // start time is cleared.
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            // Cancelling leaves remainingTime as it was, so a resume can continue
                            // from there; the timer object stays referenced.
                            if (videoCountdown != null) {
                                videoCountdown.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            // Restarts the scene-1 countdown that the pause cancelled, from the
                            // time left.
                            if (scene == 1 && remainingTime > 0) {
                                // Built from what the ticks left, e.g. 12000 ms. Unlike the start
                                // handler, it neither checks adInfo nor cancels the earlier timer
                                // first.
                                videoCountdown = new CountDownTimer(remainingTime, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        remainingTime = remainingTime - 1000;
                                        ttHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                videoCountdown.start();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long currentTime, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(currentTime, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });

                    //设置下载监听
                    if (ttFeedAd.getInteractionType() == 4) {
                        // Set only for type 4, matching the download label and dialog above.
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            // Per-listener flags so each report goes out once, although the SDK
                            // calls onDownloadActive repeatedly and may call finish again.
                            private boolean downloadStarted;
                            private boolean downloadFinished;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadStarted) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    downloadStarted = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinished) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        // The install needs pkgName, so it is skipped when
                                        // adInfo is null.
                                        AppDownloadMonitor.monitor(adInfo.pkgName, adInfo);
                                    }
                                    downloadFinished = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                    // Clearing first leaves exactly one SDK view in the container if this code
                    // runs again for the same holder.
                    ttHolder.video_layout.removeAllViews();
                    ttHolder.video_layout.addView(adView);
                }
            } else {
                // Plain feed layout for all other scenes. Its detail card and button timing are
                // driven by render() and the close button.
                if (ttFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    contentView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawHolder = new DrawVideoAdViewHolder(contentView);
                    drawHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    // With no icon URL, the ad logo bitmap fills both icon views instead.
                    if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(drawHolder.iv_head_icon);
                        Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(drawHolder.iv_app_icon);
                    } else {
                        drawHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
                        drawHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
                    }
                    if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(drawHolder.img_thumb);
                    }
                    drawHolder.user_nick_name.setText(ttFeedAd.getTitle());
                    drawHolder.tv_app_name.setText(ttFeedAd.getTitle());
                    drawHolder.tv_desc.setText(ttFeedAd.getDescription());
                    drawHolder.tv_app_desc.setText(ttFeedAd.getDescription());

                    //这句是画ad角标
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // Sized in pixels from dp so the badge keeps its size across densities, e.g.
                    // 28 x 16 dp is 56 x 32 px at density 2.
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    // The span covers characters 1 to 3, the "ad", so the drawable replaces that
                    // text and the leading space separates it from the description it is appended
                    // to.
                    SpannableString spannable = new SpannableString(" ad");
                    spannable.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawHolder.tv_desc.append(spannable);

                    drawHolder.video_layout.removeAllViews();
                    drawHolder.video_layout.addView(adView);

                    // Scales the SDK duration by 1000 and truncates, e.g. 15.4 gives a bar maximum
                    // of 15400.
                    int duration = (int) (ttFeedAd.getVideoDuration() * 1000);
                    drawHolder.pb_ad.setMax(duration);

                    // Close slides the card back off screen; the detail row moves back only once
                    // the slide-out has really finished.
                    drawHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A ViewPropertyAnimator keeps its listener for later animate() calls
                            // on the same view, so this listener also sees the slide-in that
                            // render starts.
                            drawHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Only a slide-out that reached -1000 passes this check. A
                                    // slide-in ending at 0, or an interrupted slide, leaves the
                                    // detail row where it is.
                                    if (drawHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        drawHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            }).start();
                        }
                    });

                    drawHolder.tv_video_ad_action.setSelected(true);
                    // The " >" suffix is added only when the button text equals the view_detail
                    // string; any other text is shown unchanged on both views.
                    if (context.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
                        drawHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                        drawHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                    } else {
                        drawHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
                        drawHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
                    }

                    // The full container and both action views are click views; no creative views
                    // are registered.
                    List<View> clickViewList = new ArrayList<View>();
                    clickViewList.add(drawHolder.layout_container_ad);
                    List<View> creativeViewList = new ArrayList<View>();
                    clickViewList.add(drawHolder.btn_video_ad_action);
                    clickViewList.add(drawHolder.tv_video_ad_action);
                    // Same reporting as the compact layout, but this layout has no delayed info
                    // reveal on show.
                    ttFeedAd.registerViewForInteraction(drawHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportImpression(adInfo);
                            AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });

                    // Same forwarding and reports as the compact layout, without any countdown:
                    // this layout shows no time view.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // adInfo must be non-null here as well, because slotId is read
                            // unguarded.
                            AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long currentTime, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(currentTime, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });

                    //设置下载监听
                    if (ttFeedAd.getInteractionType() == 4) {
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadStarted;
                            private boolean downloadFinished;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadStarted) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    downloadStarted = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinished) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AppDownloadMonitor.monitor(adInfo.pkgName, adInfo);
                                    }
                                    downloadFinished = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
            }
            // For either scene branch, the built layout becomes the view that getDrawView returns.
            drawView = contentView;
            // The listener must be non-null here, because onRenderSuccess is called on it without
            // a check.
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }

        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {

            // The gdt view is built synchronously as well, and success is reported with zero sizes
            // under the same non-null listener rule.
            drawView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;

        }

        // The express ad draws its own view, so success or failure and the real sizes arrive later
        // through the listener set below.
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            ttExpressAd.setCanInterruptVideoPlay(true);
            // Forwards all four express callbacks; show and click also go to AdEventReporter, and
            // show triggers a preload.
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportImpression(adInfo);
                    AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // Same video forwarding and pause timing as the feed paths, with no countdown.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long currentTime, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(currentTime, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });

            //设置下载监听
            if (ttExpressAd.getInteractionType() == 4) {
                // Same once-only reporting of download start and finish as the feed paths.
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadStarted;
                    private boolean downloadFinished;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadStarted) {
                            AdEventReporter.reportDownloadStart(adInfo);
                            downloadStarted = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinished) {
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                AppDownloadMonitor.monitor(adInfo.pkgName, adInfo);
                            }
                            downloadFinished = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
            // Must come after the listeners are set, since render success and failure are
            // delivered only through them.
            ttExpressAd.render();
            return;
        }


        if ("ks".equalsIgnoreCase(source) && ksAd != null) {

            // The check is on the parameter, which equals the field at this point. Success is
            // reported before the interaction listener below is installed.
            if (listener != null) {
                // Sizes come from the current activity's screen: width in dp and the height
                // UIUtils returns, not from the ad itself.
                float screenWidthDp = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), screenWidthDp, height);
            }
            // Play start, pause and resume drive the scene-1 countdown exactly as on the TT feed
            // path, with the time written to ksHolder.
            ksAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //广告被点击
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    //广告展示
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportImpression(adInfo);
                    AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    //广告素材视频开始播放
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // Same scene-1 and positive-duration test as the other sources.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.duration > 0) {
                            if (videoCountdown != null) {
                                videoCountdown.cancel();
                                videoCountdown = null;
                            }
                            remainingTime = (long) adInfo.duration;
                            videoCountdown = new CountDownTimer(remainingTime, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            ksHolder.ad_video_time.setText("0s");
                                        } else {
                                            ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            videoCountdown.start();
                        }

                    }
                }

                @Override
                public void onVideoPlayPause() {
                    //广告素材视频暂停播放
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    // Pause reporting and timer cancel match the other paths, keeping
                    // remainingTime for the resume below.
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (videoCountdown != null) {
                        videoCountdown.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    //广告素材视频暂停后的继续播放
                    playStartTime = System.currentTimeMillis();
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Unlike the TT feed resume, this cancels and drops the old timer first and
                    // also requires adInfo.
                    if (scene == 1) {
                        if (adInfo != null) {
                            if (remainingTime > 0) {
                                if (videoCountdown != null) {
                                    videoCountdown.cancel();
                                    videoCountdown = null;
                                }
                                videoCountdown = new CountDownTimer(remainingTime, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ksHolder.ad_video_time.setText("0s");
                                            } else {
                                                ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                videoCountdown.start();
                            }
                        }
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    //广告素材视频播放结束
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    //广告素材视频播放失败
                    if (videoListener != null) {
                        // The ks error callback carries no codes, so a fixed 403 goes in both
                        // fields and in the report.
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventReporter.reportError(adInfo.slotId, "ks", 60009, 403 + ":" + 403);
                }
            });
        }
    }

    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        // Callbacks read the field when they fire, so the listener can be set before or after the
        // ad is built. release clears it.
        this.videoListener = listener;
    }

    @Override
    public String getSource() {
        // The key set by the constructor; source() below instead returns adInfo's own source
        // string.
        return source;
    }

    @Override
    public String getId() {
        // Only adx asks its adapter; the other sources use adInfo.id. The result is "" when the
        // matching object is null.
        if ("adx".equalsIgnoreCase(this.source) && adxAd != null) {
            return adxAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public String getCpm() {
        // Falls back to "0" when there is no adInfo.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction, floored: an age of 2500 ms gives "2".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getWfSort() {
        // Empty string when there is no adInfo.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public int getProType() {
        // -1 marks a missing adInfo.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        // Listeners read this field when their callbacks fire, so a new object changes what later
        // reports carry.
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public String source() {
        // May return null, unlike getSource, which always has a key.
        return this.adInfo != null ? this.adInfo.source : null;
    }

    @Override
    public boolean isValid() {
        // The default is 1*60*20*1000 = 1,200,000 ms, which is 20 minutes. A positive
        // adInfo.validTime in ms overrides it. The ad is valid while the age is strictly below
        // the limit.
        long validDuration = 1 * 60 * 20 * 1000;
        if (this.adInfo != null && this.adInfo.validTime > 0) {
            validDuration = this.adInfo.validTime;
        }
        long now = System.currentTimeMillis();
        return now - createTime < validDuration;
    }

    @Override
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener listener) {
        this.customClickListener = listener;
    }

    @Override
    public void release() {
        // The adx adapter and express ad are destroyed here, while the feed ad, ks ad, holders and
        // view are only dropped. destroy handles the gdt and feed ads.
        if (adxAd != null) {
            adxAd.destroy();
            adxAd = null;
        }
        // Once this is null, destroy can no longer reach the feed ad, so destroy has to be called
        // first.
        if (ttFeedAd != null) {
            ttFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksAd != null) {
            ksAd = null;
        }
        if (drawHolder != null) {
            drawHolder = null;
        }
        if (gdtHolder != null) {
            gdtHolder = null;
        }
        if (drawView != null) {
            drawView = null;
        }
        if (detailAnimator != null) {
            // The holder is gone, so the cancel must not reach onAnimationEnd.
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Cancels the shared static timer, so releasing any instance also stops a countdown
        // started by another.
        if (videoCountdown != null) {
            videoCountdown.cancel();
            videoCountdown = null;
        }
        // Clearing the listener lets a later setInteractionListener call pass its first-call check
        // and build again.
        interactionListener = null;
        videoListener = null;
        customClickListener = null;
    }

    @Override
    public void destroy() {
        // Destroys only the gdt and feed ads; the others are handled in release.
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }

    @Override
    public String getTitle() {
        // Same lookup order as getId: adx from its adapter, the rest from adInfo, else "".
        if ("adx".equalsIgnoreCase(this.source) && adxAd != null) {
            return adxAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // adInfo.duration is in milliseconds, the same value the countdown uses, so it is divided
        // by 1000 into seconds; adx reports its own value.
        if ("adx".equalsIgnoreCase(this.source) && adxAd != null) {
            return adxAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000;
        }
        return 0;
    }

    private View createGdtView(NativeUnifiedADData gdtAd) {
        // Builds and binds the gdt layout for the current scene, attaches the media and event
        // listeners and returns the view. It returns null only for a null ad.
        if (gdtAd == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(contentView);
        // Any exception in the view setup or binding is swallowed. In that case bindAdToView may
        // not have run, but the listeners below are still attached.
        try {
            // Scene 3 hides the info container until the exposure handler reveals it; scene 0
            // hides it as well, further down.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the container, the reward description and the time view, but the time
            // view only with a positive duration.
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (this.adInfo != null && this.adInfo.duration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(gdtAd.getTitle());
            }

            //可点击的view
            List<View> clickableViews = new ArrayList<>();
            //可创意点击的view
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 swaps the info container for the detail card, with the app icon as a
            // creative view and the card's action text as the click view.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                // The name from the app info takes priority; adInfo.appName is the fallback when
                // it is empty or absent.
                if (gdtAd.getAppMiitInfo() != null) {
                    appName = gdtAd.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && this.adInfo != null) {
                    appName = this.adInfo.appName;
                }
                gdtHolder.tv_app_name.setText(appName);
                gdtHolder.tv_app_desc.setText(gdtAd.getTitle());
                gdtHolder.tv_video_ad_action.setText(gdtAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtHolder.iv_app_icon);
                clickableViews.add(gdtHolder.tv_video_ad_action);
                Glide.with(context).load(gdtAd.getIconUrl()).into(gdtHolder.iv_app_icon);

                // Close hides the card; unlike the TT layout there is no slide animation.
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Other scenes use the title row and action view in the info container.
                gdtHolder.ad_title.setText(gdtAd.getTitle());
                gdtHolder.ad_action.setText(gdtAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // adInfo must be non-null in these scenes: otherwise this line throws, the catch
                // below swallows it, and bindAdToView is never reached.
                this.adInfo.iconUrl = gdtAd.getIconUrl();
                // A non-app ad's title is a creative view. An app ad's title instead opens the
                // download confirm dialog.
                if (!gdtAd.isAppAd()) {
                    creativeViews.add(gdtHolder.layoutTitle);
                } else {
                    //noinspection Convert2Lambda
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same confirm flow as the TT compact layout: confirming re-clicks the
                            // registered action view, and the title callback gets the ad's pattern
                            // type.
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customClickListener != null) {
                                        customClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();
                                    if (customClickListener != null) {
                                        customClickListener.onDownload();
                                    }
                                }
                            }, adInfo);

                            if (customClickListener != null) {
                                customClickListener.onTitleClick(gdtAd.getAdPatternType());
                            }
                            // Shown only while the current activity is alive; the title callback
                            // above fires either way.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // The action view is clickable in every non-zero scene, which is what lets the
                // dialog's performClick start the download.
                clickableViews.add(gdtHolder.layoutAction);
            }
            // Binds the container with the two lists built above; no layout params are passed.
            gdtAd.bindAdToView(context, gdtHolder.layout_container_ad, null, clickableViews, creativeViews);
        } catch (Exception e) {
        }

        // Only pattern type 2 gets a media view and the video listener, so other types never drive
        // the countdown or the video callbacks.
        if (gdtAd.getAdPatternType() == 2) {
            VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
            videoOptionBuilder.setAutoPlayPolicy(1);

            videoOptionBuilder.setAutoPlayMuted(false);  // 自动播放时不静音
            videoOptionBuilder.setDetailPageMuted(true);  // 用户点击大图后视频播放时为静音

            videoOptionBuilder.setNeedProgressBar(false);  // 不显示自带的进度条

            gdtAd.bindMediaView(gdtHolder.video_layout, videoOptionBuilder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                    // Same scene-1 countdown as the other sources, writing to gdtHolder's time
                    // view.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    if (scene == 1) {
                        if (adInfo != null && adInfo.duration > 0) {
                            if (videoCountdown != null) {
                                videoCountdown.cancel();
                                videoCountdown = null;
                            }
                            remainingTime = (long) adInfo.duration;
                            BLogger.d("UAD_LOG", "onVideoStart");
                            videoCountdown = new CountDownTimer(remainingTime, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtHolder.ad_video_time.setText("0s");
                                        } else {
                                            gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }

                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            videoCountdown.start();
                        }
                    }
                }

                @Override
                public void onVideoPause() {
                    // Pause reporting and timer cancel as elsewhere; remainingTime is kept for the
                    // resume.
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (videoCountdown != null) {
                        videoCountdown.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    // Has no scene check, but remainingTime only becomes positive in the scene-1
                    // start path, so other scenes build no timer.
                    if (videoCountdown != null) {
                        videoCountdown.cancel();
                        videoCountdown = null;
                    }
                    if (remainingTime > 0) {
                        videoCountdown = new CountDownTimer(remainingTime, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoCountdown.start();
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        // The error code fills both fields; the report pairs it with the error
                        // message instead of a second code.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    AdEventReporter.reportError(adInfo.slotId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoCompleted() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Forces "0s" on completion, since the last tick can show one second or more.
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
        // Exposure, click and error are forwarded like the TT show and click handlers; status
        // changes rewrite the action labels.
        gdtAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Same sequence as the TT show: listener, show and impression reports, preload,
                // then the scene-3 reveal.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportImpression(adInfo);
                AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout animationView = null;
                if (gdtHolder != null) {
                    animationView = gdtHolder.adInfoContainer;
                }
                if (animationView == null) {
                    return;
                }
                try {
                    if (scene == 3) {
                        animationView.postDelayed(new ShowLayoutRunnable(animationView), 3000);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    // A gdt ad error is passed on as a render failure with a null view.
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // View errors are swallowed, e.g. a holder dropped by release.
                try {
                    if (!gdtAd.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        int appStatus = gdtAd.getAppStatus();
                        // Each app status gets its own label on both action views. Statuses 0 and
                        // 32 share the download label, and unknown statuses fall back to the
                        // landing label.
                        switch (appStatus) {
                            case 0:
                            case 32:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 16:
                                gdtHolder.ad_action.setText("下载失败，重新下载");
                                gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            case 4:
                                // Progress is put into the label as a whole percent, e.g. 42 gives
                                // "下载42%".
                                gdtHolder.ad_action.setText("下载" + gdtAd.getProgress() + "%");
                                gdtHolder.tv_video_ad_action.setText("下载" + gdtAd.getProgress() + "%");
                                break;
                            case 8:
                                gdtHolder.ad_action.setText("安装");
                                gdtHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 1:
                                gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            default:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // Returned even when the setup inside the try failed, so the caller always gets an
        // inflated view for a non-null ad.
        return contentView;
    }
}
