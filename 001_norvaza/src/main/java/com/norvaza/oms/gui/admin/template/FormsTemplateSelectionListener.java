/*
 * Keeps the forms panel's selectedTemplate in step with its table: each selection change maps the
 * lowest selected view row through the panel's row sorter to a model row and reads that template,
 * or clears the field when nothing is selected.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FormsTemplateSelectionListener implements ListSelectionListener {
    final FormsTemplateListPanel panel;

    FormsTemplateSelectionListener(final FormsTemplateListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent le) {
        ListSelectionModel lsm = (ListSelectionModel) le.getSource();
        // The lowest selected index is -1 when the selection is empty.
        int viewRow = lsm.getMinSelectionIndex();

        if (viewRow != -1) {
            //Convert the selected row to the model's index
            int modelRow = panel.rowSorter.convertRowIndexToModel(viewRow);
            panel.selectedTemplate = panel.templateModel.getTemplateAt(modelRow);
        } else {
            panel.selectedTemplate = null;
        }
    }
}
