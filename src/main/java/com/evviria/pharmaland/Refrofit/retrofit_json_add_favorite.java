package com.evviria.pharmaland.Refrofit;

public class retrofit_json_add_favorite {
    public static class Contributor {
        public final String status;
        public final String message;

        public Contributor(String status, String message) {
            this.status = status;
            this.message = message;
        }
    }
}
