package com.evviria.pharmaland.Tools;

import java.text.DecimalFormat;

/**
 * Number formatting shared by the dashboards.
 */
public class UtilityCode {

    /**
     * Groups thousands as the chart formatters do, so 1234567 gives "1,234,567".
     */
    public String number_formatch(int number) {
        return new DecimalFormat("###,###,###,##0").format(number);
    }
}
