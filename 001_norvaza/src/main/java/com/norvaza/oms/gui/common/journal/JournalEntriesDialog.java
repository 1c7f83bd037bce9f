/*
 * Shows journal entries in a linked tab and an unlinked tab, lets the user move entries between
 * them, and reports the user's choice after the window closes. The constructor builds the widgets,
 * fills both table models from copies of the given lists, selects the starting tab and calls
 * propertyChange(null). The mouse, button, menu and tab listeners call back into this class. Every
 * change ends in propertyChange, which recomputes the buttons from selectedTab, the table
 * selections and whether the linked model still equals originalEntries. Each request method sets
 * one flag and disposes the dialog, and the caller then reads the getters.
 */
package com.norvaza.oms.gui.common.journal;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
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
import javax.swing.table.TableRowSorter;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

/**
 * Listens for property changes from both tables and the tab pane; the same method also serves as a
 * plain refresh when called with null.
 */
public class JournalEntriesDialog
		extends OMSDialog
		implements PropertyChangeListener {

	/**
	 * These values match the order in which buildComponents adds the tabs, linked first;
	 * selectedTab and every == 0 or == 1 test use them.
	 */
	public static final int LINKED_TAB = 0;
	public static final int UNLINKED_TAB = 1;
	/**
	 * Outcome flags: each request method sets one of them to true before disposing the dialog, and
	 * they stay readable through the getters afterwards.
	 */
	protected boolean discardRequested = false;
	protected boolean createRequested = false;
	protected boolean heidiEntryRequested = false;
	protected boolean editRequested = false;
	/**
	 * canEditOwn is required for any edit, canEditAny widens it from the user's own entries to all
	 * entries, and editWindow goes to OMSUtil.isJournalEditable together with the entry time.
	 */
	protected boolean canEditOwn;
	protected boolean canEditAny;
	protected boolean printable;
	protected boolean printRequested = false;
	protected boolean saveRequested = false;
	/**
	 * The entry last shown in a detail pane. It is set only when exactly one row is selected at a
	 * mouse event and is kept until another single-row selection replaces it.
	 */
	protected ClientJournalEntry selectedEntry;
	protected EventInformation eventInformation;
	protected int editWindow;
	protected int selectedTab;
	protected User user;
	/**
	 * This is the caller's linked list itself, while the models get copies, so List.equals against
	 * the linked model's entries, which compares both order and elements, shows whether a link or
	 * unlink is still unsaved.
	 */
	protected List<ClientJournalEntry> originalEntries;
	/**
	 * These hold the net changes since opening. Linking an entry already in removedEntries takes
	 * it out of that list instead of adding it here, and unlinking works the same way in reverse.
	 */
	protected List<ClientJournalEntry> addedEntries = new ArrayList<>();
	protected List<ClientJournalEntry> removedEntries = new ArrayList<>();
	protected List<ClientJournalEntry> pendingEntries = new ArrayList<>();
	protected HtmlBannerPanel linkedBanner;
	protected HtmlBannerPanel unlinkedBanner;
	protected JButton cancelButton;
	protected JButton createButton;
	protected DropDownButton createSplitButton;
	protected JButton editButton;
	protected JButton linkButton;
	protected JButton printButton;
	protected JButton saveButton;
	protected JButton unlinkButton;
	protected JEditorPane linkedDetailPane;
	protected JEditorPane unlinkedDetailPane;
	protected JPanel linkedPanel;
	protected JPanel linkedDetailPanel;
	protected JPanel linkedTab;
	protected JPanel unlinkedDetailPanel;
	protected JPanel unlinkedTab;
	protected JScrollPane linkedDetailScroll;
	protected JScrollPane unlinkedDetailScroll;
	protected JScrollPane linkedTableScroll;
	protected JScrollPane unlinkedTableScroll;
	protected JTabbedPane tabs;
	protected TableRowSorter linkedSorter;
	protected TableRowSorter unlinkedSorter;
	protected JournalTableModel linkedModel;
	protected JournalTableModel unlinkedModel;
	protected OrderGridTable linkedTable;
	protected OrderGridTable unlinkedTable;
	protected JMenuItem editMenuItem;
	protected JMenuItem linkMenuItem;
	protected JMenuItem unlinkMenuItem;
	protected JPopupMenu popupMenu;

	/**
	 * The order matters: buildComponents creates the models that populateTables fills, initTabs
	 * then selects the starting tab, and propertyChange(null) sets the first real state of every
	 * button.
	 */
	public JournalEntriesDialog(Frame parent, boolean modal, int selectedTab, List<ClientJournalEntry> linkedEntries, List<ClientJournalEntry> unlinkedEntries, EventInformation eventInformation, boolean printable,
								boolean canEditOwn, boolean canEditAny, User user, int editWindow) {
		super(parent, modal);
		this.selectedTab = selectedTab;
		originalEntries = linkedEntries;
		this.eventInformation = eventInformation;
		this.printable = printable;
		this.canEditOwn = canEditOwn;
		this.canEditAny = canEditAny;
		this.user = user;
		this.editWindow = editWindow;
		buildComponents();
		// The models get copies, so link and unlink moves never touch the caller's lists and
		// originalEntries stays the baseline for change detection.
		populateTables(new ArrayList<>(linkedEntries), new ArrayList<>(unlinkedEntries));
		initTabs();
		// Pressing Enter in the dialog activates cancel rather than save.
		getRootPane().setDefaultButton(cancelButton);
		propertyChange(null);
	}

	private void buildComponents() {
		// The dialog has one growing column: the tabs take the growing first row, and the button
		// row sits below it after an unrelated gap.
		setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[]"));
		setTitle(guiLabels.getString("JOURNAL_ENTRIES_DIALOG_TITLE"));
		setResizable(false);

		linkedTab = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[grow]unrel[grow]unrel[grow]"));
		unlinkedTab = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[grow]unrel[grow]unrel[grow]"));

		// The placeholder token in the banner text is replaced by the text stored under the label
		// key of the same name before the banner is built.
		linkedBanner = new HtmlBannerPanel(null,
				guiLabels.getString("LINKED_JOURNAL_NOTE_BANNER_LABEL").replace("USER_GUIDE_URL_CLIENT_JOURNAL_ENTRIES", guiLabels.getString("USER_GUIDE_URL_CLIENT_JOURNAL_ENTRIES")),
				OMSUtil.loadIcon("BANNER_INFORMATION_ICON"), 7, new CompoundBorder(null, BorderFactory.createEmptyBorder(0, 0, 0, 0)), GuiConstants.whiteH);
		linkedTab.add(linkedBanner, "wrap");

		unlinkedBanner = new HtmlBannerPanel(null,
				guiLabels.getString("UNLINKED_JOURNAL_NOTE_BANNER_LABEL").replace("USER_GUIDE_URL_CLIENT_JOURNAL_ENTRIES", guiLabels.getString("USER_GUIDE_URL_CLIENT_JOURNAL_ENTRIES")),
				OMSUtil.loadIcon("BANNER_INFORMATION_ICON"), 7, new CompoundBorder(null, BorderFactory.createEmptyBorder(0, 0, 0, 0)), GuiConstants.whiteH);
		unlinkedTab.add(unlinkedBanner, "wrap");

		linkedModel = new JournalTableModel(guiLabels);
		linkedTable = new OrderGridTable();

		// Both tables show times in the time zone of the event's scheduling location, which is
		// looked up through the global settings.
		linkedTable.setTimeZone(TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(eventInformation.getLocationID()).getLocationTimezoneStr()));
		linkedTable.setModel(linkedModel);
		linkedTable.setTimeZone(TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(eventInformation.getLocationID()).getLocationTimezoneStr()));

		linkedTableScroll = new JScrollPane();
		linkedTableScroll.setViewportView(linkedTable);
		linkedTab.add(linkedTableScroll, "wrap");

		linkedDetailPanel = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[fill, grow]"));
		linkedDetailPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("JOURNAL_ENTRY_DETAIL_TITLE")));
		// Both detail panels get a preferred size of 900 by 300 inside a dialog sized 1000 by 700
		// before pack.
		linkedDetailPanel.setPreferredSize(new Dimension(900, 300));

		linkedDetailPane = new JEditorPane();
		linkedDetailPane.setEditable(false);
		// This pane is read-only and renders the HTML that getEntryHtml returns for the chosen
		// row.
		linkedDetailPane.setEditorKit(new HTMLEditorKit());

		linkedDetailScroll = new JScrollPane();
		linkedDetailScroll.setViewportView(linkedDetailPane);
		linkedDetailPanel.add(linkedDetailScroll);
		linkedTab.add(linkedDetailPanel, "wrap, gaptop 0, gapbottom 0");

		unlinkedModel = new JournalTableModel(guiLabels);

		unlinkedTable = new OrderGridTable();
		unlinkedTable.setTimeZone(TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(eventInformation.getLocationID()).getLocationTimezoneStr()));
		unlinkedTable.setModel(unlinkedModel);
		unlinkedTableScroll = new JScrollPane();
		unlinkedTableScroll.setViewportView(unlinkedTable);
		unlinkedTab.add(unlinkedTableScroll, "wrap");

		unlinkedDetailPanel = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[fill, grow]"));
		unlinkedDetailPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("JOURNAL_ENTRY_DETAIL_TITLE")));
		unlinkedDetailPanel.setPreferredSize(new Dimension(900, 300));

		unlinkedDetailPane = new JEditorPane();
		unlinkedDetailPane.setEditable(false);
		unlinkedDetailPane.setEditorKit(new HTMLEditorKit());

		unlinkedDetailScroll = new JScrollPane();
		unlinkedDetailScroll.setViewportView(unlinkedDetailPane);

		unlinkedDetailPanel.add(unlinkedDetailScroll);
		unlinkedTab.add(unlinkedDetailPanel, "wrap, gaptop 0, gapbottom 0");

		tabs = new JTabbedPane(SwingConstants.TOP);
		tabs.addTab(guiLabels.getString("LINKED_LABEL"), linkedTab);
		tabs.addTab(guiLabels.getString("UNLINKED_LABEL"), unlinkedTab);

		add(tabs, "wrap");

		editButton = new JButton();
		editButton.setIcon(OMSUtil.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
		editButton.setText(guiLabels.getString("EDIT_DETAILS_BUTTON"));
		editButton.addActionListener(new EditButtonListener(this));

		// Heidi Health users get a drop-down offering both kinds of new entry
		if (gs.isHeidiHealthEnabled() && user.isValidHeidiHealthUser()) {
			// Clicking the main part of the drop-down only opens its menu. Each menu item then
			// closes the dialog with its own request flag.
			createSplitButton = new DropDownButton(guiLabels.getString("CREATE_NEW_BUTTON"), OMSUtil.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
			createSplitButton.addActionListener((e) -> createSplitButton.showPopup());

			JMenuItem createJournalEntryItem = new JMenuItem(guiLabels.getString("JOURNAL_NOTE_LABEL"));
			createJournalEntryItem.addActionListener(new NewJournalNoteListener(this));
			createSplitButton.getPopupMenu().add(createJournalEntryItem);

			JMenuItem heidiEntryItem = new JMenuItem(guiLabels.getString("HEIDI_HEALTH_ENTRY_LABEL"));
			heidiEntryItem.addActionListener(new NewHeidiEntryListener(this));
			createSplitButton.getPopupMenu().add(heidiEntryItem);
		} else {
			// Without the drop-down, a plain button is built that always leads to requestCreate.
			createButton = new JButton();
			createButton.setIcon(OMSUtil.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
			createButton.setText(guiLabels.getString("CREATE_NEW_BUTTON"));
			createButton.addActionListener(new CreateButtonListener(this));
		}

		// The code reaches whichever create control was built through the same null test on
		// createSplitButton. Under hidemode 2 a hidden button gets zero size but keeps its gaps,
		// while hidemode 3 on link, unlink and print also drops the gaps.
		add(createSplitButton != null ? createSplitButton : createButton, "gapleft push, split 6, hidemode 2");
		add(editButton, "hidemode 2");

		linkButton = new JButton();
		linkButton.setIcon(OMSUtil.loadIcon("BUTTON_LINK_ICON"));
		linkButton.setText(guiLabels.getString("LINK_BUTTON"));
		// Link and unlink start hidden, and propertyChange shows one or the other depending on the
		// tab.
		linkButton.setVisible(false);
		linkButton.addActionListener(new LinkButtonListener(this));

		add(linkButton, "hidemode 3");

		unlinkButton = new JButton();
		unlinkButton.setIcon(OMSUtil.loadIcon("BUTTON_UNLINK_ICON"));
		unlinkButton.setText(guiLabels.getString("UNLINK_BUTTON"));
		unlinkButton.setVisible(false);
		unlinkButton.addActionListener(new UnlinkButtonListener(this));

		add(unlinkButton, "hidemode 3");

		saveButton = new JButton();
		saveButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
		// Save stays disabled until the linked list differs from originalEntries.
		saveButton.setEnabled(false);
		saveButton.addActionListener(new SaveButtonListener(this));

		add(saveButton);

		printButton = new JButton();
		printButton.setIcon(OMSUtil.loadIcon("BUTTON_PRINT_ICON"));
		printButton.setText(guiLabels.getString("PRINT_BUTTON"));
		// These starting states are overwritten by the propertyChange(null) call at the end of the
		// constructor.
		printButton.setEnabled(selectedTab == 0);
		printButton.setVisible(printable);
		printButton.addActionListener(new PrintButtonListener(this));

		add(printButton, "hidemode 3");

		cancelButton = new JButton();
		cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelButtonListener(this));
		add(cancelButton, "gapright push");

		setPreferredSize(new Dimension(1000, 700));
		pack();
	}

	/**
	 * Loads the models and wires the tables. The mouse adapters route clicks back into this
	 * dialog, column 0 sorts by ItemDateComparator, and property changes on either table trigger a
	 * button refresh.
	 */
	private void populateTables(List<ClientJournalEntry> linkedEntries, List<ClientJournalEntry> unlinkedEntries) {
		linkedModel.setEntries(linkedEntries);
		unlinkedModel.setEntries(unlinkedEntries);
		linkedTable.addMouseListener(new LinkedTableMouseAdapter(this));
		linkedTable.setComponentPopupMenu(popupMenu);
		unlinkedTable.addMouseListener(new UnlinkedTableMouseAdapter(this));
		unlinkedTable.setComponentPopupMenu(popupMenu);

		// Because sorting reorders rows, every view row index from a table goes through
		// convertRowIndexToModel before it reaches the model.
		linkedSorter = new TableRowSorter<>(linkedModel);
		linkedSorter.setComparator(0, new ItemDateComparator());
		linkedTable.setRowSorter(linkedSorter);

		unlinkedSorter = new TableRowSorter<>(unlinkedModel);
		unlinkedSorter.setComparator(0, new ItemDateComparator());
		unlinkedTable.setRowSorter(unlinkedSorter);
		linkedTable.addPropertyChangeListener(this);
		unlinkedTable.addPropertyChangeListener(this);
	}

	/**
	 * The starting tab is selected before the change listener is added, so that first selection
	 * skips setSelectedTab; selectedTab already holds the value from the constructor.
	 */
	private void initTabs() {
		tabs.setSelectedIndex(selectedTab);
		TabChangeListener tabListener = new TabChangeListener(this);
		tabs.addChangeListener(tabListener);
		tabs.addPropertyChangeListener(this);
	}

	/**
	 * TabChangeListener calls this, and the buttons are refreshed at once because their visibility
	 * depends on the tab.
	 */
	void setSelectedTab(int i) {
		selectedTab = i;
		propertyChange(null);
	}

	// Shows the entry's details only when exactly one row is selected
	private void selectEntry(int i, boolean flag) {
		// i is the selected row count and flag picks the table, true for linked and false for
		// unlinked. With two rows selected nothing changes, so the detail pane keeps showing the
		// earlier entry.
		if (i == 1)
			if (flag) {
				// For example, after a date sort view row 0 may be model row 3, and that model
				// index fetches both the entry and its HTML.
				selectedEntry = (ClientJournalEntry) linkedModel.getEntry(linkedSorter.convertRowIndexToModel(linkedTable.getSelectedRow()));
				linkedDetailPane.setText(linkedModel.getEntryHtml(linkedSorter.convertRowIndexToModel(linkedTable.getSelectedRow())));
				// Setting the caret to 0 scrolls the pane back to the top of the new text.
				linkedDetailPane.setCaretPosition(0);
			} else {
				selectedEntry = (ClientJournalEntry) unlinkedModel.getEntry(unlinkedSorter.convertRowIndexToModel(unlinkedTable.getSelectedRow()));
				unlinkedDetailPane.setText(unlinkedModel.getEntryHtml(unlinkedSorter.convertRowIndexToModel(unlinkedTable.getSelectedRow())));
				unlinkedDetailPane.setCaretPosition(0);
			}
	}

	/**
	 * Runs on click, press and release. On a popup trigger the row under the pointer becomes the
	 * lead selection, and the menu is built for the current selected row count.
	 */
	void onLinkedTableMouse(MouseEvent mouseevent) {
		int i = linkedTable.rowAtPoint(new Point(mouseevent.getX(), mouseevent.getY()));
		selectEntry(linkedTable.getSelectedRowCount(), true);
		if (mouseevent.isPopupTrigger()) {
			linkedTable.getSelectionModel().setLeadSelectionIndex(i);
			buildPopupMenu(linkedTable.getSelectedRowCount());
			popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
		}

		// Every mouse event ends with a refresh, so edit, link and unlink follow the new
		// selection.
		propertyChange(null);
	}

	void onUnlinkedTableMouse(MouseEvent mouseevent) {
		int i = unlinkedTable.rowAtPoint(new Point(mouseevent.getX(), mouseevent.getY()));

		selectEntry(unlinkedTable.getSelectedRowCount(), false);

		if (mouseevent.isPopupTrigger()) {
			unlinkedTable.getSelectionModel().setLeadSelectionIndex(i);
			buildPopupMenu(unlinkedTable.getSelectedRowCount());
			popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
		}

		propertyChange(null);
	}

	/**
	 * Builds a new menu on each call. The linked tab always offers unlink, and it adds edit only
	 * for a single selected row that passes the edit permission test. The unlinked tab offers only
	 * link.
	 */
	private void buildPopupMenu(int i) {
		popupMenu = new JPopupMenu();

		if (selectedTab == 0) {
			// Example: with canEditOwn true, canEditAny false and an entry by another user, flag
			// is false and only unlink is shown.
			boolean flag = (i == 1) && (canEditOwn) && ((selectedEntry.getUserID().getUserId() == user.getUserId()) || (canEditAny))
					&& OMSUtil.isJournalEditable(selectedEntry.getEntryTime(), editWindow);

			if (flag) {
				editMenuItem = new JMenuItem();
				editMenuItem.setText(guiLabels.getString("EDIT_DETAILS_MENU_ITEM"));
				editMenuItem.addActionListener(new EditMenuItemListener(this));
				popupMenu.add(editMenuItem);
			}

			unlinkMenuItem = new JMenuItem();
			unlinkMenuItem.setText(guiLabels.getString("UNLINK_MENU_ITEM"));
			unlinkMenuItem.addActionListener(new UnlinkMenuItemListener(this));
			popupMenu.add(unlinkMenuItem);
		} else {
			linkMenuItem = new JMenuItem();
			linkMenuItem.setText(guiLabels.getString("LINK_MENU_ITEM"));
			linkMenuItem.addActionListener(new LinkMenuItemListener(this));
			popupMenu.add(linkMenuItem);
		}
	}

	/**
	 * The event is ignored, which is why the menu item can pass null. getSelectedEntry gives the
	 * entry the request refers to.
	 */
	void requestEdit(ActionEvent actionevent) {
		editRequested = true;
		closeDialog((WindowEvent) null);
	}

	/**
	 * Moves each selected unlinked row into the linked model and records the net change, then
	 * re-sorts both models. With no selection, only the refresh runs.
	 */
	void linkSelected(ActionEvent actionevent) {
		ClientJournalEntry clientjournalentry;
		if (unlinkedTable.getSelectedRowCount() > 0) {
			for (int i : unlinkedTable.getSelectedRows()) {
				clientjournalentry = (ClientJournalEntry) unlinkedModel.getEntry(unlinkedSorter.convertRowIndexToModel(i));

				// Example: unlinking A puts it in removedEntries; linking A again removes it from
				// there and leaves addedEntries empty, so A shows no change.
				if (removedEntries.contains(clientjournalentry)) {
					removedEntries.remove(clientjournalentry);
				} else {
					addedEntries.add(clientjournalentry);
				}

				linkedModel.getEntries().add(clientjournalentry);
				unlinkedModel.getEntries().remove(clientjournalentry);
			}

			linkedModel.sortEntries();
			unlinkedModel.sortEntries();
		}

		propertyChange(null);
	}

	/**
	 * Mirrors linkSelected: selected linked rows move to the unlinked model, and an entry linked
	 * earlier in this session leaves addedEntries instead of joining removedEntries.
	 */
	final void unlinkSelected(ActionEvent actionevent) {
		ClientJournalEntry clientjournalentry;
		if (linkedTable.getSelectedRowCount() > 0) {
			for (int i : linkedTable.getSelectedRows()) {
				clientjournalentry = (ClientJournalEntry) linkedModel.getEntry(linkedSorter.convertRowIndexToModel(i));

				if (addedEntries.contains(clientjournalentry)) {
					addedEntries.remove(clientjournalentry);
				} else {
					removedEntries.add(clientjournalentry);
				}

				unlinkedModel.getEntries().add(clientjournalentry);
				linkedModel.getEntries().remove(clientjournalentry);
			}

			unlinkedModel.sortEntries();
			linkedModel.sortEntries();
		}

		propertyChange(null);
	}

	/**
	 * Both the plain create button and the drop-down's journal note item use this, so both give
	 * the caller createRequested.
	 */
	final void requestCreate(ActionEvent actionevent) {
		createRequested = true;
		closeDialog((WindowEvent) null);
	}

	final void requestHeidiEntry(ActionEvent actionevent) {
		heidiEntryRequested = true;
		closeDialog((WindowEvent) null);
	}

	final void onLinkClicked(ActionEvent actionevent) {
		linkSelected(actionevent);
	}

	final void onUnlinkClicked(ActionEvent actionevent) {
		unlinkSelected(actionevent);
	}

	/**
	 * After this, getSavedEntries, getAddedEntries and getRemovedEntries describe what the user
	 * changed.
	 */
	final void requestSave(ActionEvent actionevent) {
		saveRequested = true;
		closeDialog((WindowEvent) null);
	}

	final void requestPrint(ActionEvent actionevent) {
		printRequested = true;
		closeDialog((WindowEvent) null);
	}

	/**
	 * If the linked model differs from originalEntries, the user is asked: yes sets saveRequested
	 * and no sets discardRequested. With no change, discardRequested is set without asking.
	 */
	final void promptSave(ActionEvent actionevent) {
		if (!originalEntries.equals(linkedModel.getEntries())) {
			if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("SAVE_LINKED_JOURNAL_ENTRIES_PROMPT"),
					guiLabels.getString("SAVE_CHANGES_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
				saveRequested = true;
			else
				discardRequested = true;
		} else
			discardRequested = true;

		closeDialog((WindowEvent) null);
	}

	/**
	 * Re-enables and focuses the parent before hiding and disposing the dialog; the event argument
	 * is not used. No flag is set here, so closing only through this leaves every request getter
	 * false.
	 */
	private void closeDialog(WindowEvent windowevent) {
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * Derives all button state and ignores its argument, so callers pass null for a refresh.
	 * Create is shown only on the linked tab and is enabled only while the linked list is
	 * unchanged.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent propertychangeevent) {
		(createSplitButton != null ? createSplitButton : createButton).setVisible(selectedTab == 0);
		(createSplitButton != null ? createSplitButton : createButton).setEnabled(originalEntries.equals(linkedModel.getEntries()));

		// This is the same permission test the popup menu uses, plus a null check because no entry
		// may have been shown yet.
		boolean flag = selectedEntry != null && ((canEditOwn) && ((selectedEntry.getUserID().getUserId() == user.getUserId()) || (canEditAny))
				&& OMSUtil.isJournalEditable(selectedEntry.getEntryTime(), editWindow));

		editButton.setVisible(selectedTab == 0);
		editButton.setEnabled((linkedTable.getSelectedRowCount() > 0) && flag);
		linkButton.setVisible(selectedTab == 1);
		linkButton.setEnabled(unlinkedTable.getSelectedRowCount() > 0);
		unlinkButton.setVisible(selectedTab == 0);
		unlinkButton.setEnabled(linkedTable.getSelectedRowCount() > 0);
		printButton.setVisible((selectedTab == 0) && (printable));
		// Print needs at least one original linked entry and no unsaved change, while save is
		// enabled exactly when a change exists. Example: linking one entry turns save on and turns
		// create and print off.
		printButton.setEnabled((originalEntries.size() > 0) && (originalEntries.equals(linkedModel.getEntries())));
		saveButton.setEnabled(!originalEntries.equals(linkedModel.getEntries()));
	}

	public boolean getDiscardRequested() {
		return discardRequested;
	}

	public boolean getCreateRequested() {
		return createRequested;
	}

	public boolean getHeidiEntryRequested() {
		return heidiEntryRequested;
	}

	public boolean getEditRequested() {
		return editRequested;
	}

	public boolean getPrintRequested() {
		return printRequested;
	}

	public boolean getSaveRequested() {
		return saveRequested;
	}

	public ClientJournalEntry getSelectedEntry() {
		return selectedEntry;
	}

	public EventInformation getEventInformation() {
		return eventInformation;
	}

	/**
	 * Returns a new list, so later changes to the model do not reach the caller's copy.
	 */
	public List<ClientJournalEntry> getSavedEntries() {
		return new ArrayList<>(linkedModel.getEntries());
	}

	/**
	 * This getter and getRemovedEntries return the dialog's own lists rather than copies.
	 */
	public List<ClientJournalEntry> getAddedEntries() {
		return addedEntries;
	}

	public List<ClientJournalEntry> getRemovedEntries() {
		return removedEntries;
	}
}
