/*
 * Orders scheduling event types by the comma-separated list of their resource type names, compared
 * as plain strings.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.util.Comparator;
import java.util.Set;

public class EventTypeResourceComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        SchedulingEventType eventType1 = (SchedulingEventType)o1;
        SchedulingEventType eventType2 = (SchedulingEventType)o2;
        return joinResourceTypeNames(eventType1).compareTo(joinResourceTypeNames(eventType2));
    }
    
    /**
     * Joins names with ", " in the set's iteration order, e.g. names A and B give "A, B". An empty
     * set gives an empty string, which sorts first.
     */
    private String joinResourceTypeNames(SchedulingEventType eventType) {
        StringBuilder resourceTypeNames = new StringBuilder();
        // The raw-typed set is cast twice so it can be iterated as resource types.
        for (SchedulingResourceType resourceType : (Set<SchedulingResourceType>) (Set) eventType.getEventTypeResourceTypes()) {
            if (resourceTypeNames.length() == 0) {
                resourceTypeNames.append(resourceType.getResourceTypeName());
            } else {
                resourceTypeNames.append(", ").append(resourceType.getResourceTypeName());
            }
        }
        return resourceTypeNames.toString();
    }
}
