package com.norvaza.oms.gui.aop.it;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.it.product.StockAid_IT;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.returns.NewAidReturn;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.it.ItalyGUIService;
import com.norvaza.oms.gui.it.client.StockAidPriceDialog;
import com.norvaza.oms.gui.order.BillingConfirmationPanel;
import com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel;
import com.norvaza.oms.gui.returns.ReturnItemsPanel;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenuItem;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Manages the creation, storage and display of specialised 
 * documents for the Italian market.
 */

public class ItalyAspect {
    /**
    * Document service, injected through {@link #setOg}.
    */
	protected ItalyGUIService og;

	/**
    * Generates and handles a loaner agreement document after an aid is loaned.
    * @param loanedAids The aids loaned to the patient.
	* @param parentResultPanel Not used.
	*/
    public void storeLoanerAgreementAndDisplay(List<StockAid> loanedAids, ResultPanel parentResultPanel){
        // An empty loanedAids list fails at get(0) with IndexOutOfBoundsException, which the catch
        // reports through og and then rethrows. Every aid is treated as belonging to the branch,
        // client and trip of the first one.
        try{
	       long documentCategory = 100L;

	       // Create document object
	       DeliveryNote loanerAgreement = new DeliveryNote(loanedAids.get(0).getBranchId(), 0L, documentCategory, loanedAids.get(0).getClientId(), null, loanedAids, null);

	       // Fill up the parameter map
	       HashMap parameterMap = new HashMap();
	       parameterMap.put("loanerAids", loanedAids);
	       parameterMap.put("documentCategory", documentCategory);
	       parameterMap.put("sender", OMSClient.getGlobalSettings().getTrip(((StockAid)loanedAids.toArray()[0]).getTripId()));
	       parameterMap.put("trip", OMSClient.getGlobalSettings().getTrip(((StockAid)loanedAids.toArray()[0]).getTripId()));

	       // Prompt for the Loaned Aids price before saving the document
	       StockAidPriceDialog dialog = new StockAidPriceDialog(GUIUtil.getOMSParentFrame(), true, loanedAids, og);
	       dialog.addWindowListenerToBringDialogToFront();
		   dialog.setVisible(true);
	       parameterMap.put("loanerAidsPrice", StockAidPriceDialog.getAmounts());
	       parameterMap.put("loanerASLInsurer", StockAidPriceDialog.getSelectedClient());

	       // Now fill up the Loaned Aid objects
	       List<StockAid_IT> loanedAids_IT = new ArrayList<StockAid_IT>();
	       StockAid_IT loanedAid_IT;
	       for (StockAid aid : loanedAids) {
	           loanedAid_IT = new StockAid_IT();
	           loanedAid_IT.setBranchId(aid.getBranchId());
	           loanedAid_IT.setId(aid.getId());
	           // Prices are looked up by serial number, so each aid's serial must be a key in the
	           // dialog's amounts.
	           loanedAid_IT.setClientPrice((BigDecimal)StockAidPriceDialog.getAmounts().get(aid.getSerialNumber()));
	           // The ASL client ID stays unset when no client was chosen in the dialog.
	           if(StockAidPriceDialog.getSelectedClient()!=null){
	               loanedAid_IT.setAslClientId(StockAidPriceDialog.getSelectedClient().getId());
	           }
	           loanedAids_IT.add(loanedAid_IT);
	       }

	       // Load the template, then hand the document over for display
	       ReportTemplate template = new ReportTemplate();
	       template.setReportType(15);
	       // Category 100 with printOnly false is the only combination that selects the loaner
	       // agreement template. The other methods pass true, so they always get the delivery note
	       // template.
	       template.setFilename(this.getDeliveryNoteFileName(documentCategory, false));
	       template.setIsUseMultiParameterPromptingDialog(Boolean.TRUE);

	       // The ClientID uses the first aid's branch and client for the whole list. The cast to
	       // int keeps only the low 32 bits of a larger branch ID.
	       this.og.printDeliveryNoteWithStockAids(loanerAgreement, loanedAids_IT, template, parameterMap,
                    new ClientID((int)(loanedAids.get(0).getBranchId()), loanedAids.get(0).getClientId()),
                    null);
       }catch(Exception e){
           // The exception is reported through og, then rethrown so the caller still sees the
           // failure. Only unchecked exceptions reach here, which is why the method needs no
           // throws clause.
           this.og.showThrowable(e);
           throw e;
       }
    }

