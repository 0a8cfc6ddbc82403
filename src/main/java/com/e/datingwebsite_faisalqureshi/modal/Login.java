/*
 * Models a login reply: a status and a message plus one nested Data object with the user's id,
 * name, email, several profile text fields and a VitalImage list. Nothing in either class assigns
 * a field, so each getter returns null until a value is put in from outside.
 */
package com.e.datingwebsite_faisalqureshi.modal;

import java.util.List;

public class Login {
    private String status;
    private String message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so a Data object exists without an enclosing Login; UserRegistration reuses
     * this type as its own payload.
     */
    public static class Data {
        private String userId;
        private String name;
        private String email;
        private String myVital;
        private String religionBackground;
        private String myVirtues;
        private String lifeStyle;
        private List<VitalImage> vitalImage;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMyVital() {
            return myVital;
        }

        public String getReligionBackground() {
            return religionBackground;
        }

        public String getMyVirtues() {
            return myVirtues;
        }

        public String getLifeStyle() {
            return lifeStyle;
        }

        public List<VitalImage> getVitalImage() {
            return vitalImage;
        }
    }
}
