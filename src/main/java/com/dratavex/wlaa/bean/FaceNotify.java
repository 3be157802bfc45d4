/*
 * A single integer status field, filled from a JSON reply.
 */
package com.dratavex.wlaa.bean;

public class FaceNotify {
    public int status;
}
