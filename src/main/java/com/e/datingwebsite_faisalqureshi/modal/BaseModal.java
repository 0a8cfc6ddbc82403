/*
 * Generic response holder that carries a status, a message and a list of T items, exposed only
 * through getters.
 */
package com.e.datingwebsite_faisalqureshi.modal;

import java.util.List;

public class BaseModal<T> {
    private String status;
    private String message;
    private List<T> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
