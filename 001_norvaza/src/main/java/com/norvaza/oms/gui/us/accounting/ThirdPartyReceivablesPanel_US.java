/*
 * Receivables panel that fills its insurer combo box from the active public insurers in settings.
 * Insurers that do not track claims come first, then those that do, each group sorted by its
 * natural ordering. Two placeholder entries with ids -1 and 0 sit at the top, and the first one is
 * selected.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.accounting.ThirdPartyReceivablesPanel;
import com.norvaza.oms.gui.us.claims.InsurerListCellRenderer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ThirdPartyReceivablesPanel_US extends ThirdPartyReceivablesPanel
{
	public ThirdPartyReceivablesPanel_US(MainWindowActions actions)
	{
		super(actions);
		insurerComboBox.setRenderer(new InsurerListCellRenderer());
	}
	

	@Override
	protected void loadInsurers()
	{
		// public payers
		List<Insurer> dropdownList = new LinkedList<Insurer>();
		List<Insurer> unclaimTrackedInsurers = new LinkedList<Insurer>();
		List<Insurer> claimTrackedInsurers = new LinkedList<Insurer>();
		for (Insurer pl : this.settings.getPublicInsurers().values())
		{
			// Each public insurer is cast to Insurer_US, so settings must hold only that subtype
			// here.
			Insurer_US pu = (Insurer_US)pl;
			// Inactive insurers are left out of the list entirely.
			if (pu.isActive())
			{
				if (!pu.isTrackClaims())
					unclaimTrackedInsurers.add(pu);
				else if (pu.isTrackClaims())
					claimTrackedInsurers.add(pu);
			}
		}
		Collections.sort(unclaimTrackedInsurers);
		Collections.sort(claimTrackedInsurers);
		dropdownList.addAll(unclaimTrackedInsurers);
		dropdownList.addAll(claimTrackedInsurers);
		
		// Placeholders are inserted at indexes 0 and 1 after the real entries. Example: tracking
		// insurer T and non-tracking N give the order: id -1, id 0, N, T.
		Insurer_US pl = new Insurer_US();
		pl.setId(-1l);
		pl.setTrackClaims(false);
		pl.setName(this.labels.getString("PLEASE_SELECT_LABEL"));
		dropdownList.add(0, pl);
		Insurer_US pl2 = new Insurer_US();
		pl2.setId(0l);
		pl2.setTrackClaims(false);
		pl2.setName(this.labels.getString("ALL_LOCATION_LABEL"));
        dropdownList.add(1, pl2);
		DefaultComboBoxModel locationModel = new DefaultComboBoxModel(dropdownList.toArray());
		insurerComboBox.setModel(locationModel);
		// Index 0 is the -1 placeholder, so the panel starts with no real insurer selected.
		insurerComboBox.setSelectedIndex(0);
	}
}
