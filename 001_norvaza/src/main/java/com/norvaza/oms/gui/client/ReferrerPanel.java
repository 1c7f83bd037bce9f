/*
 * Shows a client's referral-source history in a table sorted on column 0 in descending order. By
 * default only one row per run of consecutive equal type/source pairs is shown, and a toggle shows
 * the whole history. A double-click or the popup menu item opens a referrer dialog that edits the
 * selected history entry. Editing requires the user to hold every privilege in the shared
 * privileges set. The edited entry is passed to the session, and handleSuccess refreshes the
 * navigator's client with the result.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class ReferrerPanel extends OMSEntryPanel
{

    public ReferrerPanel(ClientNavigatorPanel clientNavigatorPanel1, ResultPanel resultPanel1, MainWindowActions session1)
    {
        initComponents();
        navigator = clientNavigatorPanel1;
        owner = resultPanel1;
        session = session1;
        // privileges is static, so both entries are added to one set shared by every panel
        // instance. editSelectedSource checks the user against all of it.
        privileges.add(new Privilege(1L, "", false, new PrivilegeCategory()));
        privileges.add(new Privilege(102L, "", false, new PrivilegeCategory()));
        historyModel = new ClientReferralSourceHistoryTableModel(labels);
        table.setModel(historyModel);
        ((DataGridTable) table).setBranchId(session1.getCurrentUser().getBranchId());
        ((DataGridTable) table).setTargetedClients(session1.getTargetedClients());
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column 0 is compared with ItemDateComparator and sorted descending at start.
        // filterLatest relies on this view order when it collapses runs.
        rowSorter = new TableRowSorter<ClientReferralSourceHistoryTableModel>(
                historyModel);
        rowSorter.setComparator(0, new ItemDateComparator());
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        table.setRowSorter(rowSorter);

        table.getSelectionModel().addListSelectionListener(new ReferrerSelectionListener(this));
        popupMenu = new JPopupMenu();
        table.addMouseListener(new ReferrerPopupAdapter(this));
    }

    void showPopupMenu(MouseEvent mouseevent)
    {
        if(mouseevent.isPopupTrigger())
        {

            // Moves the anchor and lead to the row under the pointer before the menu is shown, so
            // that the right-click acts on that row.
            int row = table.rowAtPoint(new Point(mouseevent.getX(), mouseevent.getY()));
            table.getSelectionModel().setAnchorSelectionIndex(row);
            table.getSelectionModel().setLeadSelectionIndex(row);

            // No menu is shown when no history entry is selected.
            if(selectedHistory == null)
                return;

            // The menu is rebuilt on every popup, so it never collects duplicate items.
            popupMenu.removeAll();
            JMenuItem menuItem = new JMenuItem(labels.getString("EDIT_REFERRAL_SOURCE_BUTTON"),OMSClient.loadIcon("EDIT_MENU_ICON"));
            menuItem.addActionListener(new ReferrerEditSourceListener(this));

            popupMenu.add(menuItem);

            popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }

    final void editSelectedSource()
    {
        // With no selection or missing privileges, nothing is edited. The privilege dialog appears
        // only when 102 is the missing privilege.
        if(selectedHistory != null  && session.getCurrentUser().hasPrivileges(privileges))
        {

            // The current type and source ids are passed in so the dialog leaves the present
            // source out. interactions may be null, and the dialog then shows no interaction rows.
            ReferrerDialog rf = OMSClient.createReferrerDialog(GUIUtil.getOMSParentFrame(),
                            true,
                            labels.getString("UPDATE_REFERRER_DIALOG_TITLE"),
                            selectedHistory.getReferrerTypeId(),
                            selectedHistory.getReferralSourceId(),
                            session, true, interactions);

            rf.addWindowListenerToBringDialogToFront();
            rf.setVisible(true);
            boolean actionCancelled = rf.isActionCancelled();

            if(!actionCancelled)
            {
                GenericReferralSource newRF = (GenericReferralSource) rf.getSelectedItem();
                // If the dialog closes without cancelling but nothing is selected, the ids stay
                // unchanged and the entry is still passed to the session.
                if(newRF != null) {
                    selectedHistory.setReferrerTypeId(newRF.getGenericReferrerTypeId());
                    selectedHistory.setReferralSourceId(newRF.getGenericReferralSourceId());
                }
                session.showReferralSourceHistory(selectedHistory, this);
            }
        }
        else
        {
            if (!session.getCurrentUser().hasPrivilege(102L))
            {
                List pList = new ArrayList();
                pList.add(Integer.valueOf(102));
                OMSUtil.showRequiredPrivilegesDialog(pList);
            }
        }
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        scrollPane = new JScrollPane();
        table = new DataGridTable();
        bottomPanel = new JPanel();
        showAllButton = new JToggleButton();

        setBorder(BorderFactory.createTitledBorder(labels.getString("REFERRER_PANEL_TITLE")));
        setMinimumSize(new java.awt.Dimension(197, 130));
        setPreferredSize(new java.awt.Dimension(197, 130));
        setLayout(new java.awt.BorderLayout(5, 5));

        scrollPane.setBorder(null);
        scrollPane.setMaximumSize(null);
        scrollPane.setMinimumSize(new java.awt.Dimension(400, 44));
        scrollPane.setPreferredSize(new java.awt.Dimension(800, 0));
        // This placeholder model is replaced by historyModel in the constructor.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setRowHeight(59);
        table.addMouseListener(new ReferrerClickAdapter(this));

        scrollPane.setViewportView(table);

        add(scrollPane, java.awt.BorderLayout.CENTER);

        showAllButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // The icon path is read from the labels bundle and resolved as a class resource.
        showAllButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_FILTER_ICON"))));
        showAllButton.setText(labels.getString("SHOW_COMPLETE_HISTORY_BUTTON"));
        showAllButton.setFocusPainted(false);
        showAllButton.addActionListener(new ReferrerDelegateListener(this));

        bottomPanel.add(showAllButton);

        add(bottomPanel, java.awt.BorderLayout.SOUTH);

    }//GEN-END:initComponents

    final void handleDoubleClick(MouseEvent evt)
    {
        if(evt.getClickCount() == 2)
        {
            editSelectedSource();
        }
    }

    void onShowAllHistory(java.awt.event.ActionEvent evt)//GEN-FIRST:event_onShowAllHistory
    {
        filterLatest();
    }//GEN-LAST:event_onShowAllHistory

    public void filterLatest()
    {

        // Cleared first so that getViewRowCount counts every row and not just the rows left by the
        // previous filter.
        if (!showAllButton.isSelected())
        {


            rowSorter.setRowFilter(null);
            int maxRows = rowSorter.getViewRowCount();
            Long currTypeId = new Long(-1);
            Long currSourceId = new Long(-1);
            List<ClientReferralSourceHistory> displayList = new ArrayList<ClientReferralSourceHistory>();
            //Get latest start date for that set
            for (int i = maxRows - 1; i >= 0; i--)
            {
                // Walks the view from the bottom row up and keeps a row whenever its type/source
                // pair differs from the row just below it. For example, view rows [A, A, B, A]
                // keep rows 3, 2 and 1 and hide row 0.
                ClientReferralSourceHistory csh =
                        (ClientReferralSourceHistory) historyModel.getItemAt(rowSorter.convertRowIndexToModel(i));
                // The starting value of -1 makes the first row visited always kept. A row with a
                // null id never equals the stored value, so every such row is kept.
                if (!currTypeId.equals(csh.getReferrerTypeId()) ||
                        !currSourceId.equals(csh.getReferralSourceId()))
                {
                    displayList.add(csh);
                    // A null id is stored as -1. The long result is boxed back into a Long so that
                    // equals compares values.
                    currTypeId = csh.getReferrerTypeId() != null ?
                            csh.getReferrerTypeId().longValue() :-1;
                    currSourceId = csh.getReferralSourceId() != null ?
                            csh.getReferralSourceId().longValue() : -1;
                }
            }
            // The rows kept are handed to ReferrerRowFilter, which decides what the sorter shows.
            ReferrerRowFilter filter = new ReferrerRowFilter(this, displayList);
            rowSorter.setRowFilter(filter);
        }
        else
        {
            // When the toggle is selected, the filter is removed and the full history is shown.
            rowSorter.setRowFilter(null);
        }
    }

    public void setInteractions(List interactions)
    {
        // These interactions are passed to the referrer dialog on the next edit. The list is
        // stored as given, so later changes to it are seen.
        this.interactions = interactions;
    }

    @Override
    public void handleSuccess(Object o)
    {
        // When the result is a Client, it first replaces the navigator's client. The refresh then
        // runs for any non-null result, using owner as the callback.
        if(o != null)
        {
            if(o instanceof Client)
            {
                navigator.setClient((Client) o);
            }
            session.refreshClient(navigator.client, (ResultCallback) owner);
        }
    }

    @Override
    public void handleError()
    {
    }

    private JPanel bottomPanel;
    private JScrollPane scrollPane;
    private JTable table;
    private JToggleButton showAllButton;

    /**
     * The set is filled by each constructor and read by editSelectedSource.
     */
    private static HashSet privileges = new HashSet();
    protected MainWindowActions session;
    protected ClientReferralSourceHistory selectedHistory;

    private ClientNavigatorPanel navigator;
    private ResultPanel owner;
    protected ClientReferralSourceHistoryTableModel historyModel;
    TableRowSorter<ClientReferralSourceHistoryTableModel> rowSorter;

    private final JPopupMenu popupMenu;
    private List<Interaction> interactions;
}
