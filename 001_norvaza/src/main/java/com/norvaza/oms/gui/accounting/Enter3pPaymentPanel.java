/*
 * Records a payment received from an insurer and spreads it over that insurer's open invoices,
 * shown in a sortable and filterable table. Picking an insurer asks the controller for its
 * invoices, and for insurer type 1 also for pending payments; every reply comes back through
 * handleSuccess, which routes it by its runtime type. Edits in the table model and the credits
 * dialog arrive as property changes, and each one runs updateTotals, which recomputes the summary
 * labels and decides whether Save is enabled. Save builds an InsurerPayment with its applications,
 * credits and authorization coverages and hands it to the controller. paymentId,
 * creditApplications, orderStep and selectedInvoice hold the state shared between these steps.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.CreditID;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.InsurerPaymentCreditApplication;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import org.jdesktop.layout.GroupLayout;

/**
 * Acts as the ResultCallback for every controller request it makes, and as the
 * PropertyChangeListener for its table model and the credits dialog.
 */
public class Enter3pPaymentPanel extends ResultPanel
    implements PropertyChangeListener {

    /**
     * Total of the typed amount plus applied credits, rebuilt by updateTotals and sent as the
     * payment amount on save. It stays zero while the amount text is invalid.
     */
    private BigDecimal paymentAmount;
    /**
     * Null for a new payment. It holds the id of a pending payment picked in
     * onPendingPaymentsSelected, is copied onto the saved InsurerPayment, and resetForm clears it.
     */
    private Long paymentId;
    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    private static ImageIcon promptIcon = OMSClient.loadIcon("DIALOG_PROMPT_ICON");
    private final int zeroValue = 0;
    private final int oneValue = 1;
    /**
     * Carries out every load and save. Its results come back to this panel through handleSuccess
     * or handleError.
     */
    MainWindowActions panelController;
    PaymentApplicationsTableModel paymentTableModel;
    TableRowSorter<PaymentApplicationsTableModel> rowSorter;
    private JPopupMenu popupMenu;
    /**
     * Credits from the credits dialog, replaced on each "creditsApplied" event. Null means no
     * credits, and updateTotals and onSaveClicked skip them in that case.
     */
    private Map<String, InsurerPaymentCreditApplication> creditApplications;
    /**
     * The popup menu opens only while this is non-null, and handleSuccess takes the client name
     * for the history dialog from it.
     */
    Invoice selectedInvoice;
    /**
     * Set to 1 after a ClientOrder arrives, so the next List result is read as transaction history
     * and not as invoices. Any List result resets it to 0.
     */
    private int orderStep;
    private ClientOrder clientOrder;
    private JLabel unappliedBalanceValueLabel;
    private JLabel creditsAppliedValueLabel;
    CalendarButton paymentDatePicker;
    private JButton refreshButton;
    protected JComboBox insurerComboBox;
    private JComboBox paymentMethodComboBox;
    private JLabel creditsAppliedLabel;
    private JLabel totalAmountLabel;
    private JLabel unappliedBalanceLabel;
    private JLabel insurerLabel;
    private JLabel locationLabel;
    private JLabel paymentDateLabel;
    private JLabel memoLabel;
    private JLabel paymentAmountLabel;
    private JLabel paymentMethodLabel;
    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JPanel summaryPanel;
    private JPanel formPanel;
    private JScrollPane tableScrollPane;
    private JTable paymentTable;
    private JTextField memoField;
    private TripComboBox locationComboBox;
    private FilteredTextField amountField;
    MaskedTextField paymentDateField;
    private PrivilegeButton saveButton;
    private PrivilegeButton useCreditsButton;
    private JLabel totalAmountValueLabel;


    /**
     * Components must exist before the model, sorter and listeners are wired to them, so
     * initComponents runs first. The combo boxes are filled last, replacing the placeholder items
     * set in initComponents.
     */
    public Enter3pPaymentPanel(MainWindowActions panelController) {
        paymentAmount = BigDecimal.ZERO;
        paymentId = null;
        creditApplications = null;
        this.panelController = panelController;
        popupMenu = new JPopupMenu();
        initComponents();
        // Save needs privilege id 19 from the current user.
        saveButton.setPrivilegeIds(new long[] {
            19L
        });
        // The popup menu and selectedInvoice work with
        // one row at a time.
        paymentTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        paymentTableModel = new PaymentApplicationsTableModel(labels);
        paymentTable.setModel(paymentTableModel);
        // Registering here is what routes the model's "paymentApplications" events into
        // propertyChange.
        paymentTableModel.addChangeListener(this);
        rowSorter = new TableRowSorter(paymentTableModel);
        InvoiceNumberComparator invoiceNumberComparator = 
            new InvoiceNumberComparator(this);
        // Column 2 is sorted with InvoiceNumberComparator in place of the default comparison.
        rowSorter.setComparator(2, invoiceNumberComparator);
        paymentTable.setRowSorter(rowSorter);
        paymentTable.getSelectionModel().addListSelectionListener(new PaymentRowSelectionListener(this));
        locationComboBox.setSelectedItem(panelController.getTrip());
        PaymentFieldChangeListener paymentFieldChangeListener = new PaymentFieldChangeListener(this);
        // The amount and memo documents share one listener instance.
        amountField.getDocument().addDocumentListener(paymentFieldChangeListener);
        memoField.getDocument().addDocumentListener(paymentFieldChangeListener);
        populateInsurers();
        populatePaymentMethods();
        paymentDatePicker.setSelectedDate(new Date());
        // The date field is not editable, so it is filled from the picker here and again wherever
        // the picker's date is set.
        if (paymentDatePicker.getSelectedDate() != null)
            paymentDateField.setText(paymentDatePicker.getSelectedDateString());
        paymentDatePicker.getMonthView().addActionListener(new PaymentDateListener(this));
    }

    /**
     * Fills the method combo with active methods from settings, leaving out the financing method
     * when one is configured, sorted by PaymentMethod's own ordering. The prompt label goes in at
     * index 0, and updateTotals treats index 0 as "no method chosen". Example: A active, B
     * inactive, C active but the financing method gives the list [prompt, A].
     */
    private void populatePaymentMethods() {
        ArrayList paymentMethods = new ArrayList();
        Iterator iterator = settings.getPaymentMethods().iterator();
        do {
            if (!iterator.hasNext())
                break;
            PaymentMethod paymentMethod = (PaymentMethod)iterator.next();
            if (!paymentMethod.isActive())
                continue;
            paymentMethods.add(paymentMethod);
        } while (true);
        // This local shadows the field of the same name and holds the financing method's id, not a
        // payment id.
        Long paymentId = settings.getFinancingPaymentMethodId();
        if (paymentId != null) {
            PaymentMethod pm = settings.getPaymentMethod(paymentId.longValue());
            // The financing method is removed by equality. If it was inactive and never added, the
            // list stays unchanged.
            paymentMethods.remove(pm);
        }
        
        Collections.sort(paymentMethods);
        
        DefaultComboBoxModel model = new DefaultComboBoxModel(paymentMethods.toArray());
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        paymentMethodComboBox.setModel(model);
        paymentMethodComboBox.setSelectedIndex(0);
    }

    /**
     * Merges public and private insurers from the global settings and keeps only the active ones.
     * It sorts them and puts the prompt label at index 0, so every index above 0 is an Insurer.
     */
    protected void populateInsurers() {
        Collection publicInsurers = OMSClient.getGlobalSettings().getPublicInsurers().values();
        Collection privateInsurers = OMSClient.getGlobalSettings().getPrivateInsurers().values();
        List insurers = new LinkedList();
        List insurerList = new LinkedList();
        insurers.addAll(publicInsurers);
        insurers.addAll(privateInsurers);
        Iterator iterator = insurers.iterator();
        do {
            if (!iterator.hasNext())
                break;
            Insurer i = (Insurer)iterator.next();
            if (!i.isActive())
                continue;
            insurerList.add(i);
        } while (true);
        Collections.sort(insurerList);
        DefaultComboBoxModel model = new DefaultComboBoxModel(insurerList.toArray());
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        insurerComboBox.setModel(model);
        insurerComboBox.setSelectedIndex(0);
    }

    /**
     * Does nothing while the prompt is selected. Otherwise it requests the insurer's invoices,
     * which reach handleSuccess as a List. It also drops any applications and authorization edits
     * made for the previous insurer. For insurer type 1 it also requests pending payments, which
     * reach handleSuccess as a Map.
     */
    final void onInsurerSelected() {
        if (insurerComboBox.getSelectedIndex() > 0) {
            panelController.loadInsurerInvoices((InsurerID)insurerComboBox.getSelectedItem(), 0L, this);
            paymentTableModel.clearPaymentApplications();
            paymentTableModel.clearAuthorizationEdits();
            if (((InsurerID)insurerComboBox.getSelectedItem()).getInsurerType() == 1)
                panelController.loadPendingInsurerPayments((InsurerID)insurerComboBox.getSelectedItem(), this);
        }
    }

    /**
     * Returns whether a save is allowed. That needs amount text matching the CURRENCY_VALID_ENTRY
     * pattern that also parses, a total that covers every application, and a chosen method.
     * Example: amount 100.00 with 20.00 in credits gives a total of 120.00. Applications of 50.00
     * and 60.00 leave 10.00 unapplied, and Save is enabled if a method is chosen. Applications of
     * 130.00 leave -10.00, and Save is disabled.
     */
    final boolean updateTotals() {
        BigDecimal unappliedBalance = BigDecimal.ZERO;
        BigDecimal totalCreditsApplied = BigDecimal.ZERO;
        paymentAmount = BigDecimal.ZERO;
        Map paymentApplications = paymentTableModel.getPaymentApplications2();
        if (creditApplications != null) {
            InsurerPaymentCreditApplication cd;
            // The loop body reads the next credit into cd, and the update clause then adds it, so
            // each credit is summed once.
            for (Iterator iterator = creditApplications.values().iterator(); iterator.hasNext(); totalCreditsApplied = totalCreditsApplied.add(cd.getAppliedAmount()))
                cd = (InsurerPaymentCreditApplication)iterator.next();

        }
        boolean saveEnabled = amountField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY"));
        if (saveEnabled) {
            paymentAmount = OMSUtil.getBigDecimal(amountField.getText());
            // When the text matches but does not parse to a value, the total stays null and saving
            // stays off.
            if (paymentAmount != null) {
                if (creditApplications != null)
                    paymentAmount = paymentAmount.add(totalCreditsApplied);
                // Starts from the total including credits, so credits count toward covering the
                // applications.
                BigDecimal deposit = paymentAmount;
                Iterator iterator = paymentApplications.values().iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    InsurerPaymentApplication pd = (InsurerPaymentApplication)iterator.next();
                    deposit = deposit.subtract(pd.getAppliedAmount());
                } while (true);
                unappliedBalance = deposit;
                saveEnabled = deposit.compareTo(BigDecimal.ZERO) >= 0;
            } else {
                saveEnabled = false;
            }
        }
        // Trailing spaces pad each value away from the next label in the summary row.
        unappliedBalanceValueLabel.setText((new StringBuilder()).append(OMSUtil.getStringDecimalFormat(unappliedBalance)).append("    ").toString());
        creditsAppliedValueLabel.setText((new StringBuilder()).append(OMSUtil.getStringDecimalFormat(totalCreditsApplied)).append("    ").toString());
        totalAmountValueLabel.setText((new StringBuilder()).append(OMSUtil.getStringDecimalFormat(paymentAmount)).append("    ").toString());
        saveEnabled = saveEnabled && paymentMethodComboBox.getSelectedIndex() > 0;
        saveButton.setEnabled(saveEnabled);
        return saveEnabled;
    }

    /**
     * Acts only on the platform's popup trigger. It moves the selection anchor and lead to the row
     * under the pointer, then builds the menu from selectedInvoice as it stands and shows it at
     * the click point.
     */
    protected void handleTablePopup(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            int row = paymentTable.rowAtPoint(new Point(evt.getX(), evt.getY()));
            paymentTable.getSelectionModel().setAnchorSelectionIndex(row);
            paymentTable.getSelectionModel().setLeadSelectionIndex(row);
            if (selectedInvoice != null) {
                showInvoiceMenu(selectedInvoice);
                popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }

    /**
     * Rebuilds the four menu items on each call, so removeAll comes first to keep items from
     * piling up. Write-off needs privilege 26, and patient details needs privilege 31. Applying an
     * insurer return is enabled only when the invoice has return credits. Transaction history is
     * always enabled.
     */
    protected void showInvoiceMenu(Invoice selectedInvoice) {
        popupMenu.removeAll();
        JMenuItem menuItem = new JMenuItem(labels.getString("WRITE_OFF_MENU_ITEM"), OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));
        menuItem.addActionListener(new InsurerOrderActionListener(this, selectedInvoice, this));
        menuItem.setEnabled(panelController.getCurrentUser().hasPrivilege(26L));
        popupMenu.add(menuItem);
        menuItem = new JMenuItem(labels.getString("APPLY_INSURER_RETURN_MENU_ITEM"));
        java.util.List invoiceDebits = selectedInvoice.getInsurerReturnCreditList();
        if (invoiceDebits != null && invoiceDebits.size() > 0)
            menuItem.addActionListener(new ApplyInsurerReturnListener(this, invoiceDebits, this));
        else
            menuItem.setEnabled(false);
        popupMenu.add(menuItem);
        menuItem = new JMenuItem(labels.getString("TRANSACTION_HISTORY_MENU_ITEM"), OMSClient.loadIcon("HISTORY_MENU_ICON"));
        menuItem.addActionListener(new OrderActionListener(this, selectedInvoice, this));
        popupMenu.add(menuItem);
        menuItem = new JMenuItem(labels.getString("PATIENT_DETAILS_MENU_ITEM"), OMSClient.loadIcon("CLIENT_ICON"));
        menuItem.addActionListener(new ClientActionListener(this, selectedInvoice));
        menuItem.setEnabled(panelController.getCurrentUser().hasPrivilege(31L));
        popupMenu.add(menuItem);
    }

    /**
     * Builds every widget and stacks four GridBag rows: form (0), table (1), summary (2) and
     * buttons (3). Only the table row has weights, so it takes all extra space. Each listener is a
     * relay object that holds this panel.
     */
    private void initComponents() {
        buttonPanel = new JPanel();
        saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        saveButton.setPrivilegeIds(new long[] {
            19L
        });
        refreshButton = new JButton();
        useCreditsButton = new PrivilegeButton(OMSClient.getCurrentUser());
        saveButton.setPrivilegeIds(new long[] {
            19L
        });
        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        paymentTable = new DataGridTable();
        summaryPanel = new JPanel();
        creditsAppliedLabel = new JLabel();
        creditsAppliedValueLabel = new JLabel();
        totalAmountLabel = new JLabel();
        totalAmountValueLabel = new JLabel();
        unappliedBalanceLabel = new JLabel();
        unappliedBalanceValueLabel = new JLabel();
        formPanel = new JPanel();
        locationComboBox = new TripComboBox(panelController.getCurrentUser(), OMSClient.getGlobalSettings(), true);
        insurerLabel = new JLabel();
        locationLabel = new JLabel();
        insurerComboBox = new JComboBox();
        paymentDateLabel = new JLabel();
        memoLabel = new JLabel();
        memoField = new JTextField();
        // The memo limit drops from 100 to 20 characters when an accounting system is configured.
        TextInputFilter memoTextInputFilter = new TextInputFilter(OMSClient.getGlobalSettings().hasAccountingSystem() ? 20 : 100);
        ((AbstractDocument)memoField.getDocument()).setDocumentFilter(memoTextInputFilter);
        paymentAmountLabel = new JLabel();
        paymentMethodLabel = new JLabel();
        paymentMethodComboBox = new JComboBox();
        // Limits input to 10 characters from the allowed currency set. The full format is checked
        // later by updateTotals.
        amountField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_VALID_CHARS")));
        paymentDateField = new MaskedTextField();
        // The picker works in the clinic's time zone and not the machine's default.
        paymentDatePicker = new CalendarButton(new Date(), settings.getClinicTimeZone());
        setPreferredSize(new Dimension(880, 577));
        addComponentListener(new PanelShownListener(this));
        addContainerListener(new ContainerRemoveListener(this));
        setLayout(new GridBagLayout());
        buttonPanel.setLayout(new GridBagLayout());
        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_DEPOSIT_ICON"))));
        saveButton.setText(labels.getString("SAVE_BUTTON"));
        // Starts disabled until updateTotals finds a valid entry.
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.addActionListener(new PaymentPanelSaveListener(this));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(saveButton, gridBagConstraints);
        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setFocusable(false);
        refreshButton.addActionListener(new PaymentPanelRefreshRelay(this));
        gridBagConstraints = new GridBagConstraints();
        // Refresh takes column 2, and Use Credits sits between Save and Refresh in column 1.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        buttonPanel.add(refreshButton, gridBagConstraints);
        useCreditsButton.setText(labels.getString("USE_CREDITS_BUTTON"));
        // Stays disabled until onInsurerChanged sees a real insurer selected.
        useCreditsButton.setEnabled(false);
        useCreditsButton.setFocusable(false);
        useCreditsButton.setMaximumSize(new Dimension(107, 34));
        useCreditsButton.setMinimumSize(new Dimension(107, 34));
        useCreditsButton.setPreferredSize(new Dimension(107, 34));
        useCreditsButton.addActionListener(new PaymentPanelUseCreditsRelay(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(useCreditsButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The buttons sit in grid row 3, below
        // the form, the table and the summary.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        add(buttonPanel, gridBagConstraints);
        tablePanel.setPreferredSize(new Dimension(600, 400));
        tablePanel.setLayout(new GridBagLayout());
        paymentTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        paymentTable.addMouseListener(new PaymentPanelMouseRelay(this));
        tableScrollPane.setViewportView(paymentTable);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(tableScrollPane, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(tablePanel, gridBagConstraints);
        summaryPanel.setPreferredSize(new Dimension(638, 22));
        creditsAppliedLabel.setText(labels.getString("CREDITS_APPLIED_LABEL"));
        creditsAppliedLabel.setVerifyInputWhenFocusTarget(false);
        summaryPanel.add(creditsAppliedLabel);
        summaryPanel.add(creditsAppliedValueLabel);
        totalAmountLabel.setText(labels.getString("TOTAL_AMOUNT_LABEL"));
        summaryPanel.add(totalAmountLabel);
        summaryPanel.add(totalAmountValueLabel);
        unappliedBalanceLabel.setText(labels.getString("UNAPPLIED_BALANCE_LABEL"));
        summaryPanel.add(unappliedBalanceLabel);
        summaryPanel.add(unappliedBalanceValueLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        add(summaryPanel, gridBagConstraints);
        locationComboBox.setFocusable(false);
        locationComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        locationComboBox.setMinimumSize(new Dimension(100, 23));
        locationComboBox.setPreferredSize(null);
        locationComboBox.addActionListener(new PaymentPanelLocationRelay(this));
        insurerLabel.setText(labels.getString("INSURER_LABEL"));
        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        insurerComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Placeholder items, replaced by populateInsurers when the constructor runs.
        insurerComboBox.setModel(new DefaultComboBoxModel(new String[] {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        insurerComboBox.setMinimumSize(new Dimension(100, 23));
        insurerComboBox.setPreferredSize(null);
        insurerComboBox.addActionListener(new PaymentPanelInsurerRelay(this));
        paymentDateLabel.setText(labels.getString("PAYMENT_DATE_LABEL"));
        memoLabel.setText(labels.getString("MEMO_LABEL"));
        paymentAmountLabel.setText((new StringBuilder()).append(labels.getString("PAYMENT_AMOUNT_LABEL")).append(" *").toString());
        paymentMethodLabel.setText((new StringBuilder()).append(labels.getString("PAYMENT_METHOD_LABEL")).append(" *").toString());
        paymentMethodComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        paymentMethodComboBox.setModel(new DefaultComboBoxModel(new String[] {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        paymentMethodComboBox.setPreferredSize(new Dimension(62, 23));
        paymentMethodComboBox.addActionListener(new PaymentPanelPaymentMethodRelay(this));
        // The date can only be changed through the picker. A click on the field opens the picker's
        // popup through onDateFieldPopup.
        paymentDateField.setEditable(false);
        paymentDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        paymentDateField.addMouseListener(new PaymentPanelClickRelay(this));
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Three label and field column pairs, 40 pixels apart: location and insurer, date and
        // memo, amount and method. In this GroupLayout, -1 is the default size, -2 is the
        // preferred size and 32767 lets a field grow; gap type 0 is a related gap.
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.LEADING).add(formPanelLayout.createSequentialGroup().addContainerGap().add(formPanelLayout.createParallelGroup(GroupLayout.LEADING).add(locationLabel).add(insurerLabel)).addPreferredGap(0).add(formPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(locationComboBox, -1, 100, 32767).add(insurerComboBox, 0, -1, 32767)).add(40, 40, 40).add(formPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(paymentDateLabel).add(memoLabel)).addPreferredGap(0).add(formPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(memoField, -2, 160, -2).add(org.jdesktop.layout.GroupLayout.TRAILING, formPanelLayout.createSequentialGroup().add(paymentDateField, -1, -1, 32767).addPreferredGap(0).add(paymentDatePicker, -2, -1, -2))).add(40, 40, 40).add(formPanelLayout.createParallelGroup(GroupLayout.LEADING).add(paymentAmountLabel).add(paymentMethodLabel)).addPreferredGap(0).add(formPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(paymentMethodComboBox, 0, -1, 32767).add(amountField, -1, 125, 32767)).add(1011, 1011, 1011)));
        // Two baseline-aligned rows: insurer, date and amount on top; location, memo and method
        // below.
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.LEADING).add(formPanelLayout.createSequentialGroup().addContainerGap().add(formPanelLayout.createParallelGroup(GroupLayout.LEADING).add(formPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(insurerLabel).add(insurerComboBox, -2, 23, -2).add(paymentDateLabel).add(paymentAmountLabel).add(amountField, -2, -1, -2).add(paymentDateField, -2, -1, -2)).add(paymentDatePicker, -2, 23, -2)).addPreferredGap(1).add(formPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(locationLabel).add(locationComboBox, -2, 23, -2).add(memoField, -2, -1, -2).add(paymentMethodLabel).add(memoLabel).add(paymentMethodComboBox, -2, -1, -2)).addContainerGap(-1, 32767)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        add(formPanel, gridBagConstraints);
    }

    /**
     * Press and release both forward to handleTablePopup, because which of the two is the popup
     * trigger depends on the platform.
     */
    private void handleTableMousePressed(MouseEvent metaModifier) {
        handleTablePopup(metaModifier);
    }

    void handleTableMouseReleased(MouseEvent metaModifier) {
        handleTablePopup(metaModifier);
    }

    /**
     * Reloads the insurer's data before clearing the form, so amounts, credits and paymentId from
     * the last entry do not carry over.
     */
    void onRefreshClicked(ActionEvent actionEvent) {
        onInsurerSelected();
        resetForm();
    }

    /**
     * Disables Save first so a second click cannot submit twice. It is turned back on when no
     * usable location is chosen, or by handleError after a failure.
     */
    void onSaveClicked(ActionEvent actionEvent) {
        saveButton.setEnabled(false);
        if (true) {
            Trip selectedTrip = (Trip)locationComboBox.getSelectedItem();
            // Without a specific location the user has to pick one of the monitored locations
            if (selectedTrip.getItemId() == 0L || selectedTrip.getItemId() == 2L) {
                Set trips = new HashSet();
                int locationId;
                // The body reads each monitored location id, and the update clause adds that
                // location's trip. The Set drops duplicate trips shared by several locations.
                for (Iterator iterator = (panelController.getCurrentUser().getMonitoredSchedulingLocationIds()).iterator(); iterator.hasNext(); trips.add(settings.getTrip(settings.getSchedulingLocation(locationId).getTripId())))
                    locationId = ((Integer)iterator.next()).intValue();

                // Trip 2 is never offered as a choice.
                trips.remove(OMSClient.getGlobalSettings().getTrip(2L));
                ListSelectionDialog dialog = new ListSelectionDialog(GUIUtil.getOMSParentFrame(), labels.getString("LOCATION_COLUMN_LABEL"), true, trips, true, null, true, labels);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
                // The dialog keeps its result statically. Null means nothing was picked, so the
                // location stays at 0 or 2 and the check below re-enables Save.
                if (ListSelectionDialog.getResult() != null)
                    selectedTrip = (Trip)ListSelectionDialog.getResult();
            }
            if (selectedTrip.getItemId() != 0L && selectedTrip.getItemId() != 2L) {
                List allPaymentApplications = new ArrayList();
                allPaymentApplications.addAll(paymentTableModel.getPaymentApplications2().values());
                Date paymentDate = paymentDatePicker.getSelectedDate();
                // Save is only enabled after updateTotals found index above 0, so this cast gets a
                // PaymentMethod and not the prompt label.
                PaymentMethod pm = (PaymentMethod)paymentMethodComboBox.getSelectedItem();
                // paymentAmount already includes applied credits, and the date comes from the
                // picker, not the text field.
                InsurerPayment deposit = new InsurerPayment((Insurer)insurerComboBox.getSelectedItem(), memoField.getText(), paymentDate, paymentAmount, pm.getItemId(), Long.valueOf(selectedTrip.getItemId()), 
                        allPaymentApplications);
                deposit.setDepositAccountId(pm.getDepositAccountId());
                deposit.setPaymentId(paymentId);
                if (creditApplications != null) {
                    List credits = new ArrayList();
                    InsurerPaymentCreditApplication credit;
                    for (Iterator iterator = creditApplications.values().iterator(); iterator.hasNext(); credits.add(credit))
                        credit = (InsurerPaymentCreditApplication)iterator.next();

                    deposit.setCreditApplications(credits);
                }
                // One coverage per order with a pending authorization number, each tied to the
                // selected insurer.
                List coverages = new ArrayList();
                Map pendingAuthorizationNos = paymentTableModel.getPendingAuthorizationNos();
                if (pendingAuthorizationNos != null) {
                    Insurer insurer = (Insurer)insurerComboBox.getSelectedItem();
                    for (Iterator iterator = pendingAuthorizationNos.keySet().iterator(); iterator.hasNext();) {
                        Long orderId = (Long)iterator.next();
                        InsurerOrderCoverage coverage = new InsurerOrderCoverage();
                        coverage.setAuthorizationNo((String)pendingAuthorizationNos.get(orderId));
                        coverage.setOrderId(orderId);
                        coverage.setInsurerId(insurer);
                        coverages.add(coverage);
                    }

                }
                // The controller takes the payment from here, and its outcome returns through
                // handleSuccess or handleError.
                panelController.showInsurerPaymentCoverages(selectedTrip.getItemId(), deposit, coverages, this);
            } else {
                saveButton.setEnabled(true);
            }
        } else {
            saveButton.setEnabled(true);
        }
    }

    void onTableMouseClicked(MouseEvent evt) {
    }

    void onComponentShown(ComponentEvent evt) {
    }

    /**
     * handleComponentRemoved passes null here, so any body added must allow a null event.
     */
    void onContainerChanged(ContainerEvent evt) {
    }

    /**
     * A specific trip filters the table to rows for that trip's name and drops current
     * applications. Trip 0 filters to the user's monitored trips, unless the user has role 6 or 5;
     * an empty set then clears the filter. Example: monitored locations on trips X and Y show only
     * X and Y rows.
     */
    void onLocationChanged(ActionEvent e) {
        Trip selectedTrip = (Trip)locationComboBox.getSelectedItem();
        Set accountSet = new HashSet();
        Iterator iterator;
        if (selectedTrip.getItemId() != 0L) {
            accountSet.add(selectedTrip.toString());
            paymentTableModel.clearPaymentApplications();
            paymentTableModel.clearAuthorizationEdits();
        } else
        if (!panelController.getCurrentUser().getRoleIds().contains(Integer.valueOf(6)) && !panelController.getCurrentUser().getRoleIds().contains(Integer.valueOf(5))) {
            for (iterator = (panelController.getCurrentUser().getMonitoredSchedulingLocationIds()).iterator(); iterator.hasNext();) {
                int locationId = ((Integer)iterator.next()).intValue();
                accountSet.add(settings.getTrip(settings.getSchedulingLocation(locationId).getTripId()).toString());
            }

        }
        if (!accountSet.isEmpty()) {
            AccountSetRowFilter filter = new AccountSetRowFilter(this, accountSet);
            rowSorter.setRowFilter(filter);
        } else {
            rowSorter.setRowFilter(null);
        }
    }

    /**
     * Resets before loading, so credits and a pending paymentId from the previous insurer do not
     * apply to the new one. Use Credits needs a real insurer.
     */
    void onInsurerChanged(ActionEvent evt) {
        resetForm();
        onInsurerSelected();
        useCreditsButton.setEnabled(insurerComboBox.getSelectedIndex() > 0);
    }

    /**
     * Recomputing decides Save, because a method is required.
     */
    void onPaymentMethodChanged(ActionEvent evt) {
        updateTotals();
    }

    /**
     * Passes the current credits so the dialog can show them. The dialog reports back to this
     * panel's propertyChange as "creditsApplied".
     */
    final void onUseCreditsClicked(ActionEvent evt) {
        ApplyCreditsDialog dialog = new ApplyCreditsDialog(GUIUtil.getOMSParentFrame(), true, panelController, (InsurerID)insurerComboBox.getSelectedItem(), creditApplications, null, null, null, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    void onDateFieldPopup(MouseEvent e) {
        if (paymentDatePicker.isEnabled())
            paymentDatePicker.getPopupMenu().show((Component)e.getSource(), e.getX(), e.getY());
    }

    /**
     * Takes pending payments keyed by InsurerPayment. The chosen one is wrapped in a one-entry map
     * so the table model gets a Map.Entry, and the form is filled from it. paymentId then marks
     * the save as belonging to that payment. An empty map clears the pending state instead.
     */
    private void onPendingPaymentsSelected(Map effectiveSummary2) {
        if (!effectiveSummary2.isEmpty()) {
            ListSelectionDialog dialog = new ListSelectionDialog(GUIUtil.getOMSParentFrame(), labels.getString("PENDING_INSURER_PAYMENT_DIALOG_TITLE"), true, effectiveSummary2.keySet(), true, null, true, labels);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
            if (ListSelectionDialog.getResult() != null) {
                InsurerPayment payment = (InsurerPayment)ListSelectionDialog.getResult();
                Map selectedPayment = new HashMap();
                selectedPayment.put(payment, effectiveSummary2.get(payment));
                java.util.Map.Entry selectionItem = (java.util.Map.Entry)selectedPayment.entrySet().iterator().next();
                paymentId = ((InsurerPayment)selectionItem.getKey()).getPaymentId();
                paymentTableModel.setPayment(selectionItem);
                InsurerPayment paymentDetails = (InsurerPayment)selectionItem.getKey();
                memoField.setText(paymentDetails.getMemo());
                amountField.setText(OMSUtil.getStringDecimalFormat(paymentDetails.getPaymentAmount()));
                paymentDatePicker.setSelectedDate(paymentDetails.getPaymentTime());
                paymentDateField.setText(paymentDatePicker.getSelectedDateString());
                updateTotals();
            }
        } else {
            paymentId = null;
            paymentTableModel.clearPaymentApplications();
            paymentTableModel.clearAuthorizationEdits();
        }
        // Reflects whether any pending payments came back, not whether the user picked one.
        boolean paymentSelected = !effectiveSummary2.isEmpty();
        // When the first location entry is the "all" label, compared ignoring case, it is selected
        // before the combo is locked.
        if (((Trip)locationComboBox.getItemAt(0)).getDescription().equalsIgnoreCase(labels.getString("ALL_LOCATION_LABEL")))
            locationComboBox.setSelectedIndex(0);
        locationComboBox.setEnabled(!paymentSelected);
    }

    /**
     * Clears user input, credits and paymentId. Table applications and the credit and total labels
     * stay until the next load or updateTotals. The date returns to today only for users with
     * privilege 36.
     */
    public void resetForm() {
        paymentMethodComboBox.setSelectedIndex(0);
        amountField.setText("");
        memoField.setText("");
        unappliedBalanceValueLabel.setText("");
        if (OMSClient.getCurrentUser().hasPrivilege(36L)) {
            paymentDatePicker.setSelectedDate(new Date());
            paymentDateField.setText(paymentDatePicker.getSelectedDateString());
        }
        creditApplications = null;
        paymentId = null;
    }

    /**
     * Routes each reply by type. A ClientOrder starts a history lookup. A List is either that
     * history or a new invoice set. A Map holds pending payments. Anything else, null included,
     * resets the form and reloads.
     */
    @Override
    public void handleSuccess(Object result) {
        if (result != null && (result instanceof ClientOrder)) {
            clientOrder = (ClientOrder)result;
            orderStep = 1;
            panelController.loadTransactionHistory((InsurerID)null, (ARTransaction)clientOrder, (ResultCallback)this);
        } else
        if (result instanceof java.util.List) {
            if (orderStep == 1) {
                Client client = new Client();
                // The history dialog gets a Client that carries only a surname, taken from the
                // invoice.
                client.setSurname(selectedInvoice.getClientName());
                TransactionHistoryDialog2 dialog = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(), true, panelController, client, clientOrder, (java.util.List)result);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            } else {
                java.util.List newInvoices = (java.util.List)result;
                // Without an accounting system, invoices missing an accounting ID get their order
                // id as text. Example: order 4711 becomes "4711".
                if (!OMSClient.getGlobalSettings().hasAccountingSystem()) {
                    for (Iterator iterator = newInvoices.iterator(); iterator.hasNext();) {
                        Invoice inval = (Invoice)iterator.next();
                        if (inval.getAccountingID() == null)
                            inval.setAccountingID(String.valueOf(inval.getOrderId()));
                    }

                }
                paymentTableModel.setInvoices(newInvoices);
            }
            // Cleared after either List branch, so the next invoice list is not taken for history.
            orderStep = 0;
        } else
        if (result instanceof Map)
            onPendingPaymentsSelected((Map)result);
        else
        if ((result instanceof Long) || (result instanceof CreditID)) {
            resetForm();
            onInsurerSelected();
        } else {
            resetForm();
            onInsurerSelected();
        }
    }

    /**
     * Re-enables Save so the user can retry. Form and table state stay as they were.
     */
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * Names other than the two handled here are ignored. A "creditsApplied" event replaces the
     * whole credit map before totals are recomputed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("paymentApplications"))
            updateTotals();
        else
        if (evt.getPropertyName().equals("creditsApplied")) {
            creditApplications = (Map)evt.getNewValue();
            updateTotals();
        }
    }

    @Override
    public void handleComponentRemoved() {
        // Routes removal through onContainerChanged with no event object.
        onContainerChanged((ContainerEvent)null);
    }




}
