/*
 * Pairs a type with a cure_method value; both are immutable strings, copied unchanged by the
 * constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_pharmatype {

    public static class Reply {

        public final String type;
        public final String cure_method;

        public Reply(String type, String cure_method) {
            this.type = type;
            this.cure_method = cure_method;
        }
    }
}
