package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.CreditID;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.it.ItalyGUIService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Drives a two-stage save: the ASL order is saved first, and its result arrives in handleSuccess,
 * which then saves a credit note. The credit result comes back through the same method and
 * triggers the ASL invoice.
 */
public class CreateASLInvoicePanel extends ResultPanel implements PropertyChangeListener {
    /**
     * Parent invoice controller.
     */
    protected MainWindowActions invoiceController;

    /**
     * Date formatter.
     */
    protected SimpleDateFormat dateFormat;

    /**
     * Date component.
     */
    protected Calendar calendar;

    /**
     * Client upon which the order was made.
     */
    protected Client client;

    /**
     * The ASL paying.
     */
    protected Client aslClient;

    /**
     * Client order.
     */
    protected ClientOrder order;

    /**
     * ASL order.
     */
    protected ClientOrder_IT aslOrder;

    /**
     * ASL credit.
     */
    protected ClientCredit credit;

    /**
     * Credit helper model.
     */
    protected OrderItemsTableModel creditHelper;

    /**
     * Callback upon which to provide feedback.
     */
    protected ResultCallback callback;

    /**
     * Start and Endpoints date.
     */
    protected Date fromDate, toDate;

    /**
     * Validity flags of the details and allocation subpanels.
     */
    private boolean detailsValid = false, allocationValid = false;

    /**
     * Panel for choosing the amount to invoice to the client, and the amount to invoice to the ASL.
     */
    private ASLAllocationPanel allocationPanel;

    /**
     * Panel that shows which ASL information to put on the invoice.
     */
    private ASLDetailsPanel detailsPanel;

    /**
     * Button that closes the panel.
     */
    private JButton closeButton;

    /**
     * Panel wrapper for the save button.
     */
    private ResultPanel buttonPanel;

    /**
     * Button that creates both invoices.
     */
    private PrivilegeButton saveButton;

    /**
     * Creates the panel.
     * 
     * @param p_controller
     *            The parent controller.
     */
    public CreateASLInvoicePanel(final MainWindowActions p_controller, final Client p_client, final ClientOrder p_order,
            final Set<TargetedClientInformation> p_infoSet, final DeliveryNote p_invoice, final ResultCallback p_callback) {
        // Set instance variables.
        this.invoiceController = p_controller;
        this.client = p_client;
        this.order = p_order;
        this.callback = p_callback;

        // Init date components.
        this.dateFormat = new SimpleDateFormat(this.labels.getString("AID_ORDER_DATE_FORMAT"));
        // Strict parsing, so out-of-range day or month values are rejected instead of being rolled
        // over.
        this.dateFormat.setLenient(false);
        this.calendar = new GregorianCalendar();
        // The calendar uses the formatter's time zone, so the credit time built from it matches
        // the dates this formatter prints.
        this.calendar.setTimeZone(this.dateFormat.getTimeZone());

        // Create a new client order for the allocated ASL.
        this.aslOrder = new ClientOrder_IT();
        // Only an Italian order carries a satellite; for any other order type the ASL order keeps
        // its default.
        if (this.order instanceof ClientOrder_IT) {
            this.aslOrder.setSatelliteId(((ClientOrder_IT) this.order).getSatelliteId());
        }
        this.aslOrder.setReferrerTypeId(this.order.getReferrerTypeId());
        this.aslOrder.setReferralSourceId(this.order.getReferralSourceId());

        // Copy the DN IDs, Types, and Date from the Client Order.
        if (p_invoice != null) {
            // Without a delivery note, the DDT number, category and date stay unset on the ASL
            // order.
            this.aslOrder.setDDTNumber(p_invoice.getDocumentId());
            this.aslOrder.setDDTCategoryId(p_invoice.getCategoryId());
            this.aslOrder.setDDTDate(p_invoice.getModifiedTime());
        }
        // Set the other products and services of the ASL order.
        this.aslOrder.setOtherProductsServices(((ItalyGUIService) this.invoiceController).findOrderDifferences(this.order, (ClientOrder) null));

        // Build the UI.
        this.buildUi();

        // Initialize the form.
        this.detailsPanel.setClient(this.client);
        // The form is seeded before the listeners are attached, so no validity event from seeding
        // reaches propertyChange. The start state is read directly further down.
        this.detailsPanel.setInvoiceNumber(this.order);
        this.detailsPanel.setAslChoices(p_infoSet, null, false);
        this.detailsPanel.setReadOnly(true);
        this.detailsPanel.setOrderDate(new Date());
        this.allocationPanel.setCurrentOrder(this.order);
        this.allocationPanel.setAllocatedOrder(this.aslOrder);
        this.allocationPanel.setReadOnly(true);

        // Add property change listeners to listen for correct data.
        this.detailsPanel.addPropertyChangeListener(this);
        this.allocationPanel.addPropertyChangeListener(this);

        // Get the enablement of the controls.
        this.detailsValid = this.detailsPanel.getValid();
        this.allocationValid = this.allocationPanel.getValid();
        // Enable the save button.
        this.saveButton.setEnabled(this.detailsValid && this.allocationValid);
    }

