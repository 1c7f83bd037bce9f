package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * Tabbed panel for entering bank deposits and reviewing saved ones.
 */
@SuppressWarnings("serial")
public class BankDepositPanel extends ResultPanel
{
	private JTabbedPane tabbedPane;
	EnterBankDepositPanel enterDepositPanel;
	SavedBankDepositPanel savedDepositPanel;

	/**
	 * initLayout must run first because it creates tabbedPane, which the addTab calls below need.
	 */
	public BankDepositPanel(Long pendingDepositId, MainWindowActions controller)
	{
		// initializes the layout
		initLayout();

		// initialize the enter bank deposit panel
		enterDepositPanel = new EnterBankDepositPanel(controller);
		tabbedPane.addTab(labels.getString("ENTER_BANK_DEPOSITS_PANEL_TITLE"), enterDepositPanel);

		// initialize the saved bank deposit panel
		savedDepositPanel = new SavedBankDepositPanel(pendingDepositId, controller);
		tabbedPane.addTab(labels.getString("SAVED_BANK_DEPOSITS_PANEL_TITLE"), savedDepositPanel);
		
		//Select the saved deposits tab if a pending deposit ID was passed in
		if (pendingDepositId != null)
		{			
			// Otherwise the enter-deposits tab, added first, stays selected.
			tabbedPane.setSelectedComponent(savedDepositPanel);
		}
	}

	/**
	 * Sets up the layout for the panel
	 */
	private void initLayout()
	{
		tabbedPane = new JTabbedPane();

		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public void handleComponentRemoved()
	{
		// Both child panels get the removal notice.
		enterDepositPanel.handleComponentRemoved();
		savedDepositPanel.handleComponentRemoved();

	}

	public void showSavedDeposit(long depositId)
	{
		// The ID is set before the tab switch so the saved panel already has it when shown.
		savedDepositPanel.setPendingDepositId(depositId);
		tabbedPane.setSelectedComponent(savedDepositPanel);
	}

	public void registerHierarchyListener()
	{
		// Each call adds another listener.
		addHierarchyListener(new BankDepositHierarchyListener(this));
	}
}
