/*
 * Holds one team entry: its tid, team name, type_customer and bound, all immutable strings, so
 * bound must be parsed if it is used as a number.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_team{

    public static class Reply{
        public final String tid;
        public final String team;
        public final String type_customer;
        public final String bound;

        public Reply(String tid, String team, String type_customer, String bound) {
            this.tid = tid;
            this.team = team;
            this.type_customer = type_customer;
            this.bound = bound;
        }
    }
}
