package com.norvaza.oms.himsa.admittance;

import com.norvaza.oms.himsa.admittance.types.RecordingMode_Type;
import java.io.Serializable;

/**
 * The conditions an admittance tympanogram was measured under: its record mode.
 */
public class MeasurementCondition_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private RecordingMode_Type recordMode;

    /**
     * @param recordMode whether the values were recorded compensated or not; null when the
     *        document does not say
     */
    public MeasurementCondition_Type(RecordingMode_Type recordMode) {
        this.recordMode = recordMode;
    }

    public RecordingMode_Type getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(RecordingMode_Type recordMode) {
        this.recordMode = recordMode;
    }
}
