/*
 * Collects notification recipients in a dialog around a SendNotificationPanel and reports the
 * user's choice back to the caller. The dialog listens for property changes from the panel and
 * enables Send only while the panel's input is valid. Before closing, Send asks for confirmation
 * when a selected email or text destination belongs to a person marked do-not-email or
 * do-not-text. The dialog closes only if the user agrees or no warning applies. After it closes,
 * callers read isSendSelected, isCancelSelected and the recipient lists, which are fetched from
 * the panel on each call.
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
import java.awt.event.ActionListener;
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

public class SendNotificationDialog extends OMSDialog implements PropertyChangeListener {
    /**
     * Starts true and is cleared on the first Send press; closing through Cancel leaves it true.
     */
    protected boolean cancelSelected = true;
    /**
     * True only after displayWarningMessage has run and either found nothing to warn about or the
     * user answered Yes.
     */
    protected boolean sendSelected = false;
    protected TargetedClientInformation tci;
    protected JButton cancelButton;
    protected JButton sendButton;
    protected SendNotificationPanel sendNotificationPanel;

    /**
     * Both button labels are final text, while the panel's heading is a fixed resource key.
     * initComponents must run first because it creates the panel and both buttons that the later
     * lines use.
     */
    public SendNotificationDialog(Frame parent, boolean modal, String dialogTitle, String sendButtonText, String cancelButtonText, TargetedClientInformation tci) {
        super(parent, modal);

        this.tci = tci;

        initComponents(dialogTitle, sendButtonText, cancelButtonText);
        // Pressing Enter in the dialog activates Send while Send is enabled.
        getRootPane().setDefaultButton(sendButton);

        // Any property change from the panel re-evaluates Send's enabled state. propertyChange
        // ignores its event, so the constructor calls it with null to set Send's initial state
        // from the panel's current validity.
        sendNotificationPanel.addPropertyChangeListener(this);

        //initialize the buttons' status
        propertyChange(null);
    }

    protected void initComponents(String dialogTitle, String sendButtonText, String cancelButtonText) {
        // One filling column with two rows: the panel row grows, and an unrelated-size gap
        // separates it from the button row.
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[fill, grow]unrel[]"));

        setTitle(dialogTitle);
        setResizable(false);

        // The second argument is a resource key that the panel resolves to its heading text.
        sendNotificationPanel = new SendNotificationPanel(tci, "SEND_EVENT_NOTIFICATION_TO_LABEL");
        add(sendNotificationPanel, "grow, wrap");

        initButtonPanel(sendButtonText, OMSUtil.loadIcon("BUTTON_SEND_MAIL_ICON"), cancelButtonText);

        setMinimumSize(new Dimension(700,255));
        pack();
    }

    /**
     * Send starts disabled here; the constructor enables it afterwards if the panel is already
     * valid. Push gaps on both outer sides keep the two buttons centered together.
     */
    protected void initButtonPanel(String sendButtonText, ImageIcon sendButtonIcon, String cancelButtonText) {
        sendButton = new JButton();
        sendButton.setIcon(sendButtonIcon);
        sendButton.setText(sendButtonText);
        sendButton.setEnabled(false);
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });

        cancelButton = new JButton();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(cancelButtonText);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        JPanel buttonPanel = new JPanel(new MigLayout("insets 0, center"));

        buttonPanel.add(sendButton, "split, gapleft push, gapright unrel");
        buttonPanel.add(cancelButton, "gapright push, gapbottom 0");

        add(buttonPanel, "spanx, center");
    }

    protected void sendButtonActionPerformed(ActionEvent evt) {
        // Send stays disabled while the confirmation is open and is re-enabled only if the user
        // declines.
        sendButton.setEnabled(false);

        displayWarningMessage();

        // Cleared on every Send press, whatever the confirmation answer.
        cancelSelected = false;
        if (sendSelected) {
            closeDialog(null);
        } else {
            sendButton.setEnabled(true);
        }
    }

    /**
     * Picks one of three warnings from the two do-not flags: email only, text only, or both. For
     * example, a selected email destination for a do-not-email person with no such text
     * destination gives the email warning. With no flag set there is nothing to confirm and
     * sending proceeds.
     */
    protected void displayWarningMessage() {
        String warningMessage = null;

        boolean isDoNotEmailOptionSelected = isDoNotEmailOptionSelected();
        boolean isDoNotTextOptionSelected  = isDoNotTextOptionSelected();

        if (isDoNotEmailOptionSelected && !isDoNotTextOptionSelected) {
            warningMessage = guiLabels.getString("DO_NOT_EMAIL_CONFIRM_OPERATION_MESSAGE");
        } else if (!isDoNotEmailOptionSelected && isDoNotTextOptionSelected) {
            warningMessage = guiLabels.getString("DO_NOT_TEXT_CONFIRM_OPERATION_MESSAGE");
        } else if (isDoNotEmailOptionSelected && isDoNotTextOptionSelected) {
            warningMessage = guiLabels.getString("DO_NOT_EMAIL_OR_TEXT_CONFIRM_OPERATION_MESSAGE");
        }

        if (warningMessage != null) {
            // Only Yes counts as consent; No or closing the confirmation leaves sendSelected
            // false. The confirmation is parented to the application frame rather than to this
            // dialog.
            sendSelected = (JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(),
                                                         warningMessage,
                                                         guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                                                         JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                         OMSUtil.loadIcon("DIALOG_WARNING_ICON")) == JOptionPane.YES_OPTION);
        } else {
            sendSelected = true;
        }
    }

    protected void cancelButtonActionPerformed(ActionEvent evt) {
        closeDialog(null);
    }

    /**
     * The event argument is unused, and callers pass null. The parent is re-enabled and refocused
     * before this dialog is hidden and disposed.
     */
    protected void closeDialog(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * The event is never read, which is why null is accepted.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        sendButton.setEnabled(sendNotificationPanel.isInputValid());
    }

    public boolean isCancelSelected() {
        return cancelSelected;
    }

    public boolean isSendSelected() {
        return sendSelected;
    }

    public boolean isDoNotEmailOptionSelected() {
        return sendNotificationPanel.isDoNotEmailOptionSelected();
    }

    public boolean isDoNotTextOptionSelected() {
        return sendNotificationPanel.isDoNotTextOptionSelected();
    }

    public List<Person> getPersonsToSendEmailNotificationsTo() {
        return sendNotificationPanel.getPersonsToSendEmailNotificationsTo();
    }

    public List<Person> getPersonsToSendSMSNotificationsTo() {
        return sendNotificationPanel.getPersonsToSendSMSNotificationsTo();
    }

    /**
     * Email recipients come first, then SMS recipients; a person chosen for both appears twice.
     */
    public List<Object> getPersonsToSendNotificationsTo() {
        List<Object> personsToSendNotificationsTo = new ArrayList<Object>();

        personsToSendNotificationsTo.addAll(getPersonsToSendEmailNotificationsTo());
        personsToSendNotificationsTo.addAll(getPersonsToSendSMSNotificationsTo());

        return personsToSendNotificationsTo;
    }
}
