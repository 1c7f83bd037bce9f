package com.norvaza.oms.gui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * A dialog that lets the user pick one item from a list of untyped items.
 * The user selection (or null if cancelled) is available through getResult() after close.
 * @see OMSDialog
 */
public class ListSelectionDialog extends OMSDialog
{
    /**
     * The object selected by the user.
     */
    static Object result;
    /**
     * The items to display.
     */
    protected List items;
    /**
     * A boolean indicating whether the user is required to provide a selection (when required,
     * the cancel button is hidden and no "none" entry is offered).
     */
    protected boolean selectionRequired;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Static, so every instance shares one list and each new dialog replaces it in buildLayout.
     */
    protected static JList list;
    private JPanel buttonPanel;
    private JPanel listPanel;
    private JScrollPane scrollPane;

    /**
     * Copies items, so the caller's collection is not modified. Sorting needs mutually Comparable
     * items. When selection is not required, the cancel button is hidden and selectedItem is not
     * used.
     */
    public ListSelectionDialog(Frame parent, String selectionLabel, boolean modal, Collection items, boolean selectionRequired, Object selectedItem, boolean sorted, ResourceBundle guiLabels)
    {
        super(parent, selectionLabel, modal);
        this.selectionRequired = selectionRequired;
        this.guiLabels = guiLabels;
        this.parent = parent;
        this.items = new ArrayList(items);
        if (sorted) {
            Collections.sort(this.items);
        }
        if (!this.selectionRequired) {
            // Added after sorting, so the "none" label stays first and is never compared with the
            // items.
            this.items.add(0, this.guiLabels.getString("NONE_LABEL"));
        }

        buildLayout();

        cancelButton.setVisible(!selectionRequired);

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (!this.selectionRequired) {
            // The "none" entry at index 0 starts selected.
            list.setSelectedIndex(0);
        } else {
            if (selectedItem != null) {
                list.setSelectedValue(selectedItem, true);
            }
        }
        
        SearchableHelper.createListSearchable(list);
 
         // The event argument is not used, so null is accepted.
         updateOkButton(null);
        
        getRootPane().setDefaultButton(okButton);
    }

    public ListSelectionDialog(Frame parent, String selectionLabel, boolean modal, Collection items, ResourceBundle guiLabels)
    {
        this(parent, selectionLabel, modal, items, false, null, true, guiLabels);
    }

    /**
     * Static and shared by every instance; it holds whatever the most recently closed dialog set.
     */
    public static Object getResult()
    {
        return result;
    }

    public static void setResult(Object result)
    {
        ListSelectionDialog.result = result;
    }

    /**
     * Builds the dialog.
     */
    private void buildLayout()
    {
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        listPanel = new JPanel();
        scrollPane = new JScrollPane();
        list = new JList(items.toArray());

        setModal(true);
        setPreferredSize(new Dimension(380, 350));
        setResizable(false);
        addWindowListener(new ListDialogCloseListener(this));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.addActionListener(new ListDialogOkListener(this));
        buttonPanel.add(okButton);
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionForwarder(this));
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        listPanel.setLayout(new GridBagLayout());
        scrollPane.setMinimumSize(null);
        scrollPane.setPreferredSize(new Dimension(250, 150));
        list.setFont(new Font("Dialog", Font.PLAIN, 12));
        list.setMinimumSize(null);
        list.setPreferredSize(null);
        list.addListSelectionListener(new SelectionForwarder(this));
        scrollPane.setViewportView(list);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        listPanel.add(scrollPane, gridBagConstraints);
        getContentPane().add(listPanel, BorderLayout.CENTER);
        pack();
    }

    /**
     * Performs logic for enabling/disabling the ok button.
     */
    void updateOkButton(ListSelectionEvent listSelectionEvent)
    {
        // Without a required selection OK is always enabled, since "none" is a valid choice.
        okButton.setEnabled(!selectionRequired || (list.getSelectedValue() != null));
    }

    /**
     * Performs logic for the ok button.
     */
    void handleOk(ActionEvent actionEvent)
    {
        // Index 0 is the "none" entry and -1 means nothing is selected; both give a null result.
        if (!selectionRequired && list.getSelectedIndex() <= 0) {
            setResult(null);
        } else {
            setResult(list.getSelectedValue());
        }
        closeDialog((WindowEvent)null);
    }

    /**
     * Performs logic for the cancel button.
     */
    final void handleCancel(ActionEvent actionEvent)
    {
        setResult(null);
        closeDialog((WindowEvent)null);
    }


    /**
     * Sets the application mainframe parent to the focused window. Hides/disposes
     * this dialog. Clears the result when closed through a window event.
     *
     * @param windowEvent The event transferred on close.
     */
    void closeDialog(WindowEvent windowEvent)
    {
        // Only a window-close event clears the result. The OK and cancel buttons pass null and
        // keep the result they just set.
        if (windowEvent != null) {
            setResult(null);
        }
        // The parent may be null; the dialog is then simply hidden and disposed.
        if (parent != null) {
            parent.setEnabled(true);
            parent.requestFocus();
        }
        setVisible(false);
        dispose();
    }

 }
