/*
 * Groups an admittance curve with its measurement condition, both fixed at construction. The
 * condition is returned as held, so a change made through its record mode setter shows in this
 * test.
 */
package com.norvaza.oms.himsa.admittance;

import java.io.Serializable;

/**
 * One admittance tympanogram: its admittance curve and the conditions it was measured under.
 */
public class TympanogramTest_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private AdmittanceCurve_Type admittanceCurve;
    private MeasurementCondition_Type measurementCondition;

    public TympanogramTest_Type(AdmittanceCurve_Type admittanceCurve, MeasurementCondition_Type measurementCondition) {
        this.admittanceCurve = admittanceCurve;
        this.measurementCondition = measurementCondition;
    }

    public AdmittanceCurve_Type getAdmittanceCurve() {
        return admittanceCurve;
    }

    /**
     * Stored unchecked, so this may be null.
     */
    public MeasurementCondition_Type getMeasurementCondition() {
        return measurementCondition;
    }
}
