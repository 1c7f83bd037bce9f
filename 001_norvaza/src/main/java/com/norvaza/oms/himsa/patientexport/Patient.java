package com.norvaza.oms.himsa.patientexport;

import java.io.Serializable;
import java.util.List;

/**
 * A patient, as held by the client and exchanged with the OMS server.
 */
public class Patient implements Serializable {

    private static final long serialVersionUID = 1L;

    private List actions;

    public List getActions() {
        return actions;
    }
}
