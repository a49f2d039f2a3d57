/*
 * Holds one entry of a favorites list: its fvid, a display name and the favorite value, all
 * immutable strings set by the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_get_favorit_list {
    public static class Reply {
        public final String fvid;
        public final String name;
        public final String favorite;

        public Reply(String fvid, String name, String favorite) {
            this.fvid = fvid;
            this.name = name;
            this.favorite = favorite;
        }
    }
}
