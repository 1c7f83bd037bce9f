package com.norvaza.oms.gui.us.admin.common;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericInsurerCoveragePanel;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;

/**
 * This class is a helper for displaying an insurer/saleable combination. Its a
 * bit of a misnomer since it actually displays insurer/saleableCategory combos.
 */
@SuppressWarnings("serial")
public class GenericInsurerCoveragePanel_US extends GenericInsurerCoveragePanel
{
	public GenericInsurerCoveragePanel_US()
	{
		super();
	}

	/**
	 * This method receives the saleable and the coverage to be edited. If the coverage is null then
	 * the insurer combo is populated with the active public insurers that do not track claims.
	 * Otherwise, the insurer combo will only contain the insurer of the coverage.
	 *
	 * @param passedSale      the saleable item for this insurer coverage panel
	 * @param insurerCoverage the original insurer coverage object to populate the panel with
	 */
	@Override
	public void setSaleableCoverage(final Saleable passedSale, final InsurerSaleableCoverage insurerCoverage)
	{
		saleable = passedSale;
		coverage = insurerCoverage;
		DefaultComboBoxModel model = null;

		if (coverage != null)
		{
			// Set the combo model to have the selected insurer
			model = new DefaultComboBoxModel();
			// In edit mode, the combo holds only the coverage's own insurer, so the insurer cannot
			// be changed.
			final Insurer coveredInsurer = OMSClient.getGlobalSettings().getInsurer(coverage.getInsurerID());
			model.addElement(new InsurerID(coveredInsurer.getId(), coveredInsurer.getInsurerType(), coveredInsurer.getName(), coveredInsurer.isActive()));
		}
		else
		{
			// Just populate it with items
			model = new DefaultComboBoxModel();
			// The set drops duplicate insurers before sorting.
			final Set<Insurer_US> resultSet = new HashSet<>();

			// Only take public insurers into account
			for (final Insurer_US candidate : (Collection<Insurer_US>) (Collection) OMSClient.getGlobalSettings().getPublicInsurers().values())
			{
				if (candidate.isActive() && !candidate.isTrackClaims())
				{
					resultSet.add(candidate);
				}
			}
			final Object[] sorted = resultSet.toArray();
			// Sorts by the insurers' natural order, so the elements must be Comparable.
			Arrays.sort(sorted);

			for (int ii = 0; ii < sorted.length; ii++)
			{
				final Insurer insurer = (Insurer) sorted[ii];
				model.addElement(new InsurerID(insurer.getId(), insurer.getInsurerType(), insurer.getName(), insurer.isActive()));
			}
		}
		insurerBox.setModel(model);
		// DefaultComboBoxModel selects the first element added, so the first sorted insurer is
		// loaded. With no qualifying insurer, the model is empty and null is passed.
		loadCategories((InsurerID) insurerBox.getSelectedItem());
	}
}
