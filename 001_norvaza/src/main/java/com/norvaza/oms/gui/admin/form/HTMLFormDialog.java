/*
 * Edits an existing HTML form using a name panel and a settings panel. Unlike the tablet dialog it
 * has no create mode and always opens in update mode. Property changes from either panel re-check
 * whether Update is enabled. Saving clones the form and copies the name, active flag, permanent,
 * auto-archive, client audiology and category values onto the clone. It then passes the clone to
 * the controller, which reports back through handleSuccess or handleError.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog that is displayed when editing an HTML form.
 */
public class HTMLFormDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
	private ResultCallback callback;
	private MainWindowActions controller;
	private HTMLForm form;

	private JButton saveButton;
	private JButton cancelButton;

	private GenericListItemNamePanel namePanel;
	private HTMLFormSettingsPanel settingsPanel;

	/**
	 * Create a dialog for viewing/entering form details.
	 *
	 * @param	frame	Main screen frame.
	 * @param	modal	Is this a modal dialog or not?
	 * @param	controller	Controller.
	 * @param	callback	Result callback.
	 * @param	form	Form to edit. 
	 */
	public HTMLFormDialog(Frame frame, boolean modal, MainWindowActions controller, ResultCallback callback, HTMLForm form) {
		super(frame, modal);

		this.callback = callback;
		this.controller = controller;
		// The form must be non-null, because the constructor populates from it and save clones it
		// without a check.
		this.form = form;

		// Fields are assigned first because initComponents passes controller to the settings
		// panel.
		initComponents();

		getRootPane().setDefaultButton(saveButton);

		setTitle(guiLabels.getString("EDIT_HTML_FORM_DIALOG_TITLE"));
		saveButton.setEnabled(true);
		saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
		namePanel.populate(form);
		settingsPanel.setForm(form);

		// The final enable state depends on the validity of the populated panels and replaces the
		// earlier setEnabled(true).
		saveButton.setEnabled(namePanel.getValid() && settingsPanel.getValid());

		// Registered after population, so later edits keep Update in step with validity.
		namePanel.addPropertyChangeListener(this);
		settingsPanel.addPropertyChangeListener(this);

		pack();
	}

	/**
	 * Initialize user interface.
	 */
	private void initComponents() {
		setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[grow]unrel[]"));

		namePanel = new GenericListItemNamePanel(100, guiLabels, false);
		add(namePanel, "wrap");

		settingsPanel = new HTMLFormSettingsPanel(controller, this);
		add(settingsPanel, "wrap");

		saveButton = new JButton();
		saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.setEnabled(false);
		saveButton.addActionListener(new HTMLFormSaveListener(this));
		cancelButton = new JButton();
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new HTMLFormCancelListener(this));

		add(saveButton, "split, gapleft push, gapright unrel");
		add(cancelButton, "gapright push");
	}

	/**
	 * Called when save button is pressed.
	 */
	void save(ActionEvent evt) {
		// Disabled during the controller request; handleError turns it back on and a non-null
		// success closes the dialog.
		saveButton.setEnabled(false);

		HTMLForm newCopy = null;
		try {
			// Changes go onto a clone; the name is trimmed before it is stored.
			newCopy = (HTMLForm) form.cloneListItem();
			newCopy.setDescription(namePanel.getName().trim());
			newCopy.setActive(namePanel.isActive());
			newCopy.setPermanent(settingsPanel.isPermanent());
			newCopy.setAutoArchive(settingsPanel.isAutoArchive());
			newCopy.setClientAudiology(settingsPanel.isClientAudiology());
			newCopy.setCategoryId(settingsPanel.getCategoryId());
			controller.showHtmlForm(newCopy, this);
		} catch (CloneNotSupportedException e) {
			// ignored
		}
	}

	/**
	 * Called when cancel is pressed.
	 */
	final void onCancel(ActionEvent evt) {
		close((WindowEvent) null);
	}

	/**
	 * Close out window.
	 */
	private void close(WindowEvent wevt) {
		// The parent frame is re-enabled and given focus before this dialog is hidden and
		// disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Runs on each panel property change; Update is enabled only when both panels report
		// valid.
		saveButton.setEnabled(namePanel.getValid() && settingsPanel.getValid());
	}

	@Override
	public void handleError() {
		saveButton.setEnabled(true);
	}

	@Override
	public void handleSuccess(Object data) {
		// A null result leaves the dialog open and does not notify the caller.
		if (data != null) {
			callback.handleSuccess(data);
			close((WindowEvent) null);
		}
	}
}
