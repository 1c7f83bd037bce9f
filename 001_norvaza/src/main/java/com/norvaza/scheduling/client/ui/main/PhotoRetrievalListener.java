package com.norvaza.scheduling.client.ui.main;

import java.io.Serializable;

public class PhotoRetrievalListener implements Serializable {

	private static final long serialVersionUID = 1L;
}
