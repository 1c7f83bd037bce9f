/*
 * Groups a compliance curve with its measurement condition, both fixed at construction. The
 * condition is returned as held, so a change made through its record mode setter shows in this
 * test.
 */
package com.norvaza.oms.himsa.impedance;

import java.io.Serializable;

/**
 * One impedance tympanogram: its compliance curve and the conditions it was measured under.
 */
public class TympanogramTest_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private ComplianceCurve_Type complianceCurve;
    private MeasurementCondition_Type measurementCondition;

    public TympanogramTest_Type(ComplianceCurve_Type complianceCurve, MeasurementCondition_Type measurementCondition) {
        this.complianceCurve = complianceCurve;
        this.measurementCondition = measurementCondition;
    }

    public ComplianceCurve_Type getComplianceCurve() {
        return complianceCurve;
    }

    /**
     * Stored unchecked, so this may be null.
     */
    public MeasurementCondition_Type getMeasurementCondition() {
        return measurementCondition;
    }
}