	/**
    * Generates and handles a delivery note document after a sale.
    * @param clientOrder The order that was confirmed by 'Proceed to Billing' 
    * OR created or updated via the 'Create/Edit order' view.
    * @param client The client that ordered the aid(s).
    * @param printOnly Not used.
    * @param parentResultPanel The calling panel.
    * @param confirmed Not used
    * @param competitorInsurers Not used
    * @param invoiceGeneration Not used
    */
    public void storeSaleDeliveryNoteAndDisplay(ClientOrder clientOrder, Client client, boolean printOnly, ResultPanel parentResultPanel, boolean confirmed, List<InsurerID> competitorInsurers, boolean invoiceGeneration){
        // Other conditions for generating documents
        if(!((clientOrder.isNewAidOrder() || clientOrder.isRepairOrder()) //new aid OR repair
        && !clientOrder.isSellingLoanedAid() //not selling loaned
        && (
                (
                        // called by BillingConfirmationPanel, unless a return was submitted
                        parentResultPanel instanceof BillingConfirmationPanel &&
                        !((BillingConfirmationPanel)parentResultPanel).isReturnSubmitted()
                )
                // called by CreateOrUpdateClientOrderPanel
                ||  (parentResultPanel instanceof CreateOrUpdateClientOrderPanel)
            )
        )
        )
            return;

        try{
            // Generate only if none is generated before
            if(((ClientOrder_IT)clientOrder).getDDTNumber() == null){
                long documentCategory = 101L;
                // Repair orders use 104, the same category as a note sent for repair or a reason-2
                // stock return.
                if(clientOrder.isRepairOrder()){
                    documentCategory = 104L;
                }

                // Create document object
                DeliveryNote deliveryNote = new DeliveryNote(client.getBranchId(), 0L, documentCategory, client.getId(), ItalyAspect.getClientAidsFromOrder(clientOrder), null, null);

                // Fill up the parameter map
                HashMap parameterMap = new HashMap();
                parameterMap.put("sender", OMSClient.getGlobalSettings().getTrip(clientOrder.getTripId()));
                parameterMap.put("documentCategory", documentCategory);
                parameterMap.put("orderItems", this.og.buildOrderItems(clientOrder.getAidOrders(), null, clientOrder.getOtherProductsServices()));
                parameterMap.put("trip", OMSClient.getGlobalSettings().getTrip(clientOrder.getTripId()));
                
                // Load the template, then hand the document over for display
                ReportTemplate template = new ReportTemplate();
                template.setReportType(18);
                template.setIsUseMultiParameterPromptingDialog(Boolean.TRUE);
                template.setFilename(this.getDeliveryNoteFileName(documentCategory, true));
                
                og.printDeliveryNote(deliveryNote, template, parameterMap, client, clientOrder);
            }
            
            
        }catch(Exception e){
            this.og.showThrowable(e);
            throw e;
        }
    }

    /**
     * Generates and displays a delivery note for a repair order created or updated
     * via the 'Create/Edit order' view.
     * @param clientOrderId the repair order.
     * @param invoiceId Not used.
     * @param printOnly The document is generated only if {@code true}.
     * @param deleteLinkedAids Not used.
     * @param parentResultPanel The calling panel.
     */
    public void storeSentForRepairDeliveryNoteAndDisplay(ClientOrderID clientOrderId, HearingAidID invoiceId, boolean printOnly, boolean deleteLinkedAids, ResultPanel parentResultPanel){
        try{
            // The ID argument must actually be a ClientOrder instance, or the cast throws. The
            // exception is then reported and rethrown.
            ClientOrder clientOrder = (ClientOrder)clientOrderId;
            // Condition for generating document
            if(clientOrder.isRepairOrder() &&
            (parentResultPanel instanceof CreateOrUpdateClientOrderPanel) && printOnly){
                long documentCategory = 104L;

                // Create document object
                RepairOrder repairOrder = (RepairOrder)clientOrder.getAidOrders().toArray()[0];
                DeliveryNote deliveryNote = new DeliveryNote(clientOrder.getClientId().getBranchId(), 0L, documentCategory, clientOrder.getClientId().getId(), ItalyAspect.getClientAidsFromOrder(clientOrder), null, null);

                // Fill up the parameter map
                HashMap parameterMap = new HashMap();
                parameterMap.put("sender", OMSClient.getGlobalSettings().getTrip(clientOrder.getTripId()));
                parameterMap.put("receiver", OMSClient.getGlobalSettings().getManufacturer(repairOrder.getManufacturerID().getId()));
                parameterMap.put("documentCategory", documentCategory);
                parameterMap.put("orderItems", this.og.buildOrderItems(clientOrder.getAidOrders(), null, clientOrder.getOtherProductsServices()));
                parameterMap.put("trip", OMSClient.getGlobalSettings().getTrip(clientOrder.getTripId()));

                // Load the template, then hand the document over for display
                ReportTemplate template = new ReportTemplate();
                template.setReportType(18);
                template.setIsUseMultiParameterPromptingDialog(Boolean.TRUE);
                template.setFilename(this.getDeliveryNoteFileName(documentCategory, true));

                og.printDeliveryNote(deliveryNote, template, parameterMap, clientOrder.getClientId(), null);
            }
        }catch(Exception e){
            this.og.showThrowable(e);
            throw e;
        }
    }
    
