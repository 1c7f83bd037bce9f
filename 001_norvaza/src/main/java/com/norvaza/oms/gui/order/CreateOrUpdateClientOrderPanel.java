package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Panel that displays controls that allow properties of a client order to be
 * viewed/edited.  This panel is shown as a "tab" when creating or updating 
 * a client order.
 ***/
public class CreateOrUpdateClientOrderPanel extends ResultPanel {

  
    /**
     * Tab positions used when choosing which tab is shown first.
     */
    protected static final int FIRST_TAB_INDEX = 0;
    protected static final int SECOND_TAB_INDEX = 1;
    protected int tabIndex = FIRST_TAB_INDEX;
    
    //reference to the main gui controller
    protected MainWindowActions guiController;
    //client of this order
    protected Client client;
    //client order being displayed/created in this panel
    protected ClientOrder clientOrder;
    //boolean flag indicating whether create order is for repair only
    protected boolean repairMode;
    //flag indicating whether this is for a new aid order
    protected boolean newOrderMode;
    //list of ClientALD instances related to this order
    protected List<ClientALD> clientALDs;
    //panel for entering data for new aids within the order
    protected NewAidOrderDetailsPanel newAidOrderDetailsPanel;
    //panel for entering orderable item details
    protected OrderableItemOrderDetailsPanel orderableItemDetailsPanel;
    //panel for entering order items information
    protected OrderItemsPanel orderItemsPanel;
    //panel for entering order cost allocation information
    protected OrderCostAllocationPanel costAllocationPanel;
    //panel for entering repair details
    protected RepairDetailsPanel repairDetailsPanel;
    //panel that contains this one
    protected ResultPanel callerPanel;
    
    //flag indicating whether this a new order
    protected boolean isNewOrder;
    //id of the selected insurer, if any
    protected InsurerID insurerId;

    //main tabbed pane
    JTabbedPane tabbedPane;


