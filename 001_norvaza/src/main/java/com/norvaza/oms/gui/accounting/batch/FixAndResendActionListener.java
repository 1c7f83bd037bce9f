/*
 * Retries the panel's selected sync item in a batch of one. If its error message reports an
 * over-long name or address field, or too few address lines, and its payload is a customer add,
 * customer modify or invoice add request, an export dialog on that payload opens first. The retry
 * then runs only if the dialog was not cancelled. Any other error, or any other payload type, is
 * retried at once.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.quickbooks.messages.request.CustomerAddRq;
import com.norvaza.oms.quickbooks.messages.request.CustomerModRq;
import com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage;
import com.norvaza.oms.quickbooks.messages.request.InvoiceAddRq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

class FixAndResendActionListener implements ActionListener {
		final GenericAccountingSyncProcessingPanel panel;

        FixAndResendActionListener(GenericAccountingSyncProcessingPanel p)
        {
 panel = p;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            List<GenericAccountingSynchronizationItem> toRetry = new ArrayList<GenericAccountingSynchronizationItem>();
            boolean runProcess = true;
            
            // A null error message skips the dialog and goes straight to the retry.
            if (panel.selectedItem.getErrorMessage() != null &&
                 ((panel.selectedItem.getErrorMessage().contains("in the field \"Addr") &&
                    panel.selectedItem.getErrorMessage().contains("is too long")) ||
                 panel.selectedItem.getErrorMessage().contains("in the field \"Name\" is too long") ||
                 panel.selectedItem.getErrorMessage().contains("in the field \"FirstName\" is too long") ||
                 panel.selectedItem.getErrorMessage().contains("in the field \"LastName\" is too long") ||
                 panel.selectedItem.getErrorMessage().contains("There is not enough address lines to compose the address")) )
            {
                AccountingSynchronizationMessage syncMessage = null;
                // A transaction wraps its message. Any other selected item is cast to a message
                // directly, so an item of neither type throws ClassCastException here.
                if (panel.selectedItem instanceof AccountingSynchronizationTransaction)
                {
                    syncMessage = ((AccountingSynchronizationTransaction)panel.selectedItem).getAccountingSynchronizationMessage();
                }
                else
                {
                    syncMessage = (AccountingSynchronizationMessage)panel.selectedItem;
                }

                GenericRequestMessage payload = syncMessage.getMessagePayload();
                // Other payload types leave runProcess true, so they are resent unchanged.
                if (payload instanceof CustomerAddRq || payload instanceof CustomerModRq || payload instanceof InvoiceAddRq)
                {
                    QuickBooksExportDialog qbSOAPExportDialog = new QuickBooksExportDialog(payload, GUIUtil.getOMSParentFrame(), true);
                    qbSOAPExportDialog.addWindowListenerToBringDialogToFront();
                    qbSOAPExportDialog.setVisible(true);
                    
                    // Update the sync message on the transaction.
                    if (panel.selectedItem instanceof AccountingSynchronizationTransaction)
                    {
                        ((AccountingSynchronizationTransaction)panel.selectedItem).setAccountingSynchronizationMessage(syncMessage);
                    }
                    
                    // The dialog was just constructed, so the null test always passes. The result
                    // comes down to the dialog's cancelled state.
                    runProcess = (qbSOAPExportDialog != null && !qbSOAPExportDialog.isCancelled() ? true : false);
                }
            }

            if (runProcess)
            {
                toRetry.add(panel.selectedItem);
                // Passes a one-item list and the value 0 to the panel's processing run.
                panel.runProcessing(toRetry, Integer.valueOf(0));
            }
        }
    }
