/*
 * Sorts reward ads by numeric cpm, highest first.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.Comparator;

/**
 * Orders ads by cpm, highest first.
 */
public class ComparatorSort implements Comparator<UnionRewardVideoAd> {

    @Override
    public int compare(UnionRewardVideoAd a, UnionRewardVideoAd b) {
        // Passing b before a reverses the order. For cpms "12.5" and "3", 12.5 comes first; a null
        // or unparsable cpm counts as 0 and sorts after any positive one.
        return Double.compare(cpm(b.getCpm()), cpm(a.getCpm()));
    }

    /** A cpm as a number; a missing or malformed one counts as 0. */
    public static double cpm(String cpm) {
        try {
            return Double.parseDouble(cpm);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
