package com.evviria.pharmaland.Refrofit;

public class retrofit_json_register_guest {
    public static class Contributor {
        public final String status;
        public final String message;

        public Contributor(String status, String message) {
            this.status = status;
            this.message = message;
        }
    }
}
