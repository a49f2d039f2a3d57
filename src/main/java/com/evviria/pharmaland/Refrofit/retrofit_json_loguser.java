/*
 * Holds one user log record that combines contact details, a province, a pharma name and the
 * fields cfield3, ctext1 and cid, all as immutable strings.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_loguser {
    public static class Reply {
        public final String name;
        public final String tel;
        public final String name_province;
        public final String email;
        public final String pharma_name;
        public final String cfield3;
        public final String ctext1;
        public final String cid;
        public final String title;
        public final String uid;

        /**
         * Ten strings are taken by position; email sits fourth and uid last, so callers building a
         * reply must follow this exact order.
         */
        public Reply(String name, String tel, String name_province,
                           String email, String pharma_name, String cfield3,
                           String ctext1, String cid, String title, String uid) {
            this.name = name;
            this.tel = tel;
            this.name_province = name_province;
            this.email = email;
            this.pharma_name = pharma_name;
            this.cfield3 = cfield3;
            this.ctext1 = ctext1;
            this.cid = cid;
            this.title = title;
            this.uid = uid;
        }
    }
}
