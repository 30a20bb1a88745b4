package com.smart.jinzhong.entity;

/**
 * A feedback category tile: its name and whether it is the selected one (only one is at a time).
 */
public class FeedDetails {

    /**
     * Set by the list that shows the tiles; the setter below changes this tile only.
     */
    private String name;
    private boolean iselect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIselect() {
        return iselect;
    }

    /**
     * Callers clear the previous tile's flag themselves; this setter does not enforce the
     * one-selected rule.
     */
    public void setIselect(boolean iselect) {
        this.iselect = iselect;
    }
}
