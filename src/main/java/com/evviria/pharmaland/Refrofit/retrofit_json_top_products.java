/*
 * Holds one top-product row: an id, a Description with a capital D, and netsales as text, all
 * copied unchanged by the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_top_products {

    public static class Reply {
        public final String id;
        public final String Description;
        public final String netsales;




        public Reply(String id, String description,
                           String netsales) {
            this.id = id;
            Description = description;
            this.netsales = netsales;
        }
    }

}
