/*
 * Restricts the inherited template list to correspondence templates. The type filter offers only
 * the correspondence merge-template types plus an all-types entry. handleSuccess keeps only
 * returned templates of those types, and any non-list result triggers a reload.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.MainWindowActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

/**
 * Correspondence editing GUI class.
 */
public class CorrespondenceTemplateListPanel extends FormsTemplateListPanel {

    /**
     * Default constructor.
     *
     * @param context the containing {@link MainWindowActions}
     */
    public CorrespondenceTemplateListPanel(final MainWindowActions context) {
        super(context);
        // Update the title of the menu panel
        menuPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("CORRESPONDENCE_MENU")));
        // The banner label contains the literal token USER_GUIDE_URL_CORRESPONDENCE, which is
        // replaced by the text of the label with that same key.
        bannerPanel.setSubtitle(labels.getString("CORRESPONDENCE_BANNER_LABEL")
                .replace("USER_GUIDE_URL_CORRESPONDENCE", labels.getString("USER_GUIDE_URL_CORRESPONDENCE")));
    }

    @Override
    protected void populateTypeFilter() {
        final List<GenericItem> itemList = new ArrayList<GenericItem>();
        // Each type's display name comes from the label key MERGE_TEMPLATE_TYPE_ followed by the
        // type number, so every listed type needs a matching label.
        for (int i = 0; i < OMSConstants.CORRESPONDENCE_MERGE_TEMPLATE_TYPES.length; i++) {
            itemList.add(new GenericItem(OMSConstants.CORRESPONDENCE_MERGE_TEMPLATE_TYPES[i], labels.getString("MERGE_TEMPLATE_TYPE_" 
                    + OMSConstants.CORRESPONDENCE_MERGE_TEMPLATE_TYPES[i]), true));
        }
        Collections.sort(itemList);
        final DefaultComboBoxModel typeModel = new DefaultComboBoxModel(itemList.toArray());
        // This entry is inserted after sorting, so the all-types entry with id -1 stays at index
        // 0, which is then selected.
        typeModel.insertElementAt(new GenericItem(-1L, labels.getString("ALL_LOCATION_LABEL"), true), 0);
        templateTypeCombo.setModel(typeModel);
        templateTypeCombo.setSelectedIndex(0);
    }
    
    @Override
    public void handleSuccess(final Object result) {
        if (result instanceof List) {
            final List<MergeTemplate> mergeTemplates = new ArrayList<MergeTemplate>();
            // Arrays.binarySearch finds a type reliably only if
            // CORRESPONDENCE_MERGE_TEMPLATE_TYPES is sorted ascending. A result of 0 or more means
            // the template's type is listed. Entries that are not a MergeTemplate are dropped.
            for (Object listed : (List<?>)result) {
                // Only add the correspondence templates (the list holds the clinic's report templates too)
                if (listed instanceof MergeTemplate && Arrays.binarySearch(OMSConstants.CORRESPONDENCE_MERGE_TEMPLATE_TYPES, 
                        (int)((MergeTemplate) listed).getTemplateTypeId()) >= 0) {
                    mergeTemplates.add((MergeTemplate) listed);
                }
            }
            templateModel.setTemplates(mergeTemplates);
            // The rows have just been replaced, so any old selection is cleared.
            templateTable.clearSelection();
        } else {
            reloadTemplates();
        }
    }

    @Override
    public String toString() {
        return labels.getString("CORRESPONDENCE_MENU");
    }
}
