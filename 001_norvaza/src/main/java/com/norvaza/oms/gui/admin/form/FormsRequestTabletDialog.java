/*
 * Creates or edits a forms request tablet using a name panel and a settings panel. Both panels
 * fire property changes that re-check whether Save is enabled. Save builds a new or cloned tablet
 * and hands it to the controller with this dialog as the callback. A non-null success result is
 * forwarded to the caller's callback and closes the dialog, while an error turns Save back on.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.form.FormsRequestTablet;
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
 * Dialog that is displayed when creating/editing a forms request tablet.
 */
public class FormsRequestTabletDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
	private ResultCallback callback;
	private MainWindowActions controller;
	private FormsRequestTablet tablet;
	/**
	 * Trip handed to the settings panel; it may be null when no trip is selected.
	 */
	private Integer tripId;

	private JButton saveButton;
	private JButton cancelButton;

	private GenericListItemNamePanel namePanel;
	private FormsRequestTabletSettingsPanel settingsPanel;

	/**
	 * Create a dialog for viewing/entering tablet details.
	 *
	 * @param	frame	Main screen frame.
	 * @param	modal	Is this a modal dialog or not?
	 * @param	controller	Controller.
	 * @param	callback	Result callback.
	 * @param	tablet	Tablet to edit. If null, create a new tablet.
	 * @param	tripId	Selected trip, if any.
	 */
	public FormsRequestTabletDialog(Frame frame, boolean modal, MainWindowActions controller,
					ResultCallback callback, FormsRequestTablet tablet, Integer tripId) {
		super(frame, modal);

		this.callback = callback;
		this.controller = controller;
		this.tablet = tablet;
		this.tripId = tripId;

		// initComponents passes controller and tripId to the settings panel, so they are assigned
		// first; the components must exist before the lines below use them.
		initComponents();

		getRootPane().setDefaultButton(saveButton);

		if (tablet != null) {
			setTitle(guiLabels.getString("EDIT_FORMS_REQUEST_TABLET_DIALOG_TITLE"));
			saveButton.setEnabled(true);
			saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
			namePanel.populate(tablet);
			settingsPanel.setTablet(tablet);
		} else {
			setTitle(guiLabels.getString("CREATE_FORMS_REQUEST_TABLET_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
			// turn the active check box on by default, but disabled
			namePanel.setActive(true);
			namePanel.setActiveEnabled(false);
		}

		// Recomputed after the panels are populated, so edit mode reflects the loaded values; this
		// replaces the enable set in the edit branch.
		saveButton.setEnabled(namePanel.getValid() && settingsPanel.getValid());

		// Registered after population; from then on every panel change re-runs this same check
		// through propertyChange.
		namePanel.addPropertyChangeListener(this);
		settingsPanel.addPropertyChangeListener(this);

		pack();
	}

	/**
	 * Initialize user interface.
	 */
	private void initComponents() {
		setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[grow]unrel[]"));

		namePanel = new GenericListItemNamePanel();
		add(namePanel, "wrap");

		settingsPanel = new FormsRequestTabletSettingsPanel(controller, this, tripId);
		add(settingsPanel, "wrap");

		saveButton = new JButton();
		saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		// Stays disabled until the constructor's validity check runs.
		saveButton.setEnabled(false);
		saveButton.addActionListener(new SaveListener(this));
		cancelButton = new JButton();
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelListener(this));

		add(saveButton, "split, gapleft push, gapright unrel");
		add(cancelButton, "gapright push");
	}

	/**
	 * Called when save button is pressed.
	 */
	void save(ActionEvent evt) {
		// Disabled while the controller request is pending; handleError turns it back on and a
		// successful result closes the dialog.
		saveButton.setEnabled(false);

		FormsRequestTablet newCopy = null;

		// Edit mode works on a clone of the existing tablet instead of setting values on it; the
		// name is trimmed, so " Lobby " is stored as "Lobby".
		if (tablet != null) {
			try {
				newCopy = (FormsRequestTablet) tablet.cloneListItem();
				newCopy.setDescription(namePanel.getName().trim());
				newCopy.setActive(namePanel.isActive());
				newCopy.setTripId(settingsPanel.getSelectedTrip().getItemId());
				controller.showTabletForms(newCopy, this);
			} catch (CloneNotSupportedException e) {
				// ignored
			}
		} else {
			// Create mode builds a fresh tablet from the same panel values.
			newCopy = new FormsRequestTablet();
			newCopy.setDescription(namePanel.getName().trim());
			newCopy.setActive(namePanel.isActive());
			newCopy.setTripId(settingsPanel.getSelectedTrip().getItemId());
			controller.showTabletForms(newCopy, this);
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
		saveButton.setEnabled(namePanel.getValid() && settingsPanel.getValid());
	}

	@Override
	public void handleError() {
		saveButton.setEnabled(true);
	}

	@Override
	public void handleSuccess(Object data) {
		// A null result is not treated as finished: the dialog stays open and the caller is not
		// notified.
		if (data != null) {
			callback.handleSuccess(data);
			close((WindowEvent) null);
		}
	}
}
