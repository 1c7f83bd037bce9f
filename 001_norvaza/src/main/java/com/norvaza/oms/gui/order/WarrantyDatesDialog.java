/*
 * Collects a warranty expiry date and an optional loss and damage expiry date for a list of stock
 * aids, plus a prescriber and a fitter when asked. The constructor builds the form, fills both
 * dates as today plus the periods of the first aid's model, and wires listeners so every edit,
 * calendar pick or combo change calls updateOkButtonState. That method parses both fields into
 * static fields and enables OK only when every required value is valid. Callers read the results
 * afterwards through static getters, so they reflect the last dialog built or edited; cancelling
 * or closing the window clears the caller's aid list instead.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;

import hirondelle.date4j.DateTime;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WarrantyDatesDialog extends OMSDialog 
{
    /**
     * Static, so the value outlives the dialog and is what getWarrantyExpiryDate returns; each new
     * dialog and each run of updateOkButtonState overwrites it.
     */
    protected static DateTime warrantyExpiryDate;
    /**
     * Set to null when the loss and damage field is left blank, which updateOkButtonState accepts
     * as valid.
     */
    protected static DateTime lossAndDamageExpiryDate;
    /**
     * When false, the prescriber and fitter rows are hidden and the OK check ignores them.
     */
    protected boolean withPractitioners;
    /**
     * This is the caller's own list object; discardAndClose empties it, so the change is visible
     * to the caller.
     */
    protected List<StockAid> stockAids;
    
    /**
     * Package-private so the two picker listeners can read the chosen day and hide the popup.
     */
    CalendarButton warrantyExpiryPicker;
    CalendarButton lossAndDamagePicker;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Static like the dates, so getSelectedPrescriber and getSelectedFitter read the boxes of the
     * most recently built dialog; each call to initComponents replaces them.
     */
    private static JComboBox prescriberComboBox;
    private static JComboBox fitterComboBox;
    private JLabel expiryDateLabel;
    private JLabel expiryFormatLabel;
    private JLabel lossAndDamageLabel;
    private JLabel lossAndDamageFormatLabel;
    private JLabel prescriberLabel;
    private JLabel fitterLabel;
    private JPanel  buttonPanel;
    private JPanel  datePanel;
    /**
     * Package-private so the picker listeners can write the picked date string into these fields.
     */
    MaskedTextField expiryDateField;
    MaskedTextField lossAndDamageDateField;

    /**
     * Creates a dialog for specifying warranty dates for the chosen aid(s).
     * 
     * @param parent The parent frame of this dialog.
     * @param isModal True if this dialog is modal, or false if otherwise.
     * @param prescriberAndFitter True if a prescriber and a fitter must also be chosen.
     * @param aids The stock aids the dates are for; cleared when the dialog is cancelled.
     */
    public WarrantyDatesDialog(Frame parent, boolean isModal, boolean prescriberAndFitter, List<StockAid> aids)
    {
        super(parent, isModal);
        this.withPractitioners = prescriberAndFitter;
        this.stockAids = aids;
        initComponents();
        
        Date today = new Date();
        
        // Loading replaces the combo models and sets their selection, which fires the selection
        // listeners and runs updateOkButtonState before any date is filled; the call at the end of
        // the constructor sets the real initial state.
        if (prescriberAndFitter) {
            loadPrescribers();
            loadFitters();
        } else {
            prescriberLabel.setVisible(false);
            prescriberComboBox.setVisible(false);
            fitterLabel.setVisible(false);
            fitterComboBox.setVisible(false);
        }

        // One listener serves both fields. It is attached before the default dates are written, so
        // the setText calls below already re-check the button.
        WarrantyDateChangeListener listener = new WarrantyDateChangeListener(this);
        expiryDateField.getDocument().addDocumentListener(listener);
        lossAndDamageDateField.getDocument().addDocumentListener(listener);
        expiryDateField.setAutoAdvance(true);
        
        warrantyExpiryPicker.getMonthView().addActionListener(new ExpiryDatePickerListener(this));
        lossAndDamagePicker.getMonthView().addActionListener(new LossDamageDatePickerListener(this));

        expiryDateField.requestFocusInWindow();
        getRootPane().setDefaultButton(okButton);
        
        // Only the first aid's model supplies the periods, so the list must hold at least one aid,
        // since get(0) throws on an empty list; aids of other models in the list receive the same
        // dates.
        HearingAidModel aidModel = gs.getModel(aids.get(0).getModelID().getModelId());
        long warrantyPeriod = aidModel.getWarrantyPeriod();
        long lossDamageWarrantyPeriod = aidModel.getLossAndDamageWarrantyPeriod();
        
        try {
            // Both periods are counted in days from now: a warranty period of 365 gives an expiry
            // 365 days after today. Each long period is narrowed to int before plusDays.
            warrantyExpiryDate = OMSUtil.convertMillisToDateTime(new Date().getTime());
            warrantyExpiryDate = warrantyExpiryDate.plusDays((int) warrantyPeriod);
            
            warrantyExpiryPicker.setSelectedDate(OMSUtil.convertDateTimeToDate(warrantyExpiryDate, gs.getClinicTimeZone()));
            if (warrantyExpiryPicker.getSelectedDate() != null) {
                // The field is written from the picker's own formatted string, so field and
                // calendar show the same day; a picker that yields no date leaves the field blank.
                expiryDateField.setText(warrantyExpiryPicker.getSelectedDateString());
            }

            lossAndDamageExpiryDate = OMSUtil.convertMillisToDateTime(new Date().getTime());
            lossAndDamageExpiryDate = lossAndDamageExpiryDate.plusDays((int) lossDamageWarrantyPeriod);
            
            lossAndDamagePicker.setSelectedDate(OMSUtil.convertDateTimeToDate(lossAndDamageExpiryDate, gs.getClinicTimeZone()));
            if (lossAndDamagePicker.getSelectedDate() != null) {
                lossAndDamageDateField.setText(lossAndDamagePicker.getSelectedDateString());
            }
        } catch (Exception e) {
            // A failure here is only printed. Any field not yet written stays blank; a blank
            // warranty field keeps OK disabled, while a blank loss and damage field is accepted.
            e.printStackTrace();
        }
        
        // Sets the initial button state from the fields as they now stand.
        updateOkButtonState();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        java.awt.GridBagConstraints constraints;

        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        datePanel = new JPanel();
        expiryDateLabel = new JLabel();
        expiryDateField = new MaskedTextField();
        expiryFormatLabel = new JLabel();
        lossAndDamageLabel = new JLabel();
        lossAndDamageDateField = new MaskedTextField();
        lossAndDamageFormatLabel = new JLabel();
        prescriberComboBox = new JComboBox();
        prescriberLabel = new JLabel();
        fitterComboBox = new JComboBox();
        fitterLabel = new JLabel();
        // Both calendars start with no date and use the same time zone as the date conversions in
        // the constructor and in updateOkButtonState.
        warrantyExpiryPicker = new CalendarButton(null, gs.getClinicTimeZone());
        lossAndDamagePicker = new CalendarButton(null, gs.getClinicTimeZone());

        setTitle(guiLabels.getString("WARRANTY_DATES_DIALOG_TITLE"));
        // This makes the dialog modal regardless of the isModal argument given to the constructor.
        setModal(true);
        setResizable(false);
        // Closing from the window frame discards everything, just as Cancel does, through
        // handleWindowClosing.
        addWindowListener(new WarrantyDialogWindowListener(this));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 5));

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // OK starts disabled; only updateOkButtonState ever enables it.
        okButton.setEnabled(false);
        okButton.addActionListener(new WarrantyOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new WarrantyCancelListener(this));
        buttonPanel.add(cancelButton);

        // The content pane stacks the date panel in row 0 above this button row in row 1.
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.insets = new java.awt.Insets(0, 0, 5, 0);
        getContentPane().add(buttonPanel, constraints);

        // Date panel grid: rows 0 to 3 hold prescriber, fitter, warranty expiry and loss and
        // damage; columns 0 to 3 hold label, field, calendar button and format hint. Rows 0 and 1
        // use only columns 0 and 1.
        datePanel.setLayout(new java.awt.GridBagLayout());

        expiryDateLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_LABEL"));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(0, 5, 10, 10);
        datePanel.add(expiryDateLabel, constraints);

        expiryDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        expiryDateField.setMinimumSize(new java.awt.Dimension(100, 19));
        expiryDateField.setPreferredSize(new java.awt.Dimension(100, 19));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraints.insets = new java.awt.Insets(0, 0, 10, 10);
        datePanel.add(expiryDateField, constraints);

        expiryFormatLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        expiryFormatLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 2;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(0, 0, 10, 20);
        datePanel.add(expiryFormatLabel, constraints);

        lossAndDamageLabel.setText(guiLabels.getString("LOSS_AND_DAMAGE_WARRANTY_LABEL"));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(0, 5, 10, 10);
        datePanel.add(lossAndDamageLabel, constraints);

        // Uses the same mask key as the expiry field, so both date fields take entries of the same
        // shape.
        lossAndDamageDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        lossAndDamageDateField.setMinimumSize(new java.awt.Dimension(100, 19));
        lossAndDamageDateField.setPreferredSize(new java.awt.Dimension(100, 19));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraints.insets = new java.awt.Insets(0, 0, 10, 10);
        datePanel.add(lossAndDamageDateField, constraints);

        lossAndDamageFormatLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        lossAndDamageFormatLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 3;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(0, 0, 10, 20);
        datePanel.add(lossAndDamageFormatLabel, constraints);

        prescriberComboBox.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        prescriberComboBox.setPreferredSize(new java.awt.Dimension(150, 24));
        prescriberComboBox.addActionListener(new PrescriberSelectionListener(this));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.insets = new java.awt.Insets(0, 0, 10, 10);
        datePanel.add(prescriberComboBox, constraints);

        prescriberLabel.setText(guiLabels.getString("PRESCRIBER_LABEL"));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(0, 5, 10, 10);
        datePanel.add(prescriberLabel, constraints);

        fitterComboBox.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fitterComboBox.setPreferredSize(new java.awt.Dimension(150, 24));
        fitterComboBox.addActionListener(new FitterSelectionListener(this));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.insets = new java.awt.Insets(0, 0, 10, 10);
        datePanel.add(fitterComboBox, constraints);

        fitterLabel.setText(guiLabels.getString("FITTER_LABEL"));
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(0, 5, 10, 10);
        datePanel.add(fitterLabel, constraints);

        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 2;
        constraints.fill = java.awt.GridBagConstraints.VERTICAL;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(0, 0, 10, 10);
        datePanel.add(warrantyExpiryPicker, constraints);

        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.fill = java.awt.GridBagConstraints.VERTICAL;
        constraints.anchor = java.awt.GridBagConstraints.LINE_START;
        constraints.insets = new java.awt.Insets(0, 0, 10, 10);
        datePanel.add(lossAndDamagePicker, constraints);

        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new java.awt.Insets(10, 5, 5, 5);
        // Only the date panel has weights of 1.0 and fills both ways, so it takes any extra space,
        // while the button row keeps its natural height.
        getContentPane().add(datePanel, constraints);

        // Sizes the dialog to its components' preferred sizes once; it is not resizable
        // afterwards.
        pack();
    }

    /**
     * Offers active branch users flagged as prescribers and, when the client allows it, active
     * referral sources of referrer type 1, all sorted together in one list.
     */
    private void loadPrescribers()
    {
        Collection users = OMSClient.getGlobalSettings().getBranchUsers();
        List items = new ArrayList<Object>();

        // Add combo box items for each prescriber.
        for (Object object : users) {
            User user = (User) object;
            if ((user.isPrescriber()) && (user.isActive())) {
                items.add(user);
            }
        }

        // If audiologist referrers may act as providers,
        // then add the active referral sources of referrer type 1 to the prescriber combo box.
        if (OMSClient.isAudiologistReferralAsProvider()) {
            // Add referral sources to list.
            List<ReferralSource> referralSources = (List<ReferralSource>) (List) OMSClient.getGlobalSettings().getReferrerType(1L).getReferralSources();
            for (ReferralSource source : referralSources) {
                if (source.isActive()) {
                    items.add(source);
                }
            }
        }

        // Sorted by natural ordering before the placeholder is inserted, so the placeholder always
        // sits at index 0, which updateOkButtonState's greater-than-zero test relies on.
        Collections.sort(items);
        DefaultComboBoxModel model = new DefaultComboBoxModel(items.toArray());
        prescriberComboBox.setModel(model);

        // Add special "none" provider.
        User none = new User();
        // User id 0 marks the placeholder. It is selected first, so the box shows a real provider
        // only when the current user qualifies below.
        none.setUserId(0L);
        none.setLastname(guiLabels.getString("NONE_LABEL"));
        none.setUsername(guiLabels.getString("NONE_LABEL"));
        model.insertElementAt(none, 0);
        prescriberComboBox.setSelectedItem(none);
        
        // Set default selection to active user.
        User activeUser = OMSClient.getCurrentUser();
        // JComboBox selects only an item equal to one already in the list, so a current user
        // missing from the list, such as an inactive one, leaves the placeholder selected.
        if (activeUser.isPrescriber()) {
            prescriberComboBox.setSelectedItem(activeUser);
        }
    }

    /**
     * Works like loadPrescribers but uses the practitioner flag and adds no referral sources, so
     * every entry is a User, which lets getSelectedFitter cast safely to User.
     */
    private void loadFitters()
    {
        Collection users = OMSClient.getGlobalSettings().getBranchUsers();
        List items = new ArrayList<Object>();

        // Add combo box items for each fitter.
        for (Object object : users) {
            User user = (User) object;
            if ((user.isPractitioner()) && (user.isActive())) {
                items.add(user);
            }
        }

        Collections.sort(items);
        DefaultComboBoxModel model = new DefaultComboBoxModel(items.toArray());
        fitterComboBox.setModel(model);

        // Add special "none" provider.
        User none = new User();
        none.setUserId(0L);
        none.setLastname(guiLabels.getString("NONE_LABEL"));
        none.setUsername(guiLabels.getString("NONE_LABEL"));
        model.insertElementAt(none, 0);
        fitterComboBox.setSelectedItem(none);
        
        // Set default selection to active user.
        User activeUser = OMSClient.getCurrentUser();
        if (activeUser.isPractitioner()) {
            fitterComboBox.setSelectedItem(activeUser);
        }
    }

    /**
     * Parses both fields, pushes each parsed date back into its calendar and stores it in the
     * static fields, then enables OK only if the warranty date is complete and every other
     * required part holds.
     */
    public void updateOkButtonState() {

        boolean puchaseDateSet = false;
        boolean warrantyExpiryDateSet = false;
        boolean lossDamageWarrantyExpiryDateSet = false;
        boolean prescriberSelected = false;
        boolean practitionerSelected = false;

        Date now = new Date();

        // The eight-digit test rejects a partly typed entry: five typed digits fail even if the
        // text happens to parse.
        String earliestDateString = OMSUtil.digitsOnly(expiryDateField.getText());

        try {
            // On a parse failure the exception is printed and warrantyExpiryDateSet stays false,
            // so OK stays disabled; the static field keeps its previous value.
            warrantyExpiryDate = OMSUtil.parseDateTime(expiryDateField.getText(), OMSClient.getAidOrderDateFormat());
            warrantyExpiryPicker.setSelectedDate(OMSUtil.convertDateTimeToDate(warrantyExpiryDate, gs.getClinicTimeZone()));
            // Years before 1900 are rejected, so an entry whose year is 0999 has eight digits but
            // still fails.
            warrantyExpiryDateSet = ((earliestDateString.length() == 8) && (warrantyExpiryDate.getYear() >= 1900));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check Loss & Damage warranty expiry date.
        if (lossAndDamageDateField.getText().equals("  /  /    ")) {
            // Skip validation if the Loss & Damage warranty is blank.
            lossAndDamageExpiryDate = null;
            lossDamageWarrantyExpiryDateSet = true;
        } else {
            try {
                // Unlike the warranty field, no eight-digit test applies here, so any text that
                // parses with a year of 1900 or later passes.
                lossAndDamageExpiryDate = OMSUtil.parseDateTime(lossAndDamageDateField.getText(), OMSClient.getAidOrderDateFormat());
                lossAndDamagePicker.setSelectedDate(OMSUtil.convertDateTimeToDate(lossAndDamageExpiryDate, gs.getClinicTimeZone()));
                lossDamageWarrantyExpiryDateSet = lossAndDamageExpiryDate.getYear() >= 1900;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (withPractitioners) {
            // Index 0 is the placeholder entry, so greater than zero means a real choice; with the
            // prescriber at index 2 and the fitter at 0, OK stays disabled even when both dates
            // are valid.
            prescriberSelected = prescriberComboBox.getSelectedIndex() > 0;
            practitionerSelected = fitterComboBox.getSelectedIndex() > 0;
            okButton.setEnabled(prescriberSelected && practitionerSelected && warrantyExpiryDateSet && lossDamageWarrantyExpiryDateSet);
        } else {
            okButton.setEnabled(warrantyExpiryDateSet && lossDamageWarrantyExpiryDateSet);
        }

        return;
    }

    /**
     * Returns a User or a ReferralSource, which is why the result type is Object; the placeholder
     * entry is a User with id 0.
     */
    public static Object getSelectedPrescriber()
    {
        return prescriberComboBox.getSelectedItem();
    }

    public static User getSelectedFitter()
    {
        return (User) fitterComboBox.getSelectedItem();
    }
    
    /**
     * Holds the last date parsed or computed, which can be a value from an earlier dialog if the
     * current field has never parsed.
     */
    public static DateTime getWarrantyExpiryDate() {
        return warrantyExpiryDate;
    }
    
    public static DateTime getLossAndDamageExpiryDate() {
        return lossAndDamageExpiryDate;
    }
    
    /**
     * OK path: re-enables and focuses the parent, then disposes the dialog, leaving the aid list
     * and the static results in place for the caller.
     */
    private void closeDialog(ActionEvent event) {
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        setVisible(false);
        dispose();
    }
    
    /**
     * Cancel and window-close path: empties the caller's aid list before taking the same closing
     * steps as closeDialog.
     */
    private void discardAndClose(WindowEvent event) {
        this.stockAids.clear();
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        setVisible(false);
        dispose();
    }

    final void onPrescriberSelected(ActionEvent event) {
        updateOkButtonState();
    }

    final void onCancel(ActionEvent event) {
        // Passes null because discardAndClose never reads its event argument.
        discardAndClose(null);
    }

    final void onFitterSelected(ActionEvent event) {
        updateOkButtonState();
    }

    // Lets the listener classes reach the private close handlers.
    static void handleWindowClosing(WarrantyDatesDialog dialog, WindowEvent event) {
        dialog.discardAndClose(event);
    }

    static void handleOkAction(WarrantyDatesDialog dialog, ActionEvent event) {
        // OK is enabled only after updateOkButtonState found every required value valid, so
        // closing needs no further check here.
        dialog.closeDialog(event);
    }
}
