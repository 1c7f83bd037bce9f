/*
 * Runs a step-by-step dialog that configures marketing automation. Five panels sit in a CardLayout
 * keyed by step number, and the Next, Back and Cancel buttons move through them while currentStep
 * tracks the visible card. Platform type 1 skips the unsubscribe step in both directions. Saved
 * settings are loaded into the panels when the dialog opens. On Finish the chosen values are saved
 * through the same service, and the dialog receives the result as its own callback. Panel property
 * changes rerun the button checks, so Next is enabled only when the visible step is complete.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.WelcomeWizardPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MarketingAutomationSetupWizardDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Step numbers serve as card names and as the values currentStep moves through.
     * STEP_SENDER_EMAIL is the last step and turns Next into Finish.
     */
    public static final int STEP_WELCOME = 0;
    public static final int STEP_PLATFORM_TYPE = 1;
    public static final int STEP_SEND_BEHAVIOUR = 2;
    public static final int STEP_UNSUBSCRIBE_PAGE = 3;
    public static final int STEP_SENDER_EMAIL = 4;

    public static final String SETUP_WIZARD_KEY = "marketingAutomationSetupWizard";
    public static final ImageIcon bannerInformationIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    private static final int contentWidth = 100;
    /**
     * Horizontal space added to the card width when sizing the whole dialog, so a 570-wide card
     * gives a 600-wide dialog.
     */
    private static final int framePadding = 30;

    /**
     * Base address of the account check, read from general settings when the class loads. It is
     * empty when the setting is unset, as is the token below.
     */
    private static final String mapAuthUrl = OMSClient.getGeneralSetting("OTICON_MAP_API_AUTH_URL", "");
    /**
     * authenticateMapAccount treats an account as valid only when the JSON reply has this
     * top-level key.
     */
    private static final String RESPONSE_DATA_KEY = "data";
    /**
     * Query fragments are joined after the base address in the order skey, email, password.
     */
    private static final String EMAIL_PARAM = "&email=";
    private static final String PASSWORD_PARAM = "&password=";
    private static final String SKEY_PARAM = "?skey=";
    private static final String mapSkeyToken = OMSClient.getGeneralSetting("OTICON_MAP_API_SKEY_TOKEN", "");

    private ResultCallback callback;
    private MainWindowActions configService;
    /**
     * Index of the visible card. onNext and onBack must keep it in step with the CardLayout, which
     * has no notion of the step number.
     */
    private int currentStep = 0;
    /**
     * Built on Finish and null until then. It is reused when the save result comes back.
     */
    private Map<Object, Object> configValues;

    /**
     * Static, so every wizard instance shares it. It is set true when a wizard opens, false once
     * Finish starts, and true again by handleError.
     */
    static boolean setupInProgress;

    private WelcomeWizardPanel welcomePanel;
    private MarketingAutomationPlatformTypePanel platformTypePanel;
    private MarketingAutomationEmailSendBehaviourPanel sendBehaviourPanel;
    private MarketingAutomationUnsubscribeSuccessPagePanel unsubscribePagePanel;
    private MarketingAutomationSenderEmailPanel senderEmailPanel;

    private JButton backButton;
    private JButton nextButton;
    private JButton cancelButton;
    private JPanel cardPanel;
    private JPanel buttonPanel;

    /**
     * Start-up runs in a fixed order: buttons first, then the panels, then the settings load, and
     * finally the welcome card is shown.
     */
    public MarketingAutomationSetupWizardDialog(Frame parent, boolean modal, MainWindowActions configService, ResultCallback callback) {
        super(parent, modal);
        this.callback = callback;
        this.configService = configService;
        setupInProgress = true;
        initLayout();
        getRootPane().setDefaultButton(nextButton);
        createPanels();
        // Loads the settings stored under this prefix. The dialog is the callback, so loaded
        // values reach the panels through handleSuccess with a Map.
        configService.loadSettings("marketingAutomationConfig:", null, (ResultCallback) this);
        // Forces card "0" so the welcome step is shown and the dialog is sized for it.
        showStep(false, false, 0);
    }

    private void initLayout() {
        setLayout(new MigLayout("flowy, insets 10 10 0 10, fill"));

        cardPanel = new JPanel(new CardLayout());
        add(cardPanel, "grow");

        // The column gaps place Cancel further from Back and Next than those two are from each
        // other.
        buttonPanel = new JPanel(new MigLayout("center", "[]rel*2[]unrel*4[]"));

        backButton = new JButton();
        backButton.setText(guiLabels.getString("BACK_BUTTON"));
        backButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_BACK_ICON"))));
        // Back stays off on the welcome step. updateButtonStates and onBack turn it on once
        // currentStep is above 0.
        backButton.setEnabled(false);
        backButton.addActionListener(new WizardBackListener(this));
        buttonPanel.add(backButton);

        nextButton = new JButton();
        nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
        nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        nextButton.addActionListener(new WizardNextListener(this));
        buttonPanel.add(nextButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new WizardCancelListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "dock south");
        // This works before createPanels only because currentStep is still 0. The welcome branch
        // of updateHeader never reads platformTypePanel, which is still null here.
        updateHeader();
    }

    private void createPanels() {
        welcomePanel = new WelcomeWizardPanel(guiLabels.getString("MARKETING_AUTOMATION_SETUP_WIZARD_WELCOME_LABEL"));
        platformTypePanel = new MarketingAutomationPlatformTypePanel();
        sendBehaviourPanel = new MarketingAutomationEmailSendBehaviourPanel();
        unsubscribePagePanel = new MarketingAutomationUnsubscribeSuccessPagePanel();
        senderEmailPanel = new MarketingAutomationSenderEmailPanel();
        addStep(STEP_WELCOME, welcomePanel);
        addStep(STEP_PLATFORM_TYPE, platformTypePanel);
        addStep(STEP_SEND_BEHAVIOUR, sendBehaviourPanel);
        addStep(STEP_UNSUBSCRIBE_PAGE, unsubscribePagePanel);
        addStep(STEP_SENDER_EMAIL, senderEmailPanel);
        // Only these three panels report changes. The welcome and send-behaviour steps need no
        // validation because Next is always enabled there.
        platformTypePanel.addPropertyChangeListener(this);
        unsubscribePagePanel.addPropertyChangeListener(this);
        senderEmailPanel.addPropertyChangeListener(this);
    }

    /**
     * Cards are named by the step number as text, "0" to "4". showStep looks up forced steps by
     * the same string.
     */
    private void addStep(Integer stepNum, Component panel) {
        cardPanel.add(stepNum.toString(), panel);
    }

    /**
     * Before the last step, Next advances one card; on the last step it acts as Finish. Example
     * with type 1: from step 2, currentStep becomes 3, matches the skip rule and becomes 4. Card
     * "4" is then forced, because CardLayout.next would show the unsubscribe card.
     */
    void onNext(ActionEvent e) {
        if (currentStep < STEP_SENDER_EMAIL) {
            currentStep++;
            // platform type 1 has no unsubscribe page step
            if (currentStep == STEP_UNSUBSCRIBE_PAGE && platformTypePanel.getPlatformType() == 1) {
                currentStep++;
                showStep(false, false, STEP_SENDER_EMAIL);
            } else {
                showStep(true, false, null);
            }
            updateHeader();
            updateButtonStates();
        } else {
            // All three buttons are off while the account check and the save run, so Finish cannot
            // be pressed twice.
            backButton.setEnabled(false);
            nextButton.setEnabled(false);
            cancelButton.setEnabled(false);
            setupInProgress = false;
            boolean allowNext = true;
            // Only platform type 1 checks the sender account over the network. Other types go
            // straight to saving.
            if(platformTypePanel.getPlatformType() == 1 && !authenticateMapAccount()) {
                allowNext = false;
                // After a failed check, Back and Cancel come back. Next stays off until a panel
                // change reruns updateButtonStates.
                backButton.setEnabled(true);
                cancelButton.setEnabled(true);
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("INCORRECT_PASSWORD_OR_EMAIL_ERROR_MESSAGE"), guiLabels.getString("INCORRECT_PASSWORD_OR_EMAIL_ERROR_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }
            if(allowNext) {
                // Every value is stored as a string, which matches how handleSuccess reads stored
                // values back through toString.
                configValues = new HashMap<>();
                configValues.put("marketingAutomationEnabled", String.valueOf(true));
                configValues.put("marketingAutomationPlatformType", Integer.toString(platformTypePanel.getPlatformType()));
                configValues.put("marketingAutomationUnsubscribeSuccessPage", unsubscribePagePanel.getUrl());
                configValues.put("marketingAutomationSendEmailAutomatically", Boolean.toString(sendBehaviourPanel.isSendAutomatically()));
                // The selected address is flagged before it is handed on, so the sending-email
                // page receives it already marked.
                senderEmailPanel.getSelectedEmail().setIsMarketingSendingEmail(true);
                configService.showSendingEmailPage(senderEmailPanel.getSelectedEmail(), callback);
                // The dialog is again the callback: handleSuccess with null closes the wizard, and
                // handleError restores the buttons.
                configService.saveSettings("marketingAutomationConfig:", null, configValues, false, this);
            }
        }
    }

    /**
     * Mirrors the skip in onNext. With type 1, Back from step 4 goes to step 2 and forces card
     * "2". Otherwise it lowers currentStep by one and shows the previous card.
     */
    final void onBack(ActionEvent e) {
        if (currentStep == STEP_SENDER_EMAIL && platformTypePanel.getPlatformType() == 1) {
            currentStep -= 2;
            showStep(false, false, STEP_SEND_BEHAVIOUR);
        } else {
            currentStep--;
            showStep(false, true, null);
        }
        updateHeader();
        // Any earlier step was already passable, so Next is turned back on without rerunning the
        // checks.
        nextButton.setEnabled(true);
        backButton.setEnabled(currentStep > 0);
    }

    /**
     * A forced step wins over next, and next wins over prev. With none set, the visible card stays
     * and only the size is recomputed.
     */
    private void showStep(boolean next, boolean prev, Integer forcedStep) {
        int width = 570;
        int height = 95;

        CardLayout cardLayout = (CardLayout) cardPanel.getLayout();
        if (forcedStep != null) {
            cardLayout.show(cardPanel, String.valueOf(forcedStep));
        } else if (next) {
            cardLayout.next(cardPanel);
        } else if (prev) {
            cardLayout.previous(cardPanel);
        }

        // Sizing reads currentStep, so callers update it first. The card is 570 wide and 95 high
        // by default, 120 high for steps 2 and 3, and 145 high for step 4 with type 1. For
        // example, step 2 gives a 600 by 220 dialog.
        if (currentStep == STEP_UNSUBSCRIBE_PAGE || currentStep == STEP_SEND_BEHAVIOUR) {
            height = 120;
        } else if (currentStep == STEP_SENDER_EMAIL && platformTypePanel.getPlatformType() == 1) {
            height = 145;
        }
        cardPanel.setMinimumSize(new Dimension(width, height));
        cardPanel.setPreferredSize(new Dimension(width, height));
        setPreferredSize(new Dimension(width + framePadding, height + 100));
        pack();
    }

    /**
     * The welcome step shows the bare title. Type 1 at step 4 counts 3 of 3 because the skipped
     * unsubscribe step is subtracted, while any other type at step 3 counts 3 of 4.
     */
    private void updateHeader() {
        String title = guiLabels.getString("MARKETING_AUTOMATION_SETUP_WIZARD_DIALOG_TITLE");
        if (currentStep != STEP_WELCOME) {
            int totalSteps = platformTypePanel.getPlatformType() == 1 ? 3 : 4;
            int currentStep2 = currentStep;
            int adjuster = currentStep == STEP_SENDER_EMAIL && platformTypePanel.getPlatformType() == 1 ? 1 : 0;
            title = title + " (" + (currentStep2 - adjuster) + " " + guiLabels.getString("OF_LABEL") + " " + totalSteps + ")";
        }
        setTitle(title);
        // On the last step, Next is relabelled Finish with the save icon. Every other step
        // restores the Next text and icon, so moving back from the last step undoes the change.
        if (currentStep == STEP_SENDER_EMAIL) {
            nextButton.setText(guiLabels.getString("FINISH_BUTTON"));
            nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        } else {
            nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
            nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        }
    }

    final void onCancel(ActionEvent e) {
        closeWizard(null);
    }

    /**
     * Re-enables and focuses the parent frame, then hides and disposes the dialog. onCancel passes
     * null for the window event.
     */
    private void closeWizard(WindowEvent windowEvent) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Recomputes both buttons from the visible step only. Any step outside 0 to 4 leaves Next
     * disabled.
     */
    public void updateButtonStates() {
        boolean nextEnabled = false;

        if (currentStep == STEP_WELCOME || currentStep == STEP_SEND_BEHAVIOUR) {
            nextEnabled = true;
        } else if (currentStep == STEP_PLATFORM_TYPE) {
            // The sender panel is told the chosen type on the platform-type step, so its password
            // prompt already matches when that step is reached.
            senderEmailPanel.showPasswordPrompt(platformTypePanel.getPlatformType());
            // Any type of 0 or above counts as a choice. -1 or lower keeps Next disabled.
            nextEnabled = platformTypePanel.getPlatformType() > -1;
        } else if (currentStep == STEP_UNSUBSCRIBE_PAGE) {
            nextEnabled = unsubscribePagePanel.getValid();
        } else if (currentStep == STEP_SENDER_EMAIL) {
            nextEnabled = senderEmailPanel.getValid();
            // For type 1, the value from createNewEmail, which authenticateMapAccount sends as the
            // password, must also be non-empty.
            if(platformTypePanel.getPlatformType() == 1 && nextEnabled) {
                nextEnabled = senderEmailPanel.createNewEmail().length() > 0;
            }
        }
        nextButton.setEnabled(nextEnabled);
        backButton.setEnabled(currentStep > 0);
    }

    /**
     * Fired by the platform-type, unsubscribe and sender panels whenever their input changes, so
     * Next follows their validity.
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        updateButtonStates();
    }

    /**
     * Reached when a load or save fails. It marks setup as running again and restores the buttons
     * so the user can retry or cancel.
     */
    @Override
    public void handleError() {
        setupInProgress = true;
        updateButtonStates();
        cancelButton.setEnabled(true);
    }

    /**
     * Handles two kinds of result: a Map of stored settings fills the panels, and null means the
     * save finished. Other results are ignored.
     */
    @Override
    public void handleSuccess(Object result) {
        if (result instanceof Map) {
            Map<String, Object> classConfigValues = (Map) result;
            Object configValue;
            if (classConfigValues.containsKey("marketingAutomationPlatformType")) {
                try {
                    // A stored type that is not a whole number is logged, and the panel keeps its
                    // current type.
                    Integer type = Integer.valueOf(Integer.parseInt(classConfigValues.get("marketingAutomationPlatformType").toString()));
                    platformTypePanel.setPlatformType(type);
                } catch (NumberFormatException e) {
                    OMSClient.logErrorWithCause("Unable to parse to integer marketing automation platform type of value " + classConfigValues.get("marketingAutomationPlatformType").toString(), e);
                }
            }
            if (classConfigValues.containsKey("marketingAutomationSendEmailAutomatically")) {
                configValue = classConfigValues.get("marketingAutomationSendEmailAutomatically");
                // Boolean.valueOf yields true only for "true" in any letter case, so any other
                // stored text selects manual sending.
                sendBehaviourPanel.setSendAutomatically(Boolean.valueOf(configValue.toString()));
            }
            if (classConfigValues.containsKey("marketingAutomationUnsubscribeSuccessPage")) {
                configValue = classConfigValues.get("marketingAutomationUnsubscribeSuccessPage");
                unsubscribePagePanel.setUrl(configValue.toString());
            }
        } else if (result == null) {
            // Refills the panels from configValues through the Map branch. The outer callback then
            // gets the same values, and the dialog closes.
            handleSuccess(configValues);
            callback.handleSuccess(configValues);
            closeWizard(null);
        }
    }

    /**
     * Returns true only when the server answers with a JSON object holding the data key. Bad
     * addresses, connection failures, timeouts and error replies are logged and return false.
     */
    private boolean authenticateMapAccount() {
        boolean isSuccess = false;

        try {
            // The email and password are trimmed and URL-encoded as UTF-8, so characters such as +
            // or @ survive the query string.
            String url = mapAuthUrl + SKEY_PARAM + mapSkeyToken + EMAIL_PARAM + URLEncoder.encode(senderEmailPanel.getSelectedEmailText().trim(), "UTF-8") + PASSWORD_PARAM + URLEncoder.encode(senderEmailPanel.createNewEmail().trim(), "UTF-8");

            HttpsURLConnection connection;
            URL obj = new URL(url);
            connection = (HttpsURLConnection) obj.openConnection();
            // a server that does not answer fails the check instead of freezing the wizard
            connection.setConnectTimeout(20000);
            // Both limits are in milliseconds: 20 seconds to connect and 10 seconds for each read.
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");

            ObjectMapper objectMapper = new ObjectMapper();
            // For an error status code, getInputStream throws IOException, which the handler below
            // logs as a failed check.
            Map result = objectMapper.readValue(connection.getInputStream(), Map.class);
            if(result.containsKey(RESPONSE_DATA_KEY)) {
                isSuccess = true;
            }
        } catch (MalformedURLException e) {
            OMSClient.logErrorWithCause("Cannot authenticate Oticon MAP account", e);
        } catch (IOException e) {
            OMSClient.logErrorWithCause("Cannot authenticate Oticon MAP account", e);
        }
        return isSuccess;
    }
}
