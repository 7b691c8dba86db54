/*
 * Callback that passes a package id as a string to the implementer.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface PackageOnClick {
    void packageId(String packageId);
}
