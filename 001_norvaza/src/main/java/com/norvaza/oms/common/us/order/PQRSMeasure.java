/*
 * Holds one measure entry: a G-code id, a CPT code id and four modifier ids. All of them are
 * primitive longs, so an unset one reads as 0 rather than null. Setters write each field, and
 * getters return the G-code and the modifiers.
 */
package com.norvaza.oms.common.us.order;

import java.io.Serializable;

/**
 * A pqrsmeasure, as held by the client and exchanged with the OMS server.
 */
public class PQRSMeasure implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each id stays 0 until its setter is called, and the class does not check for 0.
     */
    private long gCodeId;
    private long modifierA;
    private long modifierB;
    private long modifierC;
    private long modifierD;
    private long cptCodeId;

    public long getGCodeId() {
        return gCodeId;
    }

    public long getModifierA() {
        return modifierA;
    }

    public long getModifierB() {
        return modifierB;
    }

    public long getModifierC() {
        return modifierC;
    }

    public long getModifierD() {
        return modifierD;
    }

    public void setCptCodeId(long cptCodeId) {
        this.cptCodeId = cptCodeId;
    }

    public void setGCodeId(long gCodeId) {
        this.gCodeId = gCodeId;
    }

    public void setModifierA(long modifierA) {
        this.modifierA = modifierA;
    }

    public void setModifierB(long modifierB) {
        this.modifierB = modifierB;
    }

    public void setModifierC(long modifierC) {
        this.modifierC = modifierC;
    }

    public void setModifierD(long modifierD) {
        this.modifierD = modifierD;
    }
}
