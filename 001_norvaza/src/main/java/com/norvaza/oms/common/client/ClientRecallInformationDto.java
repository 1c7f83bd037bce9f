package com.norvaza.oms.common.client;

import java.io.Serializable;

public class ClientRecallInformationDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
