/*
 * Shows a dialog filled from a QuickBooks customer-add, customer-mod or invoice-add request and
 * writes the user's edits back into that same request object when Retry is pressed. The
 * constructor copies the name and address objects out of the request and builds one edit panel per
 * field: names and billing lines for customer requests, shipping lines for every request. It then
 * registers itself as a property change listener on each panel, so every edit re-runs updateState.
 * updateState shows or hides the extra city panels, resizes the dialog and enables Retry only
 * while every visible panel is valid. Retry copies the panel texts into the address objects and
 * sets them back on the request; Cancel only raises the cancelled flag; both then hide and dispose
 * the dialog.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.quickbooks.messages.request.BillAddress;
import com.norvaza.oms.quickbooks.messages.request.CustomerAdd;
import com.norvaza.oms.quickbooks.messages.request.CustomerAddRq;
import com.norvaza.oms.quickbooks.messages.request.CustomerMod;
import com.norvaza.oms.quickbooks.messages.request.CustomerModRq;
import com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage;
import com.norvaza.oms.quickbooks.messages.request.InvoiceAdd;
import com.norvaza.oms.quickbooks.messages.request.InvoiceAddRq;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Lets the user correct customer or invoice data of a QuickBooks request before it is retried.
 */
public class QuickBooksExportDialog extends OMSDialog implements PropertyChangeListener {

    /**
     * The request being edited; saveChanges mutates it in place, so the caller sees the
     * corrections through its own reference.
     */
    private GenericRequestMessage requestMessage;
    private String customerName;
    private String firstName;
    private String lastName;

    /**
     * These address objects are the ones returned by the request's getters; saveChanges edits them
     * and then sets them back on the request.
     */
    private BillAddress shipAddress;
    private BillAddress billAddress;
    /**
     * Set only by onCancel, so it stays false when the dialog closes through Retry.
     */
    private boolean cancelled;
    /**
     * True for CustomerAddRq and CustomerModRq; it decides whether the name and billing panels
     * exist, so those fields are null for invoice requests.
     */
    private boolean isCustomerRequest;
    
    /**
     * The heights are summed in updateState into the dialog's minimum height, with the customer
     * and fifth-line parts added only when they apply.
     */
    private static final int MIN_WIDTH = 700;
    private static final int CUSTOMER_SECTION_HEIGHT = 110;
    private static final int BASE_HEIGHT = 240;
    private static final int ADDRESS5_HEIGHT = 150;

    protected static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");
    protected static final ImageIcon bannerInformationIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    private HtmlBannerPanel bannerPanel;
    private GenericUpdateTextPanel namePanel;
    private GenericUpdateTextPanel firstNamePanel;
    private GenericUpdateTextPanel lastNamePanel;
    private GenericUpdateTextPanel shipLine1Panel;
    private GenericUpdateTextPanel shipLine2Panel;
    private GenericUpdateTextPanel shipLine3Panel;
    private GenericUpdateTextPanel shipLine4Panel;
    private JPanel shipAddressPanel;
    private UpdateAddr5TextPanel shipCityPanel;
    private GenericUpdateTextPanel billLine1Panel;
    private GenericUpdateTextPanel billLine2Panel;
    private GenericUpdateTextPanel billLine3Panel;
    private GenericUpdateTextPanel billLine4Panel;
    private JPanel billAddressPanel;
    private UpdateAddr5TextPanel billCityPanel;
    private JPanel buttonPanel;
    private JButton retryButton;
    private JButton cancelButton;
    
