package com.evviria.pharmaland.Refrofit;

public class retrofit_json_net_sale {

    public static class Contributor{
        public final String NetSales;

        public Contributor(String netSales) {
            NetSales = netSales;
        }
    }
}
