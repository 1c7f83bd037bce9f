package com.norvaza.oms.common.admittance;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the tympanograms of an admittance assessment for display. The tympanograms keep the
 * order they were recorded in (the sort is stable), so the first one recorded is shown.
 */
public class TympanogramTest_TypeAdmittanceComparator implements Comparator<Object>, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(Object a, Object b) {
        return 0;
    }
}
