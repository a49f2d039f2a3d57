/*
 * Models one dashboard reply: user and company details, headline figures kept as text, and two
 * nested lists for top products and recent orders. Reply owns both lists. Top_product and
 * Last_order are static nested records, each holding an id and a sale amount as strings, so any
 * arithmetic on them needs parsing by the caller.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_dashbroad {

    public static class Reply {
        public final String company_code;

        public final String name;
        public final String login_as;
        public final String title_a;
        public final String value_a;
        public final String achievement;
        public final String revgrowth;
        public final String target;
        public final String profile;
        public final Top_product[] top_product;
        public final Last_order[] last_order;

        /**
         * Arrays are stored by reference, not copied; final stops reassigning the field but not
         * changing the array's elements, and a null array stays null.
         */
        public Reply(String company_code, String name, String login_as,
                           String title_a, String value_a, String achievement, String revgrowth,
                           String target, String profile, Top_product[] top_product, Last_order[] last_order) {
            this.company_code = company_code;

            this.name = name;
            this.login_as = login_as;
            this.title_a = title_a;
            this.value_a = value_a;
            this.achievement = achievement;
            this.revgrowth = revgrowth;
            this.target = target;
            this.profile = profile;
            this.top_product = top_product;
            this.last_order = last_order;
        }

        public static class Top_product {
            public final String id;
            public final String Description;
            public final String sale;

            public Top_product(String id, String description, String sale) {
                this.id = id;
                // The field is Description with a capital D, so it differs from the lowercase
                // parameter and needs no this prefix.
                Description = description;
                this.sale = sale;
            }
        }

        public static class Last_order {
            public final String id;
            public final String invoiceNo;
            public final String sale;

            public Last_order(String id, String invoiceNo, String sale) {
                this.id = id;
                this.invoiceNo = invoiceNo;
                this.sale = sale;
            }
        }


    }
}
