package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.gui.common.GUIUtil;

/**
 * Duplicate menu item of the email campaign template list: opens the template dialog on a copy of
 * the selected template. The saved copy comes back to the panel's handleSuccess.
 */
class DuplicateTemplateListener implements ActionListener {

    final EmailCampaignsTemplateListPanel panel;

    DuplicateTemplateListener(EmailCampaignsTemplateListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selected row is read through the sorter, as the panel does for its own selection.
        final EmailTemplate template = (EmailTemplate) panel.itemModel.getItemAt(
                panel.table.convertRowIndexToModel(panel.table.getSelectedRow()));
        final EmailTemplateDialog dialog = new EmailTemplateDialog(GUIUtil.getOMSParentFrame(),
                true, panel.owner, panel, template, true);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }
}
