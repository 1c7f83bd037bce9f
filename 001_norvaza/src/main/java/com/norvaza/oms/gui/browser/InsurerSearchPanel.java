/*
 * Offers a drop-down of active insurers whose selection starts a customer search by insurer. The
 * constructor builds the combo box, then fills it from the public and private insurer maps in
 * settings, merged into one set, sorted, and topped with a placeholder entry at index 0.
 * performSearch sends the selected Insurer object to the owning CustomerBrowserPanel as a
 * findClientByInsurer query and then resets the box to the placeholder.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.ScrollableSizeHint;

@SuppressWarnings("serial")
public class InsurerSearchPanel extends ResultPanel {

	// main components
	CustomerBrowserPanel browserPanel;

	// gui components
	private JComboBox insurerComboBox;

	public InsurerSearchPanel(CustomerBrowserPanel carePanel) {
		// MigLayout with no insets, one column that fills and grows with no side gaps, and one row
		// with gaps of 5 above and below.
		super(new MigLayout("insets 0", "0[fill,grow]0", "5[]5"));
		browserPanel = carePanel;
		initComponents();
		// Must follow initComponents, because loadInsurers writes into the combo box created
		// there.
		loadInsurers();
	}

	@Override
	public void requestFocus() {
		insurerComboBox.requestFocus();
	}

	private void initComponents() {
		ResultPanel comboPanel = new ResultPanel(new MigLayout("insets 0",
				"0[fill,grow]0"));
		comboPanel.setScrollableHeightHint(ScrollableSizeHint.NONE);

		setBackground(Color.GRAY);
		comboPanel.setBackground(Color.GRAY);

		insurerComboBox = new JComboBox<Insurer>();
		insurerComboBox.setFont(GuiConstants.plainFont);
		// A null preferred size makes the combo box report the size computed by its UI again.
		insurerComboBox.setPreferredSize(null);
		insurerComboBox.addActionListener(new InsurerSearchListener(this));
		comboPanel.add(insurerComboBox);

		add(comboPanel);
	}

	private void loadInsurers() {
		// A set merges both maps, so an insurer found in both, judged by Insurer equality, appears
		// once; inactive insurers are left out.
		Set<Insurer> filterInsurers = new HashSet<Insurer>();
		for (Map.Entry<InsurerID, Insurer> e : settings.getPublicInsurers().entrySet()) {
			Insurer insurer = e.getValue();
			if (insurer.isActive()) {
				filterInsurers.add(insurer);
			}
		}
		for (Map.Entry<InsurerID, Insurer> e : settings.getPrivateInsurers().entrySet()) {
			Insurer insurer = e.getValue();
			if (insurer.isActive()) {
				filterInsurers.add(insurer);
			}
		}
		Object[] insurerList = filterInsurers.toArray();
		// Sorting uses Insurer's natural ordering and happens before the placeholder is added, so
		// the placeholder stays first whatever its name.
		Arrays.sort(insurerList);
		DefaultComboBoxModel<Object> insurerModel = new DefaultComboBoxModel<Object>(
				insurerList);
		insurerComboBox.setModel(insurerModel);
		// Placeholder entry with id 0 and the PLEASE_SELECT_LABEL text; with no active insurers
		// the list holds only this entry.
		Insurer dummyInsurer = new Insurer();
		dummyInsurer.setId(0L);
		dummyInsurer.setName(labels.getString("PLEASE_SELECT_LABEL"));
		insurerModel.insertElementAt(dummyInsurer, 0);
		// The action listener is already attached, so this selection can fire an action event;
		// performSearch does nothing at index 0.
		insurerComboBox.setSelectedIndex(0);
	}

	@SuppressWarnings("unused")
	final void performSearch(ActionEvent evt) {
		// Index 0 is the placeholder and never searches; the selected Insurer object itself, not
		// text, is passed as the value, and resetting to 0 afterwards cannot start a second
		// search.
		if (insurerComboBox.getSelectedIndex() != 0) {
			browserPanel.runAdvancedSearch("findClientByInsurer", insurerComboBox.getSelectedItem());
			insurerComboBox.setSelectedIndex(0);
		}
	}

}
