package com.norvaza.oms.common.noah;

import com.norvaza.oms.himsa.admittance.AdmittanceValuePointMeasured_Type;
import com.norvaza.oms.himsa.impedance.CompliancePoint_Type;
import com.norvaza.oms.himsa.impedance.TympanogramTest_Type;

/**
 * Arithmetic on the audiology measurements NOAH exchanges.
 */
public final class NoahUtil {

    private NoahUtil() {
    }

    /**
     * @return the magnitude of the complex number (real, imaginary), e.g. of an admittance from
     *         its conductance and susceptance: 60 and 80 give 100
     */
    public static double getComplexNumberAbsoluteValue(double real, double imaginary) {
        return Math.hypot(real, imaginary);
    }

    /**
     * The ear canal compensation to subtract from the impedance tympanogram's plotted values
     * (compliance magnitude / 100). A tympanogram recorded compensated has the ear canal volume
     * taken out already: 0. One recorded non-compensated still holds it: the value of the point
     * of highest pressure, where the eardrum is stiff and the probe measures the ear canal alone,
     * so that point plots at 0. Components are truncated to whole numbers as the grapher does.
     *
     * @return the compensation; 0 when the tympanogram has no record mode, is compensated or has
     *         no complete point
     */
    public static double getCompensatedValue(TympanogramTest_Type tympanogram) {
        if (tympanogram.getMeasurementCondition() == null
                || tympanogram.getMeasurementCondition().getRecordMode()
                        != com.norvaza.oms.himsa.impedance.types.RecordingMode_Type.NONCOMPENSATED
                || tympanogram.getComplianceCurve() == null) {
            return 0.0;
        }
        CompliancePoint_Type reference = null;
        for (CompliancePoint_Type point : tympanogram.getComplianceCurve().getCompliancePointAsReference()) {
            if (point.getPressure() != null && point.getCompliance() != null
                    && point.getCompliance().getArgumentCompliance1() != null
                    && point.getCompliance().getArgumentCompliance2() != null
                    && (reference == null || point.getPressure().longValue() > reference.getPressure().longValue())) {
                reference = point;
            }
        }
        if (reference == null) {
            return 0.0;
        }
        return getComplexNumberAbsoluteValue(reference.getCompliance().getArgumentCompliance1().longValue(),
                reference.getCompliance().getArgumentCompliance2().longValue()) / 100.0;
    }

    /**
     * The ear canal compensation of an admittance tympanogram, in its measured unit divided by
     * 100 (the caller scales it for the unit as it scales the points). Compensated: 0.
     * Non-compensated: the admittance magnitude of the point of highest pressure, so that point
     * plots at 0.
     *
     * @return the compensation; 0 when the tympanogram has no record mode, is compensated or has
     *         no complete point
     */
    public static double getCompensatedValue(com.norvaza.oms.himsa.admittance.TympanogramTest_Type tympanogram) {
        if (tympanogram.getMeasurementCondition() == null
                || tympanogram.getMeasurementCondition().getRecordMode()
                        != com.norvaza.oms.himsa.admittance.types.RecordingMode_Type.NONCOMPENSATED
                || tympanogram.getAdmittanceCurve() == null
                || tympanogram.getAdmittanceCurve().getMeasured() == null
                || tympanogram.getAdmittanceCurve().getMeasured().getMeasuredAdmittancePoints() == null) {
            return 0.0;
        }
        AdmittanceValuePointMeasured_Type reference = null;
        for (AdmittanceValuePointMeasured_Type point
                : tympanogram.getAdmittanceCurve().getMeasured().getMeasuredAdmittancePoints().getPtAsReference()) {
            if (point.getPressure() != null && point.getG() != null && point.getB() != null
                    && (reference == null || point.getPressure().longValue() > reference.getPressure().longValue())) {
                reference = point;
            }
        }
        if (reference == null) {
            return 0.0;
        }
        return getComplexNumberAbsoluteValue(reference.getG().doubleValue(), reference.getB().doubleValue()) / 100.0;
    }
}
