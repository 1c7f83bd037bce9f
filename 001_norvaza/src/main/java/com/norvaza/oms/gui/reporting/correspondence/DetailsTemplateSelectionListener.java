/*
 * Forwards every list selection change, including ones made by code, to
 * onTemplateSelectionChanged, which updates the no-cover-page flag and then the selection.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DetailsTemplateSelectionListener implements ListSelectionListener
{
    final CorrespondenceDetailsDialog dialog;

    DetailsTemplateSelectionListener(CorrespondenceDetailsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void valueChanged(ListSelectionEvent ee)
    {
        dialog.onTemplateSelectionChanged(ee);
    }
}
