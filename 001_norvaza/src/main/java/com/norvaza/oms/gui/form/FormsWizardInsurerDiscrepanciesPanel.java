package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.gui.client.ClientDetailsTable;
import com.norvaza.oms.gui.client.MergeClientsDialog;
import com.norvaza.oms.gui.client.MergeClientsTableModel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public class FormsWizardInsurerDiscrepanciesPanel extends ResultPanel implements PropertyChangeListener {

	protected HtmlBannerPanel label;
	protected JTable table;
	protected MergeClientsTableModel model;
	
	/**
	 * Constructs a <code>FormsWizardInsurerDiscrepanciesPanel</code> 
	 * using a <code>MigLayout</code>.
	 */
	public FormsWizardInsurerDiscrepanciesPanel()
	{
	    // The fill constraint lets the banner and the table take the panel's size; each add below
	    // ends with wrap, which stacks them vertically.
	    super(new MigLayout("insets 0, center, fill"));
	    buildLayout();
	    // This must come after buildLayout, because table stays null until buildLayout creates it.
	    table.addPropertyChangeListener(this);
	}
	
	/**
	 * Builds the layout of the components in this panel.
	 */
	private void buildLayout()
	{
	    label = new HtmlBannerPanel(null, labels.getString("ONLINE_FORM_PRIMARY_INSURANCE_INFORMATION_DISCREPANCIES_LABEL"), 
				MergeClientsDialog.INFORMATION_ICON, 
				7, 				
				GuiConstants.titledPaddedBorder,
				GuiConstants.orangeOverlay);
		label.setFont(GuiConstants.plainFont);
		
		add(label, "grow, wrap");
		
		/*
		 * Build the discrepancies table
		 */
		final JScrollPane pane = new JScrollPane();
		model = new MergeClientsTableModel(labels, false, null);
		table = new ClientDetailsTable();
		table.setModel(model);
		// Model changes reach propertyChange through DiscrepancyTableListener, so table property
		// changes and model changes both end in the same refire.
		table.getModel().addTableModelListener(new DiscrepancyTableListener(this));
		pane.setViewportView(table);
		add(pane, "grow, hidemode 3, wrap");
	}
	
	public void setShowAll(boolean showAll) {
		model.setAllSelected(showAll);
	}
	
	/**
	 * Set the list of {@link ClientField}'s used for display in this component.
	 * 
	 * @param fields the {@link ClientField}'s to be used
	 */
	public void setDiscrepancies(List<ClientField> fields) {
		model.setClients(fields);
	}
	
	public JTable getTable() {
		return table;
	}
	
	public MergeClientsTableModel getModel() {
		return model;
	}
	
	public HtmlBannerPanel getLabel() {
		return label;
	}
	
	/**
	 * Forwards changes to this panel's property change listeners.
	 * 
	 * @param evt the associated property change event
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Passing null for all three still fires, because null values are never treated as equal;
		// every call reaches the listeners under a null property name.
		firePropertyChange(null, null, null);	
	}

	
}
