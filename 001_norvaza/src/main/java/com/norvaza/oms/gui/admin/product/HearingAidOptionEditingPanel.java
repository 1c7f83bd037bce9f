/*
 * Lets the user move a hearing aid model's options between an enabled list and an available list
 * and then submit the result. The constructor copies the model's options into enabledOptions and
 * fills availableOptions with the settings options of the same manufacturer, minus those already
 * enabled. Both lists are working copies that are re-sorted and drawn into fresh list models after
 * every change. Adding and removing only touch these copies and set modified. applyChanges puts
 * the enabled copy on a clone of the model and hands it, with this panel as callback, to
 * showHearingAidModel; handleSuccess swaps the saved bean in and asks the owning pricing panel to
 * refresh its table, while handleError re-enables the apply button.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Panel for editing the options enabled for a HearingAidModel.
 *
 */
@SuppressWarnings({"unchecked"})
public class HearingAidOptionEditingPanel extends ResultPanel implements ResultCallback {

    protected MainWindowActions mainWindowActions;
    protected HearingAidModel model;
    // Working copy of the model's options, changed by add and remove and written to the model only
    // through a clone in applyChanges.
    protected List enabledOptions;
    // Options of the model's manufacturer that are not enabled; each option sits in at most one of
    // the two lists after loading.
    protected List availableOptions;
    // Set by every add or remove and cleared by handleSuccess; updateEnabledList enables the apply
    // button from it.
    protected boolean modified = false;
    // Owning table panel, told to refresh its saleable table after a successful save.
    protected HearingAidPricingPanel pricingPanel;

    private JButton addButton;
    private JButton removeButton;
    private JButton closeButton;
    private JButton applyButton;
    private JLabel nameLabel;
    private JLabel nameValueLabel;
    private JList enabledList;
    private JList availableList;
    private JPanel arrowPanel;
    protected JPanel listsPanel;
    private JPanel mainPanel;
    private JPanel namePanel;
    private JScrollPane enabledScroll;
    private JScrollPane availableScroll;
    protected ResultPanel buttonPanel;

    /** Creates new form HearingAidOptionEditingPanel */
    public HearingAidOptionEditingPanel(MainWindowActions mainWindowActions,
            HearingAidModel model, HearingAidPricingPanel pricingPanel) {
        this.mainWindowActions = mainWindowActions;
        this.model = model;
        this.pricingPanel = pricingPanel;
        // Must run before the loads, because updateEnabledList and updateAvailableList write into
        // list widgets and the apply button that this creates.
        initComponents();
        //divide options into enabled for the model and remaining set
        loadEnabledOptions();
        loadAvailableOptions();
        // Coming after both loads, this sets the starting state of the apply button from the
        // user's primary-server status; later list updates set it from the modified flag.
        applyButton.setEnabled(mainWindowActions.getCurrentUser().isPrimaryServerUser());
        //add listener to make Add button enabled only if at least one option is selected
        addAvailableSelectionListener();
        //add listener to make Remove button enabled only if at least one option is selected
        addEnabledSelectionListener();
    }

    protected void updateAvailableList() {
        // The raw list is sorted in place, so its elements must be mutually Comparable or a
        // ClassCastException is thrown; display order then matches list order.
        Collections.sort(availableOptions);
        DefaultListModel listModel = new DefaultListModel();
        for (Object availableOption : availableOptions) {
            listModel.addElement(availableOption);
        }
        // Installing a new model clears the list's selection, so nothing stays selected after a
        // move.
        availableList.setModel(listModel);
    }

    protected void updateEnabledList() {
        Collections.sort(enabledOptions);
        DefaultListModel listModel = new DefaultListModel();
        for (Object enabledOption : enabledOptions) {
            listModel.addElement(enabledOption);
        }
        enabledList.setModel(listModel);
        applyButton.setEnabled(modified);
    }

