/*
 * Orders MergeTemplates by title and any other object, cast to HTMLForm, by description. It uses
 * String.compareTo, so the order is case-sensitive by character code: "Zeta" sorts before "alpha".
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.HTMLForm;

import java.util.Comparator;

class FormTitleComparator implements Comparator {
    final FormsRequestDialog owner;

    FormTitleComparator(FormsRequestDialog owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String name1 = "";
        String name2 = "";
        if (o1 instanceof MergeTemplate) {
            name1 = ((MergeTemplate) o1).getTitle();
        } else {
            name1 = ((HTMLForm) o1).getDescription();
        }

        if (o2 instanceof MergeTemplate) {
            name2 = ((MergeTemplate) o2).getTitle();
        } else {
            name2 = ((HTMLForm) o2).getDescription();
        }

        return name1.compareTo(name2);
    }
}
