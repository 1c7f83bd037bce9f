/*
 * Orders Integer ids by the scheduling locations that panel.settings4 returns for them, using
 * their compareTo; elements that are not Integer make compare throw ClassCastException.
 */
package com.norvaza.oms.gui.admin;

import java.util.Comparator;

class SchedulingLocationComparator implements Comparator {

    final AdministrationPanel panel;

    SchedulingLocationComparator(AdministrationPanel panel) {
        this.panel = panel;
    }

    public int compareSchedulingLocations(Integer a, Integer b) {
        return panel.settings4.getSchedulingLocation(a).compareTo(panel.settings4.getSchedulingLocation(b));
    }

    public int compare(Object o1, Object o2) {
        return compareSchedulingLocations((Integer) o1, (Integer) o2);
    }

}
