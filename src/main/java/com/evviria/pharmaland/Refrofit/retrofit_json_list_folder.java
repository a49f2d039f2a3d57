/*
 * Describes one folder from a listing: its fid, name and position, kept as strings, so ordering by
 * position needs the caller to parse it.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_list_folder {
    public static class Reply {
        public final String fid;
        public final String name;
        public final String position;

        public Reply(String fid, String name, String position) {
            this.fid = fid;
            this.name = name;
            this.position = position;
        }
    }
}
