package com.evviria.pharmaland.Refrofit;

public class retrofit_json_setactive {
    public static class Contributor {
        public final String appactive;


        public Contributor(String appactive) {
            this.appactive = appactive;
        }
    }

}
