/*
 * Turns a clicked link in the sync error details into an action. The link description is read as
 * "code,accountingId". Certain error messages on the panel's selected item send the reference to
 * the lookup service to be resolved. Every other case maps the code to a transaction status and
 * opens that record through the panel. If anything in that path throws, the link's URL is opened
 * in a browser instead, and a second failure is logged.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Holds the owning panel so it can read the selected item and reach the panel's lookup service and
 * display method.
 */
class ErrorHyperlinkListener implements HyperlinkListener {
	final GenericAccountingSyncProcessingPanel panel;

        ErrorHyperlinkListener(GenericAccountingSyncProcessingPanel p)
        {
 panel = p;
        }

        @Override
        public void hyperlinkUpdate(HyperlinkEvent e)
        {
            try
            {
                // Only ACTIVATED (clicked) events act; ENTERED and EXITED hover events are
                // ignored.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    String descriptionValue = e.getDescription();
                    // A description without a comma has no values[1], and a non-numeric first part
                    // makes parseInt throw. Both go to the catch block, which opens the URL
                    // instead.
                    String[] values = descriptionValue.split(",");
                    int errorType = Integer.parseInt(values[0]);
                    String accountingId = values[1].trim();
                    Integer transactionStatus = null;
                    // Stays false unless a switch case sets it. It is passed as the third argument
                    // to showInAccountingSystem.
                    Boolean isTransactionType = false;                    
                    
                    // Because && binds tighter than ||, the errorType < 14 test covers only the
                    // first group (record does not exist, or invalid reference mentioning
                    // Account). The item-reference, object ID, element id and Object Not Found
                    // messages match for any code.
                    if ( errorType < 14 &&
                         (panel.selectedItem.getErrorMessage().contains("The specified record does not exist in the list") ||
                          (panel.selectedItem.getErrorMessage().contains("There is an invalid reference to QuickBooks") &&
                           panel.selectedItem.getErrorMessage().contains("Account")))
                        || panel.selectedItem.getErrorMessage().contains("There is an invalid reference to QuickBooks Item")
                        || panel.selectedItem.getErrorMessage().contains("The given object ID") && panel.selectedItem.getErrorMessage().contains("is invalid")
                        || panel.selectedItem.getErrorMessage().contains("element id") && panel.selectedItem.getErrorMessage().contains("not found")
                        || panel.selectedItem.getErrorMessage().contains("Object Not Found :") )
                    {
                        boolean isItemNotFound = false;
                        // This is true for the invalid item reference message, or for an invalid
                        // reference that mentions Account. It is false for the record-missing,
                        // object ID, element id and Object Not Found messages.
                        if (panel.selectedItem.getErrorMessage().contains("There is an invalid reference to QuickBooks Item") ||
                            (panel.selectedItem.getErrorMessage().contains("There is an invalid reference to QuickBooks") &&
                             panel.selectedItem.getErrorMessage().contains("Account")) )
                        {
                            isItemNotFound = true;
                        }
                        
                        GenericAccountingSyncProcessingPanel.syncLookupService.resolveMissingReference(Integer.valueOf(errorType), accountingId, isItemNotFound);
                    }
                    else
                    {
                      // Map the validation error code to the transaction type to display.
                      switch (errorType)
                      {
                        // Codes that no case lists (for example 29, 30, 34, 37 and above, or
                        // negatives) fall to default. That leaves the status null and the flag
                        // false. Example: "5,ABC" gives showInAccountingSystem("ABC", 2, false).
                        case 0:
                        case 1:
                        case 2:
                          transactionStatus = 1;
                          break;
                        case 3:
                          transactionStatus = 3;
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                          transactionStatus = 2;
                          break;
                        case 12:
                        case 13:
                          transactionStatus = 0;
                          break;
                        case 14:
                        case 19:
                        case 22:
                            transactionStatus = 0;
                            isTransactionType = true;
                            break;
                        case 15:
                        case 16:
                        case 18:
                        case 20:
                        case 23:
                        case 35:
                        case 36:
                            transactionStatus = 5;
                            isTransactionType = true;
                            break;
                        case 17:
                        case 21:
                        case 24:
                            transactionStatus = 8;
                            isTransactionType = true;
                            break;
                        case 25:
                          transactionStatus = 3;
                          isTransactionType = true;
                          break;
                        case 26:
                        case 27:
                        case 28:
                          transactionStatus = 2;
                          isTransactionType = true;
                          break;
                        case 31:
                            transactionStatus = 7;
                            isTransactionType = true;
                            break;
                        case 32:
                        case 33:
                            transactionStatus = 9;
                            isTransactionType = true;
                            break;
                        default:
                            break;
                      }

                    // Reached only in the else branch. The lookup path above never opens the
                    // record directly.
                    panel.showInAccountingSystem(accountingId, transactionStatus, isTransactionType);
                    }
                }
            }
            catch (Exception ex)
            {
                try
                {
                    // Fallback for any exception in the handling above, including parse failures
                    // and a null selected item.
                    GUIUtil.openURLInBrowser(e.getURL().toString());
                }
                catch (Exception ex2)
                {
                	// The original failure is attached to the browser failure, so the log keeps
                	// both causes.
                	ex2.addSuppressed(ex);
                	OMSClient.logErrorWithCause("Unable to format hyperlink text for " + e.getDescription(), ex2);
                }                
            }
        }
    }
