package com.norvaza.oms.himsa.impedance;

import java.io.Serializable;

/**
 * A compliance point type, as held by the client and exchanged with the OMS server.
 */
public class CompliancePoint_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object compliance;
    private Long pressure;

    public Object getCompliance() {
        return compliance;
    }

    public Long getPressure() {
        return pressure;
    }
}
