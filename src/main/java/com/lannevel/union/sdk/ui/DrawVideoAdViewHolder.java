/*
 * Looks up the views of the draw-video ad item once, when the holder is built, and keeps them in
 * public final fields for the code that fills and binds the ad.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_ad_draw_video: a tt draw ad with its detail card.
 */
public final class DrawVideoAdViewHolder {
    public final TextView btn_video_ad_action;
    public final TextView tv_video_ad_action;
    public final View rl_ad_detail_card;
    public final View ll_ad_detail;
    public final ViewGroup video_layout;
    public final ImageView iv_head_icon;
    public final ImageView iv_app_icon;
    public final ImageView img_thumb;
    public final TextView user_nick_name;
    public final TextView tv_app_name;
    public final TextView tv_desc;
    public final TextView tv_app_desc;
    public final ProgressBar pb_ad;
    public final View iv_close;
    public final ViewGroup layout_container_ad;

    /**
     * Each field is looked up once here and never changes. A field is null if the inflated layout
     * has no view with that id, so the layout and these lookups must stay in step.
     */
    public DrawVideoAdViewHolder(View view) {
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        video_layout = view.findViewById(R.id.video_layout);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        img_thumb = view.findViewById(R.id.img_thumb);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        pb_ad = view.findViewById(R.id.pb_ad);
        iv_close = view.findViewById(R.id.iv_close);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
    }
}
