/*
 * Sends each kind of event through AdEventReporter to a local ReportServer, awaits it by event
 * name and compares the whole query, so the order of fields matters.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Test
    public void eachEventReachesTheReportServerWithTheAdAndItsOwnValues() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            AdInfo adInfo = new AdInfo();
            adInfo.slotId = 7;
            adInfo.source = "tt";
            adInfo.unitId = "u1";
            adInfo.cpm = "1.5";
            AdEventReporter.reportPlayDuration(adInfo, 1200);
            // The order is event, slotId, source, unitId, cpm, then the event's own value.
            assertEquals("event=play_duration&slotId=7&source=tt&unitId=u1&cpm=1.5&duration=1200", server.await("play_duration"));

            AdEventReporter.reportError(8, "ks", 60009, "3:-1");
            // An error report carries slot, source, code and msg, with no unitId or cpm.
            assertEquals("event=error&slotId=8&source=ks&code=60009&msg=3:-1", server.await("error"));

            AdEventReporter.reportShowFail(null, "smb");
            // A null AdInfo leaves only the event and failSource.
            assertEquals("event=show_fail&failSource=smb", server.await("show_fail"));
        }
    }
}
