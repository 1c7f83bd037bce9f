/*
 * Shows the items of one return order taken from a client order and collects the return date, the
 * trip and, for delivered orders, a credit memo template. When the return button is pressed,
 * saveReturn picks a controller flow: stock return, manufacturer return, historical update, or
 * viewing credit memos. The controller then calls back handleSuccess or handleError. The panel and
 * its two tables share the same ReturnOrder, and the panel listens to that order's property
 * changes. On each change it re-applies the configured return specification and recomputes whether
 * the return button is enabled. After a successful save, handleSuccess either applies credit to
 * the client order's balance or runs the refund flow, and then always closes the panel.
 */
package com.norvaza.oms.gui.returns;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ReturnOrderSpecification;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.returns.NewAidReturn;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderCreditApplication;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.common.returns.ReturnReason;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.ReturnReasonCellEditor;
import com.norvaza.oms.gui.common.TotalRowTable;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.order.RemoveAldDialog;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * A ResultPanel, so the controller reports the outcome of each asynchronous save through
 * handleSuccess or handleError on this instance.
 */
public class ReturnItemsPanel extends ResultPanel implements PropertyChangeListener {

    /**
     * Receives the save, refund, credit and close requests from this panel. processRefund's
     * delivered-order branch uses a guiController bean from the Spring context instead.
     */
    protected MainWindowActions guiController;
    protected Client client;
    /**
     * Mutated in place by the table models, updateButtonState and the save flow. The panel
     * registers itself as this order's property-change listener in the constructor.
     */
    protected ReturnOrder returnOrder;
    /**
     * When false, the tables, date picker and trip selector are disabled, and the return button
     * turns into a show-credit-memos button that only views the return order.
     */
    protected boolean editable = true;
    /**
     * A historical return skips specification re-application and ALD selection, is relabelled as
     * an update, and is saved through showReturnOrderPanelSet after the AP account is assigned
     * from the credit allocation.
     */
    protected boolean historical = false;
    /**
     * Result of the latest date check in updateButtonState. It is forced to true when the user is
     * neither historical nor holds privilege 36.
     */
    protected boolean returnAllowed = true;
    /**
     * Selects the stock or manufacturer route in saveReturn, the privilege ids on the return
     * button, the item table's title and, together with the sale-completed flag, the table type
     * and hidden columns.
     */
    protected boolean returnToStock;
    /**
     * Source order of the returned items. Its sale-completed flag picks the table class, the
     * button label, the hidden columns and the stock save route.
     */
    protected ClientOrder clientOrder;
    /**
     * Collects the insurer credit applications that saveReturn builds for delivered orders. The
     * set is handed to each controller save call.
     */
    protected Set insurerCreditApplications = new HashSet();
    /**
     * Separate from the component's built-in support. The overridden add and remove methods route
     * listeners here, and handleSuccess fires "transactionChanged" through it.
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Midnight at the start of the day the panel was built. It is the calendar's upper bound and
     * the limit used in updateButtonState.
     */
    protected Date latestReturnDate;
    /**
     * Set when the ALD dialog returns an empty selection. It stops further ALD prompts for the
     * remaining accessories, aborts the save, and is reset at the end of every saveReturn.
     */
    protected boolean aldSelectionCancelled;
    /**
     * True when the order had no return time at construction. It is passed to the refund and view
     * calls so they know the return was just created.
     */
    protected boolean newReturn = false;
    /**
     * Only onTemplateSelected changes this. For a non-editable panel it alone decides whether the
     * return button is enabled.
     */
    protected boolean templateSelected = true;

    /**
     * Created only for delivered orders in addCreditMemoTemplateSelector, and otherwise stays
     * null.
     */
    private JLabel creditMemoTemplateLabel;
    /**
     * Null for undelivered orders, which saveReturn checks before reading a template id.
     */
    private JComboBox creditMemoTemplateCombo;

    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    /**
     * Shared by every instance. checkMissingReturnCharge sets it to no fraction digits before
     * formatting its message.
     */
    private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    /** Creates new form ReturnItemsPanel */
    public ReturnItemsPanel(MainWindowActions guiController, Client client, ReturnOrder returnOrder,
                            boolean historical, boolean editable, boolean returnToStock, ClientOrder clientOrder) {

        // Every field is assigned before initComponents, because that method reads guiController,
        // client, clientOrder and returnToStock to build the selector, the table and the labels.
        this.guiController = guiController; //Pass in controller
        this.client = client;
        this.returnOrder = returnOrder;
        this.historical = historical;
        this.editable = editable;
        this.clientOrder = clientOrder;
        this.returnToStock = returnToStock;
        Date today = new Date();
        // Uses the year, month and day constructor to drop the time of day. A panel opened at
        // 15:40 gets 00:00 of the same local date.
        latestReturnDate = new Date(today.getYear(), today.getMonth(), today.getDate());
        // Must run before the template selector is added, since the selector is placed into
        // headerPanel, which is created here.
        initComponents();
        if (returnOrder.isOrderDelivered()) {
            // Only delivered orders get a credit memo template selector and a visible credit
            // allocation table.
            addCreditMemoTemplateSelector();
        }
        creditAllocationPanel.setVisible(returnOrder.isOrderDelivered());

        // Stock returns check privilege 106 and manufacturer returns check privilege 4 on the
        // PrivilegeButton.
        long[] returnToStockPrivileges = new long[]{106};
        long[] returnToManufacturerPrivileges = new long[]{4};
        if (returnToStock) returnButton.setPrivilegeIds(returnToStockPrivileges);
        else returnButton.setPrivilegeIds(returnToManufacturerPrivileges);

        // The table model class name comes from the resource bundle and is built by reflection.
        // Any failure is logged and leaves the model null, and the later column setup still uses
        // it.
        TypedTableModel returnTableModel = null;
        try {
            Object[] constructorParams = {labels, returnOrder, clientOrder, client, returnToStock, editable};
            // invokeExactConstructor matches these types exactly, so the two flags are declared
            // with the primitive boolean.class to fit a constructor taking boolean parameters.
            Class paramTypes[] = {ResourceBundle.class, ReturnOrder.class, ClientOrder.class,
                                  Client.class, boolean.class, boolean.class};
            Class tableModelClass = Class.forName(labels.getString("RETURN_ITEMS_TABLE_MODEL_CLASS"));
            returnTableModel = (TypedTableModel) ConstructorUtils.invokeExactConstructor(tableModelClass, constructorParams, paramTypes);
            returnItemsTable.setModel(returnTableModel);
        }
        catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to instantiate ReturnItemsTableModel", ex);
        }
        // The first column gets 200 pixels and every other column 60. Column 2, the reason column,
        // is then widened back to 200, so this must come after the loop or the loop would shrink
        // it.
        returnItemsTable.getColumnModel().getColumn(0).setPreferredWidth(200);

