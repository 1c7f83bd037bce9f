package com.norvaza.oms.common.noah;

import com.norvaza.oms.himsa.impedance.TympanogramTest_Type;

/**
 * Arithmetic on the audiology measurements NOAH exchanges.
 */
public final class NoahUtil {

    private NoahUtil() {
    }

    /**
     * @return the magnitude of the complex number (real, imaginary), e.g. of an admittance from
     *         its conductance and susceptance
     */
    public static double getComplexNumberAbsoluteValue(double real, double imaginary) {
        return Math.hypot(real, imaginary);
    }

    /**
     * @return the ear canal compensation to subtract from the tympanogram's admittance values.
     *         The tympanogram model does not hold the measurement condition yet (the NOAH
     *         binding classes are missing), so values are taken as recorded: no compensation.
     */
    public static double getCompensatedValue(TympanogramTest_Type tympanogram) {
        return 0.0;
    }
}
