package com.norvaza.oms.himsa.patientexport;

import com.norvaza.oms.himsa.admittance.AcousticImmittanceAssessment;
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

    public PublicData(AcousticImpedanceCompleteMeasurement acousticImpedanceCompleteMeasurement,
            AcousticImmittanceAssessment acousticImmittanceAssessment) {
        this.acousticImpedanceCompleteMeasurement = acousticImpedanceCompleteMeasurement;
        this.acousticImmittanceAssessment = acousticImmittanceAssessment;
    }

    public AcousticImpedanceCompleteMeasurement getAcousticImpedanceCompleteMeasurement() {
        return acousticImpedanceCompleteMeasurement;
    }

    public AcousticImmittanceAssessment getAcousticImmittanceAssessment() {
        return acousticImmittanceAssessment;
    }
}
