/*
 * Routes a Cancel button click to the InsurerCoverageDialog it was built with, whose cancel method
 * closes it without saving.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerCoverageCancelListener implements ActionListener
{
    private final InsurerCoverageDialog dialog;

    InsurerCoverageCancelListener(InsurerCoverageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.cancel(e);
    }
}
