/*
 * Modal dialog for picking ICD codes from a set of candidates. The constructor gives the base
 * selection dialog set copies of the chosen and candidate codes. It then reloads the list,
 * dropping inactive candidates unless they are already chosen. On confirmation, processSelection
 * rewrites the caller's collection in place and pushes it into the attribute when one is given.
 * Finally it re-enables the owner frame and disposes the dialog.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.marketing.AttributeOrParameter;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AbstractSelectionDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Dialog for selection of ICD codes
 *
 */
public class ICDCodeSelectionDialog extends AbstractSelectionDialog {

    protected ResourceBundle bundle = OMSClient.loadLabels();

    protected Frame frame;
    protected Collection codes;
    protected AttributeOrParameter attribute;

    /**
     * Creates new form ICDCodeSelectionDialog
     */
    public ICDCodeSelectionDialog(Frame parent, boolean modal,
            String prompt, Collection codes, Collection allPossibleCodes,
            AttributeOrParameter attr, boolean isDisplayOnly) {

        // Both collections are copied into HashSets here, so duplicate codes collapse to one
        // entry.
        super(parent, modal, prompt,
                new HashSet(codes), new HashSet(allPossibleCodes),
                isDisplayOnly, false, false, true, null, null, false);

        this.frame = parent;
        this.codes = codes;
        this.attribute = attr;

        // Initialize the GUI
        buildLayout();

        /**
         * Load the list items
         */
        if (this.codes == null) {
            this.codes = new ArrayList();
        }

        // An inactive code survives only if it is already chosen. For example, an inactive code
        // already on the record stays listed, while other inactive codes are hidden.
        Set allPossibleSet = new HashSet();
        Iterator iterator = allPossibleCodes.iterator();
        while (iterator.hasNext()) { // Keep active codes and those already chosen
            ICDCode element = (ICDCode) iterator.next();
            if (element.isActive() || codes.contains(element)) {
                allPossibleSet.add(element);
            }
        }

        // Fresh set copies keep the list separate from this.codes, which processSelection later
        // clears and refills.
        loadItems(new HashSet(this.codes), new HashSet(allPossibleSet));    }

    /**
     * Build the window content
     */
    private void buildLayout() {
        // The minimum size is fixed, and pack then sizes the window around its content.
        setMinimumSize(new Dimension(550, 600));
        setModal(true);
        addWindowListener(new WindowCloseAdapter(this));
        pack();
    }

    /**
     * Close the dialog
     *
     * @param e
     */
    final void closeDialog(WindowEvent e) {
        frame.setEnabled(true);
        frame.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    private void toggleRowOnClick(MouseEvent e) {
    }

    /**
     * @see com.norvaza.oms.gui.common.AbstractSelectionDialog#applySelection()
     */
    @Override
    protected void processSelection() {

        // The caller's collection is cleared and refilled in place, so a caller holding it sees
        // the new selection.
        codes.clear();
        Iterator iterator = getSelectedItems().iterator();
        while (iterator.hasNext()) {
            codes.add(iterator.next());
        }

        /**
         * Update the attribute
         */
        if (attribute != null) {
            // Skipped when no attribute was given, but the codes are still written back to the
            // collection.
            attribute.setCollectionValue(codes);
        }

        // Close the dialog
        frame.setEnabled(true);
        frame.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

}
