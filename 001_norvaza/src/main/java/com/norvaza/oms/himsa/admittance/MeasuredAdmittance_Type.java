/*
 * Pairs the unit of a curve's measured values with the points themselves. Both are set once by the
 * constructor and passed through unchecked, so either may be null.
 */
package com.norvaza.oms.himsa.admittance;

import java.io.Serializable;

/**
 * The measured part of an admittance curve: its points and the unit they are given in.
 */
public class MeasuredAdmittance_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private MeasuredAdmittanceUnit_Type measuredAdmittanceUnit;
    private MeasuredAdmittancePoints_Type measuredAdmittancePoints;

    public MeasuredAdmittance_Type(MeasuredAdmittanceUnit_Type measuredAdmittanceUnit,
            MeasuredAdmittancePoints_Type measuredAdmittancePoints) {
        this.measuredAdmittanceUnit = measuredAdmittanceUnit;
        this.measuredAdmittancePoints = measuredAdmittancePoints;
    }

    public MeasuredAdmittanceUnit_Type getMeasuredAdmittanceUnit() {
        return measuredAdmittanceUnit;
    }

    /**
     * Returns the held object, so the list inside it can be changed by callers.
     */
    public MeasuredAdmittancePoints_Type getMeasuredAdmittancePoints() {
        return measuredAdmittancePoints;
    }
}
