/*
 * Sorts a mix of MergeTemplates and HTMLForms by their position in a given order list. Templates
 * are looked up by repository ID, and any other object, cast to HTMLForm, by the string form of
 * its UUID. Items found in the list come first, in list order, and items missing from it follow,
 * sorted among themselves by title or description.
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.HTMLForm;

import java.util.Comparator;
import java.util.List;

class FormOrderComparator implements Comparator {
    final List order;
    final FormsRequestDialog owner;

    FormOrderComparator(FormsRequestDialog owner, List order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int t1 = 0;
        int t2 = 0;
        String name1 = "";
        String name2 = "";
        if (o1 instanceof MergeTemplate) {
            t1 = this.order.indexOf(((MergeTemplate) o1).getRepositoryID());
            name1 = ((MergeTemplate) o1).getTitle();
        } else {
            t1 = this.order.indexOf(((HTMLForm) o1).getHtmlFormUUID().toString());
            name1 = ((HTMLForm) o1).getDescription();
        }

        if (o2 instanceof MergeTemplate) {
            t2 = this.order.indexOf(((MergeTemplate) o2).getRepositoryID());
            name2 = ((MergeTemplate) o2).getTitle();
        } else {
            t2 = this.order.indexOf(((HTMLForm) o2).getHtmlFormUUID().toString());
            name2 = ((HTMLForm) o2).getDescription();
        }

        // indexOf gives -1 for an absent ID; e.g. with order [x, y], y (index 1) sorts before any
        // absent item, and two absent items fall back to compareTo on their names.
        if (t1 == -1 && t2 == -1) {
            return name1.compareTo(name2);
        }
        if (t1 == -1) {
            return 1;
        }
        if (t2 == -1) {
            return -1;
        }
        return Integer.compare(t1, t2);
    }
}
