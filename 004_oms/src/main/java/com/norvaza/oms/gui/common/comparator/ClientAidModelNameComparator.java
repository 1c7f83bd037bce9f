/*
 * Orders client aids by a display text made of manufacturer name, either the aid's own description
 * or the model name, and a localized side label. The texts are compared with String.compareTo.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAidModel;

import java.util.Comparator;
import java.util.ResourceBundle;

/**
 * 
 * <p>Title: ClientAidModel</p>
 * <p>Description: Compares model name followed by side.</p>
 */

public class ClientAidModelNameComparator implements Comparator {
	  
	  private ResourceBundle labels = OMSUtil.getGuiLabels();
	  private GlobalSettings gs = OMSUtil.getGlobalSettings();

	  
  public ClientAidModelNameComparator() {
  }

  public int compare(Object o1, Object o2) {
	  ClientAid clientAid1 = (ClientAid)o1;
  	  ClientAid clientAid2 = (ClientAid)o2;

	  String description1 = this.getClientAidDescription(clientAid1);
	  String description2 = this.getClientAidDescription(clientAid2);

	  return description1.compareTo(description2);
  }

  private String getClientAidDescription(ClientAid clientAid) {
	  String description = null;

	  // The model is resolved through the global settings by the aid's model id and supplies the
	  // manufacturer in both branches below.
	  HearingAidModel model = gs.getModel( clientAid.getModelID().getModelId());

	  if (clientAid.getDescription() != null) {

		  // A manufacturer id of 0 drops the manufacturer prefix, so only the aid's own
		  // description is used.
		  if (model.getManufacturer().getId() == 0) {

			  description = clientAid.getDescription();


		  } else {

			  description = model.getManufacturer().getName() + " " + clientAid.getDescription();              

		  }

	  } else {

		  description = model.getManufacturer().getName() + " " + model.getName();              

	  }

	  // The side label key is "SIDE_" plus the side value; manufacturer "M", description "D" and
	  // side label "Left" give "M D Left".
	  description = description + " " + labels.getString("SIDE_" + clientAid.getSide());
	  
	  return description;
  }
}
