/*
 * Swing dialog that creates a new manufacturer or edits an existing one, using a name panel, a
 * trimmed-down address panel and a settings panel nested inside that address panel. A null
 * manufacturer means create mode; otherwise the three panels are loaded from it. Each sub-panel
 * reports edits through property change events, and the dialog re-checks the validity of all three
 * panels to enable or disable Save. Saving disables the button and passes a built manufacturer to
 * the main window actions, with this dialog as the callback. handleError re-enables Save, while
 * handleSuccess forwards the result to the caller's callback and closes.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.client.AddressPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

public class ManufacturerDialog extends OMSDialog implements ResultCallback, PropertyChangeListener{

	/**
	 * Caller's callback; it is notified only from handleSuccess, after a save has succeeded.
	 */
	protected ResultCallback callback;

	/**
	 * Performs the actual create or update call; this dialog is passed to it as the result
	 * callback.
	 */
	protected MainWindowActions saver;

	/**
	 * Manufacturer being edited, or null in create mode; save fills a clone of it rather than this
	 * object.
	 */
	protected Manufacturer manufacturer;

	protected JButton saveButton;
	protected JButton cancelButton;
	protected AddressPanel addressPanel;
	protected GenericListItemNamePanel namePanel;
	protected ManufacturerSettingsPanel settingsPanel;
	
	public ManufacturerDialog(Frame parentFrame, boolean isModal, MainWindowActions saver, ResultCallback callback, Manufacturer manufacturer) {
		super(parentFrame, isModal);
		
		this.saver = saver;
		this.callback = callback;
		this.manufacturer = manufacturer;

		// Components must exist before the mode-specific setup below touches them.
		initComponents();
		// Pressing Enter activates Save whenever it is enabled.
		getRootPane().setDefaultButton(saveButton);
		
		if (this.manufacturer != null) {
			
			this.setTitle(guiLabels.getString("EDIT_MANUFACTURER_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
			saveButton.setEnabled(true);
			this.addressPanel.loadAddress(this.manufacturer);
			this.namePanel.populate(manufacturer);
			this.settingsPanel.setManufacturer(this.manufacturer);

			// In edit mode, the name can be changed only when OMSClient does not report a hearing
			// clinic.
			this.namePanel.setNameEditable(!OMSClient.isHearingClinic());
			
		} else {
			
			this.setTitle(guiLabels.getString("CREATE_MANUFACTURER_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
			// New manufacturers start active, and the active flag cannot be switched off during
			// creation.
			this.namePanel.setActive(true);
			this.namePanel.setActiveEnabled(false);
		}
		
		// Initial Save state requires all three panels to be valid; the listeners attached next
		// re-check it on every later edit.
		this.saveButton.setEnabled(this.namePanel.getValid() && this.addressPanel.getValid() && this.settingsPanel.getValid());
		this.addressPanel.addPropertyChangeListener(this);
		this.namePanel.addPropertyChangeListener(this);
		this.settingsPanel.addPropertyChangeListener(this);
	}

	private void initComponents() {
		
		// One growing column; two growing rows separated by unrelated gaps, then a natural-height
		// row for the buttons.
		this.setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[grow]unrel[]"));
		
		// Add the name panel to the top
		this.namePanel = new GenericListItemNamePanel(40, this.guiLabels, false);
		this.add(namePanel, "wrap");
		
		// Add the AddressPanel below
        this.addressPanel = new AddressPanel();
        this.addressPanel.setPreferredSize(new Dimension(600,190));
        this.add(this.addressPanel, "wrap");
        // The do-not-mail, trip, email and do-not-email parts of the shared address panel are
        // stripped out, and refreshLayout runs only after all the removals.
        addressPanel.removeDoNotMailControls();
        this.addressPanel.remove(this.addressPanel.tripPanel);
        this.addressPanel.remove(this.addressPanel.emailPanel);
        this.addressPanel.removeDoNotEmailControls();
        this.addressPanel.refreshLayout();
        
        // Add settings panel at the bottom of the address panel
        this.settingsPanel = new ManufacturerSettingsPanel();
		// Places the settings panel in the address panel's own grid at row 4, spanning four
		// columns, stretched horizontally with a 5-pixel top gap.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 0, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.addressPanel.add(this.settingsPanel, gbc);

		// A child was added to an already built panel, so it is revalidated and repainted to show
		// it.
		this.addressPanel.revalidate();
		this.addressPanel.repaint();
		
		// Add the buttons to the bottom
		this.saveButton = new JButton();
		this.saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		// Save starts disabled; the constructor sets its real state once the panels are loaded.
		this.saveButton.setEnabled(false);
		this.saveButton.addActionListener(new ManufacturerSaveListener(this));
		this.cancelButton = new JButton();
		this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		this.cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		this.cancelButton.addActionListener(new ManufacturerCancelListener(this));
		// The split with push gaps on both outer sides centres the two buttons on the last row.
		this.add(this.saveButton, "split, gapleft push, gapright unrel");
		this.add(this.cancelButton,"gapright push");
		
		this.setResizable(false);
		this.pack();
	}
	
	/**
	 * Disables Save to block repeated clicks, then copies the form into a manufacturer: a clone of
	 * the edited one, or a new object in create mode. The outcome comes back through handleSuccess
	 * or handleError. In edit mode, a clone failure is logged and nothing is submitted.
	 */
	void save(ActionEvent evt) {
		
		this.saveButton.setEnabled(false);
		Manufacturer mfr = null;
		
		if (this.manufacturer != null) {
			
			try {

				mfr = manufacturer.cloneManufacturer();
				mfr.setName(namePanel.getName().trim());
				mfr.setActive(namePanel.isActive());
				addressPanel.saveAddress(mfr);
				mfr.setEmailAddress(this.settingsPanel.getEmail());
				mfr.setPhoneNumber(this.settingsPanel.getPhoneNumber());
				mfr.setPhoneExtension(this.settingsPanel.getPhoneExtension());
				mfr.setFaxNo(this.settingsPanel.getFaxNumber());
				// The selected account's id is narrowed to int by the cast.
				mfr.setAPAccountID((int) this.settingsPanel.getSelectedAccount().getAccountId());
				saver.updateManufacturer(this, mfr);

			} catch (CloneNotSupportedException cse) {
				
				OMSClient.logErrorWithCause("Unable to clone manufacturer...", cse);
			}
			
		} else {
			
			mfr = new Manufacturer();

			mfr.setName(namePanel.getName().trim());
			mfr.setActive(namePanel.isActive());
			addressPanel.saveAddress(mfr);
			mfr.setEmailAddress(this.settingsPanel.getEmail());
			mfr.setPhoneNumber(this.settingsPanel.getPhoneNumber());
			mfr.setPhoneExtension(this.settingsPanel.getPhoneExtension());
			mfr.setFaxNo(this.settingsPanel.getFaxNumber());
			mfr.setAPAccountID((int) this.settingsPanel.getSelectedAccount().getAccountId());
			saver.createManufacturer(this, mfr);
		}
	}
	
	/**
	 * Closes through the same path used after a successful save, but without notifying the
	 * callback.
	 */
	final void cancel(ActionEvent evt) {
		closeDialog((WindowEvent) null);
	}

	/**
	 * Re-enables and focuses the parent frame before hiding and disposing, so the parent is usable
	 * again once this dialog is gone.
	 */
	private void closeDialog(WindowEvent evt) {
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {

		// Only an address panel change pushes the country into the settings panel; a change from
		// any panel re-checks Save.
		if (event.getPropertyName().equals("addressPanel")) {
			this.settingsPanel.setCountryId(this.addressPanel.getCountryId());
		}
        this.saveButton.setEnabled(this.addressPanel.getValid() && this.namePanel.getValid() && 
        		this.settingsPanel.getValid());
	}

	@Override
	public void handleError() {

		// Lets the user correct the form and retry after a failed save.
		this.saveButton.setEnabled(true);
	}

	@Override
	public void handleSuccess(Object obj) {

		// The caller is notified before the dialog closes.
		callback.handleSuccess(obj);
		closeDialog((WindowEvent) null);
	}
}
