/*
 * Mutable holder that pairs a title string with a list of package data entries. The getter returns
 * the stored list reference itself, so changes a caller makes to that list also change this
 * object.
 */
package com.milafen.sns.Talk.model;

import com.milafen.sns.Talk.util.web.response.modified.GetDataPackages;

import java.util.ArrayList;

public class Package {
    String title;
    ArrayList<GetDataPackages.DataBean> packages;

    /**
     * Keeps the list reference that it is given rather than copying it.
     */
    public Package(String title, ArrayList<GetDataPackages.DataBean> packages) {
        this.title = title;
        this.packages = packages;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<GetDataPackages.DataBean> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<GetDataPackages.DataBean> packages) {
        this.packages = packages;
    }
}
