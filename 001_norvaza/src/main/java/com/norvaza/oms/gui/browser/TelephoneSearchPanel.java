/*
 * Shows a masked telephone field beside a search button and sends the number to the customer
 * browser as a findClientByTelephoneNumber search. searchByTelephone trims the field text and
 * passes it through OMSUtil.getTelephoneNumber, together with the OMSClient.isTelephoneDigitsOnly
 * setting, before searching. It clears the field afterwards. onFieldAction and handleEnterKey both
 * call it with a null event, so the event is never needed.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.MaskedTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * The panel that allows the user to search by Telephone Number.
 */
public class TelephoneSearchPanel extends ResultPanel {
    CustomerBrowserPanel customerBrowser;

    // -------- construction
    public TelephoneSearchPanel(CustomerBrowserPanel cbp) {
        customerBrowser = cbp;
        buildLayout();
    }

    @Override
    public void requestFocus() {
        telephoneField.requestFocus();
    }

    private void buildLayout() {
        searchButton = new JButton();
        telephoneField = new MaskedTextField();
        setBackground(Color.GRAY);
        setLayout(new GridBagLayout());
        searchButton.setText(labels.getString("SEARCH_BUTTON"));
        searchButton.setMargin(new Insets(2, 15, 2, 15));
        searchButton.addActionListener(new TelephoneSearchButtonListener(this));
        searchButton.addKeyListener(new TelephoneSearchKeyReleaseListener(this));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(searchButton, gridBagConstraints);
        // The input mask comes from OMSUtil.getTelephoneNumberFormatMask called with a null
        // argument.
        telephoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        telephoneField.setMinimumSize(new Dimension(100, 26));
        telephoneField.setPreferredSize(new Dimension(100, 26));
        telephoneField.addActionListener(new TelephoneSearchTriggerListener(this));
        // The field takes column 0 and, with weightx 1.0 and horizontal fill, all the spare width;
        // the button keeps its natural size in column 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(telephoneField, gridBagConstraints);
    }

    void onFieldAction(ActionEvent evt) {
        searchByTelephone(null);
    }

    final void searchByTelephone(ActionEvent evt) {
        // Only a valid edit is searched; otherwise the field keeps its text and nothing is sent.
        if (telephoneField.isEditValid()) {
            // The digits-only setting is read again on each search, so any change to it applies to
            // the next search without rebuilding the panel.
            String nu = OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), telephoneField.getText().trim());
            customerBrowser.runAdvancedSearch("findClientByTelephoneNumber", nu);
            telephoneField.setText("");
        }
    }

    void handleEnterKey(KeyEvent evt) {
        // Other keys released on the button are ignored.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            searchByTelephone(null);
        }
    }

    // -------- references to GUI components
    private javax.swing.JButton searchButton;
    private MaskedTextField telephoneField;

}
