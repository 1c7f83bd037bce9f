/*
 * Saves the panel's client order when fired, taking one of two paths depending on whether a
 * delivery date is set. Without one, an accounting template is chosen: by dialog when several
 * exist, automatically when only one does. The template, and possibly its default note, is applied
 * to a clone of the order, which is then saved with documents or saved plainly, depending on
 * whether the template is a Word document. With a delivery date, the order itself is saved and
 * documents are created, passing the id of each insurer covering the order.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ListSelectionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class SaveClientOrderListener implements ActionListener {

    final CreateOrUpdateClientOrderPanel panel;

    final MainWindowActions host;

    SaveClientOrderListener(CreateOrUpdateClientOrderPanel panel, MainWindowActions host) {
        this.panel = panel;
        this.host = host;
    }

    public void actionPerformed(ActionEvent evt) {
        // Runs before panel.clientOrder is read, so the order is read only after pending edits are
        // stopped.
        panel.stopPendingEdits();
        //prompt user to select a template if no delivery date has been entered
        if (panel.clientOrder.getDeliveryDate() == null) {
            AccountingTemplate selectedTemplate = null;
            // Fetched with the fixed arguments 2L, true and null. The count picks the branch:
            // several prompt the user, exactly one is used directly, and none skips saving
            // altogether.
            Collection<AccountingTemplate> result = CreateOrUpdateClientOrderPanel.settings.getAccountingTemplates(2L, true, null);
            if (result.size() > 1) {
                // The order type decides which template the selection dialog preselects.
                int defaultTemplateOrderType = 0;

                // default template type: 3 for repair, 2 for new aid, 1 otherwise
                if (panel.clientOrder.isRepairOrder()) {
                    defaultTemplateOrderType = 3;
                } else if (panel.clientOrder.isNewAidOrder()) {
                    defaultTemplateOrderType = 2;
                } else {
                    defaultTemplateOrderType = 1;
                }

                AccountingTemplate defaultTemplate = CreateOrUpdateClientOrderPanel.settings.getDefaultTemplate(2, defaultTemplateOrderType);
                ListSelectionDialog sd = new ListSelectionDialog(GUIUtil.getOMSParentFrame(), CreateOrUpdateClientOrderPanel.labels.getString("SELECT_TEMPLATE_DIALOG_TITLE"), true, result, true, defaultTemplate, true, CreateOrUpdateClientOrderPanel.labels);

                sd.addWindowListenerToBringDialogToFront();
                sd.setVisible(true);

                // Read from a static result after the modal dialog has closed. If it is null, the
                // save below is skipped.
                selectedTemplate = (AccountingTemplate) ListSelectionDialog.getResult();
            } else if (result.size() == 1) {
                selectedTemplate = (AccountingTemplate) result.toArray()[0];
            }
            if (selectedTemplate != null) {
                try {
                    // Works on a clone, so panel.clientOrder keeps its old template, which the
                    // note check below compares against.
                    ClientOrder order = (ClientOrder)panel.clientOrder.clone();
                    order.setClientInvoiceTemplate(selectedTemplate);
                    // Notes change only when the chosen template has a default note.
                    if (selectedTemplate.getDefaultNote() != null) {
                        // For a new order (id 0), the template's note is used unless the user
                        // already edited the notes in the cost allocation panel, in which case
                        // that text wins.
                        if (panel.clientOrder.getOrderId() == 0) {
                            if (!panel.costAllocationPanel.isNotesChanged()) {
                                order.setNotes(selectedTemplate.getDefaultNote());
                            } else {
                                order.setNotes(panel.costAllocationPanel.getNotesText());
                            }
                        } else if ((panel.clientOrder.getNotes() != null && panel.clientOrder.getNotes().equals(panel.clientOrder.getClientInvoiceTemplate().getDefaultNote())) || (panel.clientOrder.getNotes() == null && panel.clientOrder.getClientInvoiceTemplate().getDefaultNote() == null)) {
                            // For an existing order, notes are replaced only when they still equal
                            // the old template's default note, or when both are null, so notes the
                            // user wrote are kept.
                            order.setNotes(selectedTemplate.getDefaultNote());
                        }
                    }
                    
                    // Word-document templates go through document creation, with an empty insurer
                    // list and true where the dated branch passes panel.isNewOrder. Other
                    // templates are only saved.
                    if(selectedTemplate.isWordDocument()) { 
                    	host.saveOrderAndCreateDocuments(order, panel.client, false,  null, true, new ArrayList<Integer>(),true,false);
                    } else {
                    	host.saveOrder(order, panel.client);
                    }                    
                } catch (CloneNotSupportedException e) {
                    // A failed clone is only printed, and the order is not saved.
                    e.printStackTrace();
                }

            }


        } else {
            // Collects each covering insurer's id, cast to int. With no coverage the list stays
            // empty.
            List<Integer> insurerTemplateList = new ArrayList<Integer>();
            Collection<InsurerOrderCoverage> insurerOrderCoverage = panel.clientOrder.getInsurerCoverage();

            if (insurerOrderCoverage != null) {
                for (InsurerOrderCoverage insurerOrder : insurerOrderCoverage) {
                    insurerTemplateList.add((int) insurerOrder.getInsurerId().getId());
                }
            }
            // Saves panel.clientOrder itself, not a clone, with its current template unchanged.
            host.saveOrderAndCreateDocuments(panel.clientOrder, panel.client, false, null, panel.isNewOrder, insurerTemplateList, true, false);
        }
    }
}
