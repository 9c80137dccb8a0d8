/*
 * AddRemindUtil.search builds one of these from each calendar row: title from the event title,
 * time from its start, and description from the stored day string.
 */
package com.melverex.kangliadmin.bean.work;

/**
 * An event of the device calendar (AddRemindUtil); description holds its day as "yyyy-M-d".
 */
public class ScheduleBean {

    private String title;
    /**
     * Holds the start as "HH:mm" only, so the day has to be read from description.
     */
    private String time;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
