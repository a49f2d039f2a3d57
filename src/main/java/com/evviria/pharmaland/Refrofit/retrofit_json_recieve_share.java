/*
 * Describes one received share: its shareid, its sender, a name and a date, all plain strings, so
 * the date must be parsed before sorting or comparing.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_recieve_share {
    public static class Reply {
        public final String shareid;
        public final String from;
        public final String name;
        public final String date;

        public Reply(String shareid, String from, String name,String date) {
            this.shareid = shareid;
            this.from = from;
            this.name = name;
            this.date = date;
        }
    }
}
