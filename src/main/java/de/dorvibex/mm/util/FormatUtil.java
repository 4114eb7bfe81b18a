/*
 * Converts cost values between Double and text, formats fault numbers and exposes the date formats
 * used for fault entries and lists. Costs are shown in the default locale but parsed by turning
 * commas into dots and reading with the US format, so input may use either decimal separator.
 */
package de.dorvibex.mm.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatUtil {

    /**
     * Long date style in the default locale as it was when the class was loaded.
     */
    public static final DateFormat FAULT_ENTRY_DATE_FORMAT = SimpleDateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
    private static final Logger LOG = LoggerFactory.getLogger(FormatUtil.class);
    public static final DateFormat FAULT_LIST_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    public static String formatCosts(Double costs) {
        if (costs == null) {
            return "";
        }
        // Always two decimals and no grouping: 1234.5 gives "1234,50" in a German locale and
        // "1234.50" in a US one.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(costs.doubleValue());
    }

    public static Double formatCosts(String costs) {
        if (TextUtils.isEmpty(costs)) {
            return null;
        }
        // Replace "," with "." so the US number format can parse the String
        costs = costs.replace(",", ".");
        Double costsDouble;
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        try {
            // Rounds to two places, half-even: "12,345" becomes 12.345 and then 12.34.
            // ParseException is thrown only when no number can be read from the start of the text,
            // e.g. "abc".
            BigDecimal bigDecimal = BigDecimal.valueOf(numberFormat.parse(costs).doubleValue())
                    .setScale(2, RoundingMode.HALF_EVEN);
            costsDouble = bigDecimal.doubleValue();
        } catch (ParseException e) {
            Logging.INSTANCE.error(LOG, "Cost couldn't be parsed: " + costs, e);
            // The String costs couldn't be parsed to double because of parsing errors.
            costsDouble = null;
        }
        return costsDouble;
    }

    public static String formatFaultNumber1(double number) {
        // Up to two decimals with trailing zeros dropped: in a US locale 3.0 gives "3" and 3.456
        // gives "3.46".
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(number);
    }

    public static String formatFaultListDate(Date date) {
        return FAULT_LIST_DATE_FORMAT.format(date);
    }

    public static DateFormat getFaultEntryDateFormat() {
        return FAULT_ENTRY_DATE_FORMAT;
    }

}