    /**
     * Constructs an instance of CreateOrUpdateClientOrderPanel.
     *
     * @param _guiController    Controller for the main GUI.
     * @param _client           Associated Client.
     * @param _order            Associated order.  Null if a new order is being
     *          displayed, instance otherwise.
     * @param _newOrderMode     Boolean flag indicating whether this is for new
     *      orders.
     * @param _repairMode       Boolean flag indicating whether this is for the
     *      repair of one or more existing order.
     * @param _insurerId        Insurer ID of existing order.  If new, then null.
     * @param _viewOnly         Boolean flag indicating whether the panel should
     *          be displayed in a view only mode.
     * @param _manufacturerIDs  List passed on to the cost allocation panel.
     * @param _callerPanel      Panel which spawned this panel.
    ***/
    public CreateOrUpdateClientOrderPanel(MainWindowActions _guiController,
            Client _client, ClientOrder _order,
            boolean _newOrderMode, boolean _repairMode, InsurerID _insurerId,
            boolean _viewOnly, List _manufacturerIDs, ResultPanel _callerPanel) {
            
        //initialize the layout controls
        initControls();

        guiController = _guiController;
        client = _client;
        clientOrder = _order;
        repairMode = _repairMode;
        insurerId = _insurerId;
        newOrderMode = _newOrderMode;
        callerPanel = _callerPanel;

        // Computed before a new order is instantiated below. A null order or an order id of 0 both
        // count as new, and handleSuccess passes this flag on.
        isNewOrder = clientOrder == null || clientOrder.getOrderId() == 0;

        Long physicianIdListedOnClaims = client.getPhysicianIdListedOnClaims();

        //if this is a new order, then create a new instance
        if (clientOrder == null) {
            //create a new ClientOrder instance
            try {
                // The concrete ClientOrder class is named by the CLIENT_ORDER_OBJECT_CLASS
                // resource, and the client is its only constructor argument.
                Object[] constructorArgs = new Object[] { _client };
                Class[] constructorTypes = new Class[] { ClientID.class };

                clientOrder = (ClientOrder)ConstructorUtils.invokeConstructor(
                    Class.forName(
                    labels.getString("CLIENT_ORDER_OBJECT_CLASS")),
                    constructorArgs);
                // When input field 14 has required status 2, the trip always comes from the
                // client. Otherwise the selected trip is used, falling back to the client's trip
                // when the selected trip's id is 0.
                if (settings.getInputField(14L).getRequiredStatus() == 2L)
                    clientOrder.setTripId(client.getTripId());
                else {
                    //ensure trip ID is valid when needed
                    long tripId;
                    if (guiController.getSelectedTrip().getItemId() == 0)
                        tripId = client.getTripId();
                    else
                        tripId = guiController.getSelectedTrip().getItemId();
                    clientOrder.setTripId(
                            tripId);
                }

                // only set the custom physician ID if it is found
                if (physicianIdListedOnClaims != null) {
                    clientOrder.setReferringHealthcareProviderId(
                        physicianIdListedOnClaims);
                }
            } catch (Exception e) {
                OMSClient.logErrorWithCause(
                    "Unable to instantiate region-specific variant of ClientOrder object",
                    e);
            }
        }
        //existing order that has not been saved yet
        else if (clientOrder != null && clientOrder.getOrderId() == 0 &&
                physicianIdListedOnClaims != null) {
            // update the custom physician ID on the order
            clientOrder.setReferringHealthcareProviderId(
                physicianIdListedOnClaims);
        }

        //if new aid or known type of orderable item order then add new aid and orderable item panels
        if ((newOrderMode) && (clientOrder.getReceivedDate() == null) && (clientOrder.getDeliveryDate() == null)) {
            try {
                Object[] constructorArgs = new Object[] {
                        guiController, _client, clientOrder
                };
                Class[] constructorTypes = new Class[] {
                        MainWindowActions.class, Client.class, ClientOrder.class
                };
                
                // The panel class comes from a resource key. The explicit types select the
                // (MainWindowActions, Client, ClientOrder) constructor.
                newAidOrderDetailsPanel = (NewAidOrderDetailsPanel)ConstructorUtils.invokeConstructor(
                        Class.forName(labels.getString("NEW_AID_ORDER_DETAILS_PANEL_CLASS")), constructorArgs, constructorTypes);
                
                tabbedPane.addTab(labels.getString("ORDER_NEW_AID_PANEL_TITLE"), newAidOrderDetailsPanel);
            } catch (Exception e) {
                OMSClient.logErrorWithCause("Unable to instantiate NewAidOrderDetailsPanel", e);
            }
            newAidOrderDetailsPanel.addNextListener(new OrderTabNextListener(this));
            newAidOrderDetailsPanel.addCancelListener(new ShowComponentListener(this, _guiController, CreateOrUpdateClientOrderPanel.this));
            newAidOrderDetailsPanel.getAidSelectionPanel().getAddButton().addActionListener(new OpenInsurancePolicyDialogListener(this, _guiController, CreateOrUpdateClientOrderPanel.this));

            // The orderable item tab is added only when OMSClient allows orderable items.
            if (OMSClient.isOrderableItemsAllowed()) {
                try {
                    Object[] constructorArgs = new Object[] {guiController, _client, clientOrder};
                    Class[] constructorTypes = new Class[] {MainWindowActions.class, Client.class,
                            ClientOrder.class};                

                    orderableItemDetailsPanel = (OrderableItemOrderDetailsPanel)ConstructorUtils.invokeConstructor(
                            Class.forName(labels.getString("ORDERABLE_ITEMS_ORDER_DETAILS_PANEL_CLASS")),
                            constructorArgs, constructorTypes);                

                    tabbedPane.addTab(labels.getString("ORDER_ORDERABLE_ITEM_PANEL_TITLE"), orderableItemDetailsPanel);
                    orderableItemDetailsPanel.addNextListener(new NextTabListener(this));
                    orderableItemDetailsPanel.addBackListener(new PreviousTabButtonListener(this));
                    orderableItemDetailsPanel.addCancelListener(new ShowComponentButtonListener(this, _guiController, CreateOrUpdateClientOrderPanel.this));
                    orderableItemDetailsPanel.getAidSelectionPanel().getAddButton().addActionListener(new EditInsurerDetailsListener(this, _guiController, CreateOrUpdateClientOrderPanel.this));

                    // Each aid selection panel notifies the other tab's panel of property changes,
                    // which keeps the two tabs in step.
                    newAidOrderDetailsPanel.getAidSelectionPanel().addPropertyChangeListener(orderableItemDetailsPanel);
                    orderableItemDetailsPanel.getAidSelectionPanel().addPropertyChangeListener(newAidOrderDetailsPanel);                     

                } catch (Exception e) {
                    OMSClient.logErrorWithCause("Unable to instantiate OrderableItemOrderDetailsPanel", e);
                }
            }
        }

        //if repair existing orders, then add repair panel
        if (repairMode) {
            // The repair panel is editable unless some repair order has no state transition and
            // its aid is in state 9, 10, 15 or 16. The loop stops at the first such order.
            boolean editable = true;
            
            for (Iterator iter = clientOrder.getAidOrders().iterator(); iter.hasNext() && editable;) {
                // In repair mode every aid order must be a RepairOrder, or this cast throws.
                RepairOrder repairOrder = (RepairOrder)iter.next();
                if (repairOrder.getAidStateTransition() == null &&
                        (repairOrder.getClientAid().getState() == 9 ||
                        repairOrder.getClientAid().getState() == 10 ||
                         repairOrder.getClientAid().getState() == 15 ||
                         repairOrder.getClientAid().getState() == 16)) {
                    editable = false;
                }
            }
            
            repairDetailsPanel = new RepairDetailsPanel(guiController, _client, 
                    clientOrder, editable, _viewOnly, _insurerId);

            tabbedPane.addTab(labels.getString("REPAIR_DETAILS_PANEL_TITLE"), repairDetailsPanel);
            repairDetailsPanel.addNextListener(new NextTabButtonListener(this));
            repairDetailsPanel.addCancelListener(new ShowComponentMenuListener(this, _guiController, CreateOrUpdateClientOrderPanel.this));
        }

        try {
            Object[] constructorArgs = new Object[] {_guiController, _client,
                    clientOrder, _newOrderMode, _repairMode, _viewOnly, false};
            Class[] constructorTypes = new Class[] {MainWindowActions.class, Client.class,
                    ClientOrder.class, boolean.class, boolean.class, boolean.class, boolean.class};
            
            // invokeExactConstructor needs the declared types to match exactly, including
            // primitive booleans. The argument order here is newOrderMode, repairMode, viewOnly,
            // then false.
            orderItemsPanel = (OrderItemsPanel)ConstructorUtils.invokeExactConstructor(
                    Class.forName(labels.getString("ORDER_ITEMS_PANEL_COMPONENT_CLASS")),
                    constructorArgs, constructorTypes);
            
            tabbedPane.addTab(labels.getString("ADD_SERVICES_BATTERIES_ACCESSORIES_PANEL_TITLE"), orderItemsPanel);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate order items panel", e);
        }

        //align the insurer selection of the items tab with the new aid tab
        if (newAidOrderDetailsPanel != null) {
            // Copies the selection by index, so both combo boxes must list insurers in the same
            // order. The listener bound next keeps them aligned after later changes.
            orderItemsPanel.getInsurerComboBox().setSelectedIndex(
                    newAidOrderDetailsPanel.getInsurerComboBox().getSelectedIndex());

            bindNewAidListener();
        }

        Object[] costConstructorArgs = new Object[] {_guiController, _client,
                clientOrder, _viewOnly, _newOrderMode, _repairMode,
                _manufacturerIDs};
        Class[] costConstructorTypes = new Class[] {MainWindowActions.class, Client.class,
                ClientOrder.class, boolean.class, boolean.class, boolean.class, List.class};
            
        // This factory takes viewOnly before newOrderMode and repairMode, which is a different
        // order from the items panel.
        costAllocationPanel = OMSClient.createOrderCostAllocationPanel(_guiController, _client, clientOrder, 
                _viewOnly, _newOrderMode, _repairMode, _manufacturerIDs);
        tabbedPane.addTab(labels.getString("ALLOCATE_COSTS_PANEL_TITLE"), costAllocationPanel);

        //set accounting template here
        loadAccountingTemplates();

        //process tabs for order
        if (clientOrder.getOrderId() == 0) {
            String temp;
            // A plain sale (neither new order nor repair mode) gets the complete sale caption.
            // Every other unsaved order gets create order.
            temp = ((!newOrderMode && !repairMode) ? labels.getString("COMPLETE_SALE_BUTTON") :
                                        labels.getString("CREATE_ORDER_BUTTON"));
            costAllocationPanel.getSaveButton().setText(temp);

            // The save draft button is offered only for new orders, and only when draft client
            // orders are enabled in settings.
            costAllocationPanel.getDraftButton().setVisible(newOrderMode && settings.isDraftClientOrdersEnabled());
            costAllocationPanel.getConvertButton().setVisible(false);

            if (newOrderMode && newAidOrderDetailsPanel != null) {
                // orderableItemDetailsPanel is null when orderable items are not allowed. AWT
                // ignores a null property change listener, so this call adds nothing in that case.
                costAllocationPanel.addPropertyChangeListener(orderableItemDetailsPanel);
                orderItemsPanel.addPropertyChangeListener(orderableItemDetailsPanel);
            }

            //select first pane
            tabbedPane.setSelectedIndex(FIRST_TAB_INDEX);
        } else {
            // For a saved draft, save is hidden and save draft is shown as update draft. A saved
            // non-draft order gets the reverse.
            costAllocationPanel.getSaveButton().setVisible(!clientOrder.isDraft());
            costAllocationPanel.getSaveButton().setText(labels.getString("UPDATE_ORDER_BUTTON"));

            costAllocationPanel.getDraftButton().setVisible(clientOrder.isDraft());
            costAllocationPanel.getDraftButton().setText(labels.getString("UPDATE_DRAFT_BUTTON"));
            costAllocationPanel.getDraftButton().setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));

