/*
 * Base for actions that need only a targeted client, with no privilege check. It registers with
 * the controller and, on each selectedClientInfo event, enables itself exactly when
 * getTargetedClient is not null.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class SelectedClientAction extends AbstractAction implements PropertyChangeListener {
    protected MainWindowActions controller;

    public SelectedClientAction(MainWindowActions controller, String label,
                                Icon icon) {
        super(label, icon);
        this.controller = controller;
        this.controller.addListener(this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        String propertyName = e.getPropertyName();
        // Other property names are ignored, so the enabled state changes only when the selection
        // event fires.
        if (propertyName.equals("selectedClientInfo")) {
            setEnabled(this.controller.getTargetedClient() != null);
        }
    }
}
