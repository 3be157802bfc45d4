/*
 * Carries just the status integer of a face upload reply.
 */
package com.dratavex.wlaa.bean;

public class FaceUploadState {
    public int status;
}
