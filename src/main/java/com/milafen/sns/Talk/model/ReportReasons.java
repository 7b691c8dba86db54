package com.milafen.sns.Talk.model;

/**
 * A report reason row; image is a drawable resource id.
 */
public class ReportReasons {
    private int id;
    private String title;
    private int image;

    public ReportReasons(int id, String title, int image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
