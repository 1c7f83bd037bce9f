package com.norvaza.oms.himsa.impedance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The compliance curve of an impedance tympanogram: its points, in document order.
 */
public class ComplianceCurve_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CompliancePoint_Type> compliancePoint;

    /**
     * @param compliancePoint the points, in document order
     */
    public ComplianceCurve_Type(List<CompliancePoint_Type> compliancePoint) {
        this.compliancePoint = new ArrayList<CompliancePoint_Type>(compliancePoint);
    }

    /**
     * @return the list of points itself (not a copy)
     */
    public List<CompliancePoint_Type> getCompliancePointAsReference() {
        return compliancePoint;
    }
}
