/*
 * Dialog that asks the user to pick one of three notification types with radio buttons, the third
 * preselected. Its OK button closes it through DialogOkListener, which re-enables and refocuses
 * the parent window. The caller then reads the choice with getNotificationType, which only
 * inspects button state and so still answers after the dialog is disposed.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class NotificationTypeDialog extends OMSDialog {

    /**
     * Supplies the title, prompt, option labels and OK label.
     */
    private final ResourceBundle bundle;

    private JRadioButton typeOneButton;
    private JRadioButton typeTwoButton;

    private final static int DIALOG_WIDTH = 200;
    private final static int DIALOG_HEIGHT = 200;

    /**
     * Creates the dialog for the given parent frame, using the given resource
     * bundle for its strings.
     */
    public NotificationTypeDialog(Frame frame, boolean active,
            ResourceBundle bundle) {

        super(frame, active);

        this.bundle = bundle;

        buildUi();
    }

    /**
     * flowy stacks the components vertically. The three radio buttons share one ButtonGroup, so
     * exactly one stays selected.
     */
    private void buildUi() {
        setLayout(new MigLayout("nogrid, insets dialog, flowy"));
        setTitle(bundle.getString("CONFIRM_OPERATION_DIALOG_TITLE"));

        JLabel messageLabel = new JLabel(
                bundle.getString("TELEHEALTH_APPOINTMENT_NOTIFICATION_TYPE_PROMPT"));
        messageLabel.setFont(GuiConstants.plainFont);

        typeOneButton = new JRadioButton(
                bundle.getString("APPOINTMENT_NOTIFICATION_TYPE_1"));
        typeTwoButton = new JRadioButton(
                bundle.getString("APPOINTMENT_NOTIFICATION_TYPE_2"));
        // Kept local: its selection is inferred in getNotificationType when neither stored button
        // is selected.
        JRadioButton typeThreeButton = new JRadioButton(
                bundle.getString("APPOINTMENT_NOTIFICATION_TYPE_3"), true);

        typeOneButton.setFont(GuiConstants.plainFont);
        typeTwoButton.setFont(GuiConstants.plainFont);
        typeThreeButton.setFont(GuiConstants.plainFont);

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(typeOneButton);
        buttonGroup.add(typeTwoButton);
        buttonGroup.add(typeThreeButton);

        add(messageLabel);
        add(typeOneButton, "gaptop unrel");
        add(typeTwoButton, "gaptop unrel");
        add(typeThreeButton, "gaptop unrel");

        JButton savebutton = new JButton(bundle.getString("OK_BUTTON_LABEL"),
                SchedulingMainPanel.loadIcon("BUTTON_SAVE_ICON"));
        savebutton.addActionListener(new DialogOkListener(this));
        add(savebutton, "gapleft push, gapright push, gaptop unrel");

        setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        pack();
    }

    /**
     * Re-enables and refocuses the parent before hiding and disposing this dialog; evt is never
     * read, which is why DialogOkListener can pass null.
     */
    final void onWindowClosing(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Returns the chosen notification type: 1, 2, or 3 when neither of the
     * first two is selected.
     *
     * @return Notification type
     */
    public int getNotificationType() {
        int type = 3;

        if (typeOneButton.isSelected()) {
            type = 1;
        } else if (typeTwoButton.isSelected()) {
            type = 2;
        }

        return type;
    }
}
