/*
 * Carries only the id of the connection to remove, under connectionId.
 */
package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of connections/remove.
 */
public class Remove {
    String connectionId;

    public Remove(String connectionId) {
        this.connectionId = connectionId;
    }
}
