package com.evviria.pharmaland.Refrofit;

/**
 * This class created for
 * 1.initialize new object for variable or property by call new static
 */
public class retrofit_json_last_order {

    public static class Reply {
        public final String id;
        public final String invoiceNo;
        public final String netsales;

        public Reply(String id, String invoiceNo, String netsales) {
            this.id = id;
            this.invoiceNo = invoiceNo;
            this.netsales = netsales;
        }
    }
}
