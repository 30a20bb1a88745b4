package com.smart.jinzhong.entity;

/**
 * A date cell of the TV programme strip: month text (for example "2024年05月") and day ("07"), and
 * whether it is the selected day.
 */
public class TvEntity {

    private String month;
    private String day;
    /**
     * Starts false. Callers set one cell and clear the previously selected one.
     */
    private boolean select;

    public TvEntity(String month, String day) {
        this.month = month;
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
