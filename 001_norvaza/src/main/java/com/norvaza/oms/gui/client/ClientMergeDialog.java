/*
 * Shows possible duplicate clients and lets the user either pick one table row or type a client
 * ID, then exposes the choice through getSelectedClient, getClientIdText and the static
 * isConfirmed. The constructor builds the widgets in initComponents, fills a ClientListTableModel
 * and wraps it in a TableRowSorter. Quick find and the selection listener both use that sorter to
 * map view rows to model rows. Small listener classes in this package route search typing, ID
 * typing, table selection, the OK button and window closing back here. updateState keeps the
 * table, ID field and OK button in step.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * A dialog that allows the user to perform the following tasks:
 *
 * <ul style="padding: 0; margin: 0; margin-left: 20px;">
 * <li style="padding: 0; margin: 0;">Review a list of possible duplicate clients</li>
 * <li style="padding: 0; margin: 0;">Manually set the active client by providing the appropriate client ID</li>
 * </ul>
 *
 */

public class ClientMergeDialog
    extends OMSDialog
{
    /**
     * Rows here are in model order, so any view index from clientTable must go through sorter
     * before lookup.
     */
    protected ClientListTableModel clientModel;
    /**
     * Written by ClientSelectionListener from the table selection; null while no row is selected.
     */
    TargetedClientInformation selectedClient;
    /**
     * Built in the constructor after initComponents, and the search and selection listeners that
     * read it are attached only after it exists.
     */
    TableRowSorter<ClientListTableModel> sorter;
    /**
     * Static, so every instance shares it. OK's listener sets it false through onCancel and Cancel's
     * sets it true through onOk; the caller takes the pick while it is false. Each new dialog resets
     * it to true, so one closed by its X picks nothing.
     */
    protected static boolean confirmed = true;

    /**
     * Last non-empty text of the ID field, copied by updateState. Clearing the field does not
     * reset it, and it stays null if nothing is ever typed.
     */
    private String clientIdText;

    public static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    private HtmlBannerPanel descriptionBanner;
    private JLabel quickFindLabel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JScrollPane scrollPane;
    private DataGridTable clientTable;
    private TableSearchFilter searchField;
    private JLabel clientIdLabel;
    private FilteredTextField clientIdField;


    /**
     * Constructor for ClientMergeDialog.
     * @param parent Parent Frame.
     * @param modal Modality of the dialog.
     */
    public ClientMergeDialog(Frame parent, boolean modal, List<TargetedClientInformation> potentialDuplicateClients)
    {
        super(parent, modal);

        confirmed = true;

        initComponents();

        // OK starts disabled, and updateState enables it once a row is selected or an ID is typed.
        okButton.setEnabled(false);

        setTitle(guiLabels.getString("SELECT_CLIENT_DIALOG_TITLE"));

        clientModel = new ClientListTableModel(guiLabels);
        // the client renderer marks clients with a next appointment, as in the client browser
        clientTable.setLookupMap(OMSClient.getGuiController().getNextAppointmentMap());
        clientTable.setModel(clientModel);
        clientTable.setTimeZone(OMSClient.getGuiController().getTimeZone());

        clientModel.setClients(potentialDuplicateClients);

        // initial column widths
        clientTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        clientTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        clientTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        // Setting column 5 requires the model to report at least six columns, or getColumn throws.
        clientTable.getColumnModel().getColumn(5).setPreferredWidth(300);

        sorter = new TableRowSorter<ClientListTableModel>(clientModel);
        List<RowSorter.SortKey> sortKeys  = new ArrayList<RowSorter.SortKey>();

        // sort by the first column
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));

        sorter.setSortKeys(sortKeys);
        sorter.sort();
        clientTable.setRowSorter(sorter);

        clientTable.getSelectionModel().addListSelectionListener(new ClientSelectionListener(this));

        searchField.getDocument().addDocumentListener(new ClientFilterDocumentListener(this));
    }

    /**
     * Filters the rows on each search edit, then selects the first visible row whose client text
     * equals the search. For "SMITH", a row containing "smith" in any column stays visible, and a
     * client whose toString upper-cases to "SMITH" becomes selected.
     */
    private void filterClients(DocumentEvent evt)
    {
        String search = searchField.getText().toUpperCase();
        // The (?iu) flags make the match ignore case with Unicode case folding, so upper-casing
        // the search does not narrow what matches.
        String regex = "(?iu)" + search;

        try
        {
            // regexFilter without column indexes keeps a row when any of its columns contains a
            // match.
            sorter.setRowFilter(RowFilter.regexFilter(regex));
        } catch (java.util.regex.PatternSyntaxException e)
        {
            // Text that is not a valid pattern leaves the previous filter in place and selects
            // nothing.
            return;
        }

        int rowCount = sorter.getViewRowCount();

        // With no search text the filter keeps every row, and the exact-match pass is skipped.
        if ((search.length() > 0) && (rowCount > 0))
        {
            boolean exactMatch = false;
            int i = 0;

            while ((!exactMatch) && (i < rowCount))
            {
                int row = sorter.convertRowIndexToModel(i);
                Object clientInfoModel = clientModel.getItemAt(row);
                String clientNameString = clientInfoModel.toString().toUpperCase();

                if (clientNameString.equals(search))
                {
                    // Selects only view row i and clears any other selection;
                    // ClientSelectionListener then sets selectedClient from it.
                    clientTable.changeSelection(i, 0, false, false);
                    exactMatch = true;
                }
                i++;
            }
        }
    }

    /**
     * Creates every widget that the constructor later configures, so it must run before any of
     * them is used. The dialog is fixed at 950 by 400 pixels.
     */
    private void initComponents()
    {
        setMinimumSize(new Dimension(950, 400));
        setPreferredSize(new Dimension(950, 400));
        addWindowListener(new ClientMergeWindowListener(this));
        setLayout(new MigLayout("insets dialog, fill", "", "[]unrel[]unrel[]"));
        setResizable(false);

        descriptionBanner = new HtmlBannerPanel(null,
                guiLabels.getString("POTENTIAL_DUPLICATES_DESCRIPTION_LABEL"),
                bannerIcon,
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteK);

        add(descriptionBanner, "wrap");

        clientIdLabel = new JLabel(guiLabels.getString("MERGE_SELECT_CLIENT_ID_LABEL"));
        add(clientIdLabel, "growy, split");

        clientIdField = new FilteredTextField(new TextInputFilter(20, guiLabels.getString("DIGITS_ONLY")));
        clientIdField.setFont(GuiConstants.plainFont);
        clientIdField.setEditable(true);
        add(clientIdField, "gapright push, wrap, w 200, h 24");

        clientIdField.getDocument().addDocumentListener(new ClientIdDocumentListener(this));

        quickFindLabel = new JLabel();

        quickFindLabel.setText(guiLabels.getString("QUICK_FIND_LABEL"));
        add(quickFindLabel, "split");

        searchField = new TableSearchFilter(null,
                OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON")
        );

        ((AbstractDocument)searchField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, guiLabels.getString("ITEM_SEARCH_VALID_CHARS"), false));
        searchField.setPreferredSize(new Dimension(300, 25));
        add(searchField, "gapright push, wrap");

        scrollPane = new JScrollPane();
        clientTable = new DataGridTable();

        scrollPane.setName("");
        scrollPane.setViewportView(clientTable);

        add(scrollPane, "grow, wrap");

        buttonPanel = new JPanel();

        buttonPanel.setLayout(new MigLayout("center, insets 0", "[]rel*2[]"));

        okButton = new JButton();

        okButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // OK is handled by ClientMergeOkListener, which reaches onCancel through doCancel.
        okButton.addActionListener(new ClientMergeOkListener(this));
        buttonPanel.add(okButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new SubmitListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "grow");

        pack();
    }

    /**
     * Switches between the two ways of choosing. While the ID field holds text, the table is
     * disabled and removed from the scroll pane; on empty text it comes back. Called on every ID
     * edit and every selection change.
     */
    public void updateState()
    {
        boolean clientIdEntered = ((clientIdField.getText() != null) && (!clientIdField.getText().isEmpty()));

        clientTable.setEnabled(!clientIdEntered);
        scrollPane.setViewportView((!clientIdEntered) ? clientTable : null);

        if (clientIdEntered)
        {
            // If a row was selected, clearing it fires ClientSelectionListener, which nulls
            // selectedClient and re-enters this method before it continues, so the OK check below
            // sees no selection.
            clientTable.clearSelection();

            clientIdText = clientIdField.getText();
        }

        // OK is enabled while either choice is present, for example a selected row with an empty
        // ID field.
        okButton.setEnabled((selectedClient != null) || (clientIdEntered));
    }


    /**
     * Closes the dialog
     */
    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        // parent is inherited; it is re-enabled and focused before this dialog is hidden and
        // disposed. The event argument is ignored, so callers pass null.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }


    /**
     * Static, so it reports the last value set by any instance, not only the one last shown.
     */
    public static boolean isConfirmed()
    {
        return confirmed;
    }

    /**
     * Clears confirmed before closing, so isConfirmed reads false afterwards.
     */
    private void onCancel(java.awt.event.ActionEvent evt)
    {
        confirmed = false;

        closeDialog(null);
    }


    /**
     * Sets confirmed to true before closing. It is package-private, so listeners in this package
     * can reach it.
     */
    final void onOk(java.awt.event.ActionEvent evt)
    {
        confirmed = true;

        closeDialog(null);
    }


    /**
     * Null when no row is selected, including after typing an ID cleared the selection.
     */
    public TargetedClientInformation getSelectedClient()
    {
      return selectedClient;
    }

    public String getClientIdText()
    {
        return clientIdText;
    }

    // package access to the private handlers for the listener classes
    static void doFilterClients(ClientMergeDialog dialog, DocumentEvent evt)
    {
        dialog.filterClients(evt);
    }

    static void doCloseDialog(ClientMergeDialog dialog, WindowEvent evt)
    {
        dialog.closeDialog(evt);
    }

    static void doCancel(ClientMergeDialog dialog, ActionEvent evt)
    {
        dialog.onCancel(evt);
    }
    
}
