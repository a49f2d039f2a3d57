package com.evviria.pharmaland.Refrofit;

public class retrofit_json_logtoken {

    public static class Contributor{
        public final String success;

        public Contributor(String success) {
                this.success = success;
            }
    }
}
