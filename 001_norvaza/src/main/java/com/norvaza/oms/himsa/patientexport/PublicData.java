package com.norvaza.oms.himsa.patientexport;

import com.norvaza.oms.himsa.admittance.AcousticImmittanceAssessment;
import com.norvaza.oms.himsa.audiogram.HIMSAAudiometricStandard;
import com.norvaza.oms.himsa.impedance.AcousticImpedanceCompleteMeasurement;
import java.io.Serializable;

/**
 * The measurements an action of a NOAH data exchange document carries; null for a measurement
 * the action does not hold.
 */
public class PublicData implements Serializable {

    private static final long serialVersionUID = 1L;

    private AcousticImpedanceCompleteMeasurement acousticImpedanceCompleteMeasurement;
    private AcousticImmittanceAssessment acousticImmittanceAssessment;
    private HIMSAAudiometricStandard himsaAudiometricStandard;

    public PublicData(AcousticImpedanceCompleteMeasurement acousticImpedanceCompleteMeasurement,
            AcousticImmittanceAssessment acousticImmittanceAssessment,
            HIMSAAudiometricStandard himsaAudiometricStandard) {
        this.acousticImpedanceCompleteMeasurement = acousticImpedanceCompleteMeasurement;
        this.acousticImmittanceAssessment = acousticImmittanceAssessment;
        this.himsaAudiometricStandard = himsaAudiometricStandard;
    }

    public AcousticImpedanceCompleteMeasurement getAcousticImpedanceCompleteMeasurement() {
        return acousticImpedanceCompleteMeasurement;
    }

    public AcousticImmittanceAssessment getAcousticImmittanceAssessment() {
        return acousticImmittanceAssessment;
    }

    /**
     * @return the audiogram the action carries
     */
    public HIMSAAudiometricStandard getHIMSAAudiometricStandard() {
        return himsaAudiometricStandard;
    }
}