    public QuickBooksExportDialog(com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage requestMessage, java.awt.Frame frame, boolean modal) {
        super(frame, modal);
        this.requestMessage = requestMessage;

        isCustomerRequest = requestMessage instanceof CustomerAddRq || requestMessage instanceof CustomerModRq;
        // The customer title is the default and is replaced only for invoice requests.
        String title = guiLabels.getString("EXPORT_CUSTOMER_TO_QUICKBOOKS_TITLE");
        if (requestMessage instanceof CustomerAddRq) {
            CustomerAdd customerAdd = ((CustomerAddRq) requestMessage).getCustomerAdd();
            customerName = customerAdd.getName();
            firstName = customerAdd.getFirstName();
            lastName = customerAdd.getLastName();
            shipAddress = customerAdd.getShipAddress();
            billAddress = customerAdd.getBillAddress();
        } else if (requestMessage instanceof CustomerModRq) {
            CustomerMod customerMod = ((CustomerModRq) requestMessage).getCustomerMod();
            customerName = customerMod.getName();
            firstName = customerMod.getFirstName();
            lastName = customerMod.getLastName();
            shipAddress = customerMod.getShipAddress();
            billAddress = customerMod.getBillAddress();
        } else if (requestMessage instanceof InvoiceAddRq) {
            InvoiceAdd invoiceAdd = ((InvoiceAddRq) requestMessage).getInvoiceAdd();
            title = guiLabels.getString("EXPORT_INVOICE_TO_QUICKBOOKS_TITLE");
            // An invoice request supplies only a ship address, so names and billAddress stay null.
            shipAddress = invoiceAdd.getShipAddress();
        }

        setTitle(title);
        buildComponents();
        
        // make sure the user knows about removing extra address lines
        if ((billCityPanel != null && billCityPanel.isVisible()) || (shipCityPanel != null && shipCityPanel.isVisible())) {
            // Evaluated once, after the panels are built, from the visibility set in
            // buildComponents; later toggling by updateState does not change the banner text.
            bannerPanel.setSubtitle(bannerPanel.getSubtitle() + guiLabels.getString("REMOVE_ADDRESS_LINE_MESSAGE_LABEL"));
        }
        
        // Listeners are added only after buildComponents, because the panels do not exist earlier;
        // the city panels exist only when buildComponents created them.
        if (isCustomerRequest) {
            namePanel.addPropertyChangeListener(this);
            firstNamePanel.addPropertyChangeListener(this);
            lastNamePanel.addPropertyChangeListener(this);
            billLine1Panel.addPropertyChangeListener(this);
            billLine2Panel.addPropertyChangeListener(this);
            billLine3Panel.addPropertyChangeListener(this);
            billLine4Panel.addPropertyChangeListener(this);
            if (billCityPanel != null)
                billCityPanel.addPropertyChangeListener(this);
        }
        shipLine1Panel.addPropertyChangeListener(this);
        shipLine2Panel.addPropertyChangeListener(this);
        shipLine3Panel.addPropertyChangeListener(this);
        shipLine4Panel.addPropertyChangeListener(this);
        if (shipCityPanel != null)
            shipCityPanel.addPropertyChangeListener(this);
        // Pressing Enter activates Retry.
        getRootPane().setDefaultButton(retryButton);
        // Run once here so the initial visibility, size and Retry state match the prefilled values
        // before any edit.
        updateState();
    }

    private void buildComponents() {
        // Two columns split by an unrelated gap: for customer requests billing goes in the left
        // column and shipping in the right.
        setLayout(new MigLayout("insets dialog, fill", "[]unrel[]"));

        // banner
        bannerPanel = new HtmlBannerPanel(null, guiLabels.getString("UPDATE_MESSAGE_LABEL"),
                bannerInformationIcon, 7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteC);
        add(bannerPanel, "gapbottom unrel, grow x, span 2, wrap");
        
        // customer fields
        if (isCustomerRequest) {
            namePanel = new GenericUpdateTextPanel(guiLabels.getString("NAME_LABEL"), customerName, 41, false, true);
            add(namePanel, "growx, span 2, wrap");

            firstNamePanel = new GenericUpdateTextPanel(guiLabels.getString("ACCOUNTING_FIRST_NAME_LABEL"), firstName, 25, false, false);
            add(firstNamePanel, "growx, span 2, wrap");

            lastNamePanel = new GenericUpdateTextPanel(guiLabels.getString("ACCOUNTING_LAST_NAME_LABEL"), lastName, 25, false, false);
            add(lastNamePanel, "growx, span 2, wrap");
        }

        // billing address
        if (isCustomerRequest) {
            billAddressPanel = new JPanel(new MigLayout("insets 0"));
            billLine1Panel = new GenericUpdateTextPanel(guiLabels.getString("BILL_ADDRESS_LINE_LABEL") + " 1", billAddress.getAddr1(), 41, true, false);
            billAddressPanel.add(billLine1Panel, "growx, wrap");

            billLine2Panel = new GenericUpdateTextPanel(guiLabels.getString("BILL_ADDRESS_LINE_LABEL") + " 2", billAddress.getAddr2(), 41, true, false);
            billAddressPanel.add(billLine2Panel, "growx, wrap");

            billLine3Panel = new GenericUpdateTextPanel(guiLabels.getString("BILL_ADDRESS_LINE_LABEL") + " 3", billAddress.getAddr3(), 41, true, false);
            billAddressPanel.add(billLine3Panel, "growx, wrap");

            billLine4Panel = new GenericUpdateTextPanel(guiLabels.getString("BILL_ADDRESS_LINE_LABEL") + " 4", billAddress.getAddr4(), 41, true, false);
            billAddressPanel.add(billLine4Panel, "growx, wrap");

            // A fifth-line panel is built only when city, province, postal code and country
            // together exceed 36 characters, e.g. 12 + 10 + 8 + 7 = 37 builds it, while 36 leaves
            // billCityPanel null. These getters are called without null checks.
            if (billAddress.getCity().length() + billAddress.getProvince().length() + billAddress.getPostalCode().length() + billAddress.getCountry().length() > 36) {
                billCityPanel = new UpdateAddr5TextPanel(billAddress.getCity(), billAddress.getProvince(), billAddress.getPostalCode(), billAddress.getCountry());
                billCityPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("BILL_ADDRESS_LINE_LABEL") + " 5"));
                // With hidemode 3 MigLayout gives the panel no space while it is invisible, so
                // hiding it collapses the column.
                billAddressPanel.add(billCityPanel, "growx, hidemode 3, wrap");
                billCityPanel.setVisible(billAddress.getAddr4() != null && !billAddress.getAddr4().isEmpty());
            }

