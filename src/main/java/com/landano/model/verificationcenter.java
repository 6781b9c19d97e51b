package com.landano.model;

/**
 * One document of the verification center and its verification status as sent by the server.
 */
public class verificationcenter {

    String id,name,status;

    public verificationcenter(String id, String name, String status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
