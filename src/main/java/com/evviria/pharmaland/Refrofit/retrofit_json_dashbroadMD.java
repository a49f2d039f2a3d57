/*
 * Models a dashboard reply with the user's name, login_as value and title, an overall achievement
 * string, and five nested arrays. The arrays hold target and sales figures, a last-year versus
 * this-year comparison, and three lists of per-team achievement entries. Numbers come as float
 * beside preformatted text. The three achievement lists share the same team, achievement and email
 * shape but are separate types, so each needs its own handling.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_dashbroadMD {

    public static class Reply {

        public final String name;
        public final String login_as;
        public final String title;
        public final Value_a[] value_a;
        public final String achievement;
        public final Lastyear[] lastyear;
        public final Team_achievement[] team_achievement;
        public final Bkk_achievement[] bkk_achievement;
        public final Upc_achievement[] upc_achievement;


        /**
         * Each array is kept by reference and may be null; callers indexing value_a or lastyear
         * must check its length first, since nothing here guarantees an element.
         */
        public Reply(String name, String login_as, String title,
                           Value_a[] value_a, String achievement, Lastyear[] lastyear, Team_achievement[] team_achievement, Bkk_achievement[] bkk_achievement, Upc_achievement[] upc_achievement) {
            this.name = name;
            this.login_as = login_as;
            this.title = title;
            this.value_a = value_a;
            this.achievement = achievement;
            this.lastyear = lastyear;
            this.team_achievement = team_achievement;
            this.bkk_achievement = bkk_achievement;
            this.upc_achievement = upc_achievement;
        }

        /**
         * Every figure comes twice, as a float for computation and as a _txt string ready to show,
         * so the two can disagree if the source sends inconsistent values.
         */
        public static class Value_a {
            public final float target;
            public final String target_txt;
            public final float sales;
            public final String sales_txt;


            public Value_a(float target, String target_txt, float sales, String sales_txt) {
                this.target = target;
                this.target_txt = target_txt;
                this.sales = sales;
                this.sales_txt = sales_txt;
            }
        }

        public static class Lastyear {
            public final float last_sales;
            public final String last_sales_txt;
            public final float this_sales;
            public final String this_sales_txt;
            public final float revgrowth;

            /**
             * Two assignments share each line here; all five fields are still set: the last-year
             * values, then the this-year values, then revgrowth.
             */
            public Lastyear(float last_sales, String last_sales_txt, float this_sales, String this_sales_txt, float revgrowth) {
                this.last_sales = last_sales;this.last_sales_txt = last_sales_txt;
                this.this_sales = this_sales;this.this_sales_txt = this_sales_txt;this.revgrowth = revgrowth;
            }
        }

        /**
         * achievement is a float here while Reply.achievement is a String, so the overall value
         * and the per-team values need different handling.
         */
        public static class Team_achievement {
            public final String team;
            public final float achievement;
            public final String email;

            public Team_achievement(String team, float achievement, String email) {
                this.team = team;
                this.achievement = achievement;
                this.email = email;
            }
        }

        public static class Bkk_achievement {
            public final String team;
            public final float achievement;
            public final String email;

            public Bkk_achievement(String team, float achievement, String email) {
                this.team = team;
                this.achievement = achievement;
                this.email = email;
            }
        }

        public static class Upc_achievement {
            public final String team;
            public final float achievement;
            public final String email;

            public Upc_achievement(String team, float achievement, String email) {
                this.team = team;
                this.achievement = achievement;
                this.email = email;
            }
        }
    }

}
