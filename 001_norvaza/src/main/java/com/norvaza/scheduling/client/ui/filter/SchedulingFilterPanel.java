/*
 * Builds a Swing filter sidebar in which a combo box picks one of several filter types, each
 * backed by a CategoryFilterPanel card, beside a status filter panel and event-type coloring
 * controls. The cards and the status panel report property changes back to this panel. It combines
 * the visible card's category filter and the status filter into one Filter and republishes it as
 * "schedulingFilter" to its own listeners. A card switch clears the category colour overrides in
 * CategoryDepository and applies the new card's. Small package-private listener classes forward
 * checkbox and combo actions to the handle methods.
 */
package com.norvaza.scheduling.client.ui.filter;

import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.CategoryDisplay;
import com.norvaza.scheduling.common.SchedulingConstants;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.calendar.category.Category;
import com.miginfocom.calendar.category.CategoryDepository;
import com.miginfocom.calendar.category.CategoryFilter;
import com.miginfocom.util.filter.AndFilter;
import com.miginfocom.util.filter.Filter;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Panel containing the filter combo box and the modified category panel, plus some supplementary panels.
 *
 */
public class SchedulingFilterPanel extends LocalizedPanel implements PropertyChangeListener {
	/**
	 * Combined result of the status filter and the visible card's category filter, or null when
	 * neither exists; published as "schedulingFilter".
	 */
	private Filter schedulingFilter;
	/**
	 * Category filter of the visible card; changed through setCategoryFilter so listeners are
	 * notified.
	 */
	protected CategoryFilter categoryFilter;
	protected PropertyChangeSupport changeSupport;
	/**
	 * Category lists indexed by combo position, stored by setCategoriesForType.
	 */
	protected List[] perTypeLists;
	protected CategoryFilterPanel[] panels;
	protected CardLayout cardLayout;
	/**
	 * Card currently shown in cardPanel; handleFilterTypeChange keeps it equal to panels[selected
	 * index].
	 */
	protected CategoryFilterPanel currentPanel;
	/**
	 * Event type lists swapped into position 2 by the show-inactive checkbox: normalDisplays when
	 * unchecked, allDisplays when checked.
	 */
	protected List<CategoryDisplay> normalDisplays;
	protected List<CategoryDisplay> allDisplays;
	protected User user;

	/**
	 * Status rows built once in the constructor; their category ids also serve as the default
	 * stored status selection.
	 */
	private List<CategoryDisplay> statusDisplays;
	private StatusFilterPanel statusPanel;
	private CategoryFilterPanel eventTypePanel;
	private JCheckBox colorByTypeBox;
	private JCheckBox selectAllBox;
	private JCheckBox showInactiveBox;
	private JComboBox filterTypeBox;
	private JLabel filterTypeLabel;
	private JPanel cardPanel;

	/**
	 * @param user the user
	 */
	public SchedulingFilterPanel(final User user) {
		this.user = user;
		// Must run before initComponents, which hands statusDisplays and their ids to the
		// StatusFilterPanel.
		buildStatusDisplays();
		initComponents();
		// Read only after initComponents, since cardPanel is created there.
		cardLayout = (CardLayout) cardPanel.getLayout();
		Integer i;
		// The stored value is used below as an index into FILTER_TYPES; with no user it stays null
		// and the combo keeps its initial selection.
		i = user != null ? user.getConfigurationInteger("schedulingFilterBy",
				SchedulingConstants.FILTER_TYPES) : null;

		// Created before the cards and combo items, because selecting a combo item runs
		// handleFilterTypeChange, which fires events through changeSupport.
		changeSupport = new PropertyChangeSupport(this);
		// Cards must exist before populateFilterTypes: the combo listener is already attached and
		// handleFilterTypeChange indexes panels.
		createFilterPanels();
		populateFilterTypes();
		// Status panel events reach propertyChange; any name other than the ones handled there
		// leads to updateFilter.
		statusPanel.addPropertyChangeListener(this);
		// Event type panel and show-inactive box start hidden until color-by is turned on.
		setEventPanelsVisible(false);

		// Done last so the action fired by the new selection finds every panel and listener in
		// place; the stored integer indexes FILTER_TYPES and the entry found there becomes the
		// combo position.
		if (i != null) {
			filterTypeBox.setSelectedIndex(SchedulingConstants.FILTER_TYPES[i]);
		}
	}

