package com.norvaza.oms.gui.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Dialog for picking any number of items from a list. Subclasses fill the list in populateList,
 * which the constructor calls with the items to show and those to preselect, and take the
 * selection in onConfirm when OK is pressed. Cancel closes the dialog without a change.
 */
public abstract class AbstractListDialog extends OMSDialog {

    protected JList list;
    protected boolean sorted;
    protected JButton okButton;
    protected JButton cancelButton;

    public AbstractListDialog(Frame parent, boolean modal, String title, Collection selectionItems, Collection items,
            boolean sorted) {
        super(parent, title, modal);
        this.sorted = sorted;

        list = new JList();
        list.setFont(GuiConstants.plainFont);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        okButton = new JButton(guiLabels.getString("OK_BUTTON_LABEL"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onConfirm();
            }
        });
        cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON_LABEL"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);

        populateList(selectionItems, items);
        pack();
    }

    /**
     * Fills the list with the items and selects those contained in selectionItems.
     */
    protected abstract void populateList(Collection selectionItems, Collection items);

    /**
     * Takes the selected values when OK is pressed; closes the dialog.
     */
    protected abstract void onConfirm();
}
