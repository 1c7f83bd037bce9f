/*
 * Sales-history panel variant that replaces the open-balance check box with a bold label showing
 * the total open balance. initComponents puts the label in the check box's place on tablePanel.
 * handleSuccess refreshes the label's text from the table model's total once certain pending
 * actions succeed.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class SalesHistoryPanel_MA_ma extends SalesHistoryPanel implements PropertyChangeListener {

    private NumberFormat currencyFormat;
    private JLabel openBalanceLabel;

    public SalesHistoryPanel_MA_ma(MainWindowActions controller, Client client, ClientNavigatorPanel navPanel) {
        super(controller, client, navPanel);
        initComponents();
        // Uses the default locale's currency style. It is assigned after initComponents, which
        // only sets the label to a blank.
        currencyFormat = NumberFormat.getCurrencyInstance();
    }

    // After pending actions 1, 11 or 12 complete, update the balance total label in the panel.
    @Override
    public void handleSuccess(Object result) {
        super.handleSuccess(result);
        if ((pendingAction == 1) ||
                (pendingAction == 11) ||
                (pendingAction == 12)) {
            // HTML makes the caption and the amount render bold together. For example, a total of
            // 12.5 is shown after the caption in the locale's currency form, such as $12.50 in a
            // US locale.
            openBalanceLabel.setText("<HTML><b>" + labels.getString("OPEN_BALANCE_LABEL") + " " +
                    currencyFormat.format(tableModel.calculateTotalBalance()) + "</b></HTML>");
        }
    }

    private void initComponents() {
        // The check box is removed before the label is added at grid cell (1,0), anchored east and
        // filling horizontally.
        tablePanel.remove(showOpenBalanceCheckBox);
        openBalanceLabel = new JLabel();
        openBalanceLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        openBalanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        openBalanceLabel.setText(" ");
        openBalanceLabel.setMaximumSize(new Dimension(200, 16));
        openBalanceLabel.setMinimumSize(new Dimension(100, 16));
        openBalanceLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        tablePanel.add(openBalanceLabel, gridBagConstraints);
        // Repaints so the swapped component shows without waiting for another layout pass.
        repaint();
    }

}
