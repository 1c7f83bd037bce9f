package com.norvaza.oms.himsa.impedance;

import java.io.Serializable;

/**
 * A tympanogram test type, as held by the client and exchanged with the OMS server.
 */
public class TympanogramTest_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object complianceCurve;
    private Object measurementCondition;

    public Object getComplianceCurve() {
        return complianceCurve;
    }

    public Object getMeasurementCondition() {
        return measurementCondition;
    }
}
