/*
 * Finds each view of an inflated tt draw-ad item once and keeps it in a final field, so binding
 * needs no further searches. An id missing from the given view leaves its field null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_tt_ad_draw_video: a tt draw ad in the compact scenes.
 */
public final class TTDrawVideoAdViewHolder {
    public final RelativeLayout adInfoContainer;
    /**
     * Plain ViewGroups, so any container class the layout declares under these ids fits.
     */
    public final ViewGroup video_layout;
    public final ImageView img_thumb;
    public final TextView ad_title;
    public final TextView ad_action;
    public final TextView ad_video_time;
    public final TextView tv_ad_desc;
    public final ViewGroup layout_container_ad;
    public final View layoutTitle;
    public final View layoutAction;

    /**
     * view must contain these ids; each lookup searches its subtree.
     */
    public TTDrawVideoAdViewHolder(View view) {
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        ad_title = view.findViewById(R.id.ad_title);
        ad_action = view.findViewById(R.id.ad_action);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutAction = view.findViewById(R.id.layoutAction);
    }
}
