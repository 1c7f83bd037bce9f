/*
 * Shows one branch's monthly inventory report in a sortable, searchable table and lets the user
 * save, submit, print, refresh or reopen it. The selectors, the show event and the buttons reach
 * the panel through small listener classes that call back into it. Loads, saves and reopens go to
 * the controller with this panel as the ResultCallback. handleSuccess stores the returned report,
 * fills the table model and calls updateStatus to set the status text and enable or disable the
 * controls. Editing is allowed only for an unsubmitted report whose month and year match the
 * current month in the branch location's time zone.
 */
package com.norvaza.oms.gui.reporting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.inventory.MonthlyInventoryReport;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import hirondelle.date4j.DateTime;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.layout.CC;
import net.miginfocom.swing.MigLayout;

/**
 * UI for presenting and updating monthly inventory reports.
 * 
 */
public class MonthlyInventoryReportPanel extends ResultPanel implements ResultCallback {

	protected MainWindowActions controller;
	
	protected GlobalSettings settings;
	protected ResourceBundle messages;
	
	/**
	 * Built in the constructor over tableModel; the row-click and search listeners use it to map
	 * and filter view rows.
	 */
	protected TableRowSorter<MonthlyInventoryTableModel> rowSorter;
	protected MonthlyInventoryTableModel tableModel;
	/**
	 * Last report delivered to handleSuccess, or null when the load returned none; save, submit
	 * and reopen read its mir id, and updateStatus reads its state.
	 */
	protected MonthlyInventoryReport report;
	/**
	 * Branch trip whose report is shown; starts as the controller's trip and is replaced when
	 * another branch is selected.
	 */
	private long tripId;
	/**
	 * Month (1 to 12) and year, taken once at construction in the branch location's time zone; a
	 * report counts as current only when both match.
	 */
	private long currentMonth;
	private long currentYear;
	
	/**
	 * Order matters: a name's index plus one is its month number, and these strings are the month
	 * combo's items.
	 */
	protected static String[] monthNames = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
	
	private SimpleDateFormat dateFormat;
	
	
	private JPanel tablePanel;
	JTable table;
	TableSearchFilter searchField;
	private JComboBox branchComboBox;
	private JComboBox monthComboBox;
	private JComboBox yearComboBox;
	private JButton submitButton;
	private JButton printButton;
	private JButton saveButton;
	private JButton refreshButton;
	/**
	 * Created only for users with privilege 93, so it stays null otherwise and each use checks for
	 * null first.
	 */
	private JButton reopenButton;
	private JLabel statusLabel;

	
	public MonthlyInventoryReportPanel(MainWindowActions controller) {
		super(new MigLayout("fillx, insets 10 10 10 10",
							"[]rel[][]rel[][]rel[]rel[]rel[][]rel[]",
							"[]"));
		
		this.controller = controller;
		this.settings = OMSClient.getGlobalSettings();
		this.messages = OMSClient.loadLabels();
		
		tripId = controller.getTrip().getItemId();
		dateFormat = new SimpleDateFormat(messages.getString("AID_ORDER_DATE_FORMAT"));
		
		// Uses the current time in the trip's scheduling location time zone, so the current month
		// follows the branch's calendar rather than the machine's.
		DateTime dt = DateTime.now(TimeZone.getTimeZone(SchedulingMainPanel.getInstance().getSchedulingLocationByTripId(tripId).getLocationTimezoneStr()));
		currentMonth = dt.getMonth().intValue();
		currentYear = dt.getYear().intValue();
		
		// initComponents creates table before initTableModel sets its model, and both must come
		// before the selections below, whose item listeners can reach tableModel.
		initComponents();
		initTableModel();
		
		// Month numbers are one-based and the combo is zero-based, so month 3 selects index 2,
		// March; year index 0 is the first entry in the year list.
		monthComboBox.setSelectedIndex((int)currentMonth - 1);
		yearComboBox.setSelectedIndex(0);
		
		// The table starts sorted by column 1 descending, and column 11 cannot be sorted by
		// clicking its header.
		rowSorter = new TableRowSorter<MonthlyInventoryTableModel>(tableModel);
		List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        rowSorter.setSortable(11, false);
        
        table.setRowSorter(rowSorter);
        
		searchField.getDocument().addDocumentListener(new SearchTextListener(this));
	}
	
