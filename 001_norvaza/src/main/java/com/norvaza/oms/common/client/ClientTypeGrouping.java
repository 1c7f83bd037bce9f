package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class ClientTypeGrouping extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;


}
