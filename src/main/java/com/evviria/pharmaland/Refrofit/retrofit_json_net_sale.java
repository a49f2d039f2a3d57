/*
 * Wraps a net sales figure kept as text; callers must parse it before any arithmetic.
 */
package com.evviria.pharmaland.Refrofit;

public class retrofit_json_net_sale {

    public static class Reply{
        public final String NetSales;

        public Reply(String netSales) {
            NetSales = netSales;
        }
    }
}
