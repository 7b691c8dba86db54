package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of call/fileRead: the encrypted image name, sent under the key sendFile uses for it.
 */
public class FileRead {
    String uuid;

    public FileRead(String uuid) {
        this.uuid = uuid;
    }
}
