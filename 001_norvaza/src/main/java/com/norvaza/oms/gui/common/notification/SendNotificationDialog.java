/*
 * Shows a dialog holding the recipient panel for one client, with Send and Cancel buttons. Send is
 * enabled only while the panel reports itself valid; this is checked once at construction and
 * again on every property change from the panel. Pressing Send asks for confirmation when the
 * panel reports opted-out recipients and closes on a yes, while Cancel closes at once. After
 * closing, callers read getConfirmed and the recipient getters, which delegate to the panel.
 */
package com.norvaza.oms.gui.common.notification;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for sending a notification to the client, and to the alternate contact when there is one.
 */
public class SendNotificationDialog extends OMSDialog implements PropertyChangeListener
{
    /**
     * open turns false once Send has been pressed, whether or not the send was confirmed;
     * confirmed becomes true only after a send that passed confirmation.
     */
    protected boolean open, confirmed;
    protected TargetedClientInformation client;

    protected JButton cancelButton, sendButton;
    protected SendNotificationPanel panel;

    public SendNotificationDialog(Frame parent, boolean modal, String title, String sendText, String cancelText, TargetedClientInformation client)
    {
        super(parent,modal);
        this.open = true;
        this.confirmed = false;
        this.client = client;

        buildLayout(title, sendText, cancelText);

        // Enter triggers Send, which does nothing while the button is disabled.
        this.getRootPane().setDefaultButton(sendButton);

        panel.addPropertyChangeListener(this);

        // Sets the initial Send state from the panel's validity; the handler ignores its event, so
        // null is accepted.
        this.propertyChange(null);
    }

    protected void buildLayout(String title, String sendText, String cancelText)
    {
        this.setLayout(new MigLayout("fill, insets dialog", "[fill, grow]","[fill, grow]unrel[]"));
        this.setTitle(title);
        this.setResizable(false);

        panel = new SendNotificationPanel(client,"SEND_EVENT_NOTIFICATION_TO_LABEL");
        this.add(panel, "grow, wrap");

        buildButtons(sendText, OMSUtil.loadIcon("BUTTON_SEND_MAIL_ICON"), cancelText);

		setMinimumSize(new Dimension(700,255));

        this.pack();
    }

    protected void buildButtons(String okText, ImageIcon okIcon, String cancelText)
    {
        sendButton = new JButton();
        sendButton.setIcon(okIcon);
        sendButton.setText(okText);
        // Starts disabled; propertyChange enables it once the panel reports itself valid.
        sendButton.setEnabled(false);
        sendButton.addActionListener(new SendActionListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(cancelText);
        cancelButton.addActionListener(new CancelActionListener(this));

        JPanel buttonPanel = new JPanel(new MigLayout("insets 0, center"));

        buttonPanel.add(sendButton, "split, gapleft push, gapright unrel");
        buttonPanel.add(cancelButton, "gapright push, gapbottom 0");

        this.add(buttonPanel, "spanx, center");
    }

    protected void onSend(ActionEvent evt)
    {
        // Disabled during confirmation so a second press cannot start another send; it is enabled
        // again if the user declines.
        sendButton.setEnabled(false);

        confirmSend();

        open = false;

        if(confirmed)
            closeDialog(null);
        else
            sendButton.setEnabled(true);
    }

    protected void confirmSend()
    {
        String message = null;

        // Both flags come from the panel: the first is true when it reports do-not-email
        // recipients, the second when it reports do-not-text recipients.
        boolean doNotEmailUnchecked = doNotEmailChecked();
        boolean doNotTextUnchecked = doNotTextChecked();


        // The three branches pick a message for email opt-outs only, text opt-outs only, or both;
        // with neither, no question is asked and the send counts as confirmed.
        if(doNotEmailUnchecked && !doNotTextUnchecked)
            message = guiLabels.getString("DO_NOT_EMAIL_CONFIRM_OPERATION_MESSAGE");
        else if(!doNotEmailUnchecked && doNotTextUnchecked)
            message = guiLabels.getString("DO_NOT_TEXT_CONFIRM_OPERATION_MESSAGE");
        else if(doNotEmailUnchecked && doNotTextUnchecked)
            message = guiLabels.getString("DO_NOT_EMAIL_OR_TEXT_CONFIRM_OPERATION_MESSAGE");

        // Only a Yes answer confirms; No, or closing the question box, leaves confirmed false.
        if(message != null)
            confirmed = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                                     message,
                                                     guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                                                     JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
        else
            confirmed = true;
    }

    protected void onCancel(ActionEvent evt)
    {
        closeDialog(null);
    }

    protected void closeDialog(WindowEvent evt)
    {
        // The parent is enabled and focused again before this dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        sendButton.setEnabled(panel.getValid());
    }

    public boolean getOpen()
    {
        return open;
    }

    public boolean getConfirmed()
    {
        return confirmed;
    }

	public boolean doNotEmailChecked()
	{
		return panel.hasDoNotEmailRecipients();
	}

	public boolean doNotTextChecked()
	{
		return panel.hasDoNotTextRecipients();
	}

    public List<Person> getEmailRecipients()
    {
        return panel.getEmailRecipients();
    }

    public List<Person> getTextRecipients()
    {
        return panel.getSmsRecipients();
    }

    /**
     * Email recipients come first, then text recipients; a person chosen for both appears once in
     * each part.
     */
    public List<Object> getAllRecipients()
    {
        List<Object> recipients = new ArrayList<>();

        recipients.addAll(getEmailRecipients());
        recipients.addAll(getTextRecipients());

        return recipients;
    }
}