        for (int i = 1; i < returnTableModel.getColumnCount(); i++) {
            returnItemsTable.getColumnModel().getColumn(i).setPreferredWidth(60);
        }
        returnItemsTable.getColumnModel().getColumn(2).setPreferredWidth(200);

        // Slot 0 of the reasons array always holds a placeholder reason with id 0, so real reasons
        // are filled from index 1.
        int reasonIndex = 1;
        Object[] reasons = null;
        Iterator i = settings.getReturnReasons().iterator();

        // A return time marks an existing return. All reasons, active or not, are offered, so a
        // reason already stored on the order can still be displayed. The date and trip are
        // restored from the saved order.
        if (returnOrder.getReturnTime() != null) {
            //Existing return
            reasons = new Object[settings.getReturnReasons().size() + 1];
            reasons[0] = new ReturnReason(0, labels.getString("DEFAULT_RETURN_REASON"), true);
            while (i.hasNext()) {
                reasons[reasonIndex] = i.next();
                reasonIndex++;
            }
            // The date field text is only copied when the picker accepted the transaction date.
            returnDatePicker.setSelectedDate(returnOrder.getTransactionDate());
            if (returnDatePicker.getSelectedDate() != null) {
                returnDateField.setText(returnDatePicker.getSelectedDateString());
            }
            tripSelector.setSelectedItem(settings.getTrip(returnOrder.getTripId()));
        }
        else {
            //New return
            this.newReturn = true;
            // First pass counts active reasons to size the array, and the second pass fills it.
            // With 5 reasons of which 3 are active, the array holds 4 entries: the placeholder
            // plus the 3 active ones.
            int activeCount = 0;
            while (i.hasNext()) {
                if (((ReturnReason) i.next()).getActive()) activeCount++;
            }
            reasons = new Object[activeCount + 1];
            reasons[0] = new ReturnReason(0, labels.getString("DEFAULT_RETURN_REASON"), true);
            Iterator j = settings.getReturnReasons().iterator();
            while (j.hasNext()) {
                ReturnReason reason = (ReturnReason) j.next();
                if (reason.getActive()) {
                    reasons[reasonIndex] = reason;
                    reasonIndex++;
                }
            }

            //Set return date to today
            Date now = new Date();
            // The return time is read back from the picker, not from now, so it matches whatever
            // date the picker actually holds.
            returnDatePicker.setSelectedDate(now);
            if (returnDatePicker.getSelectedDate() != null) {
                returnDateField.setText(returnDatePicker.getSelectedDateString());
            }
            returnOrder.setReturnTime(new Timestamp(returnDatePicker.getSelectedDate().getTime()));

            //Set trip selector initial value
            if (!returnToStock) {
                //Populate with Trip of clientOrder
                Trip clientOrderTrip = OMSClient.getTripForReturn(clientOrder.getTripId(), client.getTripId());
                if (clientOrderTrip != null) {
                    tripSelector.setSelectedItem(clientOrderTrip);
                }
            }
            else {
                //Populate with Trip of client
                Trip clientHomeTrip = settings.getTrip(client.getTripId());
                // A stock return starts on the client's home trip.
                tripSelector.setSelectedItem(clientHomeTrip);
            }
        }

        //Assign reason cell editor to return reason column of return items table
        ReturnReasonCellEditor reasonCellEditor = new ReturnReasonCellEditor(reasons);
        // Reasons are edited in column 2, the same column widened above.
        returnItemsTable.getColumnModel().getColumn(2).setCellEditor(reasonCellEditor);

        // For a stock return of a sale that is not completed, columns 1 to 6 are collapsed to zero
        // width. They stay in the model, so indexes used elsewhere are unchanged.
        if (returnToStock && !clientOrder.isSaleCompleted()) {
            //Hide columns 1 - 6
            for (int j = 1; j <= 6; j++) {
                // The minimum must be zeroed as well as the maximum, or the column would keep its
                // minimum width.
                returnItemsTable.getColumnModel().getColumn(j).setMinWidth(0);
                returnItemsTable.getColumnModel().getColumn(j).setMaxWidth(0);
            }
        }

        // The credit allocation table edits the same returnOrder, so allocation edits reach the
        // order that saveReturn reads.
        InsurerCreditTableModel creditTableModel = new InsurerCreditTableModel(labels, returnOrder, client);
        creditAllocationTable.setModel(creditTableModel);

