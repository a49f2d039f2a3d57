/*
 * An immutable reply that pairs a position id with its position text, set once in the constructor.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_position {

    public static class Reply {

        public final String pid;
        public final String position;

        public Reply(String _pid,String _position) {
            this.pid = _pid;
            this.position = _position;
        }
    }
}
