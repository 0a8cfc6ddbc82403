/*
 * Holds one blocked-user entry: the blokeeId, a name, an is_private flag kept as a String rather
 * than a boolean, and a list of VitalImage records.
 */
package com.e.datingwebsite_faisalqureshi.modal;

import java.util.List;

public class BlockUserList {
    private String blokeeId;
    private String name;
    private String is_private;
    private List<VitalImage> vitalImage;

    public String getBlokeeId() {
        return blokeeId;
    }

    public String getName() {
        return name;
    }

    public String getIs_private() {
        return is_private;
    }

    public List<VitalImage> getVitalImage() {
        return vitalImage;
    }
}
