/*
 * Table cell editor and renderer that edits a date string through a SwingX month view shown in a
 * popup menu. A mouse event that starts editing opens the popup at the click point. Picking a date
 * fires the month view action, whose listener stops editing, and the committed value is the
 * selected date formatted back into a string. When editing or rendering starts, the cell's string
 * is parsed into the month view selection and the row is remembered. The date format is static and
 * shared by every instance.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.OMSUtil;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DateSelectionModel;

/**
 * Date Picker editor for table cell
 */
public class DatePickerCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {  
    // Instance variables
    protected JPopupMenu popup;
    protected JXMonthView monthView;
    protected ResourceBundle bundle;
    protected int tableIndex;
    /**
     * Shared by all instances; each constructor sets it to non-lenient parsing and the clinic time
     * zone, which can differ from the zone given to the month view.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT"));

    
    /**
     * Constructor
     */
    public DatePickerCellEditor(TimeZone timeZone,ResourceBundle labels) {
        super();
        bundle = labels;
        configure(timeZone);
        getMonthView().addActionListener(new DatePickerActionListener(this));
        dateFormat.setLenient(false);
        dateFormat.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
    }

    /* (non-Javadoc)
     * @see javax.swing.AbstractCellEditor#isCellEditable(java.util.EventObject)
     */
    public boolean isCellEditable(EventObject anEvent) {
        if  (anEvent instanceof MouseEvent) {
            // Make sure associated component supplies parameters for
            //  implicit Popup show() parameters
            MouseEvent mEvent = (MouseEvent)anEvent;
            // Only mouse events open the popup, anchored on the source component at the click
            // coordinates; other events still start editing without it.
            popup.show((Component)mEvent.getSource(),mEvent.getX(),mEvent.getY());
        }
         return true;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        
        String dateStr = dateFormat.format(getSelectedDate());
        return(dateStr);
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        if  ((value != null) && (value instanceof String)) {
            try {
                Date currentTime = new Date();
                // The current hour and minute are appended before parsing, so at 9:05 the text
                // gains " 9:5" because neither value is zero-padded; a format that rejects this
                // suffix clears the selection instead.
                Date d = dateFormat.parse(value + " " + currentTime.getHours() + ":" + currentTime.getMinutes());
                // A string that fails to parse clears the selection.
                setSelectedDate(d);
            } catch (ParseException pe) {
                getMonthView().clearSelection();
                
            }
        }
        this.tableIndex = row;
        // No component is placed in the cell; the popup carries the editing controls.
        return(null);
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        // Rendering runs the same presetting, so painting any cell also changes the month view
        // selection and tableIndex.
        return(getTableCellEditorComponent(table,value,isSelected,row,column));
    }
    
    // Methods
    private void configure(TimeZone timeZone) {
        // Set in the global UIManager defaults before the month view is created, so this view and
        // any created later use that header handler.
        UIManager.put("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");
        popup = new JPopupMenu();
        monthView = new JXMonthView();
        getMonthView().setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
        getMonthView().setTimeZone(timeZone);
        getMonthView().setTraversable(true);
        monthView.setZoomable(true);
        popup.add(getMonthView());
    }
    
    public Date getSelectedDate() {
        return(monthView.getSelectionDate());
    }
    
    public void setSelectedDate(Date d) {
        getMonthView().setSelectionDate(d);
        // Also makes the chosen day the first one displayed, so the calendar shows it.
        getMonthView().setFirstDisplayedDay(d);
    }

    /**
     * @return the popup
     */
    public JPopupMenu getPopup() {
        return popup;
    }

    /**
     * @return the monthView
     */
    public JXMonthView getMonthView() {
        return monthView;
    }
 
    /**
     * @return the tableIndex
     */
    public int getTableIndex() {
        return tableIndex;
    }
}
