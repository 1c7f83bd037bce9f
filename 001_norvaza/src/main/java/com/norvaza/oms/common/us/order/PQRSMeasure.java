package com.norvaza.oms.common.us.order;

import java.io.Serializable;

/**
 * A pqrsmeasure, as held by the client and exchanged with the OMS server.
 */
public class PQRSMeasure implements Serializable {

    private static final long serialVersionUID = 1L;

    private long gCodeId;
    private Object modifierA;
    private Object modifierB;
    private Object modifierC;
    private Object modifierD;

    public long getGCodeId() {
        return gCodeId;
    }

    public Object getModifierA() {
        return modifierA;
    }

    public Object getModifierB() {
        return modifierB;
    }

    public Object getModifierC() {
        return modifierC;
    }

    public Object getModifierD() {
        return modifierD;
    }
}
