/*
 * Reuses the alternate-contact panel as a step in a sequence of screens. Save, revert and delete
 * become Next, Back and Cancel, their own handlers do nothing, and outside code reacts through the
 * add*Listener methods. updateButtonStates is replaced. With every section empty, Next depends
 * only on bill-to not being allowed. Once anything is entered, Next needs a valid name plus
 * address and telephone sections that are each either empty or valid. validationFailed records
 * whether anything was entered and is passed to the name panel's setReady.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

import net.miginfocom.swing.MigLayout;

public class AlternateContactDetailsProcessPanel
        extends AlternateContactDetailsPanel {
    private boolean validationFailed = false;

    public AlternateContactDetailsProcessPanel(
            MainWindowActions controller,
            Client client) {

        super(controller, client);

        // The name panel starts not ready. Each later updateButtonStates call sets this from
        // validationFailed.
        namePanel.setReady(false);

        addressPanel.setAddressEnabled(false);
        telephonePanel.setOptional(false);


        // Eight rows with a 49-pixel gap above the first.
        contentPanel.setLayout(new MigLayout("flowy, align center", "[fill,grow,::800]", "49[][][][][][][][]"));

        // Two half-width outer columns centre Next between Back and Cancel.
        buttonPanel.setLayout(new MigLayout("fill", "0[50%, right][][50%, left]0"));
        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_FORWARD_ICON"))));
        saveButton.setText(labels.getString("NEXT_BUTTON"));
        // All three buttons start enabled, overriding the disabled state left by the base
        // constructor.
        saveButton.setEnabled(true);

        revertButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_BACK_ICON"))));
        revertButton.setText(labels.getString("BACK_BUTTON"));
        revertButton.setEnabled(true);

        deleteButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
        deleteButton.setText(labels.getString("CANCEL_BUTTON"));
        deleteButton.setEnabled(true);

        // Buttons are re-added in the order Back, Next, Cancel to match the new layout.
        buttonPanel.removeAll();
        buttonPanel.add(revertButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(deleteButton);
    }

    public void addNextActionListener(ActionListener listener) {
        saveButton.addActionListener(listener);
    }

    public void addBackActionListener(ActionListener listener) {
        revertButton.addActionListener(listener);
    }

    public void addCancelActionListener(ActionListener listener) {
        deleteButton.addActionListener(listener);
    }

    public void addNextPropertyChangeListener(PropertyChangeListener listener) {
        saveButton.addPropertyChangeListener(listener);
    }

    @Override
    public void updateButtonStates() {
        // Any entered data starts validation and applies the same bill-to rules as the base class.
        // Revert and delete are never disabled here.
        if (!namePanel.isEmpty() || !addressPanel.isAddressEmpty() || !telephonePanel.isEmpty()) {
            validationFailed = true;
            boolean oldEnableBillTo = !billToContactCheckBox.isEnabled();
            billToContactCheckBox.setEnabled(addressPanelValid && addressPanel.isBillToAllowed());
            if (!addressPanelValid || !addressPanel.isBillToAllowed()) {
                billToContactCheckBox.setSelected(false);
            }
            if (oldEnableBillTo && billToContactCheckBox.isEnabled()) {
                billToContactCheckBox.setSelected(billToContactSelected);
            }
        } else {
            validationFailed = false;
            saveButton.setEnabled(true);
        }
        namePanel.setReady(validationFailed);

        // For example, with a valid name, an empty address and a telephone number that is entered
        // but invalid, completeTelephone is false, so Next is disabled.
        if (namePanel.isEmpty()) {
            saveButton.setEnabled(addressPanel.isAddressEmpty() &&
                    !addressPanel.isBillToAllowed() &&
                    telephonePanel.isEmpty());
        } else {
            boolean hasName = alternateContactPanelValid && !namePanel.isEmpty();
            boolean completeAddress = (addressPanel.isAddressEmpty() || (addressPanelValid && !addressPanel.isAddressEmpty()));
            boolean completeTelephone = (telephonePanel.isEmpty() || (clientTelephonePanelValid && !telephonePanel.isEmpty()));
            saveButton.setEnabled(hasName &&
                    completeAddress &&
                    completeTelephone);
        }
    }

    /**
     * The base constructor already wired the buttons to these methods. Emptying them means the
     * buttons only run listeners added through the add*Listener methods.
     */
    @Override
    public void onSave(ActionEvent event) {
        /*do nothing*/
    }

    @Override
    public void onDelete(ActionEvent event) {
        /*do nothing*/
    }

    @Override
    public void onRevert(ActionEvent event) {
        /*do nothing*/
    }

    /**
     * True when anything was entered in the name, address or telephone section, the same test
     * updateButtonStates uses to start validation.
     */
    public boolean isAlternateContactEntered() {
        return !namePanel.isEmpty() || !addressPanel.isAddressEmpty() || !telephonePanel.isEmpty();
    }

    /**
     * True when any section held data at the last updateButtonStates call.
     */
    public boolean isValidationFailed() {
        return validationFailed;
    }
}
