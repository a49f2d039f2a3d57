/*
 * Holds one province entry, its pvid and name_province, as immutable strings copied unchanged from
 * the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_province {

    public static class Reply{
        public final String pvid;
        public final String name_province;

        public Reply(String pvid, String name_province) {
            this.pvid = pvid;
            this.name_province = name_province;
        }
    }

}
