/*
 * Declares an empty public class with no fields or methods.
 */
package com.norvaza.scheduling.client.controller;

public class SchedulingControllerMarker {
}
