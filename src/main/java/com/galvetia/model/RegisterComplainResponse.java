/*
 * Holds the message field that Gson parses from the server's JSON reply to a profile edit.
 */
package com.galvetia.model;

public class RegisterComplainResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
