/*
 * Describes one image by its id, its name and an isSetonProfile flag kept as a String.
 */
package com.e.datingwebsite_faisalqureshi.modal;

public class VitalImage {
    private String vitalImageId;
    private String vitalImageName;
    private String isSetonProfile;

    public String getVitalImageId() {
        return vitalImageId;
    }

    public String getVitalImageName() {
        return vitalImageName;
    }

    /**
     * The only setter, so the name is the one field a caller can change afterwards.
     */
    public void setVitalImageName(String vitalImageName) {
        this.vitalImageName = vitalImageName;
    }

    public String getIsSetonProfile() {
        return isSetonProfile;
    }
}
