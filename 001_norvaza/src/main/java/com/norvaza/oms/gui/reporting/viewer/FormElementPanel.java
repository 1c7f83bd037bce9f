/*
 * Builds a side panel for the PDF open in the viewer, with one collapsible task pane for each
 * chosen text field. Each pane holds a one-row table showing that field. The form is scanned only
 * once, in the constructor. Double-clicking a row opens a NotesEditorDialog on the field. Once
 * setVisible returns, the row is reloaded from the form by the field's full name, which was stored
 * as the element's description.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import org.faceless.pdf2.Form;
import org.faceless.pdf2.FormElement;
import org.faceless.pdf2.FormText;
import org.faceless.pdf2.viewer2.PDFViewer;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class FormElementPanel extends ResultPanel {
    private MainWindowActions optionsContext;
    private final PDFViewer viewer;

    public FormElementPanel(PDFViewer viewer, MainWindowActions optionsContext) {
        this.viewer = viewer;
        this.optionsContext = optionsContext;

        // UIManager.put changes application-wide defaults, so every task pane created afterwards,
        // not just this panel's, picks up these title colours.
        UIManager.put("TaskPane.titleBackgroundGradientStart", GuiConstants.darkGray58D);
        UIManager.put("TaskPane.titleBackgroundGradientEnd", GuiConstants.darkGray58D);
        UIManager.put("TaskPane.titleForeground", GuiConstants.whiteJ);
        UIManager.put("TaskPane.titleOver", GuiConstants.lightGrayH);

        JXTaskPaneContainer paneContainer = new JXTaskPaneContainer();
        paneContainer.setBackground(GuiConstants.grayTranslucent212);
        JLabel label = new JLabel(); // to notify user about the dialog
        label.setFont(GuiConstants.boldFont);
        label.setText("<html>" + labels.getString("DOUBLE_CLICK_TO_BRING_UP_ADVANCED_EDITING_OPTIONS") + "</html>");
        label.setForeground(Color.WHITE);
        // Index 0 puts the hint above all task panes added later.
        paneContainer.add(label, 0);

        Map elements = viewer.getActiveDocumentPanel().getPDF().getForm().getElements();
        for (Iterator i = elements.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            // A field is listed when it is a FormText and either its type is 4096 with a name not
            // ending in _i, or its name ends in _e. The instanceof test guards both branches.
            // Example: 'notes_e' is listed whatever its type; 'notes_i' of type 4096 is not.
            if (entry.getValue() instanceof FormText && ((((FormText) entry.getValue()).getType() == 4096 && !((String) entry.getKey()).endsWith("_i")) || ((String) entry.getKey()).endsWith("_e"))) {
                // replaceAll removes every '_e' in the name, not just a trailing one. For example,
                // the key 'line_entry_e' becomes the title 'linentry'.
                String formElementName = ((String) entry.getKey()).replaceAll("_e", "");
                JXTaskPane taskPane = new JXTaskPane();
                taskPane.setTitle(formElementName);
                ((JComponent) taskPane.getContentPane()).setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                List<FormElement> elementList = new ArrayList<FormElement>();
                FormElement currentElement = (FormElement) elements.get(entry.getKey());
                // The field's full name is stored as the description. onTableClicked later looks
                // the field up in the form by this description.
                currentElement.setDescription((String) entry.getKey());
                elementList.add(currentElement);
                // Each field gets its own table and model holding just that element, so the
                // table's only row is this field.
                JTable table = new DataGridTable();
                table.setModel(new FormElementTableModel());
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                table.setRowHeight(26);
                // The listener carries this table, so onTableClicked reads and refreshes the model
                // of the pane that was clicked.
                table.addMouseListener(new FormElementClickListener(this, table));

                FormElementTableModel model = (FormElementTableModel) table.getModel();
                model.setElements(elementList);

                taskPane.add(table);

                paneContainer.add(taskPane);
            }
        }
        JScrollPane scrollPane = new JScrollPane(paneContainer);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);

        setPreferredSize(new Dimension(250, 200));
        setMinimumSize(new Dimension(150, 200));
    }

    /**
     * Handles user clicks on a form element row.
     * @param event Event signalling the click
     */
    final void onTableClicked(MouseEvent event, JTable table) {
        // Single clicks are ignored; only a double click opens the editor.
        if (event.getClickCount() == 2) {
            Form form = viewer.getActiveDocumentPanel().getPDF().getForm();
            // The field comes from the form itself, looked up by the full name held in the row
            // element's description, not straight from the table.
            FormElement elementForUpdate = form.getElement(((FormElementTableModel) table.getModel()).getElementAt(table.getSelectedRow()).getDescription());
            NotesEditorDialog dialog = new NotesEditorDialog(GUIUtil.getOMSParentFrame(), true, elementForUpdate, null, optionsContext);

            // The table is refreshed only after setVisible returns, by fetching the field again by
            // name and replacing the model's one-element list.
            dialog.setVisible(true);
            List<FormElement> elementList = new ArrayList<FormElement>();
            elementList.add(form.getElement(elementForUpdate.getDescription()));
            ((FormElementTableModel) table.getModel()).setElements(elementList);
        }
    }
}