    /**
     * Generates and displays a delivery note for returned stock aids, addressed to the
     * manufacturer of the first aid, for reasons 6 and 2 only.
     * @param aidsToProcess The returned stock aids.
     * @param reason the reason ID
     * @param annotation Not used.
     * @param parentResultPanel Not used.
     */
    public void storeStockAidReturnedDeliveryNoteAndDisplay(List<StockAid> aidsToProcess, int reason, String annotation, ResultCallback parentResultPanel){
        // Any other reason produces no document. Reason 2 maps to 104 and reason 6 maps to 105,
        // the categories also used for repairs and client returns.
        if(reason == 6 || reason == 2){
            try{
                long documentCategory = 105L;
                if(reason == 2){
                    documentCategory = 104L;
                }

                // Create document object
                DeliveryNote deliveryNote = new DeliveryNote(aidsToProcess.get(0).getBranchId(), 0L, documentCategory, null, null, aidsToProcess, null);

                // Fill up the parameter map
                HashMap parameterMap = new HashMap();
                parameterMap.put("sender", OMSClient.getGlobalSettings().getTrip(((StockAid)aidsToProcess.toArray()[0]).getTripId()));
                // The receiver is the manufacturer of the first aid's model, so every aid in the
                // list is addressed to that one manufacturer.
                parameterMap.put("receiver", OMSClient.getGlobalSettings().getManufacturer(OMSClient.getGlobalSettings().getModel(((StockAid)aidsToProcess.toArray()[0]).getModelID().getModelId()).getManufacturerId()));
                parameterMap.put("documentCategory", documentCategory);
                // Stock movements print without prices. Client-facing notes leave showPrices out
                // of the map.
                parameterMap.put("showPrices", false);
                parameterMap.put("orderItems", this.og.buildOrderItems(null, aidsToProcess, null));
                parameterMap.put("trip", OMSClient.getGlobalSettings().getTrip(((StockAid)aidsToProcess.toArray()[0]).getTripId()));

                // Load the template, then hand the document over for display
                ReportTemplate template = new ReportTemplate();
                template.setReportType(18);
                template.setIsUseMultiParameterPromptingDialog(Boolean.TRUE);
                template.setFilename(this.getDeliveryNoteFileName(documentCategory, true));

                og.printDeliveryNote(deliveryNote, template, parameterMap, null, null);
            }catch(Exception e){
                this.og.showThrowable(e);
                throw e;
            }
        }
    }

    /**
     * Generates the return delivery note after the credit memos are shown from the
     * return items panel, unless the aids go back to stock.
     * @param clientOrder The return order.
     * @param clientPrefs The client returning the aids.
     * @param parentResultPanel The calling panel.
     * @param isEditingOpenCreditMemo Not used.
     */
    public void afterShowCreditMemos(ReturnOrder clientOrder, Client clientPrefs, ResultPanel parentResultPanel, boolean isEditingOpenCreditMemo){
        // Conditions to check if the action is ok from which point
        if((parentResultPanel instanceof ReturnItemsPanel) && //return items panel
            !clientOrder.isReturningToStock() && !clientOrder.isReturnedToStock() //not back to stock
                )
        storeReturnDeliveryNoteAndDisplay(clientOrder, clientPrefs, parentResultPanel);
    }

