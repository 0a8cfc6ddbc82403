/*
 * Holds one entry of a viewer list: a userId and a viewerId, a name and device id, five flag
 * fields, an age, a subset of the detail fields that UserProfile has, and a VitalImage list. Every
 * value, flags and age included, is a String, and the class has no setters or argument
 * constructor, so unset fields read as null.
 */
package com.e.datingwebsite_faisalqureshi.modal;

import java.util.List;

public class ViewedMe {
    private String userId;
    private String viewerId;
    private String name;
    private String deviceId;
    /**
     * These five flags are Strings whose names mix camel case and underscores; callers must use
     * each getter exactly as spelled and compare the returned text.
     */
    private String isLiked;
    private String isPrivate;
    private String isUserBlock;
    private String is_userMe;
    private String is_likedByOther;
    private String gender;
    /**
     * age and DOB are separate Strings; nothing here computes one from the other, so the two can
     * disagree.
     */
    private String age;
    private String DOB;
    private String education;
    private String background;
    private String religiousBeliefs;
    private String bio;
    private String maritalStatus;
    private String height;
    private String heightCM;
    private String profession;
    private String regliousYou;
    private String ethnicity;
    private String caste;
    private String politics;
    private String nationality;
    private List<VitalImage> vitalImage;

    public String getUserId() {
        return userId;
    }

    public String getViewerId() {
        return viewerId;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public String getIsUserBlock() {
        return isUserBlock;
    }

    public String getIs_userMe() {
        return is_userMe;
    }

    public String getIs_likedByOther() {
        return is_likedByOther;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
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

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<VitalImage> getVitalImage() {
        return vitalImage;
    }
}
