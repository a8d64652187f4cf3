/*
 * Fractions round half-even, so 2.5 gives "2" and 1234.6 gives "1.235". The long overload goes
 * through double, which holds integers exactly only up to 2^53.
 */
package com.ralvano.agency.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

// Whole amounts with Vietnamese grouping: 1000000 -> "1.000.000".
public final class FormatTextMoneyUtils {
    public static String convertEstimatedPrice(double price) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0", symbols).format(price);
    }

    public static String convertEstimatedPrice(long price) {
        return convertEstimatedPrice((double) price);
    }
}