    /**
     * Generates the return delivery note before a refund to a client for a return order
     * is issued from the return items panel, then proceeds.
     * @param thisJoinPoint The intercepted call.
     * @param creditReceiver The client receiving the refund
     * @param currentTransaction The order from which this refund is issued.
     * @param payment Not used.
     * @param printOnly Not used.
     * @param viewNotifierCallback Not used.
     * @param FinancingRefund Not used.
     * @param parentResultPanel The calling panel.
     */
    public void beforeIssueRefund(ProceedingJoinPoint thisJoinPoint, CreditReceiver creditReceiver, ARTransaction currentTransaction, ClientPayment payment, boolean printOnly,
                                    PropertyChangeListener viewNotifierCallback, FinancingRefund FinancingRefund, ResultCallback parentResultPanel) throws Throwable{
        // Type 0 is the client, so refunds credited to other receiver types never produce a return
        // note.
        if((currentTransaction instanceof ReturnOrder) && //credited from a client order
                (creditReceiver.getType() == 0) //credited the client
          )
            try{
                if(!((ReturnOrder)currentTransaction).isReturningToStock() && parentResultPanel instanceof ReturnItemsPanel)
                    storeReturnDeliveryNoteAndDisplay((ReturnOrder)currentTransaction, (Client)creditReceiver, null);
            }catch(Exception e){
                // A failure here is only printed and not rethrown, so producing the document can
                // never block the refund.
                e.printStackTrace();
            }

        // The intercepted refund always runs, whether or not a note was produced. It runs after
        // the note so the document exists first.
        thisJoinPoint.proceed();
    }

    /**
     * Generates the return memos of a certain {@link ReturnOrder} and displays it. 
     * @param clientOrder The aids to return.
     * @param clientPrefs The client returning the aids.
     * @param parentResultPanel Not used.
     */
    public void storeReturnDeliveryNoteAndDisplay(ReturnOrder clientOrder, Client clientPrefs, ResultPanel parentResultPanel){
        // Conditions for generating document
        if(clientOrder.getReturnedAids() == null || clientOrder.getReturnedAids().isEmpty())
            return;
        
        // Null or empty returned aids have already returned without a document.
        try{
            long documentCategory = 105L;

            // Create document object
            DeliveryNote deliveryNote = new DeliveryNote(clientPrefs.getBranchId(), 0L, documentCategory, clientPrefs.getId(), getClientAidsFromOrder(clientOrder), null, null);

            // Fill up the parameter map
            HashMap parameterMap = new HashMap();
            parameterMap.put("sender", OMSClient.getGlobalSettings().getTrip(clientOrder.getTripId()));
            parameterMap.put("documentCategory", documentCategory);
            parameterMap.put("orderItems", this.og.buildOrderItems(clientOrder.getReturnedAids(), (List<StockAid>)null, null));
            parameterMap.put("trip", OMSClient.getGlobalSettings().getTrip(clientOrder.getTripId()));

            // Load the template, then hand the document over for display
            ReportTemplate template = new ReportTemplate();
            template.setReportType(18);
            template.setIsUseMultiParameterPromptingDialog(Boolean.TRUE);
            template.setFilename(this.getDeliveryNoteFileName(documentCategory, true));

            og.printDeliveryNote(deliveryNote, template, parameterMap, clientPrefs, null);
        }catch(Exception e){
            this.og.showThrowable(e);
            throw e;
        }
    }

