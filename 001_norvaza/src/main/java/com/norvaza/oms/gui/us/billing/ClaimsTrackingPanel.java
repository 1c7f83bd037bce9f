/*
 * Panel with two tabs, pending claim submissions and submitted claims, with the pending tab
 * selected at start. A ClaimsTrackingTabListener is attached to the panel's component events.
 * refreshSelectedTab always reloads the pending tab when it is showing. Otherwise it reloads the
 * submitted tab only when that tab's retainLoaded flag is false, so a submitted list can be kept
 * across refreshes.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

public class ClaimsTrackingPanel extends ResultPanel implements ResultCallback
{
	
    protected JTabbedPane tabs;
    protected SubmittedInsuranceClaimsPanel	submittedPanel;
    protected PendingClaimSubmissionPanel pendingPanel;
	
    public ClaimsTrackingPanel()
    {
        super(new MigLayout("insets panel, fill"));
        initTabs();
	}

    private void initTabs()
	{
        // Both tabs are built with a null argument.
        pendingPanel = new PendingClaimSubmissionPanel(null);
        submittedPanel = new SubmittedInsuranceClaimsPanel(null);
        tabs = new JTabbedPane(JTabbedPane.TOP);
        tabs.addTab(labels.getString("PENDING_CLAIM_SUBMISSION_PANEL_TITLE"), pendingPanel);
        tabs.addTab(labels.getString("SUBMITTED_CLAIMS_PANEL_TITLE"), submittedPanel);
        tabs.setSelectedComponent(pendingPanel);
        add(tabs, "grow");
        addComponentListener(new ClaimsTrackingTabListener(this));
	}
	
    /**
     * Any selected tab other than the pending one is treated as the submitted tab.
     */
    final void refreshSelectedTab()
	{
		if (tabs.getSelectedComponent() instanceof PendingClaimSubmissionPanel)
		{
			refreshPendingPanel();
		}
		else if (!submittedPanel.retainLoaded)
		{
			refreshSubmittedPanel();
		}
	}
	
    private void refreshPendingPanel()
	{
		// force a reload of the pending panel
		pendingPanel.reload();
	}
	
    private void refreshSubmittedPanel()
	{
		// force a reload of the submitted panel
		submittedPanel.reload();
	}
}