    /**
     * Method that listens to property changes from the subpanels for the purpose of enabling the "Save" button.
     * 
     * @param p_event
     *            The property change event.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent p_event) {
        // Get the new value of the field.
        final Object o_value = p_event.getNewValue();
        // Get the name of the event.
        final String o_eventName = p_event.getPropertyName();
        // The property names are the subpanel class names. The new value is unboxed only after
        // the name matches, so other component property events are left alone.
        if ("ASLDetailsPanel".equals(o_eventName)) {
            this.detailsValid = (Boolean) o_value;
        }
        if ("ASLAllocationPanel".equals(o_eventName)) {
            this.allocationValid = (Boolean) o_value;
        }
        // Save is enabled only while both subpanels report valid input.
        this.saveButton.setEnabled(this.detailsValid && this.allocationValid);
    }

    /**
     * Handles the result of saving the ASL order, and then of saving the credit.
     * 
     * @param p_arg0
     *            Order or CreditID, depending on the stage of the process.
     */
    @Override
    public void handleSuccess(final Object p_arg0) {
        // If there is a client order returned.
        if (p_arg0 instanceof ClientOrder) {
            // Keep the saved ASL order.
            this.aslOrder = (ClientOrder_IT) p_arg0;
            // Stage one: the returned order replaces the local ASL order, so the lines and totals
            // below come from the saved copy. The credit class is named in the labels and must
            // have a constructor that accepts the order and the settings.
            try {
                // Setup the constructor invocation parameters.
                Object[] o_objs = { this.order, this.settings };
                // Create the region-specific client credit.
                this.credit = (ClientCredit) ConstructorUtils.invokeConstructor(Class.forName(this.labels.getString("CLIENT_CREDIT_OBJECT_CLASS")), o_objs);
                // Create a list for the credit lines.
                final List<CreditLine> o_creditLines = new ArrayList<CreditLine>();
                // Create a descriptions string.
                String o_descriptions = "";
                // Create the associating credit lines.
                for (final Iterator<SaleableSale> o_it = this.aslOrder.allOrderItems().iterator(); o_it.hasNext();) {
                    // An item gets a credit line only if its saleable has a name and its quantity
                    // exceeds its returned quantity. Quantity 3 with 1 returned qualifies; 3 with
                    // 3 returned is skipped. The line amount is the item's full subtotal.
                    final SaleableSale o_orderItem = o_it.next();
                    // Test to make sure that there is more to be returned / credited.
                    if (o_orderItem.getSaleable() != null && o_orderItem.getSaleable().getName() != null
                            && o_orderItem.getQuantity() > o_orderItem.getReturnedQuantity()) {
                        final CreditLine o_creditLine = new CreditLine(o_orderItem, this.settings);
                        o_creditLine.setCreditLineAmount(o_orderItem.calculateSubtotal());
                        o_creditLines.add(o_creditLine);
                        // Each description is prefixed with ", ", and the memo drops the first two
                        // characters: ", A, B" becomes "A, B".
                        o_descriptions += ", " + o_orderItem.getSaleable().getDescription();
                    }
                }
                // Set client credit attributes.
                this.credit.setCreditLines(o_creditLines);
                this.credit.setClientId(this.client.getId());
                // The amount is the ASL order total, not the sum of the credit lines built above.
                // For the credit time below, the day comes from the chosen invoice date and the
                // time of day from now. getYear() counts from 1900, hence the +1900; months are
                // 0-based in both Date and Calendar.
                this.credit.setCreditAmount(this.aslOrder.calculateTotal(this.settings));
                // Set the credit memo.
                this.credit.setCreditMemo(this.labels.getString("CREDIT_INVOICE_FOR_LABEL") + " " + this.order.getInvoiceNumber() + " "
                        + this.labels.getString("OF_LABEL") + " " + this.dateFormat.format(this.order.getTransactionDate()) + "\n"
                        + this.labels.getString("INVOICED_ASL_LABEL") + " " + this.aslOrder.getInvoiceNumber() + " " + this.labels.getString("OF_LABEL") + " "
                        + this.dateFormat.format(this.aslOrder.getTransactionDate()) + ": " + o_descriptions.substring(2));
                // Get a date reference for the time.
                final Date o_time = new Date();
                // Set the hours, minutes, and seconds from the time to the calendar.
                this.calendar.set(this.detailsPanel.getOrderDate().getYear() + 1900, this.detailsPanel.getOrderDate().getMonth(), this.detailsPanel.getOrderDate().getDate(), o_time.getHours(),
                        o_time.getMinutes(), o_time.getSeconds());
                // Set the credit time.
                this.credit.setCreditTime(new Timestamp(this.calendar.getTimeInMillis()));
                // Set the modifier.
                Long o_modifier = null;
                // Modifier priority: the deliverer of the first new aid, then the order's
                // practitioner, then the user who last modified the order.
                final List<AidOrder> o_givenAids = this.order.getAidOrders();
                // Test to see if aids were given already.
                if (o_givenAids != null) {
                    for (final Iterator<AidOrder> o_it = o_givenAids.iterator(); o_it.hasNext();) {
                        final AidOrder o_orderAid = o_it.next();
                        // Test to make sure that it is a new aid.
                        if ((Object) o_orderAid instanceof NewAidOrder) {
                            // Only the first new aid counts. If its deliverer is null, the
                            // fallbacks below still apply.
                            o_modifier = ((NewAidOrder) (Object) o_orderAid).getDeliveredById();
                            break;
                        }
                    }
                }
                // Test to see if there was a newly-delivered aid hit.
                if (o_modifier == null) {
                    // If there is a practitioner for the order.
                    if (this.order.getPractitionerId() != null) {
                        o_modifier = this.order.getPractitionerId();
                    }
                    // Otherwise, it is the ID of the one who modified the order.
                    else {
                        o_modifier = this.order.getModifierId().getUserId();
                    }
                }
                // Save the credit.
                this.invoiceController.saveClientCredit(this.credit, this.client, o_modifier, this);
            }
            // If the ClientCredit could not be created, log the error.
            catch (final Exception o_e) {
                // After this failure no credit is saved and handleError is not called, so the save
                // button stays disabled.
                OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ClientCredit object", o_e);
            }
        }
        // If there is a credit ID returned.
        else if (p_arg0 instanceof CreditID) {
            // Get the credit ID from the object.
            final CreditID o_creditId = (CreditID) p_arg0;
            // Set the credit attributes.
            this.credit.setCreditId(o_creditId.getCreditId());
            // Stage two: the credit ID and number must be set before the credit is passed on,
            // because the ASL invoice is built from this credit. aslClient was set in submitAsl.
            // The panel closes without waiting; any later result that is neither an order nor a
            // credit ID is ignored.
            this.credit.setCreditNumber(o_creditId.getCreditNumber());
            // Tell the controller to create the ASL Invoice.
            ((ItalyGUIService) this.invoiceController).createAslInvoice(this.aslOrder, this.order, this.aslClient, this.credit, this.client, this);
            // Close this panel.
            this.invoiceController.closePanel((Component) this);
        }
    }

