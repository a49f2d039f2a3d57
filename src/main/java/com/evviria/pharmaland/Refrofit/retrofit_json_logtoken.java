/*
 * Wraps the success value of a token log reply as an immutable string.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_logtoken {

    public static class Reply{
        public final String success;

        public Reply(String success) {
                this.success = success;
            }
    }
}
