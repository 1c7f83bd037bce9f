package com.norvaza.oms.himsa.admittance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The admittance (immittance) assessment an action of a NOAH data exchange document carries:
 * its tympanograms, in document order.
 */
public class AcousticImmittanceAssessment implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TympanogramTest_Type> tympanogramTest;

    /**
     * @param tympanogramTest the tympanograms, in document order
     */
    public AcousticImmittanceAssessment(List<TympanogramTest_Type> tympanogramTest) {
        this.tympanogramTest = new ArrayList<TympanogramTest_Type>(tympanogramTest);
    }

    /**
     * @return the list of tympanograms itself (not a copy), so that sorting it orders the
     *         assessment's tympanograms
     */
    public List<TympanogramTest_Type> getTympanogramTestAsReference() {
        return tympanogramTest;
    }
}
