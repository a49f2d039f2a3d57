/*
 * Carries one achievement value as text; the constructor copies it unchanged, null included.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_achievement {

    public static class Reply {
        public final String achievement;

        public Reply(String achievement) {
            this.achievement = achievement;
        }
    }
}
