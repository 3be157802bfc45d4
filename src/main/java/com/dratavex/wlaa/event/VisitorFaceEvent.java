package com.dratavex.wlaa.event;

/**
 * Posted when the visitor's face has been taken; it carries nothing.
 */
public class VisitorFaceEvent {
}
