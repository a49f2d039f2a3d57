package com.evviria.pharmaland.Refrofit;

public class retrofit_json_get_favorite {
    public static class Contributor {
        public final String favorite;

        public Contributor(String favorite) {
            this.favorite = favorite;
        }
    }
}
