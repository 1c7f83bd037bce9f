/*
 * Confirms delivery of the order on a billing confirmation panel. A click first may block delivery
 * while non-stock aids are unbilled, and may fill in a default referral source. It then requires
 * one of several insurer conditions, or a YES on the no-insurer-costs prompt, before going on. If
 * the order has changed, it collects serial and warranty details for each ALD, records the
 * delivering user, applies the service plan to hearing-aid orders unless an excluded insurer is
 * present, and then either processes a return or saves. If the order is unchanged, it goes back to
 * the client's aids or to the previous order.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.swing.JOptionPane;

class ReturnOrderConfirmListener
    implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            // The unbilled-aid check runs only when three things hold: an accounting system
            // exists, the order is a new aid order and input field 23 has required status 2.
            if(OMSClient.getGlobalSettings().hasAccountingSystem() && panel.order.isNewAidOrder() && BillingConfirmationPanel.settings.getInputField(23L).getRequiredStatus() == 2L)
            {
                Date receivedAfter = null;
                // A blank setting leaves receivedAfter null, and the check below then blocks on
                // every unbilled non-stock aid, whatever its received date.
                String receivedAfterText = BillingConfirmationPanel.settings.getTrackInventoryReceivedAfterDate();
                String receivedAfterKey = null;
                if(!receivedAfterText.trim().equals(""))
                    try
                    {
                        receivedAfter = (new SimpleDateFormat(BillingConfirmationPanel.labels.getString("TRACK_INVENTORY_RECEIVED_AFTER_DATE_FORMAT"))).parse(receivedAfterText);
                        // Builds a yyyyMMdd key from the Date fields, where getYear counts years
                        // since 1900 and getMonth starts at zero. For example, 5 March 2021 gives
                        // "2021" + "03" + "05", which is 20210305. Month indexes 9 to 11 become 10
                        // to 12, which need no padding.
                        receivedAfterKey = String.valueOf(receivedAfter.getYear() + 1900) + (receivedAfter.getMonth() >= 9 ? String.valueOf(receivedAfter.getMonth() + 1) : new StringBuilder("0").append(String.valueOf(receivedAfter.getMonth() + 1)).toString()) + (receivedAfter.getDate() >= 10 ? String.valueOf(receivedAfter.getDate()) : new StringBuilder("0").append(String.valueOf(receivedAfter.getDate())).toString());
                    }
                    catch(ParseException parseException)
                    {
                        // On a parse failure receivedAfter stays null, so the check below acts as
                        // if no tracking date were set.
                        System.out.println("Unable to parse date");
                    }
                // The per-aid check also requires that delivery without a bill is not allowed and
                // that input field 13 has required status 2.
                if(!OMSClient.isInventoryDeliveryWithoutBill() && BillingConfirmationPanel.settings.getInputField(13L).getRequiredStatus() == 2L && panel.order.isNewAidOrder())
                {
                    for(Iterator iterator = panel.order.getAidOrders().iterator(); iterator.hasNext();)
                    {
                        NewAidOrder aidOrder = (NewAidOrder)iterator.next();
                        Date receivedDate = aidOrder.getReceivedDate();
                        // Uses the same key format as receivedAfterKey, so comparing the parsed
                        // integers compares calendar dates. For example, 20210410 is greater than
                        // 20210305, so an aid received on 10 April 2021 counts as received after a
                        // tracking date of 5 March 2021.
                        String receivedKey = String.valueOf(receivedDate.getYear() + 1900) + (receivedDate.getMonth() >= 9 ? String.valueOf(receivedDate.getMonth() + 1) : new StringBuilder("0").append(String.valueOf(receivedDate.getMonth() + 1)).toString()) + (receivedDate.getDate() >= 10 ? String.valueOf(receivedDate.getDate()) : new StringBuilder("0").append(String.valueOf(receivedDate.getDate())).toString());
                        // Unbilled non-stock aids (received after the tracking date, if one is set) block delivery
                        if(aidOrder.getStockAidId() <= 0L && (receivedAfter != null && Integer.parseInt(receivedKey) > Integer.parseInt(receivedAfterKey) && aidOrder.getBillId() == null || receivedAfter == null && aidOrder.getBillId() == null))
                        {
                            String message = BillingConfirmationPanel.labels.getString("UNBILLED_STOCK_AID_MESSAGE");
                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, BillingConfirmationPanel.labels.getString("DELIVER_CLIENT_AIDS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                            // Returns at the first blocking aid, after one message, so nothing
                            // later in the click runs.
                            return;
                        }
                    }

                }
            }
            // Runs when referral information is not required on the invoice and the order has
            // neither a referrer type nor a referral source.
            if(!OMSClient.getGeneralSettingFlag("REFERRAL_SOURCE_INFORMATION_REQUIRED_ON_INVOICE", true) && panel.order.getReferrerTypeId() == null && panel.order.getReferralSourceId() == null)
            {
				// Looks up the source of type 9 whose name matches the REFERRER_TYPE_9 label, and
				// leaves the order unchanged when there is no match.
				ReferralSource rs = BillingConfirmationPanel.settings.getReferralSourceByTypeIdAndSourceName(9, BillingConfirmationPanel.labels.getString("REFERRER_TYPE_9"));
				if(rs != null) {
					panel.order.setReferrerTypeId(rs.getReferrerTypeId());
					panel.order.setReferralSourceId(rs.getSourceId());
				}
            }
            // Any one condition lets the order proceed. The insurer dialog is shown only when all
            // earlier checks fail, and only YES_OPTION continues. Otherwise the click does nothing.
            if(BillingConfirmationPanel.settings.getInputField(19L).getRequiredStatus() == 0L || panel.client.getInsurancePolicies().size() == 0 || panel.order.calculateTotalInsurerCoverage().compareTo(BigDecimal.ZERO) > 0 || panel.order.isRepairOrder() || BillingConfirmationPanel.settings.getInputField(19L).getRequiredStatus() == 2L && GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), BillingConfirmationPanel.labels.getString("NO_COSTS_ALLOCATED_TO_INSURER_INFO_MESSAGE"), BillingConfirmationPanel.labels.getString("NO_COSTS_ALLOCATED_TO_INSURER_INFO_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                if(panel.orderChanged)
                {
                    // Serial details are gathered only when the order has a delivery date and ALDs
                    // taken from its saleables.
                    if(panel.order.getDeliveryDate() != null && panel.order.getClientALDsFromSaleables() != null)
                    {
                        // The list is kept on the panel and set back on the order after the loop,
                        // carrying the serial, notes and expiry written into each ALD.
                        panel.clientAlds = panel.order.getClientALDsFromSaleables();
                        for(Iterator iterator = panel.clientAlds.iterator(); iterator.hasNext();)
                        {
                            ClientALD clientAld = (ClientALD)iterator.next();
                            // With the serial prompt setting off, no dialog is shown and every ALD
                            // keeps its current values.
                            if(!OMSClient.isAldSerialNumberPrompt())
                                continue;
                            SerialWarrantyDialog serialWarrantyDialog = new SerialWarrantyDialog(GUIUtil.getOMSParentFrame(), true, panel.controller, BillingConfirmationPanel.settings.getAccessory(clientAld.getAccessoryId()).getName());
                            serialWarrantyDialog.addWindowListenerToBringDialogToFront();
                            serialWarrantyDialog.setVisible(true);
                            // The results come from SerialWarrantyDialog's static getters rather
                            // than from the dialog instance, and are read right after
                            // setVisible(true) returns.
                            clientAld.setSerialNumber(SerialWarrantyDialog.getSerialNumber());
                            clientAld.setNotes(SerialWarrantyDialog.getNotes());
                            clientAld.setWarrantyExpiryDate(SerialWarrantyDialog.getExpiryDate());
                        }
    
                        panel.order.setClientALDs(panel.clientAlds);
                    }
                    // Marks every aid order as delivered by the current user, and leaves the
                    // delivered-by ids as they are when there is no user.
                    if(panel.user != null && panel.order.isNewAidOrder())
                    {
                        NewAidOrder aidOrder;
                        for(Iterator iterator = panel.order.getAidOrders().iterator(); iterator.hasNext(); aidOrder.setDeliveredById(panel.user.getUserId()))
                            aidOrder = (NewAidOrder)iterator.next();
                    }
                    if(panel.order.isNewAidOrder())
                    {
                        boolean hasHearingAid = false;
                        AidOrder aidOrder;
                        // The loop stops at the first hearing-aid model: the update clause sets
                        // the flag after each next(), and the loop condition checks it before the
                        // next step.
                        for(Iterator iterator = panel.order.getAidOrders().iterator(); iterator.hasNext() && !hasHearingAid; hasHearingAid = BillingConfirmationPanel.settings.getModel(aidOrder.getModelId().getModelId()).getIsHearingAid())
                            aidOrder = (AidOrder)iterator.next();
    
                        if(hasHearingAid)
                        {
                            // The excluded list is a comma-separated string of insurer ids. For
                            // example, "12, 40" excludes insurers 12 and 40, but only those whose
                            // insurer type is 1.
                            String excludedInsurers = OMSClient.getInsurersExcludedFromServicePlan();
                            List insurers = panel.order.getInsurers();
                            // With no excluded list or no insurers on the order, the else branch
                            // applies the service plan directly.
                            if(excludedInsurers != null && excludedInsurers.length() != 0 && insurers != null && !insurers.isEmpty())
                                try
                                {
                                    String excludedIds[] = excludedInsurers.split(",");
                                    boolean excluded = false;
                                    Iterator insurerIterator = insurers.iterator();
                                    // Scanning stops at the first excluded insurer, and one match
                                    // is enough to skip the service plan.
                                    while(insurerIterator.hasNext() && !excluded) 
                                    {
                                        InsurerID insurerId = (InsurerID)insurerIterator.next();
                                        for(int i = 0; i < excludedIds.length; i++)
                                            if(insurerId.getInsurerType() == 1 && insurerId.getId() == Long.parseLong(excludedIds[i].trim()))
                                                excluded = true;
    
                                    }
    
                                    if(!excluded)
                                        panel.applyServicePlan();
                                }
                                catch(Exception exception)
                                {
                                    // A non-numeric id throws before applyServicePlan is reached,
                                    // so the plan is not applied. The trace is printed and the
                                    // click goes on to the save step.
                                    exception.printStackTrace();
                                }
                            else
                                panel.applyServicePlan();
                        }
                    }
                    // Given a return order, the controller processes it with the deliverNow flag.
                    // Otherwise the order is saved, and the print button is enabled when saveOrder
                    // returns false.
                    if(returnOrder != null)
                        panel.controller.processReturnOrder(returnOrder, deliverNow, panel.order, panel.client, parentPanel);
                    else
                    if(!panel.saveOrder(panel.order, panel.client, parentPanel, panel.parentPanel, false))
                        panel.costAllocationPanel.enablePrintButton();
                } else
                if(panel.previousOrder == null)
                    panel.controller.showClientAids(new ClientID(panel.client.getBranchId(), panel.client.getId()), panel.aid, panel.aidTransition, panel.aidDescription, false, panel.user, false, null, parentPanel);
                else
                    panel.controller.showOrder(panel.previousOrder, false, null, parentPanel);
        }

        /**
         * May be null, and in that case a changed order is saved instead of being processed as a
         * return.
         */
        final ReturnOrder returnOrder;
        final boolean deliverNow;
        final BillingConfirmationPanel parentPanel;
        final BillingConfirmationPanel panel;

        /**
         * panel supplies the order, client, user and controller, while parentPanel is only passed
         * on to the controller calls and to saveOrder.
         */
        ReturnOrderConfirmListener(BillingConfirmationPanel panel, ReturnOrder returnOrder, boolean deliverNow, BillingConfirmationPanel parentPanel)
        {
            this.panel = panel;
            this.returnOrder = returnOrder;
            this.deliverNow = deliverNow;
            this.parentPanel = parentPanel;
        }
    }
