/*
 * Pairs a file path with a timestamp text and an optional month label, and ranks instances by that
 * text parsed as a date.
 */
package com.ixbelor.photobgfarm.Modelclass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sorts entries chronologically by their yyyyMMddHHmmss dateTime text; entries whose text doesn't
 * parse come last.
 */
public class FPEWWMyObject implements Comparable<FPEWWMyObject> {

    private String filepath;
    private String month;
    private String dateTime;

    public FPEWWMyObject(String dateTime, String filepath) {
        this.dateTime = dateTime;
        this.filepath = filepath;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * Parses with a fresh formatter on each call, for a 14-digit year-to-second text. A text that
     * doesn't fit the pattern gives null. The formatter is lenient by default, so an out-of-range
     * field such as month 13 rolls over into the next year instead of failing.
     */
    public Date getDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        try {
            date = formatter.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    @Override
    public int compareTo(FPEWWMyObject another) {
        Date date = getDateTime(), anotherDate = another.getDateTime();
        if (date == null || anotherDate == null) {
            // Two unparsable entries compare equal. If only this entry is unparsable it returns 1,
            // placing it after the parsed one.
            return date == anotherDate ? 0 : date == null ? 1 : -1;
        }
        return date.compareTo(anotherDate);
    }
}
