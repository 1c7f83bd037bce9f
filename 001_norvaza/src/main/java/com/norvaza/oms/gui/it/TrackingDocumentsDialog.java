/*
 * Offers a search field plus a drop-down search button whose menu chooses whether the text is a
 * document ID, a loaner agreement ID or a serial number. Each menu item's listener reads the
 * package-visible searchField and passes the value to the controller's runTask, with this dialog
 * as its result callback. handleSuccess then closes the dialog through close(), while handleError
 * leaves it open. The listener classes in this package read searchButton and searchField directly.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog for the document tracking interface.
 */
public class TrackingDocumentsDialog extends OMSDialog implements ResultCallback {

    /**
     * The controller for the main window.
     */
    protected MainWindowActions controller;

    /**
     * The search button.
     */
    protected DropDownButton searchButton;

    private JButton cancelButton;

    private JLabel searchLabel;

    private JPanel searchPanel;

    private JPanel buttonPanel;

    // The search field
    JTextField searchField;

    /**
     * Creates new form TrackingDocumentsDialog
     *
     * @param parent     the parent frame
     * @param modal      indicates if this is a modal dialog
     * @param controller the controller for the main window actions
     * @param guiLabels  the resource bundle with all of the gui labels
     */
    public TrackingDocumentsDialog(Frame parent, boolean modal, MainWindowActions controller, ResourceBundle guiLabels) {
        super(parent, modal);

        this.controller = controller;
        // guiLabels must be set before the two init calls below, because they read all their
        // captions from it.
        this.guiLabels = guiLabels;

        // initComponents must run first: it creates buttonPanel and searchField, which
        // initSearchButton and the listener registration below depend on.
        initComponents();

        initSearchButton();

        searchField.getDocument().addDocumentListener(new SearchFieldListener(this));
    }

    /**
     * Initialize the search button and the corresponding menu items.
     */
    private void initSearchButton() {

        // thisDialog is the same object as this, so each listener below receives this dialog as
        // both owner and callback.
        final TrackingDocumentsDialog thisDialog = this;

        // search button
        searchButton = new DropDownButton(guiLabels.getString("SEARCH_BUTTON"),
                OMSClient.loadIcon("BUTTON_EXECUTE_ICON"));

        // Clicking the button only opens its popup menu; the search itself starts from one of the
        // menu items.
        searchButton.addActionListener(actionEvent -> searchButton.showPopup());

        JMenuItem byDocumentIdItem = new JMenuItem(guiLabels.getString("BY_DOCUMENT_ID_MENU_ITEM"));
        byDocumentIdItem.addActionListener(new ByDocumentIdListener(this, thisDialog));

        JMenuItem byLoanerAgreementIdItem = new JMenuItem(guiLabels.getString("BY_LOANER_AGREEMENT_ID_MENU_ITEM"));
        byLoanerAgreementIdItem.addActionListener(new ByLoanerAgreementIdListener(this, thisDialog));

        JMenuItem bySerialNumberItem = new JMenuItem(guiLabels.getString("BY_SERIAL_NUMBER_MENU_ITEM"));
        bySerialNumberItem.addActionListener(new BySerialNumberListener(this, thisDialog));

        searchButton.getPopupMenu().add(byDocumentIdItem);
        searchButton.getPopupMenu().add(byLoanerAgreementIdItem);
        searchButton.getPopupMenu().add(bySerialNumberItem);
        searchButton.getPopupMenu().setEnabled(false);

        // Index 0 places the search button before the cancel button, which initComponents has
        // already added.
        buttonPanel.add(searchButton, 0);
    }


    /**
     * Close the dialog.
     *
     * @param evt the original close event
     */
    private void close(WindowEvent evt) {
        // The parent frame is re-enabled and focused first, so the main window accepts input once
        // this dialog is disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleSuccess(Object source) {
        // close the dialog
        close(null);
    }

    @Override
    public void handleError() {
        // do nothing
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        searchPanel = new JPanel();
        searchLabel = new JLabel();
        searchField = new JTextField();
        buttonPanel = new JPanel();
        cancelButton = new JButton();

        // Closing through the window frame disposes the dialog directly; only close() also
        // re-enables and refocuses the parent.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("TRACKING_DOCUMENTS_LABEL"));
        setResizable(false);
        // Stacks the search panel above the button panel, in the order the two are added.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

        searchLabel.setText(guiLabels.getString("SEARCH_FOR_LABEL"));

        GroupLayout searchPanelLayout = new GroupLayout(searchPanel);
        searchPanel.setLayout(searchPanelLayout);
        searchPanelLayout.setHorizontalGroup(
            searchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(searchPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(searchLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchField, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addContainerGap())
        );
        searchPanelLayout.setVerticalGroup(
            searchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(searchPanelLayout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(searchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(searchLabel)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        getContentPane().add(searchPanel);

        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        // The cancel listener calls onCancel, which goes through close() to restore the parent.
        cancelButton.addActionListener(new CancelButtonListener(this));

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel);

        pack();
    }

    /**
     * Handle cancel.
     *
     * @param evt the action event
     */
    void onCancel(ActionEvent evt) {
        // close the dialog
        close(null);
    }

}
