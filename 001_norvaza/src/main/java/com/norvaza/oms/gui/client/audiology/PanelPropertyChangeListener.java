package com.norvaza.oms.gui.client.audiology;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change to the dialog's onNoOpChange. Nothing here filters by
 * property name.
 */
class PanelPropertyChangeListener implements PropertyChangeListener {
    final ClientAudiologyStatusDialog panel;
    PanelPropertyChangeListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        this.panel = paramClientAudiologyStatusDialog;
    }
    @Override
    public void propertyChange(PropertyChangeEvent paramPropertyChangeEvent) {
        this.panel.onNoOpChange(paramPropertyChangeEvent);
    }
}
