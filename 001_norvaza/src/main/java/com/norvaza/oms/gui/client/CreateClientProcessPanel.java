package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

import net.miginfocom.swing.MigLayout;

/**
 * CreateClientProcessPanel
 */
public class CreateClientProcessPanel extends ClientDetailsPanel {

    /**
     * Creates new CreateClientProcessPanel
     */
    public CreateClientProcessPanel(MainWindowActions metaController, Client client) {
        super(metaController, null);

        //Remove the convert button from the button panel
        buttonPanel.setLayout(new MigLayout("center"));
        // The button panel is given a centred layout before the convert button is removed, so save
        // and cancel stay centred.
        buttonPanel.remove(convertButton);

        //  Configure save and cancel buttons
        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_FORWARD_ICON"))));
        saveButton.setText(labels.getString("NEXT_BUTTON"));
        actionButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
        actionButton.setText(labels.getString("CANCEL_BUTTON"));

        idLabel.setVisible(false);
        clientIdValue.setVisible(false);
        headerSeparator.setVisible(false);

        addressPanel.setDoNotMail(OMSClient.isCreateClientDoNotMailDefault());
        addressPanel.setDoNotEmail(OMSClient.isCreateClientDoNotEmailDefault());
        telephonePanel.setDoNotText(OMSClient.isCreateClientDoNotTextDefault());
        setDoNotSendCommercialMessages(OMSClient.isCreateClientDoNotCommercialDefault());

        addressPanel.markEdited();

        // Only the salutation is copied from the client; with a null client the defaults set above
        // remain.
        if (client != null) {
            namePanel.setSalutationId(client.getSalutation());
        }
    }

    /**
     * Adds a listener to the next (save) button.
     * @param listener listener notified when the button is clicked
     */
    public void addNextListener(ActionListener listener) {
        // The save button acts as Next. Save, cancel and result handling are empty here, so all
        // behaviour comes from listeners added through these methods.
        saveButton.addActionListener(listener);
    }

    /**
     * Adds a listener to the cancel button.
     * @param listener listener notified when the button is clicked
     */
    public void addCancelListener(ActionListener listener) {
        actionButton.addActionListener(listener);
    }

    /**
     * Adds a property change listener to the next (save) button.
     * @param listener listener notified of the button's property changes
     */
    public void addNextPropertyListener(PropertyChangeListener listener) {
        saveButton.addPropertyChangeListener(listener);
    }

    /**
     * Client Save button clicked
     *
     * @param e Action event
     */
    @Override
    protected void onSaveClicked(ActionEvent e) {
    }

    /**
     * Client Convert button clicked
     *
     * @param e Action event
     */
    @Override
    protected void onConvertClicked(ActionEvent e) {
    }

    /**
     * Panel action button (Cancel) clicked
     *
     * @param e Action event
     */
    @Override
    protected void onActionButtonClicked(ActionEvent e) {
    }

    /**
     * No-op: service results are ignored by this panel.
     */
    @Override
    public void handleSuccess(Object result) {
    }
}
