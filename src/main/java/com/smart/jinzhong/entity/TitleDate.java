package com.smart.jinzhong.entity;

/**
 * A tab of a pager: its title and, for tabs built from server columns, the column id (0 for the
 * fixed tabs).
 */
public class TitleDate {

    private String name;
    /**
     * Defaults to 0, so a tab built without setId counts as a fixed tab.
     */
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
