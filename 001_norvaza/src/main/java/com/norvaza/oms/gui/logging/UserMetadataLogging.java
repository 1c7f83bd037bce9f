/*
 * Declares an empty class with no fields or methods.
 */
package com.norvaza.oms.gui.logging;

public class UserMetadataLogging
{
}
