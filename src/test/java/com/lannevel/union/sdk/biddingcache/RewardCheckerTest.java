/*
 * Checks the reward threshold: an AdInfo with no duration rewards from 15000 ms played, one with
 * duration 8000 rewards from 8000 ms, and a null AdInfo gives false even at 60000 ms.
 */
package com.lannevel.union.sdk.biddingcache;

import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RewardCheckerTest {

    @Test
    public void anAdRewardsAfterFifteenSecondsOrItsWholeShorterVideo() {
        AdInfo adInfo = new AdInfo();
        assertFalse(RewardChecker.checkReward(adInfo, 14999));
        assertTrue(RewardChecker.checkReward(adInfo, 15000));
        adInfo.duration = 8000;
        assertFalse(RewardChecker.checkReward(adInfo, 7999));
        assertTrue(RewardChecker.checkReward(adInfo, 8000));
        assertFalse(RewardChecker.checkReward(null, 60000));
    }
}
