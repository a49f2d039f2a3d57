/*
 * Wraps a single favorite value from a reply, stored unchanged by the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_get_favorite {
    public static class Reply {
        public final String favorite;

        public Reply(String favorite) {
            this.favorite = favorite;
        }
    }
}
