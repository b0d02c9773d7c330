/*
 * Holds one mutable label; whoever uses the holder must set it, since no constructor does.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The countdown label of a ks draw ad. The ks ad draws its own view, so nothing inflates a layout
 * for this holder.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
