/*
 * Lets a JTable date cell be chosen from a SwingX month view in a popup menu shown at the mouse
 * click. isCellEditable opens the popup, and getTableCellEditorComponent parses the cell's text
 * into the month view's selection and records the row. Picking a date fires editing stopped, and
 * the table then reads the date back formatted as text. All instances share one static date format
 * whose pattern comes from AID_ORDER_DATE_FORMAT; each constructor makes it strict and sets it to
 * the clinic time zone.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.OMSUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 * Provides a custom editor for selecting a date
 *
 */

@SuppressWarnings({"serial", "InstanceofConcreteClass"})
public class DatePickerCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
    // Use a date format that will be used by all objects that use this renderer
    private static final SimpleDateFormat genericDateFormat = new SimpleDateFormat(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT"));
    protected JPopupMenu monthViewPopup;
    protected JXMonthView monthView;
    protected ResourceBundle guiLabels;
    // Row of the last cell prepared for editing or rendering, read back through getRow.
    protected int row;

    public DatePickerCellEditor(TimeZone timezone, ResourceBundle guiLabels) {
        super();
        this.guiLabels = guiLabels;
        setupMonthView(timezone);
        getMonthView().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Editing is committed only when a date is actually selected; an action with no
                // selection leaves editing open.
                if (getSelectedDate() != null) {
                    fireEditingStopped();
                }
            }
        });
        // These calls change the static format, so each construction reapplies them to the one
        // format that every instance shares.
        genericDateFormat.setLenient(false);
        genericDateFormat.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
    }

    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            MouseEvent evt = (MouseEvent) e;
            // Any mouse event opens the popup at the click point. Other events still return true
            // but show nothing.
            monthViewPopup.show((Component) evt.getSource(), evt.getX(), evt.getY());
        }
        return true;
    }

    public Object getCellEditorValue() {
        // The committed value is a String in the shared format, not a Date.
        return genericDateFormat.format(getSelectedDate());
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value != null && value instanceof String) {
            try {
                Date now = new Date();
                // The current hour and minute are appended before parsing, so the strict parse
                // succeeds only if the pattern accepts a time after the date. Text that fails
                // clears the selection instead.
                Date tempDate = genericDateFormat.parse(value + " " + now.getHours() + ":" + now.getMinutes());
                setSelectedDate(tempDate);
            } catch (ParseException e) {
                getMonthView().clearSelection();
            }
        }
        this.row = row;
        // No in-cell component is returned; the popup is the editing UI.
        return null;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Rendering goes through the same path, so painting a cell also updates the month view's
        // selection and the stored row.
        return getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    private void setupMonthView(TimeZone timezone) {
        // UIManager defaults are shared across the application, so this header handler applies to
        // every month view created after this call.
        UIManager.put("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");
        monthViewPopup = new JPopupMenu();
        monthView = new JXMonthView();
        getMonthView().setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
        getMonthView().setTimeZone(timezone);
        getMonthView().setTraversable(true);
        monthView.setZoomable(true);
        monthViewPopup.add(getMonthView());
    }

    public Date getSelectedDate() {
        return monthView.getSelectionDate();
    }

    public void setSelectedDate(Date selectedDate) {
        getMonthView().setSelectionDate(selectedDate);
        // Moving the first displayed day keeps the selected date's month in view.
        getMonthView().setFirstDisplayedDay(selectedDate);
    }

    public JPopupMenu getMonthViewPopup() {
        return monthViewPopup;
    }

    public JXMonthView getMonthView() {
        return monthView;
    }

    public int getRow() {
        return row;
    }
}
