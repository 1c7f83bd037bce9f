package com.norvaza.oms.common.user;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class PrivilegeCategory extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;


}
