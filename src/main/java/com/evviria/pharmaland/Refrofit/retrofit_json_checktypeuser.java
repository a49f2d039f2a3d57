/*
 * Describes a user's type from a reply: company code, level, division, position name and team, all
 * kept as immutable strings.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_checktypeuser {
    public static class Reply {
        public final String company_code;
        public final String level;
        public final String division;
        public final String position_name;
        public final String team;

        /**
         * Arguments are copied in order with no validation, so swapping two string parameters
         * compiles silently and puts values in the wrong fields.
         */
        public Reply(String company_code, String level, String division, String position_name, String team) {
            this.company_code = company_code;
            this.level = level;
            this.division = division;
            this.position_name = position_name;
            this.team = team;
        }
    }
}
