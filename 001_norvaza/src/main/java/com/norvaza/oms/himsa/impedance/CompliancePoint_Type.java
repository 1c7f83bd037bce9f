package com.norvaza.oms.himsa.impedance;

import java.io.Serializable;

/**
 * One point of a compliance curve: the compliance measured at a pressure. Either may be null
 * when the document leaves it out.
 */
public class CompliancePoint_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private Compliance_Type compliance;
    private Long pressure;

    public CompliancePoint_Type(Long pressure, Compliance_Type compliance) {
        this.pressure = pressure;
        this.compliance = compliance;
    }

    public Compliance_Type getCompliance() {
        return compliance;
    }

    public Long getPressure() {
        return pressure;
    }
}
