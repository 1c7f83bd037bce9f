package com.norvaza.oms.himsa.audiogram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The audiogram an action of a NOAH data exchange document carries: its tone thresholds, in
 * document order.
 */
public class HIMSAAudiometricStandard implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ToneThresholdPoint_Type> toneThresholdPoint;

    /**
     * @param toneThresholdPoint the tone thresholds, in document order
     */
    public HIMSAAudiometricStandard(List<ToneThresholdPoint_Type> toneThresholdPoint) {
        this.toneThresholdPoint = new ArrayList<ToneThresholdPoint_Type>(toneThresholdPoint);
    }

    /**
     * @return the list of tone thresholds itself (not a copy)
     */
    public List<ToneThresholdPoint_Type> getToneThresholdPointAsReference() {
        return toneThresholdPoint;
    }
}
