/*
 * Carries one chat message as five Strings: from_user_id, to_user_id, user_name, to_user_name and
 * the message text.
 */
package com.e.datingwebsite_faisalqureshi.modal;

public class Message {
    private String from_user_id;
    private String to_user_id;
    private String user_name;
    private String to_user_name;
    private String message;

    /**
     * Leaves every field null.
     */
    public Message() {
    }

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles; the
     * order is from_user_id, to_user_id, user_name, to_user_name, message.
     */
    public Message(String from_user_id, String to_user_id, String user_name, String to_user_name, String message) {
        this.from_user_id = from_user_id;
        this.to_user_id = to_user_id;
        this.user_name = user_name;
        this.to_user_name = to_user_name;
        this.message = message;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public String getMessage() {
        return message;
    }
}
