/*
 * Holds a download check reply: an allowDownload flag and a file date, both plain strings that
 * callers must parse or compare themselves.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_checkdownload {
    public static class Reply {
        public final String allowDownload;
        public final String filedate;

        public Reply(String allowDownload, String filedate) {
            this.allowDownload = allowDownload;
            this.filedate = filedate;
        }
    }
}
