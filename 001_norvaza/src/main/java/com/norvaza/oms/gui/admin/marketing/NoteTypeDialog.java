package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * DialogUI used to get details of an existing or new Note Type or Type modifications
 */
public class NoteTypeDialog extends OMSDialog implements ResultCallback,
		PropertyChangeListener {
	private ResultCallback listener; // receive call back when save is clicked
	/** Service used to create and update note types **/
	private MainWindowActions service;
	/** Color chosen by user **/
	private Color selectedColor;
	/** Slider for color opacity **/
	protected JSlider alphaSlider;

	/** Note type **/
	private NoteType noteType;
	/**new Note type**/
	private NoteType newNoteType;
	/**Edited note type**/
	private NoteType editedNoteType;
	/** button to save the note type **/
	private JButton saveButton;
	/** button to cancel the update action for note types **/
	private JButton cancelButton;
	/** button to open color selector **/
	private JButton chooseColorButton;
	/**
	 * A panel that contains most input components used in the
	 * note type dialog
	 */
	private GenericListItemNamePanel namePanel;
	/** check box to input if the note type item is default or not **/
	private JCheckBox defaultCheckBox;
	/** panel holding buttons **/
	private JPanel buttonPanel;

	/**
	 * A null noteType opens the dialog in create mode. Otherwise it opens in edit mode, with the
	 * fields filled from noteType.
	 */
	public NoteTypeDialog(java.awt.Frame parent, boolean modal,
			MainWindowActions service, ResultCallback listener,
			NoteType noteType) {
		super(parent, modal);
		this.listener = listener;
		this.service = service;
		this.noteType = noteType;
		// This must run first, because it creates saveButton, namePanel and the other components
		// used below.
		initComponents();
		/** Allow users to press ENTER key to save**/
		getRootPane().setDefaultButton(saveButton);
		namePanel.setTrackInventoryVisible(false);
		chooseColorButton.setVisible(true);

		if (noteType != null) {
			setTitle(guiLabels.getString("EDIT_NOTE_TYPE_DIALOG_TITLE"));
			// In edit mode Save is enabled at once, so unchanged data can be resubmitted. In
			// create mode it stays disabled from initComponents until propertyChange reports a
			// valid name.
			saveButton.setEnabled(true);
			saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
			populateFields();
		} else {
			setTitle(guiLabels.getString("CREATE_NOTE_TYPE_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
			namePanel.setActive(true);
			// A new note type always starts active, and the user cannot clear the active flag
			// while creating it.
			namePanel.setActiveEnabled(false);
			// A new note type starts white.
			selectedColor = Color.WHITE;
		}
		/** Listen to property changes **/
		namePanel.addPropertyChangeListener(this);
	}

	private void initComponents() {
		namePanel = new GenericListItemNamePanel();
		buttonPanel = new JPanel();
		saveButton = new JButton();
		cancelButton = new JButton();
		chooseColorButton = new JButton();
		defaultCheckBox = new JCheckBox();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(550, 150));

		getContentPane().setLayout(new java.awt.GridBagLayout());

		final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// form panel
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(namePanel, gridBagConstraints);
		// btn panel
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				guiLabels.getString("BUTTON_SAVE_ICON"))));
		// Save starts disabled. It is enabled by the constructor in edit mode or by
		// propertyChange.
		saveButton.setEnabled(false);
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			/**
			 * Triggers when the save button is clicked
			 *
			 */
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				onSave(evt);
			}
		});
		buttonPanel.add(saveButton);
		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				guiLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			/**
			 * Triggers when the cancel button is clicked
			 *
			 */
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				onCancel(evt);
			}
		});
		buttonPanel.add(cancelButton);

		chooseColorButton.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource(
						guiLabels.getString("BUTTON_CHOOSE_COLOR_ICON"))));
		chooseColorButton.setText(guiLabels
				.getString("CHOOSE_COLOR_BUTTON_LABEL"));
		chooseColorButton.addActionListener(new java.awt.event.ActionListener() {
			/**
			 * Triggers when the choose color button is clicked
			 *
			 */
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onChooseColor(evt);
			}
		});
		buttonPanel.add(chooseColorButton);

		// btn panel
		final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
		getContentPane().add(buttonPanel, gridBagConstraints1);
		defaultCheckBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));
		final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.ipady = -5;
		gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
		getContentPane().add(defaultCheckBox, gridBagConstraints2);

		pack();
	}

	private void onCancel(final java.awt.event.ActionEvent evt) {
		closeDialog(null);
	}

	/**
	 * Save is disabled first to block a second submit. Only handleError enables it again, and a
	 * successful result closes the dialog. The edit path builds editedNoteType from cloneListItem
	 * rather than changing noteType directly.
	 */
	final void onSave(final java.awt.event.ActionEvent evt) {
		saveButton.setEnabled(false);
		if (noteType != null) {
			try {
				editedNoteType = (NoteType) noteType.cloneListItem();
				editedNoteType.setDescription(namePanel.getName().trim());
				editedNoteType.setActive(namePanel.isActive());
				editedNoteType.setDefaultType(defaultCheckBox.isSelected());
				/** If color not selected, ask user to select it if nothing is selected**/
				if (editedNoteType.getColor() == null) {
					selectedColor = JColorChooser.showDialog(this,
							guiLabels
									.getString("CHOOSE_NOTE_COLOR_BUTTON_LABEL"),
							selectedColor);
					editedNoteType.setColor(selectedColor);
				} else {
					// selectedColor holds the color loaded by populateFields or picked in
					// onChooseColor. A null value leaves the copied color as it was.
					if (selectedColor != null) {
						editedNoteType.setColor(selectedColor);
					}
				}
				//Edit the note type
				service.updateNoteType(editedNoteType, this);
			} catch (CloneNotSupportedException e) {
			}
		} else {
			//Create a new note type with user's input
			newNoteType = new NoteType();
			newNoteType.setDescription(namePanel.getName().trim());
			newNoteType.setActive(namePanel.isActive());
			newNoteType.setDefaultType(defaultCheckBox.isSelected());
			// The color is white or the one picked, with its alpha, with the choose-color button.
			newNoteType.setColor(selectedColor);
			//Create the note type
			service.createNoteType(newNoteType, this);
		}
	}

	final void onChooseColor(final java.awt.event.ActionEvent evt) {
		// A new slider is created on each opening and seeded from the current selectedColor.
		// applyChosenColor reads this same slider.
		alphaSlider = GUIUtil.createAlphaSlider(selectedColor);
		final JColorChooser colorChooser = GUIUtil.createColorChooserWithAlpha(
				selectedColor, alphaSlider);

		GUIUtil.configureSwatchesPanel(colorChooser, alphaSlider);

		if (GUIUtil.showColorChooserDialog(this, colorChooser, guiLabels
				.getString("CHOOSE_NOTE_COLOR_BUTTON_LABEL"))) {
			// selectedColor changes only when the chooser dialog is confirmed. Cancelling keeps
			// the previous color.
			applyChosenColor(colorChooser);
		}

	}

	/**
	 * Combines the chooser's color with the alpha slider's value. It depends on alphaSlider having
	 * been set by the same onChooseColor call.
	 */
	private void applyChosenColor(final JColorChooser colorChooser) {
		// Get the color from JColorChooser and apply alpha from slider
		selectedColor = GUIUtil.createColorWithAlpha(colorChooser.getColor(),
				alphaSlider.getValue());
	}

	/**
	 * Closes the dialog
	 *
	 */
	private void closeDialog(final WindowEvent event) {
		// The parent is re-enabled and refocused before this dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * Populates the NoteType dialog with note type item data
	 */
	private void populateFields() {
		if (noteType != null) {
			namePanel.setName(noteType.getDescription());
			namePanel.setActive(noteType.isActive());
			defaultCheckBox.setSelected(noteType.isDefaultType());
			selectedColor = noteType.getColor();
		}
	}

	/*
	 * Callback on save exception
	 */
	public void handleError() {
		// Called after a failed create or update, so the user can correct the input and retry.
		saveButton.setEnabled(true);
	}

	public void handleSuccess(final Object outcome) {
		// A null outcome leaves the dialog open with Save still disabled. A non-null outcome goes
		// to the listener first, then the dialog closes.
		if (outcome != null) {
			listener.handleSuccess(outcome);
			closeDialog(null);
		}
	}

	public void propertyChange(final PropertyChangeEvent event) {
		// Save always follows the name panel's validity, in edit mode as well as create mode.
		saveButton.setEnabled(namePanel.getValid());
	}
}
