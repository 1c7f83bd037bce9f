/*
 * Asks for a merchant number before the settings dialog opens and hands it back to the caller's
 * ResultCallback. A document listener keeps Continue enabled only while the field holds exactly 16
 * characters. Pressing Continue closes the dialog and passes the field text to the callback's
 * handleSuccess. Cancel closes the dialog without any callback, so nothing further happens on the
 * caller's side.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MerchantNumberDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    
    /**
     * Receives the entered merchant number as a String; when the configuration panel is the
     * callback, it then opens the settings dialog with that number.
     */
    private ResultCallback listener;
    
    // Widgets
    private JPanel buttonPanel;
    private JButton continueButton;
    private JButton cancelButton;
    private JLabel merchantNumberLabel;
    private FilteredTextField merchantNumberField;
    private LinkLabel infoLabel;

    public MerchantNumberDialog(final Frame parent, final boolean modal, final ResultCallback listener) {
        super(parent, modal);
        this.listener = listener;

        initComponents();

        // Continue is the default button, so Enter acts as a click only once it is enabled;
        // updateContinueButton starts it disabled because the field is empty.
        getRootPane().setDefaultButton(continueButton);
        updateContinueButton();
    }

    private void initComponents() {
        setTitle(guiLabels.getString("EDIT_CARECREDIT_SETTINGS_DIALOG_TITLE"));

        setLayout(new MigLayout("insets dialog, fill", "",  "[]unrel*2[]"));

        merchantNumberLabel = new JLabel(guiLabels.getString("MERCHANT_NUMBER_REQUIRED_LABEL"));
        merchantNumberLabel.setFont(GuiConstants.plainFont);
        add(merchantNumberLabel);
        // The filter is given a limit of 16 with the digits-only label, the same length the
        // continue check demands.
        merchantNumberField = new FilteredTextField(new TextInputFilter(16, guiLabels.getString("DIGITS_ONLY")));
        merchantNumberField.setFont(GuiConstants.plainFont);
        merchantNumberField.setEditable(true);
        add(merchantNumberField, "w 200, h 24");
        merchantNumberField.getDocument().addDocumentListener(new MerchantNumberDocumentListener(this));
        infoLabel = new LinkLabel(CareCreditConfigurationPanel.infoIcon,
                new HtmlToolTip(guiLabels.getString("MERCHANT_NUMBER_INFO_PREFILL_LABEL")
                                .replace("USER_GUIDE_URL_CARECREDIT", guiLabels.getString("USER_GUIDE_URL_CARECREDIT"))),
                GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_CARECREDIT"));
        add(infoLabel, "wrap");

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        continueButton = new JButton();
        continueButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        continueButton.setText(guiLabels.getString("CONTINUE_BUTTON"));
        continueButton.addActionListener(new ContinueButtonListener(this));
        buttonPanel.add(continueButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "span 3, grow");

        pack();
        setResizable(false);
    }

    void onContinue(final ActionEvent evt) {
        // simulate success -- to call back to carecredit panel -- and allow
        // displaying the carecredit settings dialog
        handleSuccess(null);
    }

    final void onCancel(final ActionEvent evt) {
        close(null);
    }

    /**
     * Re-enables and refocuses the parent before hiding and disposing the dialog; the event
     * argument is not used.
     */
    private void close(final WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        updateContinueButton();
    }

    public void updateContinueButton() {
        // Only a length of exactly 16 enables Continue, so 15 characters or an empty field leave
        // it disabled.
        final boolean enable = (merchantNumberField.getText() != null && !merchantNumberField.getText().isEmpty() &&
                                merchantNumberField.getText().length() == 16);

        continueButton.setEnabled(enable);
    }

    @Override
    public void handleError() {
        // Re-enables Continue after an error is reported through this dialog's callback.
        continueButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result) {
        // Closing first means this dialog is gone before the callback opens the next modal dialog;
        // the field text can still be read after dispose.
        close(null);

        listener.handleSuccess(merchantNumberField.getText());
    }
}
