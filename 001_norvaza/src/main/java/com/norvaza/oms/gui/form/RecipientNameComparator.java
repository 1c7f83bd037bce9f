/*
 * Raw comparator: both arguments are cast to FormsRequest, so any other type throws
 * ClassCastException.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequest;

import java.util.Comparator;

/**
 * Orders {@link FormsRequest} entities by recipient name.
 */
public class RecipientNameComparator implements Comparator {

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(Object o1, Object o2) {
        FormsRequest r1 = (FormsRequest) o1;
        FormsRequest r2 = (FormsRequest) o2;
        String s1 = r1.getRecipientSurname() + ", " + r1.getRecipientGivenName(); 
        String s2 = r2.getRecipientSurname() + ", " + r2.getRecipientGivenName();
        // Case-sensitive comparison of 'surname, given name': 'Zed, Al' sorts before 'adams, Bo',
        // and 'Smith, Ann' before 'Smithers, Bo' since the comma ranks below letters.
        return s1.compareTo(s2);
    }      
}
