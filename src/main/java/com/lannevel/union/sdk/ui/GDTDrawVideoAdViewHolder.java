/*
 * Looks up each view of an inflated draw-ad item once, in the constructor, and keeps it in a final
 * field, so binding code sets texts, icons and visibility without further searches. An id absent
 * from the given view leaves its field null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The views of listitem_gdt_ad_draw_video: a gdt draw ad, in its SDK's container and media view.
 */
public final class GDTDrawVideoAdViewHolder {
    public final RelativeLayout adInfoContainer;
    public final TextView ad_video_time;
    public final TextView tv_ad_desc;
    public final View rl_ad_detail_card;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;
    public final ImageView iv_app_icon;
    public final View iv_close;
    public final TextView ad_title;
    public final TextView ad_action;
    public final View layoutTitle;
    public final View layoutAction;
    /**
     * These two fields are typed as the gdt SDK's classes, so the layout must declare those
     * classes under these ids. The assignment casts, and a view of another class throws
     * ClassCastException.
     */
    public final NativeAdContainer layout_container_ad;
    public final MediaView video_layout;

    /**
     * view is the item's root, or any ancestor of these ids; each lookup searches its subtree.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        iv_close = view.findViewById(R.id.iv_close);
        ad_title = view.findViewById(R.id.ad_title);
        ad_action = view.findViewById(R.id.ad_action);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutAction = view.findViewById(R.id.layoutAction);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
    }
}
