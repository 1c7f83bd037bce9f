package com.norvaza.oms.gui.common.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.JournalDateComparator;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSStripedTable;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.BlueprintBannerPanel;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableRowSorter;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for linking client journal entries to, or unlinking them from, an event.
 */
public class LinkOrUnlinkJournalEntriesDialog extends OMSDialog implements PropertyChangeListener {
    /**
     * These values match the order in which initComponents adds the tabs.
     */
    public static final int LINKED_TABBED_PANE_INDEX = 0;
    public static final int UNLINKED_TABBED_PANE_INDEX = 1;
    /**
     * Each close path sets its own flag; the caller reads them after the dialog closes.
     */
    protected boolean cancelSelected = false;
    protected boolean createNewSelected = false;
    protected boolean editSelected = false;
    protected boolean isAllowEditingPatientJournals;
    protected boolean isAllowEditingOtherUsersJournals;
    protected boolean isPrintButtonVisible;
    protected boolean printSelected = false;
    protected boolean saveSelected = false;
    protected ClientJournalEntry selectedClientJournalEntry;
    protected EventInformation eventInformation;
    protected int defaultHoursTillJournalEntryLock;
    protected int tabbedPaneIndex;
    protected long loggedOnUserId;
    /**
     * Baseline of linked entries as passed in; it is compared against the linked table's data to
     * detect unsaved changes.
     */
    protected List<ClientJournalEntry> linkedJournalEntries;
    /**
     * Pending changes relative to the baseline, kept so the caller can save only the difference.
     */
    protected List<ClientJournalEntry> newlyLinkedEntries = new ArrayList<>();
    protected List<ClientJournalEntry> newlyUnlinkedEntries = new ArrayList<>();
    protected List<ClientJournalEntry> selectedClientJournalEntries = new ArrayList<>();
    protected BlueprintBannerPanel linkedEntriesBannerPanel;
    protected BlueprintBannerPanel unlinkedEntriesBannerPanel;
    protected JButton cancelButton;
    protected JButton createNewButton;
    protected JButton editButton;
    protected JButton linkButton;
    protected JButton printButton;
    protected JButton saveButton;
    protected JButton unlinkButton;
    protected JEditorPane linkedEntryDetailPane;
    protected JEditorPane unlinkedEntryDetailPane;
    protected JPanel buttonPanel;
    protected JPanel linkedEntryDetailPanel;
    protected JPanel linkedEntriesPanel;
    protected JPanel unlinkedEntryDetailPanel;
    protected JPanel unlinkedEntriesPanel;
    protected JScrollPane linkedEntryDetailScrollPane;
    protected JScrollPane unlinkedEntryDetailScrollPane;
    protected JScrollPane linkedScrollPane;
    protected JScrollPane unlinkedScrollPane;
    protected JTabbedPane tabbedPane;
    protected TableRowSorter linkedTableSorter;
    protected TableRowSorter unlinkedTableSorter;
    protected LinkOrUnlinkJournalEntriesTableModel linkedEntriesTableModel;
    protected LinkOrUnlinkJournalEntriesTableModel unlinkedEntriesTableModel;
    protected OMSStripedTable linkedEntriesTable;
    protected OMSStripedTable unlinkedEntriesTable;
    protected JMenuItem editMenuItem;
    protected JMenuItem linkMenuItem;
    protected JMenuItem unlinkMenuItem;
    protected JPopupMenu actionMenu;

