/*
 * Stand-in for the ADX SDK's settings (stubs/): the JSON that AdTool.init is handed, read by Gson.
 * data.as[] holds one entry per slot: its unit ids, its waterfall (wf.so), bidding lists (wf.bso,
 * wf.nbso), multi-target list (wf.dso) and bidding request control (brc).
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

public class AdSetting {
    public Data data;

    public static class Data {
        public String reportUrl;
        /** channel -> app id */
        public Map<String, String> appIds;
        /** failed channel -> the "__sdk__" keys tried after it for full-screen ads */
        public Map<String, List<String>> fsBackup;
        public long highestSlotId;
        public long biddingSlotId;
        public long otherSlotId;
        public boolean vivoEnable;
        public boolean vivoClose;
        public List<As> as;

        public static class As {
            public long slotId;
            /** channel, or channel + "_" + kind (such as "tt_fs"), -> unit id */
            public Map<String, String> unitIds;
            public int vivoMultiCacheSize;
            public Wf wf;
            public Brc brc;

            public static class Wf {
                public List<So> so;
                public List<Bso> bso;
                public List<Bso> nbso;
                public List<Bso> dso;

                /** One waterfall step. vt is the ad's lifetime in ms. */
                public static class So {
                    String id;
                    String si;
                    int pos;
                    long vt;
                    String cpm;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }

                /** One bidding or multi-target entry; vat "fs" asks for a full-screen ad. */
                public static class Bso {
                    String id;
                    String si;
                    long vt;
                    String vat;
                    String cpm;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getVat() {
                        return vat;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }

            /** Bidding request control: the timer is drawn from [bst, bbt) seconds less brt, for at most bmc rounds. */
            public static class Brc {
                int bbt;
                int bst;
                int brt;
                int bmc;

                public int getBbt() {
                    return bbt;
                }

                public int getBst() {
                    return bst;
                }

                public int getBrt() {
                    return brt;
                }

                public int getBmc() {
                    return bmc;
                }
            }
        }
    }
}
