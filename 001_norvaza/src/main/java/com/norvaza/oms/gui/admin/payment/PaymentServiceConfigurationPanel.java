/*
 * Shows the admin page that enables, disables and reconfigures the payment service, with a banner
 * describing the current state and two buttons. Enabling opens the setup wizard, and disabling
 * submits type 0 directly. Both pass this panel as the result callback, so handleSuccess receives
 * either a configuration map or some other result. A map updates the cached service type and
 * refreshes banner, toggle text and wizard button visibility, while any other result triggers a
 * reload from the server. The state shown comes from settings.getPaymentServiceType(), where 0
 * means disabled and any positive value enabled.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class PaymentServiceConfigurationPanel extends ResultPanel implements ResultCallback {

    private static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    private ResultCallback successListener;
    private MainWindowActions actions;
    private JPanel paymentPanel;
    private HtmlBannerPanel banner;
    private JButton toggleButton, wizardButton;

    public PaymentServiceConfigurationPanel(MainWindowActions actions) {
        super(new MigLayout("fillx, insets panel"));
        this.actions = actions;
        // The callback is this panel itself; it is passed to every request, wizard and submit, so
        // all their results come back to handleSuccess.
        this.successListener = this;
        buildUi();
        addComponentListener(new ComponentShownAdapter(this));
    }

    private void buildUi() {
        paymentPanel = new JPanel(new MigLayout("fillx, insets panel"));
        paymentPanel.setBorder(
                new TitledBorder(labels.getString("PAYMENT_SERVICE_PANEL_TITLE")));

        banner =
                new HtmlBannerPanel(
                        null,
                        labels.getString("PAYMENT_SERVICE_BANNER_LABEL"),
                        bannerIcon,
                        7,
                        GuiConstants.titledPaddedBorder,
                        GuiConstants.whiteE);
        // The subtitle is a label template with two placeholders replaced: the user guide link key
        // and the service type key, which becomes the label for the current type number, e.g. type
        // 2 looks up PAYMENT_SERVICE_TYPE_2.
        banner.setSubtitle(
                labels.getString(
                                settings.getPaymentServiceType() > 0
                                        ? "PAYMENT_SERVICE_ENABLED_BANNER_LABEL"
                                        : "PAYMENT_SERVICE_BANNER_LABEL")
                        .replace(
                                "USER_GUIDE_URL_PAYMENT_SERVICE_SETTINGS",
                                labels.getString("USER_GUIDE_URL_PAYMENT_SERVICE_SETTINGS"))
                        .replace(
                                "PAYMENT_SERVICE_TYPE",
                                labels.getString(
                                        "PAYMENT_SERVICE_TYPE_" + settings.getPaymentServiceType())));
        paymentPanel.add(banner, "growx, wrap");

        wizardButton = new JButton(labels.getString("RUN_CONFIGURATION_WIZARD_BUTTON_LABEL"), OMSClient.loadIcon("WIZARD_ICON"));
        // The wizard button is shown only while a service is enabled; hidemode 3 drops it from the
        // layout when hidden, so the toggle is centred alone.
        wizardButton.setVisible(settings.getPaymentServiceType() > 0);
        // Both buttons need privilege 101 to be enabled; without it they are shown but cannot be
        // clicked.
        wizardButton.setEnabled(OMSClient.getCurrentUser().hasPrivilege(101L));
        wizardButton.addActionListener(new PanelActionListener(this));
        paymentPanel.add(wizardButton, "split 2, center, hidemode 3");

        toggleButton = new JButton();
        toggleButton.setText(
                labels.getString(
                        settings.getPaymentServiceType() > 0
                                ? "DISABLE_PAYMENT_SERVICE_LABEL"
                                : "ENABLE_PAYMENT_SERVICE_LABEL"));
        toggleButton.setEnabled(OMSClient.getCurrentUser().hasPrivilege(101L));
        toggleButton.addActionListener(new PanelToggleListener(this));
        paymentPanel.add(toggleButton, "center");

        add(paymentPanel, "grow, pushy");
    }

    /**
     * When disabled (type 0) the toggle opens the wizard to enable a service; otherwise it
     * disables by submitting a map whose type is the String "0", the same form handleSuccess
     * parses back.
     */
    final void onToggleClicked(ActionEvent evt) {
        if (settings.getPaymentServiceType() == 0) {
            openWizard();
        } else {
            Map<Object, Object> updates = new HashMap<Object, Object>();
            updates.put("type" , String.valueOf(0));
            actions.submitData("paymentServiceConfig:", null, updates, false, successListener);
        }
    }

    /**
     * The dialog is created modal on the parent frame, so setVisible blocks until the wizard
     * closes; the wizard reports its submitted configuration to successListener.
     */
    final void openWizard() {
        new PaymentServiceSetupWizardDialog(GUIUtil.getOMSParentFrame(), true, actions, successListener)
                .setVisible(true);
    }

    final void loadConfiguration() {
        actions.requestData("paymentServiceConfig:", (String)null, successListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleSuccess(Object result) {
        // A Map is treated as a configuration; any other result, including null, counts as
        // confirmation of a change and triggers a fresh load, whose Map reply then comes back
        // here.
        if (result instanceof Map) {
            Map<Object, Object> configuration = (Map<Object, Object>) result;
            // The type arrives as a String; a map without it keeps the cached type but still
            // refreshes banner and buttons.
            if (configuration.containsKey("type")) {
                settings.setPaymentServiceType(Integer.parseInt((String)configuration.get("type")));
            }
            banner.setSubtitle(
                    labels.getString(
                                    settings.getPaymentServiceType() > 0
                                            ? "PAYMENT_SERVICE_ENABLED_BANNER_LABEL"
                                            : "PAYMENT_SERVICE_BANNER_LABEL")
                            .replace(
                                    "USER_GUIDE_URL_PAYMENT_SERVICE_SETTINGS",
                                    labels.getString("USER_GUIDE_URL_PAYMENT_SERVICE_SETTINGS"))
                            .replace(
                                    "PAYMENT_SERVICE_TYPE",
                                    labels.getString(
                                            "PAYMENT_SERVICE_TYPE_" + settings.getPaymentServiceType())));
            toggleButton.setText(
                    labels.getString(
                            settings.getPaymentServiceType() > 0
                                    ? "DISABLE_PAYMENT_SERVICE_LABEL"
                                    : "ENABLE_PAYMENT_SERVICE_LABEL"));
            wizardButton.setVisible(settings.getPaymentServiceType() > 0);
        } else {
            loadConfiguration();
        }
    }

    @Override
    public String toString() {
        return labels.getString("PAYMENT_SERVICE_PANEL_TITLE");
    }
}
