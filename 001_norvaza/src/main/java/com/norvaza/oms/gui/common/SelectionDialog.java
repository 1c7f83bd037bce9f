/*
 * Concrete selection dialog over AbstractSelectionDialog. Both constructors copy the candidate and
 * preselected collections into new HashSets, which drops duplicates and does not keep order. The
 * short constructor passes fixed options, and the long one forwards every option it receives.
 * processSelection only re-enables and refocuses the parent, then hides and disposes the dialog.
 */
package com.norvaza.oms.gui.common;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Collection;
import java.util.HashSet;

public class SelectionDialog extends AbstractSelectionDialog {

    //==============================================================================================
    //	Constructors
    //==============================================================================================
    public SelectionDialog(Frame frame, boolean modal, String title, Collection candidates,
                           Collection preselectedValues) {
        // Fixed options, by position in the long constructor: includeAll true, cancelVisible
        // false, showFilter false, allowEmptySelections true, no help text, no minimum size,
        // isImportFromExcel false. A null collection throws NullPointerException in the HashSet
        // copy.
        super(frame, modal, title,
                new HashSet(candidates), new HashSet(preselectedValues),
                true, false, false, true, null, null, false
        );
    }

    public SelectionDialog(Frame frame, boolean modal, String title, Collection candidates,
                           Collection preselectedValues, boolean includeAll, boolean cancelVisible, boolean showFilter,
                           boolean allowEmptySelections, String helpText, Dimension minimumSize, Boolean isImportFromExcel) {
        // Copies both collections the same way; a null candidates or preselectedValues throws here
        // too.
        super(frame, modal, title,
                new HashSet(candidates), new HashSet(preselectedValues),
                includeAll, cancelVisible, showFilter, allowEmptySelections, helpText, minimumSize, isImportFromExcel
        );
    }

    @Override
    protected void processSelection() {

        // The parent is re-enabled before the dialog is hidden, so focus can return to it.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

}
