/*
 * Extends the deposit dialog for US clients so that a payment can be recorded as received either
 * from the client or from one of the client's active third-party-payer insurers. Choosing an
 * insurer in the combo stores its id in publicInsurerId, and choosing the client clears it. When
 * the dialog creates the deposit payment, it builds a ClientPayment_US by reflection and copies
 * publicInsurerId and any claimId onto it. After a success with a null result, an optional
 * callback receives the chosen insurer id.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.order.ReceiveDepositDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.apache.commons.beanutils.ConstructorUtils;

public class ReceiveDepositDialog_US extends ReceiveDepositDialog {
	/**
	 * Optional claim link copied onto the created payment; left null unless setClaimId is called.
	 */
	protected Long claimId;
	/**
	 * Null means the client paid; otherwise it is the item id of the selected insurer.
	 */
	protected Long publicInsurerId;
	/**
	 * Notified with publicInsurerId on a successful save whose result is null.
	 */
	protected ResultCallback caller;
	/**
	 * Created only when the credit receiver is a Client_US, so it stays null for other receivers.
	 */
	protected JComboBox receivedFromComboBox;
	
	public ReceiveDepositDialog_US(CreditReceiver creditReceiver,
			MainWindowActions owner, ClientOrder clientOrder, Frame parent,
			boolean modal, Payment payment) {
		
		super(creditReceiver, owner, clientOrder, parent, modal, payment);
		
		// Only US clients get the payer combo; other receivers keep the inherited payer label.
		if (creditReceiver instanceof Client_US) {
			initReceivedFromComboBox();
		}
	}

	public ReceiveDepositDialog_US(CreditReceiver creditReceiver,
			MainWindowActions owner, Long orderId, Frame parent, boolean modal) {
		
		super(creditReceiver, owner, orderId, parent, modal);
		
		if (creditReceiver instanceof Client_US) {
			initReceivedFromComboBox();
		}
	}
	
	private void initReceivedFromComboBox() {
		// The combo takes the payer label's grid position (column 1, row 1, width 2).
		remove(payerNameLabel);
		
		receivedFromComboBox = new JComboBox();
		receivedFromComboBox.setFont(GuiConstants.plainFont);
		// The listener is attached before the model is set, so later selection calls also update
		// publicInsurerId.
		receivedFromComboBox.addActionListener(e->receivedFromComboBoxActionPerformed(e));
		
		// The client is always the first entry, followed by insurers sorted by their natural
		// order.
		List sources = new ArrayList();
		if (creditReceiver instanceof Client) {
			Client_US client = (Client_US)creditReceiver;
			sources.add(client);
			if (client.getUsClientInsuranceInformationActiveOnly() != null && !client.getUsClientInsuranceInformationActiveOnly().isEmpty()) {
				List providers = new ArrayList();
				Iterator itr = client.getUsClientInsuranceInformationActiveOnly().iterator();
				while (itr.hasNext()) {
					ClientInsuranceInformation inf = (ClientInsuranceInformation)itr.next();
					// Looks up each active insurance record's insurer; only insurers flagged as
					// third-party payers are offered.
					Insurer_US insurer = (Insurer_US)gs.getInsurer(new InsurerID(inf.getInsuredInsurerId(), 1, "", false));
					if (insurer.isInsurerThirdPartyPayer()) {
						providers.add(insurer);
					}
				}
				if (!providers.isEmpty()) {
					Collections.sort(providers);
					sources.addAll(providers);
				}
			}
		}
		
		DefaultComboBoxModel sourcesModel = new DefaultComboBoxModel(sources.toArray());
		receivedFromComboBox.setModel(sourcesModel);
		// Starts on the client, which makes the listener set publicInsurerId to null.
		receivedFromComboBox.setSelectedItem(creditReceiver);
		// With only the client listed there is nothing to choose, so the combo is locked.
		if (sources.size() == 1) {
			receivedFromComboBox.setEnabled(false);
		}

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(10, 0, 0, 10);
		add(receivedFromComboBox, gridBagConstraints);	
	}
	
	private void receivedFromComboBoxActionPerformed(
			ActionEvent evt) {
		Object o = receivedFromComboBox.getSelectedItem();
			
		if (o instanceof Client) {
			publicInsurerId = null;
		}
		else if (o instanceof Insurer_US) {
			publicInsurerId = ((Insurer_US)o).getItemId();
		}
	}
	
	/**
	 * Locks the payer choice after this call, whether or not an insurer id was given.
	 */
	public void setPublicInsurerId(Long publicInsurerId) {
		this.publicInsurerId = publicInsurerId;
		// Selecting the insurer fires the combo's action listener, which sets publicInsurerId
		// again from the selected entry.
		if (publicInsurerId != null) {
			Insurer insurer = gs.getInsurer(new InsurerID(publicInsurerId.longValue(), 1, null, true));
			receivedFromComboBox.setSelectedItem(insurer);
		}
		receivedFromComboBox.setEnabled(false);
	}
	
	public void setClaimId(Long claimId) {
		this.claimId = claimId;
	}
	
	public void setCaller(ResultCallback callback) {
		this.caller = callback;
	}
	
	/**
	 * Builds the deposit from the payment class named in the message bundle, using its no-argument
	 * constructor, and casts it to ClientPayment_US.
	 */
	@Override
	protected void handleCreateClientDeposit() {
		try {
			// The insurer and claim ids are set only when non-null, so a client payment keeps the
			// values its constructor gives.
			depositPayment = (ClientPayment_US)ConstructorUtils.invokeExactConstructor(Class.forName(messages.getString("CLIENT_PAYMENT_OBJECT_CLASS")), null);
			if (publicInsurerId != null) {
				((ClientPayment_US)depositPayment).setPublicInsurerId(publicInsurerId);
			}
			if (claimId != null) {
				((ClientPayment_US)depositPayment).setClaimId(claimId);
			}
		}
		catch (Exception ex) {
			// Any reflection or cast failure is logged and routed to handleError, leaving
			// depositPayment unassigned here.
			OMSClient.logErrorWithCause("Unable to instantiate ClientPayment", ex);
			handleError();
		}
	}

	/**
	 * Runs the inherited success handling first, then tells the caller which insurer, or null for
	 * the client, the deposit came from.
	 */
	@Override
	public void handleSuccess(Object result) {
		super.handleSuccess(result);
		if (result == null && caller != null) {
			caller.handleSuccess(this.publicInsurerId);
		}
	}
}
