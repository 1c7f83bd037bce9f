package com.norvaza.oms.himsa.nde;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The patients of a NOAH data exchange document, in document order.
 */
public class Patients implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PatientsItem> items;

    /**
     * @param items the patients, in document order
     */
    public Patients(List<PatientsItem> items) {
        this.items = new ArrayList<PatientsItem>(items);
    }

    /**
     * @return the patient at the index
     * @throws IndexOutOfBoundsException when the document has no patient at the index
     */
    public PatientsItem getPatientsItem(int index) {
        return items.get(index);
    }
}
