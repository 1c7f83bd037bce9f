/*
 * Single-select dialog with an extra button for creating a quick-add client. buildButtons puts
 * that button and a 30-pixel horizontal strut at the front of the inherited button panel. Clicking
 * the button opens the create dialog through QuickAddButtonListener, and handleSuccess takes a
 * returned Client as the selection and closes this dialog.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class QuickAddButtonDialog extends SingleSelectDialog implements ResultCallback {
    Frame frame;

    public QuickAddButtonDialog(Frame frame, String title, boolean modal, boolean countDownRequired) {
        super(frame, title, modal, countDownRequired);
        this.frame = frame;

        buildButtons();
    }

    private void buildButtons()
    {
        final QuickAddButtonDialog theDialog = this;

        JButton newQuickAddButton = new JButton();
        newQuickAddButton.setFont(GuiConstants.plainFont);
        newQuickAddButton.setIcon(new ImageIcon(getClass().getResource(SchedulingMainPanel.getLabels().getString("BUTTON_QUICKADD_ICON"))));
        newQuickAddButton.setText(SchedulingMainPanel.getLabels().getString("NEW_QUICKADD_LABEL"));
        newQuickAddButton.setFocusPainted(false);
        // Enabled only if the logged-on user holds privilege 1.
        newQuickAddButton.setEnabled(SchedulingMainPanel.getInstance().getLoggedOnUser().hasPrivilege(1L));
        newQuickAddButton.addActionListener(new QuickAddButtonListener(this, theDialog));

        Component verticalSpacing = Box.createHorizontalStrut(30);

        buttonPanel.add(newQuickAddButton, 0);
        buttonPanel.add(verticalSpacing, 1);
    }

    @Override
    public void handleSuccess(Object result) {
        if (result instanceof Client) {
            this.selectedItem = result;
            actionCancelled = false;
            closeDialog();
        }

    }

    @Override
    public void handleError() {
    }
}