	/**
	 * Builds all controls, wires each listener back to this panel and lays them out as a row of
	 * filters and status, then the table, then a centred row of buttons.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {
        JLabel lblQuickFind = new JLabel();
        lblQuickFind.setText(labels.getString("QUICK_FIND_LABEL"));

        searchField = new TableSearchFilter(null,
        										OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), 
        										OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
        
        ((AbstractDocument)searchField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
        searchField.setMinimumSize(new Dimension(175, 25));
        searchField.setPreferredSize(new Dimension(175, 25));
        searchField.setVerifyInputWhenFocusTarget(false);
        
        JLabel lblBranch = new JLabel();
        lblBranch.setText(labels.getString("BRANCH_LABEL") + ":");
        
        branchComboBox = new TripComboBox(controller.getCurrentUser(),
        					OMSClient.getGlobalSettings(),
				            false,
				            true);
        branchComboBox.setFont(GuiConstants.plainFont);
	    // The initial branch is selected before the listener is added, so this selection does not
	    // start a load through onBranchChanged.
	    branchComboBox.setSelectedItem(controller.getTrip());
	    branchComboBox.addItemListener(new BranchChangeListener(this));
        
        JLabel lblMonth = new JLabel();
        lblMonth.setText(labels.getString("MONTH_SINGULAR_LABEL") + ":");
        
        monthComboBox = new JComboBox();
        monthComboBox.setFont(GuiConstants.plainFont);
        monthComboBox.addItemListener(new MonthChangeListener(this));
        monthComboBox.setModel(new DefaultComboBoxModel(monthNames));
        
        JLabel lblYear = new JLabel();
        lblYear.setText(labels.getString("YEAR_SINGULAR_LABEL") + ":");
        
        yearComboBox = new JComboBox();
        yearComboBox.setFont(GuiConstants.plainFont);
        yearComboBox.addItemListener(new YearChangeListener(this));
        
        // This local variable shadows the field and is read from the default time zone's calendar,
        // only to build the year list.
        Integer currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Integer[] comboBoxValues;
        
        // Above 2019 the list holds this year followed by last year, so index 0 is this year;
        // otherwise only this year is offered.
        if (currentYear > 2019) {
        	Integer previousYear = currentYear - 1;
        	comboBoxValues = new Integer[] { currentYear, previousYear };
        } else {
        	comboBoxValues = new Integer[] { currentYear };
        }
        
        yearComboBox.setModel(new DefaultComboBoxModel(comboBoxValues));
        
        tablePanel = new JPanel(new MigLayout("", "grow", "grow"));
        tablePanel.setBorder(BorderFactory.createTitledBorder(messages.getString("MONTHLY_INVENTORY_REPORT_PANEL_TITLE")));
        
        table = new OrderGridTable();
        table.addMouseListener(new ReportRowClickListener(this));
        
        JScrollPane scroller = new JScrollPane();
        
        scroller.setViewportView(table);
        
        tablePanel.add(scroller, "grow");
        
        JLabel lblStatus = new JLabel();
        lblStatus.setText(labels.getString("STATUS_LABEL") + ":");
        
        statusLabel = new JLabel();
        statusLabel.setText(messages.getString("STATUS_NOT_SUBMITTED_LABEL"));
        
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(labels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new SaveButtonListener(this));
        
        printButton = new JButton();
        printButton.setIcon(OMSClient.loadIcon("BUTTON_PRINT_PREVIEW_ICON"));
        printButton.setText(messages.getString("PRINT_REPORT_BUTTON_LABEL"));
        printButton.addActionListener(new PrintButtonListener(this));
        
        submitButton = new JButton();
        submitButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        submitButton.setText(messages.getString("SUBMIT_BUTTON_LABEL"));
        submitButton.addActionListener(new SubmitButtonListener(this));
        
        refreshButton = new JButton();
        refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener(new RefreshButtonListener(this));
        
        add(lblQuickFind, "gapbefore push");
        add(searchField, "gapafter push");
        add(lblBranch, "gapbefore push");
        add(branchComboBox, "gapafter push");
        add(lblMonth, "gapbefore push");
        add(monthComboBox, "gapafter push");
        add(lblYear, "gapbefore push");
        add(yearComboBox, "gapafter push");
        add(lblStatus, "gapbefore push");
        add(statusLabel, "gapafter push, wrap");
        add(tablePanel, "span, grow, pushy, wrap");
        
        // One constraint object is shared by every control button, so its split count must equal
        // the number of buttons added with it.
        CC ctrlButtons = new CC();
        
        ctrlButtons.alignX("center").spanX();
        
        // users with privilege 93 also get the reopen button
        if (OMSClient.getCurrentUser().hasPrivilege(93L)) {
        	ctrlButtons.split(5);
        } else {
        	ctrlButtons.split(4);
        }
        
        add(saveButton, ctrlButtons);
        add(printButton, ctrlButtons);
        add(submitButton, ctrlButtons);
        add(refreshButton, ctrlButtons);
        
        if (OMSClient.getCurrentUser().hasPrivilege(93L)) {
        	reopenButton = new JButton();
            reopenButton.setIcon(OMSClient.loadIcon("BUTTON_UNDO_ICON"));
            reopenButton.setText(messages.getString("REOPEN_BUTTON_LABEL"));
            reopenButton.addActionListener(new ReopenButtonListener(this));
	        
            add(reopenButton, ctrlButtons);
        }
        
        // Each time the panel is shown, the report for the selected branch, month and year is
        // loaded again.
        addComponentListener(new ComponentShownListener(this));
	}
	
	/**
	 * Replaces the table's model; the constructor builds rowSorter on this model afterwards, so
	 * the call order matters.
	 */
	protected void initTableModel() {
		tableModel = new MonthlyInventoryTableModel();
		table.setModel(tableModel);
	}
	
