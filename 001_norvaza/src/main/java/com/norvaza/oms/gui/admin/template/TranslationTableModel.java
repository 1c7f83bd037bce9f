package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * UI table model for editing translations in template editor. 
 *
 */
public class TranslationTableModel extends TypedTableModel {
    /**
     * Column indexes; they must follow the order the labels are added in the constructor and the
     * order of COLUMN_WIDTHS.
     */
    public final static int COLUMN_LANGUAGE        = 0;
    public final static int COLUMN_SUBJECT         = 1;
    public final static int COLUMN_LAST_MODIFIED   = 2;

    /**
     * Widths in pixels, one per column. The same array is shared by every instance and is returned
     * as is.
     */
    protected static int[]      COLUMN_WIDTHS               = new int[] {150, 80, 60};
    private final Vector columnNames;

    protected List<GenericEmailTemplateTranslation>  translations;
    protected GenericEmailTemplateTranslation[] rows;
    private ResourceBundle bundle;
    private PropertyChangeSupport  propertyChangeSupport = new PropertyChangeSupport(this);

    protected GlobalSettings settings;
    protected boolean highlighted;
    
    /**
     * Constructor.
     * 
     * @param bundle resource bundle 
     */
    public TranslationTableModel(ResourceBundle bundle) {
        // The bundle must be set first because the column labels below are read from it.
        this.bundle = bundle;
        this.settings = OMSClient.getGlobalSettings();
        
        columnNames = new Vector();
        columnNames.add(this.bundle.getString("LANGUAGE_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("SUBJECT_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("LAST_MODIFIED_COLUMN_LABEL"));
        // Sets only the column headers. The rows come from the rows array through the overridden
        // accessors.
        setDataVector(null, columnNames.toArray());
        
        // No translations are set yet, so rows stays null and the table shows only the
        // add-translation row.
        refresh();
    }

    /**
     * Rebuilds the row array from the current list. A null list leaves rows null. Call this after
     * changing the list so the table sees the new contents.
     */
    public void refresh() {
        rows = null;
        
        if (translations != null) {
            rows = translations.toArray(new GenericEmailTemplateTranslation[0]);
        }
        
        fireTableDataChanged();
    }

    /** {@inheritDoc}. */
    @Override
    public int getRowCount() {
        // With 3 translations the table has 4 rows, and index 3 is the add-translation row.
        int extraRow = 1; // add-translation row
        return (rows != null) ? rows.length + extraRow : extraRow;
    }

    /** {@inheritDoc}. */
    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;

        // Only rows before the extra row map to a translation. The language and last-modified
        // columns return the whole translation object rather than a string.
        if (translations != null && row < rows.length) {
            GenericEmailTemplateTranslation translation = rows[row];
            
            switch (column) {
            case COLUMN_LANGUAGE:
                value = translation;
                break;
            case COLUMN_SUBJECT:
                value = translation.getSubject();
                break;
            case COLUMN_LAST_MODIFIED:
                value = translation;
                break;
            }
        } 
        else if (row == getRowCount() - 1) {
            // extra row - add translation
            value = this.bundle.getString("CLICK_TO_ADD_TRANSLATION_LABEL");
        }
        
        return value;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int getCellDataType(int row, int column) {
        // cell type codes used by the table renderer
        int type = 0;
        switch (column) {
        case COLUMN_LANGUAGE:
            // The add-translation row further down overrides these per-column codes.
            type =  (highlighted ? 1151 : 1152); 
            break;
        case COLUMN_LAST_MODIFIED:
            type = 1150;
            break;
        }
        
        // extra row - add translation
        if (row == getRowCount() - 1) {
            // In the add-translation row the first column gets its own code and every other column
            // shares another.
            if (column == 0) {
                type = 1111;
            }
            else {
                type = 1112;
            }
        }

        return type;
    }

    /**
     * Get the column widths.
     * 
     * @return array of column widths specified in pixels
     */
    @Override
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    /**
     * Set the available translations for the dialog.
     * 
     * @param translations  list of translations
     * @param highlighted   the default language is highlighted
     */
    public void setTranslations(List<GenericEmailTemplateTranslation> translations, boolean highlighted) {
        // The list is kept by reference, not copied. Later changes to it show only after
        // refresh().
        this.translations = translations;
        this.highlighted = highlighted;

        refresh();
    }

    /**
     * Get the current set of translations.
     * 
     * @return translations
     */
    public List<GenericEmailTemplateTranslation> getTranslations() {
        return translations;
    }

    /** {@inheritDoc}. */
    @Override
    public Object getItemAt(int row) {
        Object obj = null;
        if (translations != null && row >= 0 && row < rows.length) {
            obj = rows[row];
        }
        return obj;
    }

    /**
     * Add a listener for property changes in table model.
     * 
     * @param listener listener to register
     */
    public void addPropertyListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove a registered property listener.
     * 
     * @param listener listener to remove
     */
    public void removePropertyListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    /** {@inheritDoc}. */
    @Override
    public boolean isCellEditable(int row, int column) {
        // only editable columns are selectable for editing or 'DEL' key deletion
        boolean editable = false;
        
        // Only columns 0 and 2 of real translation rows are editable. The add-translation row
        // never is.
        if ((column == TranslationTableModel.COLUMN_LANGUAGE   ||
             column == TranslationTableModel.COLUMN_LAST_MODIFIED) && rows != null && row < rows.length) {
            editable = true;
        }
        return editable;
    }

    /** {@inheritDoc}. */
    @Override
    public void setValueAt(Object value, int row, int column) {
    }
}
