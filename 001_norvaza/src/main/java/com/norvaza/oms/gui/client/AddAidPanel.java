package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSTable;
import com.norvaza.oms.gui.common.OMSStripedTable;
import com.norvaza.oms.gui.common.SearchTextField;
import com.norvaza.oms.gui.order.AidDetailsDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

/**
 * This panel lets the user add hearing aids to a client. The user selects a
 * manufacturer and model, then enters the aid details, for example serial
 * number, warranty expiry, etc. Selecting a side adds the aid to the review
 * list, and the listed aids are submitted with the add aid button.
 */
public class AddAidPanel extends OMSEntryPanel
        implements PropertyChangeListener {

    /**
     * The width of the first column in the aid review table.
     */
    private static final int FIRST_COLUMN_WIDTH = 35;

    /**
     * The table model listing the hearing aid models, filterable by
     * manufacturer.
     */
    protected HearingAidModelTableModel modelTableModel;

    /**
     * The table model listing the aids added for review.
     */
    protected AidTableModel reviewTableModel;

    /**
     * Provides access to hearing aid model options available for order.
     */
    protected HearingAidOptionTableModel optionsTableModel;

    /**
     * The client to whom the aids are added.
     */
    protected Client client;

    /**
     * The parent order controller.
     */
    protected MainWindowActions orderController;

    /**
     * The warranty expiry date.
     */
    protected Date warrantyExpiryDate;

    /**
     * Loss and damage expiry date is null or populated.
     */
    protected Date lossAndDamageDate;

    /**
     * The date the aid was purchased.
     */
    protected Date purchaseDate;

    /**
     * Calendar in the clinic time zone.
     */
    protected Calendar calendar;

    /**
     * The row sorter for the hearing aid model table.
     */
    protected TableRowSorter<HearingAidModelTableModel> modelRowSorter;

    /**
     * The row sorter for the hearing aid review table.
     */
    protected TableRowSorter<AidTableModel> reviewRowSorter;

    /**
     * The current side.
     */
    protected Integer side;

    /**
     * A holding queue for newly paired aids.
     */
    protected ArrayList<ClientAid> pendingAids;

    /**
     * The selected aid.
     */
    protected ClientAid selectedAid;

    protected List<HearingAidModelOption> selectedOptions;

    protected long lastUpdateTime;

    /**
     * The calendar for warranty expiry.
     */
    protected CalendarButton warrantyExpiryPicker;

    /**
     * The calendar for lost and damage expiry.
     */
    protected CalendarButton lossAndDamagePicker;

    /**
     * The calendar for date of purchase.
     */
    protected CalendarButton purchasePicker;

    /**
     * The aid model selection panel.
     */
    protected JPanel aidModelPanel;

    protected JPanel reservedPanel;

    protected JPanel secondReservedPanel;

    /**
     * The details entry panel.
     */
    protected JPanel aidDetailsPanel;

    /**
     * The panel that houses the set left, right and other buttons.
     */
    protected JPanel sidePanel;

    /**
     * The aid review panel.
     */
    protected JPanel reviewPanel;

    /**
     * The filter panel.
     */
    protected JPanel filterRowPanel;

    /**
     * The panel that houses the cancel and add buttons.
     */
    protected JPanel buttonPanel;

    /**
     * The aid list.
     */
    protected JList aidList;

    protected JButton reservedButton;

    /**
     * The add aid button.
     */
    protected JButton addAidButton;

    /**
     * The cancel button.
     */
    protected JButton cancelButton;

    /**
     * The set left button.
     */
    protected JButton setLeftButton;

    /**
     * The set right button.
     */
    protected JButton setRightButton;

    /**
     * The set other button.
     */
    protected JButton setOtherButton;

    /**
     * The button to clear the details panel.
     */
    protected JButton clearDetailsButton;

    /**
     * The manufacturer list.
     */
    protected JComboBox manufacturerCombo;

    /**
     * The battery size selection combo.
     */
    protected JComboBox batterySizeCombo;

    /**
     * The label for the battery size combo box.
     */
    protected JLabel batterySizeLabel;

    /**
     * The label for the color field.
     */
    protected JLabel colorLabel;

    /**
     * The manufacturer combo box label.
     */
    protected JLabel manufacturerLabel;

    /**
     * The notes field label.
     */
    protected JLabel notesLabel;

    /**
     * The warranty expiry date label.
     */
    protected JLabel warrantyExpiryLabel;

    /**
     * The label for the loss and damage warranty.
     */
    protected JLabel lossAndDamageLabel;

    /**
     * The label for the purchase date.
     */
    protected JLabel purchaseDateLabel;

    /**
     * The label for the aid filter.
     */
    protected JLabel quickFindLabel;

    /**
     * The label for the serial number field.
     */
    protected JLabel serialNumberLabel;

    /**
     * The model table scroll pane.
     */
    protected JScrollPane modelScrollPane;

    /**
     * The option table scroll pane.
     */
    protected JScrollPane optionsScrollPane;

    /**
     * The scroll pane for the review table.
     */
    protected JScrollPane reviewScrollPane;

    protected JScrollPane reservedScrollPane;

    /**
     * The hearing aid model list.
     */
    protected JTable modelTable;

    /**
     * The hearing aid options table.
     */
    protected JTable optionsTable;

    /**
     * The aid review table.
     */
    protected OMSStripedTable reviewTable;

    /**
     * The quick find filter field.
     */
    protected SearchTextField quickFindField;

    /**
     * The serial number field.
     */
    protected JTextField serialNumberField;

    /**
     * The color of the aid.
     */
    protected JTextField colorField;

    /**
     * The notes field.
     */
    protected JTextField notesField;

    /**
     * The warranty expiry date field.
     */
    protected MaskedTextField warrantyExpiryField;

    /**
     * The loss and damage warranty field.
     */
    protected MaskedTextField lossAndDamageField;

    /**
     * The purchase date field.
     */
    protected MaskedTextField purchaseDateField;

    /**
     * The context menu.
     */
    protected JPopupMenu contextMenu;

    /**
     * Constructs the panel for adding aids to the given client. The side
     * buttons stay disabled until valid details are entered.
     */
    public AddAidPanel(final MainWindowActions parent,
                       final Client newClient) {
        orderController = parent;
        client = newClient;
        // Must run first: every step below uses the tables, fields, pickers and combos created
        // there.
        initComponents();


        // Calendar in the clinic time zone
        calendar = new GregorianCalendar();
        // markEdited converts typed dates through this calendar, so they are read in the clinic
        // time zone rather than the JVM default. The pickers use the same zone.
        calendar.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
        // Create the context menu
        contextMenu = new JPopupMenu();
        // Initialize variables
        pendingAids = new ArrayList<ClientAid>();

        highlightBackground = defaultBackground;

        // Create the model table model

        modelTableModel = new HearingAidModelTableModel(labels);
        modelTable.setModel(modelTableModel);
        modelTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // These are preferred widths only. The model must expose at least four columns, or
        // getColumn throws.
        modelTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        modelTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        modelTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        modelTable.getColumnModel().getColumn(3).setPreferredWidth(50);

        modelRowSorter = new TableRowSorter<HearingAidModelTableModel>(
                modelTableModel);
        // Once sorted, view rows no longer match model rows. getSelectedModel converts through
        // this sorter.
        modelTable.setRowSorter(modelRowSorter);

        // Create the hearing aid options table model
        optionsTableModel = new HearingAidOptionTableModel(labels);
        // No row sorter is installed on this table, and getSelectedOptions treats its selected
        // rows as model indices.
        optionsTable.setModel(optionsTableModel);

        //Add filter search listener
        quickFindField.getDocument().addDocumentListener(new
                AddAidSearchListener(this));
        // Add listener to the document to detect when the text box is filled
        final AddAidPanelDocumentListener dListener = new
                AddAidPanelDocumentListener(this);

        // All four fields share one listener. Colour and notes are not watched because markEdited
        // does not check them.
        warrantyExpiryField.getDocument().addDocumentListener(dListener);

        purchaseDateField.getDocument().addDocumentListener(dListener);

        lossAndDamageField.getDocument().addDocumentListener(dListener);

        serialNumberField.getDocument().addDocumentListener(dListener);

        // Copies a preset picker date into the field; with no date the field keeps its blank mask.
        if (warrantyExpiryPicker.getSelectedDate() != null) {
            warrantyExpiryField.setText(warrantyExpiryPicker.
                    getSelectedDateString());
        }

        warrantyExpiryPicker.getMonthView().addActionListener(
                new AddAidWarrantyExpiryListener(this));

        if (purchasePicker.getSelectedDate() != null) {
            purchaseDateField.setText(purchasePicker.
                    getSelectedDateString());
        }

        purchasePicker.getMonthView().addActionListener(
                new AddAidPanelSelectListener(this));

        if (lossAndDamagePicker.getSelectedDate() != null) {
            lossAndDamageField.setText(lossAndDamagePicker.
                    getSelectedDateString());
        }

        lossAndDamagePicker.getMonthView().addActionListener(
                new AddAidPickerListener(this));

        // Add a listener to respond to list selection events
        modelTable.getSelectionModel().addListSelectionListener(
                new AddAidSelectionListener(this));

        reviewTable.getSelectionModel().addListSelectionListener(
                new AddAidReviewSelectionListener(this));

        // This must follow the creation of modelTableModel. Selecting the "all" entry fires
        // onManufacturerSelected, which filters that model.
        populateManufacturers();

        // Selecting the placeholder fires onBatterySizeSelected and so markEdited. The calendar,
        // the pending queue and every field it reads already exist at this point.
        populateBatterySizes();

        // Hide the battery size if this is not a hearing clinic
        if (!OMSClient.isHearingClinic()) {
            batterySizeLabel.setVisible(false);
            batterySizeCombo.setVisible(false);
            // Preselects a real size so the hidden combo can still pass markEdited's index > 0
            // check. This holds only if the returned size is one of the listed entries; otherwise
            // the combo keeps the placeholder.
            batterySizeCombo.setSelectedItem(
                    OMSClient.getGlobalSettings().getBatterySize(0));
            colorLabel.setVisible(false);
            colorField.setVisible(false);
        }

        // if hearing aid options are not activated, then don't show the
        // hearing aid options table.  
        optionsScrollPane.setVisible(OMSClient.isAidOptionsCatalogue());
        // Sets the initial button states: with blank fields the side buttons and the add aid
        // button start disabled.
        markEdited();
    }

    /**
     * This method builds the panel and positions and labels components.
     */
    private void initComponents() {
        // Only the second row grows. MigLayout applies the last row spec to the rows after the
        // third.
        setLayout(new net.miginfocom.swing.MigLayout("insets panel, fill",
                "[grow, fill]",
                "[]unrel[grow, fill]unrel[]"));

        // Panel for selecting the aid model
        aidModelPanel = new JPanel();
        aidModelPanel.setLayout(new net.miginfocom.swing.MigLayout("fillx, insets 10"));
        aidModelPanel.setBorder(new TitledBorder
                (labels.getString("SELECT_AID_MODEL_PANEL_TITLE")));
        add(aidModelPanel, "wrap");

        filterRowPanel = new JPanel();
        filterRowPanel.setLayout(new net.miginfocom.swing.MigLayout("insets 0, fillx"));

        quickFindLabel = new JLabel();
        quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
        quickFindLabel.setFont(GuiConstants.plainFont);
        filterRowPanel.add(quickFindLabel, "split 2");

        quickFindField = new SearchTextField(OMSClient
                .loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient
                .loadIcon("CLEAR_TEXT_FIELD_ICON"));
        InputValidatingFilter invalidCharsFilter =
                new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false);

        ((AbstractDocument) quickFindField.getDocument()).setDocumentFilter(invalidCharsFilter);
        filterRowPanel.add(quickFindField, "height " + String.valueOf(24) + ", width " + String.valueOf(200));

        manufacturerLabel = new JLabel();
        manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL"));
        manufacturerLabel.setFont(GuiConstants.plainFont);
        filterRowPanel.add(manufacturerLabel, "gapleft 10!");

        manufacturerCombo = new JComboBox();
        manufacturerCombo.setFont(GuiConstants.plainFont);
        manufacturerCombo.addActionListener(event -> onManufacturerSelected(event));
        // The trailing ! fixes minimum, preferred and maximum to the same value, so the combo does
        // not stretch with the row. The quick find field above has preferred sizes only.
        filterRowPanel.add(manufacturerCombo, "height 24!, width 300!");
        aidModelPanel.add(filterRowPanel, "wrap");

        modelScrollPane = new JScrollPane();
        modelTable = new OMSTable();
        modelScrollPane.setViewportView(modelTable);
        // split 2 puts the options table, when added, in the same cell beside the model table.
        aidModelPanel.add(modelScrollPane, "grow, split 2");


        // The options table is always built because the constructor and getSelectedOptions use it
        // unconditionally. It is only placed in the layout when the catalogue is enabled.
        optionsScrollPane = new JScrollPane();
        optionsScrollPane.setBorder(BorderFactory.createTitledBorder(labels.getString("OPTIONS_LABEL")));
        optionsTable = new OMSTable();
        optionsScrollPane.setViewportView(optionsTable);

        if (OMSClient.isAidOptionsCatalogue()) {
            aidModelPanel.add(optionsScrollPane, "shrink, width 20%, align right");
        }

        // Create the aid details panel
        aidDetailsPanel = new JPanel();
        aidDetailsPanel.setLayout(new net.miginfocom.swing.MigLayout("fillx, insets 10"));
        aidDetailsPanel.setBorder(new TitledBorder
                (labels.getString("ENTER_AID_DETAILS_PANEL_TITLE")));
        add(aidDetailsPanel, "wrap");

        //serial number
        serialNumberLabel = new JLabel();
        serialNumberLabel.setText(labels.getString("SERIAL_NUMBER_LABEL"));
        serialNumberLabel.setFont(GuiConstants.plainFont);
        aidDetailsPanel.add(serialNumberLabel, "split 2");

        serialNumberField = new JTextField();

        AbstractDocument doc2 = (AbstractDocument) serialNumberField.getDocument();
        DocumentFilter serialNumberFilter = new InputValidatingFilter(20, "01234567890-", true);

        doc2.setDocumentFilter(serialNumberFilter);

        aidDetailsPanel.add(serialNumberField, "height 21, width 200");

        //battery size
        batterySizeLabel = new JLabel();
        batterySizeLabel.setText(labels.getString("HEARING_AID_BATTERY_SIZE_LABEL"));
        batterySizeLabel.setFont(GuiConstants.plainFont);
        aidDetailsPanel.add(batterySizeLabel, "split 2");
        batterySizeCombo = new JComboBox();
        batterySizeCombo.setFont(GuiConstants.plainFont);
        batterySizeCombo.addActionListener(event -> onBatterySizeSelected(event));
        aidDetailsPanel.add(batterySizeCombo, "height " + String.valueOf(24) + ", width " + String.valueOf(200));

        //colorField
        colorLabel = new JLabel();
        colorLabel.setText(labels.getString("COLOR_LABEL"));
        colorLabel.setFont(GuiConstants.plainFont);
        aidDetailsPanel.add(colorLabel, "split 2");
        colorField = new JTextField();
        aidDetailsPanel.add(colorField, "height 21, width 200");

        // Add the Notes field
        notesLabel = new JLabel();
        notesLabel.setText(labels.getString("AID_NOTES_LABEL"));
        notesLabel.setFont(GuiConstants.plainFont);
        aidDetailsPanel.add(notesLabel, "split 2");

        notesField = new JTextField();
        aidDetailsPanel.add(notesField, "height 21, width 200, wrap");

        // clear details button

        clearDetailsButton = new JButton();
        clearDetailsButton.setSize(32, 110);
        clearDetailsButton.setText(labels.getString("CLEAR_DETAILS_BUTTON"));
        clearDetailsButton.setEnabled(true);
        clearDetailsButton.addActionListener(event -> clearDetails(event));
        aidDetailsPanel.add(clearDetailsButton, "align center");


        // Add the warranty expiry field
        warrantyExpiryLabel = new JLabel();
        warrantyExpiryLabel.setText(labels.getString("WARRANTY_EXPIRY_DATE_LABEL"));
        warrantyExpiryLabel.setFont(GuiConstants.plainFont);
        // split 3 keeps label, field and picker in one cell. cell 1 1 starts the date group in the
        // second column of the second row, beside the clear button.
        aidDetailsPanel.add(warrantyExpiryLabel, "split 3, cell 1 1");

        warrantyExpiryField = new MaskedTextField();
        warrantyExpiryField.setMask(labels.getString("DATE_FORMAT_MASK"));
        warrantyExpiryField.setMinimumSize(new Dimension(100, 21));
        warrantyExpiryField.setPreferredSize(new Dimension(100, 21));
        aidDetailsPanel.add(warrantyExpiryField);

        warrantyExpiryPicker = new CalendarButton(null, settings.getClinicTimeZone());
        aidDetailsPanel.add(warrantyExpiryPicker);


        // Add the loss and damage field
        lossAndDamageLabel = new JLabel();
        lossAndDamageLabel.setText(labels.getString("LOSS_AND_DAMAGE_WARRANTY_LABEL"));
        lossAndDamageLabel.setFont(GuiConstants.plainFont);
        aidDetailsPanel.add(lossAndDamageLabel, "split 3");

        lossAndDamageField = new MaskedTextField();
        lossAndDamageField.setMask(labels.getString("DATE_FORMAT_MASK"));
        lossAndDamageField.setMinimumSize(new Dimension(100, 21));
        lossAndDamageField.setPreferredSize(new Dimension(100, 21));
        aidDetailsPanel.add(lossAndDamageField);

        lossAndDamagePicker = new CalendarButton(null, settings.getClinicTimeZone());
        aidDetailsPanel.add(lossAndDamagePicker);

        // the purchase date of the aid
        purchaseDateLabel = new JLabel();
        purchaseDateLabel.setText(labels.getString("PURCHASE_DATE_LABEL"));
        purchaseDateLabel.setFont(GuiConstants.plainFont);
        aidDetailsPanel.add(purchaseDateLabel, "split 3");

        purchaseDateField = new MaskedTextField();
        purchaseDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        purchaseDateField.setMinimumSize(new Dimension(100, 21));
        purchaseDateField.setPreferredSize(new Dimension(100, 21));
        aidDetailsPanel.add(purchaseDateField);
        purchasePicker = new CalendarButton(null, settings.getClinicTimeZone());
        aidDetailsPanel.add(purchasePicker);

//        Set the side of the aid to left, right or other

        sidePanel = new JPanel();
        sidePanel.setLayout(new net.miginfocom.swing.MigLayout("fillx, insets 10"));
        sidePanel.setBorder(new TitledBorder
                (labels.getString("SELECT_AID_SIDE_PANEL_TITLE")));
        add(sidePanel, "wrap");

        setLeftButton = new JButton();

        setLeftButton.setSize(32, 85);

        setLeftButton.setText(labels.getString("SET_LEFT_BUTTON"));
        // markEdited enables all three side buttons together once the details are valid.
        setLeftButton.setEnabled(false);

        setLeftButton.addActionListener(event -> {
            // addAidToList reads side, so it must be assigned before the call.
            side = 0;

            addAidToList(event);
        });
        sidePanel.add(setLeftButton, "split 3");

        setRightButton = new JButton();

        setRightButton.setText(labels.getString("SET_RIGHT_BUTTON"));
        setRightButton.setEnabled(false);

        setRightButton.addActionListener(event -> {
            side = 1;

            addAidToList(event);
        });
        sidePanel.add(setRightButton);

        setOtherButton = new JButton();

        setOtherButton.setText(labels.getString("SET_OTHER_BUTTON"));
        setOtherButton.setEnabled(false);

        setOtherButton.addActionListener(event -> {
            side = 3;

            addAidToList(event);
        });
        sidePanel.add(setOtherButton, "gapright push");



        //Aid review panel
        reviewPanel = new JPanel();

        reviewPanel.setLayout(new net.miginfocom.swing.MigLayout("fillx, insets 10"));
        reviewPanel.setBorder(new TitledBorder
                (labels.getString("REVIEW_ADDED_AIDS_PANEL_TITLE")));
        add(reviewPanel, "wrap");

        //the hearing aid review table
        reviewScrollPane = new JScrollPane();
        reviewTable = new OMSStripedTable();
        reviewTableModel = new AidTableModel(labels);
        // Model change events reach propertyChange, which re-runs markEdited.
        reviewTableModel.addChangeListener(this);
        reviewTable.setModel(reviewTableModel);
        // The table's "editAidDetails" events arrive at propertyChange and open the edit dialog.
        reviewTable.setPropertyChangeListener(this);
        reviewTable.setHearingClinic(OMSClient.isHearingClinic());
        reviewScrollPane.setViewportView(reviewTable);
        reviewPanel.add(reviewScrollPane, "grow, split 2");

        // Set the properties of the aid review table
        reviewTable.setRowHeight(50);
        reviewTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Non-resizable with equal minimum and maximum, the first column stays at exactly
        // FIRST_COLUMN_WIDTH pixels.
        reviewTable.getColumnModel().getColumn(0).setResizable(false);
        reviewTable.getColumnModel().getColumn(0).setMinWidth(
                FIRST_COLUMN_WIDTH);
        reviewTable.getColumnModel().getColumn(0).setMaxWidth(
                FIRST_COLUMN_WIDTH);
        // Create the row sorter
        reviewRowSorter = new TableRowSorter<AidTableModel>(reviewTableModel);
        reviewTable.setRowSorter(reviewRowSorter);

        if (!OMSClient.isAidOptionsCatalogue()) {
            final TableColumnModel columnModel = reviewTable.getColumnModel();
            // Removes only the view column; the model still has index 7. This must follow
            // setModel, which builds the columns, and needs at least eight columns.
            columnModel.removeColumn(columnModel.getColumn(7));
        }

        // Mouse motion listener for the review table
        reviewTable.addMouseMotionListener(new AddAidHoverAdapter(
                this));
        // Mouse listener for the review table
        reviewTable.addMouseListener(new AddAidPressAdapter(
                this));

        // Show the context menu
        reviewTable.addMouseListener(new AidsPanelMouseAdapter(this));

        // JTable stops an active cell edit when the table loses focus, instead of leaving the
        // editor open.
        reviewTable.putClientProperty("terminateEditOnFocusLost",
                Boolean.TRUE);

        // Panel to hold cancel and add aid button

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new net.miginfocom.swing.MigLayout("insets 0, fillx"));

        // Populate the button panel
        addAidButton = new JButton();

        addAidButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        addAidButton.setText(labels.getString("ADD_AID_BUTTON"));
        addAidButton.setEnabled(false);

        addAidButton.addActionListener(event -> {
            // The button is also disabled while the queue is empty; this check covers any stray
            // event.
            if (!pendingAids.isEmpty()) {
                addAids(event);
            }
        });
        buttonPanel.add(addAidButton, "gapleft push, split 2");

        cancelButton = new JButton();

        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                labels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(labels.getString("CANCEL_BUTTON"));

        cancelButton.addActionListener(event -> cancelEntry(event));
        buttonPanel.add(cancelButton, "gapright push");
        add(buttonPanel);
    }

    /**
     * This method populates the battery sizes combo box.
     */
    private void populateBatterySizes() {
        // The sizes are copied into a new list before sorting, so the settings collection keeps
        // its own order. The elements must be mutually comparable, or the sort throws.
        final List batterySizes =
                new ArrayList(OMSClient.getGlobalSettings().
                        getBatterySizes(true));

        Collections.sort(batterySizes);

        // Create a default combo box model
        final DefaultComboBoxModel model =
                new DefaultComboBoxModel(batterySizes.toArray());

        // The placeholder at index 0 is a String, not a BatterySize. markEdited's index > 0 check
        // keeps addAidToList from ever casting it.
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);

        batterySizeCombo.setModel(model);

        // Select the instruction label
        batterySizeCombo.setSelectedIndex(0);
    }

    /**
     * Handles review table mouse events.
     *
     * @param e The mouse event.
     */
    private void onReviewMouseMove(final MouseEvent e) {
        showReviewPopup(e);
    }

    /**
     * Displays the review table context menu if the specified mouse event
     * occurred as a popup trigger event.
     *
     * @param e The mouse pressed or button released event.
     */
    protected void showReviewPopup(final MouseEvent e) {

        // Popup triggers arrive on mouse press on some platforms and on release on others, so both
        // events should be routed here.
        if (e.isPopupTrigger()) {
            final Point p = e.getPoint();
            if (reviewTable.rowAtPoint(p) < 0) {
                return;
            }
            // The clicked view row is converted because the sorter may have reordered the rows.
            final int modelIndex =
                    reviewRowSorter.convertRowIndexToModel(reviewTable.
                            rowAtPoint(p));

            selectedAid = (ClientAid) reviewTableModel.getItemAt(modelIndex);

            reviewTable.getSelectionModel().
                    setAnchorSelectionIndex(reviewTable.rowAtPoint(p));
            reviewTable.getSelectionModel().
                    setLeadSelectionIndex(reviewTable.rowAtPoint(p));

            // The menu is shown only when an aid exists at the clicked row.
            if (selectedAid != null) {

                buildPopupMenu();

                // Show the menu
                contextMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Builds the review table context menu.
     */
    protected void buildPopupMenu() {

        // The menu is rebuilt on every popup, so the edit item never appears twice.
        contextMenu.removeAll();

        final JMenuItem editItem = new JMenuItem(labels
                .getString("EDIT_DETAILS_BUTTON"),
                OMSClient.loadIcon("EDIT_MENU_ICON"));

        editItem.addActionListener(new AddAidEditDetailsAction(this));
        // Add the menu items

        contextMenu.add(editItem);

    }

    /**
     * Opens the aid details dialog for the given aid.
     */
    void openEditDialog(ClientAid aid) {

        // Open the aid details dialog in edit mode
        AidDetailsDialog dialog =
                new AidDetailsDialog(
                        OMSClient.getFrames()[0], true, orderController, client, aid, null, null, this);

        dialog.setVisible(true);
    }


    /**
     * This method populates the combobox with the manufacturers available
     * for ordering at the clinic.
     */
    private void populateManufacturers() {
        Object[] manufacturers = OMSClient.getGlobalSettings().
                getManufacturers().
                toArray();

        // Sorted before the "all" entry is inserted, so that entry always stays first.
        Arrays.sort(manufacturers);

        final DefaultComboBoxModel model =
                new DefaultComboBoxModel(manufacturers);

        manufacturerCombo.setModel(model);

        // The "all" entry carries id -1 and is passed to setManufacturerFilter like any other
        // entry when selected.
        Manufacturer option = new Manufacturer();
        option.setId(-1L);
        option.setName(labels.getString("ALL_LABEL"));
        model.insertElementAt(option, 0);
        manufacturerCombo.setSelectedIndex(0);
    }

    /**
     * This method returns the option names of the aid separated by line
     * breaks.
     *
     * @param aid The aid whose options are formatted.
     * @return The formatted options, or null if there are none.
     */
    String formatOptions(final ClientAid aid) {
        // Stays null when the aid has no options. Two options named A and B give "A<br>B".
        String options = null;

        if (aid.getOptions() != null) {

            Iterator it = aid.getOptions().iterator();

            while (it.hasNext()) {
                HearingAidModelOption option = (HearingAidModelOption) it.next();

                // Add a line break to separate options
                options = options == null ? option.getName()
                        : options + "<br>" + option.getName();
            }
        }

        return options;
    }

    /**
     * Reset all the details to blank.
     *
     * @param e The action event.
     */
    private void clearDetails(final ActionEvent e) {
        // Only the entry fields are reset; the chosen model, selected options and pending aids
        // stay. Each change fires the document listener.
        serialNumberField.setText("");
        batterySizeCombo.setSelectedIndex(0);
        colorField.setText("");
        notesField.setText("");

        warrantyExpiryField.setText(null);
        lossAndDamageField.setText(null);
        purchaseDateField.setText(null);
    }

    /**
     * This method processes all requests (by posting them) to add the aids to
     * the client account.
     */
    private void addAids(final ActionEvent e) {
        // Every pending aid is posted in queue order, and the queue is not emptied here.
        for (int i = 0; i < pendingAids.size(); i++) {
            AddAidPanel aidPanel = null;

            // if its the last aid, register this class
            // as the script callback listener
            if (i == pendingAids.size() - 1) {
                // Only the last request carries this panel; earlier requests pass null as the
                // listener.
                aidPanel = this;
            }

            // post the request to add the aid
            orderController.addClientAid(
                    new ClientID(client.getBranchId(), client.getId()),
                    pendingAids.get(i), aidPanel);

        }
    }

    /**
     * Cancels the aid ordering operation.
     */
    private void cancelEntry(final ActionEvent e) {
        // Return to the parent component
        orderController.closePanel((Component) this);
    }

    /**
     * This method adds a new aid, built from the entered details, to the
     * pending list and the review table.
     */
    private void addAidToList(final ActionEvent e) {
        // This is reached only through the side buttons, which markEdited enables only when a
        // model row is selected, a BatterySize is chosen and the warranty and purchase dates
        // parsed. The model lookup, the battery size cast and both date reads rely on that. The
        // aid is queued locally; nothing is posted until the add aid button is pressed.
        final ClientAid aid = new ClientAid();

        // Set the side
        aid.setSide(side);

        //Set the currently selected battery size
        aid.setBatterySizeId(((BatterySize) batterySizeCombo.getSelectedItem()).getSizeId());

        // Set the aid model
        aid.setModelID(new HearingAidModelID(getSelectedModel().getModelId()));

        // Set the serial number
        aid.setSerialNumber(serialNumberField.getText());

        // Set the expiry date
        aid.setWarrantyExpiryDate(OMSUtil.convertMillisToDateTime(
                warrantyExpiryDate.getTime()));

        // Set the date of purchase
        aid.setPurchaseDate(OMSUtil.convertMillisToDateTime(
                purchaseDate.getTime()));


        // Set the hearing aid options
        aid.setOptions(getSelectedOptions());

        // Set the loss and damage expiry date if specified
        if (lossAndDamageDate != null) {
            // Left unset when the field holds the blank pattern, because markEdited then nulls
            // lossAndDamageDate.
            aid.setLossAndDamageWarranty(OMSUtil
                    .convertMillisToDateTime(lossAndDamageDate.getTime()));
        }

        // Set the aid state
        aid.setState(12);

        // set the aid color
        aid.setColor(colorField.getText());

        //set the notes text
        aid.setNotes(notesField.getText());

        // Add the aid to the pending queue
        pendingAids.add(aid);

        // Update the review table
        reviewTableModel.setAids(pendingAids);

        // Clear the serial number field
        serialNumberField.setText("");

        // Refresh the button states
        markEdited();
    }

    /**
     * This method is invoked when a manufacturer is selected from the
     * manufacturer combo box. The model table is then filtered to the
     * models of the selected manufacturer.
     */
    private void onManufacturerSelected(final java.awt.event.ActionEvent e) {
        // Index -1 means no selection, and the current filter is then left as it is.
        if (manufacturerCombo.getSelectedIndex() != -1) {

            // Filter the model table by the selected manufacturer.
            modelTableModel.setManufacturer((ManufacturerID) manufacturerCombo.getSelectedItem());
        }
    }

    // Revalidates the entered details when a battery size is selected.
    private void onBatterySizeSelected(final java.awt.event.ActionEvent e) {
        // Even the placeholder triggers markEdited, which then disables the side buttons.
        if (batterySizeCombo.getSelectedIndex() != -1) {

            markEdited();
        }
    }

    /**
     * This method determines whether the entered dates, serial number and
     * battery size are valid and whether a model is selected. If so, then
     * the side buttons are enabled.
     */
    @Override
    protected void markEdited() {
        boolean validExpiryDate;
        boolean validLOSAndDamageExpiry;
        boolean validPurchaseDate;

        final boolean validBatterySize;

        final Date d = new Date();
        // Digits are counted apart from parsing, so text that parses but lacks a full eight digits
        // is still rejected below.
        String digitsOnly = OMSUtil.digitsOnly(warrantyExpiryField.getText());
        // parse the date

        try {
            // The current hour and minute are appended so the text handed to the shared date
            // format carries a time as well as the date. Minutes are not zero padded: at 14:07 the
            // appended text is " 14:7".
            warrantyExpiryDate = OMSClient.getDateFormat()
                    .parse(warrantyExpiryField.getText() + " " + d.getHours() + ":" + d.getMinutes());
            // Date's getters read the parsed value in the JVM default time zone. Setting those
            // same wall-clock fields on the clinic-zone calendar makes the entry mean that day and
            // time at the clinic. For example, with a default zone of UTC+1 and a clinic at UTC-5,
            // a parsed 09:30 becomes 09:30 clinic time, six hours later as an instant.
            calendar.set(warrantyExpiryDate.getYear() + 1900,
                    warrantyExpiryDate.getMonth(), warrantyExpiryDate.getDate(),
                    warrantyExpiryDate.getHours(),
                    warrantyExpiryDate.getMinutes(), warrantyExpiryDate.getSeconds());

            warrantyExpiryDate = calendar.getTime();

            // The date is valid if it has 8 digits and the year is not
            // before 1900
            validExpiryDate = digitsOnly.length() == 8
                    && warrantyExpiryDate.getYear() + 1900 >= 1900;

            // The picker is only moved when its day differs from the typed one. Repeated
            // validations therefore leave a picker that already agrees untouched.
            final Date selected = warrantyExpiryPicker.getSelectedDate();

            // Set the calendar selected date
            if (!OMSUtil.sameDay(warrantyExpiryDate, selected)) {
                warrantyExpiryPicker.setSelectedDate(warrantyExpiryDate);
            }
        } catch (Exception ex) {

            // Any exception from the parse or the steps after it marks the date invalid.
            // warrantyExpiryDate then keeps its last value, but the side buttons stay disabled, so
            // addAidToList cannot read it.
            validExpiryDate = false;
        }

        // Text of exactly this blank pattern means no loss and damage date: it counts as valid and
        // the stored date is cleared. Any other text, including a partly typed date, must parse
        // like the other two dates.
        if (lossAndDamageField.getText().equals("  /  /    ")) {
            validLOSAndDamageExpiry = true;
            // Cleared so addAidToList leaves the loss and damage warranty unset on the new aid.
            lossAndDamageDate = null;
        } else {
            digitsOnly = OMSUtil.digitsOnly(lossAndDamageField.getText());

            try {
                lossAndDamageDate = OMSClient.getDateFormat()
                        .parse(lossAndDamageField.getText() + " " + d.getHours() + ":" + d.getMinutes());
                calendar.set(lossAndDamageDate.getYear() + 1900,
                        lossAndDamageDate.getMonth(), lossAndDamageDate.getDate(),
                        lossAndDamageDate.getHours(),
                        lossAndDamageDate.getMinutes(),lossAndDamageDate.getSeconds());

                lossAndDamageDate = calendar.getTime();

                // The date is valid if it has 8 digits and the year is not
                // before 1900
                validLOSAndDamageExpiry = digitsOnly.length() == 8
                        && lossAndDamageDate.getYear() + 1900 >= 1900;

                final Date selected = lossAndDamagePicker.getSelectedDate();

                // Set the calendar selected date
                if (!OMSUtil.sameDay(lossAndDamageDate, selected)) {
                    lossAndDamagePicker.setSelectedDate(lossAndDamageDate);
                }
            } catch (Exception ex) {

                validLOSAndDamageExpiry = false;
            }
        }

        // The purchase date goes through the same parse, clinic-zone conversion, digit check and
        // picker sync as the warranty expiry date.
        digitsOnly = OMSUtil.digitsOnly(purchaseDateField.getText());
        try {
            // Validate the purchase date
            purchaseDate = OMSClient.getDateFormat().parse(
                    purchaseDateField.getText() + " " + d.getHours() + ":" + d.getMinutes());
            calendar.set(purchaseDate.getYear() + 1900,
                    purchaseDate.getMonth(), purchaseDate.getDate(),
                    purchaseDate.getHours(),
                    purchaseDate.getMinutes(), purchaseDate.getSeconds());

            purchaseDate = calendar.getTime();

            validPurchaseDate = digitsOnly.length() == 8
                    && purchaseDate.getYear() + 1900 >= 1900;

            final Date p = purchasePicker.getSelectedDate();

            // Set the calendar selected date
            if (!OMSUtil.sameDay(purchaseDate, p)) {
                purchasePicker.setSelectedDate(purchaseDate);
            }
        } catch (Exception ex) {

            validPurchaseDate = false;
        }

        //check if the battery size is set
        if (batterySizeCombo.getSelectedIndex() > 0) {
            validBatterySize = true;
        } else {
            validBatterySize = false;
        }

        // The side buttons need a selected model, three valid dates, a non-empty serial number and
        // a real battery size. Colour and notes are optional. getMinSelectionIndex is -1 when no
        // model row is selected.
        final boolean enabled =
                modelTable.getSelectionModel().getMinSelectionIndex() != -1
                        && validExpiryDate == true
                        && validLOSAndDamageExpiry == true
                        && validPurchaseDate == true
                        && serialNumberField.getText().length() > 0
                        && validBatterySize == true;

        setLeftButton.setEnabled(enabled);
        setRightButton.setEnabled(enabled);
        setOtherButton.setEnabled(enabled);

        // Enable the add aid button when aids exist in the queue
        addAidButton.setEnabled(!pendingAids.isEmpty());
    }

    /**
     * This method gets the currently selected model in the table.
     */
    protected HearingAidModel getSelectedModel() {
        HearingAidModel aid = null;

        final int row =
                modelTable.getSelectionModel().getMinSelectionIndex();

        // -1 means no row is selected, and null is then returned.
        if (row >= 0) {
            // Invert the row index
            final int modelIndex =
                    modelRowSorter.convertRowIndexToModel(row);

            // Return the object at the selected row.
            aid = ((HearingAidModelTableModel) modelTable.getModel()).getModelAt(modelIndex);
        }

        return aid;
    }

    /**
     * This method returns the hearing aid options selected by the user.
     *
     * @return The selected options.
     */
    protected Set getSelectedOptions() {
        // Duplicates collapse in the set. With no rows selected, or the catalogue hidden, the set
        // is empty.
        final Set ids = new HashSet();
        final int[] rows = optionsTable.getSelectedRows();

        for (int i = 0; i < rows.length; i++) {
            ids.add(
                    ((HearingAidOptionTableModel) optionsTable.getModel()).
                            getOptionAt(rows[i]));
        }

        // Return the set of selected IDs
        return ids;
    }

    /**
     * Processes request success responses. If an aid is returned, its
     * details are copied into the selected aid; otherwise the panel is
     * closed.
     */
    @Override
    public void handleSuccess(final Object object) {
        // A returned ClientAid is copied field by field into selectedAid, so the object already
        // shown in the review table is kept. State and options are not copied. Any other response,
        // including null, closes the panel.
        if (object != null && object instanceof ClientAid) {
            final ClientAid lastAid = (ClientAid) object;

            // Copy the aid if successful
            selectedAid.setSide(lastAid.getSide());
            selectedAid.setBatterySizeId(lastAid.getBatterySizeId());
            selectedAid.setModelID(lastAid.getModelID());
            selectedAid.setSerialNumber(lastAid.getSerialNumber());
            selectedAid.setWarrantyExpiryDate(
                    lastAid.getWarrantyExpiryDate());
            selectedAid.setPurchaseDate(lastAid.getPurchaseDate());
            selectedAid.setLossAndDamageWarranty(
                    lastAid.getLossAndDamageWarranty());
            selectedAid.setColor(lastAid.getColor());
            selectedAid.setNotes(lastAid.getNotes());
            selectedAid.setServicePlanId(lastAid.getServicePlanId());
            selectedAid.setServicePlanExpiryDate(
                    lastAid.getServicePlanExpiryDate());
        } else {
            // Return to the parent component
            orderController.closePanel((Component) this);
        }
    }

    /**
     * Processes request error responses in the context of this user interface.
     */
    @Override
    public void handleError() {
        // Enable the buttons to allow trying again
        setLeftButton.setEnabled(true);
        // The buttons are enabled without re-checking the fields; the next markEdited call sets
        // them from the entries again.
        setRightButton.setEnabled(true);
        setOtherButton.setEnabled(true);
    }

    /**
     * This method handles the property change events raised by the passed in editable parent.
     *
     * @param e An instance of <code>PropertyChangeEvent</code> containing details of the
     *          property change that has occurred on the editable parent.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent e) {

        String propertyName = e.getPropertyName();

        // Only this property opens the edit dialog, but every event re-checks the button states
        // below.
        if (propertyName.equals("editAidDetails")) {
            selectedAid = (ClientAid) e.getNewValue();
            openEditDialog(selectedAid);
        }

        markEdited();

    }
}
