/*
 * Builds a Swing form for creating, updating or viewing a credit issued to a client or insurer
 * against an order. The form has a header (receiver, date, invoice, memo, balance and template), a
 * table of credit lines, a warning line, and save and close buttons. The constructor builds the
 * widgets, binds a CreditLineTableModel over the credit and seeds the credit time from the date
 * picker. It then wires listener objects that call back into this panel and decides editability
 * from the credit id and update mode. Every property change on the credit runs updateSaveState, as
 * does the constructor's final propertyChange(null); it copies the memo and total into the credit
 * and enables save only when lines are checked, the total is positive and the total does not
 * exceed the order balance. Saving copies the checked lines, date and template into the credit and
 * hands it to the controller with this panel as the result handler, so handleSuccess or
 * handleError finishes the flow.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditID;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AccountEditorTable;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * Serves both as the PropertyChangeListener registered on its own credit and as the result handler
 * passed to the controller on save, so credit edits and save results both route back into this
 * instance.
 */
public class CreditPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * Shared by every panel of this class and formatted in the default locale's currency; used for
     * the balance label and the amount in the warning.
     */
    protected static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    protected static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

    protected MainWindowActions controller;
    protected CreditReceiver receiver;
    protected Credit credit;
    /**
     * Starts true so buildTemplateRow, which runs before setEditable, enables the template combo
     * box; setEditable later settles the real value.
     */
    protected boolean editable = true;
    /**
     * When true, an already-saved credit stays editable and the save button reads as an update.
     */
    protected boolean updateMode = false;
    /**
     * May be null; then no balance row is added, the invoice number is blank and the cap in
     * updateSaveState stays zero.
     */
    protected ClientOrder order;
    protected CreditLineTableModel creditLineModel;
    /**
     * Outside listener told of success after this panel has asked to be closed; may be null.
     */
    protected ResultCallback callback;

    /**
     * Created in initComponents with today's date; the constructor then moves it to the credit's
     * own time.
     */
    CalendarButton datePicker;

    /**
     * Creates new form CreditPanel
     */
    public CreditPanel(MainWindowActions controller, Credit credit, CreditReceiver receiver, ClientOrder order, boolean upgadeMode, ResultCallback callback) {
        super();
        this.controller = controller;
        this.receiver = receiver;
        this.credit = credit;
        this.order = order;
        this.updateMode = upgadeMode;
        this.callback = callback;

        // Order matters: initComponents creates headerPanel and the table, buildTemplateRow and
        // addBalanceRow then add to headerPanel, and the column indexes used further down are only
        // read after the model has been set on the table.
        initComponents();
        buildTemplateRow();
        addBalanceRow();

        creditLineModel = new CreditLineTableModel(labels, credit);
        creditTable.setModel(creditLineModel);

        // Falls back to the current moment when the credit has no time yet; an existing credit
        // keeps its own time.
        Date now = new Date();
        if (credit.getCreditTime() != null)
            now = credit.getCreditTime();

        datePicker.setSelectedDate(now);
        // The date text field is not editable, so its text is copied here from the picker's
        // formatted date.
        if (datePicker.getSelectedDate() != null)
            dateField.setText(datePicker.getSelectedDateString());
        // Writes the chosen time back, so after construction the credit always carries a time,
        // even if it had none before.
        credit.setCreditTime(new Timestamp(now.getTime()));

        // Table listeners for clicks, keys and selection changes.
        creditTable.addMouseListener(new CreditPanelClickAdapter(this));
        creditTable.addKeyListener(new CreditPanelDeleteKeyAdapter(this));
        creditTable.getSelectionModel().addListSelectionListener(new CreditPanelSelectionListener(this));

        // Tell the credit object to fire notifications to this class when properties change so it can update the window.
        credit.addPropertyChangeListener(this);

        // In update mode the save button reads as an update.
        if (updateMode)
            saveButton.setText(labels.getString("UPDATE_BUTTON"));

        // Set the panel to show as editable if the credit's id number is not set or in update mode.
        setEditable(credit.getCreditId() == 0 || updateMode);

        CreditPanelDocumentListener creditPanelDocumentListener = new CreditPanelDocumentListener(this);
        memoField.getDocument().addDocumentListener(creditPanelDocumentListener);
        datePicker.getMonthView().addActionListener(new CreditDateActionListener(this, credit));

        // Make the check column very small.
        if (editable) {
            // In read-only mode setEditable has already collapsed this check column to zero width,
            // so the narrowing is only done when editing.
            creditTable.getColumnModel().getColumn(5).setMinWidth(20);
            creditTable.getColumnModel().getColumn(5).setMaxWidth(20);
        }

        // Hidden until updateSaveState finds the total above the cap; its text is set there before
        // it is shown.
        warningLabel.setVisible(false);

        // Finally go through the update object listener so the save button is in its proper state.
        propertyChange(null);
    }

    /**
     * Adds a header row showing what the order still owes for this receiver, the same figure
     * updateSaveState uses as the credit cap. Nothing is added without an order, and a receiver
     * that is neither a Client nor an Insurer shows zero.
     */
    protected void addBalanceRow() {
        if (order != null) {
            BigDecimal balanceAmount = BigDecimal.ZERO;
            // An Insurer receiver is cast to InsurerID, so it must implement both types.
            if (receiver instanceof Client)
                balanceAmount = order.calculateClientBalance(settings);
            else if (receiver instanceof Insurer)
                balanceAmount = order.calculateInsurerAmountDue((InsurerID) receiver);

            JLabel balanceLabel = new JLabel();
            balanceLabel.setFont(GuiConstants.boldFont);
            balanceLabel.setText(labels.getString("INVOICE_BALANCE_LABEL"));

            JLabel balanceValueLabel = new JLabel();
            balanceValueLabel.setFont(GuiConstants.plainFont);
            balanceValueLabel.setText(currencyFormat.format(balanceAmount));

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // Row 2 sits below the name row (0) and the date and memo row (1) built in
            // initComponents.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(10, 0, 0, 10);
            headerPanel.add(balanceLabel, gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(10, 0, 0, 10);
            headerPanel.add(balanceValueLabel, gridBagConstraints);
        }
    }

    /**
     * Recomputes the credit's memo and amount from the form and decides whether save may be
     * pressed. In read-only mode it does nothing, leaving the hidden save button as it is.
     */
    public void updateSaveState() {
        // Only in edit mode.
        if (editable) {
            boolean badState = false;

            // First set the credit object memo line to be the text in the memo line and check it's subtotal.
            credit.setCreditMemo(memoField.getText().trim());
            // The stored amount is the total of the credit's lines as computed with the shared
            // settings.
            credit.setCreditAmount(credit.calculateTotal(settings));

            // The cap stays zero when there is no order or the receiver is neither a Client nor an
            // Insurer, so any positive total then shows the warning.
            BigDecimal maxAmount = BigDecimal.ZERO;
            if (order != null && receiver instanceof Client)
                maxAmount = order.calculateClientBalance(settings);
            else if (order != null && receiver instanceof Insurer)
                maxAmount = order.calculateInsurerAmountDue((InsurerID) receiver);

            // Example: a balance of 100.00 and lines totalling 120.00 give compareTo 1, so the
            // warning shows the label followed by 100.00 in currency form and save is disabled; a
            // total of exactly 100.00 passes.
            if (credit.calculateTotal(settings).compareTo(maxAmount) > 0) {
                warningLabel.setText(labels.getString("CREDIT_TOTALS_EXCEED_MAX_AMOUNT_LABEL") + " " + currencyFormat.format(maxAmount));
                warningLabel.setVisible(true);
                badState = true;
            } else {
                warningLabel.setVisible(false);
            }

            // All four must hold: edit mode, no cap warning, at least one checked line and a total
            // above zero; one checked line worth 0.00 still leaves save disabled.
            saveButton.setEnabled(editable && !badState && creditLineModel.getSelectedLines().size() > 0
                    && credit.calculateTotal(settings).compareTo(BigDecimal.ZERO) > 0);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        // The event itself is ignored, which is why the constructor can pass null.
        updateSaveState();
    }

    /**
     * Each selected row's line is looked up and removed from the credit before the model drops the
     * rows, since removing rows first would shift the indexes read from the table.
     */
    final void removeSelectedLines() {
        int[] rows = creditTable.getSelectedRows();
        for (int row : rows)
            credit.getCreditLines().remove((CreditLine) creditLineModel.getItemAt(row));
        ((CreditLineTableModel) creditTable.getModel()).removeLines(rows);
    }

    void onTableClick(MouseEvent e) {
        Point p = e.getPoint();
    }

    /**
     * Implementation for the ResultCallback to notify users of this panel if the update operation has succeed.
     *
     * @param created The new Credit object ID's.
     */
    @Override
    public void handleSuccess(Object created) {
        // A null result skips the id copy and the message, but the panel is still closed and the
        // callback still notified.
        if (created != null) {
            // Only client credits get the new id and number copied in and their info view opened;
            // the last argument is true for a new credit and false in update mode.
            if (receiver instanceof Client) {
                // For a client receiver the result must be a CreditID, otherwise this cast throws
                // ClassCastException.
                CreditID newID = (CreditID) created;
                credit.setCreditId(newID.getCreditId());
                credit.setCreditNumber(newID.getCreditNumber());

                controller.showClientCreditInfo((ClientCredit) credit, (Client) receiver, !updateMode);
            }

            // The created message shows for every receiver type once a non-null result arrives.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("CREDIT_CREATED_MESSAGE"),
                    labels.getString("CREATED_CREDIT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }

        // The panel is closed before the callback runs, so the outside listener is notified after
        // closeComponent has been asked to remove it.
        controller.closeComponent(this);

        // Notify our listener as requested.
        if (callback != null)
            callback.handleSuccess(created);
    }

    @Override
    public void handleError() {
        // Re-enables the button that saveCredit disabled at its start so the user can retry; the
        // checks in updateSaveState are not rerun here.
        saveButton.setEnabled(true);
    }

    /**
     * Switches between the edit and read-only look; the constructor passes true only for a credit
     * with id 0 or in update mode. Only the false branch changes visibility and column widths, and
     * a later call with true does not restore them.
     */
    public void setEditable(boolean edit) {
        editable = edit;

        creditTable.setEnabled(editable);

        // In read-only mode save and select-all are hidden, the template choice is locked and the
        // memo field shows the memo stored on the credit.
        if (!editable) {
            saveButton.setVisible(false);
            selectAllCheckBox.setVisible(false);
            templateComboBox.setEnabled(false);
            memoField.setText(credit.getCreditMemo());

            // Hide the editing columns.
            creditTable.getColumnModel().getColumn(1).setMinWidth(0);
            // Setting both min and max width to 0 hides a column while keeping it in the model;
            // columns 1, 3 and 4 are collapsed this way.
            creditTable.getColumnModel().getColumn(1).setMaxWidth(0);
            creditTable.getColumnModel().getColumn(3).setMinWidth(0);
            creditTable.getColumnModel().getColumn(3).setMaxWidth(0);
            creditTable.getColumnModel().getColumn(4).setMinWidth(0);
            creditTable.getColumnModel().getColumn(4).setMaxWidth(0);

            // Hide the check column.
            creditTable.getColumnModel().getColumn(5).setMinWidth(0);
            creditTable.getColumnModel().getColumn(5).setMaxWidth(0);
        }

        // The date picker and memo field follow the mode in both directions, unlike the widgets
        // hidden above.
        datePicker.setEnabled(editable);
        memoField.setEnabled(editable);
    }

    /**
     * Adds the memo template label and combo box to columns 6 and 7 of header row 0. It must run
     * after initComponents, which creates headerPanel, and it reads editable while that field
     * still holds its starting value of true.
     */
    private void buildTemplateRow() {
        templateLabel = new JLabel();
        templateLabel.setText(labels.getString("CREDIT_MEMO_TEMPLATE_LABEL"));

        templateComboBox = new JComboBox<>();
        templateComboBox.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        loadTemplates();
        templateComboBox.setEnabled(editable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        headerPanel.add(templateLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        headerPanel.add(templateComboBox, gridBagConstraints);
    }

    /**
     * Fills the template combo box from the settings and then picks one template to preselect.
     */
    private void loadTemplates() {
        Set<AccountingTemplate> templates = settings.getAccountingTemplates(4L, true, null);

        // Client credits other than misc credits only list Word document templates.
        boolean isClientCredit = credit instanceof ClientCredit && !(credit instanceof ClientMiscCredit);

        for (AccountingTemplate template : templates) {
            // Any credit that is not a plain ClientCredit keeps every template, Word document or
            // not; a ClientMiscCredit is treated this way too.
            if (!isClientCredit || template.isWordDocument())
                templateComboBox.addItem(template);
        }

        AccountingTemplate selectedTemplate = null;
        // A template id already stored on the credit wins over the default.
        if (credit != null && credit.getCreditMemoTemplateId() != null)
            selectedTemplate = settings.getAccountingTemplate(credit.getCreditMemoTemplateId());
        else
            selectedTemplate = settings.getDefaultTemplate(4, null);

        // Client credits get a second fallback, the default Word credit memo template, when
        // neither earlier lookup found a template.
        if (isClientCredit && selectedTemplate == null)
            selectedTemplate = settings.getDefaultWordCreditMemoTemplate();

        // On a non-editable JComboBox this selects only an item equal to one already added, so a
        // template filtered out above does not become the selection.
        templateComboBox.setSelectedItem(selectedTemplate);
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Every widget is created before any layout so the steps below can refer to any of them;
        // the date picker starts at today in the clinic time zone taken from settings.
        mainPanel = new JPanel();
        headerPanel = new JPanel();
        clientNameLabel = new JLabel();
        receiverNameLabel = new JLabel();
        creditDateLabel = new JLabel();
        dateField = new MaskedTextField();
        invoiceNumberLabel = new JLabel();
        invoiceNumberValueLabel = new JLabel();
        memoLabel = new JLabel();
        memoField = new JTextField();
        selectAllCheckBox = new JCheckBox();
        datePicker = new CalendarButton(new Date(), settings.getClinicTimeZone());
        buttonPanel = new ResultPanel();
        saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        closeButton = new JButton();
        itemsContainerPanel = new JPanel();
        itemsPanel = new JPanel();
        scrollPane = new JScrollPane();
        creditTable = new AccountEditorTable();
        warningPanel = new JPanel();
        warningLabel = new JLabel();

        // mainPanel stacks the header at row 0, the items table over rows 1 and 2, the warning at
        // row 3 and the buttons at row 4, all inside one padded cell of this panel.
        setPreferredSize(new Dimension(850, 600));
        setLayout(new GridBagLayout());

        mainPanel.setLayout(new GridBagLayout());

        headerPanel.setMinimumSize(new Dimension(391, 70));
        headerPanel.setPreferredSize(new Dimension(391, 70));
        headerPanel.setLayout(new GridBagLayout());

        // The first header label names the kind of receiver: client for a Client receiver, insurer
        // for anything else.
        clientNameLabel.setText((receiver instanceof Client) ? labels.getString("CLIENT_NAME_LABEL") : labels.getString("INSURER_NAME_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        headerPanel.add(clientNameLabel, gridBagConstraints);

        receiverNameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        receiverNameLabel.setText(receiver.getName());
        receiverNameLabel.setMaximumSize(null);
        receiverNameLabel.setMinimumSize(new Dimension(250, 16));
        receiverNameLabel.setPreferredSize(new Dimension(250, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 20);
        headerPanel.add(receiverNameLabel, gridBagConstraints);

        creditDateLabel.setText(labels.getString("CREDIT_DATE_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        headerPanel.add(creditDateLabel, gridBagConstraints);

        // Not editable: the date changes only through the picker, and the constructor copies the
        // picker's text into this field.
        dateField.setEditable(false);
        dateField.setMargin(null);
        dateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        dateField.setMinimumSize(new Dimension(100, 22));
        dateField.setPreferredSize(new Dimension(100, 22));
        dateField.addMouseListener(new CreditPanelMouseListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        headerPanel.add(dateField, gridBagConstraints);

        // Invoice number and memo fields.
        ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");

        invoiceNumberLabel.setText(bundle.getString("ORIGINAL_INVOICE_NUMBER_LABEL"));
        invoiceNumberLabel.setMaximumSize(new Dimension(100, 16));
        invoiceNumberLabel.setMinimumSize(new Dimension(100, 16));
        invoiceNumberLabel.setPreferredSize(new Dimension(100, 16));
        invoiceNumberLabel.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        headerPanel.add(invoiceNumberLabel, gridBagConstraints);

        invoiceNumberValueLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Blank without an order; with one, getInvoiceNumber must return non-null for toString to
        // succeed.
        invoiceNumberValueLabel.setText((order == null) ? "" : order.getInvoiceNumber().toString());
        invoiceNumberValueLabel.setMaximumSize(new Dimension(100, 16));
        invoiceNumberValueLabel.setMinimumSize(new Dimension(100, 16));
        invoiceNumberValueLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        headerPanel.add(invoiceNumberValueLabel, gridBagConstraints);

        memoLabel.setText(bundle.getString("MEMO_LABEL"));
        memoLabel.setMaximumSize(new Dimension(100, 16));
        memoLabel.setMinimumSize(new Dimension(100, 16));
        memoLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        headerPanel.add(memoLabel, gridBagConstraints);

        memoField.setMinimumSize(new Dimension(250, 22));
        memoField.setPreferredSize(new Dimension(250, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        headerPanel.add(memoField, gridBagConstraints);

        selectAllCheckBox.setText(bundle.getString("SELECT_ALL_ITEMS_LABEL"));
        selectAllCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        selectAllCheckBox.setMinimumSize(new Dimension(120, 24));
        selectAllCheckBox.setPreferredSize(new Dimension(120, 24));
        selectAllCheckBox.addActionListener(new CreditPanelSelectAllListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        headerPanel.add(selectAllCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        headerPanel.add(datePicker, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 10, 10);
        mainPanel.add(headerPanel, gridBagConstraints);

        // The save icon is loaded as a class resource from a path kept in the labels bundle, while
        // the close icon goes through OMSClient.loadIcon.
        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        // Starts with the create text; the constructor changes it to the update text afterwards
        // when in update mode.
        saveButton.setText(labels.getString("CREATE_BUTTON"));
        saveButton.addActionListener(new CreditPanelSaveListener(this));
        buttonPanel.add(saveButton);

        closeButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setPreferredSize(null);
        closeButton.addActionListener(new CreditPanelCloseListener(this));
        buttonPanel.add(closeButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(buttonPanel, gridBagConstraints);

        itemsContainerPanel.setLayout(new GridBagLayout());

        itemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("ITEMS_TO_CREDIT_LABLE")));
        itemsPanel.setLayout(new GridBagLayout());

        // A second mouse listener on the table, in addition to the click adapter the constructor
        // adds later.
        creditTable.addMouseListener(new CreditPanelReleaseAdapter(this));
        scrollPane.setViewportView(creditTable);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        itemsPanel.add(scrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.7;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        itemsContainerPanel.add(itemsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.9;
        // With weighty 0.9 the items area takes the extra height, while the header, warning and
        // buttons rows keep their preferred size.
        mainPanel.add(itemsContainerPanel, gridBagConstraints);

        warningPanel.setMinimumSize(new Dimension(153, 25));
        warningPanel.setPreferredSize(new Dimension(153, 25));

        warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Initial text only; the constructor hides the label, and updateSaveState sets the warning
        // text before showing it.
        warningLabel.setText("jLabel7");

        GroupLayout warningPanelLayout = new GroupLayout(warningPanel);
        warningPanel.setLayout(warningPanelLayout);
        // A gap of at least 450 that can grow pushes the 483-pixel label to the right edge,
        // matching its right alignment.
        warningPanelLayout.setHorizontalGroup(
                warningPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, warningPanelLayout.createSequentialGroup()
                                        .addContainerGap(450, Short.MAX_VALUE)
                                        .add(warningLabel, GroupLayout.PREFERRED_SIZE, 483, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()
                        )
        );
        warningPanelLayout.setVerticalGroup(
                warningPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(warningPanelLayout.createSequentialGroup()
                                        .add(warningLabel)
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(warningPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints);
    }

    /**
     * Submits the form. In edit mode, for a new credit or in update mode, it fills the credit from
     * the form and hands it to the controller with this panel as the callback. In read-only mode
     * it asks the controller to show the credit dialog instead.
     */
    void saveCredit(ActionEvent e) {
        // Disabled first so a second press cannot submit twice; handleError turns it back on, and
        // success closes the panel.
        saveButton.setEnabled(false);

        // Only in edit mode.
        if (editable) {
            // A credit without an id, or any credit in update mode, is submitted from edit mode.
            if (credit.getCreditId() == 0 || updateMode) {
                // The credit's lines are replaced by just the checked rows, so unchecked rows are
                // left out of the submitted credit.
                credit.getCreditLines().clear();
                for (CreditLine line : creditLineModel.getSelectedLines().values()) {
                    credit.getCreditLines().add(line);
                }

                try {
                    // From here the code needs a selected date and a non-null order; any exception
                    // is reported by the catch below, which also re-enables save.
                    credit.setCreditTime(new Timestamp(datePicker.getSelectedDate().getTime()));

                    // Take the deliverer of the first new aid order attached to this invoice.
                    Long deliverId = null;
                    // Only the first NewAidOrder counts: the loop stops on it even when its
                    // deliverer id is null, and the fallback below then applies. Aid orders [old,
                    // new with 7, new with 9] give 7.
                    if (order.getAidOrders() != null) {
                        for (AidOrder o : order.getAidOrders()) {
                            if (o instanceof NewAidOrder) {
                                deliverId = ((NewAidOrder) o).getDeliveredById();
                                break;
                            }
                        }
                    }

                    // Otherwise use the practitioner id if it's set, else the modifier id.
                    if (deliverId == null) {
                        // Fallback order is the practitioner id, then the modifier's user id; the
                        // second needs getModifierId to be non-null.
                        if (order.getPractitionerId() != null)
                            deliverId = order.getPractitionerId();
                        else
                            deliverId = order.getModifierId().getUserId();
                    }

                    // Set the ID of the template selected by the user to be used to generate the memo document.
                    AccountingTemplate selectedTemplate = (AccountingTemplate) templateComboBox.getSelectedItem();
                    // With nothing selected, the credit keeps whatever template id it already had.
                    if (selectedTemplate != null)
                        credit.setCreditMemoTemplateId(selectedTemplate.getItemId());

                    // The controller gets this panel as the callback, so its handleSuccess or
                    // handleError completes the save.
                    controller.showCreditWithLong(credit, receiver, deliverId, this);
                } catch (Exception ex) {
                    // The exception text is shown with the save button's current text, create or
                    // update, as the dialog title.
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), ex.toString(),
                            saveButton.getText(), JOptionPane.ERROR_MESSAGE);
                    handleError();
                }
            }
        } else {
            // Read-only path; setEditable hides the save button in this mode.
            controller.showCreditDialog(credit, receiver, this);
        }

    }

    /**
     * Closes without saving; values this panel already wrote into the credit, such as the memo and
     * amount from updateSaveState, stay set.
     */
    final void onClose(ActionEvent e) {
        controller.closeComponent(this);
    }

    void onTableMousePress(MouseEvent e) {
        onTableClick(e);
    }

    /**
     * Applies the checkbox state to every row of the model: ticking it checks all lines, unticking
     * clears them all.
     */
    void onSelectAllToggled(ActionEvent e) {
        creditLineModel.setAllSelected(selectAllCheckBox.isSelected());
    }

    /**
     * Opens the picker's popup menu at the mouse position over the clicked component, and only
     * while the picker is enabled, so read-only mode shows no menu.
     */
    private void showDateMenu(MouseEvent e) {
        if (datePicker.isEnabled()) {
            datePicker.getPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
        }
    }

    private JButton closeButton;
    private JCheckBox selectAllCheckBox;
    protected JLabel clientNameLabel;
    protected JLabel receiverNameLabel;
    private JLabel creditDateLabel;
    private JLabel invoiceNumberLabel;
    private JLabel invoiceNumberValueLabel;
    private JLabel memoLabel;
    protected JLabel warningLabel;
    protected JPanel headerPanel;
    private JPanel itemsPanel;
    private JPanel mainPanel;
    private JPanel warningPanel;
    private JPanel itemsContainerPanel;
    private JScrollPane scrollPane;
    /**
     * Package-private, like dateField and datePicker, so classes in this package can reach it.
     */
    JTable creditTable;
    protected JTextField memoField;
    MaskedTextField dateField;
    private ResultPanel buttonPanel;
    protected PrivilegeButton saveButton;
    private JLabel templateLabel;
    /**
     * Holds AccountingTemplate items, which saveCredit reads back with a cast.
     */
    private JComboBox templateComboBox;
}
