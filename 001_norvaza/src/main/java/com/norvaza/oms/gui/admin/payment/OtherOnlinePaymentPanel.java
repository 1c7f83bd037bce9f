/*
 * Builds the entry form for a payment method that is processed outside the integrated gateways.
 * The form has a banner, a name panel and a settings panel whose concrete class is read from the
 * resource bundle and created by reflection. Both sub-panels report their changes back to this
 * panel, which recomputes its own validity from theirs. fillPaymentMethod then copies the name,
 * the active flag, a fixed gateway name and the sub-panel's account choices onto a PaymentMethod.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.admin.scheduling.onlinebooking.OnlineBookingWizardDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * The Class OtherOnlinePaymentPanel.
 */
public class OtherOnlinePaymentPanel extends OMSEntryPanel implements PropertyChangeListener {

	/** The wizard. */
	private MainWindowActions wizard;

	/** The name panel. */
	private GenericListItemNamePanel namePanel;

	/** The payment method settings panel. */
	private PaymentMethodSettingsPanel settingsPanel;

	/**
	 * Instantiates a new other online payment panel.
	 *
	 * @param wizard
	 *            the wizard
	 */
	public OtherOnlinePaymentPanel(MainWindowActions wizard) {
		super(new MigLayout("insets 0, fillx", "", "[]10[]unrel[]"));
		this.wizard = wizard;
		layoutComponents();
		// A new method of this kind is always active, so the active control is forced on and
		// hidden.
		namePanel.setActive(true);
		namePanel.setActiveVisible(false);
		// Listeners attach only after layoutComponents has created both sub-panels, and the final
		// markEdited sets validity before any change event arrives.
		namePanel.addPropertyChangeListener(this);
		settingsPanel.addPropertyChangeListener(this);
		markEdited();
	}

	/**
	 * Layout components.
	 */
	private void layoutComponents() {
		HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null,
				labels.getString("ONLINE_PAYMENT_SETUP_WIZARD_OTHER_ONLINE_PAYMENT_LABEL"),
				OnlineBookingWizardDialog.INFO_ICON, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteG);
		add(bannerPanel, "growx, wrap");

		namePanel = new GenericListItemNamePanel();
		namePanel.setName(labels.getString("OTHER_ONLINE_PAYMENT_PAYMENT_METHOD_NAME"));
		add(namePanel, "growx, aligny bottom, wrap");

		try {
			// The null method means the settings panel starts with no stored accounts, and the
			// null dialog means it has no owning dialog. The types are passed explicitly because
			// the exact-constructor lookup cannot infer them from null arguments.
			Object[] params = new Object[] { null, wizard, null };
			Class[] paramTypes = new Class[] { PaymentMethod.class, MainWindowActions.class, JDialog.class };
			settingsPanel = (PaymentMethodSettingsPanel) ConstructorUtils.invokeExactConstructor(
					Class.forName(labels.getString("PAYMENT_METHOD_SETTINGS_PANEL_COMPONENT_CLASS")), params, paramTypes);
			add(settingsPanel, "growx");
		}
		catch (Exception e) {
			// On any reflection failure the error is logged and no settings panel is added to the
			// layout.
			OMSClient.logErrorWithCause("Unable to instantiate PaymentMethodSettingsPanel", e);
		}
	}

	/**
	 * Fill payment method.
	 *
	 * @param method
	 *            the method
	 */
	public void fillPaymentMethod(PaymentMethod method) {
		method.setDescription(namePanel.getName());
		method.setActive(namePanel.isActive());
		method.setGatewayPaymentMethodName("OTHER");
		settingsPanel.fillPaymentMethod(method);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.common.OMSEntryPanel#markEdited()
	 */
	@Override
	public void markEdited() {
		setValid(namePanel.getValid() && settingsPanel.getValid());
		setBackground(defaultBackground);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.PropertyChangeListener
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		markEdited();
	}
}
