/*
 * Holds one news item with its cid, title and cfield1, stored as immutable strings exactly as
 * passed to the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_news {
    public static class Reply {
        public final String cid;
        public final String title;
        public final String cfield1;

        public Reply(String cid, String title, String cfield1) {
            this.cid = cid;
            this.title = title;
            this.cfield1 = cfield1;
        }
    }
}