            // Added without wrap, so the shipping panel lands in the second column of the same
            // row.
            add(billAddressPanel, "top");
        }

        // shipping address
        shipAddressPanel = new JPanel(new MigLayout("insets 0, fill"));
        shipLine1Panel = new GenericUpdateTextPanel(guiLabels.getString("SHIP_ADDRESS_LINE_LABEL") + " 1", shipAddress.getAddr1(), 41, isCustomerRequest, false);
        shipAddressPanel.add(shipLine1Panel, "growx, wrap");

        shipLine2Panel = new GenericUpdateTextPanel(guiLabels.getString("SHIP_ADDRESS_LINE_LABEL") + " 2", shipAddress.getAddr2(), 41, isCustomerRequest, false);
        shipAddressPanel.add(shipLine2Panel, "growx, wrap");

        shipLine3Panel = new GenericUpdateTextPanel(guiLabels.getString("SHIP_ADDRESS_LINE_LABEL") + " 3", shipAddress.getAddr3(), 41, isCustomerRequest, false);
        shipAddressPanel.add(shipLine3Panel, "growx, wrap");

        shipLine4Panel = new GenericUpdateTextPanel(guiLabels.getString("SHIP_ADDRESS_LINE_LABEL") + " 4", shipAddress.getAddr4(),41, isCustomerRequest, false);
        shipAddressPanel.add(shipLine4Panel, "growx, wrap");
        
        if (shipAddress.getCity().length() + shipAddress.getProvince().length() + shipAddress.getPostalCode().length() + shipAddress.getCountry().length() > 36) {
            shipCityPanel = new UpdateAddr5TextPanel(shipAddress.getCity(), shipAddress.getProvince(), shipAddress.getPostalCode(), shipAddress.getCountry());
            shipCityPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("SHIP_ADDRESS_LINE_LABEL") + " 5"));
            shipAddressPanel.add(shipCityPanel, "growx, hidemode 3, wrap");
            shipCityPanel.setVisible(shipAddress.getAddr4() != null && !shipAddress.getAddr4().isEmpty());
        }
        // For invoice requests there is no billing column, so the shipping panel spans both
        // columns instead.
        add(shipAddressPanel, "growx, top, wrap" + (isCustomerRequest ? "" : ", span 2"));

        // button panel
        buttonPanel = new JPanel(new MigLayout("center, insets 0"));
        retryButton = new JButton();
        retryButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        retryButton.setText(guiLabels.getString("RETRY_BUTTON"));

        // retry applies the edits to the request and closes the dialog
        retryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveChanges(evt);
            }
        });
        buttonPanel.add(retryButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });
        buttonPanel.add(cancelButton);
        // The button row spans both columns below the address panels.
        add(buttonPanel, "gaptop unrel, grow, span 2");

        setResizable(false);
    }

    /**
     * Address lines are always copied from the panels; city, province, postal code and country are
     * copied only from a visible fifth-line panel, so when that panel is hidden or was never built
     * the original values remain.
     */
    private void saveChanges(ActionEvent evt) {
        shipAddress.setAddr1(shipLine1Panel.getText());
        shipAddress.setAddr2(shipLine2Panel.getText());
        shipAddress.setAddr3(shipLine3Panel.getText());
        shipAddress.setAddr4(shipLine4Panel.getText());

        if (isCustomerRequest) {
            billAddress.setAddr1(billLine1Panel.getText());
            billAddress.setAddr2(billLine2Panel.getText());
            billAddress.setAddr3(billLine3Panel.getText());
            billAddress.setAddr4(billLine4Panel.getText());
        }
        // This check sits outside the customer branch but billCityPanel is only created for
        // customer requests, so it is null for invoices.
        if (billCityPanel != null && billCityPanel.isVisible()) {
            billAddress.setCity(billCityPanel.getCity());
            billAddress.setCountry((billCityPanel.getCountry()));
            billAddress.setPostalCode(billCityPanel.getPostalCode());
            billAddress.setProvince(billCityPanel.getProvince());
        }
        if (shipCityPanel != null && shipCityPanel.isVisible()) {
            shipAddress.setCity(shipCityPanel.getCity());
            shipAddress.setCountry((shipCityPanel.getCountry()));
            shipAddress.setPostalCode(shipCityPanel.getPostalCode());
            shipAddress.setProvince(shipCityPanel.getProvince());
        }

        // The name fields are read only for customer requests, the only case in which namePanel
        // and its siblings exist.
        if (requestMessage instanceof CustomerAddRq) {
            ((CustomerAddRq) requestMessage).getCustomerAdd().setName(namePanel.getText());
            ((CustomerAddRq) requestMessage).getCustomerAdd().setFirstName(firstNamePanel.getText());
            ((CustomerAddRq) requestMessage).getCustomerAdd().setLastName(lastNamePanel.getText());
            ((CustomerAddRq) requestMessage).getCustomerAdd().setShipAddress(shipAddress);
            ((CustomerAddRq) requestMessage).getCustomerAdd().setBillAddress(billAddress);
        } else if (requestMessage instanceof CustomerModRq) {
            ((CustomerModRq) requestMessage).getCustomerMod().setName(namePanel.getText());
            ((CustomerModRq) requestMessage).getCustomerMod().setFirstName(firstNamePanel.getText());
            ((CustomerModRq) requestMessage).getCustomerMod().setLastName(lastNamePanel.getText());
            ((CustomerModRq) requestMessage).getCustomerMod().setShipAddress(shipAddress);
            ((CustomerModRq) requestMessage).getCustomerMod().setBillAddress(billAddress);
        } else if (requestMessage instanceof InvoiceAddRq) {
            ((InvoiceAddRq) requestMessage).getInvoiceAdd().setShipAddress(shipAddress);
        }

        // Closing through this path leaves cancelled false, which is how a caller tells Retry from
        // Cancel.
        closeDialog(null);
    }

    final void onCancel(ActionEvent evt) {
        cancelled = true;
        closeDialog(null);
    }

    /**
     * The event argument is not used; both buttons pass null.
     */
    private void closeDialog(WindowEvent evt) {
        // Asks the parent for focus before the dialog is hidden and disposed.
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

    /**
     * Fired by any registered edit panel; every change re-evaluates the whole dialog rather than
     * just the panel that fired.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        updateState();
    }

    /**
     * Visibility is updated first because the size and validity steps below both depend on which
     * fifth-line panels are shown.
     */
    public void updateState() {
        if (billCityPanel != null)
            billCityPanel.setVisible(billLine4Panel.getText() != null && !billLine4Panel.getText().isEmpty());
        if (shipCityPanel != null)
            shipCityPanel.setVisible(shipLine4Panel.getText() != null && !shipLine4Panel.getText().isEmpty());
        // True only when neither fifth-line panel exists or is visible.
        boolean address5Hidden = !((billCityPanel != null && billCityPanel.isVisible()) || (shipCityPanel != null && shipCityPanel.isVisible()));
        // For a customer request with a visible fifth line the minimum is 700 by 110 + 240 + 150 =
        // 500; for an invoice request without one it is 700 by 240.
        setMinimumSize(new Dimension(MIN_WIDTH, (isCustomerRequest ? CUSTOMER_SECTION_HEIGHT : 0) + BASE_HEIGHT + (address5Hidden ? 0 : ADDRESS5_HEIGHT)));
        // Packing after the visibility change lets the layout shrink or grow to the panels now
        // shown.
        pack();
        boolean valid = true;
        if (isCustomerRequest) {
            valid = namePanel.getValid() &&
                    firstNamePanel.getValid() &&
                    lastNamePanel.getValid() &&
                    billLine1Panel.getValid() &&
                    billLine2Panel.getValid() &&
                    billLine3Panel.getValid() &&
                    billLine4Panel.getValid() &&
                    (billCityPanel == null || !billCityPanel.isVisible() || billCityPanel.getValid());
        }
        // Shipping panels are checked for every request type and combined with the customer
        // result, so one invalid field in either group disables Retry.
        valid = valid && shipLine1Panel.getValid() &&
                shipLine2Panel.getValid() &&
                shipLine3Panel.getValid() &&
                shipLine4Panel.getValid() &&
                (shipCityPanel == null || !shipCityPanel.isVisible() || shipCityPanel.getValid());
        retryButton.setEnabled(valid);
    }

    /**
     * Meaningful after the dialog closes: true only if it was closed with Cancel.
     */
    public boolean isCancelled() {
        return cancelled;
    }
}