    /**
     * Generates and displays a delivery note for stock aids transferred to another trip.
     * @param stockAidsToTransfer The aids being transferred.
     * @param tripID Destination trip ID.
     * @param outgoingTripID Sending trip ID; if 0, the trip of the first aid is used.
     * @param toTangibleBranch Not used.
     * @param parentResultPanel Not used.
     */
    public void storeInternalTransferAndDisplay(List<StockAid> stockAidsToTransfer, long tripID, long outgoingTripID, String toTangibleBranch, ResultCallback parentResultPanel){
        try{
            long documentCategory = 102L;
            // The third character of the destination trip's description picks the category: 'D'
            // gives 103, anything else 102. A description shorter than three characters throws
            // StringIndexOutOfBoundsException, which is reported and rethrown.
            if(OMSClient.getGlobalSettings().getTrip(tripID).getDescription().charAt(2) == 'D'){
                documentCategory = 103L;
            }
            
            // Create document object
            DeliveryNote deliveryNote = new DeliveryNote(stockAidsToTransfer.get(0).getBranchId(), 0L, documentCategory, null, null, stockAidsToTransfer, null);

            // 0 means no sending trip was given, so the first aid's trip is used as sender and
            // trip.
            if(outgoingTripID == 0L)
                outgoingTripID = stockAidsToTransfer.get(0).getTripId();

            // Fill up the parameter map
            HashMap parameterMap = new HashMap();
            parameterMap.put("sender", OMSClient.getGlobalSettings().getTrip(outgoingTripID));
            parameterMap.put("receiver", OMSClient.getGlobalSettings().getTrip(tripID));
            parameterMap.put("documentCategory", documentCategory);
            parameterMap.put("showPrices", false);
            parameterMap.put("orderItems", this.og.buildOrderItems(null, stockAidsToTransfer, null));
            parameterMap.put("trip", OMSClient.getGlobalSettings().getTrip(outgoingTripID));

            // Load the template, then hand the document over for display
            ReportTemplate template = new ReportTemplate();
            template.setReportType(18);
            template.setIsUseMultiParameterPromptingDialog(Boolean.TRUE);
            template.setFilename(this.getDeliveryNoteFileName(documentCategory, true));

            og.printDeliveryNote(deliveryNote, template, parameterMap, null, null);
        }catch(Exception e){
            this.og.showThrowable(e);
            throw e;
        }
    }

    /**
     * Adds the 'Tracking Documents' menu item.
     */
    public void addTrackingDocumentsMenuItem(String toTripId, String toTripDescription, Boolean isActive, boolean isSenderToShow, String clinicID, String ASLClientNumber, String stockAidSerialNumber, String boxNumber){
        // None of the parameters are used. Each call builds a new item and listener and leaves
        // duplicates to addMenuItemIfAbsent.
        JMenuItem trackingDocuments = new JMenuItem(OMSClient.loadLabels().getString("TRACKING_DOCUMENTS_LABEL"));
        trackingDocuments.addActionListener(new ItalyAspectActionListener(this));
        og.getOMSClient().addMenuItemIfAbsent(trackingDocuments, 5);
    }

    /*
     * Injection methods
     */
    public void setOg(ItalyGUIService og){
        this.og = og;
    }
    
    /*
     * Aid methods
     */
    /**
     * Get the template jasper filename for a type of document
     * @param documentCategory the category of the document.
     * @param printOnly if {@code false}, category 100 uses the loaner agreement template.
     * @return the template resource path
     */
    public static String getDeliveryNoteFileName(long documentCategory, boolean printOnly){
        // For example, (100, false) gives loanerAgreement_IT, while (100, true) and every other
        // category give deliveryNote_IT.
        return documentCategory == 100L &&
                !printOnly?"com/norvaza/oms/reporting/jasper/reports/loanerAgreement_IT.jasper" : "com/norvaza/oms/reporting/jasper/reports/deliveryNote_IT.jasper";
    }

    /**
     * Get the collection of ClientAid objects from a certain order.
     * @param tangiblesOrder Order from where the ClientAids are to be retrieved.
     * @return List of the ClientAids associated to each item in the `tangiblesOrder` parameter
     */
    public static List<ClientAid> getClientAidsFromOrder(Object tangiblesOrder){
        List<ClientAid> clientAids = new ArrayList<ClientAid>();
        // Null or any other type yields an empty list. Each ClientAid carries only its ID.
        if(tangiblesOrder instanceof ClientOrder){
            for(Object orderedItem : ((ClientOrder)tangiblesOrder).getAidOrders()){
               // Aid orders with no client aid are skipped.
               if(((AidOrder)orderedItem).getClientAidId() != null){
                    ClientAid clientAid = new ClientAid();
                    clientAid.setId(((AidOrder)orderedItem).getClientAidId().getId());
                    clientAids.add(clientAid);
                }
            }
        }else if(tangiblesOrder instanceof ReturnOrder){
            // Every returned item must be a NewAidReturn with a non-null client aid ID, since
            // nothing is skipped here.
            for(Object returnedItem : ((ReturnOrder)tangiblesOrder).getReturnedAids()){
                ClientAid clientAid = new ClientAid();
                clientAid.setId(((NewAidReturn)returnedItem).getClientAidId().getId());
                clientAids.add(clientAid);
            }
        }
        return clientAids;
    }
}
