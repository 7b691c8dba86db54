/*
 * Abstract base for list items; each subclass reports its section type, TYPE_DATE or TYPE_MESSAGE.
 */
package com.milafen.sns.Talk.model;

abstract public class ListObject {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_MESSAGE = 1;

    abstract public int getTypeSection();
}