    /**
     * Handles an error in the callback operation.
     */
    @Override
    public void handleError() {
        // Re-enable the save button.
        this.saveButton.setEnabled(true);
    }

    /**
     * Builds the user interface.
     */
    private void buildUi() {
        // Create the controls.
        this.detailsPanel = new ASLDetailsPanel();
        this.allocationPanel = new ASLAllocationPanel();
        this.buttonPanel = new ResultPanel();
        this.saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        this.closeButton = new JButton();
        // Set displayable properties.
        this.setPreferredSize(new Dimension(850, 600));
        this.setLayout(new GridBagLayout());
        this.detailsPanel.setMinimumSize(new Dimension(615, 120));
        this.detailsPanel.setPreferredSize(new Dimension(615, 120));
        // Instantiate grid constraint object, and add to main panel.
        GridBagConstraints o_constraints = new GridBagConstraints();
        o_constraints.gridx = 0;
        o_constraints.gridy = 0;
        o_constraints.fill = GridBagConstraints.HORIZONTAL;
        o_constraints.insets = new Insets(10, 10, 5, 10);
        this.add(this.detailsPanel, o_constraints);
        // Add the subpanels.
        o_constraints = new GridBagConstraints();
        o_constraints.gridx = 0;
        o_constraints.gridy = 1;
        o_constraints.fill = GridBagConstraints.BOTH;
        // Only the allocation row has vertical weight, so it absorbs all extra height. The details
        // row keeps its fixed 120-pixel height.
        o_constraints.weighty = 1;
        o_constraints.insets = new Insets(0, 10, 5, 10);
        this.add(this.allocationPanel, o_constraints);

        // Set button panel specific attributes.
        this.buttonPanel.setMinimumSize(new Dimension(139, 44));
        // Set the save button specific attributes.
        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource(this.labels.getString("BUTTON_SAVE_ICON"))));
        this.saveButton.setText(this.labels.getString("CREATE_BUTTON"));
        this.saveButton.addActionListener(new CreateASLInvoiceSaveListener(this));
        this.buttonPanel.add(this.saveButton);
        // Set the common close button attributes.
        this.closeButton.setText(this.labels.getString("CLOSE_BUTTON"));
        this.closeButton.setPreferredSize(new Dimension(69, 34));
        this.closeButton.addActionListener(new CreateASLInvoiceCloseListener(this));
        this.buttonPanel.add(this.closeButton);
        // Add the button panel.
        o_constraints = new GridBagConstraints();
        o_constraints.gridx = 0;
        o_constraints.gridy = 2;
        o_constraints.fill = GridBagConstraints.HORIZONTAL;
        o_constraints.anchor = GridBagConstraints.NORTHWEST;
        o_constraints.weightx = 1;
        o_constraints.insets = new Insets(0, 10, 5, 10);
        this.add(this.buttonPanel, o_constraints);
    }

    /**
     * Dispatches the create ASL invoice request.
     * 
     * @param p_event
     *            The action event.
     */
    final void submitAsl(final ActionEvent p_event) {
        // Disable the save button.
        this.saveButton.setEnabled(false);
        // Get the created ASL for the order.
        this.aslClient = new Client(this.detailsPanel.getAsl());
        // Set the client ID, test number, test date, authorization number, and
        // authorization date.
        this.aslOrder.setClientId(this.aslClient);
        // The ASL chosen on the details panel becomes the billed client of this order. The patient
        // is recorded separately below as the covered client.
        this.aslOrder.setTestNumber(this.detailsPanel.getTestNumber());
        this.aslOrder.setTestDate(this.detailsPanel.getTestDate());
        this.aslOrder.setAuthorizationNumber(this.detailsPanel.getAuthorizationNumber());
        this.aslOrder.setAuthorizationDate(this.detailsPanel.getAuthorizationDate());
        // Set the client who really got the order.
        this.aslOrder.setCoveredClientId(this.client.getId());
        // Set the trip ID.
        this.aslOrder.setTripId(this.order.getTripId());
        this.aslOrder.setClientInvoiceTemplate(this.order.getClientInvoiceTemplate());
        // Set the practitioner for the creator of the client order.
        this.aslOrder.setPractitionerId(this.order.getPractitionerId());
        // Set the reservation attributes.
        this.aslOrder.setIsReservingStock(false);
        // Set the date of the order.
        this.aslOrder.setOrderDate(this.detailsPanel.getOrderDate());
        // Pass notes to the created order.
        this.aslOrder.setNotes(this.allocationPanel.getNotes());
        // Test to see if the entire order went to the ASL.
        if (this.order.calculateTotal(this.settings).subtract(this.aslOrder.calculateTotal(this.settings)).compareTo(BigDecimal.ZERO) == 0) {
            // Set the ASL allocation to totally ASL.
            this.aslOrder.setASLAllocation(1);
            // Reached when the two totals compare equal. compareTo ignores scale, so 100.0 and
            // 100.00 count as equal, where equals would not. Code 1 marks the whole order as
            // billed to the ASL. Both orders get the same code, but only an Italian original can
            // store it.
            if (this.order instanceof ClientOrder_IT) {
                ((ClientOrder_IT) this.order).setASLAllocation(1);
            }
        } else {
            // Set the ASL allocation to partially ASL.
            this.aslOrder.setASLAllocation(2);
            // Any nonzero difference, positive or negative, gives code 2 (partly billed to the
            // ASL).
            if (this.order instanceof ClientOrder_IT) {
                ((ClientOrder_IT) this.order).setASLAllocation(2);
            }
        }
        // Submit the ASL to the controller.
        this.invoiceController.confirmClientOrder(this.aslOrder, this.aslClient, this, null, false);
    }

    /**
     * Closes the ASL panel.
     * 
     * @param p_event
     *            The action event.
     */
    final void closeWindow(final ActionEvent p_event) {
        // Close this panel.
        this.invoiceController.closePanel((Component) this);
    }
}
