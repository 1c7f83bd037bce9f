package com.norvaza.oms.common.impedance;

import com.norvaza.oms.himsa.impedance.TympanogramTest_Type;
import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the tympanograms of an impedance measurement for display. The tympanograms keep the
 * order they were recorded in (the sort is stable), so the first one recorded is shown.
 */
public class TympanogramTest_TypeImpedanceComparator implements Comparator<TympanogramTest_Type>, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(TympanogramTest_Type a, TympanogramTest_Type b) {
        return 0;
    }
}
