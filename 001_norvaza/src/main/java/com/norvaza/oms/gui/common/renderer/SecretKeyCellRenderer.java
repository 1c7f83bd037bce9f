/*
 * Reads a map value with "enabled" and "secretKey" entries. It shows the key when the key is
 * non-empty, a bracketed default-account label when the key is missing or empty but the entry is
 * enabled, and blank otherwise. The "enabled" entry is unboxed, so it must be present.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

public class SecretKeyCellRenderer extends DefaultTableCellRenderer
{
    @Override
    protected void setValue(Object o)
    {
        String value = "";

        Map mailgunInfo = (HashMap) o;
        boolean enabled = (Boolean) mailgunInfo.get("enabled");
        String secretKey = (String) mailgunInfo.get("secretKey");
        if((secretKey != null) && (!secretKey.isEmpty() ) )
        {
            value = secretKey;
        }
        else if( enabled && ( (secretKey == null) || (secretKey.isEmpty() ) ) )
        {
            value = "<" + OMSUtil.getGuiLabels().getString("DEFAULT_ACCOUNT_SECRET_KEY_LABEL") + ">";
        }
        
        setText(value);
    }
}
