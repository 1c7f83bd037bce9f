package com.norvaza.oms.himsa.admittance;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One measured point of an admittance curve: the admittance at a pressure, as its conductance
 * (G) and susceptance (B) components. Any of them may be null when the document leaves it out.
 */
public class AdmittanceValuePointMeasured_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal b;
    private BigDecimal g;
    private Long pressure;

    public AdmittanceValuePointMeasured_Type(Long pressure, BigDecimal g, BigDecimal b) {
        this.pressure = pressure;
        this.g = g;
        this.b = b;
    }

    /**
     * @return the susceptance
     */
    public BigDecimal getB() {
        return b;
    }

    /**
     * @return the conductance
     */
    public BigDecimal getG() {
        return g;
    }

    public Long getPressure() {
        return pressure;
    }
}
