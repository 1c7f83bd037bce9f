/*
 * Hosts the wizard's account settings page: a banner plus one service-specific settings panel
 * chosen by payment service type. The dialog hands in the loaded configuration through
 * setAccountParams, then calls selectAccountPanel on reaching the page, which builds the matching
 * panel from those parameters, so params must be set before the first selection to reach it.
 * Validity mirrors the child panel, which reports edits back through property changes, and the
 * dialog later reads trips and applies parameters through that same child.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;

import net.miginfocom.swing.MigLayout;

public class PaymentServiceAccountSettingsPanel extends OMSEntryPanel implements PropertyChangeListener {

    private Integer paymentServiceType = null;
    private AccountSettingsPanel settingsPanel = null;
    private Map<Object, Object> accountParams;

    public PaymentServiceAccountSettingsPanel() {
        super(new MigLayout("insets 0, fillx, flowy", "", "[]10[]"));
        buildBanner();
        markEdited();
    }

    private void buildBanner() {
        HtmlBannerPanel banner =
                new HtmlBannerPanel(
                        null,
                        labels.getString("PAYMENT_SERVICE_SETUP_WIZARD_PAYMENT_SERVICE_ACCOUNT_SETTINGS_LABEL"),
                        PaymentServiceSetupWizardDialog.BANNER_ICON,
                        7,
                        GuiConstants.titledPaddedBorder,
                        GuiConstants.whiteE);
        this.add(banner, "growx");
    }

    @Override
    public void markEdited() {
        // Until a service type has been selected there is no child panel, so validity is left as
        // it was and only the background is reset.
        if (settingsPanel != null) {
            setValid(settingsPanel.getValid());
        }
        setBackground(defaultBackground);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        markEdited();
    }

    public void setAccountParams(Map<Object, Object> params) {
        accountParams = params;
    }

    public void selectAccountPanel(Integer serviceType, boolean singleAccount) {
        // The child panel is rebuilt only when the type changes; selecting the same type again
        // keeps the existing panel and its entered values and only refreshes editability.
        if (paymentServiceType == null || !paymentServiceType.equals(serviceType)) {
            if (paymentServiceType != null) {
                this.remove(settingsPanel);
            }
            switch (serviceType) {
                case 2:
                    settingsPanel = new WorldPayAccountSettingsPanel(accountParams);
                    break;
                case 3:
                    settingsPanel = new SignaPayAccountSettingsPanel(accountParams);
                    break;
                case 4:
                    settingsPanel = new PayarcAccountSettingsPanel(accountParams);
                    break;
            }
            settingsPanel.addPropertyChangeListener(this);
            this.add(settingsPanel, "growx");
            paymentServiceType = serviceType;
        }
        settingsPanel.setEditable(singleAccount);
    }

    /**
     * Passes params to the child panel's setValues; the dialog calls this with the map it is about
     * to submit.
     */
    public void applyAccountParams(Map<Object, Object> params) {
        settingsPanel.setValues(params);
    }

    /**
     * Needs a child panel, so selectAccountPanel must have run first.
     */
    public List<Trip> getTrips() {
        return settingsPanel.getActiveTrips();
    }
}
