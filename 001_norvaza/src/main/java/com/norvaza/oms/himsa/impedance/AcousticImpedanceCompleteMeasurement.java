package com.norvaza.oms.himsa.impedance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The impedance measurement an action of a NOAH data exchange document carries: its
 * tympanograms, in document order.
 */
public class AcousticImpedanceCompleteMeasurement implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TympanogramTest_Type> tympanogramTest;

    /**
     * @param tympanogramTest the tympanograms, in document order
     */
    public AcousticImpedanceCompleteMeasurement(List<TympanogramTest_Type> tympanogramTest) {
        this.tympanogramTest = new ArrayList<TympanogramTest_Type>(tympanogramTest);
    }

    /**
     * @return the list of tympanograms itself (not a copy), so that sorting it orders the
     *         measurement's tympanograms
     */
    public List<TympanogramTest_Type> getTympanogramTestAsReference() {
        return tympanogramTest;
    }
}
