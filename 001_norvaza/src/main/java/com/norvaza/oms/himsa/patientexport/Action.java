package com.norvaza.oms.himsa.patientexport;

import java.io.Serializable;

/**
 * One action (session) recorded for a patient in a NOAH data exchange document, with the
 * measurements it carries in its public data.
 */
public class Action implements Serializable {

    private static final long serialVersionUID = 1L;

    private PublicData publicData;

    public Action(PublicData publicData) {
        this.publicData = publicData;
    }

    public PublicData getPublicData() {
        return publicData;
    }
}
