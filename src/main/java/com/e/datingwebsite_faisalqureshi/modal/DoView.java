/*
 * Holds only a status string and a message string, both read through getters.
 */
package com.e.datingwebsite_faisalqureshi.modal;

public class DoView {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
