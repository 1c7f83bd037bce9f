package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Registry class for the various Scheduling Entities associated with a given
 * user.  
 * 
 */
public class SchedulingEntityRegistry {

    /**
     * These are indexes into the result of createExternalSchedulingEntities: element 0 when
     * keepAvailable is true, element 1 when false.
     */
    private static final int TRUE_INDEX = 0;
    private static final int FALSE_INDEX = 1;
    
    private static final int FIRST_INDEX = 0;

    private static final int SECOND_INDEX = 1;
    
    private static List<TargetedClientInformation> clientInformation;

    private static List<ExternalSchedulingEntity> schedulingEntities;

    /**
     * The keepAvailable flag the cached entity list was built with.
     */
    private static boolean cachedKeepAvailable;
    
    /**
     * Set by setClientInformation and cleared once the entity list is rebuilt.
     */
    private static boolean stale = false;
    
    /**
     * Getter method for client information for the current user.
     * 
     * @return List containing TargetedClientInformation instances
     */
    public static List<TargetedClientInformation> getClientInformation() {
        return clientInformation;
    }
    
    /**
     * Setter method for client information for the current user.  
     * 
     * @param clientInformation TargetedClientInformation instances
     */
    public static void setClientInformation(List<TargetedClientInformation> clientInformation) {
        SchedulingEntityRegistry.clientInformation = clientInformation;
        stale = true;
    }

     /**
     * Getter method for the sorted list of ExternalSchedulingEntity instances
     * derived from client information for the current user.
     * 
     * @return List containing ExternalSchedulingEntity instances
     */
    public static List<ExternalSchedulingEntity> getSchedulingEntities(boolean keepAvailable) {
        // The list is rebuilt when new client information arrives or when keepAvailable differs
        // from the flag the cached list was built with. Otherwise the cached list is returned.
        if(stale || (schedulingEntities != null && keepAvailable != cachedKeepAvailable)) {
        schedulingEntities = new ArrayList<ExternalSchedulingEntity>(((Collection<ExternalSchedulingEntity>)OMSUtil.createExternalSchedulingEntities(clientInformation).get(keepAvailable ? TRUE_INDEX : FALSE_INDEX)));
        cachedKeepAvailable = keepAvailable;
        stale = false;
        }
        // Sorts the cached list in place on every call. Callers get that same list, not a copy
        // (null while no client information was registered).
        if (schedulingEntities != null) {
            Collections.sort((List) schedulingEntities);
        }
        return schedulingEntities;
    }


    
    /**
     * Utility method for retrieving a particular 
     * ExternalSchedulingEntity from a (sorted) 
     * list of ExternalSchedulingEntity instances.
     * 
     * @return the ExternalSchedulingEntity if found; null otherwise
     */
    @SuppressWarnings("unchecked")
	public static ExternalSchedulingEntity findSchedulingEntity(long categoryid, boolean keepAvailable){     
        
        ExternalSchedulingEntity returnValue = null;
        
        boolean success = false;
        
        Iterator iter = getSchedulingEntities(keepAvailable).iterator();
        
        while(iter.hasNext() && !success) {
            
            ExternalSchedulingEntity next = (ExternalSchedulingEntity)iter.next();
            String tempString = next.getEntityCategory();
            // The category is read as text, an underscore, then a number. For example, "CAT_42"
            // matches 42. A category with no underscore, or with a non-numeric part, throws. The
            // first match wins.
            String[] subString = tempString.split("_");
            if(Long.parseLong(subString[1]) == categoryid) {
                returnValue = next;
                success = true;
            }
        }
        
        return returnValue;
        
    }

}
