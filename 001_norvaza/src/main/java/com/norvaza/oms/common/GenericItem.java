package com.norvaza.oms.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class GenericItem extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;


}
