package com.norvaza.scheduling.client.ui.event;

import java.io.Serializable;

public class CustomButtonListener implements Serializable {

	private static final long serialVersionUID = 1L;
}
