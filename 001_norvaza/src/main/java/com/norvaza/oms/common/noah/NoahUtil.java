package com.norvaza.oms.common.noah;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.himsa.admittance.AdmittanceValuePointMeasured_Type;
import com.norvaza.oms.himsa.impedance.AcousticImpedanceCompleteMeasurement;
import com.norvaza.oms.himsa.impedance.CompliancePoint_Type;
import com.norvaza.oms.himsa.impedance.TympanogramTest_Type;
import com.norvaza.oms.himsa.nde.NOAHDataExchange;
import com.norvaza.oms.himsa.patientexport.Patient;

import java.math.BigDecimal;
import java.math.RoundingMode;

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

    /**
     * Takes the tympanometry of one ear from a NOAH impedance export into the status: the peak
     * compliance (the compliance magnitude / 100 less the ear canal compensation), the pressure at
     * that peak and, for a tympanogram recorded non-compensated, the ear canal volume (the
     * compensation). Only the first tympanogram of the first action of the first patient is read.
     * Values the status already holds for the ear are kept unless allowImport is set.
     *
     * @param side 1 for the right ear, 0 for the left
     */
    public static void updateAudiologyStatusWithNoahImpedanceData(NOAHDataExchange exchange,
            ClientAudiologyStatus status, int side, boolean allowImport) {
        AcousticImpedanceCompleteMeasurement measurement = getImpedanceMeasurement(exchange);
        if (measurement == null || measurement.getTympanogramTestAsReference() == null
                || measurement.getTympanogramTestAsReference().isEmpty()) {
            return;
        }
        boolean hasValues = side == 1 ? status.getTympanogramTestComplianceRight() != null
                : status.getTympanogramTestComplianceLeft() != null;
        if (hasValues && !allowImport) {
            return;
        }
        TympanogramTest_Type tympanogram = measurement.getTympanogramTestAsReference().get(0);
        if (tympanogram.getComplianceCurve() == null) {
            return;
        }
        double compensation = getCompensatedValue(tympanogram);
        CompliancePoint_Type peak = null;
        double peakCompliance = 0.0;
        for (CompliancePoint_Type point : tympanogram.getComplianceCurve().getCompliancePointAsReference()) {
            if (point.getPressure() != null && point.getCompliance() != null
                    && point.getCompliance().getArgumentCompliance1() != null
                    && point.getCompliance().getArgumentCompliance2() != null) {
                double compliance = getComplexNumberAbsoluteValue(point.getCompliance().getArgumentCompliance1().longValue(),
                        point.getCompliance().getArgumentCompliance2().longValue()) / 100.0 - compensation;
                if (peak == null || compliance > peakCompliance) {
                    peak = point;
                    peakCompliance = compliance;
                }
            }
        }
        if (peak == null) {
            return;
        }
        BigDecimal compliance = BigDecimal.valueOf(peakCompliance).setScale(2, RoundingMode.HALF_UP);
        Integer pressure = Integer.valueOf(peak.getPressure().intValue());
        BigDecimal volume = compensation > 0.0 ? BigDecimal.valueOf(compensation).setScale(2, RoundingMode.HALF_UP) : null;
        if (side == 1) {
            status.setTympanogramTestComplianceRight(compliance);
            status.setTympanogramTestPressureRight(pressure);
            if (volume != null) {
                status.setTympanogramTestVolumeRight(volume);
            }
        } else {
            status.setTympanogramTestComplianceLeft(compliance);
            status.setTympanogramTestPressureLeft(pressure);
            if (volume != null) {
                status.setTympanogramTestVolumeLeft(volume);
            }
        }
    }

    /**
     * Reflex and decay exports. The NOAH data holders of this build (a stand-in for the NOAH
     * format) carry tympanograms only, so an imported reflex or decay export adds no measurement
     * and the reflex values stay as they were entered.
     */
    public static void setReflexDataWithNoahImpedanceData(NOAHDataExchange exchange,
            ClientAudiologyStatus status, int side) {
    }

    /**
     * @return the impedance measurement of the first action of the first patient; null when the
     *         export holds none
     */
    private static AcousticImpedanceCompleteMeasurement getImpedanceMeasurement(NOAHDataExchange exchange) {
        if (exchange.getNoahDataExchangeProtocol() == null || exchange.getNoahDataExchangeProtocol().getPatients() == null) {
            return null;
        }
        Patient patient = exchange.getNoahDataExchangeProtocol().getPatients().getPatientsItem(0).getPatient();
        if (patient == null || patient.getActions() == null || patient.getActions().getActionCount() == 0
                || patient.getActions().getAction(0).getPublicData() == null) {
            return null;
        }
        return patient.getActions().getAction(0).getPublicData().getAcousticImpedanceCompleteMeasurement();
    }
}