    /**
     * The class constructor.
     *
     * @param parent Frame
     * @param modal boolean
     * @param tabbedPaneIndex int
     * @param linkedJournalEntries List
     * @param unlinkedJournalEntries List
     * @param eventInformation EventInformation
     * @param isPrintButtonVisible boolean
     * @param isAllowEditingPatientJournals boolean
     * @param isAllowEditingOtherUsersJournals boolean
     * @param loggedOnUserId long
     * @param defaultHoursTillJournalEntryLock int
     */
    public LinkOrUnlinkJournalEntriesDialog(Frame parent, boolean modal, int tabbedPaneIndex, List<ClientJournalEntry> linkedJournalEntries, List<ClientJournalEntry> unlinkedJournalEntries, EventInformation eventInformation, boolean isPrintButtonVisible, boolean isAllowEditingPatientJournals, boolean isAllowEditingOtherUsersJournals, long loggedOnUserId, int defaultHoursTillJournalEntryLock) {
        super(parent, modal);

        // Add the local references.
        this.tabbedPaneIndex = tabbedPaneIndex;
        this.linkedJournalEntries = linkedJournalEntries;
        this.eventInformation = eventInformation;
        this.isPrintButtonVisible = isPrintButtonVisible;
        this.isAllowEditingPatientJournals = isAllowEditingPatientJournals;
        this.isAllowEditingOtherUsersJournals = isAllowEditingOtherUsersJournals;
        this.loggedOnUserId = loggedOnUserId;
        this.defaultHoursTillJournalEntryLock = defaultHoursTillJournalEntryLock;

        // Construct the dialog contents.
        this.initComponents();
        // The table models get copies of both lists, so linking and unlinking never touch
        // linkedJournalEntries. That field stays the baseline that every unsaved-change check
        // compares against. Without the copy, equals would always be true, Save would never
        // enable, and Cancel would never prompt.
        this.initTableModel(new ArrayList<>(linkedJournalEntries), new ArrayList<>(unlinkedJournalEntries));
        // Order matters: initComponents creates the tabbed pane, tables, models and buttons that
        // initTableModel, initTabbedPane and the final propertyChange use.
        this.initTabbedPane();

        // Set the default button.
        this.getRootPane().setDefaultButton(this.cancelButton);

        // Initialize the state of the components.
        this.propertyChange(null);
    }

