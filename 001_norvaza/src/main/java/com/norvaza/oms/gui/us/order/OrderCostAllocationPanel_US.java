/*
 * Adds US insurance handling to the base cost-allocation panel. The constructor reads the client's
 * active insurance policies and uses the insurer kinds to set the auto-allocate box, the
 * submit-to-insurance box and the track-claims link. When submission is ticked, a drop-down save
 * button replaces the base save button and offers a plain save and a save-and-prepare-HCFA action.
 * Both actions end in the listeners given to addSaveListener. onProviderUpdated keeps the order's
 * submit flag in step with the box, and re-ticks the box when a claim-tracking insurer covers part
 * of the order. The PQRS context menu appears on item cells that the US table model marks with
 * data type 1061.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.order.SaleableSale_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.OrderCostAllocationPanel;
import com.norvaza.oms.gui.order.OrderItemsPricingTableModel;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class OrderCostAllocationPanel_US extends OrderCostAllocationPanel {
    /**
     * Set to true only by the save-and-prepare-HCFA item, just before it clicks the save item, so
     * save listeners can read it through isHcfaRequested. Nothing in this class sets it back to
     * false.
     */
    protected boolean hcfaRequested = false;
    /**
     * Typed views of the base client, order and settings, cast in the constructor. A caller
     * passing non-US objects gets a ClassCastException there.
     */
    protected Client_US usClient;
    protected ClientOrder_US usOrder;
    protected GlobalSettings_US settings;
    /**
     * Hides the base class's saveButton. Both buttons live in the button bar, and visibility is
     * toggled so that only one shows at a time: this one while submit-to-insurance is ticked, the
     * base one otherwise.
     */
    protected DropDownButton saveButton;
    protected JMenuItem saveMenuItem;
    protected JMenuItem saveAndPrepareHcfaMenuItem;

    public OrderCostAllocationPanel_US(MainWindowActions parentActions, Client client, ClientOrder clientOrder,
            boolean finalize, boolean cardsEditable, boolean editAfterCompletion, List saleables) {
        super(parentActions, client, clientOrder, finalize, cardsEditable, editAfterCompletion, saleables);
        this.usClient = (Client_US) client;
        this.usOrder = (ClientOrder_US) clientOrder;
        this.settings = (GlobalSettings_US) super.settings;
        // Must run before the insurance block below, which shows saveButton and calls
        // updateButtonStates.
        createSaveButton();

        // If we have any active insurance policies, test whether an auto-allocating
        // 3rd Party or non-3rd Party is active
        if (usClient.getUsClientInsuranceInformationActiveOnly() != null
                && !usClient.getUsClientInsuranceInformationActiveOnly().isEmpty()) {
            // With exactly one active policy, that insurer's kind decides the controls. An insurer
            // that matches none of the three kinds leaves the controls as the base panel set them.
            if (usClient.getUsClientInsuranceInformationActiveOnly().size() == 1) {
                ClientInsuranceInformation ci = usClient.getUsClientInsuranceInformationActiveOnly()
                        .get(0);
                Insurer_US insurer = this.settings.getInsurer(new InsurerID(ci.getInsuredInsurerId(), 1, "", true));
                if (insurer.isIndustrialTestingThirdPartyPayer()) {
                    // For an industrial-testing payer, auto-allocate is offered only when the
                    // insurer pays the full amount, and insurance submission is not offered at
                    // all.
                    this.autoAllocateBox.setVisible(insurer.isPaysFullAmount());
                    this.submitToInsuranceBox.setVisible(false);
                    this.trackClaimsLink.setVisible(false);
                }
                else if (insurer.isThirdPartyAdministratorThirdPartyPayer()) {
                    // A third-party administrator forces auto-allocation. The submit box is shown
                    // but disabled, so the user cannot change it.
                    this.autoAllocateBox.setSelected(true);
                    this.submitToInsuranceBox.setVisible(true);
                    this.submitToInsuranceBox.setEnabled(false);
                    this.trackClaimsLink.setVisible(true);
                }
                else if (insurer.isInsurerThirdPartyPayer() || insurer.isVeteransAffairsThirdPartyPayer()) {
                    this.autoAllocateBox.setVisible(false);
                    this.submitToInsuranceBox.setVisible(true);
                    this.submitToInsuranceBox.setSelected(true);
                    this.trackClaimsLink.setVisible(true);
                }
            }
            else {
                // With several active policies, the payer-kind flags are ORed across all of them.
                // Only the primary policy, the one with the lowest sort order, decides whether
                // auto-allocate starts ticked. For example, a TPA policy at sort order 3 and an
                // insurer payer at sort order 1 give auto-allocate shown but unticked, and the
                // submit box shown and ticked. Because the comparison is strict, the first of
                // several equal sort orders stays primary.
                boolean isTpa = false;
                boolean insurerTPP = false;
                boolean isIndustrialTestingTPA = false;
                boolean isVATPP = false;
                boolean primaryIsTpa = false;
                int activeOrder = Integer.MAX_VALUE;
                for (ClientInsuranceInformation ci : usClient.getUsClientInsuranceInformationActiveOnly()) {
                    Insurer_US insurer = this.settings.getInsurer(new InsurerID(ci.getInsuredInsurerId(), 1, "", true));
                    isIndustrialTestingTPA = isIndustrialTestingTPA || insurer.isIndustrialTestingThirdPartyPayer();
                    isTpa = isTpa || insurer.isThirdPartyAdministratorThirdPartyPayer();
                    insurerTPP = insurerTPP || insurer.isInsurerThirdPartyPayer();
                    isVATPP = isVATPP || insurer.isVeteransAffairsThirdPartyPayer();
                    if (ci.getSortOrder() < activeOrder) {
                        activeOrder = ci.getSortOrder();
                        if (insurer.isThirdPartyAdministratorThirdPartyPayer()) {
                            primaryIsTpa = true;
                        }
                        else {
                            primaryIsTpa = false;
                        }
                    }
                }
                this.autoAllocateBox.setSelected(primaryIsTpa);
                this.autoAllocateBox.setVisible(isTpa);
                this.submitToInsuranceBox.setVisible(insurerTPP || isVATPP);
                this.submitToInsuranceBox.setSelected(insurerTPP || isVATPP);
                this.trackClaimsLink.setVisible(insurerTPP || isVATPP);
            }
        }
        else {
            this.autoAllocateBox.setVisible(false);
            this.submitToInsuranceBox.setVisible(false);
            this.trackClaimsLink.setVisible(false);
        }
        // For an existing order, the stored submit flag wins over the defaults above, but only
        // while the box is visible. A new order (id 0) keeps the defaults.
        if (usOrder.getOrderId() != 0) {
            this.submitToInsuranceBox.setSelected(this.submitToInsuranceBox.isVisible() && usOrder.isToBeSubmittedToInsurance());
        }
        // Swaps in the drop-down save button when submission is on. updateButtonStates then
        // enables it according to canSave.
        if (this.submitToInsuranceBox.isVisible() && this.submitToInsuranceBox.isSelected()) {
            saveButton.setVisible(true);
            super.saveButton.setVisible(false);
            updateButtonStates();
        }
        // Called once with a null event after every control above is configured.
        propertyChange(null);
    }

    @Override
    protected void addOrderItemsMouseListener() {
        orderItemsTable.addMouseListener(new CostAllocationMouseHandler(this));
    }

    /**
     * Shows the PQRS context menu when the popup trigger hits a PQRS cell.
     */
    void onPopupTrigger(MouseEvent e) {
        if (e.isPopupTrigger()) {
            int row = orderItemsTable.rowAtPoint(e.getPoint());
            int column = orderItemsTable.columnAtPoint(e.getPoint());

            // 1061 is the column-0 type that OrderItemsPricingTableModel_US.getCellDataType gives
            // an item row whose item type is 2, whose client is PQRS eligible and whose catalog
            // number is on file as a CPT code. The cast assumes the table uses the US model.
            if (((OrderItemsPricingTableModel_US) orderItemsTable.getModel()).getCellDataType(row, column) == 1061) {
                buildPqrsMenu((SaleableSale_US) (Object) ((OrderItemsPricingTableModel_US) orderItemsTable.getModel()).getSaleableSaleAt(row));
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }

    }

    /**
     * Rebuilds the shared popupMenu on every trigger, so items from an earlier row do not pile up.
     * The lambda captures ss, while itemsEditable is read at the moment the item is clicked.
     */
    private void buildPqrsMenu(final SaleableSale_US ss) {
        popupMenu.removeAll();

        JMenuItem addPqrs = new JMenuItem(labels.getString("ADD_PQRS_MENU_ITEM"),
                OMSClient.loadIcon("PHYSICIAN_ICON"));
        addPqrs.addActionListener(e -> {
                PqrsMeasureDialog pqrs = new PqrsMeasureDialog(GUIUtil.getOMSParentFrame(), true, ss, itemsEditable);
                pqrs.addWindowListenerToBringDialogToFront();
                pqrs.setVisible(true);
        });

        popupMenu.add(addPqrs);
    }

    /**
     * Registers the listener on the base save button and on the drop-down's save item. Clicking
     * the drop-down button itself only opens its menu. The HCFA item reaches the listener through
     * saveMenuItem.doClick, so every save path runs the same listener.
     */
    @Override
    public void addSaveListener(ActionListener al) {
        super.saveButton.addActionListener(al);
        saveMenuItem.addActionListener(al);
    }

    @Override
    protected void updateButtonStates() {
        // saveButton is still null until createSaveButton runs in the constructor, so any earlier
        // call only updates the base buttons.
        if (saveButton != null) {
            saveButton.setEnabled(canSave());
        }
        super.updateButtonStates();
    }

    private void createSaveButton() {
        String saveMenuItemName = "";

        // A new order (id 0) reads "complete sale", unless it is a return order or has a repair
        // order, in which case it reads "create order". An existing order reads "update order".
        // The HCFA item reuses this text followed by a space and the AND_PREPARE_HCFA_LABEL text.
        if (order.getOrderId() == 0) {
            if (!isReturnOrder && !hasRepairOrder) {
                saveMenuItemName = labels.getString("COMPLETE_SALE_BUTTON");
            }
            else {
                saveMenuItemName = labels.getString("CREATE_ORDER_BUTTON");
            }
        }
        else {
            saveMenuItemName = labels.getString("UPDATE_ORDER_BUTTON");
        }

        saveButton = new DropDownButton(labels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));

        // Clicking the button opens its menu
        saveButton.addActionListener(e -> {
            saveButton.showPopup();
        });

        // Starts hidden and disabled. The constructor and submitToInsuranceChanged show it, and
        // updateButtonStates enables it.
        saveButton.setEnabled(false);
        saveButton.setVisible(false);

        // Create save menu item
        saveMenuItem = new JMenuItem();
        saveMenuItem.setText(saveMenuItemName);
        saveButton.getPopupMenu().add(saveMenuItem);

        // Create generate hcfa menu item
        saveAndPrepareHcfaMenuItem = new JMenuItem();
        saveAndPrepareHcfaMenuItem.setText(saveMenuItemName + " " + labels.getString("AND_PREPARE_HCFA_LABEL"));
        saveAndPrepareHcfaMenuItem.addActionListener(e -> {
                // The flag must be set before doClick, because doClick runs the save listeners at
                // once and they may read isHcfaRequested.
                hcfaRequested = true;
                saveMenuItem.doClick();
        });
        saveButton.getPopupMenu().add(saveAndPrepareHcfaMenuItem);

        // Inserted at index 1 of the button bar rather than appended.
        buttonBar.add(saveButton, 1);
    }

    public boolean isHcfaRequested() {
        return hcfaRequested;
    }

    @Override
    protected void onProviderUpdated() {
        // A covered amount above zero from any claim-tracking insurer blocks unticking the box. A
        // null covered amount counts as zero.
        boolean doNotAutoSend = submitToInsuranceBox.isSelected();
        // The check runs only when the box has just been unticked and the order has insurer
        // coverage. For example, if a claim-tracking insurer covers 50.00 and the user unticks the
        // box, canBeSubmitted becomes false, the box is ticked again, and the dialog lists that
        // insurer. Insurers with zero coverage, or that do not track claims, never block.
        List<Insurer_US> insurers = new ArrayList<>();
        boolean canBeSubmitted = true;
        if (!doNotAutoSend && order.getInsurerCoverage() != null && !order.getInsurerCoverage().isEmpty()) {
            for (InsurerOrderCoverage ioc : order.getInsurerCoverage()) {
                Insurer_US insurer = settings.getInsurer(ioc.getInsurerId());
                if (OMSUtil.zeroIfNull(ioc.getCoveredAmount()).compareTo(BigDecimal.ZERO) > 0 && insurer.isTrackClaims()) {
                    canBeSubmitted = false;
                    insurers.add(insurer);
                }
            }
        }
        if (canBeSubmitted) {
            ((ClientOrder_US) (order)).setToBeSubmittedToInsurance(doNotAutoSend);
            order.notifyObservers();
        }
        else {
            submitToInsuranceBox.setSelected(!doNotAutoSend);
            StringBuilder message = new StringBuilder();
            message.append(labels.getString("TO_BE_SUBMITTED_TO_INSURANCE_PROMPT_LABEL"));
            message.append("<ol>");
            for (Insurer_US insurer : insurers) {
                message.append("<li>").append(insurer.getDescription()).append("</li>");
            }
            message.append("</ol>");
            message.append("<br><a href=\"").append(labels.getString("USER_GUIDE_URL_TRACK_CLAIMS")).append("\">Learn more</a>");
            message.append("</b></html>");
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), message.toString(), labels.getString("UNABLE_TO_TRACK_CLAIMS_LABEL"), JOptionPane.WARNING_MESSAGE,
                    OMSClient.loadIcon("DIALOG_WARNING_ICON"));
        }
        // Runs on both branches, so the visible save button always matches the final box state,
        // including after a revert.
        saveButton.setVisible(submitToInsuranceBox.isSelected());
        super.saveButton.setVisible(!submitToInsuranceBox.isSelected());
        updateButtonStates();
    }

    @Override
    protected void editOrderItemValue(MouseEvent e) {
        Point p = e.getPoint();
        // Only rows without a public insurer id can be edited by clicking. This matches the US
        // model, whose isCellEditable refuses every column except column 0 for such rows.
        if (((OrderItemsPricingTableModel) orderItemsTable.getModel()).getSaleableSaleAt(orderItemsTable.rowAtPoint(p)).getPublicInsurerId() == null) {
            ((OrderItemsPricingTableModel) orderItemsTable.getModel()).editValueAt(orderItemsTable.rowAtPoint(p), orderItemsTable.columnAtPoint(p));
        }
    }

}
