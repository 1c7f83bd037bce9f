/*
 * Describes a single hearing aid by its model id, serial number and notes, as a plain serializable
 * bean with no logic.
 */
package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * A hearing aid, as held by the client and exchanged with the OMS server.
 */
public class HearingAid implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * HearingAidModelID compares by model id, so aids of the same model have equal modelIDs even
     * when they are separate objects.
     */
    private HearingAidModelID modelID;
    private String notes;
    private String serialNumber;

    public HearingAidModelID getModelID() {
        return modelID;
    }

    public String getNotes() {
        return notes;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setModelID(HearingAidModelID modelID) {
        this.modelID = modelID;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
