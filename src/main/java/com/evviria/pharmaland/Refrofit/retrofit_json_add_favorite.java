/*
 * Holds the status and message of an add-favorite reply as immutable strings; the constructor
 * copies both without checking them.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_add_favorite {
    public static class Reply {
        public final String status;
        public final String message;

        public Reply(String status, String message) {
            this.status = status;
            this.message = message;
        }
    }
}
