package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for picking a translation's language, its default flag and an optional subject. The
 * values go to the listener as a map.
 */
public class TranslationDialog extends OMSDialog implements ResultCallback
{
	private static final int TEXT_FIELD_WIDTH = 300;

	private ResultCallback listener;

	private List<Language> languages;
	private Language initialLanguage;

	// components
	private JPanel buttonPanel;
	private JButton saveButton;
	private JButton cancelButton;

	private JLabel languageLabel;
	private JComboBox languageComboBox;
	private JCheckBox defaultCheckBox;
	
	private JLabel subjectLabel;
	private JTextField subjectField;
	
	/**
	 * Constructor.
	 * 
	 * @param parent Parent frame.
	 * @param modal Modality.
	 * @param languages Languages that already have a translation; they are left out of the selection.
	 * @param initialLanguage Language being edited, or null when adding a translation.
	 * @param initialIsDefault Whether the translation is the default one.
	 * @param subject Initial subject, or null to hide the subject field.
	 * @param listener Receives the entered values on save.
	 */
	public TranslationDialog(Frame parent, boolean modal, List<Language> languages, Language initialLanguage,boolean initialIsDefault, String subject, ResultCallback listener)
	{
		super(parent, modal);

		this.listener = listener;
		this.languages = languages;
		this.initialLanguage = initialLanguage;

		initComponents();
		// The combo must hold its languages before the initial one can be selected.
		populateLanguages();

		if(initialLanguage != null)
		{
			languageComboBox.setSelectedItem(initialLanguage);
		}
		else
		{
			// Placeholder with id 0 at index 0. updateSaveButton requires an id above zero, so
			// save stays disabled until a real language is chosen.
			languageComboBox.insertItemAt(new Language(0L, guiLabels.getString("PLEASE_SELECT_LABEL"), false, null), 0);
			languageComboBox.setSelectedIndex(0);
		}

		defaultCheckBox.setSelected(initialIsDefault);
		// A translation that is already default cannot be unset here.
		defaultCheckBox.setEnabled(!initialIsDefault);

		getRootPane().setDefaultButton(saveButton);

		// A null subject hides both label and field, and the save check then ignores the subject.
		if (subject != null) {
			subjectField.setText(subject);
		} else {
			subjectLabel.setVisible(false);
			subjectField.setVisible(false);
		}
		
		// Sets the save button state from the final initial values.
		updateSaveButton();

		// Drops any minimum size so pack sets the dialog to its preferred size.
		setMinimumSize(new Dimension(0, 0));
		pack();
	}

	/**
	 * Initializes components.
	 */
	private void initComponents()
	{
		setTitle(guiLabels.getString(initialLanguage != null ? "EDIT_TRANSLATION_DIALOG_TITLE" : "ADD_TRANSLATION_DIALOG_TITLE"));

		// Rows are language, subject and buttons.
		setLayout(new MigLayout("insets dialog, fill", "", "[][][]"));

		languageLabel = new JLabel(guiLabels.getString("LANGUAGE_LABEL") + ":");
		add(languageLabel);

		languageComboBox = new JComboBox();
		languageComboBox.setFont(GuiConstants.plainFont);
		languageComboBox.setPreferredSize(new Dimension(190, 24));
		languageComboBox.addActionListener(new LanguageComboListener(this));
		add(languageComboBox);

		defaultCheckBox = new JCheckBox();
		defaultCheckBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));
		defaultCheckBox.setPreferredSize(null);
		defaultCheckBox.setFont(GuiConstants.plainFont);	
		add(defaultCheckBox, "wrap");
		
		subjectLabel = new JLabel(guiLabels.getString("MANUAL_CAMPAIGN_DEFAULT_SUBJECT") + ": *");
		// hidemode 3 makes hidden components take no space.
		add(subjectLabel,"hidemode 3");
				
		subjectField = new JTextField();
		subjectField.setMinimumSize(new Dimension(TEXT_FIELD_WIDTH, 24));
		subjectField.setPreferredSize(new Dimension(TEXT_FIELD_WIDTH, 24));
		subjectField.getDocument().addDocumentListener(new SubjectFieldListener(this));
		// Spans the combo and checkbox columns.
		add(subjectField,"span 2, growx, hidemode 3, wrap");

		buttonPanel = new JPanel(new MigLayout("center, insets 10 0 0 0"));

		saveButton = new JButton();
		saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
		saveButton.addActionListener(new SaveButtonListener(this));
		buttonPanel.add(saveButton);

		cancelButton = new JButton();
		cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelButtonListener(this));
		buttonPanel.add(cancelButton);

		add(buttonPanel, "span 3, grow");

		setResizable(false);
	}

	/**
	 * Populates the Language combo box with active Languages that have no translation yet.
	 */
	private void populateLanguages()
	{
		List<Language> activeLanguages = new ArrayList<Language>();

		for(Language language : gs.getLanguages(guiLabels))
		{
			// Leaves out inactive languages and those already translated. Matching depends on
			// Language equality.
			if(language.isActive() && !languages.contains(language))
			{
				activeLanguages.add(language);
			}
		}

		// Languages are listed in their natural order.
		Collections.sort(activeLanguages);

		DefaultComboBoxModel languageCombo = new DefaultComboBoxModel(activeLanguages.toArray());
		languageComboBox.setModel(languageCombo);
	}

	/**
	 * Performs save events.
	 * 
	 * @param evt Event generated by save button press.
	 */
	void onSave(ActionEvent evt)
	{
		Map<String, Object> object = new HashMap<String, Object>();

		// The listener reads these keys. The subject is sent even when hidden, using the field's
		// text.
		object.put("languageId", ((Language)languageComboBox.getSelectedItem()).getItemId());
		object.put("isDefault",defaultCheckBox.isSelected());
		object.put("subject",subjectField.getText());
				
		// The listener runs before the dialog closes.
		listener.handleSuccess(object);

		close(null);
	}

	/**
	 * Performs cancel event.
	 * 
	 * @param evt Event generated by cancel button press.
	 */
	final void onCancel(ActionEvent evt)
	{
		close(null);
	}

	/**
	 * Closes the dialog.
	 * 
	 * @param e Window event that triggered the close event.
	 */
	private void close(WindowEvent e)
	{
		// Re-enables and refocuses the parent before disposing.
		parent.setEnabled(true);
		parent.requestFocus();

		setVisible(false);
		dispose();
	}

	/**
	 * Updates the save button after the language selection or the subject changes.
	 * 
	 * @param evt Triggering event.
	 */
	public void onPropertyChange(PropertyChangeEvent evt)
	{
		updateSaveButton();
	}

	/**
	 * Updates the state of the save button.
	 */
	private void updateSaveButton() {
		// The subject is required only when visible. Whitespace-only text counts as empty.
		boolean subjectIsValid = !subjectField.isVisible() || (subjectField.getText() != null && !subjectField.getText().trim().isEmpty());
		saveButton.setEnabled(languageComboBox.getSelectedItem() != null && ((Language)languageComboBox.getSelectedItem()).getItemId() > 0 && subjectIsValid);
	}

	/**
	 * Handles errors.
	 */
	@Override
	public void handleError()
	{
		// Re-enables save so the user can retry.
		saveButton.setEnabled(true);
	}

	/**
	 * Handles saves.
	 */	
	@Override
	public void handleSuccess(Object object)
	{
		close(null);
	}
	
}
