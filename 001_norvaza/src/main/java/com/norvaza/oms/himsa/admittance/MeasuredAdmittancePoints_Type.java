package com.norvaza.oms.himsa.admittance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The measured points of an admittance curve, in document order.
 */
public class MeasuredAdmittancePoints_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AdmittanceValuePointMeasured_Type> pt;

    /**
     * @param pt the points, in document order
     */
    public MeasuredAdmittancePoints_Type(List<AdmittanceValuePointMeasured_Type> pt) {
        this.pt = new ArrayList<AdmittanceValuePointMeasured_Type>(pt);
    }

    /**
     * @return the list of points itself (not a copy)
     */
    public List<AdmittanceValuePointMeasured_Type> getPtAsReference() {
        return pt;
    }
}
