/*
 * Builds a checkable, reorderable list of merge templates and HTML forms for a scheduling event
 * type, seeded from the ids the event type already holds. The constructor copies those ids, then
 * populateList fetches every form template, keeps the active ones plus any already assigned, sorts
 * them, wraps each in a SelectableItem checked by id membership and puts the list in a scroll
 * pane. toggleItem flips the check on the selected item, and a mouse adapter given this panel is
 * registered on the list. getSelectedRepositoryIds reads the checks back from the list model, not
 * from selectedRepositoryIds.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;
import com.norvaza.oms.gui.common.transfer.ComponentTransferHandler;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

public class EventTypeSchedulingOnlineFormTemplatesPanel extends OMSEntryPanel {
    
    protected JList templateList;
    /**
     * Holds only the assignment present when the panel was built; toggling never updates it. Merge
     * templates are matched by repository id and HTML forms by their UUID string.
     */
    protected List<String> selectedRepositoryIds = new LinkedList<String>();

    public EventTypeSchedulingOnlineFormTemplatesPanel(SchedulingEventType eventType) {
        super(new MigLayout("insets 0, fill"));
        
        // A null or empty id list leaves this empty, so every template starts unchecked.
        if (eventType != null && eventType.getOnlineFormTemplateRepositoryIds() != null && !eventType.getOnlineFormTemplateRepositoryIds().isEmpty()) {
            selectedRepositoryIds.addAll(eventType.getOnlineFormTemplateRepositoryIds());
        }
        
        // Populate the list of templates
        populateList();
        // The override below sets the panel valid, so any selection, including none, is accepted.
        markEdited();
    }

    // Populate the list
    private void populateList() {
        List<Object> finalList = new ArrayList<Object>();
        
        // Populate the list of merge templates and HTML forms
        for (Object template : OMSClient.getFormTemplates(true)) {
            // Only include active or already assigned templates in the list
            if (template instanceof MergeTemplate) {
                MergeTemplate mergeTemplate = (MergeTemplate)template;
                // An inactive template is still listed when assigned, so the assignment stays
                // visible and can be unchecked; objects of any other type are skipped.
                if (mergeTemplate.isActive() || selectedRepositoryIds.contains(mergeTemplate.getRepositoryID())) {
                    finalList.add(mergeTemplate);
                }
            } else if (template instanceof HTMLForm) {
                HTMLForm htmlForm = (HTMLForm)template;
                if (htmlForm.isActive() || selectedRepositoryIds.contains(htmlForm.getHtmlFormUUID().toString())) {
                    finalList.add(htmlForm);
                }
            }
        }
        
        Collections.sort(finalList, new OnlineFormTemplateComparator(this));

        // Create a new list containing the templates
        templateList = new JList();
        templateList.setFont(GuiConstants.plainFont);
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        templateList.setCellRenderer(new ListItemIconRenderer("CHECK_ITEM_ICON"));

        // Support drag and drop within the list
        templateList.setDragEnabled(true);
        // Dropping inserts between items, so users can reorder the list; that order carries
        // through to getSelectedRepositoryIds.
        templateList.setDropMode(DropMode.INSERT);
        templateList.setTransferHandler(new ComponentTransferHandler(templateList));
        
        // Listener to toggle the clicked item
        templateList.addMouseListener(new EventTypeOnlineFormTemplatesMouseAdapter(this));

        // Now populate the scrollpane
        DefaultListModel listModel = new DefaultListModel();
        
        // Add all of the templates to the list.  Mark any that are assigned to the event type as selected
        for (Object templateObject : finalList) {
            SelectableItem item = new SelectableItem(templateObject);
            listModel.addElement(item);
            
            if (templateObject instanceof MergeTemplate) {
                MergeTemplate template = (MergeTemplate)templateObject;
                // The check mark mirrors the same id test used in the filtering loop above.
                item.setSelected(selectedRepositoryIds.contains(template.getRepositoryID()));
            } else if (templateObject instanceof HTMLForm) {
                HTMLForm form = (HTMLForm)templateObject;
                item.setSelected(selectedRepositoryIds.contains(form.getHtmlFormUUID().toString()));
            }
        }
        
        templateList.setModel(listModel);

        // Add the list to the scrollpane
        JScrollPane templateScrollPane = new JScrollPane();
        templateScrollPane.setViewportView(templateList);
        add(templateScrollPane, "grow");
    }
    
    void toggleItem(MouseEvent evt) {
        // The target is the list's single selection; with nothing selected the call does nothing.
        int index = templateList.getSelectedIndex();
        if (index < 0) {
            return;
        }
        DefaultListModel listModel = (DefaultListModel)templateList.getModel();
        SelectableItem item = (SelectableItem)listModel.getElementAt(index);
        // Disabled items ignore the toggle. The repaint is needed because changing the item does
        // not notify the list model, so the check icon would otherwise stay stale.
        if (item.getEnabled()) {
            item.setSelected(!item.getSelected());
            templateList.repaint();
        }        
    }

    /**
     * Retrieve the selected template repository ids to be assigned to the event type
     *
     * @return The selected repository ids, or null if none are selected
     */
    public List<String> getSelectedRepositoryIds() {
        List<String> selected = new LinkedList<String>();
        
        int index = 0;
        DefaultListModel listModel = (DefaultListModel)templateList.getModel();
        // Walks the model in display order, so the returned ids follow any drag-and-drop
        // reordering rather than the initial sort.
        while (index < listModel.size()) {
            SelectableItem item = (SelectableItem)listModel.get(index);
            if (item.getSelected()) {
                if (item.getValue() instanceof MergeTemplate) {
                    selected.add(((MergeTemplate)item.getValue()).getRepositoryID());
                } else if (item.getValue() instanceof HTMLForm) {
                    selected.add(((HTMLForm)item.getValue()).getHtmlFormUUID().toString());
                }
            }
            index++;
        }
        
        // Callers get null instead of an empty list when nothing is checked; with one merge
        // template and one form checked, two id strings come back in list order.
        return selected.isEmpty() ? null : selected;
    }

    @Override
    public void markEdited() {
        setValid(true);
    }
}