	private void buildStatusDisplays() {
		statusDisplays = new ArrayList<CategoryDisplay>();

		// ACTIVE and INACTIVE are always present, in that order, ahead of any optional rows.
		CategoryDisplay disp = new CategoryDisplay(
				new Category("ACTIVE", labels
						.getString("STATUS_LABEL_ACTIVE")), labels
						.getString("STATUS_LABEL_ACTIVE"), null, null, null, true);
		statusDisplays.add(disp);

		disp = new CategoryDisplay(new Category("INACTIVE",
				labels.getString("STATUS_LABEL_INACTIVE")), labels
				.getString("STATUS_LABEL_INACTIVE"), null, null, null, true);
		statusDisplays.add(disp);

		// INCOMPLETE is added only when the main panel exists and reports incomplete appointments
		// group 2.
		if ((SchedulingMainPanel.getInstance() != null)
				&& (SchedulingMainPanel.getInstance().getShowIncompleteAppointmentsGroup() == 2)) {
			disp = new CategoryDisplay(new Category(
					"INCOMPLETE", labels
							.getString("STATUS_LABEL_INCOMPLETE")), labels
					.getString("STATUS_LABEL_INCOMPLETE"), null, null, null, true);
			statusDisplays.add(disp);
		}

		// One row per event status from the main panel, with the id set to the upper-cased name; a
		// status named Pending gets id PENDING and label Pending.
		if (SchedulingMainPanel.getInstance() != null) {
			for (SchedulingEventStatus eventStatus : SchedulingMainPanel.getInstance()
					.getEventStatuses()) {
				disp = new CategoryDisplay(new Category(eventStatus.getEventStatusName()
						.toUpperCase(), eventStatus.getEventStatusName()), eventStatus
						.getEventStatusName(), null, null, null, true);
				statusDisplays.add(disp);
			}
		}
	}

	protected void createFilterPanels() {
		// Arrays are sized by FILTER_TYPES, so positions line up with the combo items added in
		// populateFilterTypes.
		panels = new CategoryFilterPanel[SchedulingConstants.FILTER_TYPES.length];
		perTypeLists = new List[SchedulingConstants.FILTER_TYPES.length];
		for (int i = 0; i < SchedulingConstants.FILTER_TYPES.length; i++) {
			panels[i] = new CategoryFilterPanel();
			// Each card is keyed by its localized label; handleFilterTypeChange builds the same
			// key to show it.
			cardPanel.add(panels[i], labels.getString("FILTER_TYPE_LABEL_"
					+ SchedulingConstants.FILTER_TYPES[i]));
			panels[i].addPropertyChangeListener(this);
		}

		// Shows the first card and points currentPanel at it so both agree before any selection
		// event.
		cardLayout.first(cardPanel);
		currentPanel = panels[0];
	}

	public void setNormalDisplays(final List<CategoryDisplay> displays) {
		normalDisplays = displays;
	}

	public void setAllDisplays(final List<CategoryDisplay> displays) {
		allDisplays = displays;
	}

	/**
	 * @param type index of the filter type
	 * @param displays the categories shown for that type
	 */
	public void setCategoriesForType(final int type, final List<CategoryDisplay> displays) {
		// type is a combo position, not a FILTER_TYPES value; position 2 is the event filter, so
		// its list is mirrored into eventTypePanel.
		perTypeLists[type] = displays;
		panels[type].setCategories(displays);
		if (type == 2) {
			setEventTypeDisplays(displays);
		}
	}

