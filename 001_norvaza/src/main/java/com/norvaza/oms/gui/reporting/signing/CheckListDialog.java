/*
 * Builds the rows from the given items and ticks the pre-selected ones that remain listed. It then
 * keeps a running tick count that drives the OK button as rows are clicked. The constructor order
 * matters, because initComponents creates the list and the OK button that populate and the tick
 * count then use. getSelectedItems rebuilds one shared list from the ticks, and Cancel or any
 * close empties that same list. Small listener classes route OK, Cancel, clicks and the title-bar
 * close back to the methods here.
 */
package com.norvaza.oms.gui.reporting.signing;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog listing items with a tick icon per row. A click toggles a row's tick, and OK stays
 * disabled until the count of ticks is above zero. Subclasses decide what OK does through
 * confirm().
 */
public abstract class CheckListDialog extends OMSDialog {
    /**
     * Every getSelectedItems call returns this same list object, so closing the dialog also
     * empties a list a caller got earlier.
     */
    protected java.util.List<Object> selection;
    protected Collection selectedItems;
    /**
     * There is one wrapper per listed item, in list-model order, so a list index is also an index
     * here.
     */
    protected SelectableItem[] items;
    protected ResourceBundle messages = OMSClient.loadLabels();
    /**
     * onItemClicked keeps this in step with the ticks, and OK is enabled only while it is above
     * zero.
     */
    protected int selectedCount;

    protected JList itemList;

    protected boolean sorted;

    protected boolean excludeSelected;

    private JPanel buttonPanel;

    private JButton okButton;

    private JButton cancelButton;

    private JPanel listPanel;

    private JScrollPane scrollPane;

    public CheckListDialog(Frame parent, boolean modal, String title, Collection preSelectedItems, Collection allItems,
            boolean sort, boolean excludeGivenSelection) {
        super(parent, modal);
        this.selectedItems = preSelectedItems;
        this.sorted = sort;
        this.excludeSelected = excludeGivenSelection;
        initComponents();
        setTitle(title);
        getRootPane().setDefaultButton(okButton);
        // A null pre-selection is treated as empty.
        if (selectedItems == null)
            selectedItems = new HashSet();
        // Nothing assigns selection before this point, so it always starts here as a new empty
        // list.
        if (selection == null)
            selection = new ArrayList();
        selectedCount = 0;
        populate(selectedItems, allItems);
        // Example: with items A, B, C and B pre-selected, this counts one tick and OK is enabled;
        // with excludeGivenSelection the list is A, C, with no tick, and OK stays disabled.
        for (int i = 0; i < items.length; i++) {
            if (items[i].isSelected())
                selectedCount++;
        }
        okButton.setEnabled(selectedCount > 0);
    }

    public java.util.List<Object> getSelectedItems() {
        selection.clear();
        for (int i = 0; i < items.length; i++) {
            if (items[i].isSelected())
                selection.add(items[i].getItem());
        }
        return selection;
    }

    /**
     * This reflects the list as last rebuilt or cleared, not the current ticks, so it is true
     * after a close until getSelectedItems runs again.
     */
    public boolean hasNoSelection() {
        return selection.isEmpty();
    }

    protected void populate(java.util.Collection preSelectedItems, Collection items2) {
        DefaultListModel model = new DefaultListModel();
        // The items are copied, so removing and sorting never touch the caller's collection.
        ArrayList allItems = new ArrayList(items2);
        if (excludeSelected)
            allItems.removeAll(preSelectedItems);
        // The items must be mutually Comparable when sorting is on.
        if (sorted)
            Collections.sort(allItems);
        items = new SelectableItem[allItems.size()];
        for (int i = 0; i < allItems.size(); i++) {
            items[i] = new SelectableItem(allItems.get(i));
        }
        for (int i = 0; i < items.length; i++) {
            model.addElement(items[i]);
        }
        itemList.setModel(model);
        // pre-selected items are only ticked when they are still listed
        if (!excludeSelected) {
            for (int i = 0; i < allItems.size(); i++) {
                // contains follows the pre-selected collection's own equality, such as equals and
                // hashCode for a HashSet.
                if (preSelectedItems.contains(allItems.get(i)))
                    items[i].setSelected(true);
            }
        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        listPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        itemList = new javax.swing.JList();

        setResizable(false);
        addWindowListener(new CheckListWindowAdapter(this));
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        okButton.setText(messages.getString("OK_BUTTON"));
        okButton.setEnabled(false);
        okButton.addActionListener(new CheckListOkListener(this));

        buttonPanel.add(okButton);

        cancelButton.setText(messages.getString("CANCEL_BUTTON"));
        cancelButton.setLabel(messages.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CheckListCancelListener(this));

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        listPanel.setPreferredSize(new java.awt.Dimension(320, 400));
        listPanel.setLayout(new java.awt.GridBagLayout());

        scrollPane.setMaximumSize(null);
        scrollPane.setMinimumSize(null);
        scrollPane.setPreferredSize(new java.awt.Dimension(300, 400));
        itemList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Single selection gives onItemClicked exactly one clicked row index to toggle.
        itemList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        itemList.setCellRenderer(new CheckedItemRenderer());
        itemList.addMouseListener(new CheckListMouseAdapter(this));
        scrollPane.setViewportView(itemList);
        itemList.getAccessibleContext().setAccessibleName("");

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        listPanel.add(scrollPane, gridBagConstraints);

        getContentPane().add(listPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * OK calls this; subclasses decide what to do with the ticks and whether to close.
     */
    abstract protected void confirm();

    void onOk(ActionEvent evt) {
        confirm();
    }

    final void onCancel(ActionEvent evt) {
        if (selection != null)
            selection.clear();
        closeDialog(null);
    }

    /** Closes the dialog */
    void closeDialog(WindowEvent evt) {
        if (selection != null)
            selection.clear();
        setVisible(false);
        dispose();
    }

    void onItemClicked(MouseEvent e) {
        // This toggles the row the list selected on this click and moves the count by one; an
        // index of -1, as on an empty list, changes nothing. The repaint makes the renderer redraw
        // the tick icons.
        int selected = itemList.getSelectedIndex();
        if (selected >= 0) {
            items[selected].setSelected(!items[selected].isSelected());
            if (items[selected].isSelected())
                selectedCount++;
            else
                selectedCount--;
        }
        okButton.setEnabled(selectedCount > 0);
        itemList.repaint();
    }
}
