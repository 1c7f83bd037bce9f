package com.norvaza.oms.himsa.admittance;

import com.norvaza.oms.himsa.admittance.types.Unit_Type;
import java.io.Serializable;

/**
 * The unit the measured admittance values of a curve are given in.
 */
public class MeasuredAdmittanceUnit_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private Unit_Type gUnit;

    /**
     * @param gUnit the unit of the conductance (G) values
     */
    public MeasuredAdmittanceUnit_Type(Unit_Type gUnit) {
        this.gUnit = gUnit;
    }

    /**
     * @return the unit of the conductance (G) values
     */
    public Unit_Type getGUnit() {
        return gUnit;
    }
}
