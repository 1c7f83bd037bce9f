package com.norvaza.scheduling.client.ui.main;

import java.io.Serializable;

public class InClinicPanel implements Serializable {

	private static final long serialVersionUID = 1L;
}
