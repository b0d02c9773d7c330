package com.lannevel.union.sdk.utils;

/**
 * Orders full-screen ads by cpm, highest first; a full-screen ad is a reward ad, so it is ordered
 * as one.
 */
public class FullComparatorSort extends ComparatorSort {
}
