/*
 * Sorts forms requests by a fixed state rank: the constructor resolves ten labels from the bundle
 * in rank order, and compare maps each request to the label it would show, expired taking
 * precedence over its state, then subtracts the two labels' positions, putting bounced first and
 * resending last.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.form.FormsRequest;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Orders {@link FormsRequest} entities by the position of their state label
 * in a fixed list.
 */
public class StateOrderComparator implements Comparator {

    /**
     * Static, so constructing another comparator replaces the bundle used by every instance's
     * compare, while each keeps its own label list.
     */
    protected static ResourceBundle bundle;
    private final List<String> stateLabels = new LinkedList<String>();
    
    public StateOrderComparator(ResourceBundle bundle) {
        StateOrderComparator.bundle = bundle;
        
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.BOUNCED));
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.ERROR));
        stateLabels.add(bundle.getString("EXPIRED_LABEL"));
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.COMPLETED));
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.SUBMITTED));
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.VIEWED));
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.SENT));
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.GENERATED));
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.GENERATING));
        stateLabels.add(bundle.getString("FORMS_REQUEST_STATE_" + OMSConstants.FormsRequestState.RESENDING));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(Object o1, Object o2) {
        FormsRequest r1 = (FormsRequest) o1;
        FormsRequest r2 = (FormsRequest) o2;

        // A label missing from the list gets index -1 and sorts before bounced; two states
        // resolving to the same text share the first one's position.
        String s1 = (r1.showExpiredTag() ? bundle.getString("EXPIRED_LABEL") 
            : bundle.getString("FORMS_REQUEST_STATE_" + r1.getState()));
        String s2 = (r2.showExpiredTag() ? bundle.getString("EXPIRED_LABEL") 
            : bundle.getString("FORMS_REQUEST_STATE_" + r2.getState()));
        
        // Indices lie between -1 and 9, so the subtraction cannot overflow; bounced (0) against
        // sent (6) gives -6.
        return stateLabels.indexOf(s1) - stateLabels.indexOf(s2);
    } 


}
