/*
 * Lets the user edit several client recalls at once in a sortable table and send them as one
 * update. The constructor builds the banner, the table, the popup fill menu and the buttons, then
 * recomputes the save button state, and every table model change or table property change repeats
 * that check. Popup items copy the selected row's value in one column down the rows. Save replaces
 * the -1 placeholder ids chosen in the editors with null before it hands the list to the GUI
 * controller, which answers through handleSuccess or handleError. On success the dialog closes and
 * fires multipleRecallsChanged to listeners registered through its overridden listener methods.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.CancelRecallReason;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.RecallInformationComparator;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class RecallEditDialog2 extends OMSDialog
    implements ResultCallback, PropertyChangeListener
{

    private static final int SINGLE_SELECTION = 0;
    private static final int SELECTION_COLUMN_WIDTH = 35;
    private static final int DIALOG_WIDTH = 1400;
    private static final int DIALOG_HEIGHT = 600;
    public static final ImageIcon infoIcon;
    /**
     * Holds the listeners added through the overridden add and remove methods; handleSuccess fires
     * its event through this object.
     */
    private PropertyChangeSupport changeSupport;
    protected boolean manual;
    protected List<ClientRecallInformation> recalls;
    protected Map options;
    protected ResultCallback callback;
    protected HtmlBannerPanel banner;
    protected RecallTable table;
    protected RecallTableModel2 tableModel;
    protected JButton saveButton;
    protected JButton cancelButton;
    protected JMenuItem fillDateItem;
    protected JMenuItem fillTypeItem;
    protected JMenuItem fillStatusItem;
    protected JMenuItem fillFollowUpItem;
    protected JMenuItem fillAssigneeItem;
    protected JMenuItem fillOutcomeItem;
    protected JMenuItem fillRequiredItem;
    protected JPopupMenu popupMenu;
    protected JScrollPane scrollPane;
    /**
     * Maps between sorted view rows and model rows; fillSelectedRows needs it to read the value
     * from the row the user selected.
     */
    protected TableRowSorter<RecallTableModel2> sorter;

    public RecallEditDialog2(Frame parent, boolean modal, List<ClientRecallInformation> recalls, boolean manual, Map options, ResultCallback callback)
    {
        super(parent, modal);
        changeSupport = new PropertyChangeSupport(this);
        this.recalls = recalls;
        this.manual = manual;
        this.options = options;
        this.callback = callback;
        // Must run before the lines below, because they use the table, the save button and the
        // table model that it creates.
        initComponents();
        table.addPropertyChangeListener(this);
        // Pressing Enter in the dialog activates the save button.
        getRootPane().setDefaultButton(saveButton);
        // Sets the initial save button state and the visibility of the type fill item;
        // propertyChange ignores its argument, so passing null is acceptable.
        propertyChange(null);
    }

    private void initComponents()
    {
        // Lays out three rows, the banner, the table and then the button row, and the first two
        // rows share the extra height.
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow, fill]unrel[grow, fill]unrel[]"));
        setTitle(guiLabels.getString("EDIT_RECALLS_DIALOG_TITLE"));
        popupMenu = new JPopupMenu();
        fillDateItem = new JMenuItem();
        fillTypeItem = new JMenuItem();
        fillStatusItem = new JMenuItem();
        fillFollowUpItem = new JMenuItem();
        fillAssigneeItem = new JMenuItem();
        fillOutcomeItem = new JMenuItem();
        fillRequiredItem = new JMenuItem();
        fillDateItem.setText(guiLabels.getString("FILL_ROWS_RECALL_DATE_MENU_ITEM"));
        fillDateItem.addActionListener(new FillRowsDateAction(this));
        popupMenu.add(fillDateItem);
        fillTypeItem.setText(guiLabels.getString("FILL_ROWS_RECALL_TYPE_MENU_ITEM"));
        fillTypeItem.addActionListener(new FillRowsTypeAction(this));
        popupMenu.add(fillTypeItem);
        fillStatusItem.setText(guiLabels.getString("FILL_ROWS_RECALL_STATUS_MENU_ITEM"));
        fillStatusItem.addActionListener(new FillRowsStatusAction(this));
        popupMenu.add(fillStatusItem);
        fillFollowUpItem.setText(guiLabels.getString("FILL_ROWS_RECALL_FOLLOW_UP_DATE_MENU_ITEM"));
        fillFollowUpItem.addActionListener(new FillRowsFollowUpAction(this));
        // The follow-up item is always created, but it is added to the menu only when follow-up
        // dates are enabled, which matches the hidden column below.
        if(OMSClient.isRecallFollowUpDate())
            popupMenu.add(fillFollowUpItem);
        fillAssigneeItem.setText(guiLabels.getString("FILL_ROWS_RECALL_ASSIGNEE_MENU_ITEM"));
        fillAssigneeItem.addActionListener(new FillRowsAssigneeAction(this));
        popupMenu.add(fillAssigneeItem);
        fillOutcomeItem.setText(guiLabels.getString("FILL_ROWS_RECALL_OUTCOME_MENU_ITEM"));
        fillOutcomeItem.addActionListener(new FillRowsOutcomeAction(this));
        popupMenu.add(fillOutcomeItem);
        fillRequiredItem.setText(guiLabels.getString("FILL_ROWS_RECALL_REQUIRED_MENU_ITEM"));
        fillRequiredItem.addActionListener(new FillRowsRequiredAction(this));
        popupMenu.add(fillRequiredItem);
        // Replaces the USER_GUIDE_URL_CLIENT_RECALLS token in the banner text with that label's
        // own value.
        banner = new HtmlBannerPanel(null, guiLabels.getString("EDIT_MULTIPLE_RECALLS_BANNER_LABEL").replace("USER_GUIDE_URL_CLIENT_RECALLS", guiLabels.getString("USER_GUIDE_URL_CLIENT_RECALLS")), OMSUtil.loadIcon("BANNER_INFORMATION_ICON"), 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
        add(banner, "wrap");
        tableModel = new RecallTableModel2(guiLabels, manual, recalls, options);
        // Each edit to the model runs propertyChange again, so the save button keeps following
        // tableModel.isComplete().
        tableModel.addTableModelListener(new TableModelChangeListener(this));
        table = new RecallTable();
        table.setModel(tableModel);
        // fillSelectedRows copies from a single selected
        // row.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The mouse listener selects the row under the pointer before the popup opens, so the fill
        // actions copy from the row that was clicked.
        table.addMouseListener(new TableMouseListener(this));
        table.setComponentPopupMenu(popupMenu);
        sorter = new TableRowSorter<>(tableModel);
        // Column 2 sorts with RecallInformationComparator instead of the default comparator.
        sorter.setComparator(2, new RecallInformationComparator());
        table.setRowSorter(sorter);
        List list = new ArrayList();
        // Sets the initial order to column 1 ascending, with ties broken by column 2 ascending.
        list.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        list.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        sorter.setSortKeys(list);
        sorter.sort();
        if(!OMSClient.isRecallFollowUpDate())
        {
            // Hides the follow-up column by shrinking it to zero width; it stays in the model, so
            // the column indices used elsewhere do not shift.
            table.getColumnModel().getColumn(5).setMinWidth(0);
            table.getColumnModel().getColumn(5).setMaxWidth(0);
        }
        // Pins column 0 to 35 pixels, which equals SELECTION_COLUMN_WIDTH.
        table.getColumnModel().getColumn(0).setMinWidth(35);
        table.getColumnModel().getColumn(0).setMaxWidth(35);
        scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);
        add(scrollPane, "grow, wrap");
        saveButton = new JButton();
        saveButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        // Starts disabled; the constructor's propertyChange call enables it once the model reports
        // that it is complete.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveAction(this));
        cancelButton = new JButton();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelAction(this));
        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");
        setPreferredSize(new Dimension(1400, 600));
        pack();
    }

    private void handleTableMouse(MouseEvent evt)
    {
        // Gets the view row under the pointer, or -1 when the pointer is below the last row.
        int i = table.rowAtPoint(new Point(evt.getX(), evt.getY()));
        if(i >= 0 && i < table.getRowCount())
        {
            table.setRowSelectionInterval(i, i);
        } else
        {
            // A click outside every row leaves nothing selected, so fillSelectedRows then does
            // nothing.
            table.clearSelection();
        }
        // TableMouseListener sends press, release and click events here, because the popup trigger
        // comes on press or on release depending on the platform.
        if(evt.isPopupTrigger())
        {
            table.getSelectionModel().setLeadSelectionIndex(i);
            popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    // Copies the selected row's value in the given column to all rows that accept it
    private void fillSelectedRows(int column)
    {
        // With single selection, the minimum index is the one selected view row, or -1 when no row
        // is selected.
        int i = table.getSelectionModel().getMinSelectionIndex();
        if(i >= 0)
        {
            // The selection is a view index under the sorter; for example, when the top view row
            // holds model row 3, the value is read from model row 3.
            i = sorter.convertRowIndexToModel(i);
            Object obj = tableModel.getValueAt(i, column);
            // Cancel reasons are written only to recalls whose isCancelAllowed returns true.
            if(obj instanceof CancelRecallReason)
            {
                for(int j = 0; j < sorter.getViewRowCount(); j++)
                    if(tableModel.getRecallAt(j).isCancelAllowed())
                        tableModel.setValueAt(obj, j, column);

            } else
            if(obj instanceof RecallType)
            {
                // Recall types are written only to manual recalls.
                for(int k = 0; k < sorter.getViewRowCount(); k++)
                    if(tableModel.getRecallAt(k).isManual())
                        tableModel.setValueAt(obj, k, column);

            } else
            {
                // Values from any other column are written to every row, including the source row.
                for(int l = 0; l < sorter.getViewRowCount(); l++)
                    tableModel.setValueAt(obj, l, column);

            }
        }
    }

    private void save(ActionEvent evt)
    {
        // Normalizes each recall in the model's list and then sends that same list.
        List list = tableModel.getRecallList();
        Iterator iterator = list.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ClientRecallInformation recall = (ClientRecallInformation)iterator.next();
            // -1 is the id of the none entry that RecallTable puts first in the status, assignee
            // and cancel reason combos; it is stored as null.
            if(recall.getRecallStatusId() != null && recall.getRecallStatusId().longValue() == -1L)
                recall.setRecallStatusId(null);
            if(recall.getAssignedUserId() != null && recall.getAssignedUserId().longValue() == -1L)
                recall.setAssignedUserId(null);
            if(recall.getCancelReasonId() != null && recall.getCancelReasonId().longValue() == -1L)
            {
                // Clearing the cancel reason also clears the cancelled time.
                recall.setCancelReasonId(null);
                recall.setCancelledTime(null);
            }
        } while(true);
        // Passing this dialog as the callback sends the outcome back to handleSuccess or
        // handleError.
        OMSClient.getGuiController().updateRecalls(list, this);
    }

    final void onCancel(ActionEvent event)
    {
        close((WindowEvent)null);
    }

    private void close(WindowEvent evt)
    {
        // Re-enables and refocuses the parent before it hides and disposes this dialog.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    private boolean allRecallsManual()
    {
        boolean flag = true;
        // Stops at the first recall that is not manual; for example, manual, automatic, manual
        // gives false after two checks, and an empty list gives true.
        for(Iterator iterator = tableModel.getRecallList().iterator(); iterator.hasNext() && (flag = ((ClientRecallInformation)iterator.next()).isManual()););
        return flag;
    }

    @Override
    public void handleError()
    {
        // Re-enables save after a failed update so the user can try again.
        saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result)
    {
        close((WindowEvent)null);
        // Closing comes first; the old value is null, so PropertyChangeSupport never suppresses
        // this event.
        changeSupport.firePropertyChange("multipleRecallsChanged", null, (List)result);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Save is enabled only while the model reports that it is complete, and the type fill item
        // is shown only when every recall is manual.
        saveButton.setEnabled(tableModel.isComplete());
        fillTypeItem.setVisible(allRecallsManual());
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Outside listeners go into changeSupport instead of the component's own listener list.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * These static helpers let the listener classes reach the private handlers.
     */
    static void accessFillSelectedRows(RecallEditDialog2 dialog, int column)
    {
        dialog.fillSelectedRows(column);
    }

    static void accessHandleTableMouse(RecallEditDialog2 dialog, MouseEvent evt)
    {
        dialog.handleTableMouse(evt);
    }

    static void accessSave(RecallEditDialog2 dialog, ActionEvent evt)
    {
        dialog.save(evt);
    }

    static 
    {
        // Loaded once, when the class is initialized.
        infoIcon = OMSUtil.loadIcon("INFORMATION_ICON");
    }
}
