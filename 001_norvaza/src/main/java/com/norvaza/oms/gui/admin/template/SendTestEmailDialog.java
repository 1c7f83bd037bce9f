package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * UI dialog for sending test email message.
 *
 */
public class SendTestEmailDialog extends OMSDialog implements ResultCallback {
    private static final int    DIALOG_WIDTH = 300;

    private ResultCallback      callback;
    
    private MainWindowActions   emailSender;
    
    private List<Language>      languages;
    private Language            selectedLanguage;
    private long                documentId;
    
    private JPanel      	buttonPanel;
    private JButton      	sendButton;
    private JButton      	cancelButton;
    private JLabel          emailLabel;
	private JLabel			languageLabel;
    private JTextField      emailField;
    private JComboBox       languageCombo;

    private boolean         includeDetails;
    
    /**
     * Constructor.
     * 
     * @param parent        parent frame
     * @param emailSender   panel object sending the email
     * @param modal         modal/multiuse 
     * @param languages     list of valid email languages
     * @param selectedLanguage       currently selected language
     * @param documentId    current document id
     * @param includeDetails flag passed on to the email sender
     * @param callback      result callback
     */
    public SendTestEmailDialog(Frame parent, MainWindowActions emailSender, boolean modal, List<Language> languages, Language selectedLanguage, long documentId, boolean includeDetails, ResultCallback callback) {
        super(parent, modal);
        
        this.emailSender = emailSender;
        this.callback = callback;
        this.languages = languages;
        this.selectedLanguage = selectedLanguage;
        this.documentId = documentId;
        this.includeDetails = includeDetails;

        // The UI must exist before the default button, the field text and the send-button check
        // below use it.
        buildUi();
        populateLanguages();

        getRootPane().setDefaultButton(sendButton);
        
        // setText fires the field's document listener, which already re-checks the send button.
        emailField.setText(emailSender.getCurrentUser().getEmailAddress());

        // Still needed when the address is empty, since then no insert event fires.
        updateSendButton();
    }

    /**
     * Build the layout.
     */
    private void buildUi() {
        setTitle(guiLabels.getString("SEND_TEST_EMAIL_DIALOG_TITLE"));
        // The button row sits a larger gap below the two input rows.
        setLayout(new MigLayout("insets dialog, fill",
                "", // columns
                "[][]unrel*2[]")); //rows

        // E-MAIL ADDRESS
        emailLabel = new JLabel(guiLabels.getString("EMAIL_LABEL") + ":");
        add(emailLabel);
        
        emailField = new JTextField();
        emailField.setMinimumSize(new Dimension(DIALOG_WIDTH, 24));
        emailField.setPreferredSize(new Dimension(DIALOG_WIDTH, 24));
        emailField.getDocument().addDocumentListener(new SendTestEmailFieldListener(this));
        add(emailField, "span 2, growx, hidemode 3, wrap");
        
        languageLabel = new JLabel(guiLabels.getString("LANGUAGE_LABEL") + ":");
        add(languageLabel);

        languageCombo = new JComboBox();
        languageCombo.setFont(GuiConstants.plainFont);
        // 300 - 110 = 190 pixels wide.
        languageCombo.setPreferredSize(new Dimension(DIALOG_WIDTH - 110, 24));
        languageCombo.addActionListener(new SendTestLanguageListener(this));
        add(languageCombo, "wrap");
    	
        // BUTTONS
        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        sendButton = new JButton();
        sendButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        sendButton.setText(guiLabels.getString("SEND_BUTTON"));
        sendButton.addActionListener(new SendTestSendListener(this));
        buttonPanel.add(sendButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new SendTestCancelListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "span 3, grow");

        pack();
        setResizable(false);
    }

    /**
     * Populate list of languages in combo box.
     */
    private void populateLanguages() {
        Object[] languageArray = languages.toArray();

        // Language must be Comparable for this sort.
        Arrays.sort(languageArray);
        DefaultComboBoxModel languagesCombo = new DefaultComboBoxModel(languageArray);
        languageCombo.setModel(languagesCombo);
        if (selectedLanguage != null) {
            languageCombo.setSelectedItem(selectedLanguage);
        }
        // With one language or none there is nothing to choose, so the combo is disabled.
        languageCombo.setEnabled(languages.size() > 1);
    }
    
    /**
     * User clicked on send button.
     * 
     * @param e action event
     */
    void sendTestEmail(ActionEvent e) {
        Language selectedLanguage = (Language) languageCombo.getSelectedItem();
        String testEmail = emailField.getText();
        String sendingEmailAddress = null;
        
        // sending email type 2 - marketing sender address
        if (gs.getSendingEmailByType(2) != null) {
            sendingEmailAddress = gs.getSendingEmailByType(2).getEmailAddress();
            // Sending reports back through handleSuccess or handleError on this dialog.
            emailSender.showEmailForCampaign(sendingEmailAddress, testEmail, documentId, selectedLanguage.getItemId(), includeDetails, this);
        }
        else {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    guiLabels.getString("MARKETING_SENDER_EMAIL_ADDRESS_MISSING_MESSAGE"), 
                    guiLabels.getString("UNABLE_TO_SEND_EMAIL_DIALOG_TITLE"), 
                    JOptionPane.WARNING_MESSAGE);
            // Without a sender address nothing is sent, so the dialog closes here; a started send closes it in handleSuccess.
            close(null);
        }
    }
    
    /**
     * User clicked on cancel button.
     * 
     * @param e action event
     */
    final void onCancel(ActionEvent e) {
        close(null);
    }

    /**
     * Close the dialog. 
     * 
     * @param e window event or null for cancel/save events
     */
    private void close(WindowEvent e) {
        // Re-enables the parent and gives it focus before this dialog is hidden and released.
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        setVisible(false);
        dispose();
    }
    
    /**
     * Input changed - revalidate the send button.
     * 
     * @param evt property change event, may be null
     */
    public void onPropertyChange(PropertyChangeEvent evt) {
        updateSendButton();
    }

    /**
     * Validate data and update send button enabled status.
     */
    private void updateSendButton() {
        // Blank text is rejected before the address format is checked.
        boolean enable = OMSUtil.nullIfBlank(this.emailField.getText()) != null && OMSUtil.isValidEmailAddress(this.emailField.getText());
        sendButton.setEnabled(enable);
    }

    /**
     * Error sending email.
     */
    @Override
    public void handleError() {
        // Re-enabled so the user can try again.
        sendButton.setEnabled(true);
    }

    /**
     * Test email sent successfully - close the dialog.
     * 
     * @param result confirmation result text.
     */
    @Override
    public void handleSuccess(Object result) {
        close(null);
    }
}
