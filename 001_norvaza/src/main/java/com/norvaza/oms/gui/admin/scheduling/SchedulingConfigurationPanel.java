package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Panel that contains UI to edit scheduling settings (start/end times, time format, etc).
 * 
 */
public class SchedulingConfigurationPanel extends ResultPanel implements ResultCallback
{
    /** An info icon used for info tooltips */
    private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");

    /** An info icon used for the information banner */
    private static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    /**
     * Positions of the two entries in the time format combo. The list is filled at these exact
     * indices, so both constants must stay 0 and 1.
     */
    private static final int TWELVE_HOUR_INDEX = 0;
    private static final int TWENTY_FOUR_HOUR_INDEX = 1;

    /** Provides access to the MainWindow. */
    MainWindowActions controller;

    /** Provides access to this class as a ResultCallback. */
    ResultCallback callbackHandler;

    /** Holds the location that is currently selected in the panel. */
    SchedulingLocation selectedLocation = null;

    /** The time format order, either HH:mm (index 1) or h:a (index 0) */
    private String timeFormat;

    /** The pop-up menu for right-click editing. */
    private JPopupMenu contextMenu;

    // Panels
    private JPanel settingsPanel;
    private JButton refreshButton;
    private HtmlBannerPanel bannerPanel;
    private OMSEntryPanel locationsPanel;

    // Table stuff
    JTable locationsTable;
    SchedulingLocationTableModel locationsTableModel;
    protected TableRowSorter<SchedulingLocationTableModel> rowSorter;
    JButton editButton;
    private OMSEntryPanel optionsPanel;
    JComboBox timeFormatCombo;
    private JButton saveButton;

    /**
     * Default constructor.
     * 
     * @param controller The MainWindow's action interface.
     */
    public SchedulingConfigurationPanel(MainWindowActions controller)
    {
        super(new MigLayout("fillx, insets panel"));
        this.controller = controller;
        // Kept as a separate reference so the edit dialog reports back to this panel through the
        // ResultCallback interface.
        this.callbackHandler = this;

        buildLayout();

        // Create the context menu
        contextMenu = new JPopupMenu();

        addComponentListener(new SchedulingConfigurationShownAdapter(this));
    }

