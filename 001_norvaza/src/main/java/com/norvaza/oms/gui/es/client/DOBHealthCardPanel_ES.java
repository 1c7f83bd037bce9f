package com.norvaza.oms.gui.es.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.DOBHealthCardPanel;
import com.norvaza.oms.gui.common.InputValidatingFilter;

import javax.swing.text.AbstractDocument;

public class DOBHealthCardPanel_ES extends DOBHealthCardPanel {
    public DOBHealthCardPanel_ES(MainWindowActions context, Client client) {
        super(context, client);
    }

    /**
     * Every call reloads the health card mask, the length limit and the input filter from the
     * labels. It then writes getHealthCardNumber's result into healthCardField.
     */
    @Override
    public void loadHealthCardFormat(Long date) {
        healthCardFormat = labels.getString("HEALTH_CARD_FORMAT_MASK"); //$NON-NLS-1$
        healthCardLength = labels.getString("HEALTH_CARD_NUMBER_VALID_ENTRY").length(); //$NON-NLS-1$
        ((AbstractDocument) healthCardField.getDocument()).setDocumentFilter(new InputValidatingFilter(healthCardLength, "", true)); //$NON-NLS-1$
        String healthCardNo = getHealthCardNumber();
        healthCardField.setText(healthCardNo);
    }

    @Override
    public void setHealthCardNumber(String healthCardNo) {
        healthCardField.setText(healthCardNo);
    }
}
