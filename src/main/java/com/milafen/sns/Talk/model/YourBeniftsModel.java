/*
 * Holds one level benefit row. Level, title and description are fixed at construction, while
 * achieved and requested keep setters so the same row can be updated in place.
 */
package com.milafen.sns.Talk.model;

/**
 * A level benefit row; requested is the last_request_status of the level (2 = approved).
 */
public class YourBeniftsModel {
    private String level;
    private String title;
    private String description;
    private boolean achieved;
    /**
     * Stored as a plain int with no range check; nothing in this class treats any value specially.
     */
    private int requested;

    public YourBeniftsModel(String level, String title, String description, boolean achieved, int requested) {
        this.level = level;
        this.title = title;
        this.description = description;
        this.achieved = achieved;
        this.requested = requested;
    }

    public String getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }

    public int getRequested() {
        return requested;
    }

    public void setRequested(int requested) {
        this.requested = requested;
    }
}
