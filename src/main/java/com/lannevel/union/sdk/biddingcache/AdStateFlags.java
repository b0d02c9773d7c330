package com.lannevel.union.sdk.biddingcache;

/**
 * The values of AdInfo.flag for a cached bidding ad.
 */
final class AdStateFlags {
    /** Loaded by a first round; kept across first rounds while it is valid. */
    static final int MARKED = 1;
    /** Loaded by a timed round; kept across timed rounds while it is valid. */
    static final int NEW_BIDDING = 2;
    /** Handed to a caller; the next clean of its cache removes it. */
    static final int TAKEN = 3;
}
