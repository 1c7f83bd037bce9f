/*
 * Modal dialog for choosing target clients for a campaign or another list item. Construction
 * builds the UI, then adds one selection-panel tab per trip for a marketing campaign, or a single
 * tab for the current user's branch otherwise. Apply gathers copies of the selected clients from
 * every tab into one set, hands it with the item and callback to the context, and closes. Cancel
 * and the window's close button only close. Closing re-enables and refocuses the parent frame
 * before disposing.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TargetClientSelectionDialog extends OMSDialog {

	protected GenericListItem item;

	protected boolean applied = false;

	protected MainWindowActions context;

	protected ResultCallback callback;

	protected JButton cancelButton;

	protected JButton applyButton;

	protected JPanel contentPanel;

	protected JTabbedPane tabbedPane;

	protected ResultPanel buttonBar;

	/**
	 * Bare constructor for subclasses, which set their own fields, call buildUi and add tabs
	 * themselves.
	 */
	public TargetClientSelectionDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}

	public TargetClientSelectionDialog(Frame parent, MainWindowActions context, GenericListItem item, Set selectedClients, ResultCallback callback) {
		super(parent, true);
		this.context = context;
		this.item = item;
		this.callback = callback;

		// Must run before any tab is added, because it creates tabbedPane.
		buildUi();

		if (item instanceof MarketingCampaign) {

			// One tab per trip
			final Set<Trip> trips = OMSClient.getGlobalSettings().getTrips();

			Iterator trip_i = trips.iterator();
			Trip t = null;

			while (trip_i.hasNext()) {
				t = (Trip) trip_i.next();
				tabbedPane.addTab(t.toString(), new TargetedClientSelectionPanel(context, null, selectedClients, t, item));
			}
		} else {
			Branch branch = OMSClient.getGlobalSettings().getBranch(this.context.getCurrentUser().getBranchId());

			tabbedPane.addTab(branch.getDescription(), new TargetedClientSelectionPanel(this.context, context.getClientSelectionSource(), selectedClients, branch, item));
		}
	}

	/**
	 * Creates every component, wires the apply, cancel and window-closing listeners, then packs
	 * the dialog.
	 */
	protected void buildUi() {
		contentPanel = new JPanel();
		buttonBar = new ResultPanel();
		applyButton = new JButton();
		cancelButton = new JButton();
		tabbedPane = new JTabbedPane();

		// ======== this ========
		this.setTitle(guiLabels.getString("TARGET_CLIENTS_DIALOG_TITLE"));
		addWindowListener(new TargetClientsDialogWindowListener(this));

		getContentPane().setLayout(new GridBagLayout());

		// ======== contentPanel ========
		{
			// This preferred size, plus the 10-pixel insets on every side, sets the packed size of
			// roughly 820 by 620 before window decorations.
			contentPanel.setPreferredSize(new Dimension(800, 600));
			contentPanel.setLayout(new BorderLayout(0, 10));

			applyButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
			applyButton.setText(guiLabels.getString("APPLY_BUTTON"));
			applyButton.addActionListener(new TargetClientsDialogApplyListener(this));
			buttonBar.add(applyButton);

			cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
			cancelButton.setPreferredSize(new Dimension(80, 32));
			cancelButton.addActionListener(new TargetClientsDialogCancelListener(this));
			buttonBar.add(cancelButton);

			contentPanel.add(buttonBar, BorderLayout.SOUTH);
			contentPanel.add(tabbedPane, BorderLayout.CENTER);
		}

		GridBagConstraints constraints = new GridBagConstraints();
		// Fill BOTH with weights of 1.0 lets the content panel take all extra space when the
		// dialog is resized.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(10, 10, 10, 10);
		getContentPane().add(contentPanel, constraints);

		pack();
	}

	void applySelection(ActionEvent e) {
		// Disabled first so that a second click cannot submit again while the selection is
		// gathered.
		this.applyButton.setEnabled(false);

		Set allSelectedClients = new HashSet();

		Component[] panels = this.tabbedPane.getComponents();

		// Each tab component is cast to TargetedClientSelectionPanel, so tabbedPane may hold only
		// such panels.
		for (int i = 0; i < panels.length; i++) {
			TargetedClientSelectionPanel clientPanel = (TargetedClientSelectionPanel) panels[i];

			List data = clientPanel.getSelectedClients();

			List clientList = new ArrayList();
			Iterator iter = data.iterator();

			while (iter.hasNext()) {
				TargetedClientInformation storedData = (TargetedClientInformation) iter.next();
				// Each client is rebuilt as a new object from its branch, id, both aux values,
				// grouping clients and email. Whether duplicates across tabs collapse in the
				// HashSet depends on TargetedClientInformation's equals and hashCode.
				TargetedClientInformation newData = new TargetedClientInformation();

				newData.setBranchId(storedData.getBranchId());
				newData.setId(storedData.getId());
				newData.setAux1(storedData.getAux1());
				newData.setAux2(storedData.getAux2());
				newData.setClientGroupingClients(storedData.getClientGroupingClients());
				newData.setEmailAddress(storedData.getEmailAddress());
				clientList.add(newData);
			}

			allSelectedClients.addAll(clientList);
		}

		// With no tabs or no selections, the context receives an empty set.
		this.context.showGenericListItemSet(this.item, allSelectedClients, this.callback);
		closeDialog((WindowEvent) null);
	}

	final void onCancel(ActionEvent e) {
		closeDialog((WindowEvent) null);
	}

	void closeDialog(WindowEvent e) {
		// The parent is re-enabled before this dialog hides so that focus can return to it.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}
}
