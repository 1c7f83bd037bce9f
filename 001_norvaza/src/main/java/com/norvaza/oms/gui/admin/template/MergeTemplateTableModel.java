/*
 * Read-only table model listing merge templates with title, type, creator and date columns.
 * Callers set the full template list, and accept receives filter values for the active flag or
 * template type. Each change reruns applyFilter, which rebuilds and sorts the visible rows and
 * notifies the table. Cell lookups read that sorted row array, so row indices refer to filtered
 * order, not the order of the list passed in.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.tika.mime.MimeTypes;

/**
 * Merge document template table model.
 * 
 *
 */
@SuppressWarnings("unchecked")
public class MergeTemplateTableModel extends TypedTableModel implements Callback {
    /**
     * Shared by all instances and used for template type names and the shared-template creator
     * label.
     */
    private static ResourceBundle labels = OMSClient.loadLabels();

    private static MimeTypes mimeTypes = MimeTypes.getDefaultMimeTypes();

    public final static int     COLUMN_TITLE                = 0;
    public final static int     COLUMN_TYPE                 = 1;
    public final static int     COLUMN_ADDED_BY             = 2;
    public final static int     COLUMN_DATE_ADDED           = 3;
            
    /**
     * One width per column, in the same order as the COLUMN constants above.
     */
    private static int[]        columnWidths                = new int[] {240, 160, 120, 60};
    
    private SimpleDateFormat    dateFormat;
    private Vector              columnNames;
    /**
     * The unfiltered templates as last set; rows and visibleTemplates are derived from it.
     */
    private Collection          templates;
    /**
     * Sorted snapshot of visibleTemplates taken by applyFilter; null until templates are first
     * set.
     */
    private Object[]            rows;
    private GlobalSettings      settings;
    protected boolean           showInactive                = true;
    protected List              visibleTemplates;
    /**
     * A null value means templates are not filtered by type.
     */
    protected Long              templateTypeFilter          = null;