        // Clicks and keys on the item table are handled by helper listeners that call back into
        // editTableCell and removeSelectedItems.
        returnItemsTable.addMouseListener(new ReturnItemsMouseListener(this));
        returnItemsTable.addKeyListener(new ReturnItemsKeyListener(this));
        // Runs the specification and button-state logic once before listening. The null event is
        // harmless because propertyChange never reads its argument.
        propertyChange(null);
        // From here on, every change the table models make to the return order re-runs the
        // specification and re-evaluates the button.
        returnOrder.addPropertyChangeListener(this);
        // An existing return being updated gets the update caption. setEditable below may still
        // replace it for a read-only panel.
        if (historical) returnButton.setText(labels.getString("UPDATE_RETURN_BUTTON"));
        new ReturnItemsDocumentListener(this);
        // The calendar cannot select a day after latestReturnDate.
        returnDatePicker.getMonthView().setUpperBound(latestReturnDate);
        returnDatePicker.getMonthView().addActionListener(new TransactionDateActionListener(this));
        // Called last so a read-only panel ends with the credit memo caption, the print icon and
        // an enabled button, whatever was set earlier.
        setEditable(editable);
        // May open a modal warning while the panel is still being built.
        checkMissingReturnCharge();
    }
    
    /**
     * Allows return button state to be enabled/disabled based on whether return order is valid
     */ 
    public void updateButtonState() {
        // The date limit is enforced only for historical returns or users holding privilege 36.
        // For everyone else, returnAllowed is true and the return time is not refreshed here.
        if (historical || OMSClient.getCurrentUser().hasPrivilege(36)) {
            // The picked date must not be after midnight today. When it passes, the picked date
            // also becomes the order's return time.
            if ((returnDatePicker.getSelectedDate() != null) && (returnDatePicker.getSelectedDateTime().lteq(OMSUtil.convertMillisToDateTime(latestReturnDate.getTime())))) {
                returnOrder.setReturnTime(new Timestamp(returnDatePicker.getSelectedDate().getTime()));
                returnAllowed = true;
            }
            else {
                returnAllowed = false;
            }
        }
        else {
            returnAllowed = true;
        }
        // An editable panel needs a valid order, validated with the
        // stock-return-of-unfinished-sale flag, plus an allowed date. A read-only panel only needs
        // a selected template, and templateSelected stays true when no combo exists.
        returnButton.setEnabled((editable && returnOrder.isValid(OMSClient.getGlobalSettings(), (returnToStock && !clientOrder.isSaleCompleted())) && returnAllowed) || (!editable && templateSelected));
    }
    

    /**
     * Routes listeners to this panel's own support, so they receive only the events fired through
     * propertyChangeSupport, such as "transactionChanged".
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The specification is applied only to editable, non-historical returns, and only when a
        // returnOrderSpecification bean is configured.
        if (editable && !historical && OMSClient.getBeanOrNull("returnOrderSpecification") != null) {
            try {
                ((ReturnOrderSpecification)OMSClient.getBeanOrNull("returnOrderSpecification")).applySpecification(returnOrder, settings, returnOrder.getInsurers());
            }
            catch (Exception ex) {
                // A failing specification is printed and ignored, so the button state is still
                // refreshed below.
                System.out.println("Unable to apply return order specification");
                ex.printStackTrace();
            }
        }
        updateButtonState();
    }

    protected void removeSelectedItems() {
        // Assumes the reflectively built model is a ReturnItemsTableModel. Selected view rows are
        // passed to the model as they are.
        ReturnItemsTableModel model = (ReturnItemsTableModel) returnItemsTable.getModel();
        model.removeItems(returnItemsTable.getSelectedRows());
    }

    void editTableCell(MouseEvent evt) {
        // rowAtPoint and columnAtPoint return -1 when the click misses a cell, and that value is
        // passed to the model unchanged.
        Point p = evt.getPoint();
        ReturnItemsTableModel model = (ReturnItemsTableModel) returnItemsTable.getModel();
        model.editValueAt(returnItemsTable.rowAtPoint(p), returnItemsTable.columnAtPoint(p));
    }

    /**
     * Runs after a successful save when no credit was applied to the client order's balance.
     * Delivered orders may be offered a refund or shown. Undelivered manufacturer returns are
     * refunded directly.
     */
    private void processRefund() {
        if (returnOrder.isOrderDelivered()) {
            // The refund prompt needs privilege 25, positive available credit, a client order, and
            // at least one of payments, a paid deposit, or an exchange credit. The exchange credit
            // is compared by its integer value, so for example 0.75 does not count.
            if (guiController.getCurrentUser().hasPrivilege(25L) && returnOrder.calculateAvailableCredit(settings).compareTo(BigDecimal.ZERO) > 0 && clientOrder != null && (clientOrder.calculateClientPayments().compareTo(BigDecimal.ZERO) > 0 || clientOrder.calculateDepositPaid().compareTo(BigDecimal.ZERO) > 0 || (clientOrder.getExchangeCredit() != null && clientOrder.getExchangeCredit().intValue() > 0))) {
                int refundChoice = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("ISSUE_REFUND_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (refundChoice == JOptionPane.YES_OPTION) {
                    // A single gateway payment is offered as the refund target. Any answer other
                    // than NO keeps it.
                    ClientPayment paymentToReverse = clientOrder.orderPaidWithSingleGatewayPayment(settings);
                    if (paymentToReverse != null) {
                        // The prompt's <cardType> placeholder is replaced with the payment
                        // method's display text.
                        int usePrevPaymentChoice = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("REFUND_TO_CARD_TYPE_PROMPT").replace("<cardType>", settings.getPaymentMethod(paymentToReverse.getPaymentMethodId()).toString()), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (usePrevPaymentChoice == JOptionPane.NO_OPTION) {
                            paymentToReverse = null;
                        }
                    }
                    else {
                        // Without a gateway payment, a single financing payment becomes the
                        // target. This may also be null, and null is passed on to refundPayment.
                        paymentToReverse = clientOrder.orderPaidWithSingleFinancingPayment();
                    }
                    MainWindowActions guiController = (MainWindowActions) OMSClient.getSpringContext().getBean("guiController");
                    guiController.refundPayment(client, returnOrder, paymentToReverse, newReturn, null, null, this);
                }
                else {
                    MainWindowActions guiController = (MainWindowActions) OMSClient.getSpringContext().getBean("guiController");
                    guiController.viewReturnOrder(returnOrder, client, this, newReturn, null);
                }
            }
            else {
                MainWindowActions guiController = (MainWindowActions) OMSClient.getSpringContext().getBean("guiController");
                guiController.viewReturnOrder(returnOrder, client, this, newReturn, null);
            }
        }
        else {
            // An undelivered order with no returned aids does nothing here.
            if (returnOrder.getReturnedAids().size() > 0) {
                //Return items right away, or refund client if return items to manufacturer
                if (!returnOrder.isReturnedToStock() && !returnOrder.isReturningToStock()) {
                    if (OMSClient.getCurrentUser().hasPrivilege(32L)) {
                        this.guiController.refundReturnOrder(new ReturnOrderID(returnOrder.getOrderId()), client, newReturn, null);
                    }
                }
            }
        }
    }

    @Override
    public void handleSuccess(Object returnval) {
        // Fired before any follow-up dialogs, so listeners see the changed transaction even if a
        // later step opens a modal window.
        this.propertyChangeSupport.firePropertyChange("transactionChanged", null, this.returnOrder);

        boolean applyCredit = false;
        BigDecimal creditAmount = BigDecimal.ZERO;

        // A null result skips every follow-up and only closes the panel.
        if (returnval != null) {
            if (returnval instanceof ReturnOrderID) {
                returnOrder.setOrderId(((ReturnOrderID) returnval).getOrderId());
                returnOrder.setReturnOrderNumber(((ReturnOrderID) returnval).getReturnOrderNumber());

                // A saved ReturnOrder result, which is also a ReturnOrderID here, additionally
                // supplies the insurer credit allocation stored with it.
                if (returnval instanceof ReturnOrder) {
                    //Return order
                    ReturnOrder savedReturnOrder = (ReturnOrder) returnval;
                    returnOrder.setInsurerCreditAllocation(savedReturnOrder.getInsurerCreditAllocation());
                }

                if (clientOrder != null && clientOrder.isSaleCompleted()) {
                    BigDecimal availableCredit = returnOrder.calculateAvailableCredit(settings);
                    BigDecimal currentBalance = clientOrder.calculateClientBalance(settings);
                    // Credit is applied only when both amounts are positive, and it is capped at
                    // the smaller one. For example, available 120 against balance 80 applies 80,
                    // and available 50 against balance 80 applies 50.
                    if (availableCredit.compareTo(BigDecimal.ZERO) > 0 && currentBalance.compareTo(BigDecimal.ZERO) > 0) {
                        //apply credit
                        applyCredit = true;
                        creditAmount = (availableCredit.compareTo(currentBalance) > 0) ? currentBalance : availableCredit;
                    }
                }

                // An undelivered new aid order is handed back to the controller for processing.
                if (clientOrder != null && (clientOrder.getDeliveryDate() == null) && clientOrder.isNewAidOrder()) {
                    guiController.processNewAidOrder((ClientOrderID) clientOrder, this);
                }

                // The refund flow and applying credit to the balance exclude each other, so a
                // return is never both refunded and credited here.
                if (!applyCredit) {
                    processRefund();
                }

                // The warning appears only for historical edits in a system with accounting that
                // are neither already queued for sync nor manual entries.
                if (historical && settings.hasAccountingSystem() && (!returnOrder.isSyncRequested()) && (!returnOrder.isManualEntry())) {
                    HtmlBannerPanel bannerPane = new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null, 5, GuiConstants.paddedCompoundBorder, GuiConstants.panelBackground);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPane, labels.getString("HISTORICAL_TRANSACTION_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                }
            }
            else if (returnval instanceof ClientOrder) {
                ClientOrder returnClientOrder = (ClientOrder) returnval;
                if (returnClientOrder.getAidOrders() != null) {
                    // The loop stops at the first undelivered aid order. An empty list counts as
                    // all delivered and still reopens the client order.
                    boolean allDelivered = true;
                    Iterator i = returnClientOrder.getAidOrders().iterator();
                    while (i.hasNext() && allDelivered) {
                        NewAidOrder aidOrder = (NewAidOrder) i.next();
                        if (aidOrder.getDeliveryDate() == null) {
                            allDelivered = false;
                        }
                    }
                    if (allDelivered) {
                        guiController.openClientOrder(client, returnClientOrder, null, null, null, null, true, false, guiController.getCurrentUser(), null, false, null);
                    }
                }
            }
            else if (returnval instanceof BigDecimal) {
                clientOrder.setExchangeCredit((BigDecimal) returnval);
                long userBranchId = guiController.getCurrentUser().getBranchId();
                // Built from the string form, so the credit application gets its own BigDecimal
                // instance with the same scale.
                BigDecimal exchangeCredit = new BigDecimal(((BigDecimal) returnval).toString());
                List creditApps = new LinkedList();
                creditApps.add(new ReturnOrderCreditApplication(userBranchId, returnOrder.getOrderId(), clientOrder.getOrderId(), clientOrder.getInvoiceNumber().longValue(), exchangeCredit));
                returnOrder.setCreditApplications(creditApps);

                processRefund();
            }

            // applyCredit can only be true from the ReturnOrderID branch, so the other result
            // types never reach this call.
            if (applyCredit) {
                guiController.applyCredit(client, returnOrder, clientOrder, creditAmount, this);
            }

        } //end if (returnval != null)

        //Close window
        guiController.closeComponent(this);
    }

    @Override
    public void handleError() {
        returnButton.setEnabled(true);
    }

    /**
     * Also called from the constructor. Besides toggling the inputs, a read-only panel turns the
     * return button into an always-enabled show-credit-memos button.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        returnItemsTable.setEnabled(this.editable);
        creditAllocationTable.setEnabled(this.editable);
        if (!editable) {
            returnButton.setText(labels.getString("SHOW_CREDIT_MEMOS_BUTTON"));
            returnButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_ICON"))));
            returnButton.setEnabled(true);
        }
        returnDatePicker.setEnabled(editable);
        tripSelector.setEnabled(editable);
    }

    /**
     * Returns null when the return items yield no ALDs. Otherwise, for each distinct accessory, it
     * returns either all of the order's ALDs or the ones the user picks.
     */
    private List<ClientALD> selectReturnedALDs() {
        List<ClientALD> returnedAlds = null;
        if (returnOrder.getALDsFromReturnItems() != null) {
            returnedAlds = new ArrayList<ClientALD>();
            List<ClientALD> returnedOrderAlds = returnOrder.getALDsFromReturnItems();
            // A set, so each accessory is handled once even when several returned ALDs share it.
            Set<Long> accessoryIds = new HashSet<Long>();

            //Build set of accessory IDs in order in order to get corresponding accessories in returned order and client order
            for (ClientALD ald : returnedOrderAlds) {
                accessoryIds.add(new Long(ald.getAccessoryId()));
            }

            for (Long accessoryId : accessoryIds) {
                // After one cancelled dialog, the remaining accessories are skipped, and the
                // partial list is discarded by saveReturn's cancel branch.
                if (!aldSelectionCancelled) {
                    List<ClientALD> orderAlds = OMSUtil.getALDsByAccessoryId(clientOrder.getClientALDs(), accessoryId);
                    List<ClientALD> returnItemAlds = OMSUtil.getALDsByAccessoryId(returnedOrderAlds, accessoryId);
                    int previouslyReturnedAlds = 0;

                    Iterator i = clientOrder.getOtherProductsServices().iterator();
                    while (i.hasNext()) {
                        SaleableSale sale = (SaleableSale) i.next();
                        // Takes the returned quantity of the matching sale with item type 1 and
                        // this item id. If several sales match, the last one wins.
                        if (sale.getSaleable().getItemType() == 1 && sale.getSaleable().getItemId() == accessoryId.longValue()) {
                            previouslyReturnedAlds = Integer.parseInt(new Long(sale.getReturnedQuantity()).toString());
                        }
                    }

                    // The user chooses only when fewer ALDs are returned than remain on the order.
                    // With 3 on the order and 1 previously returned, returning 1 opens the dialog
                    // because 1 < 2, while returning 2 takes all 3 order ALDs.
                    if (returnItemAlds.size() < orderAlds.size() - previouslyReturnedAlds) {
                        String dialogTitle = labels.getString("REMOVE_CLIENT_ALD_DIALOG_TITLE");
                        String dialogText = "<html>" + labels.getString("RETURN_CLIENT_ALD_PROMPT").replace("\n", "<p>") + " " + returnItemAlds.size() + ".</html>";
                        RemoveAldDialog aldDialog = new RemoveAldDialog(GUIUtil.getOMSParentFrame(), true, dialogTitle, dialogText, orderAlds, returnItemAlds.size());
                        aldDialog.addWindowListenerToBringDialogToFront();
                        aldDialog.setVisible(true);
                        // The selection is read once setVisible returns, and an empty selection
                        // counts as a cancel.
                        if (aldDialog.getSelected().isEmpty()) {
                            //Cancelled
                            aldSelectionCancelled = true;
                        }
                        else {
                            returnedAlds.addAll(aldDialog.getSelected());
                        }
                    }
                    else {
                        returnedAlds.addAll(orderAlds);
                    }
                }
            } //end for (Long accessoryId : accessoryIds)
        }
        return returnedAlds;
    }

    /** Sets the Accounts Payable (A/P) account on the individual returned aids */
    private void assignApAccount(boolean orderCoverageConsidered) {
        if (!returnOrder.getReturnedAids().isEmpty()) {
            NewAidReturn aid = (NewAidReturn) returnOrder.getReturnedAids().toArray()[0];
            if (aid.getApAccountId() == null) {
                // The manufacturer comes from the first aid's model and is used for all aids.
                long manufacturerId = settings.getModel(aid.getModelId().getModelId()).getManufacturerId();
                Set insurerIds = null;
                // With order coverage, qualifying insurers are those covering a positive amount on
                // the client order. Without it, they are those with positive credit in the
                // return's allocation. In both cases the insurer type must be 1.
                if (orderCoverageConsidered) {
                    if (clientOrder.getInsurerCoverage() != null && !clientOrder.getInsurerCoverage().isEmpty()) {
                        Iterator i = clientOrder.getInsurerCoverage().iterator();
                        while (i.hasNext()) {
                            InsurerOrderCoverage ioc = (InsurerOrderCoverage) i.next();
                            if (ioc.getCoveredAmount().compareTo(BigDecimal.ZERO) > 0 && ioc.getInsurerId().getInsurerType() == 1) {
                                if (insurerIds == null) {
                                    insurerIds = new HashSet();
                                }
                                insurerIds.add(ioc.getInsurerId().getId());
                            }
                        }
                    }
                }
                else {
                    if (returnOrder.getInsurerCreditAllocation() != null && !returnOrder.getInsurerCreditAllocation().isEmpty()) {
                        Iterator i = returnOrder.getInsurerCreditAllocation().iterator();
                        while (i.hasNext()) {
                            InsurerCreditAllocation ica = (InsurerCreditAllocation) i.next();
                            if (ica.getCreditAmount().compareTo(BigDecimal.ZERO) > 0 && ica.getInsurerId().getInsurerType() == 1) {
                                if (insurerIds == null) {
                                    insurerIds = new HashSet();
                                }
                                insurerIds.add(ica.getInsurerId().getId());
                            }
                        }
                    }
                }
                // insurerIds stays null when no insurer qualifies, and null is passed to the
                // resolver.
                Long apAccountId = OMSClient.resolveApAccount(returnOrder.getTripId(), manufacturerId, insurerIds, null);
                Iterator i = returnOrder.getReturnedAids().iterator();
                while (i.hasNext()) {
                    ((NewAidReturn)i.next()).setApAccountId(apAccountId);
                }
            }
        }
    }

    /**
     * Scans returned aids for a return charge whose saleable has item id -1. It stops at the first
     * hit and shows one warning.
     */
    private void checkMissingReturnCharge() {
        boolean missingCharge = false;
        Iterator i = returnOrder.getReturnedAids().iterator();
        while (i.hasNext() && !missingCharge) {
            NewAidReturn aid = (NewAidReturn) i.next();
            if (aid.getNewAidReturnCharge() != null && aid.getNewAidReturnCharge().getSaleable().getItemId() == -1) {
                missingCharge = true;
            }
        }
        if (missingCharge) {
            //Warn that a return charge is missing
            currencyFormat.setMaximumFractionDigits(0);
            StringBuffer message = new StringBuffer();
            message.append(labels.getString("MISSING_RETURN_CHARGE_MESSAGE_PART_1"));
            message.append(" ");
            // The message is two label parts surrounding a zero amount formatted as currency.
            message.append(currencyFormat.format(BigDecimal.ZERO));
            message.append(" ");
            message.append(labels.getString("MISSING_RETURN_CHARGE_MESSAGE_PART_2"));
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                         message.toString(),
                                         labels.getString("MISSING_RETURN_CHARGE_DIALOG_TITLE"),
                                         JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Adds the label in column 7 and the combo in column 8 of the header's single row, to the
     * right of the client name at columns 5 and 6.
     */
    private void addCreditMemoTemplateSelector() {
        creditMemoTemplateLabel = new JLabel();
        creditMemoTemplateLabel.setText(labels.getString("CREDIT_MEMO_TEMPLATE_LABEL"));
        GridBagConstraints creditMemoTemplateLabelConstraints = new GridBagConstraints();
        creditMemoTemplateLabelConstraints.gridx = 7;
        creditMemoTemplateLabelConstraints.gridy = 0;
        creditMemoTemplateLabelConstraints.anchor = GridBagConstraints.EAST;
        creditMemoTemplateLabelConstraints.insets = new Insets(0, 20, 0, 10);
        headerPanel.add(creditMemoTemplateLabel, creditMemoTemplateLabelConstraints);    
        creditMemoTemplateCombo = new JComboBox();
        creditMemoTemplateCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The listener is attached before loading. JComboBox fires action events when the first
        // item is added and on setSelectedItem, so onTemplateSelected and updateButtonState
        // already run while templates load.
        creditMemoTemplateCombo.addActionListener(new CreditMemoTemplateListener(this));
        loadCreditMemoTemplates();

        GridBagConstraints creditMemoTemplateComboConstraints = new GridBagConstraints();
        creditMemoTemplateComboConstraints.gridx = 8;
        creditMemoTemplateComboConstraints.gridy = 0;
        creditMemoTemplateComboConstraints.anchor = GridBagConstraints.WEST;
        headerPanel.add(creditMemoTemplateCombo, creditMemoTemplateComboConstraints);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new javax.swing.JPanel();
        headerPanel = new javax.swing.JPanel();
        clientNameLabel = new javax.swing.JLabel();
        clientNameValue = new javax.swing.JLabel();
        returnDateLabel = new javax.swing.JLabel();
        returnDateField = new com.norvaza.oms.gui.common.MaskedTextField();
        // Needs guiController to be set already, which the constructor guarantees.
        tripSelector = new com.norvaza.oms.gui.common.TripComboBox(guiController.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        locationLabel = new javax.swing.JLabel();
        returnDatePicker = new com.norvaza.oms.gui.common.CalendarButton(null, TimeZone.getDefault());
        buttonPanel = new com.norvaza.oms.gui.common.ResultPanel();
        returnButton = new com.norvaza.oms.gui.common.PrivilegeButton(OMSClient.getCurrentUser());
        closeButton = new javax.swing.JButton();
        centerPanel = new javax.swing.JPanel();
        itemsPanel = new javax.swing.JPanel();
        itemsScrollPane = new javax.swing.JScrollPane();
        // Stock returns of completed sales get a table with a totals row, and every other case
        // gets a table whose rows can be removed.
        returnItemsTable = (returnToStock && clientOrder.isSaleCompleted()) ? new TotalRowTable() : new RemovableRowTable();
        creditAllocationPanel = new javax.swing.JPanel();
        creditScrollPane = new javax.swing.JScrollPane();
        creditAllocationTable = new TotalRowTable();
        setPreferredSize(new java.awt.Dimension(850, 600));
        setLayout(new java.awt.GridBagLayout());
        mainPanel.setLayout(new java.awt.GridBagLayout());
        headerPanel.setLayout(new java.awt.GridBagLayout());
        clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        headerPanel.add(clientNameLabel, gridBagConstraints);
        clientNameValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Shown as surname, comma, given name.
        clientNameValue.setText(client.getSurname() + ", " + client.getGivenName());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        headerPanel.add(clientNameValue, gridBagConstraints);
        returnDateLabel.setText(labels.getString("RETURN_DATE_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        headerPanel.add(returnDateLabel, gridBagConstraints);
        // The field is read-only. Its mouse listener opens the date picker's popup through
        // showPopupMenu, so dates are only entered through the picker.
        returnDateField.setEditable(false);
        returnDateField.setMargin(null);
        returnDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        returnDateField.setMinimumSize(new java.awt.Dimension(100, 22));
        returnDateField.setPreferredSize(new java.awt.Dimension(100, 22));
        returnDateField.addMouseListener(new ReturnDateFieldMouseListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        headerPanel.add(returnDateField, gridBagConstraints);
        tripSelector.setFocusable(false);
        tripSelector.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        tripSelector.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        headerPanel.add(tripSelector, gridBagConstraints);
        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        headerPanel.add(locationLabel, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 50);
        headerPanel.add(returnDatePicker, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 10);
        mainPanel.add(headerPanel, gridBagConstraints);
        returnButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        // The stock caption is used only for stock returns of sales that are not completed,
        // matching the case where columns 1 to 6 are hidden.
        returnButton.setText(labels.getString(returnToStock && !clientOrder.isSaleCompleted() ? "RETURN_ITEMS_TO_STOCK_BUTTON" : "RETURN_ITEMS_BUTTON"));
        returnButton.addActionListener(new ReturnItemsReturnButtonListener(this));
        buttonPanel.add(returnButton);
        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setPreferredSize(new java.awt.Dimension(69, 34));
        closeButton.addActionListener(new ReturnItemsCloseButtonListener(this));
        buttonPanel.add(closeButton);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(buttonPanel, gridBagConstraints);
        centerPanel.setLayout(new java.awt.GridBagLayout());
        // The border title depends only on returnToStock.
        itemsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(returnToStock ? labels.getString("ITEMS_TO_RETURN_TO_STOCK_LABEL") : labels.getString("ITEMS_TO_RETURN_TO_MANUFACTURER_LABEL")));
        itemsPanel.setLayout(new java.awt.GridBagLayout());
        itemsScrollPane.setViewportView(returnItemsTable);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        itemsPanel.add(itemsScrollPane, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.7;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        centerPanel.add(itemsPanel, gridBagConstraints);
        creditAllocationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("CREDIT_ALLOCATION_LABEL")));
        creditAllocationPanel.setLayout(new java.awt.GridBagLayout());
        creditScrollPane.setPreferredSize(new java.awt.Dimension(300, 200));
        creditAllocationTable.setRowSelectionAllowed(false);
        creditScrollPane.setViewportView(creditAllocationTable);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        creditAllocationPanel.add(creditScrollPane, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        centerPanel.add(creditAllocationPanel, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.9;
        mainPanel.add(centerPanel, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * Dispatches the return to the controller route for the order's state. The route depends on
     * delivered or not, historical or not, stock or manufacturer, and sale completed or not.
     */
    final void saveReturn(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveReturn
        //Disable return button
        returnButton.setEnabled(false);
        
        Trip selectedTrip = (Trip) tripSelector.getSelectedItem();
        // The trip chosen in the selector is written into the order before any route reads it.
        returnOrder.setTripId(selectedTrip.getItemId());

        // Undelivered orders have no combo, so their template id is set to null.
        Long templateId = null;
        if (creditMemoTemplateCombo != null) {
            AccountingTemplate selectedTemplate = (AccountingTemplate) creditMemoTemplateCombo.getSelectedItem();
            templateId = selectedTemplate.getItemId();            
        }
        returnOrder.setCreditMemoTemplateId(templateId);
                
        if (editable) {
            if (returnOrder.isOrderDelivered()) {
                // For each positive insurer allocation where the insurer still owes money on the
                // client order, APPLY_INSURER_CREDIT_ON_RETURN decides: ALWAYS applies without
                // asking, PROMPT lets the dialog answer decide, and any other value skips.
                if (returnOrder.getInsurerCreditAllocation() != null && returnOrder.getInsurerCreditAllocation().size() > 0) {
                    Iterator i = returnOrder.getInsurerCreditAllocation().iterator();
                    while (i.hasNext()) {
                        InsurerCreditAllocation allocation = (InsurerCreditAllocation) i.next();
                        if (allocation.getCreditAmount().compareTo(BigDecimal.ZERO) > 0) {
                            if (clientOrder != null && (clientOrder.calculateInsurerAmountDue(allocation.getInsurerId()).compareTo(BigDecimal.ZERO)) > 0) {
                                String applyInsurerCreditOnReturn = OMSClient.getGeneralSetting("APPLY_INSURER_CREDIT_ON_RETURN", "PROMPT");
                                boolean applyCredit = applyInsurerCreditOnReturn.equalsIgnoreCase("ALWAYS");
                                if ((!applyCredit) && applyInsurerCreditOnReturn.equalsIgnoreCase("PROMPT")) {
                                    String prompt = labels.getString("INSURER_BILLED_PROMPT").replace("<insurer name>", allocation.getInsurerId().getDescription());
                                    int applyChoice = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), prompt, labels.getString("APPLY_INSURER_EXCHANGE_CREDIT_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                    applyCredit = applyChoice == JOptionPane.NO_OPTION;
                                }
                                if (applyCredit) {
                                    BigDecimal amountVsInsurerDue = clientOrder.calculateInsurerAmountDue(allocation.getInsurerId());
                                    // Capped at the smaller of the insurer's amount due and the
                                    // allocated credit. For example, due 30 against credit 45
                                    // applies 30.
                                    BigDecimal creditAmount = (amountVsInsurerDue.compareTo(allocation.getCreditAmount()) <= 0) ? amountVsInsurerDue : allocation.getCreditAmount();
                                    ReturnOrderInsurerCreditApplication roica = new ReturnOrderInsurerCreditApplication(returnOrder.getClientId().getBranchId(), 0, allocation.getInsurerId(), clientOrder.getOrderId(), clientOrder.getInvoiceNumber(), new BigDecimal(String.valueOf(creditAmount)), null);
                                    insurerCreditApplications.add(roica);
                                }
                            }
                        }
                    }
                }

                // ALD selection runs only for new returns. Its result, which may be null, replaces
                // the order's returned ALDs.
                if (!historical) {
                    List<ClientALD> returnedAlds = this.selectReturnedALDs();
                    returnOrder.setReturnedALDs(returnedAlds);
                }

                // A cancelled ALD dialog sends nothing to the controller and re-enables the button
                // instead.
                if (!aldSelectionCancelled) {
                    if (historical) {
                        // Historical saves resolve the AP account from the return's own credit
                        // allocation before opening the return order panels.
                        assignApAccount(false);
                        guiController.showReturnOrderPanelSet(returnOrder, this, insurerCreditApplications);
                    }
                    else {
                        if (returnToStock) {
                            if (clientOrder.isSaleCompleted()) {
                                guiController.showTripReturn(client, selectedTrip, returnOrder, true, insurerCreditApplications, this);
                            }
                            else {
                                // An unfinished sale returns only the aid list and the return time
                                // to the trip, not the whole order.
                                guiController.showTripNewReturns(client, selectedTrip, returnOrder.getReturnedAids(), returnOrder.getReturnTime(), this);
                            }
                        }
                        else {
                            // Manufacturer returns resolve the AP account from the client order's
                            // insurer coverage.
                            assignApAccount(true);
                            guiController.returnToManufacturer(returnOrder, true, insurerCreditApplications, this);
                        }
                    }
                    // Reset after every attempt so the next click prompts for ALDs again.
                    aldSelectionCancelled = false;
                }
                else {
                    returnButton.setEnabled(true);
                    aldSelectionCancelled = false;
                }

            }
            else {
                  // Undelivered orders skip insurer credit, ALD selection and AP assignment.
                  // Manufacturer returns here go through returnItemsFromOrder with the client
                  // order and client.
                  if (returnToStock) {
                      if (clientOrder.isSaleCompleted()) {
                          guiController.showTripReturn(client, selectedTrip, returnOrder, true, insurerCreditApplications, this);
                      }
                      else {
                          guiController.showTripNewReturns(client, selectedTrip, returnOrder.getReturnedAids(), returnOrder.getReturnTime(), this);
                      }
                  }
                  else {
                      guiController.returnItemsFromOrder(returnOrder, true, insurerCreditApplications, clientOrder, client, this);
                  }
              }
        }
        else {
            // A read-only panel's button only views the existing return, with newReturn passed as
            // false.
            guiController.viewReturnOrder(returnOrder, client, this, false, null);
        }
    }//GEN-LAST:event_saveReturn

    final void closeDialog(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeDialog
        guiController.closeComponent(this);
    }//GEN-LAST:event_closeDialog

    /**
     * Opens the date picker's popup at the click position on the source component, only while the
     * picker is enabled.
     */
    final void showPopupMenu(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_showPopupMenu
        if (returnDatePicker.isEnabled()) {
            returnDatePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_showPopupMenu
    
    private void loadCreditMemoTemplates() {
        // Fetches accounting templates of kind 4 with the boolean flag set, passing the order's
        // current template id as well.
        Iterator<AccountingTemplate> templateIterator = settings.getAccountingTemplates(4L, true, returnOrder.getCreditMemoTemplateId()).iterator();
        while (templateIterator.hasNext()) {
            AccountingTemplate template = templateIterator.next();
            creditMemoTemplateCombo.addItem(template);
            // A new order selects the default template and an existing order selects its stored
            // template. If several templates match, the last one added stays selected.
            boolean selectDefault = returnOrder.getCreditMemoTemplateId() == null && template.isCreditMemoDefault();
            boolean selectCurrent = returnOrder.getCreditMemoTemplateId() != null && returnOrder.getCreditMemoTemplateId().longValue() == template.getItemId();
            if (selectDefault || selectCurrent) {
                creditMemoTemplateCombo.setSelectedItem(template);
            }            
        }        
    }
    
    final void onTemplateSelected(ActionEvent evt) {
        // Called for every combo action, including those fired while templates load.
        templateSelected = (creditMemoTemplateCombo.getSelectedItem() != null);
        updateButtonState();
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.norvaza.oms.gui.common.ResultPanel buttonPanel;
    /**
     * Package-private so helper listeners in this package, such as the date and calendar
     * listeners, can reach the picker.
     */
    com.norvaza.oms.gui.common.CalendarButton returnDatePicker;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel clientNameLabel;
    private javax.swing.JLabel clientNameValue;
    private javax.swing.JLabel returnDateLabel;
    private javax.swing.JLabel locationLabel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JPanel itemsPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel creditAllocationPanel;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JScrollPane itemsScrollPane;
    private javax.swing.JScrollPane creditScrollPane;
    /**
     * Declared as JTable. initComponents chooses the totals-row or removable-row subclass.
     */
    private javax.swing.JTable returnItemsTable;
    private javax.swing.JTable creditAllocationTable;
    private com.norvaza.oms.gui.common.TripComboBox tripSelector;
    /**
     * Package-private so the package's date listeners can update the text shown for the picked
     * date.
     */
    com.norvaza.oms.gui.common.MaskedTextField returnDateField;
    private com.norvaza.oms.gui.common.PrivilegeButton returnButton;
    // End of variables declaration//GEN-END:variables

}
