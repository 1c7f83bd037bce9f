/*
 * Lists pricing update items in a sortable table and lets the user release or delete a selection,
 * reload the list, or import new hearing aid models from a CSV file. Most actions hand work to
 * MainWindowActions with this panel as the result callback. handleSuccess shows the items of a
 * returned PricingUpdate and treats any other result as a cue to reload, while handleError reloads
 * and enables the buttons again. Selected view rows are mapped to model rows through the sorter
 * before their items are collected. CSV import turns each data line into a HearingAidModel and
 * opens ImportConfirmDialog so the user can review them.
 */
package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidStyle;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.preferences.AppPreferences;
import com.norvaza.oms.pricingupdate.PricingUpdate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class ReleasePricingUpdatePanel extends ResultPanel {

	private static final int STATE_NEW = 0;
	private static final int STATE_LOADED = 1;
	private static final int STATE_SAVED = 2;
	private static final int STATE_FAILED = 3;
	/**
	 * Passed to setSelectionMode. In Swing's list selection model, 2 means multiple-interval
	 * selection, so the user can select several separate rows.
	 */
	private static final int SELECTION_MODE_INTERVAL = 2;
	/**
	 * Every model read from a CSV file is given this expense account id and this technology id.
	 */
	private static final int EXPENSE_ACCOUNT_ID = 12;
	private static final int TECHNOLOGY_ID = 3;

	protected MainWindowActions controller;
	/**
	 * Fetched once in the constructor. CSV parsing uses it to look up manufacturers, styles and
	 * the technology.
	 */
	protected GlobalSettings settings18;
	protected PricingUpdateChangesTableModel model;
	protected TableRowSorter<PricingUpdateChangesTableModel> sorter;

	JButton deleteButton;
	private JButton refreshButton;
	JButton releaseButton;
	private JButton importButton;
	private JPanel buttonPanel;
	private JPanel tablePanel;
	private JScrollPane tableScroll;
	JTable table;

	public ReleasePricingUpdatePanel(MainWindowActions controller) {

		this.controller = controller;
		this.settings18 = OMSClient.getGlobalSettings();
		// buildLayout creates the table, so it must run before the selection mode, the model and
		// the sorter are set on it.
		buildLayout();
		table.getSelectionModel().setSelectionMode(SELECTION_MODE_INTERVAL);
		model = new PricingUpdateChangesTableModel(labels);
		table.setModel(model);
		sorter = new TableRowSorter<PricingUpdateChangesTableModel>(model);
		table.setRowSorter(sorter);
		table.getSelectionModel().addListSelectionListener(new SelectionStateListener(this));
	}

	public void handleSuccess(Object pData) {

		// A PricingUpdate replaces the table contents and clears the selection. Any other value,
		// such as the model list ImportConfirmDialog forwards after a successful import, leads to
		// a reload request instead.
		if (pData instanceof com.norvaza.oms.pricingupdate.PricingUpdate) {
			PricingUpdate update = (PricingUpdate) pData;
			model.setItems(update.getUpdatedItems());
			table.clearSelection();
		} else
			controller.loadPricingUpdate(this);
	}

	public void handleError() {

		// Reloads the list and enables delete, release and import again. The release and delete
		// handlers disable their buttons before they send a request.
		controller.loadPricingUpdate(this);
		deleteButton.setEnabled(true);
		releaseButton.setEnabled(true);
		importButton.setEnabled(true);
	}

	private void buildLayout() {

		buttonPanel = new JPanel();
		importButton = new JButton();
		releaseButton = new JButton();
		deleteButton = new JButton();
		refreshButton = new JButton();
		tablePanel = new JPanel();
		tableScroll = new JScrollPane();
		table = new DataGridTable();

		addComponentListener(new ComponentShowListener(this));

		setLayout(new GridBagLayout());

		importButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_IMPORT_DATA_ICON"))));
		importButton.setText(labels.getString("IMPORT_NEW_DATA_BUTTON"));
		importButton.addActionListener(new ApplyUpdateListener(this));
		buttonPanel.add(importButton);

		releaseButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
		releaseButton.setText(labels.getString("RELEASE_UPDATE_BUTTON"));
		releaseButton.setEnabled(false);
		releaseButton.addActionListener(new OpenUpdateDetailListener(this));
		buttonPanel.add(releaseButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_DELETE_ICON"))));
		deleteButton.setText(labels.getString("DELETE_ITEMS_BUTTON"));
		deleteButton.setActionCommand(labels.getString("DELETE_ITEMS_BUTTON"));
		deleteButton.setEnabled(false);
		deleteButton.setLabel(labels.getString("DELETE_ITEMS_BUTTON"));
		deleteButton.addActionListener(new ToggleStatusListener(this));
		buttonPanel.add(deleteButton);

		refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
		refreshButton.setText(labels.getString("REFRESH_BUTTON"));
		refreshButton.addActionListener(new DeleteUpdatesListener(this));
		buttonPanel.add(refreshButton);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// The button panel sits in row 2, below the table panel in row 1. Only the table panel has
		// weights, so it takes all the extra space.
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.insets = new Insets(0, 5, 10, 5);
		add(buttonPanel, gridBagConstraints);

		tablePanel.setBorder(BorderFactory.createTitledBorder(labels.getString("PRICING_UPDATES_TITLE")));
		tablePanel.setLayout(new GridBagLayout());

		table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] {
				"Title 1", "Title 2", "Title 3", "Title 4" }));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		table.setMinimumSize(null);
		table.setPreferredSize(null);
		tableScroll.setViewportView(table);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		tablePanel.add(tableScroll, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 10, 5);
		add(tablePanel, gridBagConstraints);

	}

	final void onResized(ComponentEvent pEvent) {

		controller.loadPricingUpdate(this);
	}

	final void onReleaseClicked(ActionEvent pEvent) {

		releaseButton.setEnabled(false);
		ArrayList updates = new ArrayList();
		int selected[] = table.getSelectedRows();
		for (int i = 0; i < selected.length; i++) {
			// Selected rows are view indexes. After sorting, view row 0 may show model row 3, so
			// each index is converted before its item is read.
			int row = sorter.convertRowIndexToModel(selected[i]);
			updates.add(model.getItemAt(row));
		}

		ReleasePricingUpdateDialog dialog = new ReleasePricingUpdateDialog(GUIUtil.getOMSParentFrame(), true,
				controller, updates, false, null, this);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	final void onRefreshClicked(ActionEvent pEvent) {

		controller.loadPricingUpdate(this);
	}

	final void onDeleteClicked(ActionEvent pEvent) {

		deleteButton.setEnabled(false);
		ArrayList items = new ArrayList();
		int selected[] = table.getSelectedRows();
		for (int i = 0; i < selected.length; i++) {
			int row = sorter.convertRowIndexToModel(selected[i]);
			items.add(model.getItemAt(row));
		}

		controller.deletePricingUpdateItems(items, this);
	}

	final void onImportClicked(ActionEvent pEvent) {

		JFileChooser fileChooser = new JFileChooser();
		// Opens in the folder saved under CSV_LOCATION_PREFERENCE for the first server name. Only
		// one .csv file can be picked.
		fileChooser.setCurrentDirectory(new File(AppPreferences.getNode(OMSClient.getServerNames().get(0)).get(
				"CSV_LOCATION_PREFERENCE", "")));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);

		FileNameExtensionFilter filter2 = new FileNameExtensionFilter(labels.getString("CSV_FILES_FILE_FILTER_LABEL"),
				"csv");
		fileChooser.setFileFilter(filter2);

		int result = fileChooser.showOpenDialog(GUIUtil.getOMSParentFrame());
		String line = "";
		BufferedReader reader = null;

		if (result == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();
			try {
				reader = new BufferedReader(new FileReader(selectedFile.toPath().toString()));
				// i only records whether the header line has been skipped. id numbers the data
				// lines from 0, counting within this import only.
				int i = 0;
				long id = 0;
				List<HearingAidModel> list = new ArrayList<HearingAidModel>();

				while ((line = reader.readLine()) != null) {
					// Ignore the first row of the file

					if (i == 0) {
						i = i + 1;
						continue;
					}
					// Columns: manufacturer, model name, style, price
					String[] colm = line.split(",");

					// An unknown manufacturer name leaves the manufacturer unset, for the user to
					// pick in the confirm dialog.
					Manufacturer tempman = settings18.getManufacturerByName(colm[0]);
					HearingAidModel m = new HearingAidModel();
					m.setModelId(id);
					m.setAccountingId(null);
					m.setActive(true);
					m.setDescription(colm[1]);
					if (tempman != null)
						m.setManufacturer(tempman);

					m.setCatalogNo("");
					m.setIsHearingAid(true);
					m.setHasSide(true);
					m.setIncomeAccountId(2L);
					m.setExpenseAccountId((long) EXPENSE_ACCOUNT_ID);
					m.setVendorTaxCode('E');
					m.setClientTaxCode('E');
					m.setIsCustom(false);
					// The second column is used as both the description and the name. The name is
					// what ImportedModelTableModel checks against existing models.
					m.setName(colm[1]);
					// Style names match without regard to case. If several match, the last one in
					// the set's iteration order wins, and no match leaves the style unset.
					for (HearingAidStyle temp : (Set<HearingAidStyle>) (Set) settings18.getHearingAidStyles()) {
						if (temp.getName().equalsIgnoreCase(colm[2]))
							m.setStyle(temp);
					}

					m.setTechnology(settings18.getHearingAidTechnology((long) TECHNOLOGY_ID));
					// A price that is not a valid decimal throws NumberFormatException and stops
					// the whole import, so no dialog opens even for the lines parsed before it.
					BigDecimal b = new BigDecimal(colm[3]);
					m.setVendorPrice(b);
					m.setClientPrice(b);
					list.add(m);
					id++;

				}

				// Opens only after every line has parsed. This panel is the dialog's callback, so
				// a successful import leads to a reload through handleSuccess.
				ImportConfirmDialog dialog = new ImportConfirmDialog(GUIUtil.getOMSParentFrame(), true, controller,
						list, this);
				dialog.addWindowListenerToBringDialogToFront();
				dialog.setVisible(true);

			} catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
						labels.getString("IMPORT_AIDS_ERROR_MESSAGE"), labels.getString("IMPORT_AIDS_ERROR_TITLE"),
						JOptionPane.OK_OPTION);
			} finally {
				// Runs after both success and failure, so the file is closed either way.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException pEx) {
						pEx.printStackTrace();
					}
				}
			}
		}
		// Reached whether the user picked a file, cancelled the chooser or hit a parse error, so
		// the table is reloaded in every case.
		controller.loadPricingUpdate(this);
	}
}