    /**
     * Initialize GUI components.
     */
    private void initComponents() {
        // Set the layout of the dialog.
        this.setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[]"));

        // Set the main dialog attributes.
        this.setTitle(this.guiLabels.getString("JOURNAL_ENTRIES_DIALOG_TITLE"));
        // The size is fixed by the 1000 by 700 preferred size set before pack.
        this.setResizable(false);

        // Create the entries dialog master panel.
        this.linkedEntriesPanel = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[grow]unrel[grow]unrel[grow]"));
        this.unlinkedEntriesPanel = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[grow]unrel[grow]unrel[grow]"));

        // Create the entries dialog master panel interior components.
        this.linkedEntriesBannerPanel = new BlueprintBannerPanel(null, this.guiLabels.getString("LINKED_JOURNAL_NOTE_BANNER_LABEL").replace("USER_GUIDE_URL_CLIENT_JOURNAL_ENTRIES", this.guiLabels.getString("USER_GUIDE_URL_CLIENT_JOURNAL_ENTRIES")), OMSUtil.loadIcon("BANNER_INFORMATION_ICON"), 7, new CompoundBorder(null, BorderFactory.createEmptyBorder(0, 0, 0, 0)), UIConstants.ONLINE_BOOKING_CONFIGURATION_BANNER_COLOR);
        this.linkedEntriesPanel.add(this.linkedEntriesBannerPanel, "wrap");

        this.unlinkedEntriesBannerPanel = new BlueprintBannerPanel(null, this.guiLabels.getString("UNLINKED_JOURNAL_NOTE_BANNER_LABEL").replace("USER_GUIDE_URL_CLIENT_JOURNAL_ENTRIES", this.guiLabels.getString("USER_GUIDE_URL_CLIENT_JOURNAL_ENTRIES")), OMSUtil.loadIcon("BANNER_INFORMATION_ICON"), 7, new CompoundBorder(null, BorderFactory.createEmptyBorder(0, 0, 0, 0)), UIConstants.ONLINE_BOOKING_CONFIGURATION_BANNER_COLOR);
        this.unlinkedEntriesPanel.add(this.unlinkedEntriesBannerPanel, "wrap");

        this.linkedEntriesTableModel = new LinkOrUnlinkJournalEntriesTableModel(this.guiLabels);
        this.linkedEntriesTable = new OMSStripedTable();
        // Table times are shown in the time zone of the event's scheduling location.
        this.linkedEntriesTable.setClientTimeZone(TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(this.eventInformation.getLocationID()).getLocationTimezoneStr()));
        this.linkedEntriesTable.setModel(this.linkedEntriesTableModel);
        this.linkedEntriesTable.setClientTimeZone(TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(this.eventInformation.getLocationID()).getLocationTimezoneStr()));
        this.linkedScrollPane = new JScrollPane();
        this.linkedScrollPane.setViewportView(this.linkedEntriesTable);
        this.linkedEntriesPanel.add(this.linkedScrollPane, "wrap");

        this.linkedEntryDetailPanel = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[fill, grow]"));
        this.linkedEntryDetailPanel.setBorder(BorderFactory.createTitledBorder(this.guiLabels.getString("JOURNAL_ENTRY_DETAIL_TITLE")));
        this.linkedEntryDetailPanel.setPreferredSize(new Dimension(900, 300));
        this.linkedEntryDetailPane = new JEditorPane();
        this.linkedEntryDetailPane.setEditable(false);
        // The detail pane shows the HTML produced by getEntryHTML, read-only.
        this.linkedEntryDetailPane.setEditorKit(new HTMLEditorKit());
        this.linkedEntryDetailScrollPane = new JScrollPane();
        this.linkedEntryDetailScrollPane.setViewportView(this.linkedEntryDetailPane);
        this.linkedEntryDetailPanel.add(this.linkedEntryDetailScrollPane);
        this.linkedEntriesPanel.add(this.linkedEntryDetailPanel, "wrap, gaptop 0, gapbottom 0");

        this.unlinkedEntriesTableModel = new LinkOrUnlinkJournalEntriesTableModel(this.guiLabels);
        this.unlinkedEntriesTable = new OMSStripedTable();
        this.unlinkedEntriesTable.setClientTimeZone(TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(this.eventInformation.getLocationID()).getLocationTimezoneStr()));
        this.unlinkedEntriesTable.setModel(this.unlinkedEntriesTableModel);
        this.unlinkedScrollPane = new JScrollPane();
        this.unlinkedScrollPane.setViewportView(this.unlinkedEntriesTable);
        this.unlinkedEntriesPanel.add(this.unlinkedScrollPane, "wrap");

        this.unlinkedEntryDetailPanel = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[fill, grow]"));
        this.unlinkedEntryDetailPanel.setBorder(BorderFactory.createTitledBorder(this.guiLabels.getString("JOURNAL_ENTRY_DETAIL_TITLE")));
        this.unlinkedEntryDetailPanel.setPreferredSize(new Dimension(900, 300));
        this.unlinkedEntryDetailPane = new JEditorPane();
        this.unlinkedEntryDetailPane.setEditable(false);
        this.unlinkedEntryDetailPane.setEditorKit(new HTMLEditorKit());
        this.unlinkedEntryDetailScrollPane = new JScrollPane();
        this.unlinkedEntryDetailScrollPane.setViewportView(this.unlinkedEntryDetailPane);
        this.unlinkedEntryDetailPanel.add(this.unlinkedEntryDetailScrollPane);
        this.unlinkedEntriesPanel.add(this.unlinkedEntryDetailPanel, "wrap, gaptop 0, gapbottom 0");

        // Create the tabbed pane.
        this.tabbedPane = new JTabbedPane(SwingConstants.TOP);
        this.tabbedPane.addTab(this.guiLabels.getString("LINKED_LABEL"), this.linkedEntriesPanel);
        this.tabbedPane.addTab(this.guiLabels.getString("UNLINKED_LABEL"), this.unlinkedEntriesPanel);
        this.add(this.tabbedPane, "wrap");

        // Create the create new button.
        this.createNewButton = new JButton();
        this.createNewButton.setIcon(OMSUtil.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
        this.createNewButton.setText(this.guiLabels.getString("CREATE_NEW_BUTTON"));
        this.createNewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createNewButtonActionPerformed(evt);
            }
        });
        // split 6 puts all six buttons in one cell. gapleft push here and gapright push on Cancel
        // center the group, and hidemode 2 keeps the gaps of a hidden button.
        this.add(this.createNewButton, "gapleft push, split 6, hidemode 2");

        // Create the edit details button.
        this.editButton = new JButton();
        this.editButton.setIcon(OMSUtil.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        this.editButton.setText(this.guiLabels.getString("EDIT_DETAILS_BUTTON"));
        this.editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                handleEditMenuItemPressed(evt);
            }
        });
        this.add(this.editButton, "hidemode 2");

        // Create the link button.
        this.linkButton = new JButton();
        this.linkButton.setIcon(OMSUtil.loadIcon("BUTTON_LINK_ICON"));
        this.linkButton.setText(this.guiLabels.getString("LINK_BUTTON"));
        this.linkButton.setVisible(false);
        this.linkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                linkButtonActionPerformed(evt);
            }
        });
        // hidemode 3 drops the hidden button from the layout entirely, so no gap remains.
        this.add(this.linkButton, "hidemode 3");

        // Create the unlink button.
        this.unlinkButton = new JButton();
        this.unlinkButton.setIcon(OMSUtil.loadIcon("BUTTON_UNLINK_ICON"));
        this.unlinkButton.setText(this.guiLabels.getString("UNLINK_BUTTON"));
        this.unlinkButton.setVisible(false);
        this.unlinkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                unlinkButtonActionPerformed(evt);
            }
        });
        this.add(this.unlinkButton, "hidemode 3");

        // Create the save button.
        this.saveButton = new JButton();
        this.saveButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
        this.saveButton.setText(this.guiLabels.getString("SAVE_BUTTON"));
        this.saveButton.setEnabled(false);
        this.saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        this.add(this.saveButton);

        // Create the print button.
        this.printButton = new JButton();
        this.printButton.setIcon(OMSUtil.loadIcon("BUTTON_PRINT_ICON"));
        this.printButton.setText(this.guiLabels.getString("PRINT_BUTTON"));
        // Only the first state shown; the propertyChange call at the end of the constructor
        // recomputes it.
        this.printButton.setEnabled(this.tabbedPaneIndex == 0);
        this.printButton.setVisible(this.isPrintButtonVisible);
        this.printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        this.add(this.printButton, "hidemode 3");

        // Create the cancel button.
        this.cancelButton = new JButton();
        this.cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
        this.cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        this.add(this.cancelButton, "gapright push");

        // Set the preferred size of the dialog.
        this.setPreferredSize(new Dimension(1000, 700));

        // Pack the dialog.
        this.pack();
    }

    /**
     * Fills the table models and wires up the table listeners and sorters.
     *
     * @param linkedJournalEntries List
     * @param unlinkedJournalEntries List
     */
    private void initTableModel(List<ClientJournalEntry> linkedJournalEntries, List<ClientJournalEntry> unlinkedJournalEntries) {
        // Put the journal entry list in the table model.
        this.linkedEntriesTableModel.setData(linkedJournalEntries);
        this.unlinkedEntriesTableModel.setData(unlinkedJournalEntries);

        // Add the mouse listener to the table to track selection and show the popup menu.
        this.linkedEntriesTable.addMouseListener(new MouseAdapter() {
            @Override()
            public void mouseClicked(MouseEvent evt) {
                showLinkedPopupMenu(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                showLinkedPopupMenu(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                showLinkedPopupMenu(evt);
            }
        });

        this.linkedEntriesTable.setComponentPopupMenu(this.actionMenu);

        this.unlinkedEntriesTable.addMouseListener(new MouseAdapter() {
            @Override()
            public void mouseClicked(MouseEvent evt) {
                showUnlinkedPopupMenu(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                showUnlinkedPopupMenu(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                showUnlinkedPopupMenu(evt);
            }
        });

        this.unlinkedEntriesTable.setComponentPopupMenu(this.actionMenu);

        this.linkedTableSorter = new TableRowSorter<>(this.linkedEntriesTableModel);
        // Column 0 sorts with JournalDateComparator rather than the default comparator.
        this.linkedTableSorter.setComparator(0, new JournalDateComparator());
        this.linkedEntriesTable.setRowSorter(this.linkedTableSorter);

        this.unlinkedTableSorter = new TableRowSorter<>(this.unlinkedEntriesTableModel);
        this.unlinkedTableSorter.setComparator(0, new JournalDateComparator());
        this.unlinkedEntriesTable.setRowSorter(this.unlinkedTableSorter);

        // Add the property change listeners.
        this.linkedEntriesTable.addPropertyChangeListener(this);
        this.unlinkedEntriesTable.addPropertyChangeListener(this);
    }

    private void initTabbedPane() {
        // Set the selected tab.
        this.tabbedPane.setSelectedIndex(this.tabbedPaneIndex);

        // Create an anonymous change listener for the tabbed pane.
        ChangeListener changeListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent changeEvent) {
                JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
                // The listener passes the newly selected index.
                handleTabbedPaneChanged(sourceTabbedPane.getSelectedIndex());
            }
        };

        // Add the change listener to the tabbed pane.
        this.tabbedPane.addChangeListener(changeListener);

        // Add the property change listener to the tabbed pane.
        this.tabbedPane.addPropertyChangeListener(this);
    }

    /**
     * The index is stored before propertyChange runs, because visibility of every button depends
     * on it.
     */
    private void handleTabbedPaneChanged(int selectedIndex) {
        // Save a reference to the selected index.
        this.tabbedPaneIndex = selectedIndex;

        // Fire the property change even to ensure buttons are enabled / disabled correctly.
        this.propertyChange(null);
    }

    private void handleItemSelected(int selectedItems, boolean isLinkedJournalEntry) {
        // With zero or several rows selected, selectedClientJournalEntry and the detail text keep
        // whatever the last single selection set.
        if (selectedItems == 1) {
            // Only select an entry and show its details if exactly one entry has been selected.
            if (isLinkedJournalEntry) {
                // The sorter can reorder rows, so view indexes must be converted to model indexes.
                // Otherwise the wrong entry is picked once the table is sorted.
                this.selectedClientJournalEntry =
                        (ClientJournalEntry) this.linkedEntriesTableModel.getEntryAt(
                                this.linkedTableSorter.convertRowIndexToModel(this.linkedEntriesTable.getSelectedRow()));
                this.linkedEntryDetailPane.setText(this.linkedEntriesTableModel.getEntryHTML(
                        this.linkedTableSorter.convertRowIndexToModel(this.linkedEntriesTable.getSelectedRow())));
                // Shows the top of the entry instead of wherever setText left the caret.
                this.linkedEntryDetailPane.setCaretPosition(0);
            } else {
                this.selectedClientJournalEntry =
                        (ClientJournalEntry) this.unlinkedEntriesTableModel.getEntryAt(
                                this.unlinkedTableSorter.convertRowIndexToModel(this.unlinkedEntriesTable.getSelectedRow()));
                this.unlinkedEntryDetailPane.setText(this.unlinkedEntriesTableModel.getEntryHTML(
                        this.unlinkedTableSorter.convertRowIndexToModel(this.unlinkedEntriesTable.getSelectedRow())));
                this.unlinkedEntryDetailPane.setCaretPosition(0);
            }
        }
    }

    private void showLinkedPopupMenu(MouseEvent evt) {
        // rowAtPoint returns -1 when the point is below the last row.
        int selectedRow = this.linkedEntriesTable.rowAtPoint(new Point(evt.getX(), evt.getY()));
        // Selection is read on click, press and release alike, so the detail pane and
        // selectedClientJournalEntry follow the row the mouse just changed. This runs before
        // populateActionMenu, which relies on selectedClientJournalEntry for the edit check.
        this.handleItemSelected(this.linkedEntriesTable.getSelectedRowCount(), true);

        // Check for a popup trigger and show the popup menu.
        if (evt.isPopupTrigger()) {
            this.linkedEntriesTable.getSelectionModel().setLeadSelectionIndex(selectedRow);
            this.populateActionMenu(this.linkedEntriesTable.getSelectedRowCount());
            this.actionMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }

        // Fire the property change in order to update the enabled / visible
        // state of the local buttons.
        this.propertyChange(null);
    }

    private void showUnlinkedPopupMenu(MouseEvent evt) {
        int selectedRow = this.unlinkedEntriesTable.rowAtPoint(new Point(evt.getX(), evt.getY()));
        this.handleItemSelected(this.unlinkedEntriesTable.getSelectedRowCount(), false);

        // Check for a popup trigger and show the popup menu.
        if (evt.isPopupTrigger()) {
            this.unlinkedEntriesTable.getSelectionModel().setLeadSelectionIndex(selectedRow);
            this.populateActionMenu(this.unlinkedEntriesTable.getSelectedRowCount());
            this.actionMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }

        // Fire the property change in order to update the enabled / visible
        // state of the local buttons.
        this.propertyChange(null);
    }

    private void populateActionMenu(int selectedItems) {
        // Create the popup menu.
        this.actionMenu = new JPopupMenu();

        // Add the edit / unlink menu items.
        if (this.tabbedPaneIndex == LINKED_TABBED_PANE_INDEX) {
            // The edit item is only offered for exactly one selected row, because it acts on
            // selectedClientJournalEntry.
            if (selectedItems == 1) {
                // Check if we are allowed to edit patient journals and did the
                // logged on user create this entry and / or is the logged on
                // user allowed to edit other user entries.
                boolean editingAllowed = this.isAllowEditingPatientJournals
                        && (this.selectedClientJournalEntry.getUserID().getUserId() == this.loggedOnUserId || this.isAllowEditingOtherUsersJournals)
                        && OMSUtil.isJournalEditable(this.selectedClientJournalEntry.getEntryTime(), this.defaultHoursTillJournalEntryLock);

                if (editingAllowed) {
                    this.editMenuItem = new JMenuItem();
                    this.editMenuItem.setText(this.guiLabels.getString("EDIT_DETAILS_MENU_ITEM"));
                    this.editMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            // The handler ignores its event, so null is passed.
                            handleEditMenuItemPressed(null);
                        }
                    });
                    this.actionMenu.add(this.editMenuItem);
                }
            }

            this.unlinkMenuItem = new JMenuItem();
            this.unlinkMenuItem.setText(this.guiLabels.getString("UNLINK_MENU_ITEM"));
            this.unlinkMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    handleUnlinkMenuItemPressed(null);
                }
            });
            this.actionMenu.add(this.unlinkMenuItem);
        } else { // Add the link menu item.
            this.linkMenuItem = new JMenuItem();
            this.linkMenuItem.setText(this.guiLabels.getString("LINK_MENU_ITEM"));
            this.linkMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    linkMenuItemActionPerformed(null);
                }
            });
            this.actionMenu.add(this.linkMenuItem);
        }
    }

    /**
     * Only flags the choice; the caller edits the entry returned by getEditableClientJournalEntry.
     */
    private void handleEditMenuItemPressed(ActionEvent evt) {
        // Flag that editing was selected.
        this.editSelected = true;

        // Close the dialog.
        this.closeDialog(null);
    }

    /**
     * Moves the selected unlinked entries to the linked table. With no selection it only refreshes
     * the buttons.
     */
    private void linkMenuItemActionPerformed(ActionEvent evt) {
        if (this.unlinkedEntriesTable.getSelectedRowCount() > 0) {
            // The selected view rows are read once, and both tables are refreshed only after every
            // selected entry has moved.
            List<ClientJournalEntry> selectedEntries = new ArrayList<>();
            for (int selectedRow : this.unlinkedEntriesTable.getSelectedRows()) {
                selectedEntries.add((ClientJournalEntry) this.unlinkedEntriesTableModel.getEntryAt(this.unlinkedTableSorter.convertRowIndexToModel(selectedRow)));
            }
            for (ClientJournalEntry clientJournalEntry : selectedEntries) {

                // An entry unlinked earlier in this session and linked again cancels the pending
                // unlink instead of becoming a new link. Each entry is therefore in at most one of
                // the two pending lists. Linking A and then unlinking A leaves both lists empty.
                if (this.newlyUnlinkedEntries.contains(clientJournalEntry)) {
                    this.newlyUnlinkedEntries.remove(clientJournalEntry);
                } else {
                    this.newlyLinkedEntries.add(clientJournalEntry);
                }

                // Add the entry to the linked table model and remove the
                // entry from the unlinked table model.
                this.linkedEntriesTableModel.getData().add(clientJournalEntry);
                this.unlinkedEntriesTableModel.getData().remove(clientJournalEntry);
            }

            // Refresh the model to update the linked and unlinked views.
            this.linkedEntriesTableModel.refreshModel();
            this.unlinkedEntriesTableModel.refreshModel();
        }

        // Fire the property change in order to update the enabled / visible
        // state of the local buttons.
        this.propertyChange(null);
    }

    private void handleUnlinkMenuItemPressed(ActionEvent evt) {
        if (this.linkedEntriesTable.getSelectedRowCount() > 0) {
            List<ClientJournalEntry> selectedEntries = new ArrayList<>();
            for (int selectedRow : this.linkedEntriesTable.getSelectedRows()) {
                selectedEntries.add((ClientJournalEntry) this.linkedEntriesTableModel.getEntryAt(this.linkedTableSorter.convertRowIndexToModel(selectedRow)));
            }
            for (ClientJournalEntry clientJournalEntry : selectedEntries) {

                // This mirrors linking: unlinking an entry that was linked in this session drops
                // the pending link rather than recording an unlink.
                if (this.newlyLinkedEntries.contains(clientJournalEntry)) {
                    this.newlyLinkedEntries.remove(clientJournalEntry);
                } else {
                    this.newlyUnlinkedEntries.add(clientJournalEntry);
                }

                // Add the entry to the unlinked table model and remove the
                // entry from the linked table model.
                this.unlinkedEntriesTableModel.getData().add(clientJournalEntry);
                this.linkedEntriesTableModel.getData().remove(clientJournalEntry);
            }

            // Refresh the model to update the linked and unlinked views.
            this.unlinkedEntriesTableModel.refreshModel();
            this.linkedEntriesTableModel.refreshModel();
        }

        // Fire the property change in order to update the enabled / visible
        // state of the local buttons.
        this.propertyChange(null);
    }

    private void createNewButtonActionPerformed(ActionEvent evt) {
        // Flag that creating a new entry was selected.
        this.createNewSelected = true;

        // Close the dialog.
        this.closeDialog(null);
    }

    /**
     * The button and the popup menu item share one handler.
     */
    private void linkButtonActionPerformed(ActionEvent evt) {
        this.linkMenuItemActionPerformed(evt);
    }

    private void unlinkButtonActionPerformed(ActionEvent evt) {
        this.handleUnlinkMenuItemPressed(evt);
    }

    /**
     * The caller is expected to read the pending lists after the dialog closes.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        // Flag that the link / unlink changes should be saved.
        this.saveSelected = true;

        // Close the dialog.
        this.closeDialog(null);
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Save a reference to the print selection.
        this.printSelected = true;

        // Close the dialog.
        this.closeDialog(null);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Only show the confirmation if we have unsaved link / unlink
        // changes.
        if (!this.isLinkedDataUnchanged()) {
            // Determine what action to take based on the prompt result.
            int result = JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(), this.guiLabels.getString("SAVE_LINKED_JOURNAL_ENTRIES_PROMPT"), this.guiLabels.getString("SAVE_CHANGES_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, OMSUtil.loadIcon("DIALOG_PROMPT_ICON"));

            // Save link / unlink changes if the user selected yes.
            if (result == JOptionPane.YES_OPTION) {
                this.saveSelected = true;
            }
            // Nothing gets saved otherwise.
            else {
                this.cancelSelected = true;
            }
        }
        // Cancel if the user hasn't made any changes.
        else {
            this.cancelSelected = true;
        }

        // Close the dialog.
        this.closeDialog(null);
    }

    private boolean isLinkedDataUnchanged() {
        return this.linkedJournalEntries.size() == this.linkedEntriesTableModel.getData().size()
                && this.linkedJournalEntries.containsAll(this.linkedEntriesTableModel.getData());
    }

    /**
     * The parent frame is re-enabled and focused before the dialog is hidden and disposed.
     */
    private void closeDialog(WindowEvent evt) {
        // Activate the parent frame.
        this.parent.setEnabled(true);
        this.parent.requestFocus();

        // Close the dialog.
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Updates the visible / enabled state of the buttons.
     *
     * @param evt PropertyChangeEvent
     */
    @Override()
    public void propertyChange(PropertyChangeEvent evt) {
        // Enable/disable the create new button.
        this.createNewButton.setVisible(this.tabbedPaneIndex == LINKED_TABBED_PANE_INDEX);
        // Create New is enabled only while the linked list still equals the baseline.
        this.createNewButton.setEnabled(this.isLinkedDataUnchanged());

        // Enable/disable the edit details button.
        // Check if we are allowed to edit patient journals and did the
        // logged on user create this entry and / or is the logged on
        // user allowed to edit other user entries.
        if (this.tabbedPaneIndex == LINKED_TABBED_PANE_INDEX) {
            this.handleItemSelected(this.linkedEntriesTable.getSelectedRowCount(), true);
        }
        boolean editingAllowed = (this.selectedClientJournalEntry != null ? this.isAllowEditingPatientJournals
                && (this.selectedClientJournalEntry.getUserID().getUserId() == this.loggedOnUserId || this.isAllowEditingOtherUsersJournals)
                && OMSUtil.isJournalEditable(this.selectedClientJournalEntry.getEntryTime(), this.defaultHoursTillJournalEntryLock) : false);
        this.editButton.setVisible(this.tabbedPaneIndex == LINKED_TABBED_PANE_INDEX);
        // Edit needs exactly one selected row in the linked table and an entry that passes the same
        // permission and lock checks as the popup menu.
        this.editButton.setEnabled(this.linkedEntriesTable.getSelectedRowCount() == 1 && editingAllowed);

        // Enable/disable the link button.
        this.linkButton.setVisible(this.tabbedPaneIndex == UNLINKED_TABBED_PANE_INDEX);
        this.linkButton.setEnabled(this.unlinkedEntriesTable.getSelectedRowCount() > 0);

        // Enable/disable the unlink button.
        this.unlinkButton.setVisible(this.tabbedPaneIndex == LINKED_TABBED_PANE_INDEX);
        this.unlinkButton.setEnabled(this.linkedEntriesTable.getSelectedRowCount() > 0);

        // Enable/disable the print button.
        this.printButton.setVisible(this.tabbedPaneIndex == LINKED_TABBED_PANE_INDEX && this.isPrintButtonVisible);
        // Print is enabled only when the baseline is non-empty and unchanged.
        this.printButton.setEnabled(this.linkedJournalEntries.size() > 0 && this.isLinkedDataUnchanged());

        // Enable/disable the save button.
        this.saveButton.setEnabled(!this.isLinkedDataUnchanged());
    }

    public boolean isCancelSelected() {
        return this.cancelSelected;
    }

    public boolean isCreateNewSelected() {
        return this.createNewSelected;
    }

    public boolean isEditSelected() {
        return this.editSelected;
    }

    public boolean isPrintSelected() {
        return this.printSelected;
    }

    public boolean isSaveSelected() {
        return this.saveSelected;
    }

    /**
     * This is the last singly selected entry, or null if none was ever selected.
     */
    public ClientJournalEntry getEditableClientJournalEntry() {
        return this.selectedClientJournalEntry;
    }

    public EventInformation getEventInformation() {
        return this.eventInformation;
    }

    public List<ClientJournalEntry> getLinkedJournalEntries() {
        // Returns a copy, so callers cannot change the table data.
        return new ArrayList<>(this.linkedEntriesTableModel.getData());
    }

    public List<ClientJournalEntry> getNewlyLinkedEntries() {
        // Returns the dialog's own list, not a copy.
        return this.newlyLinkedEntries;
    }

    public List<ClientJournalEntry> getNewlyUnlinkedEntries() {
        return this.newlyUnlinkedEntries;
    }
}
