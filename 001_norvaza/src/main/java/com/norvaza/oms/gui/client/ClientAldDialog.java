/*
 * Lets the user add or edit one client ALD record: pick an accessory that carries a serial number,
 * then enter the serial number, optional warranty-expiry and purchase dates, and notes. The
 * constructor builds the form and prefills it from the given record. It then wires the helper
 * listeners, which send text edits and calendar picks into validateInput. validateInput parses
 * both dates in the clinic time zone, keeps the calendar pickers in step and enables OK only when
 * the form is complete. save sends a changed clone to the service and waits for handleSuccess,
 * which closes the dialog, or handleError, which re-enables OK.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.jidesoft.swing.SearchableUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ClientAldDialog extends OMSDialog implements ResultCallback {

    /**
     * Backend actions that save uses to store the record; the dialog passes itself as the callback
     * for the outcome.
     */
    protected MainWindowActions service;
    /**
     * Told of a successful save before the dialog closes.
     */
    protected ResultPanel resultListener;
    /**
     * Owner of the record: its id is sent when adding, and its branch id when updating.
     */
    protected ClientID clientId;
    /**
     * Record being edited. save works on a clone, so this object keeps its values whatever the
     * service answers.
     */
    protected ClientALD clientAld;
    /**
     * Set to the clinic time zone in the constructor and shared by both date parses in
     * validateInput. Each parse sets all date and time fields before reading the calendar back.
     */
    protected Calendar calendar;
    /**
     * Last parsed warranty date, or null when the field is blank; written by validateInput and
     * read by save.
     */
    protected Date warrantyExpiryDate;
    /**
     * Last parsed purchase date, or null when blank; kept the same way as the warranty date.
     */
    protected Date purchaseDate;
    private ButtonGroup buttonGroup;
    /**
     * Package-private so the date-select listeners can read the picked day and hide the popup.
     */
    CalendarButton warrantyDatePicker;
    CalendarButton purchaseDatePicker;
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox accessoryCombo;
    private JLabel serialNumberLabel;
    private JLabel notesLabel;
    private JLabel warrantyExpiryLabel;
    private JLabel warrantyExpiryFormatLabel;
    private JLabel aldLabel;
    private JLabel purchaseDateLabel;
    private JLabel purchaseDateFormatLabel;
    private JPanel buttonPanel;
    private JPanel fieldsPanel;
    private JTextField notesField;
    private JTextField serialNumberField;
    /**
     * Package-private so the date-select listeners can write the picked day into it.
     */
    MaskedTextField warrantyDateField;
    MaskedTextField purchaseDateField;

    /**
     * Constructor
     */
    public ClientAldDialog(Frame parent, boolean modal, MainWindowActions service, ClientID clientId, ClientALD clientAld, ResultPanel resultListener) {
        super(parent, modal);
        this.service = service;
        this.clientId = clientId;
        this.clientAld = clientAld;
        this.resultListener = resultListener;

        // Creates every component; all later steps use them, so this must run first.
        initComponents();

        // A record without an id is new, so the OK button reads Add; otherwise it reads Update.
        if (this.clientAld.getId() == null) {
            okButton.setText(guiLabels.getString("ADD_BUTTON"));
        } else {
            okButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        }

        DocumentChangeListener documentChangeListener = new DocumentChangeListener(this);

        ArrayList<Accessory> accessories, allAccessories = new ArrayList<Accessory>(OMSClient.getGuiController().getAccessories());

        // Only accessories that carry a serial number are offered, since the form requires one.
        accessories = new ArrayList<Accessory>();
        if (allAccessories != null) {
            for (Accessory accessory : allAccessories) {
                if (accessory.isHasSerialNumber()) {
                    accessories.add(accessory);
                }
            }
        }

        // keep the client's current accessory selectable even if it is not in the filtered list
        if (this.clientAld != null) {
            Accessory currentAccessory = OMSClient.getGuiController().getAccessory(this.clientAld.getAccessoryId());

            // contains relies on Accessory equality, so the current accessory is added at most
            // once, even if it has no serial number.
            if (currentAccessory != null && !accessories.contains(currentAccessory)) {
                accessories.add(currentAccessory);
            }
        }

        // Sorted by Accessory's natural order, so the combo and the type-to-search installed below
        // list them in order.
        Collections.sort(accessories);

        accessoryCombo.setModel(new DefaultComboBoxModel(accessories.toArray()));
        // Preselects the record's accessory when the controller knows it. Otherwise the model's
        // default stays: the first accessory, or none when the list is empty.
        if (OMSClient.getGuiController().getAccessory(this.clientAld.getAccessoryId()) != null) {
            accessoryCombo.setSelectedItem(OMSClient.getGuiController().getAccessory(this.clientAld.getAccessoryId()));
        }
        // The accessory can be changed only on a new record or on one whose state is 0; otherwise
        // the combo is locked.
        accessoryCombo.setEnabled(this.clientAld.getId() == null || this.clientAld.getState() == 0);
        SearchableUtils.installSearchable(accessoryCombo);

        if (this.clientAld.getSerialNumber() != null) {
            serialNumberField.setText(this.clientAld.getSerialNumber());
        }

        // Calendar that validateInput uses to read typed dates as clinic-zone wall-clock values.
        calendar = new GregorianCalendar();
        calendar.setTimeZone(OMSClient.getGuiController().getClinicTimeZone());

        if (this.clientAld.getWarrantyExpiryDate() != null) {
            // The field text is taken from the picker so both show the same formatted day. It is
            // written only if the picker kept the date.
            warrantyDatePicker.setSelectedDate(this.clientAld.getWarrantyExpiryDate());
            if (warrantyDatePicker.getSelectedDate() != null) {
                warrantyDateField.setText(warrantyDatePicker.getSelectedDateString());
            }
        }

        if (this.clientAld.getPurchaseDate() != null) {
            purchaseDatePicker.setSelectedDate(this.clientAld.getPurchaseDate());
            if (purchaseDatePicker.getSelectedDate() != null) {
                purchaseDateField.setText(purchaseDatePicker.getSelectedDateString());
            }
        }

        if (this.clientAld.getNotes() != null) {
            notesField.setText(this.clientAld.getNotes());
        }

        // Sets the initial OK state once, after all prefills, for both new and existing records.
        validateInput();

        // Listeners are attached after prefilling, so the setText calls above trigger no
        // validation. From here every edit of the serial number or either date revalidates; notes
        // edits do not.
        serialNumberField.getDocument().addDocumentListener(documentChangeListener);
        warrantyDateField.getDocument().addDocumentListener(documentChangeListener);
        purchaseDateField.getDocument().addDocumentListener(documentChangeListener);

        warrantyDateField.setAutoAdvance(false);
        purchaseDateField.setAutoAdvance(false);

        // A day picked in either calendar popup is copied into its text field and revalidated by
        // the select listeners.
        warrantyDatePicker.getMonthView().addActionListener(new WarrantyDateSelectListener(this));
        purchaseDatePicker.getMonthView().addActionListener(new PurchaseDateSelectListener(this));

        serialNumberField.requestFocusInWindow();
        // Enter activates OK, but only while validateInput has it enabled.
        getRootPane().setDefaultButton(okButton);
    }

    /** Build dialog fields */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        fieldsPanel = new JPanel();
        serialNumberLabel = new JLabel();
        warrantyExpiryLabel = new JLabel();
        warrantyDateField = new MaskedTextField();
        warrantyExpiryFormatLabel = new JLabel();
        aldLabel = new JLabel();
        accessoryCombo = new JComboBox();
        purchaseDateLabel = new JLabel();
        purchaseDateField = new MaskedTextField();
        purchaseDateFormatLabel = new JLabel();
        notesLabel = new JLabel();
        notesField = new JTextField();
        serialNumberField = new JTextField();
        // Both pickers start with no selected date and use the clinic time zone.
        warrantyDatePicker = new CalendarButton(null, gs.getClinicTimeZone());
        purchaseDatePicker = new CalendarButton(null, gs.getClinicTimeZone());

        setTitle(guiLabels.getString("CLIENT_ALD_DETAILS_DIALOG_TITLE"));
        setModal(true);
        setResizable(false);

        // Closing the dialog from its window frame goes through close, just as Cancel does.
        addWindowListener(new WindowCloseListener(this));
        getContentPane().setLayout(new GridBagLayout());
        // FlowLayout with 10 px horizontal and 5 px vertical gaps.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        // Icon paths come from the labels bundle and are loaded as class resources.
        okButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Placeholder text; the constructor replaces it with Add or Update.
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // Stays disabled until validateInput finds the form complete.
        okButton.setEnabled(false);
        // Null sizes let the look and feel size the button from its icon and text.
        okButton.setMaximumSize(null);
        okButton.setMinimumSize(null);
        okButton.setPreferredSize(null);
        okButton.addActionListener(new SaveButtonListener(this));
        buttonPanel.add(okButton);

        cancelButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The button row sits in row 1 of the content pane, with 5 px of space below it.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // Form grid: row 0 accessory, row 1 serial number, row 2 warranty date, row 3 purchase
        // date, row 4 notes. The date rows put the label, field, picker and format hint in columns
        // 0 to 3.
        fieldsPanel.setPreferredSize(new Dimension(420, 180));
        fieldsPanel.setLayout(new GridBagLayout());

        serialNumberLabel.setText(guiLabels.getString("SERIAL_NUMBER_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(serialNumberLabel, gridBagConstraints);

        warrantyExpiryLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_COLUMN_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(warrantyExpiryLabel, gridBagConstraints);

        // Both date fields share one mask from the labels bundle; validateInput compares their
        // text against that mask's unfilled form.
        warrantyDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        warrantyDateField.setMinimumSize(new Dimension(100, 21));
        warrantyDateField.setPreferredSize(new Dimension(100, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(warrantyDateField, gridBagConstraints);

        warrantyExpiryFormatLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        warrantyExpiryFormatLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 20);
        fieldsPanel.add(warrantyExpiryFormatLabel, gridBagConstraints);

        aldLabel.setText(guiLabels.getString("ALD_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 20);
        fieldsPanel.add(aldLabel, gridBagConstraints);

        accessoryCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        accessoryCombo.setMinimumSize(new Dimension(31, 21));
        accessoryCombo.setPreferredSize(new Dimension(31, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spans columns 1 to 3 so the combo lines up with the date field, picker and hint in the
        // rows below.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        fieldsPanel.add(accessoryCombo, gridBagConstraints);

        purchaseDateLabel.setText(guiLabels.getString("PURCHASE_DATE_COLUMN_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(purchaseDateLabel, gridBagConstraints);

        purchaseDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        purchaseDateField.setMinimumSize(null);
        purchaseDateField.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(purchaseDateField, gridBagConstraints);

        purchaseDateFormatLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        purchaseDateFormatLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 20);
        fieldsPanel.add(purchaseDateFormatLabel, gridBagConstraints);

        notesLabel.setText(guiLabels.getString("AID_NOTES_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(notesLabel, gridBagConstraints);

        notesField.setMinimumSize(null);
        notesField.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(notesField, gridBagConstraints);

        serialNumberField.setMinimumSize(null);
        serialNumberField.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only this component has horizontal weight, so column 1 takes any extra width in the
        // panel.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(serialNumberField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(warrantyDatePicker, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(purchaseDatePicker, gridBagConstraints);

        getContentPane().add(fieldsPanel, new GridBagConstraints());
        // Sizes the dialog to its components' preferred sizes, including the fixed 420 by 180 form
        // panel.
        pack();
    }

    /**
     * Validate input
     */
    public void validateInput() {
        // Recomputes both dates from their text fields. OK is enabled only when each date is blank
        // or a full valid date, an accessory is selected and the serial number is not empty. Runs
        // on each watched edit and calendar pick, and once from the constructor.
        boolean warrantyDateValid = false,
                purchaseDateValid = false;

        Date now = new Date();

        // Text that shows only the mask's separators, with no digits, means no date: this counts
        // as valid and is stored as null.
        if (warrantyDateField.getText().equals("  /  /    ")) {
            warrantyDateValid = true;
            this.warrantyExpiryDate = null;
        } else {
            int dateLength;

            // Digits are counted apart from parsing. A complete entry such as 12/05/2024 gives the
            // 8 digits 12052024.
            String dateText = OMSUtil.digitsOnly(warrantyDateField.getText());

            try {
                // The current hour and minute are appended, so the stored date carries the time of
                // typing.
                this.warrantyExpiryDate = OMSClient.getDateFormat().parse(warrantyDateField.getText() + " " + now.getHours() + ":" + now.getMinutes());

                // re-apply the parsed fields in the clinic time zone
                this.calendar.set(this.warrantyExpiryDate.getYear() + 1900, this.warrantyExpiryDate.getMonth(), this.warrantyExpiryDate.getDate(), this.warrantyExpiryDate.getHours(), this.warrantyExpiryDate.getMinutes(), this.warrantyExpiryDate.getSeconds());

                // getTime gives the instant of those wall-clock values in the clinic zone. For
                // example, 10:30 on the typed day there, whatever zone the machine runs in.
                this.warrantyExpiryDate = this.calendar.getTime();

                // Holds the full year, because getYear counts from 1900.
                dateLength = this.warrantyExpiryDate.getYear() + 1900;

                // Needs 8 digits and a year of 1900 or later; a year below 1900 is rejected even
                // when all 8 digits are present.
                warrantyDateValid = (dateText.length() == 8) && dateLength >= 1900;

                // Moves the picker only when the typed day differs, so keystrokes that keep the
                // same day leave the picker's selection alone.
                if (!OMSUtil.sameDay(this.warrantyExpiryDate, warrantyDatePicker.getSelectedDate())) {
                    warrantyDatePicker.setSelectedDate(this.warrantyExpiryDate);
                }

            } catch (Exception e) {
                // On any parse failure the date is invalid. warrantyExpiryDate keeps its earlier
                // value, but OK stays disabled until the text parses again.
                warrantyDateValid = false;
            }
        }

        // Same rules as the warranty date, applied to the purchase date and its own picker.
        if (purchaseDateField.getText().equals("  /  /    ")) {
            purchaseDateValid = true;
            this.purchaseDate = null;
        } else {
            int dateLength;

            String dateText = OMSUtil.digitsOnly(purchaseDateField.getText());

            try {
                this.purchaseDate = OMSClient.getDateFormat().parse(purchaseDateField.getText() + " " + now.getHours() + ":" + now.getMinutes());

                // re-apply the parsed fields in the clinic time zone
                this.calendar.set(this.purchaseDate.getYear() + 1900, this.purchaseDate.getMonth(), this.purchaseDate.getDate(), this.purchaseDate.getHours(), this.purchaseDate.getMinutes(), this.purchaseDate.getSeconds());

                this.purchaseDate = this.calendar.getTime();

                dateLength = this.purchaseDate.getYear() + 1900;

                purchaseDateValid = (dateText.length() == 8) && dateLength >= 1900;

                if (!OMSUtil.sameDay(this.purchaseDate, purchaseDatePicker.getSelectedDate())) {
                    purchaseDatePicker.setSelectedDate(this.purchaseDate);
                }

            } catch (Exception e) {
                purchaseDateValid = false;
            }
        }

        // Notes are optional and are not checked.
        okButton.setEnabled(warrantyDateValid && purchaseDateValid && (accessoryCombo.getSelectedIndex() > -1) && (serialNumberField.getText().length() > 0));
    }

    @Override
    public void handleSuccess(Object message) {
        // The result panel hears about the saved record first, and then the dialog closes.
        this.resultListener.handleSuccess(message);
        close((WindowEvent) null);
    }

    @Override
    public void handleError() {
        // save disabled OK before sending; re-enabling it lets the user correct the form and
        // retry.
        okButton.setEnabled(true);
    }

    /**
     * Save
     */
    void save(ActionEvent evt) {
        // Disabled at once so a second click can't send the record again while the service call is
        // pending.
        okButton.setEnabled(false);

        ClientALD newClientAld = null;

        try {
            // Edits go to a clone, so the original record stays untouched.
            newClientAld = this.clientAld.cloneClientALD();
            // The cast matches the combo's model, which holds only Accessory objects.
            newClientAld.setAccessoryId(((Accessory) accessoryCombo.getSelectedItem()).getItemId());
            newClientAld.setSerialNumber(serialNumberField.getText());
            newClientAld.setWarrantyExpiryDate(this.warrantyExpiryDate);
            newClientAld.setPurchaseDate(this.purchaseDate);
            newClientAld.setNotes(notesField.getText());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // A record without an id is new: it starts in state 0 and is sent with the client id. An
        // existing record is sent with the client's branch id instead.
        if (newClientAld.getId() == null) {
            newClientAld.setState(0);
            service.showClientALD(clientId, newClientAld, this);
        } else {
            // The dialog itself is the callback, so the outcome comes back through handleSuccess
            // or handleError.
            service.showClientALDLong(newClientAld, (long) clientId.getBranchId(), (ResultCallback) this);
        }
    }

    /**
     * Cancel
     */
    final void cancel(ActionEvent evt) {
        // Closes without saving; the record and the result panel are left as they were.
        close((WindowEvent) null);
    }

    void close(WindowEvent evt) {
        // Cancel, the window's close control and a successful save all end here. The parent is
        // re-enabled and focused before the dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
