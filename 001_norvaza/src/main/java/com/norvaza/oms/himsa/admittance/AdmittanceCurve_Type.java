package com.norvaza.oms.himsa.admittance;

import java.io.Serializable;

/**
 * The admittance curve of an admittance tympanogram: what was measured.
 */
public class AdmittanceCurve_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private MeasuredAdmittance_Type measured;

    public AdmittanceCurve_Type(MeasuredAdmittance_Type measured) {
        this.measured = measured;
    }

    public MeasuredAdmittance_Type getMeasured() {
        return measured;
    }
}