            if (clientOrder.isDraft())
                costAllocationPanel.getCancelButton().setText(labels.getString("DELETE_DRAFT_BUTTON"));
            costAllocationPanel.getConvertButton().setVisible(clientOrder.isDraft());

            // Existing orders open on the cost tab, except in repair mode.
            if (!_repairMode)
                tabbedPane.setSelectedComponent(costAllocationPanel);
            else
                //select first pane
                tabbedPane.setSelectedIndex(FIRST_TAB_INDEX);
        }

        // These listeners are registered for both new and existing orders, so they come after the
        // branch above.
        orderItemsPanel.addNextListener(new OrderNextAfterValidateListener(this));
        orderItemsPanel.addCancelListener(new OrderComponentActionListener(this, _guiController, CreateOrUpdateClientOrderPanel.this));
        orderItemsPanel.addBackListener(new OrderPreviousAfterValidateListener(this));

        costAllocationPanel.addSaveListener(new CompleteSaleListener(this));
        costAllocationPanel.addDraftListener(new SaveDraftListener(this));
        costAllocationPanel.addConvertListener(new ConvertDraftListener(this));
        costAllocationPanel.addCloseListener(new OrderDialogActionListener(this, _guiController, CreateOrUpdateClientOrderPanel.this));
        costAllocationPanel.addCancelListener(new ReopenOrderListener(this, _guiController, CreateOrUpdateClientOrderPanel.this));
        costAllocationPanel.addInvoicesListener(new SaveClientOrderListener(this, _guiController));
        costAllocationPanel.addBackListener(new PreviousTabListener(this));
    }

    /**
     * Registers a listener on the insurer combo box of the new aid order
     * details panel.
     *
     ***/
    protected void bindNewAidListener() {
        newAidOrderDetailsPanel.getInsurerComboBox().addActionListener(
            new SyncTabListener(this));
    }

    /**
     * Initiates the save to the database of the ClientOrder instance.
     *
     ***/
    protected void saveOrder(ClientOrder _order, boolean saveAsDraft) {
        //new orders without non-stock aid orders prompt for accessory details
        boolean processCPRequired = !(clientOrder.getAidOrders() != null && !clientOrder.isStockAidOrder())
                & clientOrder.getOrderId() == 0;
        
        if (processCPRequired && clientOrder.getClientALDsFromSaleables() != null) {
            ClientALD tempALD;
            
            clientALDs = clientOrder.getClientALDsFromSaleables();
            Iterator aldIterator = clientALDs.iterator();
            
            //check for clientALD window
            while (aldIterator.hasNext()) {
                tempALD = (ClientALD)aldIterator.next();
                // The serial and warranty dialog appears once per ALD, only when the serial prompt
                // setting is on. Its values are read through static getters after setVisible
                // returns.
                if (OMSClient.isAldSerialNumberPrompt()) {
                    //display serial warranty dialog, aids are not handled
                    SerialWarrantyDialog swDialog = new SerialWarrantyDialog(GUIUtil.getOMSParentFrame(), true, guiController,
                            settings.getAccessory(
                            tempALD.getAccessoryId()).getName());
                    swDialog.addWindowListenerToBringDialogToFront();
                    swDialog.setVisible(true);

                    //update client ALD with input data
                    tempALD.setSerialNumber(SerialWarrantyDialog.getSerialNumber());
                    tempALD.setNotes(SerialWarrantyDialog.getNotes());
                    tempALD.setWarrantyExpiryDate(SerialWarrantyDialog.getExpiryDate());
                }
            }
            
            // Writes the edited ALDs back onto the order before it is saved.
            clientOrder.setClientALDs(clientALDs);
        }
        
        // The prior draft flag is kept so that a failed save can restore it.
        boolean oldRequiredStatus = _order.isDraft();
        // True when an existing draft is being saved as a full order.
        boolean updatingDraft = _order.isDraft() && !saveAsDraft;

        //isDraft flag is set here so that the proper error handling occurs
        if (saveAsDraft)
            _order.setDraft(saveAsDraft);

        boolean success = guiController.confirmClientOrder(clientOrder, client, this, callerPanel, updatingDraft);

        // After a failed save the cost controls are reset and the order's draft flag goes back to
        // its prior value.
        if (!success) {
            costAllocationPanel.updateButtonStates();

            //restore the previous draft flag after an unsuccessful save
            _order.setDraft(oldRequiredStatus);
        }
    }

    /**
     * Sets accounting templates available to the logged in user.
     *
     ***/
    protected void loadAccountingTemplates() {
        // The current invoice template id is passed, or null when the order or its template is
        // absent.
        Collection templates = new ArrayList();
        templates.addAll(settings.getAccountingTemplates(
            1L, true, 
            clientOrder != null && clientOrder.getClientInvoiceTemplate() != null ?
                clientOrder.getClientInvoiceTemplate().getItemId() : null));
        costAllocationPanel.setInvoiceTemplates(templates);                       
    }

    /**
     * Stops any pending edits.
     *
     ****/
    protected void stopPendingEdits() {
        //stop cost allocation table editing if necessary
        if (costAllocationPanel.costAllocationTable.isEditing())
            costAllocationPanel.costAllocationTable.getCellEditor().stopCellEditing();
        if (costAllocationPanel.orderItemsTable.isEditing())
            costAllocationPanel.orderItemsTable.getCellEditor().stopCellEditing();

        // Invokes the cost panel's change handler with a null event.
        costAllocationPanel.propertyChange(null);        
    }

    /**
     * Stops item tables editing if necessary.
     *
     ****/
    protected void stopItemEditing() {
        // Commits an in-progress cell edit in the other products table.
        if (orderItemsPanel.otherProductsTable.isEditing())
            orderItemsPanel.otherProductsTable.getCellEditor().stopCellEditing();            
    }

    /****
     *  This method set the Referral Source defaults based on settings.
     */
    private void applyReferralSourceDefault() {
        boolean refsourceRequired = OMSClient.getGeneralSettingFlag("REFERRAL_SOURCE_INFORMATION_REQUIRED_ON_INVOICE", true);
       
        // When referral details are not required and neither the referrer type nor the source is
        // set, both are filled from the type 9 source named by the REFERRER_TYPE_9 label. If no
        // such source is found, both stay null.
        if(!refsourceRequired && clientOrder.getReferrerTypeId() == null && clientOrder.getReferralSourceId() == null) {
            ReferralSource unknownSource = settings.getReferralSourceByTypeIdAndSourceName(9, labels.getString("REFERRER_TYPE_9"));
            if(unknownSource != null) {
                clientOrder.setReferrerTypeId(unknownSource.getReferrerTypeId());
                clientOrder.setReferralSourceId(unknownSource.getSourceId());
            }
        }
    }
                    
    /**
     * Asks the user to confirm when no amount is allocated to the insurer
     * for an aid order.
     *
     ****/
    boolean confirmNoInsurerCoverage() {
        boolean pass = false;
        // The dialog appears only when all of these hold: subtotal is above zero, the order is a
        // new or stock aid order, the client has at least one policy, total insurer coverage is
        // zero, and input field 19 has required status 2. compareTo ignores scale, so 0.00 counts
        // as zero.
        if ( (clientOrder.calculateSubtotal().compareTo(BigDecimal.ZERO) > 0) &&
                (clientOrder.isNewAidOrder() || clientOrder.isStockAidOrder()) &&
                (client.getInsurancePolicies().size() > 0 ) &&
                (clientOrder.calculateTotalInsurerCoverage().compareTo(BigDecimal.ZERO) == 0) &&
                (settings.getInputField(19L).getRequiredStatus() == 2L)) {

            int i = GUIUtil.showOMSConfirmDialog(
                    GUIUtil.getOMSParentFrame(),
                    labels.getString("NO_COSTS_ALLOCATED_TO_INSURER_INFO_MESSAGE"),
                    labels.getString("NO_COSTS_ALLOCATED_TO_INSURER_INFO_TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            // Only an explicit YES passes. Any other answer returns false.
            if (i == JOptionPane.YES_OPTION)
                pass = true;
        } else
            pass = true;
        return pass;
    }

    /**
     * Handles success notification for an await operation.
     *
     * @param result    Resulting object from business object method
     *  invocation.
     ***/
    @Override
    public void handleSuccess(Object result) {
        if (result instanceof ClientOrder) {
            // The returned order replaces the panel's copy before any follow-up document is
            // chosen.
            clientOrder = (ClientOrder)result;

            if (repairMode) {
                boolean showTemplateDialog = false;
                boolean showServiceReportFlag = false;
                
                //determine whether the service report and the template selection are needed
                for (Iterator iter = clientOrder.getAidOrders().iterator(); iter.hasNext();) {
                    RepairOrder tempOrder = (RepairOrder)iter.next();
                    
                    if (!showServiceReportFlag) {
                        if (tempOrder.getAidStateTransition() != null) {
                            // The service report is shown when any repair order moves its aid from
                            // state 2 to state 3.
                            if (tempOrder.getAidStateTransition().getOldState() == 2) {
                                if (tempOrder.getAidStateTransition().getNewState() == 3)
                                    showServiceReportFlag = true;
                            }
                        }
                    }
                    
                    if (!showTemplateDialog) {
                        // && binds tighter than ||, so this is true when a transition exists, when
                        // the aid state is not 9, 10, 15 or 16, or when the state is 5. For
                        // example, no transition and state 9 gives false.
                        if (tempOrder.getAidStateTransition() != null ||
                                tempOrder.getClientAid().getState() != 9 &&
                                tempOrder.getClientAid().getState() != 10 &&
                                tempOrder.getClientAid().getState() != 15 &&
                                tempOrder.getClientAid().getState() != 16 ||
                                tempOrder.getClientAid().getState() == 5) {
                            showTemplateDialog = true;
                        }
                    }
                }

                if (showTemplateDialog) { 
                    // The default choice is the repairOrder bean. If no templates exist, no dialog
                    // is shown and this default stands.
                    Object selected = OMSClient.getSpringContext().getBean("repairOrder");
                    
                    // Templates are looked up for the manufacturer of the first aid order only.
                    List templates = OMSClient.getTemplatesForManufacturer(
                        ((RepairOrder)clientOrder.getAidOrders().iterator().next()).getManufacturerID().getItemId(), 
                        9);
                    
                    //templates exist for user, allow either repair template or non template to be selected
                    if (!templates.isEmpty()) {
                        // The list must be modifiable. Adding the bean lets the user pick it
                        // instead of a template.
                        templates.add(selected);
                        
                        ListSelectionDialog templateDialog = new ListSelectionDialog(
                                GUIUtil.getOMSParentFrame(),
                                labels.getString("SELECT_TEMPLATE_DIALOG_TITLE"),
                                true, templates, true, null, false, labels);
                        templateDialog.addWindowListenerToBringDialogToFront();
                        templateDialog.setVisible(true);
                        
                        selected = ListSelectionDialog.getResult();
                    }
                    
                    if (selected instanceof MergeTemplate) {
                        //template selected, execute it for this order
                        HashMap parameters = new HashMap();
                        parameters.put("clientOrder", clientOrder);
                        
                        User supplier = null;
                        
                        // The supplier is the order's practitioner, looked up in the logged-in
                        // user's branch. It stays null when the order has no practitioner.
                        if (clientOrder.getPractitionerId() != null)
                            supplier = settings.getUser(
                                new UserID(guiController.getCurrentUser().getBranchId(), 
                                clientOrder.getPractitionerId().longValue()));
                        TargetedClientInformation[] clients = {client};
                        guiController.executeMergeTemplate(clients, null,
                            selected, null, supplier, null, parameters,
                            null, false);                                                    
                    } else if (selected != null || OMSClient.getSpringContext().getBean("guiController") instanceof com.norvaza.oms.gui.it.GUIController_IT) {
                        //get handle to the gui controller
                        MainWindowActions controller = (MainWindowActions)OMSClient.getSpringContext().getBean("guiController");
                        
                        //execute default action associated with this panel
                        controller.processRepairOrder(clientOrder,
                            ((RepairOrder)clientOrder.getAidOrders().iterator().next()).getClientAid(),
                                isNewOrder, showServiceReportFlag, this);
                    }
                }
            } else if ((clientOrder.getAidOrders() != null && 
                    (!clientOrder.isStockAidOrder() || clientOrder.isStockAidOrder() &&
                    !clientOrder.isSaleCompleted()))) {
                boolean delivered = clientOrder.getDeliveryDate() != null || clientOrder.isSaleCompleted();
                
                //check if order completely delivered and display a delivery receipt
                if (!delivered) {
                    // The delivery receipt is shown only when every aid order has a delivery date.
                    // With no aid orders at all, it is also shown.
                    boolean totallySold = true;

                    for (Iterator iter = clientOrder.getAidOrders().iterator(); iter.hasNext();) {
                        if (((NewAidOrder)iter.next()).getDeliveryDate() == null)
                            //not all delivered
                            totallySold = false;
                    }    
                    
                    if (totallySold)
                        guiController.showDeliveryReceipt(client, clientOrder, null,
                            null, null, null, true, false,
                            guiController.getCurrentUser(), null, false, null);
                }
            } else {
                //display the sale invoice
                List insurerIDs = new ArrayList();
                
                // A null coverage collection yields an empty insurer list for the invoice.
                Collection insurerCoverage = clientOrder.getInsurerCoverage();

                if (insurerCoverage != null) {
                    for (Iterator iter = insurerCoverage.iterator(); iter.hasNext();) {
                        InsurerOrderCoverage tempCoverage = (InsurerOrderCoverage)iter.next();
                        insurerIDs.add(tempCoverage.getInsurerId());
                    }
                }

                guiController.showSaleInvoice(clientOrder, client, false,
                    this, isNewOrder, insurerIDs, true, false);                
            }

            // The panel is removed after every saved order, whichever document was shown.
            guiController.removeComponent((Component) this);
        } else if (result instanceof InsurancePolicy) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
                    labels.getString("INSURER_ADDED_INFO_MESSAGE"),
                    labels.getString("INSURER_ADDED_INFO_TITLE"), JOptionPane.INFORMATION_MESSAGE);

            // The new policy is added to the client, and the refreshed client is pushed to each
            // tab. The new aid tab also selects the new insurer.
            client.getInsurancePolicies().add((InsurancePolicy)result);
            orderItemsPanel.setClient(client);
            newAidOrderDetailsPanel.setClient(client);
            newAidOrderDetailsPanel.setInsurer(((InsurancePolicy)result).getInsurerID());
            costAllocationPanel.setClient(client);
        } else if (result == null) {
            //action was cancelled
            guiController.removeComponent((Component) this);
        }
    }
    
    /**
     * Handle an error condition.
     ***/
    @Override
    public void handleError() {
        // Re-enables the process button so the user can try again after an error.
        costAllocationPanel.getSaveButton().setEnabled(true);
    }
    
    /**
     * Initialize the controls on this form.
     *
     ***/
    private void initControls() {
        tabbedPane = new JTabbedPane();                
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
    }
    
}//end of class CreateOrUpdateClientOrderPanel
