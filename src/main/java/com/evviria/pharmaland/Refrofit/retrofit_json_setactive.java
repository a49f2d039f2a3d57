/*
 * Wraps the appactive value of a reply as an immutable string, set once.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_setactive {
    public static class Reply {
        public final String appactive;


        public Reply(String appactive) {
            this.appactive = appactive;
        }
    }

}
