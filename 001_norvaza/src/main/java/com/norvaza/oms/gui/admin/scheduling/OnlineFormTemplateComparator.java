/*
 * Orders a mix of MergeTemplate and HTMLForm objects for the online form templates panel. Each
 * object is reduced to a name (a title or a description) and an id (a repository id or a form UUID
 * string). The id's position in the panel's selectedRepositoryIds decides the order. Any object
 * that is not a MergeTemplate is cast to HTMLForm, so other types throw ClassCastException.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.HTMLForm;

import java.util.Comparator;

class OnlineFormTemplateComparator implements Comparator {

    final EventTypeSchedulingOnlineFormTemplatesPanel panel;

    OnlineFormTemplateComparator(EventTypeSchedulingOnlineFormTemplatesPanel panel) {
        this.panel = panel;
    }

    @Override
    public int compare(Object obj1, Object obj2) {

        String name1 = obj1 instanceof MergeTemplate ? ((MergeTemplate) obj1).getTitle() : ((HTMLForm) obj1).getDescription();
        String name2 = obj2 instanceof MergeTemplate ? ((MergeTemplate) obj2).getTitle() : ((HTMLForm) obj2).getDescription();

        String id1 = obj1 instanceof MergeTemplate ? ((MergeTemplate) obj1).getRepositoryID() : ((HTMLForm) obj1).getHtmlFormUUID().toString();
        String id2 = obj2 instanceof MergeTemplate ? ((MergeTemplate) obj2).getRepositoryID() : ((HTMLForm) obj2).getHtmlFormUUID().toString();

        int index1 = panel.selectedRepositoryIds.indexOf(id1);
        int index2 = panel.selectedRepositoryIds.indexOf(id2);

        // selected items come first in selection order, the rest by name
        if (index1 == -1 && index2 == -1) {
            return name1.compareTo(name2);
        } else if (index1 == -1) {
            return 1;
        } else if (index2 == -1) {
            return -1;
        } else {
            return Integer.compare(index1, index2);
        }

    }
}
