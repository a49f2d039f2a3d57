package com.evviria.pharmaland.Refrofit;

public class retrofit_json_checkdownload {
    public static class Contributor {
        public final String allowDownload;
        public final String filedate;

        public Contributor(String allowDownload, String filedate) {
            this.allowDownload = allowDownload;
            this.filedate = filedate;
        }
    }
}
