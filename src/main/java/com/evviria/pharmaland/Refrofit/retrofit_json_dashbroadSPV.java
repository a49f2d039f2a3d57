/*
 * Models a dashboard reply for a team view: user and company details with headline figures as
 * strings, plus three nested arrays for per-member achievement, per-member revenue growth and top
 * products. The member entries pair an id and an email with a float metric, while Top_product
 * keeps its sale as text.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_dashbroadSPV {

    public static class Reply {
        public final String company_code;
        public final String name;
        public final String login_as;
        public final String title_a;
        public final String value_a;
        public final String achievement;
        public final String target;
        public final String profile;
        public final Team_achievement[] team_achievement;
        public final Team_member_growth[] team_member_growth;
        public final Top_product[] top_product;

        /**
         * All three arrays are stored by reference without copying, so later changes to their
         * elements show through this reply, and null stays null.
         */
        public Reply(String company_code, String name, String login_as,
                           String title_a, String value_a, String achievement,
                           String target, String profile, Team_achievement[] team_achievement,
                           Team_member_growth[] team_member_growth, Top_product[] top_product) {
            this.company_code = company_code;
            this.name = name;
            this.login_as = login_as;
            this.title_a = title_a;
            this.value_a = value_a;
            this.achievement = achievement;
            this.target = target;
            this.profile = profile;
            this.team_achievement = team_achievement;
            this.team_member_growth = team_member_growth;
            this.top_product = top_product;
        }

        public static class Team_achievement {
            public final String id;
            public final float achievement;
            public final String email;

            public Team_achievement(String id, float achievement, String email) {
                this.id = id;
                this.achievement = achievement;
                this.email = email;
            }
        }

        /**
         * Mirrors Team_achievement's id and email pair but holds revgrowth instead of achievement;
         * the two arrays are not linked, so nothing keeps their order or length in step.
         */
        public static class Team_member_growth {
            public final String id;
            public final float revgrowth;
            public final String email;

            public Team_member_growth(String id, float revgrowth, String email) {
                this.id = id;
                this.revgrowth = revgrowth;
                this.email = email;
            }
        }

        public static class Top_product {
            public final String id;
            public final String Description;
            public final String sale;

            public Top_product(String id, String description, String sale) {
                this.id = id;
                // The capital-D field differs from the parameter, so no this prefix is needed.
                Description = description;
                this.sale = sale;
            }
        }
    }

}
