package com.norvaza.oms.himsa.audiogram;

import java.io.Serializable;

/**
 * One tone threshold of an imported audiogram, held in the client's own codes (those of
 * {@link com.norvaza.oms.common.client.TonePoint}): the test (0 AC, 1 BC, 2 MCL, 3 UCL, 4 SF,
 * 5 SFA), the side (TonePoint's side code, 2 binaural), the stimulus frequency (Hz) and level (dB),
 * the point's status (0 plain, 1 no response, 2 unmeasurable, 3 masked, 4 masked no response,
 * 5 masked unmeasurable) and the masking level, null when unmasked.
 */
public class ToneThresholdPoint_Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private int testType;
    private int side;
    private int stimulusFrequency;
    private int stimulusLevel;
    private int status;
    private Integer maskingLevel;

    public ToneThresholdPoint_Type(int testType, int side, int stimulusFrequency, int stimulusLevel, int status,
            Integer maskingLevel) {
        this.testType = testType;
        this.side = side;
        this.stimulusFrequency = stimulusFrequency;
        this.stimulusLevel = stimulusLevel;
        this.status = status;
        this.maskingLevel = maskingLevel;
    }

    public int getTestType() {
        return testType;
    }

    public int getSide() {
        return side;
    }

    public int getStimulusFrequency() {
        return stimulusFrequency;
    }

    public int getStimulusLevel() {
        return stimulusLevel;
    }

    public int getStatus() {
        return status;
    }

    public Integer getMaskingLevel() {
        return maskingLevel;
    }
}
