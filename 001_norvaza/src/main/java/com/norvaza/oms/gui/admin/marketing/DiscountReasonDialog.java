/*
 * Dialog for creating or editing one discount reason, made of a name panel and save and cancel
 * buttons. A null reason means create mode: the active flag is forced on and cannot be changed.
 * Otherwise the reason's description and active flag are loaded, and saving sends an updated copy.
 * Save disables its button and sends the request to the MainWindowActions service, with this
 * dialog as callback. handleSuccess passes a non-null result to the caller's callback and closes
 * the dialog, and handleError enables save again. At other times the save button follows the name
 * panel's validity through property change events.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class DiscountReasonDialog extends OMSDialog implements ResultCallback
        , PropertyChangeListener {

    private JButton saveButton;
    private JButton cancelButton;
    private GenericListItemNamePanel namePanel;
    private JPanel buttonPanel;
    /**
     * Receives the saved reason once the service reports success.
     */
    private ResultCallback callback;
    private MainWindowActions discountService;
    /**
     * Null in create mode; onSave and loadReason use it to choose between update and create.
     */
    private DiscountReason reason;

    public DiscountReasonDialog(Frame parent, boolean modal,
                                MainWindowActions discountService,
                                ResultCallback callback, DiscountReason reason) {
        super(parent, modal);

        this.callback = callback;
        this.discountService = discountService;
        this.reason = reason;

        initComponents();
        // Makes Enter in the dialog trigger save.
        this.getRootPane().setDefaultButton(saveButton);
        namePanel.setTrackInventoryVisible(false);

        if (reason != null) {
            setTitle(guiLabels.getString("EDIT_DISCOUNT_REASON_DIALOG_TITLE"));
            // In edit mode save starts enabled. In create mode it stays disabled from
            // initComponents until the name panel reports a change.
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));

            loadReason();
        } else {
            setTitle(guiLabels.getString("CREATE_DISCOUNT_REASON_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            namePanel.setActive(true);
            namePanel.setActiveEnabled(false);
        }
        // Registered after loadReason, so filling in the existing values does not reach
        // propertyChange and the save state set above stays until the user edits.
        namePanel.addPropertyChangeListener(this);
    }

    private GenericListItemNamePanel createNamePanel() {
        return new GenericListItemNamePanel(
                0,
                guiLabels, false);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        namePanel = createNamePanel();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        // Closing from the title bar disposes the window directly, without going through
        // closeDialog.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(450, 150));
        setPreferredSize(new Dimension(450, 150));
        getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(namePanel, gridBagConstraints1);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels
                .getString("BUTTON_SAVE_ICON"))));
        saveButton.setEnabled(false);
        // The save button gets no text here; the constructor sets it afterwards, depending on the
        // mode.
        saveButton.addActionListener(new EventForwardingListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels
                .getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new TargetActionListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints5.insets = new Insets(10, 0, 0, 0);
        getContentPane().add(buttonPanel, gridBagConstraints5);

        pack();
    }//GEN-END:initComponents

    //Event handlers
    void onCancel(ActionEvent evt) {//GEN-FIRST:event_onCancel
        closeDialog(null);
    }//GEN-LAST:event_onCancel

    final void onSave(ActionEvent evt) {//GEN-FIRST:event_onSave
        // Disabled first so the same request cannot be sent twice while one is pending.
        // handleError or a later change in the name panel enables it again.
        saveButton.setEnabled(false);
        DiscountReason newReason = new DiscountReason();

        if (this.reason != null) {
            try {
                // The edited values go onto the object returned by cloneListItem, not onto the
                // reason the dialog was opened with.
                DiscountReason newEntity =
                        (DiscountReason)this.reason.cloneListItem();

                // The name is trimmed before it is stored, in both the update and the create
                // branch.
                newEntity.setDescription(namePanel.getName().trim());
                newEntity.setActive(namePanel.isActive());

                discountService.updateDiscountReason(newEntity, this);
            } catch (CloneNotSupportedException cne) {

            }
        } else {
            newReason.setDescription(namePanel.getName().trim());
            newReason.setActive(namePanel.isActive());
            discountService.addDiscountReason(newReason, this);
        }

    }//GEN-LAST:event_onSave

    /**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Re-enables the parent and gives it focus before this dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog

    private void loadReason() {
        namePanel.setName(reason.getDescription());
        namePanel.setActive(reason.isActive());
    }

    public void handleError() {
        saveButton.setEnabled(true);
    }

    //Callback interface implementation
    public void handleSuccess(Object result) {
        // A null result leaves the dialog open and does not call the caller's callback.
        if (result != null) {
            callback.handleSuccess(result);
            closeDialog(null);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change from the name panel resets save to the panel's current validity.
        saveButton.setEnabled(namePanel.getValid());
    }
}
