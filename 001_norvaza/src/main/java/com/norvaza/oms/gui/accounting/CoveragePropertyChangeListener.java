/*
 * Forwards every property change fired by the coverage table to the dialog's onCoverageChanged,
 * which recomputes the totals shown and the apply button's enabled state.
 */
package com.norvaza.oms.gui.accounting;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CoveragePropertyChangeListener implements PropertyChangeListener {

    final EditInsurerCoverageDialog dialog;

    /**
     * Create the property change listener
     */
    CoveragePropertyChangeListener(EditInsurerCoverageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        this.dialog.onCoverageChanged(event);
    }
}
