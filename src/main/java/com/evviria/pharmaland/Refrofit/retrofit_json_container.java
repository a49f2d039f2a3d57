/*
 * Pairs a type with a container value from a reply; both fields are final strings, copied as given
 * by the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_container {

    public static class Reply{
        public final String type;
        public final String container;

        public Reply(String type, String container) {
            this.type = type;
            this.container = container;
        }

    }
}
