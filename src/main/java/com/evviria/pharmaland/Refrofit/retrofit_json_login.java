/*
 * Holds a login reply made of access flags, identity and profile fields, all as strings.
 */
package com.evviria.pharmaland.Refrofit;

/**
 * This class created for
 * 1.initialize new object for variable or property by call new static
 */
public class retrofit_json_login {

    public static class Reply {
        public final String granted;
        public final String admin;
        public final String uid;
        public final String email;
        public final String name;
        public final String profile;
        public final String active;
        public final String sendcontact;

        /**
         * Each flag, such as granted, admin or active, is a String rather than a boolean, so
         * callers compare text; the constructor copies all eight values in parameter order without
         * checks.
         */
        public Reply(String granted, String admin, String uid, String email, String name, String profile, String active,String sendcontact) {
            this.granted = granted;
            this.admin = admin;
            this.uid = uid;
            this.email = email;
            this.name = name;
            this.profile = profile;
            this.active = active;
            this.sendcontact = sendcontact;
        }
    }
}
