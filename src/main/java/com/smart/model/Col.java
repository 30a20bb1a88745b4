package com.smart.model;

/**
 * A column of xwlm.php: id, name and logo picture.
 */
public class Col {
    /**
     * There are no setters, so these values cannot be changed after the object is built.
     */
    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
