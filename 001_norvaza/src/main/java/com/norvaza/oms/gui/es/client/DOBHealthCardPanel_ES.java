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
     * messages. It then writes formatDate's result into healthCardField.
     */
    @Override
    public void setDate(Long date) {
        healthCardMask = messages.getString("HEALTH_CARD_FORMAT_MASK"); //$NON-NLS-1$
        healthCardLength = messages.getString("HEALTH_CARD_NUMBER_VALID_ENTRY").length(); //$NON-NLS-1$
        ((AbstractDocument) healthCardField.getDocument()).setDocumentFilter(new InputValidatingFilter(healthCardLength, "", true)); //$NON-NLS-1$
        String healthCardNo = formatDate();
        healthCardField.setText(healthCardNo);
    }

    @Override
    public void setHealthCardNo(String healthCardNo) {
        healthCardField.setText(healthCardNo);
    }
}
