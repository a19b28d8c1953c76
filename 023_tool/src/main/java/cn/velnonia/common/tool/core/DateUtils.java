package cn.velnonia.common.tool.core;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class DateUtils {

    /**
     * The span from one instant to a later one as words, e.g. "1 minute 58 seconds"; a span
     * below zero counts as zero.
     *
     * @param withMillis true adds the milliseconds left over, e.g. "58 seconds 120 milliseconds";
     *                   false counts whole seconds only
     */
    public static String distance(long fromMillis, long toMillis, boolean withMillis) {
        long span = Math.max(0, toMillis - fromMillis);
        // 118120 ms gives "1 minute 58 seconds". Zero units at either end are left out, and
        // seconds are whole.
        String words = DurationFormatUtils.formatDurationWords(span, true, true);
        // 118120 % 1000 adds "120 milliseconds".
        return withMillis ? words + " " + span % 1000 + " milliseconds" : words;
    }
}
