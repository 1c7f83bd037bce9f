package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ClosableTabbedPane;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;

import java.awt.BorderLayout;
import java.awt.event.ContainerEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * {@link ResultPanel} implementation providing an interface for rendering
 * reports
 */
public class ReportingPanel extends ResultPanel {

	private MainWindowActions client;
	private ReportsListPanel reportsList;

	private JPanel headerPanel;
	private ClosableTabbedPane reportTabs;

	/**
	 * Creates a reporting panel with the supplied parent
	 * 
	 * @param client
	 *            the parent {@link MainWindowActions}
	 */
	public ReportingPanel(MainWindowActions client) {
		this.client = client;
		initLayout();

		// The tab options are applied after initLayout, because that is where reportTabs is
		// created.
		reportTabs.setShowCloseButtonOnTab(true);
		reportTabs.setShowCloseButton(true);
		reportTabs.setShowTabButtons(true);
		reportTabs.setTabShape(9);
	}

	/**
	 * Updates the reports list with an "Retrieving reports" message
	 */
	public void showRetrievingMessage() {
		// This message label comes from OMSClient.loadLabels, while the tab title comes from the
		// inherited labels.
		JLabel message = new JLabel(OMSClient.loadLabels().getString("RETRIEVING_REPORTS_LIST_MESSAGE"));
		message.setHorizontalAlignment(JLabel.CENTER);
		// Placeholder tab. showReportsList removes it along with every other tab.
		reportTabs.add(labels.getString("REPORTS_PANEL_TITLE"), message);
	}

	/**
	 * Creates a {@link ReportsListPanel} with the retrieved reports and adds it to
	 * the reports tabs container
	 */
	public void showReportsList() {
		// Drops every tab, including any open report tabs, before the list tab is added again.
		reportTabs.removeAll();
		reportsList = new ReportsListPanel(client);
		// The list tab can't be closed by the user.
		reportsList.setCloseable(false);
		reportsList.setTabbedPane(reportTabs);
		reportTabs.addTab(labels.getString("REPORTS_PANEL_TITLE"), reportsList);
	}

	/**
	 * Searches for a tab with the provided title and returns the
	 * {@link ReportDisplayPanel} associated with it or null if no applicable tab
	 * was found.
	 * 
	 * @param tabTitle
	 *            the title of the tab to check
	 *
	 * @return {@link ReportDisplayPanel} associated with the tab or null if no
	 *         applicable tab was found.
	 */
	public ReportDisplayPanel getReportDisplayPanel(String tabTitle) {
		ReportDisplayPanel result = null;

		// If several tabs share the title, the first match is used. The cast throws if that tab
		// does not hold a ReportDisplayPanel, such as the reports list tab.
		if (reportTabs.indexOfTab(tabTitle) != -1)
			result = (ReportDisplayPanel) reportTabs.getComponentAt(reportTabs.indexOfTab(tabTitle));

		return result;
	}

	private void initLayout() {
		headerPanel = new JPanel();
		reportTabs = new ClosableTabbedPane();

		// The listener forwards to onContainerEvent, which ignores every event.
		addContainerListener(new ContainerRemovedListener(this));

		setLayout(new BorderLayout());

		add(headerPanel, BorderLayout.NORTH);
		add(reportTabs, BorderLayout.CENTER);
	}

	void onContainerEvent(ContainerEvent evt) {
		// Container changes need no handling
	}
}
