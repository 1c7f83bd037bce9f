/*
 * Adapts the new-aid order details panel for orderable items. After the parent constructor builds
 * the screen, it retitles the selection panel, hides the options pane, moves the pricing pane into
 * the bottom panel and rebuilds the button row with an added back button. It also overrides how
 * the stock items dialog opens and how the selection panel is created; the selection panel is
 * built by reflection from a class name in the labels bundle.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import org.apache.commons.beanutils.ConstructorUtils;

public class OrderableItemOrderDetailsPanel extends NewAidOrderDetailsPanel {

	private JButton backButton;

	public OrderableItemOrderDetailsPanel(MainWindowActions context, Client client,
			ClientOrder clientOrder) {
		// aidSelectionPanel and the buttons used below must already exist when the parent
		// constructor returns.
		super(context, client, clientOrder);

		aidSelectionPanel.setBorder(BorderFactory.createTitledBorder(labels
				.getString("ITEM_SELECTION_PANEL_TITLE")));

		// Hide the options pane and move the pricing pane into the bottom panel
		aidSelectionPanel.optionsScrollPane.setVisible(false);
		// The pricing pane is removed from its old container before it is added to bottomPanel at
		// cell 0,0, where it fills its area with weightx 0.7.
		aidSelectionPanel.remove(aidSelectionPanel.pricingScrollPane);

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.7;
		gbc.weighty = 1;
		gbc.insets = new Insets(0, 0, 0, 0);
		aidSelectionPanel.bottomPanel.add(aidSelectionPanel.pricingScrollPane, gbc);

		selectStockItemsButton.setText(labels
				.getString("SELECT_STOCK_ORDERABLE_ITEMS_BUTTON"));

		backButton = new JButton();
		backButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				labels.getString("BUTTON_BACK_ICON"))));
		backButton.setText(labels.getString("BACK_BUTTON"));

		// After the rebuild the buttons run in this order: back, select stock items, next, cancel.
		buttonPanel.removeAll();
		buttonPanel.add(backButton);
		buttonPanel.add(selectStockItemsButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(cancelButton);
	}

	public void addBackListener(ActionListener listener) {
		backButton.addActionListener(listener);
	}

	@Override
	protected void showStockItemsDialog() {
		// The dialog receives the current insurer, prescriber and fitter selections, and it is
		// shown only after the bring-to-front listener is attached.
		SellStockItemsDialog ssid = new SellStockItemsDialog(GUIUtil
				.getOMSParentFrame(), true, context, labels, clientOrder,
				(InsurerID) getInsurerComboBox().getSelectedItem(), client, null, true, aidSelectionPanel.prescriberCombo
				.getSelectedItem(), (User) aidSelectionPanel.fitterCombo
				.getSelectedItem(), true);
		ssid.addWindowListenerToBringDialogToFront();
		ssid.setVisible(true);
	}

	@Override
	protected void createAidSelectionPanel() {
		try {
			// initialise the aid selection panel
			Object[] initargs = { this.context, this.client, this.clientOrder, true };
			// invokeExactConstructor needs exactly these parameter types, including the primitive
			// boolean, so the class named in the bundle must declare such a constructor. On any
			// failure the error is logged and aidSelectionPanel is left as it was.
			Class[] argTypes = {MainWindowActions.class, Client.class, ClientOrder.class, boolean.class};
			this.aidSelectionPanel =
			    (NewAidSelectionPanel)ConstructorUtils.invokeExactConstructor(
			        Class.forName(this.labels.getString("NEW_AID_SELECTION_PANEL_COMPONENT_CLASS")), initargs, argTypes);
		} catch (Exception e) {
			OMSClient.logErrorWithCause("Unable to instantiate NewAidSelectionPanel", e);
		}
	}

}
