package com.evviria.pharmaland.Refrofit;

public class retrofit_json_contrack {

    public static class Contributor{
        public final String sendcontact;

        public Contributor(String sendcontact) {
            this.sendcontact = sendcontact;
        }
    }
}
