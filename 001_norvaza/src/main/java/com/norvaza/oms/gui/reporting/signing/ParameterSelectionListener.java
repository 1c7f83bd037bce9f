package com.norvaza.oms.gui.reporting.signing;

import com.jidesoft.swing.CheckBoxListSelectionModel;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JRParameter;

/**
 * Selection listener to handle checks and un-check signature parameters
 * 
 */
class ParameterSelectionListener implements ListSelectionListener {

    /** List of parameters */
    final List parameters;

    /** Reference to the owner so we can access its elements */
    final MultiSignatureDialog owner;

    /**
     * Constructor for listener
     *
     * @param inOwner           Dialog that owns this listener
     * @param parameters        List of parameters
     */
    ParameterSelectionListener(MultiSignatureDialog inOwner, List parameters) {
        this.owner = inOwner;
        this.parameters = parameters;
    }

    /**
     * Called when a value in the checkbox list changes.
     *
     * @param listSelectionEvent    List selection event
     */
    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {

        // Get selection model off the event
        CheckBoxListSelectionModel selectionModel = (CheckBoxListSelectionModel) listSelectionEvent.getSource();

        // An empty selection disables Sign and drops every selected parameter.
        if (selectionModel.isSelectionEmpty()) {

            // Clear selected parameters
            owner.signButton.setEnabled(false);
            owner.selectedParameters.clear();
        }
        else {
            // Enable the sign button
            owner.signButton.setEnabled(true);

            // Add/remove selected/unselected parameters from the selected parameter list
            for (int i = 0; i < this.parameters.size(); i++) {
                // Index i is matched against the parameters list, so list rows must follow that
                // order. The contains checks keep each parameter in the selection at most once.
                // Newly ticked ones are appended, so the joined description follows ticking order.
                if (selectionModel.isSelectedIndex(i)) {
                    if (!owner.selectedParameters.contains(this.parameters.get(i))) {
                        owner.selectedParameters.add((JRParameter) this.parameters.get(i));
                    }
                }
                else {
                    if (owner.selectedParameters.contains(this.parameters.get(i))) {
                        owner.selectedParameters.remove(this.parameters.get(i));
                    }
                }
            }
        }
    }
}
