package com.norvaza.oms.himsa.admittance;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An admittance value point measured type, as held by the client and exchanged with the OMS server.
 */
public class AdmittanceValuePointMeasured_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal b;
    private BigDecimal g;
    private Long pressure;

    public BigDecimal getB() {
        return b;
    }

    public BigDecimal getG() {
        return g;
    }

    public Long getPressure() {
        return pressure;
    }
}
