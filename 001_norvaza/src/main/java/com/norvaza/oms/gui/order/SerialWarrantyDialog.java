/*
 * A modal dialog that collects a serial number, a warranty expiry date and notes for an item whose
 * aid text is shown read-only. Results are not returned by the instance but left in static fields.
 * The constructor clears them, OK fills them from the fields, and Enter Later clears them again;
 * callers read them through the static getters once the dialog closes. A DocumentChangeListener is
 * attached to the serial and date fields, and updateOkButtonState holds the rule for enabling OK:
 * a serial number is present and the date is blank or complete.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Frame;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SerialWarrantyDialog extends OMSDialog {

	protected MainWindowActions host;

	/**
	 * Set to the clinic time zone in the constructor. updateOkButtonState uses it to rebuild the
	 * parsed date in that zone.
	 */
	protected Calendar calendar;

	/**
	 * The last date parsed by updateOkButtonState, null when the date field shows only its mask.
	 * OK copies it into the static expiryDate.
	 */
	private Date enteredExpiryDate;

	/**
	 * These are static, so the values outlive the dialog and every instance shares them. Opening a
	 * new dialog resets all three to null.
	 */
	protected static String serialNumber;
	protected static String notes;
	protected static Date expiryDate;

	private javax.swing.JButton okButton;
	private javax.swing.JButton enterLaterButton;
        /**
         * Calendar button beside the date field. updateOkButtonState keeps its selected day in
         * step with the typed date.
         */
        CalendarButton expiryPicker;
        
	private javax.swing.JLabel serialNumberLabel;
	private javax.swing.JLabel notesLabel;
	private javax.swing.JLabel expiryDateLabel;
	private javax.swing.JLabel expiryFormatLabel;
	private javax.swing.JLabel aldLabel;
	
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel fieldsPanel;
	
	private javax.swing.JTextField notesField;
	private javax.swing.JTextField serialNumberField;
	private javax.swing.JTextField aldField;
	
	/**
	 * Masked with DATE_FORMAT_MASK from the labels bundle.
	 */
	com.norvaza.oms.gui.common.MaskedTextField expiryDateField;
	
	/** Creates new form SerialWarrantyDialog */
	public SerialWarrantyDialog(Frame parent, boolean modal, MainWindowActions host, String aid) {
		super(parent, modal);

		this.host = host;

		// Must run first, because it creates every component the following lines use.
		initComponents();
		// The aid is shown in a disabled field, so it is display only.
		aldField.setText(aid);

		// One listener instance is shared by the serial number and expiry date documents.
		final DocumentChangeListener popupListener = new DocumentChangeListener(this);

		calendar = new GregorianCalendar();
		// Uses the same clinic time zone that initComponents gives the picker.
		calendar.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
		
		// The month view's action goes to a PickerConfirmListener holding this dialog.
		expiryPicker.getMonthView().addActionListener(new PickerConfirmListener(this));

		serialNumberField.getDocument().addDocumentListener(popupListener);
		expiryDateField.getDocument().addDocumentListener(popupListener);
		expiryDateField.setAutoAdvance(false);

		// Clears the static results so a caller never reads values left over from an earlier
		// dialog.
		setSerialNumber((String)null);
		setNotes((String)null);
		setExpiryDate((Date)null);
		                 
		serialNumberField.requestFocusInWindow();
        // OK becomes the default button, so Enter triggers it, but only while updateOkButtonState
        // keeps it enabled.
        getRootPane().setDefaultButton(okButton);			
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
        @SuppressWarnings("unchecked")
        private void initComponents() {
                java.awt.GridBagConstraints gridBagConstraints;

                buttonPanel = new javax.swing.JPanel();
                okButton = new javax.swing.JButton();
                enterLaterButton = new javax.swing.JButton();
                fieldsPanel = new javax.swing.JPanel();
                serialNumberLabel = new javax.swing.JLabel();
                expiryDateLabel = new javax.swing.JLabel();
                expiryDateField = new com.norvaza.oms.gui.common.MaskedTextField();
                expiryFormatLabel = new javax.swing.JLabel();
                aldLabel = new javax.swing.JLabel();
                notesLabel = new javax.swing.JLabel();
                notesField = new javax.swing.JTextField();
                serialNumberField = new javax.swing.JTextField();
                aldField = new javax.swing.JTextField();
                // Built with null and the clinic time zone.
                expiryPicker = new CalendarButton(null,gs.getClinicTimeZone());

                setTitle(guiLabels.getString("ALD_SERIAL_WARRANTY_DIALOG_TITLE"));
                setModal(true);
                setResizable(false);
                // Window-closing events go to a SerialWarrantyWindowClosingListener instead of
                // closing directly.
                addWindowListener(new SerialWarrantyWindowClosingListener(this));
                getContentPane().setLayout(new java.awt.GridBagLayout());

                buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 5));

                okButton.setText(guiLabels.getString("OK_BUTTON"));
                // OK starts disabled, because the serial number is empty until something is typed.
                okButton.setEnabled(false);
                okButton.addActionListener(new OrderEntryActionListener(this));

                buttonPanel.add(okButton);

                enterLaterButton.setText(guiLabels.getString("ENTER_LATER_BUTTON"));
                enterLaterButton.addActionListener(new EnterLaterButtonListener(this));

                buttonPanel.add(enterLaterButton);

                // Buttons sit in row 1 of the content pane, below fieldsPanel, which is added last
                // in row 0.
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
                getContentPane().add(buttonPanel, gridBagConstraints);

                // The fields panel gets a fixed preferred size of 420 by 150, and pack sizes the
                // dialog around it.
                fieldsPanel.setPreferredSize(new java.awt.Dimension(420, 150));
                fieldsPanel.setLayout(new java.awt.GridBagLayout());

                // Grid of fieldsPanel: row 0 holds the aid, row 1 the serial number, row 2 the
                // expiry label with the field, picker and format hint in columns 1 to 3, and row 4
                // the notes. Row 3 is empty and takes no space.
                serialNumberLabel.setText(guiLabels.getString("SERIAL_NUMBER_LABEL"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 20);
                fieldsPanel.add(serialNumberLabel, gridBagConstraints);

                expiryDateLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_COLUMN_LABEL"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 20);
                fieldsPanel.add(expiryDateLabel, gridBagConstraints);

                // The blank form of this mask must equal the literal compared in
                // updateOkButtonState, or an empty date will never be recognised as allowed.
                expiryDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
                expiryDateField.setMinimumSize(new java.awt.Dimension(100, 19));
                expiryDateField.setPreferredSize(new java.awt.Dimension(100, 19));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 10);
                fieldsPanel.add(expiryDateField, gridBagConstraints);

                expiryFormatLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
                expiryFormatLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 3;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 20);
                fieldsPanel.add(expiryFormatLabel, gridBagConstraints);

                aldLabel.setText(guiLabels.getString("ALD_LABEL"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 20);
                fieldsPanel.add(aldLabel, gridBagConstraints);

                notesLabel.setText(guiLabels.getString("AID_NOTES_LABEL"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 4;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 20);
                fieldsPanel.add(notesLabel, gridBagConstraints);

                notesField.setMinimumSize(null);
                notesField.setPreferredSize(null);
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 4;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 10);
                fieldsPanel.add(notesField, gridBagConstraints);

                serialNumberField.setMinimumSize(null);
                serialNumberField.setPreferredSize(null);
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                // Only this field has horizontal weight, so columns 1 to 3 absorb any extra width.
                gridBagConstraints.weightx = 1;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 10);
                fieldsPanel.add(serialNumberField, gridBagConstraints);

                aldField.setEnabled(false);
                aldField.setMinimumSize(null);
                aldField.setPreferredSize(null);
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 10);
                fieldsPanel.add(aldField, gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 10);
                fieldsPanel.add(expiryPicker, gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.weightx = 1;
                gridBagConstraints.weighty = 1;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
                getContentPane().add(fieldsPanel, gridBagConstraints);

                // Sizes the dialog to the preferred sizes set above.
                pack();
        }

	/**
	 * Enable or disable the OK button based on field contents.
	 * An empty date field is allowed.
	 */
	public void updateOkButtonState() {

		boolean value = false;

		// Compares against the mask with every slot blank. An empty date is allowed and clears
		// enteredExpiryDate.
		if (expiryDateField.getText().equals("  /  /    ")) {
			enteredExpiryDate = null;
			value = true;
		} else {
			// Keeps only digits to check that the date is complete. A full date such as 01/02/2030
			// gives 8 digits, while a partial 01/02/20 gives 6 and leaves OK disabled.
			String unformatted1 = OMSUtil.digitsOnly(expiryDateField.getText());
			try {
				
				Date now = new Date();
								// Appends the current hour and minute so the text can be parsed
								// with OMSClient's date-time format. For example, 01/02/2030 typed
								// at 14:05 is parsed as "01/02/2030 14:5".
								enteredExpiryDate = OMSClient.getDateTimeFormat().parse(expiryDateField.getText() + " " + now.getHours() + ":" + now.getMinutes());
				// Copies the parsed fields into the clinic-zone calendar, so the date keeps the
				// same wall-clock values in that zone. getYear counts from 1900, so 130 becomes
				// 2030.
				calendar.set(enteredExpiryDate.getYear()+1900,enteredExpiryDate.getMonth(),enteredExpiryDate.getDate(),enteredExpiryDate.getHours(),enteredExpiryDate.getMinutes(),enteredExpiryDate.getSeconds());
				enteredExpiryDate = calendar.getTime();
												
				// Valid only with 8 digits and a year of 1900 or later. The +1900 undoes getYear's
				// offset, so this is the same as getYear() >= 0.
				value = unformatted1.length() == 8 && enteredExpiryDate.getYear()+1900 >= 1900;
				// Moves the picker only when it shows a different day, so a picker already on that
				// day is left alone.
				if(!OMSUtil.sameDay(enteredExpiryDate,expiryPicker.getSelectedDate())) {
				    expiryPicker.setSelectedDate(enteredExpiryDate);
				}
			} catch (Exception e) {
				// Any parse or other failure disables OK. enteredExpiryDate may keep an earlier
				// value, but it cannot be saved while OK is disabled.
				value = false;
			}
		}

		// Both conditions are needed: a blank or valid date, and a serial number of at least one
		// character, where spaces count.
		okButton.setEnabled(value && serialNumberField.getText().length() > 0);
	}

	/** Close the dialog, set the values */
	void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Publishes the fields to the static results. Notes may be an empty string rather than
		// null, and the expiry date is null if the field was blank.
		setSerialNumber(serialNumberField.getText());
		setNotes(notesField.getText());
		setExpiryDate(enteredExpiryDate);

		closeDialog(null);
	}

	/** User wants to enter the warranty details later, clear the fields and close the window */
	void enterLaterButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Returns the results to null, the same state the constructor leaves, so the caller sees
		// no warranty details.
		setSerialNumber((String)null);
		setNotes((String)null);
		setExpiryDate((Date)null);

		closeDialog(null);
	}

	/** Close the dialog */
	void closeDialog(java.awt.event.WindowEvent evt) {
		// Re-enables the parent window and gives it focus before the dialog is hidden and
		// released.
		this.parent.setEnabled(true);
		this.parent.requestFocus();

		setVisible(false);
		dispose();
	}

	/**
	 * Read by callers after the modal dialog closes. It is non-empty only after OK, and null
	 * otherwise.
	 */
	public static String getSerialNumber() {
		return serialNumber;
	}

	public static void setSerialNumber(String sn) {
		serialNumber = sn;
	}

	public static String getNotes() {
		return notes;
	}

	public static void setNotes(String notes) {
		SerialWarrantyDialog.notes = notes;
	}

	/**
	 * Null after Enter Later, or after OK with a blank date field.
	 */
	public static Date getExpiryDate() {
		return expiryDate;
	}

	public static void setExpiryDate(Date expiryDate) {
		SerialWarrantyDialog.expiryDate = expiryDate;
	}

}
