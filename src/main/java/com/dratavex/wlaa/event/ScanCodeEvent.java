package com.dratavex.wlaa.event;

/**
 * Received by the QR code screens (QrcodeActivity reports the door opened); it carries nothing.
 */
public class ScanCodeEvent {
}
