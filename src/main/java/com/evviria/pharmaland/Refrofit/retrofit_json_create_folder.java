/*
 * Holds the status and message returned after creating a folder; both are final strings taken
 * directly from the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_create_folder {
    public static class Reply {
        public final String status;
        public final String message;

        public Reply(String status, String message) {
            this.status = status;
            this.message = message;
        }
    }
}
