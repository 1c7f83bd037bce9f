/*
 * Lists the reports the client's report user may run, one per table row, with a search field and a
 * category combo above the table. The constructor flattens every allowed category into one sorted
 * report list, tagging each report with its category and decoding its sample image. It then fills
 * the combo with the sorted category names behind an All entry. One TableRowSorter sits between
 * the table and the model, so hover and click handlers map view rows back to model rows. Hovering
 * column 0 pops up a sample image, and a click opens the report in its own tab or reselects that
 * tab.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportCategory;
import com.norvaza.oms.common.reporting.ReportUser;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

/**
 * A result panel to display a list of jasper reports available to the current
 * user.
 */
public class ReportsListPanel extends ResultPanel {
	protected MainWindowActions client;
	protected JTabbedPane tabbedPane;
	protected JFormattedTextField filterField;
	protected ReportUser user;
	protected ReportsTableModel reportTableModel;
	/**
	 * Sorter shared by the table, the category filter and every click or hover lookup. Table rows
	 * are view rows and go through convertRowIndexToModel before reaching the model.
	 */
	TableRowSorter<ReportsTableModel> rowSorter;

	/**
	 * Cell whose preview popup state was last set, or -1 for none. updatePreview skips work while
	 * the mouse stays in that cell.
	 */
	private int hoverRow, hoverColumn;
	protected JPopupMenu previewPopup;
	/**
	 * Index 0 holds the All entry once the constructor fills the combo; filterByCategory treats
	 * any higher index as a real category.
	 */
	TripComboBox categoryCombo;

	private JLabel quickFindLabel;
	private JLabel categoryLabel;
	private JPanel filterPanel;
	private JScrollPane scrollPane;
	JTable reportTable;
	TableSearchFilter searchField;

	/**
	 * Instantiates a new Reports list panel with the specified
	 * {@link MainWindowActions}
	 * 
	 * @param client
	 *            the {@link MainWindowActions} to associate with the report
	 */
	public ReportsListPanel(MainWindowActions client) {
		// Runs first so the table, search field and combo exist before the code below attaches
		// models and listeners.
		initComponents();

		this.client = client;

		this.user = client.getReportUser();
		this.previewPopup = new JPopupMenu();

		// Both lists stay null when the client has no report user, which leaves the model with
		// null reports and the combo untouched.
		List<Report> reports = null;
		List<String> unsortedCategories = null;
		if (user != null) {
			reports = new ArrayList<Report>();
			unsortedCategories = new ArrayList<String>();

			for (ReportCategory category : (List<ReportCategory>) user.getAllowedCategories()) {
				for (Report report : category.getReports()) {
					// Each report is tagged with the category it was listed under. Its sample
					// image is decoded only when a Base64 string is present.
					report.setReportCategory(category);
					if (report.getSampleImageBase64String() != null)
						report.setSampleImage(OMSUtil.decodeBase64String(report.getSampleImageBase64String()));
					reports.add(report);
				}

				unsortedCategories.add(category.getDescription());
			}

			Collections.sort(reports);
		}

		reportTableModel = new ReportsTableModel(labels);
		reportTableModel.setReports(reports);

		rowSorter = new TableRowSorter<ReportsTableModel>(reportTableModel);
		reportTable.setModel(reportTableModel);
		reportTable.setRowSorter(rowSorter);
		searchField.getDocument().addDocumentListener(new SearchTextListener(this));

		if (unsortedCategories != null) {
			// Names are sorted before the All label goes in front, so ["Sales", "Billing"] becomes
			// All, Billing, Sales, with All selected.
			Collections.sort(unsortedCategories);
			DefaultComboBoxModel comboModel = new DefaultComboBoxModel(unsortedCategories.toArray());
			categoryCombo.setModel(comboModel);
			categoryCombo.insertItemAt(labels.getString("ALL_LABEL"), 0);
			categoryCombo.setSelectedIndex(0);
		}

		// Column 0, whose hover shows the sample image, is pinned to 100 pixels wide.
		reportTable.getColumnModel().getColumn(0).setMaxWidth(100);
		reportTable.getColumnModel().getColumn(0).setMinWidth(100);
		reportTable.setShowGrid(false);
		reportTable.setIntercellSpacing(new Dimension(0, 0));

		this.hoverRow = -1;
		this.hoverColumn = -1;
	}

