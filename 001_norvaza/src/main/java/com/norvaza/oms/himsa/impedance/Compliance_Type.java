package com.norvaza.oms.himsa.impedance;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A complex compliance, held as its two components; its magnitude is
 * sqrt(component1&sup2; + component2&sup2;).
 */
public class Compliance_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal argumentCompliance1;
    private BigDecimal argumentCompliance2;

    public Compliance_Type(BigDecimal argumentCompliance1, BigDecimal argumentCompliance2) {
        this.argumentCompliance1 = argumentCompliance1;
        this.argumentCompliance2 = argumentCompliance2;
    }

    /**
     * @return the first component
     */
    public BigDecimal getArgumentCompliance1() {
        return argumentCompliance1;
    }

    /**
     * @return the second component
     */
    public BigDecimal getArgumentCompliance2() {
        return argumentCompliance2;
    }
}
