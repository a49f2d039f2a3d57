package com.evviria.pharmaland.Refrofit;

/**
 * This class created for
 * 1.initialize new object for variable or property by call new static
 */
public class retrofit_json_target {

    public static class Reply {
        public final String target;

        public Reply(String target) {
            this.target = target;
        }
    }
}
