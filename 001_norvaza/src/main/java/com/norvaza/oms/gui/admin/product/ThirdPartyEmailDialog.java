/*
 * Dialog for creating or editing a third-party email entry made of a description, an active flag
 * and an address. initComponents lays out a name panel, an address panel and a centered Save and
 * Cancel row in one column. In edit mode the constructor fills the panels and enables Save at
 * once; in create mode it forces the entry active and leaves Save off until both panels report
 * valid. onSave builds the entry from the panels and passes it to saver with this dialog as
 * callback; handleSuccess forwards the result and closes, while handleError re-enables Save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.client.EmailAddressPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class ThirdPartyEmailDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    private ResultCallback callback;
    private MainWindowActions saver;
    private ThirdPartyEmail email;
	
	protected JButton saveButton;
	protected JButton cancelButton;
    
    protected GenericListItemNamePanel namePanel;
    protected JLabel nameLabel;
    protected JTextField textField;
    protected OMSEntryPanel entryPanel;
    protected EmailAddressPanel addressPanel;

    public ThirdPartyEmailDialog(Frame parent, boolean modal, MainWindowActions saver, ResultCallback callback,
    		ThirdPartyEmail email) {
        super(parent, modal);
        this.callback = callback;
        this.saver = saver;
        this.email = email;
        this.initComponents();
    	// Enter presses Save through the root pane's default button, which does nothing while Save
    	// is disabled.
    	getRootPane().setDefaultButton(this.saveButton);
        this.namePanel.setTrackInventoryVisible(false);
        
    	if (this.email != null) {
    		this.setTitle(this.guiLabels.getString("EDIT_THIRD_PARTY_EMAIL_DIALOG_TITLE"));
    		// When editing, Save is usable at once; when creating it stays disabled from
    		// initComponents until propertyChange finds both panels valid.
    		this.saveButton.setEnabled(true);
    		this.saveButton.setText(this.guiLabels.getString("UPDATE_BUTTON"));
    		this.populateFields();
    	} else {
    		setTitle(this.guiLabels.getString("CREATE_THIRD_PARTY_EMAIL_DIALOG_TITLE"));
    		this.saveButton.setText(this.guiLabels.getString("CREATE_BUTTON"));
    		this.namePanel.setActive(true);
    		// New entries are always created active, and the active control is disabled so this
    		// cannot be changed.
    		this.namePanel.setActiveEnabled(false);
    	}
    	
    	// Listeners are attached after populateFields, so filling the panels does not run
    	// propertyChange.
    	this.namePanel.addPropertyChangeListener(this);
    	this.addressPanel.addPropertyChangeListener(this);
    }

    protected void initComponents() {
        // One growing column with three rows (name, address, buttons) separated by unrelated gaps;
        // split puts both buttons in one cell and the push gaps on either side center them.
        this.setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[]unrel[]"));
        this.namePanel = new GenericListItemNamePanel();
        this.add(this.namePanel, "split, growx, wrap");
        this.saveButton = new JButton();
        this.saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        this.saveButton.setEnabled(false);
        this.saveButton.addActionListener(new ThirdPartyEmailSaveListener(this));
        this.cancelButton = new JButton();
        this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
        this.cancelButton.addActionListener(new ThirdPartyEmailCancelListener(this));
        this.addressPanel = new EmailAddressPanel(true);
        this.addressPanel.layoutCompact(24);
        this.add(this.addressPanel, "wrap");
        this.add(this.saveButton, "split, gapleft push, gapright unrel");
        this.add(this.cancelButton, "gapright push");
    	// Minimum and preferred size are both fixed at 450 by 225 and resizing is off, so pack
    	// keeps that size.
    	Dimension dimension = new Dimension(450, 225);
    	setMinimumSize(dimension);
    	setPreferredSize(dimension);
        this.setResizable(false);
        this.pack();
    }
    
    void onSave(ActionEvent evt) {
    	// Disabled against repeat clicks until handleError re-enables it or handleSuccess closes
    	// the dialog.
    	this.saveButton.setEnabled(false);
    	
    	ThirdPartyEmail email = new ThirdPartyEmail();
    	
    	// Editing starts from the result of cloneListItem and then overwrites description, active
    	// flag and address; creating starts from a new ThirdPartyEmail.
    	if (this.email != null) {
    		try {
				email = (ThirdPartyEmail)this.email.cloneListItem();
			} catch (CloneNotSupportedException e) {
				// fall back to a new item
			}
    	}
    	
    	// Surrounding spaces are trimmed from the name before it becomes the description.
    	email.setDescription(this.namePanel.getName().trim());
    	email.setActive(this.namePanel.isActive());
        email.setEmailAddress(this.addressPanel.getEmail());
    	// The built entry goes to saver.showThirdPartyEmail with this dialog as the
    	// ResultCallback.
    	this.saver.showThirdPartyEmail(email, this);
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        this.saveButton.setEnabled(this.namePanel.getValid() && this.addressPanel.getValid());
    }
    
    @Override
    public void handleError() {
    	this.saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object o) {
        // The result object is forwarded unchanged to the caller's callback before the dialog
        // closes.
        this.callback.handleSuccess(o);
        this.close((WindowEvent)null);
    }
    
    final void onCancel(ActionEvent evt) {
    	this.close((WindowEvent)null);
    }

    /**
     * Re-enables and focuses the parent, then hides and disposes the dialog; evt may be null, and
     * every caller shown passes null.
     */
    void close(WindowEvent evt) {
    	this.parent.setEnabled(true);
    	this.parent.requestFocus();
    	this.setVisible(false);
    	this.dispose();
    }
    
    /**
     * Called only when an existing entry was given, so this.email is not null here.
     */
    private void populateFields() {
    	this.namePanel.populate(this.email);
    	this.addressPanel.setEmail(this.email.getEmailAddress());
    }
}
