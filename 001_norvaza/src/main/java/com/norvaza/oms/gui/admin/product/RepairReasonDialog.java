/*
 * Swing dialog that creates or edits a repair reason made of a description, an active flag and a
 * default flag. A null reason means create mode; otherwise the fields are filled from the given
 * reason. Standard reasons get a read-only name and active flag plus a visible info icon, and a
 * reason already marked default keeps its default checkbox locked. Save copies the form into a
 * clone or a new reason and submits it through the main window actions, with this dialog as the
 * callback. handleSuccess notifies the caller and closes, while handleError re-enables Save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import net.miginfocom.swing.MigLayout;

public class RepairReasonDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	private ResultCallback callback;
	private MainWindowActions saver;
	private RepairReason reason;
	
	protected JButton saveButton;
	protected JButton cancelButton;
	
	protected JCheckBox defaultCheckBox;
	
	protected GenericListItemNamePanel namePanel;
	
	protected LinkLabel infoPanel;
	
	public RepairReasonDialog(Frame parentFrame, boolean isModal, MainWindowActions saver, ResultCallback callback, RepairReason reason) {
		
		super(parentFrame, isModal);
		
		this.callback = callback;
		this.saver = saver;
		this.reason = reason;
		
		this.initComponents();
		
		if (this.reason != null) {
			
			this.setTitle(guiLabels.getString("EDIT_REPAIR_REASON_DIALOG_TITLE"));
			// An existing reason starts with Save enabled; propertyChange later ties it to the
			// name panel's validity.
			this.saveButton.setEnabled(true);
			this.saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
			this.populateFields();
			
			// Standard repair reasons cannot be renamed or deactivated here, and the info icon
			// explains why.
			if (this.reason.checkIfStandardRepairReason()) {
				
				this.namePanel.setNameEditable(false);
				this.namePanel.setActiveEnabled(false);
				
				this.infoPanel.setVisible(true);
			}
			
			if (this.reason.isDefaultReason()) {
				// populateFields has already selected the checkbox, so disabling it keeps a
				// default reason marked default.
				this.defaultCheckBox.setEnabled(false);
			}
			
		} else {
			
			this.setTitle(guiLabels.getString("CREATE_REPAIR_REASON_DIALOG_TITLE"));
			this.saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
			// New reasons start active, and the active flag cannot be changed during creation.
			this.namePanel.setActive(true);
			this.namePanel.setActiveEnabled(false);
		}
		
		this.getRootPane().setDefaultButton(this.saveButton);
		// The name panel's inventory tracking control is hidden for repair reasons.
		this.namePanel.setTrackInventoryVisible(false);
		// Only the name panel is watched, so toggling the default checkbox does not change Save's
		// state.
		this.namePanel.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {

		this.saveButton.setEnabled(this.namePanel.getValid());
	}

	@Override
	public void handleError() {
		
		this.saveButton.setEnabled(true);
	}

	@Override
	public void handleSuccess(Object obj) {
		
		this.callback.handleSuccess(obj);
		this.closeDialog((WindowEvent) null);
	}

	protected void initComponents() {
		
		// One growing column; the first row holds the name, checkbox and icon, a growing row
		// follows, and the buttons sit on a later row.
		this.setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[grow]unrel[]unrel[]"));
		
		// Add the panel for Name and Active
		this.namePanel = new GenericListItemNamePanel(100, this.guiLabels, false);
		// The split keeps the name panel, default checkbox and info icon on one row; wrap after
		// the icon ends that row.
		this.add(this.namePanel, "split, growx");
		
		// Add the checkbox for isDefaultReason()
		this.defaultCheckBox = new JCheckBox();
		this.defaultCheckBox.setText(this.guiLabels.getString("IS_DEFAULT_LABEL"));
		this.defaultCheckBox.setFont(GuiConstants.plainFont);
		this.add(this.defaultCheckBox, "aligny bottom");
		
		// Add the info icon shown for standard repair reasons
		this.infoPanel = new LinkLabel(OMSClient.loadIcon("INFORMATION_ICON"), new HtmlToolTip(this.guiLabels.getString("STANDARD_REPAIR_REASON_TOOLTIP_LABEL")), GuiConstants.handCursor, null);
		this.infoPanel.setVisible(false);
		this.add(this.infoPanel, "wrap, gaptop 20");
		
		// Add the buttons to the bottom
		this.saveButton = new JButton();
		this.saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		this.saveButton.setEnabled(false);
		this.saveButton.addActionListener(new RepairReasonSaveListener(this));
		
		this.cancelButton = new JButton();
		this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
		this.cancelButton.addActionListener(new RepairReasonCancelListener(this));
		
		this.add(this.saveButton, "split, gapleft push, gapright unrel");
		this.add(this.cancelButton,"gapright push");
		
		// The same 550 by 150 size is set as both minimum and preferred before pack.
		Dimension size = new Dimension(550, 150);
		this.setMinimumSize(size);
		this.setPreferredSize(size);
		this.pack();
	}
	
	protected void populateFields() {
		
		this.namePanel.populate(this.reason);
		this.defaultCheckBox.setSelected(this.reason.isDefaultReason());
	}
	
	/**
	 * Disables Save, then fills either the result of cloneListItem or a new reason, and submits
	 * it. If cloning fails, the exception is ignored and the new RepairReason created above is
	 * filled instead.
	 */
	void save(ActionEvent evt) {
		
		this.saveButton.setEnabled(false);
		RepairReason newReason = new RepairReason();
		
		if (this.reason != null) {
			
			try {
				newReason = (RepairReason) this.reason.cloneListItem();
			} catch (CloneNotSupportedException e) {
				;
			}
		} else {
			
			// A new repair reason gets the placeholder item id -1.
			newReason.setItemId(-1L);
		}
		
		// The description is trimmed of surrounding whitespace before it is stored.
		newReason.setDescription(this.namePanel.getName().trim());
		newReason.setActive(this.namePanel.isActive());
		newReason.setDefaultReason(this.defaultCheckBox.isSelected());
		this.saver.showRepairReason(newReason, this);
	}
	
	final void cancel(ActionEvent evt) {
		closeDialog((WindowEvent) null);
	}

	private void closeDialog(WindowEvent evt) {
		// The parent is re-enabled and focused before this dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}
}
