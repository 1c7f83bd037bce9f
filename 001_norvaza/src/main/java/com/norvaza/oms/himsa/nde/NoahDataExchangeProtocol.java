package com.norvaza.oms.himsa.nde;

import java.io.Serializable;

/**
 * The protocol part of a NOAH data exchange document: the patients it carries.
 */
public class NoahDataExchangeProtocol implements Serializable {

    private static final long serialVersionUID = 1L;

    private Patients patients;

    /**
     * @param patients the patients the document carries
     */
    public NoahDataExchangeProtocol(Patients patients) {
        this.patients = patients;
    }

    public Patients getPatients() {
        return patients;
    }
}
