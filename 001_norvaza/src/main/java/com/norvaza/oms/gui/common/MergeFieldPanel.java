package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Lists the merge fields a template may use. A double click on a field inserts it into the
 * edited text at the caret, replacing any selected text.
 */
public class MergeFieldPanel extends JPanel {

    protected JTextComponent target;
    protected JTable fieldTable;

    public MergeFieldPanel(JTextComponent target, List<String> mergeFields) {
        super(new BorderLayout());
        this.target = target;

        DefaultTableModel model = new DefaultTableModel(new Object[] { "" }, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        if (mergeFields != null) {
            for (String field : mergeFields) {
                model.addRow(new Object[] { field });
            }
        }

        fieldTable = new JTable(model);
        fieldTable.setFont(GuiConstants.plainFont);
        fieldTable.setTableHeader(null);
        fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fieldTable.setDefaultRenderer(Object.class, new MergeFieldCellRenderer(fieldTable.getBackground(), OMSUtil.getGuiLabels()));
        fieldTable.addMouseListener(new MergeFieldMouseAdapter(this));
        add(new JScrollPane(fieldTable), BorderLayout.CENTER);
    }

    /**
     * Inserts the clicked field on a double click.
     */
    void tableMouseClicked(MouseEvent ev) {
        if (ev.getClickCount() < 2) {
            return;
        }
        int row = fieldTable.rowAtPoint(ev.getPoint());
        if (row < 0) {
            return;
        }
        Object field = fieldTable.getValueAt(row, 0);
        if (field != null && target.isEditable()) {
            insertField(field.toString());
        }
    }

    protected void insertField(String field) {
        int start = Math.min(target.getSelectionStart(), target.getSelectionEnd());
        int end = Math.max(target.getSelectionStart(), target.getSelectionEnd());
        try {
            if (end > start) {
                target.getDocument().remove(start, end - start);
            }
            target.getDocument().insertString(start, field, null);
            target.setCaretPosition(start + field.length());
        } catch (BadLocationException e) {
            // The caret always lies inside the document, so this cannot happen.
        }
        target.requestFocusInWindow();
    }
}
