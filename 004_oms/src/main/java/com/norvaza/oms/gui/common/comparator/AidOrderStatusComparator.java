/*
 * Orders AidOrderInformation items by the status text of their client aid, built by OMSUtil from
 * the aid state and repair reason. The two texts are compared with String.compareTo, so the order
 * is lexicographic and case-sensitive.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidOrderInformation;

import java.util.Comparator;
import java.util.ResourceBundle;

/**
 *
 * <p>Title: AidOrderStatusComparator</p>
 * <p>Description: Compares ClientAid status.</p>
 */

public class AidOrderStatusComparator implements Comparator {
	  
	  private ResourceBundle labels = OMSUtil.getGuiLabels();
	  private GlobalSettings gs = OMSUtil.getGlobalSettings();

	  
  public AidOrderStatusComparator() {
  }

  public int compare(Object o1, Object o2) {
	  AidOrderInformation orderInformation1 = (AidOrderInformation)o1;
  	  AidOrderInformation orderInformation2 = (AidOrderInformation)o2;

	  String status1 = this.getAidOrderInformationStatus(orderInformation1);
	  String status2 = this.getAidOrderInformationStatus(orderInformation2);

	  return status1.compareTo(status2);
  }

  private String getAidOrderInformationStatus(AidOrderInformation orderInformation) {
	  ClientAid clientAid = orderInformation.getClientAid();
	  return OMSUtil.generateAidStateWithRepairReason(clientAid.getState(), clientAid.getRepairReason());
  }
}
