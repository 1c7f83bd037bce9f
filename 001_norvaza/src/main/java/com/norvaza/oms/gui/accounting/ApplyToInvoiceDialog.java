/*
 * Lets the user spread the open amount of a client or insurer payment or credit over a receiver's
 * unpaid invoices. PaymentApplicationTableModel2 holds the chosen applications in a map from
 * getApplications(). Each selection change, and each "paymentApplications" property change from
 * the model, runs refreshApplyState. That method sums the applications and enables Apply only when
 * the sum does not exceed the transaction's open amount. Apply appends the applications to the
 * transaction's own list and passes them to MainWindowActions, with this dialog as the
 * ResultCallback. On success the dialog closes and either opens the one affected client order or
 * fires "transactionChanged"; on error the appended applications are removed again. Receiver type
 * 0 selects the client amounts throughout, and any other type selects the third-party ones.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class ApplyToInvoiceDialog
    extends OMSDialog
    implements ResultCallback, PropertyChangeListener
{
    /**
     * Performs the apply calls and opens the client order view; the table model is
     * applicationModel2, despite the similar name.
     */
    private MainWindowActions applicationModel;
    /**
     * Source of every applied amount: its getApplications() map is summed in refreshApplyState and
     * copied in applyPayments.
     */
    PaymentApplicationTableModel2 applicationModel2;
    /**
     * Starts sorted descending on column 1 and stays attached to invoiceTable, so view row order
     * can differ from model order.
     */
    TableRowSorter<PaymentApplicationTableModel2> rowSorter;
    /**
     * Assigned only in handleSuccess, to the order found for the single client application.
     */
    ARTransaction order;
    private ARTransaction transaction;
    private CreditReceiver receiver;
    private SimpleDateFormat dateFormat;
    /**
     * Backs the overridden add/removePropertyChangeListener, so listeners registered on this
     * dialog receive the "transactionChanged" events fired from handleSuccess.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * The applications appended to the transaction by the latest apply call.
     */
    private ArrayList pendingApplications;
    /**
     * The steps run in an order that the later steps depend on. initComponents must run first
     * because it creates invoiceTable and the fields used below. It also installs a placeholder
     * model that is replaced here.
     */
    public ApplyToInvoiceDialog(Frame parent,
                                boolean modal,
                                MainWindowActions applicationModel,
                                ARTransaction transaction,
                                List<ClientARTransaction> clientTransactions,
                                CreditReceiver receiver)
    {
        super(parent, modal);
        this.applicationModel = applicationModel;
        this.transaction = transaction;
        this.receiver = receiver;
        initComponents();
        invoiceTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The table model is built from the same receiver and transaction that decide the open
        // amount, so the rows and the limit refer to the same payment.
        applicationModel2 = new PaymentApplicationTableModel2(guiLabels, receiver, transaction);
        invoiceTable.setModel(applicationModel2);
        // Registering here routes the model's "paymentApplications" changes to propertyChange,
        // which then reruns refreshApplyState.
        applicationModel2.addChangeListener(this);

        // The sort keys are set and applied before the sorter is attached, so the first painted
        // view is already ordered by column 1, descending.
        rowSorter = new TableRowSorter<PaymentApplicationTableModel2>(applicationModel2);
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        invoiceTable.setRowSorter(rowSorter);

        // Non-lenient parsing rejects out-of-range field values. When no clinic time zone is
        // configured, the format keeps the JVM default zone.
        dateFormat = new SimpleDateFormat(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT"));
        dateFormat.setLenient(false);

        if (OMSClient.getGlobalSettings().getClinicTimeZone() != null)
        {
            dateFormat.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
        }

        // The warning stays hidden until refreshApplyState finds a sum above the open amount.
        exceedsWarningLabel.setVisible(false);
        paymentIdField.setText(String.valueOf(transaction.getTransactionId()));
        paymentDateField.setText(dateFormat.format(transaction.getTransactionDate()));

        // The same type-0 branch is repeated in refreshApplyState and applyPayments. For example,
        // a type-1 receiver uses getOpenThirdPartyAmount here and is also checked against it, so
        // the two must change together.
        BigDecimal openAmount = BigDecimal.ZERO;

        if (receiver.getType() == 0)
        {
            openAmount = transaction.getOpenClientAmount(gs);
        }
        else
        {
            openAmount = transaction.getOpenThirdPartyAmount(null);
        }

        paymentAmountField.setText(com.norvaza.oms.common.OMSUtil.getStringDecimalFormat(openAmount));

        // Misc credits, client or insurer, get all three credit labels. An insurer payment gets
        // only the amount relabelled as unapplied balance. A client payment keeps the labels set
        // in initComponents.
        if ((transaction instanceof ClientMiscCredit) || (transaction instanceof InsurerMiscCredit))
        {
            paymentIdLabel.setText(guiLabels.getString("CREDIT_NO_LABEL"));
            paymentDateLabel.setText(guiLabels.getString("CREDIT_DATE_LABEL"));
            paymentAmountLabel.setText(guiLabels.getString("CREDIT_AMOUNT_LABEL"));
        }
        else if (transaction instanceof InsurerPayment)
        {
            paymentAmountLabel.setText(guiLabels.getString("UNAPPLIED_BALANCE_LABEL"));
        }

        // The four header fields are for display only; setFieldsEnabled is called only with false.
        setFieldsEnabled(false);

        // This runs after the change listener is registered and after applyButton exists, so any
        // change event the model fires while loading reaches refreshApplyState safely.
        applicationModel2.setTransactions(clientTransactions);

        invoiceTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    refreshApplyState();
                }
            });
    }

    /**
     * Recomputes Apply's enabled state and the warning from scratch on each call. For example,
     * with an open amount of 100.00 and applications of 60.00 and 50.00, the sum is 110.00, so
     * Apply is disabled and the warning shows. Sums of 100.00 or less enable Apply.
     */
    private void refreshApplyState()
    {
        boolean enabled = false;
        BigDecimal appliedAmount = BigDecimal.ZERO;

        // With no applications, enabled stays false, so Apply is off and the warning hidden.
        // applyingAmountField keeps whatever text it last had.
        if (applicationModel2.getApplications().size() > 0)
        {
            for (PaymentApplication application : applicationModel2.getApplications().values())
            {
                appliedAmount = appliedAmount.add(application.getAppliedAmount());
            }

            // The sum passes through OMSUtil.preciseCurrencyValue before it is both displayed and
            // compared, so the field shows exactly the value that is checked.
            appliedAmount = OMSUtil.preciseCurrencyValue(appliedAmount);

            applyingAmountField.setText(com.norvaza.oms.common.OMSUtil.getStringDecimalFormat(appliedAmount));

            BigDecimal max;

            // The limit is read again from the transaction on every call rather than cached from
            // the constructor.
            if (receiver.getType() == 0)
            {
                max = transaction.getOpenClientAmount(gs);
            }
            else
            {
                max = transaction.getOpenThirdPartyAmount(null);
            }

            // BigDecimal.compareTo ignores scale, so 100.0 and 100.00 count as equal and an exact
            // full application passes.
            boolean result = appliedAmount.compareTo(max) <= 0;

            enabled = result;

            exceedsWarningLabel.setVisible(!result);
        }
        else
        {
            exceedsWarningLabel.setVisible(false);
        }

        applyButton.setEnabled(enabled);
    }

    private void setFieldsEnabled(boolean enabled)
    {
        paymentIdField.setEnabled(enabled);
        paymentDateField.setEnabled(enabled);
        paymentAmountField.setEnabled(enabled);
        applyingAmountField.setEnabled(enabled);
    }

    /**
     * Other property names from the model are ignored; only "paymentApplications" recomputes the
     * Apply state.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        if (event.getPropertyName().equals("paymentApplications"))
        {
            refreshApplyState();
        }
    }


    /**
     * Builds the form as a four-row GridBag: row 0 payment header, row 1 invoice table, row 2
     * warning, row 3 buttons. The local bundle declared below shadows the inherited guiLabels
     * field, while lines written as this.guiLabels read the field.
     */
    private void initComponents()
    {
        buttonPanel = new JPanel();
        applyButton = new JButton();
        closeButton = new JButton();
        paymentPanel = new JPanel();
        paymentIdLabel = new JLabel();
        paymentDateLabel = new JLabel();
        paymentAmountLabel = new JLabel();
        paymentIdField = new JTextField();
        paymentDateField = new JTextField();
        paymentAmountField = new JTextField();
        applyingAmountLabel = new JLabel();
        applyingAmountField = new JTextField();
        warningPanel = new JPanel();
        exceedsWarningLabel = new JLabel();
        invoiceScrollPane = new JScrollPane();
        invoiceTable = new DataGridTable();

        // Closing through the window frame disposes the dialog directly. The Close button instead
        // goes through closeDialog, which also re-enables parent.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        final ResourceBundle guiLabels = java.util.ResourceBundle.getBundle(
                "com/norvaza/oms/gui/GUILabels");
        setTitle(guiLabels.getString("APPLY_TO_INVOICE_DIALOG_TITLE"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        buttonPanel.setMaximumSize(new Dimension(680, 40));
        buttonPanel.setMinimumSize(new Dimension(680, 40));
        buttonPanel.setPreferredSize(new Dimension(680, 40));
        buttonPanel.setRequestFocusEnabled(false);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        applyButton.setIcon(new ImageIcon(getClass().getResource(this.guiLabels.getString(
                    "BUTTON_SAVE_ICON"))));
        applyButton.setText(guiLabels.getString("APPLY_BUTTON"));
        // Apply starts disabled; only refreshApplyState and handleError turn it on.
        applyButton.setEnabled(false);
        applyButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    applyPayments(evt);
                }
            });

        buttonPanel.add(applyButton);

        closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
        closeButton.setMaximumSize(null);
        closeButton.setMinimumSize(new Dimension(70, 32));
        closeButton.setPreferredSize(new Dimension(70, 34));
        closeButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    onCloseClicked(evt);
                }
            });

        buttonPanel.add(closeButton);

        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 3;
        gridBagConstraints_1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_1.insets = new Insets(3, 10, 5, 10);
        getContentPane().add(buttonPanel, gridBagConstraints_1);

        paymentPanel.setMinimumSize(new Dimension(780, 130));
        paymentPanel.setPreferredSize(new Dimension(780, 130));
        paymentPanel.setRequestFocusEnabled(false);
        paymentIdLabel.setText(guiLabels.getString("PAYMENT_ID_LABEL"));

        paymentDateLabel.setText(guiLabels.getString("PAYMENT_DATE_LABEL"));

        paymentAmountLabel.setText(guiLabels.getString("PAYMENT_AMOUNT_LABEL"));

        paymentIdField.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    onRefresh(e);
                }
            });

        applyingAmountLabel.setText(guiLabels.getString("APPLYING_AMOUNT_LABEL"));

        // Horizontally the header has a label column, a fixed 31-pixel gap, then a column of
        // 154-pixel fields, with a trailing gap of at least 510 that absorbs extra width.
        GroupLayout paymentPanelLayout = new GroupLayout(paymentPanel);
        paymentPanel.setLayout(paymentPanelLayout);
        paymentPanelLayout
            .setHorizontalGroup(paymentPanelLayout.createParallelGroup(
                    GroupLayout.Alignment.LEADING)
                                .addGroup(paymentPanelLayout
                                          .createSequentialGroup()
                                          .addGroup(paymentPanelLayout
                                                    .createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                        .addComponent(paymentIdLabel)
                                                        .addComponent(paymentDateLabel)
                                                        .addComponent(paymentAmountLabel)
                                                        .addComponent(
                                                                                            applyingAmountLabel))
                                          .addGap(31, 31, 31)
                                          .addGroup(paymentPanelLayout
                                                    .createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                        .addComponent(paymentDateField,
                                                                                           GroupLayout
                                                                                               .PREFERRED_SIZE,
                                                                                           154,
                                                                                           GroupLayout
                                                                                               .PREFERRED_SIZE)
                                                        .addComponent(paymentIdField,
                                                                                           GroupLayout
                                                                                               .PREFERRED_SIZE,
                                                                                           154,
                                                                                           GroupLayout
                                                                                               .PREFERRED_SIZE)
                                                        .addComponent(paymentAmountField,
                                                                                           GroupLayout
                                                                                               .PREFERRED_SIZE,
                                                                                           154,
                                                                                           GroupLayout
                                                                                               .PREFERRED_SIZE)
                                                        .addComponent(applyingAmountField,
                                                                                           GroupLayout
                                                                                               .PREFERRED_SIZE,
                                                                                           154,
                                                                                           GroupLayout
                                                                                               .PREFERRED_SIZE))
                                          .addContainerGap(510, Short.MAX_VALUE)));
        // Vertically the header is four baseline-aligned label/field rows with fixed gaps between
        // them.
        paymentPanelLayout
            .setVerticalGroup(paymentPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                          paymentPanelLayout.createSequentialGroup()
                              .addGroup(paymentPanelLayout
                                  .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                  .addComponent(paymentIdLabel)
                                  .addComponent(paymentIdField, GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE))
                              .addGap(11, 11, 11)
                              .addGroup(paymentPanelLayout
                                  .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                  .addComponent(paymentDateLabel)
                                  .addComponent(paymentDateField, GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE))
                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                              .addGroup(paymentPanelLayout
                                  .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                  .addComponent(paymentAmountLabel, GroupLayout.PREFERRED_SIZE, 15,
                                                          GroupLayout.PREFERRED_SIZE)
                                  .addComponent(paymentAmountField, GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE))
                              .addGap(14, 14, 14)
                              .addGroup(paymentPanelLayout
                                  .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                  .addComponent(applyingAmountLabel, GroupLayout.PREFERRED_SIZE, 21,
                                                          GroupLayout.PREFERRED_SIZE)
                                  .addComponent(applyingAmountField, GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE))
                              .addContainerGap(13, Short.MAX_VALUE)));

        // Row 0, anchored northwest, with no fill, so the header keeps its 780x130 preferred size.
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 0;
        gridBagConstraints_2.gridy = 0;
        gridBagConstraints_2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_2.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(paymentPanel, gridBagConstraints_2);

        warningPanel.setMaximumSize(new Dimension(680, 20));
        warningPanel.setMinimumSize(new Dimension(680, 20));
        warningPanel.setPreferredSize(new Dimension(680, 20));
        exceedsWarningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        exceedsWarningLabel
            .setText(this.guiLabels.getString("APPLIED_AMOUNT_EXCEEDS_PAYMENT_AMOUNT_LABEL"));
        exceedsWarningLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

        GroupLayout warningPanelLayout = new GroupLayout(warningPanel);
        warningPanel.setLayout(warningPanelLayout);
        // A flexible leading gap of at least 499 pushes the warning label to the right edge of its
        // 680-pixel panel.
        warningPanelLayout
            .setHorizontalGroup(warningPanelLayout.createParallelGroup(
                    GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING,
                                          warningPanelLayout.createSequentialGroup()
                                              .addContainerGap(499, Short.MAX_VALUE)
                                              .addComponent(exceedsWarningLabel)));
        warningPanelLayout
            .setVerticalGroup(warningPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(warningPanelLayout.createSequentialGroup().addComponent(exceedsWarningLabel)
                              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Row 2 sits between the invoice table and the buttons, so showing or hiding the label
        // does not move the other rows.
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 2;
        gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.anchor = GridBagConstraints.EAST;
        gridBagConstraints_3.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(warningPanel, gridBagConstraints_3);

        invoiceScrollPane.setBorder(BorderFactory.createTitledBorder(this.guiLabels
                        .getString("UNPAID_INVOICES_TITLE")));
        invoiceScrollPane.setMinimumSize(new Dimension(480, 300));
        invoiceScrollPane.setPreferredSize(new Dimension(480, 300));
        // This four-column placeholder only serves until the constructor installs
        // applicationModel2.
        invoiceTable.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null },
                    { null, null, null, null }, { null, null, null, null }, { null, null, null, null }
                }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        invoiceTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        invoiceTable.setPreferredSize(null);
        invoiceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        invoiceScrollPane.setViewportView(invoiceTable);

        // Row 1 fills horizontally at a preferred size of 480x300, with the scroll pane's title
        // border naming the unpaid invoices.
        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 1;
        gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_4.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(invoiceScrollPane, gridBagConstraints_4);

        // Sizing comes from the components' preferred sizes; setResizable(false) above fixes the
        // result.
        pack();
    }

    final void onRefresh(ActionEvent evt)
    {
    }

    /**
     * Apply is disabled first so a second click cannot submit the same applications before the
     * callback arrives; handleError re-enables it. The map's values are copied into a new list
     * that is both appended and remembered, so handleError can remove exactly those objects. If
     * the transaction matches no type in its branch, nothing is appended or sent and Apply stays
     * disabled.
     */
    void applyPayments(java.awt.event.ActionEvent evt)
    {
        applyButton.setEnabled(false);

        ArrayList applications = new ArrayList(applicationModel2
                        .getApplications().values());
        pendingApplications = applications;

        // Client payments and all misc credits append to getOrderApplications. Only InsurerPayment
        // appends to getPaymentApplications.
        if (receiver.getType() == 0)
        {
            if (transaction instanceof ClientPayment)
            {
                ((ClientPayment) transaction).getOrderApplications().addAll(applications);
                applicationModel.showPaymentApplications((ClientPayment) transaction, applications, this);
            }
            else if (transaction instanceof ClientMiscCredit)
            {
                ((ClientMiscCredit) transaction).getOrderApplications().addAll(applications);
                applicationModel.applyClientCredit((ClientMiscCredit) transaction, applications, this);
            }
        }
        else
        {
            if (transaction instanceof InsurerPayment)
            {
                ((InsurerPayment) transaction).getPaymentApplications().addAll(applications);
                applicationModel.applyInsurerPayment((InsurerPayment) transaction, applications, this);
            }
            else if (transaction instanceof InsurerMiscCredit)
            {
                ((InsurerMiscCredit) transaction).getOrderApplications().addAll(applications);
                applicationModel.applyInsurerCredit((InsurerMiscCredit) transaction, applications, this);
            }
        }
    }

    /**
     * Closes without firing "transactionChanged", so no registered listener hears about a
     * cancelled dialog.
     */
    final void onCloseClicked(ActionEvent evt)
    {
        closeDialog((WindowEvent) null);
    }


    /* Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        // The owning frame is re-enabled and given focus before the dialog hides and is disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }


    /**
     * The dialog closes before any follow-up work. For example, a client receiver with exactly one
     * application opens that order. Two applications, or an insurer receiver, fire
     * "transactionChanged" instead.
     */
    @Override
    public void handleSuccess(Object key)
    {
        closeDialog((WindowEvent) null);

        if ((receiver.getType() == 0) && (applicationModel2.getApplications().size() == 1))
        {
            // With exactly one entry, element 0 of the values array is that entry. It is cast to
            // the client application type because the type-0 check has already passed.
            ClientPaymentOrderApplication application = (ClientPaymentOrderApplication) applicationModel2
                            .getApplications().values().toArray()[0];

            // The application's transaction id is used to look up its order among the transactions
            // the model was given.
            order = applicationModel2.findTransactionByOrderId(application.getApplicationTxnId());

            // The transaction is added to the order's payments or credits list, matching the type
            // that applyPayments sent.
            if (transaction instanceof ClientPayment)
            {
                ((ClientOrder) order).getClientPayments().add((ClientPayment) transaction);
            }
            else if (transaction instanceof ClientMiscCredit)
            {
                ((ClientOrder) order).getClientCredits().add((ClientMiscCredit) transaction);
            }

            applicationModel.showClientOrder((ClientOrder) order, (Client) receiver, false, null,
                                                 false, new ArrayList(), false, false);
        }
        else
        {
            // Because the old value is null, PropertyChangeSupport always fires this event, even
            // if the same transaction was reported before.
            changeSupport.firePropertyChange("transactionChanged", null, transaction);
        }
    }

    /**
     * Re-enables Apply so the user can retry. The applications appended to the transaction's list
     * are taken out again.
     */
    @Override
    public void handleError()
    {
        // The null check and the reset below make a repeated handleError call, or one that comes
        // before any apply, skip the removal. removeAll uses equals on the remembered objects.
        if (pendingApplications != null)
        {
            if (receiver.getType() == 0)
            {
                if (transaction instanceof ClientPayment)
                {
                    ((ClientPayment) transaction).getOrderApplications().removeAll(pendingApplications);
                }
                else if (transaction instanceof ClientMiscCredit)
                {
                    ((ClientMiscCredit) transaction).getOrderApplications().removeAll(pendingApplications);
                }
            }
            else
            {
                if (transaction instanceof InsurerPayment)
                {
                    ((InsurerPayment) transaction).getPaymentApplications().removeAll(pendingApplications);
                }
                else if (transaction instanceof InsurerMiscCredit)
                {
                    ((InsurerMiscCredit) transaction).getOrderApplications().removeAll(pendingApplications);
                }
            }

            pendingApplications = null;
        }

        // Apply is re-enabled whatever the pending state was, without rechecking the limit.
        applyButton.setEnabled(true);
    }

    /**
     * This replaces Component's own listener list, so listeners added here hear only this dialog's
     * changeSupport events, not Swing's bound-property changes.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * applyButton and invoiceTable are package-visible, unlike the other components.
     */
    JButton applyButton;
    private JButton closeButton;
    private JLabel paymentIdLabel;
    private JLabel paymentDateLabel;
    private JLabel paymentAmountLabel;
    private JLabel applyingAmountLabel;
    private JLabel exceedsWarningLabel;
    private JPanel buttonPanel;
    private JPanel paymentPanel;
    private JPanel warningPanel;
    private JScrollPane invoiceScrollPane;
    JTable invoiceTable;
    private JTextField paymentIdField;
    private JTextField paymentDateField;
    private JTextField paymentAmountField;
    private JTextField applyingAmountField;
}
