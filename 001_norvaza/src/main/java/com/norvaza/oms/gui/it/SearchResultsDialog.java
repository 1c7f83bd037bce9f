/*
 * Modal dialog that lists delivery notes in a sortable single-selection table and lets the user
 * open one archived note as a PDF. The constructor builds the widgets, then installs a
 * DeliveryNoteTableModel and a row sorter. Small listener classes route button presses, window
 * closing, double clicks and selection changes back to its package-private methods. onContinue
 * displays the chosen note, sets the static continued flag and closes. Callers read that flag
 * after a modal setVisible returns.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.TableRowSorter;

/**
 * Dialog that lists the delivery notes found by a document search
 */
public class SearchResultsDialog extends OMSDialog {
  /**
   * Flag indicating that the user opened a document from the results
   */
  public static boolean continued = false;

  /**
   * Reference to the gui controller
   */
  protected MainWindowActions omsClient = OMSClient.getGuiController();


  protected TableRowSorter<DeliveryNoteTableModel> rowSorter;
  JButton continueButton;
  private JButton cancelButton;
  JLabel notArchivedLabel;
  /**
   * Panel to contain the various buttons
   */
  private JPanel buttonPanel;

  private JPanel tablePanel;
  /**
   * Panel that allows scrolling of the results table
   */
  private JScrollPane tableScrollPane;
  /**
   * Tabular results for the DeliveryNote objects returned from the search
   */
  DataGridTable resultsTable;

  /**
   * Creates a new search results dialog
   * @param parent frame to use as this dialog's parent
   * @param modal modality for this dialog
   * @param results collection of DeliveryNote objects
   */
  public SearchResultsDialog(Frame parent, boolean modal, List results) {
    super(parent, modal);
    initComponents();
    // Reset for each instance because continued is static; a value left from an earlier dialog
    // would otherwise be read as this one's outcome.
    continued = false;
    // Hidden until a selection change shows whether the chosen note is archived.
    notArchivedLabel.setVisible(false);

    // Replaces the four-column placeholder model installed in initComponents with one showing five
    // columns.
    DeliveryNoteTableModel model = new DeliveryNoteTableModel(guiLabels);
    resultsTable.setModel(model);
    model.setDeliveryNotes(results);

    ListSelectionModel selectionModel = resultsTable.getSelectionModel();
    // Single selection keeps onContinue and ResultSelectionListener working on exactly one row,
    // read with getSelectedRow.
    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    selectionModel.addListSelectionListener(new ResultSelectionListener(this, model));

    // The initial sort is ascending on column 0 (COLUMN_DOCUMENT_NO), which shows the document
    // number.
    rowSorter = new TableRowSorter<>(model);
    // The model reports Object for every column, so TableRowSorter compares the cell strings as
    // text: document number "100" sorts before "99".
    List sortKeys = new ArrayList();
    sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
    rowSorter.setSortKeys(sortKeys);
    rowSorter.sort();
    // Once attached, view row indices can differ from model indices, so every lookup of the
    // selected note goes through convertRowIndexToModel.
    resultsTable.setRowSorter(rowSorter);
  }

  /**
   * Returns the value of the continued variable
   * @return true if the user opened a document from the results
   */
  public static boolean isContinued() {
    return continued;
  }


  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    buttonPanel = new JPanel();
    continueButton = new JButton();
    cancelButton = new JButton();
    tablePanel = new JPanel();
    tableScrollPane = new JScrollPane();
    resultsTable = new DataGridTable();
    notArchivedLabel = new JLabel();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(guiLabels.getString("SEARCH_RESULTS_TITLE"));
    // Works together with DISPOSE_ON_CLOSE: closeDialog also re-enables the parent, and closing
    // this way leaves continued false.
    addWindowListener(new CloseWindowListener(this));
    getContentPane().setLayout(new GridBagLayout());

    buttonPanel.setRequestFocusEnabled(false);
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

    continueButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_EDIT_DETAILS_ICON"))));
    continueButton.setText(guiLabels.getString("CONTINUE_BUTTON"));
    // Starts disabled; only ResultSelectionListener enables it, and only when the selected note is
    // archived.
    continueButton.setEnabled(false);
    continueButton.addActionListener(new ContinueActionListener(this));

    buttonPanel.add(continueButton);

    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.setPreferredSize(new java.awt.Dimension(75, 32));
    cancelButton.addActionListener(new CancelActionListener(this));

    buttonPanel.add(cancelButton);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    // Row 1 of the content pane puts the buttons below the table panel at row 0.
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 10, 0, 10);
    getContentPane().add(buttonPanel, gridBagConstraints);

    tablePanel.setMinimumSize(new java.awt.Dimension(950, 400));
    tablePanel.setPreferredSize(new java.awt.Dimension(950, 400));
    tablePanel.setLayout(new GridBagLayout());

    tableScrollPane.setMaximumSize(null);
    tableScrollPane.setMinimumSize(null);

    // Placeholder model, replaced by the constructor right after this method returns.
    resultsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
            },
            new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
            }
    ));
    resultsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
    resultsTable.setMaximumSize(null);
    resultsTable.setMinimumSize(null);
    resultsTable.setPreferredScrollableViewportSize(new java.awt.Dimension(768, 96));
    resultsTable.setPreferredSize(null);
    // Double clicks open the selected note through onTableMouseClicked, under the same archived
    // rule as the continue button.
    resultsTable.addMouseListener(new TableDoubleClickListener(this));
    tableScrollPane.setViewportView(resultsTable);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 10, 0, 10);
    tablePanel.add(tableScrollPane, gridBagConstraints);

    notArchivedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    notArchivedLabel.setText(guiLabels.getString("DOCUMENT_NOT_ARCHIVED_MESSAGE"));
    notArchivedLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    // Row 1 inside tablePanel places the not-archived message under the scroll pane,
    // right-aligned.
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(10, 10, 5, 10);
    tablePanel.add(notArchivedLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    // Weights of 1.0 give the table panel all extra space when the dialog grows, while the button
    // row keeps its height.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(20, 0, 0, 0);
    getContentPane().add(tablePanel, gridBagConstraints);

    pack();
  }

  void onContinue(ActionEvent evt) {
    // Called only from the continue button and from a double click, and both require continue to
    // be enabled, which means an archived row is selected. The view index is mapped to the model
    // because the table may be re-sorted.
    int index = rowSorter.convertRowIndexToModel(resultsTable.getSelectedRow());
    DeliveryNoteTableModel model = (DeliveryNoteTableModel) resultsTable.getModel();
    DeliveryNote deliveryNote = model.getDeliveryNote(index);
    GenericDocument document = new GenericDocument();
    document.setTitle(String.valueOf(deliveryNote.getDocumentId()));
    document.setDocumentType("application/pdf");
    document.setRepositoryID(deliveryNote.getRepositoryId());
    // Opens the note as a PDF document titled with its document number and identified by its
    // repository id; no client id is passed.
    omsClient.displayDocument(document, (ClientID) null);

    // Set before closing so a caller blocked in setVisible sees true as soon as the dialog is
    // hidden.
    continued = true;
    closeDialog(null); // close the dialog
  }

  final void onCancel(ActionEvent evt) {
    continued = false;
    closeDialog(null); // close the dialog
  }

  /**
   * Closes the dialog
   */
  void closeDialog(WindowEvent evt) {
    // Re-enables and refocuses the parent frame before hiding. setVisible(false) lets a blocked
    // modal setVisible(true) return, and dispose releases the window's native resources.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

  void onTableMouseClicked(MouseEvent evt) {
    // Single clicks only select; a double click opens the note only when continue is enabled.
    if (evt.getClickCount() == 2 && continueButton.isEnabled()) {
      onContinue(null);
    }
  }
}
