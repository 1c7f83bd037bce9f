/*
 * Shows a modal dialog with a combo box of branch users headed by a "none" entry, and passes the
 * choice back through static fields that callers read after it closes. The constructor resets
 * those fields, builds the layout, then fills the combo from the global settings' branch users.
 * Inactive users, and non-practitioners when only prescribers are shown, are left out unless they
 * are the recall's current assignee. OK stores the chosen id (null for "none") and clears
 * cancelled. Cancel and the window close button both end in hideDialog; closing the window keeps
 * the reset values, so it reads as a cancel.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AssigneeDialog extends OMSDialog {
	/**
	 * Reset when a dialog is constructed, then set by onOk and onCancel. Null means "none" was
	 * chosen or the dialog was cancelled.
	 */
	static Long selectedUserId;
	/**
	 * Starts true and is reset to true by each constructor, so only onOk can make isCancelled
	 * return false.
	 */
	static boolean cancelled = true;
	
	/**
	 * Read once when the dialog is built, so a change to the setting affects only dialogs created
	 * afterwards.
	 */
	private final boolean onlyShowPrescribers = OMSClient.isRecallsOnlyPrescriber();
	private JButton cancelButton;
	private JComboBox assigneeCombo;
	private JLabel assignLabel;
	private JButton okButton;
	private JPanel buttonPanel;
	private JPanel assignPanel;

	/**
     * Creates new form AssigneeDialog
     */
    public AssigneeDialog(Frame parent, boolean modal, String title, ClientRecallInformation recall) {
        super(parent, modal);
        // The fields are static and shared by every dialog, so they are cleared here; otherwise
        // closing the window would return the previous dialog's choice.
        selectedUserId = null;
        cancelled = true;
        initComponents();
		setTitle(title);
		// Must run after initComponents, which creates assigneeCombo; called earlier, the combo
		// would still be null.
		populateAssignees(recall.getAssignedUserId());
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
    }

	/** Populate the assignees list */
	private void populateAssignees(Long assignedUserId) {
		List l = new LinkedList();
		System.out.println("onlyShowPrescribers " + onlyShowPrescribers);
		if (OMSClient.getGlobalSettings().getBranchUsers() != null) {
			
			// Keeps the current assignee even when filtered out. For example, an inactive user
			// with id 42 assigned to the recall stays in the list, so the existing assignment can
			// still be shown.
			for (Iterator i = OMSClient.getGlobalSettings().getBranchUsers().iterator(); i.hasNext();) {
				User user = (User)i.next();
				if (onlyShowPrescribers) {
					if ((user.isActive() && user.isPractitioner())
						|| (assignedUserId != null && user.getUserId() == assignedUserId.longValue())) {
						l.add(user);
					}
				} else {
					if (user.isActive() 
						|| (assignedUserId != null && user.getUserId() == assignedUserId.longValue())) {
						l.add(user);
					}
				}
			}
		}

		// Sorts by User's natural ordering before the "none" entry is added, so "none" stays first
		// whatever its label.
		Collections.sort(l);
		DefaultComboBoxModel model  = new DefaultComboBoxModel(l.toArray());

		assigneeCombo.setModel(model);

		// A placeholder with id -1 whose name is the localized "none" label; onOk recognises it by
		// its index, not by this id.
		User user = new User();
		user.setUserId(-1L);
		user.setLastname(guiLabels.getString("NONE_LABEL"));
		user.setUsername(guiLabels.getString("NONE_LABEL"));
		
		// Index 0 is reserved for "none"; onOk treats only indexes above 0 as real users.
		model.insertElementAt(user,0);
		if (assignedUserId != null) {
			// Looks the assignee up under the first branch's id. If the user found is not in the
			// list, the uneditable combo keeps its current selection.
			assigneeCombo.setSelectedItem(
				OMSClient.getGlobalSettings().getUser(
					new UserID(
						OMSClient.getGlobalSettings().getBranches().get(0).getItemId(),
						assignedUserId
					)
				)
			);
		} else {
			assigneeCombo.setSelectedIndex(0);
		}
	}

	/**
     * Initialize the GUI for the dialog
     */
    private void initComponents() {
        assignPanel = new JPanel();
        assignLabel = new JLabel();
        assigneeCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setMinimumSize(new Dimension(225, 100));
        // Forces the dialog to be modal whatever the constructor's modal argument was, so
        // setVisible(true) blocks the caller until the dialog is hidden.
        setModal(true);
        setResizable(false);
        // Routes the title-bar close to hideDialog instead of the default close handling.
        addWindowListener(new AssigneeDialogWindowListener(this));
        // The assign panel sits in row 0 and the button panel in row 1 of the content pane.
        getContentPane().setLayout(new GridBagLayout());

        assignPanel.setLayout(new GridBagLayout());

        assignLabel.setText(guiLabels.getString("ASSIGN_TO_LABEL"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.insets = new Insets(10, 10, 0, 0);
        assignPanel.add(assignLabel, gridBagConstraints6);

        assigneeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        assigneeCombo.setMinimumSize(new Dimension(200, 21));
        assigneeCombo.setPreferredSize(new Dimension(200, 21));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.insets = new Insets(10, 10, 0, 10);
        assignPanel.add(assigneeCombo, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        getContentPane().add(assignPanel, gridBagConstraints8);

        /**
         * Initialise the button panel
         */
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.addActionListener(new AssigneeOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new AssigneeCancelListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        getContentPane().add(buttonPanel, gridBagConstraints5);

        // Sizes the dialog to the preferred sizes, including the fixed 200-pixel combo width.
        pack();
    }

	/**
	 * Return the selected user id, null if none was chosen
	 */
	public static Long getSelectedUserId() {
		return selectedUserId;
	}


	/**
	 * Get the status of the dialog - did the user cancel the dialog
	 */
	public static boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * The OK button was pressed
	 */
	void onOk(java.awt.event.ActionEvent evt) {

		// An index above 0 means a real user. Index 0 is "none", and -1 means nothing is selected;
		// both store null.
		if (assigneeCombo.getSelectedIndex() > 0) {
			selectedUserId = new Long(((User)assigneeCombo.getSelectedItem()).getUserId());
		} else {
			selectedUserId = null;
		}
		cancelled = false;
		// Passes null because no window event caused this close.
		this.hideDialog(null);
		
	}

	
	/**
	 * The cancel button was pressed
	 */
	final void onCancel(java.awt.event.ActionEvent evt) {

		selectedUserId = null;
		cancelled = true;
		this.hideDialog(null);
		
	}
	
	/**
	 * Hide the dialog
	 */
	void hideDialog(java.awt.event.WindowEvent evt) {
		// The parent is re-enabled before this dialog is hidden and disposed, so focus can return
		// to it.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}
}
