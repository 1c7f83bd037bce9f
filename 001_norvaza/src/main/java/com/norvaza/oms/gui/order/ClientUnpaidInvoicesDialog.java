/*
 * Shows a dialog for receiving one client payment against a list of that client's unpaid orders,
 * and hands the finished payment to the controller. The constructor loads the orders into a
 * PaymentApplicationTableModel2, sorts them newest-first by column 1, and wires listeners. Edits
 * to the amount, cheque and memo fields, a change in either combo box, an accepted date, or a
 * changed set of applications in the model all rerun validateEntries, which switches the Receive
 * button. Receiving fills the shared clientPayment from the form and passes it to
 * controller.startPayment with this dialog as the ResultCallback. handleSuccess or handleError
 * then closes the dialog or lets the user retry.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.carecredit.FinancingPayment;
import com.norvaza.oms.common.carecredit.FinancingSession;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.PaymentApplicationTableModel2;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Implements ResultCallback so the controller can report the outcome of startPayment back here,
 * and PropertyChangeListener so the table model can announce changes to the payment applications.
 */
public class ClientUnpaidInvoicesDialog
        extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Read-only display of the last accepted payment date. The date-picker listener also parses it
     * back to restore the picker after a rejected date.
     */
    MaskedTextField dateField;
    private static final ImageIcon informationIcon = OMSClient.loadIcon("DIALOG_INFORMATION_ICON");

    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

    private static NumberFormat currencyFormat =
            NumberFormat.getCurrencyInstance();

    /**
     * The order of steps matters: controller must be set before initComponents, and initComponents
     * must create the table and fields before the model and listeners are attached to them.
     */
    public ClientUnpaidInvoicesDialog(java.awt.Frame parent,
            boolean modal,
            MainWindowActions controller,
            Client client,
            List<ClientOrder> purchases) {

        super(parent, modal);

        // Assigned before initComponents because building the TripComboBox there calls
        // controller.getCurrentUser(); moving this line below it would fail with a null
        // controller.
        this.controller = controller;
        this.orders = purchases;
        this.client = client;

        initComponents();

        // Replaces the four-column placeholder model that initComponents put on the table. From
        // here on, rows are the orders passed to the constructor.
        unpaidOrderModel = new PaymentApplicationTableModel2(this.guiLabels, client, null);
        invoiceTable.setModel(unpaidOrderModel);
        unpaidOrderModel.addChangeListener(this);

        unpaidOrderModel.setTransactions(orders);
        invoiceTable.setModel(unpaidOrderModel);
        // The sorter orders rows by column 1, descending, so view row indexes no longer match
        // model indexes; the selection listener below converts between them.
        rowSorter = new TableRowSorter<>(unpaidOrderModel);

        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        invoiceTable.setRowSorter(rowSorter);

        invoiceTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // With SINGLE_SELECTION set in initComponents the minimum index is the one
                        // selected row, and it is -1 when nothing is selected.
                        int selectedIndex = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();

                        if (selectedIndex != -1) {
                            // Without this conversion, a click on a sorted row would read the
                            // transaction at the same position in unsorted model order, which is a
                            // different order.
                            int convertedRow = rowSorter.convertRowIndexToModel(selectedIndex);
                            selectedOrder = unpaidOrderModel.getTransaction(convertedRow);
                            tripComboBox.setSelectedItem(OMSClient.getTripForPayment(((ClientOrder) selectedOrder).getTripId()));
                            // Only an Invoice row can enable Receive, and only for a user holding
                            // privilege 20. Any other row type disables it, as does clearing the
                            // selection.
                            if (selectedOrder != null && selectedOrder instanceof Invoice) {
                                selectedInvoice = (Invoice) selectedOrder;
                                enableButtons(controller.getCurrentUser().hasPrivilege(20L));
                            } else {
                                enableButtons(false);
                            }
                        } else {
                            enableButtons(false);
                            selectedInvoice = null;
                        }
                    }
                }
        );

        unpaidOrderModel.addChangeListener(this);

        // The payment date starts as today, and dateField mirrors it so there is an accepted date
        // to fall back to.
        datePicker.setSelectedDate(new Date());

        if (datePicker.getSelectedDate() != null) {
            dateField.setText(this.datePicker.getSelectedDateString());
        }
        clientNameLabel.setText(client.getName());

        // Only active payment methods are offered, sorted by PaymentMethod's own ordering. A
        // prompt string is inserted at index 0, which areEntriesValid reads as "no method chosen".
        ArrayList<PaymentMethod> methods = new ArrayList<>();

        for (PaymentMethod method : OMSClient.getGlobalSettings().getPaymentMethods()) {
            if (method.isActive()) {
                methods.add(method);
            }
        }

        Collections.sort(methods);

        DefaultComboBoxModel model2 = new DefaultComboBoxModel(methods.toArray());
        model2.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        paymentMethodComboBox.setModel(model2);

        paymentMethodComboBox.setSelectedIndex(0);

        // One listener is shared by the amount, cheque and memo fields, so every insert, removal
        // or attribute change in any of them revalidates the whole form.
        documentListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                validateEntries();
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                validateEntries();
            }

            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                validateEntries();
            }
        };

        amountField.getDocument().addDocumentListener(documentListener);
        chequeNumberField.getDocument().addDocumentListener(documentListener);
        memoField.getDocument().addDocumentListener(documentListener);

        ComboPopupListener popupListener = new ComboPopupListener(false, false);
        popupListener.setPopupWidth(0);
        tripComboBox.addPopupMenuListener(popupListener);

        // Runs when a day is picked in the calendar. It closes the popup, then checks the date
        // with OMSUtil.isTransactionDateValid against the current user, the backdate grace
        // settings and the future-date rule. The latest transaction date is passed only when
        // backdating is not based on the latest similar transaction; otherwise null is passed.
        datePicker.getMonthView().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (ClientUnpaidInvoicesDialog.this.datePicker.getSelectedDate() != null) {
                    ClientUnpaidInvoicesDialog.this.datePicker.getPopupMenu().setVisible(false);

                    if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
                        try {
                            Object[] args = new Object[]{};
                            String clientPaymentObjectClass = ClientUnpaidInvoicesDialog.this.guiLabels.getString("CLIENT_PAYMENT_OBJECT_CLASS");
                            Class<?> objectClass = Class.forName(clientPaymentObjectClass);
                            ClientPayment payment = (ClientPayment) ConstructorUtils.invokeConstructor(objectClass, args);
                            controller.recordPayment((ARTransaction) payment);
                        } catch (Exception e) {
                            OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ClientPayment object", e);
                        }
                    }

                    if (OMSUtil.isTransactionDateValid(ClientUnpaidInvoicesDialog.this.datePicker.getSelectedDate(),
                            controller.getCurrentUser(),
                            OMSClient.getBackdateGracePeriod(),
                            OMSClient.getBackdateGracePeriodDays(),
                            OMSClient.isFutureDateAccountingAllowed(3),
                            !OMSClient.isBackdateBasedOnLatestSimilar() ? controller.getLatestTransactionDate() : null)) {
                        // An accepted date becomes the new fallback in dateField, and validation
                        // reruns.
                        dateField.setText(ClientUnpaidInvoicesDialog.this.datePicker.getSelectedDateString());
                        validateEntries();
                    } else {
                        // On a rejected date, the restriction is shown and the picker is reset to
                        // the date in dateField. handleButton1Clicked reads the timestamp from the
                        // picker, not from dateField, so this reset is what keeps the rejected day
                        // out of the payment.
                        controller.showRestriction(3);
                        // restore the previously accepted date
                        try {
                            Date date = OMSClient.getDateFormat().parse(dateField.getText());
                            ClientUnpaidInvoicesDialog.this.datePicker.setSelectedDate(date);
                        } catch (ParseException ex) {
                            // parsing failed.
                        }
                    }
                }
            }
        });

        // Hidden until areEntriesValid finds the applied total above the amount received.
        exceedsWarningLabel.setVisible(false);

        // The concrete ClientPayment class is named by the CLIENT_PAYMENT_OBJECT_CLASS label and
        // built through its no-argument constructor. On any failure the error is logged and
        // clientPayment stays null; handleButton1Clicked then falls back to a plain ClientPayment.
        try {
            Object[] args = new Object[]{};
            String clientPaymentObjectClass = this.guiLabels.getString("CLIENT_PAYMENT_OBJECT_CLASS");
            Class<?> objectClass = Class.forName(clientPaymentObjectClass);
            clientPayment = (ClientPayment) ConstructorUtils.invokeConstructor(objectClass, args);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ClientPayment object", e);
        }

        // Before any row is selected, the trip combo shows the trip that getTripForPayment returns
        // for no trip id.
        tripComboBox.setSelectedItem(OMSClient.getTripForPayment((Long) null));

    }

    /**
     * Enables Receive only when the caller allows it and an invoice has been selected.
     * validateEntries later sets the same button from the form checks alone, so whichever of the
     * two runs last decides.
     */
    final void enableButtons(boolean enabled) {
        receiveButton.setEnabled(enabled && selectedInvoice != null);
    }

    /**
     * Returns true only if every rule holds. A real method is chosen (index above 0), and the
     * amount text matches the CURRENCY_VALID_ENTRY pattern and parses to more than zero. The
     * applied amounts, summed and rounded by preciseCurrencyValue, do not exceed the amount. A
     * method with item id 1 has a non-blank cheque number. At least one application exists. For
     * example, amount 100.00 with applications of 60.00 and 50.00 gives a total of 110.00, which
     * is above 100.00, so the result is false and the warning is shown.
     */
    protected boolean areEntriesValid() {

        boolean valid = false;

        // When this first check fails, the exceeds warning is not touched and keeps whatever
        // visibility it last had.
        if ((paymentMethodComboBox.getSelectedIndex() > 0)
                && (amountField.getText().matches(this.guiLabels.getString("CURRENCY_VALID_ENTRY")))) {

            valid = true;

            BigDecimal amount = OMSUtil.getBigDecimal(amountField.getText());

            // A null parse result counts as invalid even though the text matched the pattern.
            if (amount != null) {
                valid = valid && (amount.compareTo(BigDecimal.ZERO) > 0);

                if (unpaidOrderModel.getApplications().size() > 0) {

                    BigDecimal totalApplied = BigDecimal.ZERO;

                    for (PaymentApplication app : unpaidOrderModel.getApplications().values()) {
                        totalApplied = totalApplied.add(app.getAppliedAmount());
                    }

                    // The total is compared to the amount exactly as parsed; only the total is
                    // rounded first.
                    valid = valid && (OMSUtil.preciseCurrencyValue(totalApplied).compareTo(amount) <= 0);

                    exceedsWarningLabel.setVisible(OMSUtil.preciseCurrencyValue(totalApplied).compareTo(amount) > 0);
                } else {
                    // With no applications the warning is hidden. The final check below still
                    // makes the form invalid.
                    exceedsWarningLabel.setVisible(false);
                }
            } else {
                valid = false;
            }

            // The cast is sound here because index 0 is the only String in the model, and that
            // index was excluded above.
            if (valid && (((PaymentMethod) paymentMethodComboBox.getSelectedItem()).getItemId()
                    == 1L)) {
                valid = valid && (OMSUtil.nullIfBlank(chequeNumberField.getText()) != null);
            }

            if (valid) {
                valid = valid && (this.unpaidOrderModel.getApplications().size() > 0);
            }
        }

        return valid;
    }

    /**
     * The one place that turns the result of areEntriesValid into the state of the Receive button.
     */
    public void validateEntries() {

        boolean valid = areEntriesValid();

        receiveButton.setEnabled(valid);

    }

    /**
     * Builds and lays out every widget. The table sits in the centre, the buttons along the bottom
     * edge ("Last") and the form at the top ("North"). The amount field accepts at most 10
     * characters from CURRENCY_VALID_CHARS. The cheque field allows 20 characters when an
     * accounting system is configured and 100 otherwise.
     */
    private void initComponents() {

        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        invoiceTable = new DataGridTable();
        buttonPanel = new JPanel();
        receiveButton = new JButton();
        closeButton = new JButton();
        exceedsWarningLabel = new JLabel();
        formPanel = new JPanel();
        dateLabel = new JLabel();
        memoLabel = new JLabel();
        memoField = new FilteredTextField(new InputValidatingFilter(0, guiLabels.getString("PAYMENT_MEMO_VALID_CHARS"), false));
        amountReceivedLabel = new JLabel();
        amountField = new FilteredTextField(new TextInputFilter(10, guiLabels.getString("CURRENCY_VALID_CHARS")));
        paymentMethodLabel = new JLabel();
        paymentMethodComboBox = new JComboBox();
        chequeNumberLabel = new JLabel();
        chequeNumberField = new FilteredTextField(new InputValidatingFilter((OMSClient.getGlobalSettings().hasAccountingSystem() ? 20 : 100), guiLabels.getString("PAYMENT_MEMO_VALID_CHARS"), false));
        tripComboBox = new TripComboBox(controller.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        receivedPanel = new JPanel();
        dateField = new MaskedTextField();
        clientNameLabel = new JLabel();
        receivedFromLabel = new JLabel();
        // The picker works in the clinic time zone taken from the global settings object gs.
        datePicker = new CalendarButton(null,gs.getClinicTimeZone());
        

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle labels = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        setTitle(labels.getString("RECEIVE_PAYMENT_DIALOG_TITLE"));
        tablePanel.setBorder(BorderFactory.createTitledBorder(this.guiLabels.getString("UNPAID_INVOICES_DIALOG_TITLE")));
        tablePanel.setPreferredSize(new Dimension(780, 303));
        // Placeholder only; the constructor swaps in the real PaymentApplicationTableModel2.
        invoiceTable.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        invoiceTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        invoiceTable.setPreferredSize(null);
        invoiceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A double-click on a row can submit the payment directly; see jTable1MouseClicked.
        invoiceTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        tableScrollPane.setViewportView(invoiceTable);

        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 768, Short.MAX_VALUE).addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tablePanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 744, Short.MAX_VALUE).addContainerGap())));
        tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 275, Short.MAX_VALUE).addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tablePanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE).addContainerGap())));
        getContentPane().add(tablePanel, "Center");
        buttonPanel.setPreferredSize(new Dimension(780, 70));
        receiveButton.setIcon(new ImageIcon(this.getClass().getResource(this.guiLabels.getString("BUTTON_RECEIVE_PAYMENT_ICON"))));
        receiveButton.setText(labels.getString("RECEIVE_PAYMENT_BUTTON"));
        // Starts disabled so nothing can be received before validation passes.
        receiveButton.setEnabled(false);
        receiveButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setMaximumSize(null);
        closeButton.setMinimumSize(new Dimension(70, 32));
        closeButton.setPreferredSize(new Dimension(70, 34));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        exceedsWarningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        exceedsWarningLabel.setText(this.guiLabels.getString("APPLIED_AMOUNT_EXCEEDS_PAYMENT_AMOUNT_LABEL"));
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGap(268, 268, 268).addComponent(receiveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(closeButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(exceedsWarningLabel, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)).addContainerGap(44, Short.MAX_VALUE)));
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addComponent(exceedsWarningLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(receiveButton).addComponent(closeButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        getContentPane().add(buttonPanel, "Last");
        formPanel.setMinimumSize(new Dimension(489, 195));
        formPanel.setPreferredSize(new Dimension(489, 195));
        formPanel.setLayout(new GridBagLayout());
        dateLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        dateLabel.setText(labels.getString("DATE_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        formPanel.add(dateLabel, gridBagConstraints);
        memoLabel.setText(this.guiLabels.getString("MEMO_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        formPanel.add(memoLabel, gridBagConstraints);
        memoField.setMinimumSize(new Dimension(345, 25));
        memoField.setPreferredSize(new Dimension(345, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        formPanel.add(memoField, gridBagConstraints);
        amountReceivedLabel.setText(this.guiLabels.getString("AMOUNT_RECEIVED_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        formPanel.add(amountReceivedLabel, gridBagConstraints);
        amountField.setMinimumSize(new Dimension(345, 25));
        amountField.setPreferredSize(new Dimension(345, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        formPanel.add(amountField, gridBagConstraints);
        paymentMethodLabel.setText(this.guiLabels.getString("PAYMENT_METHOD_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        formPanel.add(paymentMethodLabel, gridBagConstraints);
        paymentMethodComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        paymentMethodComboBox.setMinimumSize(new Dimension(345, 25));
        paymentMethodComboBox.setPreferredSize(new Dimension(345, 25));
        paymentMethodComboBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        formPanel.add(paymentMethodComboBox, gridBagConstraints);
        chequeNumberLabel.setText(this.guiLabels.getString("CHEQUE_NUMBER_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        formPanel.add(chequeNumberLabel, gridBagConstraints);
        chequeNumberField.setMinimumSize(new Dimension(100, 25));
        chequeNumberField.setPreferredSize(new Dimension(100, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        formPanel.add(chequeNumberField, gridBagConstraints);
        tripComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripComboBox.setMinimumSize(new Dimension(235, 25));
        tripComboBox.setPreferredSize(new Dimension(235, 25));
        tripComboBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                locationSelectionComboBox1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        formPanel.add(tripComboBox, gridBagConstraints);
        // Not editable; clicking it opens the picker popup instead, so dates only arrive through
        // the checked picker path.
        dateField.setEditable(false);
        dateField.setMargin(null);
        dateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        dateField.setMinimumSize(new Dimension(100, 25));
        dateField.setPreferredSize(new Dimension(100, 25));
        dateField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                oMSMaskedTextField1MouseClicked(evt);
            }
        });
        clientNameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Design-time text, replaced with the client's name in the constructor.
        clientNameLabel.setText("Lastname, Firstname");
        receivedFromLabel.setText(this.guiLabels.getString("RECEIVED_FROM_LABEL"));
        GroupLayout receivedPanelLayout = new GroupLayout(receivedPanel);
        receivedPanel.setLayout(receivedPanelLayout);
        receivedPanelLayout.setHorizontalGroup(receivedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE).addGroup(receivedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(receivedPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(dateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(datePicker, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(receivedFromLabel).addGap(10, 10, 10).addComponent(clientNameLabel).addGap(0, 0, Short.MAX_VALUE))));
        receivedPanelLayout.setVerticalGroup(receivedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE).addGroup(receivedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(receivedPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addGroup(receivedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(dateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(datePicker, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addGroup(receivedPanelLayout.createSequentialGroup().addGap(5, 5, 5).addComponent(receivedFromLabel)).addGroup(receivedPanelLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(clientNameLabel))).addGap(0, 0, Short.MAX_VALUE))));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(receivedPanel, gridBagConstraints);
        getContentPane().add(formPanel, "North");
        pack();
    }

    /**
     * Disables Receive first, then copies amount, cheque number, picker date, method, deposit
     * account, memo, applications and trip into clientPayment. The payment goes through the
     * financing path only if financing is enabled, a financing method id is set and the chosen
     * method has that id. Every other payment goes straight to the ordinary startPayment.
     */
    protected void handleButton1Clicked() {
        
        // disable to prevent a second submission while the payment is processed
        receiveButton.setEnabled(false);
        
        if (clientPayment == null) {
            clientPayment = new ClientPayment();
        }
        clientPayment.setPaymentAmount(OMSUtil.getBigDecimal(amountField.getText()));
        clientPayment.setChequeNumber(OMSUtil.nullIfBlank(chequeNumberField.getText()));
        clientPayment.setPaymentTimestamp(new Timestamp(datePicker.getSelectedDate().getTime()));
        PaymentMethod paymentMethod = (PaymentMethod) paymentMethodComboBox.getSelectedItem();
        clientPayment.setPaymentMethodId(paymentMethod.getItemId());
        clientPayment.setDepositAccountId(paymentMethod.getDepositAccountId());
        String memo = OMSUtil.nullIfBlank(memoField.getText());

        // A memo that nullIfBlank turns into null is replaced by the payment method's description,
        // so the stored memo is never left empty by this path.
        if (memo == null) {
            memo = paymentMethod.getDescription();
        }

        clientPayment.setMemo(memo);
        Collection<PaymentApplication> paymentCollection = unpaidOrderModel.getApplications().values();
        // The model's application values are copied into a new list before being set on the
        // payment.
        List<PaymentApplication> paymentList = new LinkedList<>(paymentCollection);

        clientPayment.setOrderApplications(paymentList);
        clientPayment.setTripId(((Trip) tripComboBox.getSelectedItem()).getItemId());

        boolean financingEnabled = gs.isFinancingEnabled();
        Long financingMethodId = gs.getFinancingPaymentMethodId();

        // The financing path looks up a merchant number for the selected trip and hides the dialog
        // before either branch below runs.
        if (financingEnabled && (financingMethodId != null) && (paymentMethod.getItemId() == financingMethodId)) {

            final String carecreditMerchantNumber = OMSUtil.getMerchantNumberByTripId(clientPayment.getTripId());

            this.setVisible(false);

            if ((carecreditMerchantNumber != null) && !carecreditMerchantNumber.isEmpty()) {
                // With a merchant number, the financing flow starts with code "PR" and this dialog
                // as callback.
                controller.startPayment(
                        client,
                        this.guiLabels.getString("RECEIVE_PAYMENT_DIALOG_TITLE"),
                        "PR",
                        clientPayment,
                        null,
                        carecreditMerchantNumber,
                        true,
                        null,
                        null,
                        null,
                        controller.getCurrentUser().getUserId(),
                        this);
            } else {

                // Without a merchant number, a warning banner is shown, with its guide-link
                // placeholder replaced by the configured guide URL. The ordinary startPayment then
                // runs while the dialog stays hidden.
                final HtmlBannerPanel pan = new HtmlBannerPanel(null,
                        this.guiLabels.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP", this.guiLabels.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
                        null,
                        5,
                        GuiConstants.zeroCompoundBorder,
                        GuiConstants.panelBackground);

                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        pan,
                        this.guiLabels.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"),
                        JOptionPane.WARNING_MESSAGE);

                controller.startPayment(client, null, clientPayment, null, this);
            }
        } else {
            controller.startPayment(client, null, clientPayment, null, this);
        }
    }

    final void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        handleButton1Clicked();
    }//GEN-LAST:event_jButton1ActionPerformed

    final void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed

        closeDialog(null);
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * A double-click submits only when an invoice with an accounting ID is selected and the form
     * passes areEntriesValid; single clicks just select.
     */
    final void jTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked

        if (evt.getClickCount() == 2) {
            if (selectedInvoice != null && selectedInvoice.getAccountingID() != null && areEntriesValid()) {
                jButton1ActionPerformed(null);
            }
        }
    }//GEN-LAST:event_jTable1MouseClicked

    protected void handleComboBoxSelection() {
        validateEntries();
    }

    final void jComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed

        validateEntries();
    }//GEN-LAST:event_jComboBox1ActionPerformed

    final void locationSelectionComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_locationSelectionComboBox1ActionPerformed

        validateEntries();
    }//GEN-LAST:event_locationSelectionComboBox1ActionPerformed

    /**
     * Opens the calendar popup at the click point, but only while the picker is enabled.
     */
    final void oMSMaskedTextField1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_oMSMaskedTextField1MouseClicked

        if (this.datePicker.isEnabled()) {
            datePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_oMSMaskedTextField1MouseClicked

    /**
     * Disabling the picker also stops clicks on dateField from opening the popup, which locks the
     * payment date.
     */
    public void enablePaymentDate(boolean enable) {
        this.datePicker.setEnabled(enable);
    }

    /**
     * Only "paymentApplications" changes from the model trigger revalidation; other property names
     * are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        String propertyName = evt.getPropertyName();

        if (propertyName.equals("paymentApplications")) {
            validateEntries();
        }
    }

    /**
     * Re-enables the parent frame and gives it focus before hiding and disposing this dialog.
     */
    private void closeDialog(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * A FinancingSession result leaves the dialog open and completes nothing here. Any other
     * result closes the dialog. completePayment is then called only when the payment carries no
     * gateway response.
     */
    @Override
    public void handleSuccess(Object returnValue) {

        if (!(returnValue instanceof FinancingSession)) {
            closeDialog(null);

            if (clientPayment.getGatewayResponse() == null) {
                controller.completePayment(clientPayment, client, null);
            }
        }
    }

    /**
     * Turns Receive back on after the disable at the start of handleButton1Clicked, so the user
     * can try again.
     */
    @Override
    public void handleError() {
        receiveButton.setEnabled(true);
    }

    /**
     * The raw transaction at the selected model row.
     */
    protected Object selectedOrder;
    /**
     * Set when the selected row is an Invoice and cleared only when the selection becomes empty.
     */
    protected Invoice selectedInvoice;
    protected List<ClientOrder> orders;
    protected Calendar calendar;
    protected DocumentListener documentListener;
    /**
     * Created once in the constructor and reused. Each submit overwrites its fields, and the same
     * object is what handleSuccess passes to completePayment.
     */
    protected ClientPayment clientPayment;
    protected FinancingPayment financingPayment;
    /**
     * Holds the orders shown and the PaymentApplications entered for them. areEntriesValid sums
     * their applied amounts, and handleButton1Clicked copies them into the payment.
     */
    protected PaymentApplicationTableModel2 unpaidOrderModel;
    /**
     * Maps between view rows and model rows; the selection listener relies on it.
     */
    protected TableRowSorter<PaymentApplicationTableModel2> rowSorter;
    protected MainWindowActions controller;
    protected Client client;
    protected ClientOrder clientOrder;
    protected CalendarButton datePicker;
    protected JButton receiveButton;
    private JButton closeButton;
    protected JComboBox paymentMethodComboBox;
    private JLabel receivedFromLabel;
    private JLabel paymentMethodLabel;
    private JLabel amountReceivedLabel;
    private JLabel chequeNumberLabel;
    protected JLabel clientNameLabel;
    protected JLabel memoLabel;
    private JLabel dateLabel;
    private JLabel exceedsWarningLabel;
    private JPanel tablePanel;
    private JPanel buttonPanel;
    protected JPanel formPanel;
    private JPanel receivedPanel;
    private JScrollPane tableScrollPane;
    private JTable invoiceTable;
    protected JComboBox tripComboBox;
    protected FilteredTextField amountField;
    protected FilteredTextField chequeNumberField;
    protected FilteredTextField memoField;
}
