package com.norvaza.oms.himsa.nde;

import com.norvaza.oms.himsa.patientexport.Patient;
import java.io.Serializable;

/**
 * One entry of the patients of a NOAH data exchange document.
 */
public class PatientsItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Patient patient;

    public PatientsItem(Patient patient) {
        this.patient = patient;
    }

    public Patient getPatient() {
        return patient;
    }
}