    /**
     * Constructor.
     * 
     * @param bundle resource bundle
     */
    public MergeTemplateTableModel(ResourceBundle bundle) {
        this.settings = OMSClient.getGlobalSettings();

        visibleTemplates = new ArrayList();
        // The date pattern comes from the bundle passed in, while column labels elsewhere come
        // from the static labels.
        this.dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
        // Without a clinic time zone the formatter keeps the JVM default zone.
        if (settings.getClinicTimeZone() != null) {
            this.dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
        
        columnNames = new Vector();
        columnNames.add(bundle.getString("DOC_TITLE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("DOC_TYPE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ADDED_BY_COLUMN_LABEL"));
        columnNames.add(bundle.getString("DATE_ADDED_COLUMN_LABEL"));
        // Only the column headers come from here; row count and cell values come from the
        // overridden methods reading rows.
        setDataVector(null, columnNames.toArray());
    }

    /** {@inheritDoc}. */
    @Override
    public int getRowCount() {
        // Reports no rows until setTemplates or a filter call has built the row array.
        return (rows != null) ? rows.length : 0;
    }
    
    /**
     * Rebuilds visibleTemplates from templates with the current filters, then refreshes rows and
     * the table.
     */
    protected void applyFilter() {
        visibleTemplates.clear();
        if (templates != null) {
            Iterator it = templates.iterator();
            while (it.hasNext()) {
                MergeTemplate t = (MergeTemplate) it.next();
                
                // apply current filters
                if ((!t.isActive() && showInactive)
                     || (templateTypeFilter != null
                         && (templateTypeFilter == null
                             || t.getTemplateTypeId() != templateTypeFilter.longValue()))) {
                    continue;
                }
                // A template passes the type check when no type filter is set or its type id
                // equals the filter.
                visibleTemplates.add(t);
            }
        }
        // Replacing rows on every call means any earlier row index may now point at a different
        // template.
        rows = visibleTemplates.toArray();
        // Sorting relies on the templates' natural ordering; elements that are not Comparable make
        // this throw.
        Arrays.sort(rows);
        fireTableDataChanged();
    }

    /**
     * Set the templates to display.
     * 
     * @param templates templates
     */
    public void setTemplates(List<MergeTemplate> templates) {
        // The list is kept as given rather than copied, so later changes to it show up only on the
        // next applyFilter.
        this.templates = templates;
        applyFilter();
    }

    /**
     * Get the displayed templates.
     * 
     * @return templates
     */
    public Collection getTemplates() {
        return templates;
    }
    
    /** {@inheritDoc}. */
    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;

        if (rows != null) {
            // The row index is not range-checked here; it must be below getRowCount.
            MergeTemplate t = (MergeTemplate) rows[row];
            
            switch (column) {
            case COLUMN_TITLE:
                value = t;
                break;
            case COLUMN_TYPE:
                // The type name is looked up by appending the numeric type id to the key prefix,
                // for example id 3 gives MERGE_TEMPLATE_TYPE_3.
                value = labels.getString("MERGE_TEMPLATE_TYPE_" + t.getTemplateTypeId());
                // Manufacturer templates get the resolved names appended, for example "Type (Acme,
                // Beta)".
                if (t.isManufacturerMergeTemplate() && t.getManufacturers() != null) {
                    value += " (" + manufacturerNames(t) + ")";
                }
                break;
            case COLUMN_ADDED_BY:
                // Non-shared templates are looked up as a user in the first branch; a missing
                // branch or user fails inside the try.
                try {
                    value = t.isSharedTemplate() ?
                            labels.getString("BLUEPRINT_SOLUTIONS_LABEL") :
                            settings.getUser(new UserID(settings.getBranches().get(0).getItemId(),
                                                        t.getAddedByUserId())).toString();
                }
                catch (Exception lookupException) {
                    // Any lookup failure falls back to showing the raw user id.
                    value = Long.toString(t.getAddedByUserId());
                }
                break;
            case COLUMN_DATE_ADDED:
                // Shared templates show no date; others give the added date as epoch milliseconds.
                value = t.isSharedTemplate() ?
                        null :
                        t.getDateAdded().getTime();
                break;
            }
        } 

        return value;
    }
    
    /**
     * Turns the comma-separated manufacturer id string into a comma-separated list of names.
     */
    private String manufacturerNames(MergeTemplate t) {
        StringBuilder result = new StringBuilder();
        // An id with spaces, such as " 7", fails to parse and is logged and skipped like any other
        // bad id.
        String[] ids = t.getManufacturers().split(",");
        for (String idStr : ids) {
            try {
                Manufacturer mfg = settings.getManufacturer(Long.valueOf(idStr));
                if (mfg != null) {
                    // The separator goes in only after the first name, so "4,7" becomes "Name4,
                    // Name7" and unknown ids leave no gap.
                    result.append(result.length() > 0 ? ", " + mfg.getName() : mfg.getName());
                }
            }
            catch(Exception e) {
                OMSClient.logErrorWithCause("Cannot determine manufacturer for merge template " + t.getTitle(), e);
            }
        }
        return result.toString();
    }
    
    /**
     * Get the template at the row.
     * 
     * @param row row index
     * @return the template
     */
    public MergeTemplate getTemplateAt(int row) {
        MergeTemplate template = null;
        // Returns null for out-of-range rows, including -1 when the table has no selection.
        if (templates != null && row >= 0 && row < rows.length) {
            template = (MergeTemplate) rows[row];
        }
        return template;
    }
    
    /** {@inheritDoc}. */
    @Override
    public Object getItemAt(int row) {
        return getTemplateAt(row);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int getCellDataType(int row, int column) {
        // cell type codes used by the table renderer
        int type = 0;
        
        // Only the title and date columns get special renderer codes; other columns report 0.
        switch (column) {
        case COLUMN_TITLE:
            type = 1037;
            break;
            
        case COLUMN_DATE_ADDED:
            type = 1018;
            break;
        }
        
        return type;
    }
    
    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }
    
    /** {@inheritDoc}. */
    @Override
    public void accept(Object value) {
        /* received filter value - template type id or boolean for the active flag */
        if (value != null) {
            // A Boolean sets the inactive flag and leaves the type filter alone.
            if (value instanceof Boolean) {
                showInactive = ((Boolean) value).booleanValue();
            }
            else if (value instanceof Long) {
                // A Long sets the type filter; values of any other type change nothing but still
                // trigger a refilter.
                templateTypeFilter = (Long) value;
            }
        }
        else {
            // clear template type filter
            templateTypeFilter = null;
        }
        // Every call refilters, even when no filter changed.
        applyFilter();
    }
}