	protected void populateFilterTypes() {
		for (int i = 0; i < SchedulingConstants.FILTER_TYPES.length; i++) {
			// Item order must match panels, because the selected index is used directly as the
			// card index.
			filterTypeBox.addItem(labels.getString("FILTER_TYPE_LABEL_"
					+ SchedulingConstants.FILTER_TYPES[i]));
		}
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private String[] getStatusIds() {
		String[] ids = null;
		// Returns null when there are no status rows; otherwise the ids in display order.
		if ((statusDisplays != null) && !statusDisplays.isEmpty()) {
			ids = new String[statusDisplays.size()];
			for (int i = 0; i < statusDisplays.size(); i++) {
				ids[i] = (String) ((Category) statusDisplays.get(i).getCategoryID()).getId();
			}
		}
		return ids;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// Stored status selection for the user, defaulting to every status id; with no user the
		// panel gets null.
		statusPanel = new StatusFilterPanel(statusDisplays, user != null ? user
				.getConfiguration("schedulingSelectedStatus",
						getStatusIds()) : null);

		filterTypeLabel = new JLabel();
		filterTypeBox = new JComboBox();
		cardPanel = new JPanel();
		colorByTypeBox = new JCheckBox();
		selectAllBox = new JCheckBox();
		eventTypePanel = new CategoryFilterPanel();
		showInactiveBox = new JCheckBox();

		setMinimumSize(new java.awt.Dimension(0, 0));
		setPreferredSize(new java.awt.Dimension(257, 455));
		filterTypeLabel.setText(labels.getString("FILTER_TYPE_LABEL"));

		filterTypeBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		// Each control forwards its action events to a handle method of this panel through a small
		// listener class.
		filterTypeBox.addActionListener(new FilterTypeListener(this));

		cardPanel.setLayout(new java.awt.CardLayout());

		// Checkbox labels come from this bundle rather than from the labels field used elsewhere.
		ResourceBundle bundle = ResourceBundle
				.getBundle("com/blueprint/scheduling/client/ui/resources/i18n/OMSSchedulingLabels");
		colorByTypeBox.setText(bundle.getString("COLOR_BY_TYPE_LABEL"));
		colorByTypeBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		colorByTypeBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		colorByTypeBox.setMargin(new java.awt.Insets(5, -2, 5, 2));
		colorByTypeBox.addActionListener(new ColorByListener(this));

		selectAllBox.setText(bundle.getString("SELECT_ALL_LABEL"));
		selectAllBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		selectAllBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		selectAllBox.setMargin(new java.awt.Insets(5, -2, 5, 2));
		selectAllBox.setPreferredSize(new java.awt.Dimension(87, 25));
		selectAllBox.addActionListener(new SelectAllListener(this));

		eventTypePanel.setPreferredSize(null);

		showInactiveBox.setText(bundle.getString("SHOW_INACTIVE_EVENT_TYPES_LABEL"));
		showInactiveBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		showInactiveBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		showInactiveBox.setMargin(new java.awt.Insets(5, -2, 5, 2));
		showInactiveBox.setPreferredSize(new java.awt.Dimension(87, 25));
		showInactiveBox.addActionListener(new ShowInactiveListener(this));

		// Vertical order: filter type row, card panel (162 high), select-all, status panel,
		// color-by, event type panel (142 high), show-inactive; all stretch horizontally.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout.createSequentialGroup().addContainerGap().add(
								layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(GroupLayout.TRAILING, colorByTypeBox,
												GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
										.add(cardPanel, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(statusPanel, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(
												layout.createSequentialGroup().add(
														filterTypeLabel).addPreferredGap(
														LayoutStyle.RELATED).add(filterTypeBox,
														0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.add(GroupLayout.TRAILING, selectAllBox,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(GroupLayout.TRAILING, eventTypePanel,
												GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
										.add(showInactiveBox, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap()));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING,
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(GroupLayout.BASELINE)
														.add(filterTypeLabel).add(filterTypeBox,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED).add(cardPanel,
												GroupLayout.PREFERRED_SIZE, 162,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.UNRELATED).add(selectAllBox,
												GroupLayout.PREFERRED_SIZE, 20,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.UNRELATED).add(statusPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.UNRELATED).add(colorByTypeBox,
												GroupLayout.PREFERRED_SIZE, 20,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.UNRELATED).add(eventTypePanel,
												GroupLayout.PREFERRED_SIZE, 142,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.UNRELATED).add(showInactiveBox,
												GroupLayout.PREFERRED_SIZE, 20,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));
	}

	void handleFilterTypeChange(final ActionEvent evt) {
		// The card key is rebuilt from the label of the FILTER_TYPES entry at the selected
		// position, matching createFilterPanels.
		cardLayout.show(cardPanel, labels.getString("FILTER_TYPE_LABEL_"
				+ SchedulingConstants.FILTER_TYPES[filterTypeBox.getSelectedIndex()]));

		// currentPanel still points at the old card here, so this clears the old card's colour
		// overrides, but only when the new card already has categories; updateFilter then applies
		// the new card's.
		if (panels[filterTypeBox.getSelectedIndex()].getCategories() != null) {
			removeCategoryOverrides();
		}

		currentPanel = panels[filterTypeBox.getSelectedIndex()];

		// Publishes the new card's category filter and, through updateFilter, rebuilds the
		// combined filter and reapplies overrides.
		setCategoryFilter(currentPanel.getCategoryFilter());

		// event type panels are shown when coloring by event type without an event filter
		setEventPanelsVisible(colorByTypeBox.isSelected() && !isEventFilterSelected());
		// Overrides the show-inactive visibility just set by setEventPanelsVisible: always shown
		// under the event filter, otherwise it follows color-by. With the event filter and
		// color-by checked, the event type panel is hidden but show-inactive shows.
		setShowInactiveVisible(isEventFilterSelected() ? true : colorByTypeBox.isSelected());

		// can only color by event type when using people/resource filter
		setColorByVisible(!isEventFilterSelected());
	}

	void handleColorByType(final ActionEvent evt) {
		// Same visibility rules as a filter type change, so a programmatic call with a null event
		// behaves like a click.
		setEventPanelsVisible(colorByTypeBox.isSelected() && !isEventFilterSelected());
		setShowInactiveVisible(isEventFilterSelected() ? true : colorByTypeBox.isSelected());
		// With old value null the event fires whether or not the state changed, since
		// PropertyChangeSupport only suppresses equal non-null values.
		changeSupport.firePropertyChange("colorByEventType", null, colorByTypeBox.isSelected());
	}

	void handleSelectAll(final ActionEvent evt) {
		// Affects only the visible card; other cards keep their own displayed flags.
		currentPanel.setAllDisplayed(selectAllBox.isSelected());
		currentPanel.repaint();
	}

	void handleShowInactive(final ActionEvent evt) {
		// Swaps the event filter card (position 2) and eventTypePanel between the two lists; if
		// the matching setter was never called, null is passed.
		setCategoriesForType(2, showInactiveBox.isSelected() ? allDisplays : normalDisplays);
	}

	/**
	 * @return the schedulingFilter
	 */
	public Filter getSchedulingFilter() {
		return schedulingFilter;
	}

	/**
	 * @param f the new scheduling filter
	 */
	public void setSchedulingFilter(final Filter f) {
		// PropertyChangeSupport skips the event when old and new are equal and non-null.
		Filter old = schedulingFilter;
		schedulingFilter = f;
		changeSupport.firePropertyChange("schedulingFilter", old, schedulingFilter);
	}

	/**
	 * @return the filter type selected in the combo box
	 */
	public int getFilterType() {
		// Maps the combo position to its FILTER_TYPES value, unlike the is...Selected methods,
		// which compare raw positions.
		return SchedulingConstants.FILTER_TYPES[filterTypeBox.getSelectedIndex()];
	}

	/**
	 * @param type
	 * @return comma-separated string of the ids of the hidden categories of the specified filter type
	 */
	public String getFilterIds(final int type) {
		// type is a card position; only categories not displayed are collected.
		List l = panels[type].getCategories();
		StringBuilder sb = new StringBuilder();
		if (l != null) {
			for (Iterator i = l.iterator(); i.hasNext();) {
				CategoryDisplay c = (CategoryDisplay) i.next();
				if (!c.isDisplayed()) {
					String s = "";
					// Position 0 strips "people" from string ids, position 1 strips "resource",
					// position 2 expects Long ids; any other position appends an empty entry
					// followed by a comma.
					switch (type) {
					case 0:
						s = ((String) ((Category) c.getCategoryID()).getId()).replaceAll(
								"people", "");
						break;
					case 1:
						s = ((String) ((Category) c.getCategoryID()).getId()).replaceAll(
								"resource", "");
						break;
					case 2:
						s = Long.toString((Long) ((Category) c.getCategoryID()).getId());
						break;
					default:
					}

					sb.append(s).append(",");
				}
			}
		}
		// Drops the trailing comma: hidden ids people12 and people7 give "12,7", and nothing
		// hidden gives null rather than an empty string.
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
	}

	public String getFirstCategoryId() {
		// Assumes the status filter exists and has at least one category; otherwise this throws.
		return (String) statusPanel.getStatusFilter().getCategories()[0].getId();
	}

	public Boolean getColorByEventType() {
		return colorByTypeBox.isSelected();
	}

	public Boolean getShowInactive() {
		return showInactiveBox.isSelected();
	}

	/**
	 * Takes the category filter from the visible filter panel, toggles the select-all box, and otherwise rebuilds
	 * the combined filter.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Category filter events count only from the visible card; from a hidden card they fall
		// through to updateFilter.
		if (evt.getPropertyName().equals("categoryFilter")
				&& (evt.getSource() == panels[filterTypeBox.getSelectedIndex()])) {
			setCategoryFilter((CategoryFilter) evt.getNewValue());
		}
		else if (evt.getPropertyName().equals("enableSelectAll")) {
			// setSelected does not fire the checkbox's ActionListener, so handleSelectAll does not
			// run and the card's flags stay unchanged.
			selectAllBox.setSelected(true);
		}
		else if (evt.getPropertyName().equals("disableSelectAll")) {
			selectAllBox.setSelected(false);
		}
		else {
			// Any other event, such as status changes, rebuilds the combined filter.
			updateFilter();
		}
	}

	/**
	 * @return the combo box selections
	 */
	public CategoryFilter getCategoryFilter() {
		return categoryFilter;
	}

	protected void updateFilter() {
		CategoryFilter statusFilter = statusPanel.getStatusFilter();
		Filter flt = null;
		// Both present gives an AndFilter of status and category, one present gives that one
		// alone, none gives null.
		if ((categoryFilter != null) && (statusFilter != null)) {
			flt = new AndFilter(statusFilter, categoryFilter);
		}
		else if (categoryFilter != null) {
			flt = categoryFilter;
		}
		else if (statusFilter != null) {
			flt = statusFilter;
		}
		setSchedulingFilter(flt);
		// Keeps the select-all box in step with the visible card after every rebuild.
		selectAllBox.setSelected(currentPanel.isAllDisplayed());
		// Reapplied on every update so colours follow the visible card's current CategoryDisplay
		// values.
		applyCategoryOverrides();
	}

	/**
	 * Remove set background, outline, and text colors for the categories in the current panel.
	 */
	protected void removeCategoryOverrides() {
		// Clears the same four paint keys that applyCategoryOverrides sets; the two lists must
		// stay in step.
		if (currentPanel.getCategories() != null) {
			for (CategoryDisplay cd : currentPanel.getCategories()) {

				CategoryDepository.removeOverride(((Category) cd.getCategoryID()).getId(),
						"defaultBackground", AShape.A_PAINT);
				CategoryDepository.removeOverride(((Category) cd.getCategoryID()).getId(),
						"defaultOutline", AShape.A_PAINT);
				CategoryDepository.removeOverride(((Category) cd.getCategoryID()).getId(),
						"defaultTitleText", AShape.A_PAINT);
				CategoryDepository.removeOverride(((Category) cd.getCategoryID()).getId(),
						"defaultMainText", AShape.A_PAINT);
			}
		}
	}

	/**
	 * Set background, outline, and text colors for the categories in the current panel.
	 *
	 */
	protected void applyCategoryOverrides() {
		if (currentPanel.getCategories() != null) {
			for (CategoryDisplay cd : currentPanel.getCategories()) {
				// Fill and outline use the category colour; title and main text use its text
				// colour.
				CategoryDepository.setOverride(((Category) cd.getCategoryID()).getId(),
						"defaultBackground", AShape.A_PAINT, cd.getColor());
				CategoryDepository.setOverride(((Category) cd.getCategoryID()).getId(),
						"defaultOutline", AShape.A_PAINT, cd.getColor());
				CategoryDepository.setOverride(((Category) cd.getCategoryID()).getId(),
						"defaultTitleText", AShape.A_PAINT, cd.getTextColor());
				CategoryDepository.setOverride(((Category) cd.getCategoryID()).getId(),
						"defaultMainText", AShape.A_PAINT, cd.getTextColor());
			}
		}
	}

	/**
	 * When true, disables the status combo, the filter type combo and the color-by box, and selects the first
	 * filter type and status; when false, enables them again.
	 *
	 * @param newValue
	 */
	public void setControlsEnabled(final boolean newValue) {
		// true disables the controls, so each setter receives the negation.
		statusPanel.setComboEnabled(!newValue);
		filterTypeBox.setEnabled(!newValue);
		colorByTypeBox.setEnabled(!newValue);

		if (newValue && (filterTypeBox.getSelectedIndex() != 0)) {
			// The combo action this fires runs handleFilterTypeChange, switching to the first
			// card.
			filterTypeBox.setSelectedIndex(0);
		}
		if (newValue) {
			statusPanel.setSelectedIndex(0);
		}
	}

	/**
	 * @param f the filter combo box selections
	 */
	public void setCategoryFilter(final CategoryFilter f) {
		CategoryFilter old = categoryFilter;
		categoryFilter = f;
		// Listeners get categoryFilter before updateFilter fires schedulingFilter.
		changeSupport.firePropertyChange("categoryFilter", old, categoryFilter);
		updateFilter();
	}

	public void setEventPanelsVisible(final boolean b) {
		eventTypePanel.setVisible(b);
		showInactiveBox.setVisible(b);
	}

	public void setColorByVisible(final boolean b) {
		colorByTypeBox.setVisible(b);
	}

	/**
	 * @param b the colorByType checkbox selected
	 */
	public void setColorByEventType(final boolean b) {
		colorByTypeBox.setSelected(b);
		// Runs the click handler so visibility and the colorByEventType event match a user click;
		// the handler ignores the null event.
		handleColorByType(null);
	}

	public void setShowInactiveVisible(final boolean b) {
		showInactiveBox.setVisible(b);
	}

	public void setShowInactive(final boolean b) {
		showInactiveBox.setSelected(b);
		// Runs the click handler so the event type lists swap as they would for a user click.
		handleShowInactive(null);
	}

	public void setEventTypeDisplays(final List<CategoryDisplay> list) {
		eventTypePanel.setCategories(list);
		eventTypePanel.removeDisplayedColumn();
	}

	/**
	 * Positions 0, 1 and 2 are the people, resource and event filters; these compare combo
	 * positions directly.
	 */
	public boolean isPeopleFilterSelected() {
		return filterTypeBox.getSelectedIndex() == 0;
	}

	public boolean isEventFilterSelected() {
		return filterTypeBox.getSelectedIndex() == 2;
	}

	public boolean isResourceFilterSelected() {
		return filterTypeBox.getSelectedIndex() == 1;
	}

	public List<CategoryDisplay> getEventTypeDisplays() {
		return eventTypePanel.getCategories();
	}

}
