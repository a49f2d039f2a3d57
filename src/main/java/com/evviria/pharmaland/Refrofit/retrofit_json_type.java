/*
 * An immutable reply that holds a type id and its property string, both set once in the
 * constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_type {

    public static class Reply {

        public final String tyid;
        public final String type_property;

        public Reply(String _tyid,String _type_property) {
            this.tyid = _tyid;
            this.type_property = _type_property;
        }
    }
}
