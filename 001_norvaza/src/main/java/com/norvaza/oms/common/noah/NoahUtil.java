package com.norvaza.oms.common.noah;

import com.norvaza.oms.himsa.impedance.TympanogramTest_Type;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A noah util, as held by the client and exchanged with the OMS server.
 */
public class NoahUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    public static double getCompensatedValue(TympanogramTest_Type arg0) {
        // MORDER-TODO
        return 0;
    }

    public static BigDecimal getComplexNumberAbsoluteValue(double arg0, double arg1) {
        // MORDER-TODO
        return null;
    }
}
