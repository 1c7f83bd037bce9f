/*
 * Opens a modal accounting template dialog for the template selected in the invoice template list,
 * choosing the constructor arguments by whether that template carries a Word document.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener on edit button.
 * 
 *
 */
class InvoiceDuplicateTemplateListener implements ActionListener {
    final InvoiceTemplateListPanel panel;
    
    InvoiceDuplicateTemplateListener(InvoiceTemplateListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
		// With nothing selected the click does nothing.
		if (panel.selectedTemplate != null) {
			AccountingTemplateDialog d;
			
			// A Word-backed template is passed with a null repository ID and a true final flag;
			// any other template passes its repository ID and false.
			if (panel.selectedTemplate.getWordTemplate() != null) {
				// template with a Word document
				d = new AccountingTemplateDialog(GUIUtil.getOMSParentFrame(), true, panel.owner, 
						panel.panel, panel.selectedTemplate, null, null, true);
			} else {
				// edit existing template by its repository ID
				d = new AccountingTemplateDialog(GUIUtil.getOMSParentFrame(), true, panel.owner,
						panel.panel, panel.selectedTemplate, null, 
						panel.selectedTemplate.getRepositoryID(), false);
			}
			
		    // Registered before showing because the modal setVisible call below does not return
		    // until the dialog closes.
		    d.addWindowListenerToBringDialogToFront();
			d.setVisible(true); // blocked dialog
		}
    }
}
