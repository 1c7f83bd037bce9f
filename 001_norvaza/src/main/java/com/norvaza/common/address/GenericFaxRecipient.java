package com.norvaza.common.address;

import java.io.Serializable;

public class GenericFaxRecipient implements Serializable {

	private static final long serialVersionUID = 1L;
}
