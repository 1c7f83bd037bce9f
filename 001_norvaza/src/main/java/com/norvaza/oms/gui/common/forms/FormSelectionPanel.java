/*
 * Shows a filterable, clickable table of MergeTemplates and HTMLForms that the user marks for a
 * forms request. populateRows wraps each item in a SelectableItem holding a Triple of the item,
 * its last-sent time and its state, taken from the earlier request forms, then installs the model
 * and a SearchRowFilter. RowClickAdapter calls toggleRow on each click, which flips the row and
 * calls markEdited, so the panel is valid only while some row is selected. collectTriples and
 * hasUnselected read the same model afterwards.
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.common.OMSConstants.FormsRequestFormState;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.gui.common.FilterableTablePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ItemListTableModel;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.ValidatingPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.transfer.ComponentTransferHandler;
import com.mallardsoft.tuple.Triple;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DropMode;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public class FormSelectionPanel extends ValidatingPanel {
    private boolean readOnly;
    private ResourceBundle bundle;
    /**
     * Stays null until populateRows runs; the no-argument constructor never sets it, so the query
     * methods need the full constructor.
     */
    private ItemListTableModel tableModel = null;
    private JTable table;
    private FilterableTablePanel filterField;
    /**
     * Package-private because SearchRowFilter reads its text on each filter pass.
     */
    TableSearchFilter searchField;
    private List<FormsRequestForm> requestForms;

    public FormSelectionPanel() {
        super();
    }

    /**
     * Order matters: buildComponents creates filterField, the table and searchField are taken from
     * it, and only then can populateRows set the model and filter; markEdited runs last so
     * validity reflects the preselected rows.
     */
    public FormSelectionPanel(List items, List<FormsRequestForm> requestForms, List selectedItems, boolean readOnly, ResourceBundle bundle) {
        super(new MigLayout("flowy, insets 0, fill", "", "[][grow]"));
        this.readOnly = readOnly;
        this.bundle = bundle;
        this.requestForms = requestForms;
        this.buildComponents();
        this.table = this.filterField.getTable();
        RowClickAdapter mouseListener = new RowClickAdapter(this);
        this.table.addMouseListener(mouseListener);
        this.searchField = this.filterField.getSearchField();
        // Null sizes drop any explicitly set size, so the table's computed sizes apply inside the
        // layout.
        this.table.setMinimumSize(null);
        this.table.setPreferredScrollableViewportSize(null);
        this.table.setPreferredSize(null);
        this.table.setTableHeader(this.filterField.getTableHeader());
        this.table.setCellSelectionEnabled(false);
        // Dragging and insert-style dropping on the table are enabled only when the panel is
        // editable.
        if (!readOnly) {
            this.table.setDragEnabled(true);
            this.table.setDropMode(DropMode.INSERT);
            this.table.setTransferHandler(new ComponentTransferHandler(this.table));
        }
        this.populateRows(items, selectedItems);
        this.markEdited();
    }

    private void buildComponents() {
        add(new HtmlBannerPanel(null, this.bundle.getString(this.readOnly ? "RESEND_FORMS_REQUEST_WIZARD_ONLINE_FORM_SELECTION_LABEL" : "SEND_FORMS_REQUEST_WIZARD_ONLINE_FORM_SELECTION_LABEL"), FormsRequestDialog.bannerIcon, 7, FormsRequestDialog.panelBorder, GuiConstants.whiteK), "growx");
        filterField = new FilterableTablePanel(new OrderGridTable(), OMSUtil.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSUtil.loadIcon("CLEAR_TEXT_FIELD_ICON"), false);
        add(filterField, "grow");
    }

    /**
     * Returns the first Triple element, the MergeTemplate or HTMLForm, of each row whose selection
     * matches getSelected, in model order; an empty model gives an empty list.
     */
    public List collectTriples(boolean getSelected) {
        List triples = new LinkedList();
        for (Object o : tableModel.getItems()) {
            SelectableItem item = (SelectableItem) o;
            if (getSelected) {
                if (item.getSelected()) {
                    triples.add(Triple.get1((Triple) item.getValue()));
                }
            } else {
                if (!item.getSelected()) {
                    triples.add(Triple.get1((Triple) item.getValue()));
                }
            }
        }
        return triples;
    }

    private void populateRows(List items, List selectedItems) {
        List rows = new ArrayList();
        for (int ii = 0; ii < items.size(); ii++) {
            Calendar ts = null;
            FormsRequestFormState state = null;
            Object item = items.get(ii);
            if (requestForms != null) {
                Iterator it = requestForms.iterator();
                // The search stops at the first matching form with a non-null last-sent time; a
                // match whose time is null keeps it going, so a later match can replace its state.
                while (it.hasNext() && ts == null) {
                    FormsRequestForm f = (FormsRequestForm) it.next();
                    if (item instanceof MergeTemplate) {
                        if (((MergeTemplate) item).getRepositoryID().equals(f.getTemplateRepositoryID())) {
                            ts = f.getLastSentTime();
                            state = f.getState();
                        }
                    } else if (item instanceof HTMLForm && f.getHtmlFormId() != null) {
                        if(f.getHtmlFormId() == ((HTMLForm) item).getItemId()) {
                            ts = f.getLastSentTime();
                            state = f.getState();
                        }
                    }
                }
            }
            // Items that are neither type get no row.
            if (item instanceof MergeTemplate) {
                rows.add(new SelectableItem(new Triple((MergeTemplate) item, ts, state)));
            } else if (item instanceof HTMLForm) {
                rows.add(new SelectableItem(new Triple((HTMLForm) item, ts, state)));
            }
        }
        tableModel = new ItemListTableModel(rows);
        table.setModel(tableModel);
        SearchRowFilter rowFilter = new SearchRowFilter(this);
        searchField.setRowFilter(rowFilter);
        // Preselection matches item ii to row ii by position, using contains, so equals decides
        // which items count as selected.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            for (int ii = 0; ii < items.size(); ii++) {
                if (selectedItems.contains(items.get(ii))) {
                    ((SelectableItem) tableModel.getItems().get(ii)).setSelected(true);
                }
            }
        }
    }

    /**
     * True when at least one row is selected; it scans every row.
     */
    private boolean hasSelection() {
        boolean hasSelection = false;
        for (SelectableItem item : (List<SelectableItem>) tableModel.getItems()) {
            if (item.getSelected()) {
                hasSelection = true;
            }
        }
        return hasSelection;
    }

    /**
     * True when at least one row is unselected; an empty model gives false.
     */
    public boolean hasUnselected() {
        boolean selected = false;
        for (Object o : tableModel.getItems()) {
            SelectableItem item = (SelectableItem) o;
            if (!selected && !item.getSelected()) {
                selected = true;
            }
        }
        return selected;
    }

    /**
     * Uses the table's selected row, set by the click, rather than the event's point; with no
     * selected row (-1) nothing flips, but validity is still recomputed.
     */
    void toggleRow(MouseEvent e) {
        int row = table.getSelectedRow();
        if (row >= 0) {
            SelectableItem item = (SelectableItem) tableModel.getItems().get(row);
            item.setSelected(!item.getSelected());
        }
        table.repaint();
        this.markEdited();
    }

    /**
     * Validity follows hasSelection, so toggling the last selected row off makes the panel
     * invalid; the background goes back to defaultBackground.
     */
    @Override
    public void markEdited() {
        this.setValid(this.hasSelection());
        this.setBackground(this.defaultBackground);
    }
}