    /**
     * Constructs the layout of the UI components in this panel.
     */
    private void buildLayout()
    {
        // Setup the main configuration panel
        settingsPanel = new JPanel(new MigLayout("fillx, insets panel, flowy", "", "[]unrel[]unrel[]"));
        settingsPanel.setBorder(new TitledBorder(labels.getString("SCHEDULING_SETTINGS_TITLE")));

        // Configure the banner instructions
        bannerPanel = new HtmlBannerPanel(null,
                labels.getString("SCHEDULING_SETTINGS_BANNER_LABEL").replace("USER_GUIDE_URL_SCHEDULING_SETTINGS", labels.getString("USER_GUIDE_URL_SCHEDULING_SETTINGS")),
                bannerIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
        settingsPanel.add(bannerPanel, "growx");

        // Configure the locations panel
        locationsPanel = new OMSEntryPanel(new MigLayout("fillx, insets panel, flowy", "", "[]unrel[]"));
        locationsPanel.setBorder(new TitledBorder(labels.getString("SCHEDULING_START_END_TIME_RANGE_TITLE")));

        // Add a table to hold the scheduling locations
        JScrollPane locationsPane = new JScrollPane();
        locationsTableModel = new SchedulingLocationTableModel(labels);
        locationsTable = new OrderGridTable();
        locationsTable.setModel(locationsTableModel);
        locationsTable.addMouseListener(new SchedulingConfigurationMouseAdapter(this));

        // With sorting enabled, view row indexes can differ from model indexes.
        rowSorter = new TableRowSorter<>(locationsTableModel);
        locationsTable.setRowSorter(rowSorter);

        locationsTable.getSelectionModel().addListSelectionListener(new SchedulingLocationSelectionListener(this));
        // Single selection, so selectedLocation always refers to at most one row.
        locationsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        locationsPane.setViewportView(locationsTable);

        // Add the table to the locations panel
        locationsPanel.add(locationsPane, "grow, height 150");

        // Add an edit button for editing selected locations
        editButton = new JButton(labels.getString("EDIT_BUTTON"), OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        // Stays disabled until a location is selected.
        editButton.setEnabled(false);
        editButton.addActionListener(new EditIfSelectedListener(this));
        locationsPanel.add(editButton, "center");

        // Add the locations panel to the main configuration panel
        settingsPanel.add(locationsPanel, "grow");

        // Configure the options panel
        optionsPanel = new OMSEntryPanel(new MigLayout("insets panel", "[]rel[]unrel[]"));
        optionsPanel.setBorder(new TitledBorder(labels.getString("OPTIONS_PANEL_TITLE")));

        JLabel timeFormatLabel = new JLabel(labels.getString("TIME_FORMAT_LABEL"));
        timeFormatLabel.setFont(GuiConstants.plainFont);

        // Add the time format combo box
        timeFormatCombo = new JComboBox();

        List<String> items = new ArrayList<String>();
        // ArrayList.add(index, item) needs index <= size(), so the 12-hour entry (index 0) must be
        // added first. Adding index 1 to an empty list throws IndexOutOfBoundsException.
        items.add(TWELVE_HOUR_INDEX, labels.getString("TIME_FORMAT_12HOUR_LABEL"));
        items.add(TWENTY_FOUR_HOUR_INDEX, labels.getString("TIME_FORMAT_24HOUR_LABEL"));

        DefaultComboBoxModel model = new DefaultComboBoxModel(items.toArray());
        timeFormatCombo.setModel(model);
        timeFormatCombo.setFont(GuiConstants.plainFont);
        // Shows 24-hour until handleSuccess applies the stored format.
        timeFormatCombo.setSelectedIndex(TWENTY_FOUR_HOUR_INDEX);
        timeFormatCombo.addActionListener(new TimeFormatComboListener(this));

        // Create a link to the scheduling user guide page
        HtmlToolTip timeFormatToolTip = new HtmlToolTip(labels.getString("SCHEDULING_SETTINGS_TIME_FORMAT_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_SCHEDULING_SETTINGS", labels.getString("USER_GUIDE_URL_SCHEDULING_SETTINGS")));
        LinkLabel timeFormatInfo = new LinkLabel(infoIcon, timeFormatToolTip, GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_SCHEDULING_SETTINGS"));

        // Create the save button
        saveButton = new JButton(labels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Shown only when the combo choice differs from the stored format; see
        // updateSaveButtonVisibility.
        saveButton.setVisible(false); // Start invisible
        saveButton.addActionListener(new SaveTimeFormatListener(this));

        // Add the time format label and combo box to the options panel
        optionsPanel.add(timeFormatLabel, "split 2");
        optionsPanel.add(timeFormatCombo, "growx, gaptop 5");
        optionsPanel.add(timeFormatInfo);
        optionsPanel.add(saveButton, "gapleft unrel, wrap");

        // Add the options panel to the main configuration panel
        settingsPanel.add(optionsPanel, "grow");

        // Add the main configuration panel to this panel
        add(settingsPanel, "grow, pushy, wrap");

        // Add the refresh button
        JPanel buttonPanel = new JPanel(new MigLayout("insets panel, center"));

        refreshButton = new JButton(labels.getString("REFRESH_BUTTON"), OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        buttonPanel.add(refreshButton);
        refreshButton.addActionListener(new RefreshButtonListener(this));

        // Add the button panel
        add(buttonPanel, "grow, dock south");
    }

    /**
     * Opens the dialog that allows the user to edit the selected locations time settings.
     */
    final void openEditDialog()
    {
        // Modal dialog for selectedLocation. Results come back through callbackHandler, which is
        // this panel.
        SchedulingLocationTimeDialog dialog = new SchedulingLocationTimeDialog(GUIUtil.getOMSParentFrame(), true, controller, callbackHandler, selectedLocation);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Responds to double click events on the locations table.
     * 
     * @param e The mouse event.
     */
    final void handleDoubleClick(MouseEvent e)
    {
        // If the user double clicked on a selected item, open the edit dialog
        if (e.getClickCount() == 2 && editButton.isEnabled() && selectedLocation != null)
            openEditDialog();
    }

    /**
     * Responds to right click events by opening a context menu for editing.
     * 
     * @param e The mouse event.
     */
    final void showContextMenu(MouseEvent e)
    {
        // If the user right clicked on a selected item, show the context menu
        if (e.isPopupTrigger())
        {
            // rowAtPoint returns -1 when the click is below the last row.
            Point p = new Point(e.getX(), e.getY());
            int row = locationsTable.rowAtPoint(p);

            // Set the selection
            locationsTable.getSelectionModel().setAnchorSelectionIndex(row);
            locationsTable.getSelectionModel().setLeadSelectionIndex(row);

            if (selectedLocation != null)
            {
                // The menu is rebuilt on every trigger. Clearing it first keeps edit items from
                // piling up.
                contextMenu.removeAll();

                JMenuItem editMenuItem = new JMenuItem(labels.getString("EDIT_BUTTON"), OMSClient.loadIcon("EDIT_MENU_ICON"));
                editMenuItem.addActionListener(new EditActionListener(this));
                // The menu item mirrors the edit button, so it is greyed out exactly when the
                // button is.
                editMenuItem.setEnabled(editButton.isEnabled());
                contextMenu.add(editMenuItem);
                contextMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Sets the save button visibility based on the value of the time format combo box.
     */
    final void updateSaveButtonVisibility()
    {
        // Maps the combo index to the stored pattern: 24-hour is "HH:mm", anything else is "h:a".
        String cmpFormat = timeFormatCombo.getSelectedIndex() == TWENTY_FOUR_HOUR_INDEX ? "HH:mm" : "h:a";
        // A null stored format counts as "" and never matches either pattern, so the button shows
        // until a format is loaded.
        saveButton.setVisible(!OMSUtil.blankIfNull(timeFormat).equals(cmpFormat));
    }

    /** Reloads the scheduling locations. */
    final void reloadData()
    {
        // Asynchronous; the result arrives in handleSuccess on this panel.
        controller.loadSchedulingSettings(this);
    }

    /**
     * Handles the callback from a successful add/edit of a location.
     * 
     * @param result Either a {@code Map<String, Object>} with the loaded location settings, or any other result, which triggers a reload.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleSuccess(Object result)
    {
        if (result instanceof Map<?, ?>)
        {
            // Expected keys are "timeFormat" and the string form of SchedulingLocation.class,
            // which is "class " followed by the full class name.
            Map<String, Object> mapResult = (Map<String, Object>) result;
            settings.setSchedulerTimeFormat((String) mapResult.get("timeFormat"));
            // timeFormat is updated before the combo selection changes, so anything comparing the
            // two sees the loaded value. The map must carry a non-null format, or the equals call
            // below throws.
            timeFormat = settings.getSchedulerTimeFormat();
            timeFormatCombo.setSelectedIndex(settings.getSchedulerTimeFormat().equals("HH:mm") ? TWENTY_FOUR_HOUR_INDEX : TWELVE_HOUR_INDEX);
            settings.setSchedulingLocations((Set<SchedulingLocation>) mapResult.get(SchedulingLocation.class.toString()));
            locationsTableModel.onItemsLoaded(settings.getSchedulingLocations());
        }
        else
            reloadData();
    }

    /**
     * Returns the name of this panel.
     * 
     * @return Name of this panel.
     */
    @Override
    public String toString()
    {
        return labels.getString("SETTINGS_PANEL_TITLE");
    }
}
