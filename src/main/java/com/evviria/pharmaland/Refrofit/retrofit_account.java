/*
 * Immutable holder for an account reply: a user id, a database id and a display name, all set once
 * through the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_account {
    public static class Reply {
        public final String uid;
        public final String dbid;
        public final String name;

        public Reply(String uid, String dbid, String name) {
            this.uid = uid;
            this.dbid = dbid;
            this.name = name;
        }
    }
}
