package com.milafen.sns.Talk.model;

/**
 * A partner-gender choice of the random video search; imageName is a drawable name.
 */
public class SearchUserModel {
    private String title;
    private String imageName;

    public SearchUserModel(String title, String imageName) {
        this.title = title;
        this.imageName = imageName;
    }

    public String getTitle() {
        return title;
    }

    public String getImageName() {
        return imageName;
    }
}