	/**
	 * A null result clears the table and the report, a report fills the table, and a Long triggers
	 * a fresh load; the status and controls are recomputed in every case.
	 */
	@Override
	public void handleSuccess(Object obj) {
		if (obj == null) {
			report = null;
			tableModel.setItemsAndTime(null, tripId);
		}
		
		else if (obj instanceof MonthlyInventoryReport) {
			MonthlyInventoryReport report = (MonthlyInventoryReport)obj;
			this.report = report;
			
			tableModel.setItemsAndTime(report.getItems(), tripId);
		}
		
		else if (obj instanceof Long) {
			// Reloads from the controller rather than patching the table locally.
			loadReport();
		}
		
		updateStatus();
	}
	
	/**
	 * Every error reported to this panel is shown as the duplicate monthly report notice.
	 */
	@Override
	public void handleError() {
		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
										messages.getString("DUPLICATE_MONTHLY_INVENTORY_REPORT_ERROR_WARNING"),
										messages.getString("NOTIFICATION_DIALOG_TITLE"),
										JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Handles three states: no report (disabled, not submitted), submitted (disabled, showing
	 * submitter and time), and unsubmitted (editable only for the current month).
	 */
	private void updateStatus() {
		if (report == null) {
			statusLabel.setText(messages.getString("STATUS_NOT_SUBMITTED_LABEL"));
			setControlsEnabled(false);
		}
		
		else if (report.isSubmitted()) {
			setControlsEnabled(false);
			
			// The submitter is looked up by the report's branch id and its submitter user id.
			User user = settings.getUser(new UserID(report.getBranchId(), report.getSubmittedBy()));
			
			String dateStr = dateFormat.format(new Date(report.getSubmittedTime().getTime()));
			statusLabel.setText(messages.getString("STATUS_SUBMITTED_LABEL") + " (" + user.getFirstname() + " " + user.getLastname() + " " + messages.getString("ON_LABEL") + " " + dateStr + ")");
			
			if (reopenButton != null) {
				// Reopening is allowed only for the current month's report; with currentMonth 3, a
				// submitted report for month 2 keeps the button disabled.
				reopenButton.setEnabled(currentMonth == report.getMonth() && currentYear == report.getYear());
			}
		} else {
			setControlsEnabled(currentMonth == report.getMonth() && currentYear == report.getYear());
			statusLabel.setText(messages.getString("STATUS_NOT_SUBMITTED_LABEL"));
			
			if (reopenButton != null) {
				reopenButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Print and refresh are not touched here; save, submit and the table model's validation
	 * editing switch together.
	 */
	private void setControlsEnabled(boolean enabled) {
		saveButton.setEnabled(enabled);
		submitButton.setEnabled(enabled);
		tableModel.setValidationEditable(enabled);
	}
	
	/**
	 * Reads the selectors, so March gives month 3, and flags the request as current when month and
	 * year both equal currentMonth and currentYear.
	 */
	final void loadReport() {
		long year = ((Integer)yearComboBox.getSelectedItem()).longValue();
		
		long month = getMonthNumber((String)monthComboBox.getSelectedItem());
		
		boolean isCurrent = month == currentMonth && year == currentYear;
		
		controller.loadMonthlyInventoryReport(tripId, month, year, isCurrent, this);
	}
	
	void onBranchChanged(ItemEvent ie) {
		// A selection change fires a DESELECTED event and then a SELECTED one; only the SELECTED
		// event with a real selection is handled.
		if (ie.getStateChange() == ItemEvent.SELECTED && branchComboBox.getSelectedIndex() >= 0) {
			// Skips the load when the chosen branch is the one already shown.
			if (!settings.getTrip(tripId).equals((Trip)branchComboBox.getSelectedItem())) {
				tripId = ((Trip)branchComboBox.getSelectedItem()).getItemId();
				
				long year = ((Integer)yearComboBox.getSelectedItem()).longValue();
				
				long month = getMonthNumber((String)monthComboBox.getSelectedItem());
				
				boolean isCurrent = month == currentMonth && year == currentYear;
				
				controller.loadMonthlyInventoryReport(tripId, month, year, isCurrent, this);
			}
		}
		
		// Runs for every event, including the DESELECTED ones that are otherwise ignored.
		tableModel.fireTableDataChanged();
	}
	
	/**
	 * Shared by the month and year listeners; each change loads once, on its SELECTED event, and
	 * only when both combos have a selection.
	 */
	void onMonthOrYearChanged(ItemEvent ie) {
		if (ie.getStateChange() == ItemEvent.SELECTED) {
			if (monthComboBox.getSelectedIndex() >= 0 && yearComboBox.getSelectedIndex() >= 0) {
				long year = ((Integer)yearComboBox.getSelectedItem()).longValue();
				
				long month = getMonthNumber((String)monthComboBox.getSelectedItem());
				
				boolean isCurrent = month == currentMonth && year == currentYear;
				
				controller.loadMonthlyInventoryReport(tripId, month, year, isCurrent, this);
				tableModel.fireTableDataChanged();
			}
		}
	}
	
	/**
	 * Linear search over monthNames that returns a one-based number, so March, at index 2, gives
	 * 3.
	 */
	private int getMonthNumber(String monthName) {
		int index = -1;
		
		for (int i = 0; i <= monthNames.length; i++) {
			if (monthNames[i].equals(monthName)) {
				index = i;
				break;
			}
		}
		
		return index + 1;
	}
	
	/**
	 * Builds a new unsubmitted report from the table's items, stamped with the current user and
	 * the current month and year rather than the selected ones, which matches because updateStatus
	 * enables save only for the current month's report.
	 */
	void saveReport(ActionEvent ae) {
		MonthlyInventoryReport report = new MonthlyInventoryReport();
		report.setSubmitted(false);
		report.setSubmittedBy(OMSClient.getCurrentUser().getUserId());
		report.setBranchId(OMSClient.getCurrentUser().getBranchId());
		report.setBillingTripId(tripId);
		report.setMonth(currentMonth);
		report.setYear(currentYear);
		report.setItems((List)tableModel.getItems());
		// Reuses the loaded report's mir id, so this.report must be set; updateStatus disables
		// save when no report is loaded.
		report.setMirId(this.report.getMirId());
		
		controller.showMonthlyInventoryReportCallback(report, this);
	}
	
	/**
	 * Prints the last loaded report, not any unsaved edits in the table.
	 */
	void printReport(ActionEvent ae) {
		controller.showMonthlyInventoryReport(report);
	}
	
	/**
	 * Submission needs every row validated; the prompt text depends on whether the loaded report
	 * has items, and only a Yes sends a submitted copy of the table's items with the loaded mir
	 * id.
	 */
	@SuppressWarnings("unchecked")
	final void submitReport(ActionEvent ae) {
		if (tableModel.isAllClinicValidated()) {
			String message = (report.getItems().size() > 0) ? messages.getString("CONFIRM_SUBMIT_MONTHLY_INVENTORY_REPORT_WARNING") : messages.getString("CONFIRM_SUBMIT_MONTHLY_INVENTORY_REPORT_NO_ITEMS_WARNING");
			ImageIcon icon = (report.getItems().size() > 0) ? controller.getOMSClient().loadIcon("DIALOG_PROMPT_ICON") : controller.getOMSClient().loadIcon("DIALOG_WARNING_ICON");
			
			int response = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
					message, 
		            labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
		            JOptionPane.YES_NO_OPTION,
		            JOptionPane.QUESTION_MESSAGE);
			
			if (response == JOptionPane.YES_OPTION) {			
				MonthlyInventoryReport report = new MonthlyInventoryReport();
				report.setItems((List)tableModel.getItems());
				report.setBranchId(OMSClient.getCurrentUser().getBranchId());
				report.setBillingTripId(tripId);
				report.setMonth(currentMonth);
				report.setYear(currentYear);
				report.setSubmitted(true);
				report.setSubmittedBy(OMSClient.getCurrentUser().getUserId());
				report.setMirId(this.report.getMirId());
				
				controller.showMonthlyInventoryReportCallback(report, this);
			}
		} else {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
					messages.getString("UNCHECKED_ITEMS_REMAINING_WARNING"),
					labels.getString("NOTIFICATION_DIALOG_TITLE"),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	final void refreshReport(ActionEvent ae) {
		loadReport();
	}
	
	/**
	 * Asks the controller to reopen the loaded report by its mir id; updateStatus enables this
	 * button only for a submitted current-month report.
	 */
	final void reopenReport(ActionEvent ae) {
		controller.reopenMonthlyInventoryReport(report.getMirId(), this);
	}
}
