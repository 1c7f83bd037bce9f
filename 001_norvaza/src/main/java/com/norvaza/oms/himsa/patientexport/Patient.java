package com.norvaza.oms.himsa.patientexport;

import java.io.Serializable;

/**
 * A patient of a NOAH data exchange document, with the actions recorded for them.
 */
public class Patient implements Serializable {

    private static final long serialVersionUID = 1L;

    private Actions actions;

    /**
     * @param actions the patient's actions; null when the document holds none
     */
    public Patient(Actions actions) {
        this.actions = actions;
    }

    public Actions getActions() {
        return actions;
    }
}
