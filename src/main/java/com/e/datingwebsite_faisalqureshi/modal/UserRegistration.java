/*
 * Holds the status, message and signed-in user data parsed from a registration response, read
 * through getters.
 */
package com.e.datingwebsite_faisalqureshi.modal;

public class UserRegistration {
    private String status;
    private String message;
    private Login.Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Login.Data getData() {
        return data;
    }
}
