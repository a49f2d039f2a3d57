package com.evviria.pharmaland.Refrofit;

public class retrofit_json_achievement {

    public static class Contributor {
        public final String achievement;

        public Contributor(String achievement) {
            this.achievement = achievement;
        }
    }
}
