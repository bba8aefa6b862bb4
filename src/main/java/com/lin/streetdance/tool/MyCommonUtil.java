package com.lin.streetdance.tool;

import java.util.Locale;

/**
 * 作用：通用工具
 **/
public class MyCommonUtil {

    /**
     * A byte count as B, KB, MB or GB with up to two decimals, e.g. 1536 → "1.5KB".
     */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(Locale.US, "%.2f", value);
        // Drops trailing zeros: "1.50" → "1.5", "2.00" → "2".
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return text + units[unit];
    }
}