	/**
	 * Sets the tabbed plane to be used with this list panel
	 * 
	 * @param tabbedPane
	 */
	public void setTabbedPane(JTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	/**
	 * Shows the hovered report's sample image in a popup at the mouse, recomputing only when the
	 * cell under the mouse changes.
	 */
	private void updatePreview(MouseEvent e) {
		int row = reportTable.rowAtPoint(e.getPoint());
		int col = reportTable.columnAtPoint(e.getPoint());

		if (row != hoverRow || col != hoverColumn) {
			boolean hasPreview = false;
			// Only column 0 can show a preview. Anywhere else the popup is hidden and the stored
			// cell stays as it was.
			if (col == 0) {
				// rowAtPoint gives -1 below the last row, so the report is null and the popup is
				// emptied and hidden.
				Report report = row > -1 ? reportTableModel.getReport(rowSorter.convertRowIndexToModel(row)) : null;

				previewPopup.removeAll();
				if (report != null && report.getSampleImage() != null) {
					previewPopup.add(new JLabel(new ImageIcon(report.getSampleImage())));
					hasPreview = true;
				}

				hoverRow = row;
				hoverColumn = col;
			}

			previewPopup.setVisible(hasPreview);
			if (hasPreview)
				previewPopup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	private void initComponents() {

		filterPanel = new JPanel();
		quickFindLabel = new JLabel();
		categoryLabel = new JLabel();
		categoryCombo = new TripComboBox();
		searchField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
				OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		scrollPane = new JScrollPane();
		reportTable = new DataGridTable();

		filterPanel.setLayout(new java.awt.GridBagLayout());

		quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
		quickFindLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		quickFindLabel.setVerifyInputWhenFocusTarget(false);
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		filterPanel.add(quickFindLabel, gridBagConstraints);

		categoryLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		categoryLabel.setText(labels.getString("CATEGORY_LIST_LABEL"));
		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.insets = new java.awt.Insets(0, 10, 0, 5);
		filterPanel.add(categoryLabel, gridBagConstraints9);

		categoryCombo.setFocusable(false);
		categoryCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		categoryCombo.setMinimumSize(null);
		categoryCombo.setPreferredSize(new java.awt.Dimension(150, 25));
		categoryCombo.addActionListener(new ReportsFilterActionListener(this));
		java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
		gridBagConstraints12.gridx = 3;
		gridBagConstraints12.gridy = 0;
		filterPanel.add(categoryCombo, gridBagConstraints12);

		((AbstractDocument) searchField.getDocument()).setDocumentFilter(
				new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
		searchField.setMinimumSize(new java.awt.Dimension(150, 25));
		searchField.setPreferredSize(new java.awt.Dimension(150, 25));
		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.insets = new java.awt.Insets(0, 5, 0, 5);
		filterPanel.add(searchField, gridBagConstraints10);

		// Four-by-four placeholder model; the constructor swaps in the ReportsTableModel.
		reportTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		reportTable.setRowHeight(95);
		reportTable.setShowVerticalLines(false);
		reportTable.setTableHeader(null);
		reportTable.addMouseListener(new ReportsListMouseListener(this));
		reportTable.addMouseMotionListener(new ReportsListMouseMotionListener(this));
		scrollPane.setViewportView(reportTable);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The filter bar keeps a fixed 34-pixel height while the table's scroll pane takes the
		// rest of the height; both stretch across the width.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout
						.createSequentialGroup().addContainerGap()
						.addGroup(layout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(
										filterPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
								.addComponent(scrollPane))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addGap(6, 6, 6).addComponent(filterPanel,
						javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
						.addContainerGap()));
	}

	final void onTableMouseMove(MouseEvent evt) {
		updatePreview(evt);
	}

	/**
	 * Resetting the hover cell to -1 makes the next move back into the table recompute the
	 * preview. The hover selection is cleared too.
	 */
	final void onTableMouseExit(MouseEvent evt) {
		previewPopup.removeAll();
		previewPopup.setVisible(false);
		hoverRow = -1;
		hoverColumn = -1;
		reportTable.clearSelection();
	}

	/**
	 * Selects just the hovered row. Hovering below the rows leaves the selection untouched.
	 */
	final void onTableMouseHover(MouseEvent evt) {
		updatePreview(evt);
		int row = reportTable.rowAtPoint(evt.getPoint());
		if (row > -1) {
			reportTable.clearSelection();
			reportTable.setRowSelectionInterval(row, row);
		}
	}

	final void onTableMouseClick(MouseEvent evt) {
		if (evt.getClickCount() >= 1) {
			int row = reportTable.rowAtPoint(evt.getPoint());
			// The clicked view row is mapped to its model row, so sorting or filtering cannot open
			// the wrong report.
			Report report = row > -1 ? reportTableModel.getReport(rowSorter.convertRowIndexToModel(row)) : null;
			if (report != null) {
				// Tabs are found by title, which is the report's description, so a report that is
				// already open is just brought to the front. tabbedPane must be set through
				// setTabbedPane before any click reaches here.
				String tabTitle = report.getDescription();
				int tabIndex = tabbedPane.indexOfTab(tabTitle);

				if (tabIndex == -1) {
					ReportDisplayPanel panel = new ReportDisplayPanel(null);
					tabbedPane.add(report.getDescription(), panel);
					tabbedPane.setSelectedComponent(panel);
					panel.submitReport(report, client);
				} else {
					tabbedPane.setSelectedIndex(tabIndex);
				}
			}

			// Selection is cleared after every click, whether or not a report was opened.
			reportTable.clearSelection();
		}
	}

	/**
	 * Index 0, the All entry, removes the row filter. Any other index installs a ReportRowFilter
	 * built on this panel, replacing whatever filter the sorter held.
	 */
	void filterByCategory(ActionEvent e) {
		if (categoryCombo.getSelectedIndex() > 0) {
			ReportRowFilter filter = new ReportRowFilter(this);
			rowSorter.setRowFilter(filter);
		} else {
			rowSorter.setRowFilter(null);
		}
	}
}
