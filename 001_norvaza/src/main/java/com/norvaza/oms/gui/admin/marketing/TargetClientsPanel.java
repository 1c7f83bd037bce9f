/*
 * Panel where a campaign's targeting query is built and run, with a primary filter combo,
 * parameter, client-attribute and additional-filter tables, and an execute button. The constructor
 * builds the widgets and combo, then either parses the campaign's stored criteria at once or asks
 * the targeting service for them and parses them when they arrive in handleSuccess. The three
 * table models and the panel share one CompositeQuery, and propertyChange enables execute only
 * while that query is valid and the campaign unsent. onExecute saves the query as criteria, turns
 * it into a query string and hands it to the service; a later null success result starts campaign
 * processing.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.Query;
import com.norvaza.oms.common.marketing.QueryAttribute;
import com.norvaza.oms.common.marketing.QueryAttributeTemplate;
import com.norvaza.oms.common.marketing.QueryParameter;
import com.norvaza.oms.common.marketing.QueryTemplate;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CellEditorFactory;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * @see CompositeQuery
 */
public class TargetClientsPanel extends ResultPanel implements ResultCallback,
	PropertyChangeListener {

	/**
	 * Used to load, parse and serialise criteria, show the final query strings and process the
	 * campaign.
	 */
	protected MainWindowActions targetingService;

	protected MarketingCampaign campaign;

	/**
	 * Shared with the three table models built in loadCampaignCriteria; null until that method has
	 * run.
	 */
	protected CompositeQuery query;

	protected GlobalSettings globalSettings;

	/**
	 * True only between requesting the criteria and receiving them, so handleSuccess can tell a
	 * criteria string from an execute result.
	 */
	protected boolean loadingCriteria = false;

	private static final String GROUP_BY_CLAUSE = "GROUP BY";

	/**
	 * Inserted before the last GROUP BY, or appended at the end, for commercial campaigns; the
	 * leading AND needs the query to already have a WHERE clause.
	 */
	private static final String COMMERCIAL_FILTER_CLAUSE =
		" AND c.do_not_send_commercial_messages = false";

	protected JComboBox primaryFilterCombo;
	protected JLabel primaryFilterLabel;
	protected JPanel executePanel;
	protected JPanel primaryFilterPanel;
	protected JPanel contentPanel;
	protected JScrollPane clientAttributesScroll;
	protected JScrollPane filterParametersScroll;
	protected JScrollPane additionalFiltersScroll;
	protected JTable clientAttributesTable;
	protected JTable additionalFiltersTable;
	protected JTable filterParametersTable;
	protected PrivilegeButton executeButton;

	/**
	 * Builds nothing; every field stays null, so a caller using this constructor must set the
	 * panel up itself.
	 */
	public TargetClientsPanel() {
	}

	public TargetClientsPanel(MainWindowActions targetingService,
		MarketingCampaign campaign) {

		this.targetingService = targetingService;
		this.campaign = campaign;
		globalSettings = OMSClient.getGlobalSettings();

		// The tables must exist before initComponents, which places them into their scroll panes.
		clientAttributesTable =
			new CellEditorFactory();
		additionalFiltersTable =
			new CellEditorFactory();
		filterParametersTable =
			new CellEditorFactory();

		initComponents();
		// Must run after initComponents creates the combo and before loadCampaignCriteria, which
		// selects in the combo and falls back to its first item.
		loadPrimaryQueryTemplates();

		// load up the existing criteria, if the campaign has any
		if (this.campaign.getTargetingCriteria() != null) {

			loadCampaignCriteria();
		}

		// Added after the stored criteria are loaded, so selecting the stored primary query does
		// not trigger this listener; criteria that arrive later through handleSuccess do go past
		// it.
		primaryFilterCombo
			.addActionListener(new TargetClientsPanelModifierListener(this));

		clientAttributesTable
			.addKeyListener(new TargetClientsPanelDeleteKeyAdapter(this));
		additionalFiltersTable
			.addKeyListener(new TargetClientsPanelClearKeyAdapter(this));

		// otherwise request the criteria; they are loaded in handleSuccess
		if (this.campaign.getTargetingCriteria() == null) {
			// Set before the request goes out so handleSuccess reads the reply as the criteria
			// string.
			loadingCriteria = true;

			this.targetingService.loadTargetingCriteria(this.campaign
				.getItemId(), TargetClientsPanel.this);
		}
	}

	protected void removeSelectedClientAttribute() {
		// Looks up the selected row's attribute, removes it from the shared query, then
		// propertyChange(null) clears selections and rechecks the execute button.
		QueryAttribute attribute = (QueryAttribute)
			((QueryAttributeTableModel)clientAttributesTable
				.getModel()).getItemAt(clientAttributesTable
					.getSelectedRow());
		query.removeAttribute(attribute);
		propertyChange(null);
	}

	protected void removeSelectedSubQuery() {
		QueryParameter parentParameter =
			(QueryParameter) ((SubQueryTableModel)additionalFiltersTable
				.getModel()).getItemAt(additionalFiltersTable
					.getSelectedRow());
		// Rows of this table are query parameters, so removing goes through the parameter's parent
		// and drops the whole sub-query owning the selected row.
		query.removeSubQuery(parentParameter.getParent());
		propertyChange(null);
	}

	protected void loadPrimaryQueryTemplates() {
		List<QueryTemplate> templates =
			OMSClient.getMarketingConfig().getPrimaryQueryTemplates();
		// Sorted by the templates' natural order before filling the combo.
		Collections.sort(templates);
		primaryFilterCombo.setModel(new DefaultComboBoxModel(templates
			.toArray()));
	}

	protected void initComponents() {
		contentPanel = new JPanel();
		clientAttributesScroll = new JScrollPane();
		additionalFiltersScroll = new JScrollPane();
		executePanel = new JPanel();
		executeButton = new PrivilegeButton(
				OMSClient.getCurrentUser());
		long[] privileges = { 29L };
		// The button is given privilege id 29 together with the current user.
		executeButton.setPrivilegeIds(privileges);
		
		primaryFilterPanel = new JPanel();
		primaryFilterLabel = new JLabel();
		primaryFilterCombo = new JComboBox();
		filterParametersScroll = new JScrollPane();

		setLayout(new GridBagLayout());

		// contentPanel stacks its parts by gridy: 0 primary filter, 1 filter parameters, 2 client
		// attributes, 3 additional filters, 4 execute button; the three tables each get weighty
		// 0.4 to share spare height.
		contentPanel.setLayout(new GridBagLayout());

		clientAttributesScroll.setBorder(BorderFactory
			.createTitledBorder(labels
				.getString("CLIENT_ATTRIBUTES_PANEL_TITLE")));
		clientAttributesScroll.setViewportView(clientAttributesTable);

		GridBagConstraints clientAttributesConstraints = new GridBagConstraints();
		clientAttributesConstraints.gridx = 0;
		clientAttributesConstraints.gridy = 2;
		clientAttributesConstraints.fill = GridBagConstraints.BOTH;
		clientAttributesConstraints.weightx = 1.0;
		clientAttributesConstraints.weighty = 0.4;
		clientAttributesConstraints.insets = new Insets(10, 0, 0, 0);
		contentPanel.add(clientAttributesScroll, clientAttributesConstraints);

		additionalFiltersScroll.setBorder(BorderFactory
			.createTitledBorder(labels
				.getString("ADDITIONAL_FILTERS_PANEL_TITLE")));

		additionalFiltersTable
			.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		additionalFiltersScroll.setViewportView(additionalFiltersTable);

		GridBagConstraints subQueryConstraints = new GridBagConstraints();
		subQueryConstraints.gridx = 0;
		subQueryConstraints.gridy = 3;
		subQueryConstraints.fill = GridBagConstraints.BOTH;
		subQueryConstraints.weightx = 0.8;
		subQueryConstraints.weighty = 0.4;
		subQueryConstraints.insets = new Insets(10, 0, 0, 0);
		contentPanel.add(additionalFiltersScroll, subQueryConstraints);

		executePanel.setMaximumSize(null);
		executeButton.setIcon(new ImageIcon(getClass().getResource(
			labels.getString("BUTTON_EXECUTE_ICON"))));
		executeButton.setText(labels.getString("EXECUTE_BUTTON"));
		// Starts disabled; propertyChange enables it once a valid query for an unsent campaign is
		// loaded.
		executeButton.setEnabled(false);
		executeButton
			.addActionListener(new TargetClientsPanelActionListener(this));
		executePanel.add(executeButton);

		GridBagConstraints executeButtonConstraints = new GridBagConstraints();
		executeButtonConstraints.gridx = 0;
		executeButtonConstraints.gridy = 4;
		executeButtonConstraints.gridwidth = 2;
		executeButtonConstraints.fill = GridBagConstraints.BOTH;
		executeButtonConstraints.anchor = GridBagConstraints.SOUTHWEST;
		executeButtonConstraints.insets = new Insets(10, 0, 10, 0);
		contentPanel.add(executePanel, executeButtonConstraints);

		primaryFilterPanel.setLayout(new GridBagLayout());

		primaryFilterLabel.setText(labels.getString("PRIMARY_FILTER_LABEL"));
		GridBagConstraints primaryFilterLabelConstraints =
			new GridBagConstraints();
		primaryFilterLabelConstraints.gridx = 2;
		primaryFilterLabelConstraints.gridy = 0;
		primaryFilterLabelConstraints.insets = new Insets(0, 40, 0, 10);
		primaryFilterPanel.add(primaryFilterLabel,
			primaryFilterLabelConstraints);

		primaryFilterCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints primaryFilterComboConstraints =
			new GridBagConstraints();
		primaryFilterComboConstraints.gridx = 3;
		primaryFilterComboConstraints.gridy = 0;
		primaryFilterPanel.add(primaryFilterCombo,
			primaryFilterComboConstraints);

		GridBagConstraints primaryFilterPanelConstraints =
			new GridBagConstraints();
		primaryFilterPanelConstraints.gridx = 0;
		primaryFilterPanelConstraints.gridy = 0;
		primaryFilterPanelConstraints.gridwidth = 2;
		primaryFilterPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		primaryFilterPanelConstraints.anchor = GridBagConstraints.WEST;
		primaryFilterPanelConstraints.weightx = 1.0;
		primaryFilterPanelConstraints.insets = new Insets(10, 5, 10, 10);
		contentPanel.add(primaryFilterPanel, primaryFilterPanelConstraints);

		filterParametersScroll.setBorder(BorderFactory
			.createTitledBorder(labels.getString("FILTER_PARAMETERS_TITLE")));
		filterParametersScroll.setViewportView(filterParametersTable);

		GridBagConstraints filterParametersConstraints =
			new GridBagConstraints();
		filterParametersConstraints.gridx = 0;
		filterParametersConstraints.gridy = 1;
		filterParametersConstraints.fill = GridBagConstraints.BOTH;
		filterParametersConstraints.weightx = 1.0;
		filterParametersConstraints.weighty = 0.4;
		contentPanel.add(filterParametersScroll, filterParametersConstraints);

		GridBagConstraints contentPanelConstraints = new GridBagConstraints();
		contentPanelConstraints.gridx = 0;
		contentPanelConstraints.gridy = 0;
		contentPanelConstraints.fill = GridBagConstraints.BOTH;
		contentPanelConstraints.weightx = 1.0;
		contentPanelConstraints.weighty = 0.8;
		contentPanelConstraints.insets = new Insets(10, 10, 10, 10);
		add(contentPanel, contentPanelConstraints);

	}

	protected void updatePrimaryQuery() {

		// Replaces the primary query with one built from the selected template alone.
		query.setPrimaryQuery(new Query(
			(QueryTemplate) primaryFilterCombo.getSelectedItem()));
	}

	public void handleSuccess(Object data) {

		// A List result is taken as recall types and stored in the global settings.
		if (data instanceof List) {
			globalSettings.setRecallTypes((List) data);

		} else if (loadingCriteria) {

			loadingCriteria = false;
			campaign.setTargetingCriteria((String) data);
			loadCampaignCriteria();
		} else {

			// Non-null results that are not lists, arriving outside a criteria load, are ignored.
			if (data == null) { // no error occurred previously
				campaign.setProcessing(true);
				targetingService.processMarketingCampaign(campaign);
			}
		}
	}

	public void handleError() {
		// Re-enables execute after a failed request so the user can run it again.
		executeButton.setEnabled(true);
	}

	protected void onExecute(ActionEvent evt) {

		// Stays disabled until the criteria catch below or handleError turns it back on.
		executeButton.setEnabled(false);

		// store the current query as the campaign's targeting criteria
		try {

			campaign.setTargetingCriteria(targetingService.toTargetingCriteria(query));
		} catch (Exception e) {
			OMSClient.logErrorWithCause("Unable to set targeting criteria for campaign: "
				+ campaign.getDescription(), e);
			executeButton.setEnabled(true);
			return;
		}

		// prepare query string
		// replace any uses of yes/no to avoid bad queries
		String queryString =
			query.toString().replace("= yes", "= true").replace("= no",
				"= false");

		// apply do not send commercial filter, if applicable
		if (campaign.isCommercial()) {

			// Example: for "... WHERE x GROUP BY c.id" the filter goes just before GROUP BY,
			// giving "... WHERE x  AND c.do_not_send_commercial_messages = false GROUP BY c.id";
			// lastIndexOf picks the final GROUP BY if several occur.
			int index = queryString.lastIndexOf(GROUP_BY_CLAUSE);
			if (index > -1) {

				queryString =
					queryString.substring(0, index) +
						COMMERCIAL_FILTER_CLAUSE + " " +
						queryString.substring(index);
			} else {

				queryString += COMMERCIAL_FILTER_CLAUSE;
			}
		}

		// The final string, the sub-query strings and this panel as callback go to the service;
		// its outcome reaches handleSuccess or handleError.
		targetingService.showCampaignStrings(queryString, campaign, query
			.getSubQueryStrings(), TargetClientsPanel.this);
	}

	public void propertyChange(PropertyChangeEvent evt) {

		clientAttributesTable.clearSelection();
		additionalFiltersTable.clearSelection();
		filterParametersTable.clearSelection();

		// The event is ignored, so callers may pass null after changing the query directly.
		executeButton.setEnabled(query.isValid() && !campaign.isSent());
	}

	protected void loadCampaignCriteria() {

		try {

			query =
				targetingService.parseTargetingCriteria(campaign
					.getTargetingCriteria());
			primaryFilterCombo.setSelectedItem(query.getPrimaryQuery());

			// Read from the stored primary query string before it is refreshed from the templates
			// below, so older criteria that filtered on do_not_mail are still detected.
			boolean doNotMail =
				query.getPrimaryQuery().getQueryString().contains(
					"c.do_not_mail = false");
			int queryId = query.getPrimaryQuery().getQueryId();

			// refresh the query strings from the current templates
			for (QueryTemplate template : (List<QueryTemplate>) (List) OMSClient
				.getMarketingConfig().getPrimaryQueryTemplates()) {

				// Stored query strings are replaced with the current template text of the same
				// query id; a query whose id matches no template keeps its stored text.
				if (template.getQueryId() == queryId) {

					query.getPrimaryQuery().setQueryString(
						template.getQueryString());
				}
			}

			for (Query subQuery : (List<Query>) (List) query.getSubQueries()) {
				for (QueryTemplate template : (List<QueryTemplate>) (List) OMSClient
					.getMarketingConfig().getSubQueryTemplates()) {

					if (template.getQueryId() == subQuery.getQueryId()) {

						subQuery.setQueryString(template.getQueryString());
					}
				}
			}

			// update any query attributes

			for (QueryAttribute attribute : (List<QueryAttribute>) (List) query
				.getAttributes()) {

				// take the names from the current attribute templates
				QueryAttributeTemplate template =
					(QueryAttributeTemplate) attribute.getTemplate();

				// found stops the scan at the first template with the same id; only its name is
				// copied onto the attribute's template.
				boolean found = false;
				for (Iterator<QueryAttributeTemplate> iterator =
					OMSClient.getMarketingConfig().getAttributeTemplates()
						.iterator(); iterator.hasNext() && !found;) {

					QueryAttributeTemplate tmpTemp = iterator.next();

					if (tmpTemp.getAttributeTemplateId() == template
						.getAttributeTemplateId()) {

						template.setName(tmpTemp.getName());
						found = true;
					}
				}
			}

			// responsible for converting attributes that are for legacy
			// templates: template 24 becomes 28 with the value inverted
			boolean drfMissing = true;
			// Worked example: a template 24 attribute with value true becomes a template 28
			// attribute with value false, then "no" below; 26 becomes 29 the same way. A
			// non-Boolean value on a 24 or 26 attribute throws ClassCastException, and the catch
			// below discards the whole parsed query.
			for (QueryAttribute attribute : (List<QueryAttribute>) (List) query
				.getAttributes()) {

				QueryAttributeTemplate template =
					(QueryAttributeTemplate) attribute.getTemplate();
				if (template.getAttributeTemplateId() == 28) {
					// drfMissing stays true only if no attribute is or becomes template 28.
					drfMissing = false;
				}
				if (template.getAttributeTemplateId() == 24) {
					attribute.setTemplate(OMSClient.getMarketingConfig()
						.getAttributeTemplateById(28));
					attribute.setValue(!(Boolean) attribute.getValue());
					drfMissing = false;
				}
				// template 26 becomes 29, also with the value inverted
				else if (template.getAttributeTemplateId() == 26) {

					attribute.setTemplate(OMSClient.getMarketingConfig()
						.getAttributeTemplateById(29));
					attribute.setValue(!(Boolean) attribute.getValue());
				}

				// Boolean values are shown as yes and no; onExecute maps "= yes" and "= no" back
				// to true and false in the query string.
				if (attribute.getValue() instanceof Boolean) {

					attribute.setValue(((Boolean) attribute.getValue())
						.booleanValue() ? "yes" : "no");
				}
			}

			// responsible for pre-populating the template 28 attribute
			// when converting do_not_mail criteria from older campaigns
			if (doNotMail && drfMissing) {

				QueryAttributeTemplate drfTemplate =
					OMSClient.getMarketingConfig()
						.getAttributeTemplateById(28);
				QueryAttribute drfAttr =
					new QueryAttribute(OMSClient.getMarketingConfig()
						.getAttributeTemplateById(28));
				// Index 0 of the operators array must exist; otherwise the exception reaches the
				// catch below and the query is reset.
				drfAttr.setSelectedOperatorId(drfTemplate.getOperators()[0]);
				drfAttr.setValue("yes");
				query.addAttribute(drfAttr);
			}
		} catch (Exception e) {

			// Any failure while parsing or converting falls back to a query holding only the
			// combo's first template, so the tables always get a non-null query.
			query = new CompositeQuery();
			query.setPrimaryQuery(new Query((QueryTemplate) primaryFilterCombo
				.getItemAt(0)));
		}

		// All three models wrap this same query and are rebuilt on each call, so criteria loaded
		// later replace them.
		CompositeQueryTableModel2 compositeModel =
			new CompositeQueryTableModel2(labels, query);
		filterParametersTable.setModel(compositeModel);

		QueryAttributeTableModel attributeModel =
			new QueryAttributeTableModel(labels, query);
		clientAttributesTable.setModel(attributeModel);

		SubQueryTableModel subQueryModel =
			new SubQueryTableModel(labels, query);
		additionalFiltersTable.setModel(subQueryModel);

		// Only the newly built query gets this panel as listener; the query it replaced is no
		// longer held by the panel.
		query.addPropertyChangeListener(this);
		query.notifyObservers();

	}
}
