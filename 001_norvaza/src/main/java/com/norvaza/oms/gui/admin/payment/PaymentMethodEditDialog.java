package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Dialog for editing a {@link PaymentMethod} object.
 */
public class PaymentMethodEditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	/**
	 * This dialog doubles as the ResultCallback given to the saver, and as the listener for its
	 * subpanels.
	 */
	private ResultCallback saveTarget;
	private MainWindowActions paymentMethodSaver;
	private PaymentMethod paymentMethod;
	private JButton saveButton;
	private JButton cancelButton;
	private GenericListItemNamePanel namePanel;
	private JCheckBox integratedPaymentCheckBox;
	private PaymentMethodSettingsPanel settingsPanel;

	public PaymentMethodEditDialog(Frame parent, boolean modal, MainWindowActions paymentMethodSaver, ResultCallback saveTarget, PaymentMethod paymentMethod) {
		super(parent, modal);
		
		this.saveTarget      = saveTarget;
		this.paymentMethodSaver  = paymentMethodSaver;
		this.paymentMethod   = paymentMethod;
		
		// This must come before setDefaultButton, because buildLayout creates saveButton. The
		// fields above must already be set, because buildLayout passes them to the settings panel.
		buildLayout();
		getRootPane().setDefaultButton(saveButton);
		
		// If a payment method was passed in, this is an edit operation
		if (paymentMethod != null) {
			setTitle(guiLabels.getString("EDIT_PAYMENT_METHOD_DIALOG_TITLE"));
			saveButton.setEnabled(true);
			saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
			namePanel.populate(paymentMethod);
			// The payment methods with ids 0 and 1 keep their names
			namePanel.setNameEditable(paymentMethod.getItemId() != 0L && paymentMethod.getItemId() != 1L);
			
			// Populate the integrated payment checkbox
			integratedPaymentCheckBox.setSelected(paymentMethod.getGatewayPaymentMethodName() != null);
			// The checkbox stays locked unless a payment service is configured and the method is
			// not id 0 or 1.
			integratedPaymentCheckBox.setEnabled(gs.getPaymentServiceType() > 0 && paymentMethod.getItemId() != 0L && paymentMethod.getItemId() != 1L);
		// If a payment method was not passed in, this is an add operation
		} else {
			setTitle(guiLabels.getString("CREATE_PAYMENT_METHOD_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
			namePanel.setActive(true);
			namePanel.setActiveEnabled(false);
		}
		
		// This sets the final button state in both branches, overriding any earlier setEnabled.
		saveButton.setEnabled(namePanel.getValid() && settingsPanel.getValid());
		// Listeners attach after population, so filling the fields above fires no propertyChange
		// here.
		namePanel.addPropertyChangeListener(this);
		settingsPanel.addPropertyChangeListener(this);
		pack();
	}
	
	private void buildLayout() {
		setLayout(new MigLayout("fill, insets 10", "", "[]unrel[]2*unrel[]"));
		
		// Build the name/active panel
		namePanel = new GenericListItemNamePanel();
		add(namePanel, "growx, aligny bottom");
		
		// Build the checkbox for integrated payments
		Country country = gs.getDefaultCountry();
		integratedPaymentCheckBox = new JCheckBox();
		integratedPaymentCheckBox.setText(guiLabels.getString(gs.isPaymentServiceEMV() ? "INTEGRATED_PAYMENT_INSERT_LABEL" : "INTEGRATED_PAYMENT_LABEL"));
		integratedPaymentCheckBox.setFont(GuiConstants.plainFont);
		integratedPaymentCheckBox.setEnabled(gs.getPaymentServiceType() > 0);
		// The checkbox is shown only when the default country's locale is exactly "en_US". A null
		// country or locale hides it.
		integratedPaymentCheckBox.setVisible(country != null && country.getLocale() != null ? country.getLocale().equals("en_US") : false);
		add(integratedPaymentCheckBox, "hidemode 3, aligny bottom");
		
		// Build the integrated payments info link
		LinkLabel integratedPaymentsInfoLabel = new LinkLabel(OMSClient.loadIcon("INFORMATION_ICON"), new HtmlToolTip(guiLabels.getString(gs.getPaymentServiceType() > 0 ? "INTEGRATED_PAYMENTS_ENABLED_INFO_LABEL" : "INTEGRATED_PAYMENTS_DISABLED_INFO_LABEL").replace("USER_GUIDE_URL_INTEGRATED_PAYMENTS", guiLabels.getString("USER_GUIDE_URL_INTEGRATED_PAYMENTS"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_INTEGRATED_PAYMENTS"));
		// This must follow the checkbox's visibility call, because it copies that state.
		integratedPaymentsInfoLabel.setVisible(integratedPaymentCheckBox.isVisible());
		add(integratedPaymentsInfoLabel, "hidemode 3, aligny bottom, gapbottom 3");
		
		// Build the settings panel via reflection
		try {
			// Compile the constructor arguments
			Object[] args = new Object[3];
			args[0] = paymentMethod;
			args[1] = paymentMethodSaver;
			args[2] = this;
			Class<?>[] types = new Class<?>[3];
			types[0] = PaymentMethod.class;
			types[1] = MainWindowActions.class;
			types[2] = JDialog.class;
			
			// Instantiate the panel
			settingsPanel = (PaymentMethodSettingsPanel)ConstructorUtils.invokeExactConstructor(Class.forName(guiLabels.getString("PAYMENT_METHOD_SETTINGS_PANEL_COMPONENT_CLASS")), args, types);
			
			// Add the panel to the layout
			add(settingsPanel, "newline, span 3, growx, wrap");
		} catch (Exception e) {
			OMSClient.logErrorWithCause("Unable to instantiate PaymentMethodSettingsPanel", e);
		}
		
		// Lay out the save button
		saveButton = new JButton();
		saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.setEnabled(false);
		saveButton.addActionListener(new SaveButtonListener(this));
		
		// Lay out the cancel button
		cancelButton = new JButton();
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelButtonListener(this));

		// Lay out the rest of the dialog
		add(saveButton, "span 2, split, gapleft push, gapright unrel");
		add(cancelButton, "gapright push");
	}
	
	void save(ActionEvent evt) {
		// Disabled first so repeated clicks do not submit twice. handleError re-enables it.
		saveButton.setEnabled(false);
		
		try {
			// Instantiate a payment method object
			PaymentMethod method; 
			
			// Add operation
			if (paymentMethod == null) {
	            Object args[] = new Object[0];
	            // New methods use the no-argument constructor of the class named in the bundle,
	            // and get item id -1.
	            method = (PaymentMethod)ConstructorUtils.invokeConstructor(Class.forName(guiLabels.getString("PAYMENT_METHOD_OBJECT_CLASS")), args);
	            method.setItemId(-1);
			// Edit operation
			} else {
				method = (PaymentMethod)paymentMethod.cloneListItem();
			}
			
			// Set the basic data
			method.setDescription(namePanel.getName().trim());
			method.setActive(namePanel.isActive());
			// This is the value the constructor reads back for the checkbox: non-null means
			// checked. For example, a name of "Visa " becomes "VISA".
			method.setGatewayPaymentMethodName(integratedPaymentCheckBox.isSelected() ? method.getDescription().toUpperCase() : null);
			
			// Set the detail settings
			settingsPanel.fillPaymentMethod(method);
			
			// Save the payment method
			paymentMethodSaver.showPaymentMethod(method, this);
		} catch (Exception e) {
			OMSClient.logErrorWithCause("Unable to save PaymentMethod", e);
			handleError();
		}
	}
	
	final void cancel(ActionEvent evt) {
		// close ignores its event, so null is passed.
		close((WindowEvent)null);
	}
	
	private void close(WindowEvent evt) {
		// The parent is re-enabled and focused before this dialog hides and is disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	@Override
	public void handleError() {
		// On error re-enable the save button
		saveButton.setEnabled(true);
	}

	@Override
	public void handleSuccess(Object result) {
		// On success invoke the save target handler and close this dialog
		saveTarget.handleSuccess(result);
		// The save target is notified before the dialog closes.
		close((WindowEvent)null);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Listen for any changes to the subcomponents that may enable/disable the save button
		saveButton.setEnabled(namePanel.getValid() && settingsPanel.getValid());
	}
}
