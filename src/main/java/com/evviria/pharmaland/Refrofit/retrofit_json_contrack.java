/*
 * Wraps a single sendcontact value from a reply; the constructor stores it unchanged, null
 * included.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_contrack {

    public static class Reply{
        public final String sendcontact;

        public Reply(String sendcontact) {
            this.sendcontact = sendcontact;
        }
    }
}
