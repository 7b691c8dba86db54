/*
 * A ListObject row whose getTypeSection always returns TYPE_DATE, which marks it as a date header.
 * Its date stays null until setDate is called.
 */
package com.milafen.sns.Talk.model;

/**
 * A date header row (TYPE_DATE) of GetMessageAdapter.
 */
public class DateMessageModel extends ListObject {
    private String date;

    @Override
    public int getTypeSection() {
        return TYPE_DATE;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
