/*
 * Drives the payment service setup wizard: a CardLayout of four pages (welcome, service type,
 * account settings, payment methods) with Back, Next/Finish and Cancel buttons. currentStep tracks
 * the visible card and totalSteps the last step, which the type page resets to 3 or 1 depending on
 * whether accounts are needed. Each page reports edits by property change, which re-runs
 * refreshButtons to gate Next on that page's validity. On Finish the dialog either saves accounts
 * and methods and then submits, or submits directly. handleSuccess tells the replies apart by type
 * and finally hands the submitted map to the caller and closes.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.WelcomeWizardPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PaymentServiceSetupWizardDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * The page constants double as CardLayout card names through their string form and as
     * currentStep values, so card order and numbering must match.
     */
    public static final int PAGE_WELCOME = 0;
    public static final int PAGE_TYPE = 1;
    public static final int PAGE_ACCOUNTS = 2;
    public static final int PAGE_METHODS = 3;

    public static final String WIZARD_NAME = "paymentServiceSetupWizard";

    public static final ImageIcon BANNER_ICON = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    /**
     * Padding added in showStep: the dialog's preferred size is card width plus 40 and card height
     * plus 110.
     */
    private static final int CHROME_WIDTH = 110;
    private static final int CHROME_HEIGHT = 40;

    private ResultCallback resultListener;
    private MainWindowActions client;

    private int currentStep = PAGE_WELCOME;
    /**
     * Index of the last step: 3 with the account and methods pages, 1 when the chosen type needs
     * neither, in which case Finish appears on the type page.
     */
    private int totalSteps = 3;

    /**
     * Kept so that the final null reply can hand the submitted configuration to resultListener.
     */
    private Map<Object, Object> submittedConfig;

    private WelcomeWizardPanel welcomePanel;
    private PaymentServiceTypePanel typePanel;
    private PaymentServiceAccountSettingsPanel accountPanel;
    private PaymentServicePaymentMethodsPanel methodsPanel;
    private JButton backButton, nextButton, cancelButton;
    private JPanel cardPanel, buttonPanel;

    public PaymentServiceSetupWizardDialog(Frame parent, boolean modal, MainWindowActions client, ResultCallback resultListener) {
        super(parent, modal);
        this.resultListener = resultListener;
        this.client = client;
        buildControls();
        // Pressing Enter triggers Next or Finish.
        this.getRootPane().setDefaultButton(nextButton);
        buildPanels();
        // The Map reply to this request prefills the type and account pages through handleSuccess.
        client.requestData("paymentServiceConfig:", (String) null, this);
        showStep(false, false, PAGE_WELCOME);
    }

    private void buildControls() {
        this.setLayout(new MigLayout("flowy, insets 10 10 10 10, fill"));

        cardPanel = new JPanel(new CardLayout());
        add(cardPanel, "grow");

        buttonPanel = new JPanel(new MigLayout("center", "[]rel*2[]unrel*4[]"));

        backButton = new JButton();
        backButton.setText(guiLabels.getString("BACK_BUTTON"));
        backButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_BACK_ICON"))));
        backButton.setEnabled(false);
        backButton.addActionListener(
            new BackButtonListener(this));
        buttonPanel.add(backButton);

        nextButton = new JButton();
        nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
        nextButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        nextButton.addActionListener(new NextButtonListener(this));
        buttonPanel.add(nextButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ServiceTypeActionForwarder(this));
        buttonPanel.add(cancelButton);

        this.add(buttonPanel, "dock south");
        updateTitle();
    }

    private void buildPanels() {
        welcomePanel = new WelcomeWizardPanel(guiLabels.getString("PAYMENT_SERVICE_SETUP_WIZARD_WELCOME_LABEL"));
        typePanel = new PaymentServiceTypePanel(client);
        accountPanel = new PaymentServiceAccountSettingsPanel();
        methodsPanel = new PaymentServicePaymentMethodsPanel();

        addCard(PAGE_WELCOME, welcomePanel);
        addCard(PAGE_TYPE, typePanel);
        addCard(PAGE_ACCOUNTS, accountPanel);
        addCard(PAGE_METHODS, methodsPanel);

        typePanel.addPropertyChangeListener(this);
        accountPanel.addPropertyChangeListener(this);
        methodsPanel.addPropertyChangeListener(this);
    }

    private void addCard(Integer cardId, Component panel) {
        cardPanel.add(cardId.toString(), panel);
    }

    /**
     * Before the last step Next only advances. At the last step it acts as Finish and disables all
     * buttons until a reply arrives, and handleError re-enables them. With totalSteps 3, accounts
     * and methods are saved first and the List reply triggers submit; otherwise only the type is
     * submitted.
     */
    void onNext(ActionEvent evt) {
        if (currentStep < totalSteps) {
            currentStep++;
            showStep(true, false, null);
            updateTitle();
            refreshButtons();
        } else {
            backButton.setEnabled(false);
            nextButton.setEnabled(false);
            cancelButton.setEnabled(false);
            if (totalSteps == 3) {
                client.saveAccounts(accountPanel.getTrips(), methodsPanel.getPaymentMethods(), this);
            } else {
                submit();
            }
        }
    }

    /**
     * Builds the map sent to the server: the type as a String, plus account parameters from the
     * account page when the type uses accounts.
     */
    private void submit() {
        submittedConfig = new HashMap<Object, Object>();
        submittedConfig.put("type", String.valueOf(typePanel.getSelectedType()));
        if (typePanel.updateAccountOptions()) {
            accountPanel.applyAccountParams(submittedConfig);
        }
        client.submitData("paymentServiceConfig:", null, submittedConfig, false, this);
    }

    /**
     * Back is enabled only past the welcome page, so currentStep does not drop below 0 through
     * this path.
     */
    final void onBack(ActionEvent evt) {
        currentStep--;
        showStep(false, true, null);
        updateTitle();
        nextButton.setEnabled(true);
        backButton.setEnabled(currentStep > PAGE_WELCOME);
    }

    /**
     * Switches the card either to an explicit step or by next/previous, which relies on cards
     * having been added in page order, then sizes the dialog for currentStep. The account page is
     * 830x300 for multiple accounts and 570x150 for a single one, and it is (re)built here so it
     * reflects the type chosen on the page before.
     */
    private void showStep(boolean nextClicked, boolean backClicked, Integer step) {
        int width = 570;
        int height = 85;
        CardLayout paneManager = ((CardLayout) cardPanel.getLayout());
        if (step != null) {
            paneManager.show(cardPanel, String.valueOf(step));
        } else if (nextClicked) {
            paneManager.next(cardPanel);
        } else if (backClicked) {
            paneManager.previous(cardPanel);
        }
        switch (currentStep) {
            case PAGE_TYPE:
                height = 135;
                break;
            case PAGE_ACCOUNTS:
                if (!typePanel.isSingleAccountSelected()) {
                    width = 830;
                    height = 300;
                } else {
                    height = 150;
                }
                accountPanel.selectAccountPanel(typePanel.getSelectedType(), typePanel.isSingleAccountSelected());
                accountPanel.markEdited();
                break;
            case PAGE_METHODS:
                height = 300;
                break;
            default:
                break;
        }
        cardPanel.setMinimumSize(new Dimension(width, height));
        cardPanel.setPreferredSize(new Dimension(width, height));
        setPreferredSize(new Dimension(width + CHROME_HEIGHT, height + CHROME_WIDTH));
        this.pack();
    }

    /**
     * For example, on step 2 of 3 the title gains " (2 OF 3)" using the OF_LABEL text; on the last
     * step Next becomes Finish with a save icon.
     */
    private void updateTitle() {
        String title = guiLabels.getString("PAYMENT_SERVICE_SETUP_WIZARD_DIALOG_TITLE");
        if (currentStep != PAGE_WELCOME) {
            title += " (" + currentStep + " " + guiLabels.getString("OF_LABEL") + " " + totalSteps + ")";
        }
        this.setTitle(title);
        if (currentStep == totalSteps) {
            nextButton.setText(guiLabels.getString("FINISH_BUTTON"));
            nextButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        } else {
            nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
            nextButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        }
    }

    final void onCancel(ActionEvent evt) {
        close(null);
    }

    private void close(WindowEvent evt) {
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Only the type page changes totalSteps. A type needing accounts keeps 3 steps, otherwise
     * there is 1, so for types 0 and 1 the type page becomes the last and Next turns into Finish.
     */
    public void refreshButtons() {
        boolean enabled = false;
        switch (currentStep) {
            case PAGE_WELCOME:
                enabled = true;
                break;
            case PAGE_TYPE:
                enabled = typePanel.getValid();
                totalSteps = typePanel.updateAccountOptions()
                            ? 3
                            : 1;
                updateTitle();
                break;
            case PAGE_ACCOUNTS:
                enabled = accountPanel.getValid();
                break;
            case PAGE_METHODS:
                enabled = methodsPanel.getValid();
                break;
        }
        nextButton.setEnabled(enabled);
        backButton.setEnabled(currentStep > PAGE_WELCOME);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        refreshButtons();
    }

    @Override
    public void handleError() {
        backButton.setEnabled(true);
        nextButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleSuccess(Object result) {
        // A List comes from saveAccounts and leads to submit. A Map is the loaded configuration
        // used to prefill pages. null is taken as the submit reply, which completes the wizard.
        if (result instanceof List) {
            submit();
        } else if (result instanceof Map) {
            Map<Object, Object> configuration = (Map<Object, Object>) result;
            typePanel.applyConfiguration(configuration);
            accountPanel.setAccountParams(configuration);
        } else if (result == null) {
            resultListener.handleSuccess(submittedConfig);
            close(null);
        }
    }
}
