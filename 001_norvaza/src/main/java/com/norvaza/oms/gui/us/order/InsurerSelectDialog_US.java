package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Links an aid to one of the available third party administrators, or unlinks it. The combo
 * starts at the current link ("None" when there is none); choosing "None" and OK unlinks. After the
 * dialog closes, isConfirmed tells whether OK was chosen and isCancelled whether it was cancelled or
 * closed from its frame.
 */
public class InsurerSelectDialog_US extends OMSDialog {

    protected ResourceBundle labels = OMSClient.loadLabels();
    private final JComboBox insurerCombo = new JComboBox();
    private boolean confirmed = false;
    private boolean cancelled = false;

    public InsurerSelectDialog_US(Frame parent, boolean modal, List<Insurer_US> availableInsurers, Insurer_US currentInsurer) {
        super(parent, modal);
        insurerCombo.addItem(labels.getString("NONE_LABEL"));
        for (Insurer_US insurer : availableInsurers) {
            insurerCombo.addItem(insurer);
        }
        if (currentInsurer != null) {
            insurerCombo.setSelectedItem(currentInsurer);
        }

        JButton okButton = new JButton(labels.getString("OK_BUTTON"));
        okButton.addActionListener(e -> {
            confirmed = true;
            dispose();
        });
        JButton cancelButton = new JButton(labels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(e -> {
            cancelled = true;
            dispose();
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelled = true;
            }
        });

        JPanel mainPanel = new JPanel(new MigLayout("insets 10", "[][fill,grow]"));
        mainPanel.add(new JLabel(labels.getString("THIRD_PARTY_ADMINISTRATOR_LABEL")));
        mainPanel.add(insurerCombo, "wrap");
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        setTitle(labels.getString("LINK_OR_UNLINK_THIRD_PARTY_ADMINISTRATOR_MENU_ITEM"));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(parent);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The chosen administrator, or null for "None" (unlink). */
    public Insurer_US getSelectedInsurer() {
        Object selected = insurerCombo.getSelectedItem();
        return selected instanceof Insurer_US ? (Insurer_US) selected : null;
    }
}
