package com.evviria.pharmaland.Refrofit;

public class retrofit_json_container {

    public static class Contributor{
        public final String type;
        public final String container;

        public Contributor(String type, String container) {
            this.type = type;
            this.container = container;
        }

    }
}
