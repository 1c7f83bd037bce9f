/*
 * Holds a US insurer id's extra data: an entry id and the front and back insurance card photos as
 * raw bytes, with a flag for whether a photo is available. Getters and setters only read or write
 * fields, and nothing here keeps the flag in step with the byte arrays.
 */
package com.norvaza.oms.common.us.insurer;

import com.norvaza.oms.common.insurer.InsurerID;

/**
 * An insurer id us, as held by the client and exchanged with the OMS server.
 */
public class InsurerID_US extends InsurerID {

    private static final long serialVersionUID = 1L;

    private Long entryId;
    /**
     * The photo setters store the array they are given, not a copy, so later changes made by the
     * caller show here too.
     */
    private byte[] insuranceCardPhotoBack;
    private byte[] insuranceCardPhotoFront;
    private boolean insuranceCardPhotoAvailable;

    public Long getEntryId() {
        return entryId;
    }

    public byte[] getInsuranceCardPhotoBack() {
        return insuranceCardPhotoBack;
    }

    public byte[] getInsuranceCardPhotoFront() {
        return insuranceCardPhotoFront;
    }

    public boolean isInsuranceCardPhotoAvailable() {
        return insuranceCardPhotoAvailable;
    }

    public void setInsuranceCardPhotoAvailable(boolean insuranceCardPhotoAvailable) {
        this.insuranceCardPhotoAvailable = insuranceCardPhotoAvailable;
    }

    public void setInsuranceCardPhotoBack(byte[] insuranceCardPhotoBack) {
        this.insuranceCardPhotoBack = insuranceCardPhotoBack;
    }

    public void setInsuranceCardPhotoFront(byte[] insuranceCardPhotoFront) {
        this.insuranceCardPhotoFront = insuranceCardPhotoFront;
    }
}
