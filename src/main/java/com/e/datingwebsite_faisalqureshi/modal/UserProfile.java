/*
 * Holds one user's full profile as read-only fields: a name, a privacy flag, many personal and
 * lifestyle details, and a list of VitalImage records. Every detail, including dates, heights and
 * yes-or-no style answers, is a plain String, so nothing in this class parses, checks or
 * normalises a value. The class has no constructor taking arguments and no setters, so each getter
 * returns null unless a value was put into the field from outside.
 */
package com.e.datingwebsite_faisalqureshi.modal;

import java.util.List;

public class UserProfile {
    private String name;
    /**
     * A flag kept as a String, so callers compare its text instead of testing a boolean.
     */
    private String is_private;
    private String myVital;
    private String religionBackground;
    private String myVirtues;
    private String lifeStyle;
    private String interestedIn;
    private String gender;
    /**
     * Kept as text; nothing in this class parses it or derives an age from it.
     */
    private String DOB;
    private String education;
    private String background;
    private String religiousBeliefs;
    private String bio;
    private String maritalStatus;
    /**
     * height and heightCM are stored independently, and nothing here converts one into the other
     * or keeps them consistent.
     */
    private String height;
    private String heightCM;
    private String profession;
    private String regliousYou;
    private String ethnicity;
    private String caste;
    private String politics;
    private String nationality;
    private String smoking;
    private String marijuana;
    private String drugs;
    private String drink;
    private String eatHalal;
    private List<VitalImage> vitalImage;

    public String getName() {
        return name;
    }

    public String getIs_private() {
        return is_private;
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

    public String getInterestedIn() {
        return interestedIn;
    }

    public String getGender() {
        return gender;
    }

    public String getDOB() {
        return DOB;
    }

    public String getEducation() {
        return education;
    }

    public String getBackground() {
        return background;
    }

    public String getReligiousBeliefs() {
        return religiousBeliefs;
    }

    public String getBio() {
        return bio;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getHeight() {
        return height;
    }

    public String getHeightCM() {
        return heightCM;
    }

    public String getProfession() {
        return profession;
    }

    public String getRegliousYou() {
        return regliousYou;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getCaste() {
        return caste;
    }

    public String getPolitics() {
        return politics;
    }

    public String getNationality() {
        return nationality;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getMarijuana() {
        return marijuana;
    }

    public String getDrugs() {
        return drugs;
    }

    public String getDrink() {
        return drink;
    }

    public String getEatHalal() {
        return eatHalal;
    }

    /**
     * Returns the stored list itself, not a copy, so a change a caller makes to it is seen by
     * every later call.
     */
    public List<VitalImage> getVitalImage() {
        return vitalImage;
    }
}
