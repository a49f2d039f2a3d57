/*
 * Holds one favorite search hit with its fvid, fid and name as immutable strings, copied straight
 * from the constructor arguments.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_get_search_favorite {
    public static class Reply {
            public final String fvid;
            public final String fid;
            public final String name;

            public Reply(String fvid, String fid, String name) {
                this.fvid = fvid;
                this.fid = fid;
                this.name = name;
            }
    }
}
