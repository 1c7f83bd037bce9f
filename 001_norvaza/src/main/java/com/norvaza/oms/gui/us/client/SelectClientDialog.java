/*
 * Lets the user pick one client from a list of possible duplicates shown in a sortable,
 * quick-filterable table. The constructor builds the components, loads the clients into the model
 * and sorts by the first column. It also wires two listeners: row selection updates the selected
 * client and the OK button's enabled state, and typing in the quick-find field applies a regex row
 * filter. Callers read the outcome through the static isConfirmed flag and getSelectedClient.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientListTableModel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Choose from a list of Client that potentially duplicate an existing one
 */
public class SelectClientDialog extends OMSDialog {
	protected ClientListTableModel clientTableModel;
	/**
	 * Null whenever no row is selected; written only by the selection listener.
	 */
	TargetedClientInformation selectedClient;
	TableRowSorter<ClientListTableModel> rowSorter;
	/**
	 * Static, so every instance shares one flag that holds the outcome of whichever dialog last
	 * set it. It starts as true.
	 */
	protected static boolean confirmed = true;
	public final static ImageIcon infoBannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

	/**
	 * Creates new form SelectClientDialog
	 */
	public SelectClientDialog(Frame parent, boolean modal, List<TargetedClientInformation> clients) {
		super(parent, modal);
		// initComponents creates okButton, clientTable and quickFindField, so it must run before
		// any of them is used below.
		initComponents();

		okButton.setEnabled(false);
		setTitle(guiLabels.getString("SELECT_CLIENT_DIALOG_TITLE"));
		clientTableModel = new ClientListTableModel(guiLabels);
		clientTable.setModel(clientTableModel);
		clientTable.applyTableSettings(OMSClient.getGuiController().getSettings());
		clientTableModel.setClients(clients);

		// set column widths
		clientTable.getColumnModel().getColumn(0).setPreferredWidth(100);
		clientTable.getColumnModel().getColumn(1).setPreferredWidth(100);
		clientTable.getColumnModel().getColumn(2).setPreferredWidth(100);
		clientTable.getColumnModel().getColumn(5).setPreferredWidth(300);

		rowSorter = new TableRowSorter<>(clientTableModel);
		List<RowSorter.SortKey> sortKeys = new ArrayList<>();
		// Sorting by column 0 ascending is applied right away by sort(), before the sorter is
		// attached to the table.
		sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
		rowSorter.setSortKeys(sortKeys);
		rowSorter.sort();

		clientTable.setRowSorter(rowSorter);
		clientTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				ListSelectionModel lsm = (ListSelectionModel) event.getSource();
				// The minimum selection index is a view index, and -1 means nothing is selected.
				int selectionModel = lsm.getMinSelectionIndex();
				if (selectionModel != -1) {
					// The view index is converted because sorting and filtering reorder rows. For
					// example, if the filter hides the first two model rows, view row 0 is model
					// row 2.
					int selectedRow = rowSorter.convertRowIndexToModel(selectionModel);
					selectedClient = clientTableModel.getClient(selectedRow);
				} else {
					selectedClient = null;
				}
				okButton.setEnabled(selectedClient != null);
			}
		});
		// changedUpdate stays empty because only insertions and removals change the text to filter
		// on.
		quickFindField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				applyQuickFilter(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				applyQuickFilter(e);
			}
		});
	}

	/**
	 * This method gets invoked when the user types a character by the quick find text field.
	 */
	private void applyQuickFilter(DocumentEvent e) {
		// The typed text is used as a regular expression, with "(?iu)" making it case-insensitive
		// (accented letters too). This is why the field's document filter limits the characters
		// allowed. Empty text gives "(?iu)", which matches every row.
		String searchText = quickFindField.getText().toUpperCase();
		// With the case-insensitive flag, the uppercased text still matches rows in any case.
		String regexp = "(?iu)" + searchText;
		try {
			// A pattern that fails to compile leaves the previous filter in place and skips the
			// auto-select below.
			rowSorter.setRowFilter(RowFilter.regexFilter(regexp));
		} catch (java.util.regex.PatternSyntaxException ex) {
			return;
		}
		int totalRows = rowSorter.getViewRowCount();

		// The first visible row whose model item, uppercased, equals the typed text exactly is
		// selected. For example, typing smith selects a row whose item reads Smith, which also
		// enables OK through the selection listener.
		if (searchText.length() > 0 && totalRows > 0) {
			boolean itemSelected = false;
			for (int rowCounter = 0; !itemSelected && rowCounter < totalRows; rowCounter++) {
				String itemName = clientTableModel.getItemAt(rowSorter.convertRowIndexToModel(rowCounter)).toString().toUpperCase();
				if (itemName.equals(searchText)) {
					itemSelected = true;
					clientTable.changeSelection(rowCounter, 0, false, false);
				}
			}
		}
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		// The size is fixed at 950 by 400, and the dialog is made non-resizable below.
		setMinimumSize(new Dimension(950, 400));
		setPreferredSize(new Dimension(950, 400));
		// Closing the window goes through closeDialog, which leaves the confirmed flag at its
		// previous value.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		setLayout(new MigLayout(
				"insets dialog, fill",           // Layout Constraints
				"",        // Column constraints
				"[]unrel[]unrel[]" // Row constraints
		));
		setResizable(false);

		descriptionBanner = new HtmlBannerPanel(null, guiLabels.getString("POTENTIAL_DUPLICATES_DESCRIPTION_LABEL"), infoBannerIcon,
				7, GuiConstants.titledPaddedBorder, GuiConstants.whiteK);
		add(descriptionBanner, "wrap");

		quickFindPanel = new JPanel();
		quickFindLabel = new JLabel();

		quickFindPanel.setLayout(new MigLayout(
				"insets 0, fill",
				"[]rel[]"
		));

		quickFindLabel.setText(guiLabels.getString("QUICK_FIND_LABEL"));
		quickFindPanel.add(quickFindLabel);

		quickFindField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
				OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		// Do not allow special characters in the regex filter
		((AbstractDocument) quickFindField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, guiLabels.getString("ITEM_SEARCH_VALID_CHARS"), false));
		quickFindField.setPreferredSize(new Dimension(300, 25));
		quickFindPanel.add(quickFindField);

		add(quickFindPanel, "wrap");

		tableScrollPane = new JScrollPane();
		clientTable = new DataGridTable();
		tableScrollPane.setName("");
		tableScrollPane.setViewportView(clientTable);

		// grow lets the table take the space the other rows leave free.
		add(tableScrollPane, "grow, wrap");

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new MigLayout(
				"center, insets 0",           // Layout Constraints
				"[]rel*2[]"        // Column constraints
		));

		okButton = new JButton();
		okButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		okButton.setText(guiLabels.getString("OK_BUTTON"));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cancelSelection(evt);
			}
		});
		buttonPanel.add(okButton);

		cancelButton = new JButton();
		cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new SelectClientCancelListener(this));
		buttonPanel.add(cancelButton);

		add(buttonPanel, "grow");
		pack();
	}

	/**
	 * Closes the dialog
	 */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		// The parent is re-enabled and focused before this dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * Reports the last value set by cancelSelection or confirmSelection on any instance.
	 */
	public static boolean isConfirmed() {
		return confirmed;
	}

	// Action button
	private void cancelSelection(java.awt.event.ActionEvent evt) {
		confirmed = false;
		closeDialog(null);
	}

	final void confirmSelection(java.awt.event.ActionEvent evt) {
		confirmed = true;
		closeDialog(null);
	}

	/**
	 * Returns null when nothing was selected; the value stays readable after the dialog is closed.
	 */
	public TargetedClientInformation getSelectedClient() {
		return selectedClient;
	}

	private HtmlBannerPanel descriptionBanner;
	private JLabel quickFindLabel;
	private JPanel quickFindPanel;
	private JPanel buttonPanel;
	JButton okButton;
	private JButton cancelButton;
	private JScrollPane tableScrollPane;
	private DataGridTable clientTable;
	private TableSearchFilter quickFindField;
}
