/*
 * Hosts a two-tab editor for an existing client order: an items tab and a cost allocation tab,
 * whose concrete classes are named in the label resources and created by reflection. Next and Back
 * listeners move between the tabs. Next commits item edits and, when the setting is on, reconciles
 * the order's ALDs against a clone taken at construction. Print preview commits cost edits and
 * passes the order to the owner's confirmOrder. Close removes the tab only in rebilling, remake or
 * paid-rebill cases. handleSuccess reacts to a saved order or an added insurance policy, and
 * handleError re-enables preview.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

public class RebillPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * Values of tabIndex, set by the Next and Back listeners; they match the order in which the
     * two tabs are added.
     */
    protected static final int TAB_ITEMS = 0;
    protected static final int TAB_COST_ALLOCATION = 1;
    protected MainWindowActions owner;
    protected Client client;
    protected ClientOrder order;
    /**
     * Clone of the order taken at construction, before any edits; reconcileClientALDs reads its
     * ALDs as the prior state. It stays null if cloning throws.
     */
    protected ClientOrder originalOrder;
    protected OrderItemsPanel orderItemsPanel;
    protected BillingConfirmationCostAllocationPanel costAllocationPanel;
    /**
     * Set when the user closes the ALD removal dialog without choosing any. Nothing in this class
     * resets it, so for the rest of the panel's life ALD matching stops and serial prompts are
     * skipped.
     */
    protected boolean missingAldsDeclined;
    protected int tabIndex = TAB_ITEMS;
    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    JTabbedPane tabbedPane;

    /**
     * initTabs must run first because both reflective creations add their panels to tabbedPane.
     */
    public RebillPanel(MainWindowActions owner, Client client, ClientOrder order,
      List modeDependentResources) {
        initTabs();
        Object objArray[];
        Class argClasses[];
        this.owner = owner;
        this.client = client;
        this.order = order;
        RebillPanel rebillPanel = this;
        try {
            // A failed clone is only logged as a warning; construction continues.
            originalOrder = (ClientOrder) this.order.clone();
        }
        catch (Exception e) {
            OMSClient.logWarn("Unable to clone original order");
        }
        this.order.addPropertyChangeListener(this);
        try {
            // Arguments and types must line up one to one. invokeExactConstructor needs a
            // constructor declaring exactly MainWindowActions, Client, ClientOrder and four
            // primitive booleans, and the Boolean values are matched to those boolean parameters.
            objArray = new Object[] {
                owner, client, this.order, this.order.isNewAidOrder(),
                new Boolean(false), new Boolean(true), new Boolean(true)
            };
            argClasses = new Class[] { MainWindowActions.class, Client.class,
                                       ClientOrder.class, boolean.class,
                                       boolean.class, boolean.class, boolean.class
            };
            // Any failure, such as an unknown class name or a missing constructor, is only logged,
            // and the items tab is not added.
            orderItemsPanel = (OrderItemsPanel) ConstructorUtils.
                invokeExactConstructor(Class.forName(labels.getString(
                "ORDER_ITEMS_PANEL_COMPONENT_CLASS")), objArray, argClasses);
            tabbedPane.addTab(labels.getString(
                "ADD_SERVICES_BATTERIES_ACCESSORIES_PANEL_TITLE"), orderItemsPanel);
        }
        catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate order items panel", e);
        }
        try {
            // The ReturnOrder slot gets null, and the String slot gets the Save button label.
            objArray = new Object[] { owner, client, this.order, null, new Boolean(this.order.
                                      isRepairOrder()), new Boolean(this.order.
                                      isNewAidOrder()), labels.getString(
                "SAVE_BUTTON"), new Boolean(true), modeDependentResources };
            argClasses = new Class[] { MainWindowActions.class, Client.class,
                                       ClientOrder.class, ReturnOrder.class,
                                       boolean.class, boolean.class, String.class,
                                       boolean.class, List.class };
            costAllocationPanel = (BillingConfirmationCostAllocationPanel)
                ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString(
                "BILLING_CONFIRMATION_COST_ALLOCATION_PANEL_COMPONENT_CLASS")), objArray,
                argClasses);
            tabbedPane.addTab(labels.getString("ALLOCATE_COSTS_PANEL_TITLE"),
                              costAllocationPanel);
        }
        catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate cost allocation panel", e);
        }
        // Templates load before anything is shown, and the cost allocation tab is selected, so the
        // panel opens there rather than on the items tab.
        loadAccountingTemplates();
        tabbedPane.setSelectedComponent(costAllocationPanel);

        // Next stops any open item edit so its value reaches the model, then moves to cost
        // allocation and reconciles ALDs if prompting is on. Last, it hands the cost panel a
        // panel-state event whose old and new values are both create mode.
        orderItemsPanel.addNextListener(notused -> {
            commitItemEdits();
            tabIndex = TAB_COST_ALLOCATION;
            tabbedPane.setSelectedComponent(costAllocationPanel);
            if (OMSClient.isAldSerialNumberPrompt()) {
                reconcileClientALDs();
            }
            costAllocationPanel.propertyChange(new PropertyChangeEvent(this,
              PropertyPanel.PANEL_STATE_PROPERTY, PropertyPanel.CREATE_PANEL_MODE,
              PropertyPanel.CREATE_PANEL_MODE));
        });
        // Cost edits are committed before confirmOrder reads the order. The button stays disabled
        // until handleError, so a second press cannot start another confirmation meanwhile.
        costAllocationPanel.addPrintPreviewListener(notused -> {
            commitCostEdits();
            // re-enabled in handleError
            costAllocationPanel.getPrintPreviewButton().setEnabled(false);
            confirmOrder(order, client, rebillPanel, rebillPanel, false);
        });
        // Editors are committed first. The tab is removed only when the order is being rebilled,
        // the order indicator marks a remake, or the rebill is paid; otherwise the panel stays
        // open.
        costAllocationPanel.addCloseListener(notused -> {
        	commitCostEdits();

            if (order.isRebilling()) {
                owner.removeMainTab((Component) rebillPanel);
            }
            else if (costAllocationPanel.getOrderIndicator().isRemake()) {
                owner.removeMainTab((Component) rebillPanel);
            }
            else if (costAllocationPanel.isRebillPaid()) 
            {
                owner.removeMainTab((Component) rebillPanel);
            }
       });
        // Back returns to the items tab and refreshes its ordered items from the current order.
        costAllocationPanel.addBackListener(notused -> {
            tabIndex = TAB_ITEMS;
            tabbedPane.setSelectedComponent(orderItemsPanel);
            orderItemsPanel.refreshOrderedItemsPanel();
        });
    }

    /**
     * Delegates to the owner unchanged; the preview listener passes this panel as both the rebill
     * panel and the result panel.
     */
    public boolean confirmOrder(ClientOrder order, Client client, RebillPanel rebillPanel,
      ResultPanel notused, boolean showProgress) {
      	return owner.confirmOrder(order, client, rebillPanel, notused, showProgress);
    }
        		
    /**
     * Asks settings for templates with 1L and true, plus the item id of the order's current
     * invoice template. That id is null when there is no order or no template. The result fills
     * the cost panel's template list.
     */
    protected void loadAccountingTemplates() {
        costAllocationPanel.populateInvoiceTemplates(settings.getAccountingTemplates(1L, 
        		true, 
        		(order != null && order.getClientInvoiceTemplate() != null) ? 
        				order.getClientInvoiceTemplate().getItemId() : null));
    }

    /**
     * commit changes in progress to pick everything up before allowing to save
     */
    protected void commitCostEdits() {
        // Stopping an active cell editor writes its pending value into the table model; without
        // this, a value still being typed would be left out.
        if (costAllocationPanel.costAllocationTable.isEditing()) {
            costAllocationPanel.costAllocationTable.getCellEditor().stopCellEditing();
        }
        if (costAllocationPanel.orderItemsTable.isEditing()) {
            costAllocationPanel.orderItemsTable.getCellEditor().stopCellEditing();
        }
        // Runs only after both editors stop, so anything it reads from the tables includes the
        // pending edits.
        costAllocationPanel.propertyChange(null);
    }

    /**
     * Only the other-products table is committed here.
     */
    protected void commitItemEdits() {
        if (orderItemsPanel.otherProductsTable.isEditing()) {
            orderItemsPanel.otherProductsTable.
                getCellEditor().stopCellEditing();
        }
    }

    /**
     * Matches the ALDs derived from the edited order's saleables with the original order's ALDs,
     * accessory by accessory. It copies id, serial number, notes and warranty expiry onto new
     * entries that have no id yet, so existing ALD records carry over. Entries still without an id
     * get a serial and warranty prompt, and the list is stored back on the order.
     */
    void reconcileClientALDs() {
        Iterator<ClientALD> aldsToAdd;
        List orderALDs = order.getClientALDsFromSaleables();
        // When the saleables yield no ALD list, nothing is matched or prompted, and the order's
        // ALDs are set to null at the end.
        if (orderALDs != null) {
            List oldALDs = originalOrder.getClientALDs();
            // With no original ALDs there is nothing to carry over, and every id-less entry goes
            // straight to the prompt loop.
            if (!oldALDs.isEmpty()) {
            	// Distinct accessory IDs among the new ALDs, so each accessory is handled once
            	// however many units it has.
            	Set<Long> accessoryIDs = new HashSet<Long>();
                for (Iterator aldIterator = orderALDs.iterator();
                         aldIterator.hasNext(); ) {
                    ClientALD current =  (ClientALD)aldIterator.next();
                    accessoryIDs.add(new Long(current.getAccessoryId()));
                }
                for (Long currentId : accessoryIDs) {
                    if (!missingAldsDeclined) { //if they said no before, that's it
                        List aldsFromSaleables = OMSUtil.
                            getALDsByAccessoryId(orderALDs, currentId);
                        List alds		 = OMSUtil.
                            getALDsByAccessoryId(oldALDs, currentId);
                        if (aldsFromSaleables.size() != alds.size()) {
                            // More new units than old: each old ALD fills the first id-less new
                            // ALD of its accessory, and the extras keep no id. Example: 2 old and
                            // 3 new units of one accessory give 2 carried over and 1 left for the
                            // serial prompt.
                            if (aldsFromSaleables.size() > alds.size()) {
                                for (Iterator oldIterator = alds.iterator();
                                     oldIterator.hasNext(); ) {
                                    ClientALD currentOld = (ClientALD)oldIterator.
                                        next();
                                    boolean aldFound = false;
                                    if (currentOld.getAccessoryId() ==
                                            currentId.longValue()) {
                                        for (aldsToAdd = aldsFromSaleables.iterator();
                                                 aldsToAdd.hasNext() && !
                                                 aldFound; ) {
                                            ClientALD current = aldsToAdd.
                                                next();
                                            if (current.getAccessoryId() ==
                                                    currentOld.getAccessoryId() &&
                                                    current.getId() == null) {
                                                current.setId(currentOld.getId());
                                                current.setSerialNumber(
                                                    currentOld.getSerialNumber());
                                                current.setNotes(currentOld.
                                                    getNotes());
                                                current.setWarrantyExpiryDate(
                                                    currentOld.
                                                    getWarrantyExpiryDate());
                                                aldFound = true;
                                            }
                                        }
                                    }
                                }
                            }
                            else if (aldsFromSaleables.size() < alds.size()) {
                                //ALDS have been removed
                                String dialogTitle = labels.getString(
                                    "REMOVE_CLIENT_ALD_DIALOG_TITLE");
                                // The prompt is rendered as HTML, so its newlines become paragraph
                                // tags; the text ends with the number of units removed. Example: 3
                                // old and 2 new give 1.
                                String message = "<html>" +
                                    labels.getString("REMOVE_CLIENT_ALD_PROMPT").
                                    replace("\n", "<p>") + " " +
                                    (alds.size() - aldsFromSaleables.size()) + ".</html>";
                                // Modal dialog listing the old ALDs of this accessory, given the
                                // same difference as the count to choose.
                                RemoveAldDialog dialog = new RemoveAldDialog(GUIUtil.getOMSParentFrame(),
                                    true,
                                    dialogTitle,
                                    message,
                                    alds,
                                    alds.size() - aldsFromSaleables.size()
                                    );
                                dialog.setVisible(true);
                                // Each chosen old ALD gives its id and details to the first
                                // id-less new ALD of the same accessory. Chosen ALDs beyond the
                                // number of new units find no free entry and are not copied.
                                if (!dialog.getSelected().isEmpty()) {
                                    for (Iterator<ClientALD> aldsToDelete = dialog.getSelected().iterator();
                                            aldsToDelete.hasNext(); ) {
                                        ClientALD currentDeletedALD = aldsToDelete.
                                            next();
                                        boolean aldFound = false;
                                        if (currentDeletedALD.getAccessoryId() ==
                                                currentId.longValue()) {
                                            for (Iterator aldIterator = orderALDs.
                                                    iterator();
                                                    aldIterator.hasNext() &&
                                                    !aldFound; ) {
                                                ClientALD current = (ClientALD) aldIterator.
                                                    next();
                                                if (current.getAccessoryId() ==
                                                        currentDeletedALD.
                                                        getAccessoryId() &&
                                                        current.getId() == null) {
                                                    current.setId(
                                                        currentDeletedALD.getId());
                                                    current.setSerialNumber(
                                                        currentDeletedALD.
                                                        getSerialNumber());
                                                    current.
                                                        setNotes(
                                                            currentDeletedALD.
                                                            getNotes());
                                                    current.
                                                        setWarrantyExpiryDate(
                                                            currentDeletedALD.
                                                            getWarrantyExpiryDate());
                                                    aldFound = true;
                                                }
                                            }
                                        }
                                    }
                                }
                                else {
                                    // An empty selection counts as declining, which ends matching
                                    // for the remaining accessories and skips the serial prompts.
                                    missingAldsDeclined = true;
                                }
                            }
                        }
                        else {
                            // Equal counts: in list order, each old ALD goes to the first id-less
                            // new ALD of its accessory.
                            for (Iterator aldIterator = alds.iterator();
                                     aldIterator.hasNext(); ) {
                                ClientALD current = (ClientALD)aldIterator.
                                    next();
                                boolean aldFound = false;
                                if (current.getAccessoryId() == currentId.
                                        longValue()) {
                                    for (aldsToAdd = aldsFromSaleables.iterator();
                                             aldsToAdd.hasNext() && !aldFound; ) {
                                        ClientALD temp = aldsToAdd.next();
                                        if (temp.getAccessoryId() == current.
                                            getAccessoryId() &&
                                            temp.getId() == null) {
                                            temp.setId(current.getId());
                                            temp.setSerialNumber(current.
                                                getSerialNumber());
                                            temp.setNotes(current.getNotes());
                                            temp.setWarrantyExpiryDate(current.
                                                getWarrantyExpiryDate());
                                            aldFound = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only new ALDs still without an id are prompted, one modal dialog each, titled with
            // the accessory name from settings. setVisible blocks until the dialog closes, and the
            // answers are then read through SerialWarrantyDialog's static getters.
            if (!missingAldsDeclined) {
                for (Iterator iterator = orderALDs.iterator();
                         iterator.hasNext(); ) {
                    ClientALD current = (ClientALD)iterator.next();
                    if (OMSClient.isAldSerialNumberPrompt() &&
                            current.getId() == null) {
                        SerialWarrantyDialog dialog = new
                            SerialWarrantyDialog(GUIUtil.getOMSParentFrame(),
                                                 true, owner,
                                                 settings.
                                                  getAccessory(current.
                                getAccessoryId()).getName());
                        dialog.addWindowListenerToBringDialogToFront();
                        dialog.setVisible(true);
                        current.setSerialNumber(SerialWarrantyDialog.getSerialNumber());
                        current.setNotes(SerialWarrantyDialog.getNotes());
                        current.setWarrantyExpiryDate(SerialWarrantyDialog.getExpiryDate());
                    }
                }
            }
        }
        // Stored even after the user declined, so matches made before declining are kept.
        order.setClientALDs(orderALDs);
    }

    @Override
    public void handleSuccess(Object object) {
        // A saved order: the tab closes, then the accounting ids are cleared on the order and on
        // its insurer coverages.
        if (object instanceof ClientOrderID) {
            owner.removeMainTab((Component) this);
            order.setAccountingID(null);
            boolean insuranceInvoiceNotNumbered = false;
            if (order.getInsurerCoverage() != null &&
                !order.getInsurerCoverage().isEmpty()) {
                // The loop stops at the first coverage whose insurer displays invoices and has no
                // invoice number, so coverages after it are not visited. That flag is passed to
                // processSavedOrder.
                for (Iterator iterator = order.getInsurerCoverage().iterator();
                         iterator.hasNext() &&
                         !insuranceInvoiceNotNumbered; ) {
                    InsurerOrderCoverage current = (InsurerOrderCoverage)
                        iterator.next();
                    current.setAccountingId(null);
                    if (settings.
                         getInsurer(current.getInsurerId()).
                        isDisplayInvoice()) {
                        if (current.getInvoiceNumber() == null) {
                            insuranceInvoiceNotNumbered = true;
                        }
                    }
                }
            }
            // Shown only when there is an accounting system, no sync was requested and the order
            // was not entered manually.
            if (settings.hasAccountingSystem() && !order.isSyncRequested() &&
                !order.isManualEntry()) {
                HtmlBannerPanel banner = new HtmlBannerPanel(null,
                    labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"),
                    null, 5,
                    GuiConstants.paddedCompoundBorder,
                    GuiConstants.panelBackground);
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), banner,
                    labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
            }
            owner.processSavedOrder(order, client, insuranceInvoiceNotNumbered, this, false, new ArrayList(),
              false, false);
        }
        else if (object instanceof InsurancePolicy) {
            // A newly added insurance policy: after the notice, the policy is added to the
            // client's list and the client is handed again to both tabs.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("INSURER_ADDED_INFO_MESSAGE"),
                labels.getString("INSURER_ADDED_INFO_TITLE"),
                JOptionPane.INFORMATION_MESSAGE);
            client.getInsurancePolicies().add((InsurancePolicy) object);
            orderItemsPanel.setClient(client);
            costAllocationPanel.setClient(client);
        }
    }

    @Override
    public void handleError() {
    	// Re-enables the preview button that the print preview listener disabled, so the user can
    	// try again.
    	costAllocationPanel.getPrintPreviewButton().setEnabled(true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    }

    /**
     * Called first in the constructor; the tab pane fills the panel's center.
     */
    private void initTabs()
    {
        tabbedPane = new JTabbedPane();
        setLayout(new BorderLayout());
        add(tabbedPane, "Center");
    }
}