    /**
     * Load options that apply to the manufacturer but are not currently enabled
     * for the Model.
     */
    protected void loadAvailableOptions() {
        long man = model.getManufacturerId();
        availableOptions = new ArrayList();
        // With no options in the settings, the available list stays empty.
        if (settings.getHearingAidOptions() != null) {
            for (HearingAidModelOption option : (Set<HearingAidModelOption>) (Set) settings.getHearingAidOptions()) {
                // Example: settings options from manufacturers 3, 3 and 7 with a model of
                // manufacturer 3 that already enables one of the first two leave only the other
                // manufacturer-3 option available after the removeAll below.
                if (option.getManufacturerId() == man) {
                    availableOptions.add(option);
                }
            }

            //remove enabled options
            if (model.getOptions() != null) {
                // Matching uses equals, so an enabled option drops out even when it is a different
                // instance from the one in the settings.
                availableOptions.removeAll(model.getOptions());
            }
        }

        updateAvailableList();
    }

    /**
     * Load enabled options for the model.
     */
    protected void loadEnabledOptions() {
        // A new list, so moving options never changes the collection returned by
        // model.getOptions() itself.
        enabledOptions = new ArrayList();
        if (model.getOptions() != null) {
            enabledOptions.addAll(model.getOptions());
        }

        updateEnabledList();
    }

    protected void updateAddButton() {
        // Needs both a selection in the available list and a user on the primary server.
        addButton.setEnabled(availableList.getSelectedIndex() >= 0 && mainWindowActions.getCurrentUser().isPrimaryServerUser());
    }

    protected void updateRemoveButton() {
        removeButton.setEnabled(enabledList.getSelectedIndex() >= 0 && mainWindowActions.getCurrentUser().isPrimaryServerUser());
    }

    protected void addAvailableSelectionListener() {
        availableList.getSelectionModel().addListSelectionListener(new OptionAvailableSelectionListener(this));
    }

    protected void addEnabledSelectionListener() {
        enabledList.getSelectionModel().addListSelectionListener(new OptionEnabledSelectionListener(this));
    }

   /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        buttonPanel = new ResultPanel();
        applyButton = new JButton();
        closeButton = new JButton();
        listsPanel = new JPanel();
        enabledScroll = new JScrollPane();
        enabledList = new JList<>();
        availableScroll = new JScrollPane();
        availableList = new JList<>();
        arrowPanel = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();
        namePanel = new JPanel();
        nameLabel = new JLabel();
        nameValueLabel = new JLabel();

        setLayout(new GridBagLayout());

        // Fixed preferred size of 850 by 600 pixels for the whole panel.
        setPreferredSize(new Dimension(850, 600));
        mainPanel.setLayout(new GridBagLayout());

        applyButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        applyButton.setText(labels.getString("APPLY_BUTTON"));
        applyButton.setEnabled(false);
        applyButton.addActionListener(new OptionApplyActionListener(this));
        buttonPanel.add(applyButton);

        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        // Null minimum and maximum sizes fall back to the computed sizes, leaving only the
        // preferred size fixed.
        closeButton.setMaximumSize(null);
        closeButton.setMinimumSize(null);
        closeButton.setPreferredSize(new Dimension(69, 34));
        closeButton.addActionListener(new OptionCloseActionListener(this));
        buttonPanel.add(closeButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(buttonPanel, gridBagConstraints);

        listsPanel.setLayout(new GridBagLayout());

        listsPanel.setBorder(new TitledBorder(labels.getString("MODEL_OPTIONS_PANEL_TITLE")));
        enabledScroll.setBorder(new TitledBorder(labels.getString("ENABLED_OPTIONS_LABEL")));
        enabledScroll.setMaximumSize(null);
        enabledScroll.setMinimumSize(null);
        enabledList.setFont(new Font("Dialog", Font.PLAIN, 12));
        // A null preferred size lets the list size itself from its items, so the scroll pane can
        // scroll once they overflow.
        enabledList.setPreferredSize(null);
        enabledScroll.setViewportView(enabledList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Both lists get weight 0.5, so extra width is split equally between them while the arrow
        // column keeps its natural width.
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        listsPanel.add(enabledScroll, gridBagConstraints);

        availableScroll.setBorder(new TitledBorder(labels.getString("AVAILABLE_OPTIONS_LABEL")));
        availableScroll.setMaximumSize(null);
        availableScroll.setMinimumSize(null);
        availableList.setFont(new Font("Dialog", Font.PLAIN, 12));
        availableList.setPreferredSize(null);
        availableScroll.setViewportView(availableList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        listsPanel.add(availableScroll, gridBagConstraints);

        // Two rows with a 5 pixel gap stack the add button above the remove button.
        arrowPanel.setLayout(new GridLayout(2, 1, 0, 5));

        // The back arrow fits because add moves options leftward, into the enabled list at column
        // 0, from the available list at column 2.
        addButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_BACK_ICON"))));
        addButton.setEnabled(false);
        addButton.addActionListener(new OptionAddButtonListener(this));
        arrowPanel.add(addButton);

        removeButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_FORWARD_ICON"))));
        removeButton.setEnabled(false);
        removeButton.addActionListener(new OptionRemoveActionListener(this));
        arrowPanel.add(removeButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        listsPanel.add(arrowPanel, gridBagConstraints);

        namePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        nameLabel.setText(labels.getString("MODEL_NAME_LABEL"));
        namePanel.add(nameLabel);

        nameValueLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameValueLabel.setText(model.getName());
        namePanel.add(nameValueLabel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spanning all three columns centres the model name above both lists and the arrows.
        gridBagConstraints.gridwidth = 3;
        listsPanel.add(namePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Only the lists panel has vertical weight in mainPanel, so it takes all extra height and
        // the button row keeps its natural height.
        gridBagConstraints.weighty = 1.5;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        mainPanel.add(listsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints);
    }

    final void closePanel(ActionEvent evt) {
        // The panel must be inside a container, otherwise getParent() is null and this throws.
        getParent().remove(this);
    }

    final void applyChanges(ActionEvent evt) {
        // Disabled while the save is pending; handleError or the clone failure below turns it back
        // on, and handleSuccess leaves it off by resetting modified.
        applyButton.setEnabled(false);
        try {
            HearingAidModel clonedModel = (HearingAidModel) model.cloneSaleable();
            // Needs the clone's option collection to be non-null and modifiable; the original
            // model keeps its options until handleSuccess swaps the saved bean in.
            clonedModel.getOptions().clear();
            clonedModel.getOptions().addAll(enabledOptions);

            mainWindowActions.showHearingAidModel(clonedModel, this);
        } catch (CloneNotSupportedException ex) {
            applyButton.setEnabled(true);
        }
    }

    final void removeSelectedOptions(ActionEvent evt) {
        //move selected options from enabled to available
        Object[] values = enabledList.getSelectedValues();
        for (int i = 0; i < values.length; i++) {
            // remove(Object) drops the first element equal to the value.
            enabledOptions.remove(values[i]);
            availableOptions.add(values[i]);
        }
        modified = true;
        updateAvailableList();
        updateEnabledList();
    }

    final void addSelectedOptions(ActionEvent evt) {
        //move selected options from available to enabled
        Object[] values = availableList.getSelectedValues();
        for (int i = 0; i < values.length; i++) {
            enabledOptions.add(values[i]);
            availableOptions.remove(values[i]);
        }
        modified = true;
        updateAvailableList();
        updateEnabledList();
    }




    @Override
    public void handleSuccess(Object bean) {
        // Removing first makes the add store the new instance even when the collection already
        // holds an element equal to it, which a set would otherwise keep.
        settings.getHearingAidModels().remove(bean);
        settings.getHearingAidModels().add((HearingAidModel) bean);
        // The option lists are not reloaded from the saved bean; they are only re-sorted and
        // redrawn below.
        model = (HearingAidModel) bean;
        modified = false;
        updateAvailableList();
        updateEnabledList();
        // Refreshes the owning panel's table so it reflects the saved model.
        pricingPanel.refreshSaleableTable();
    }

    @Override
    public void handleError() {
        // Lets the user retry the same submission, since the working lists are unchanged.
        applyButton.setEnabled(true);
    }
}
