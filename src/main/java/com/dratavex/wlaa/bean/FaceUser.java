/*
 * Wraps a nested user object whose only field is id.
 */
package com.dratavex.wlaa.bean;

public class FaceUser {
    public UserBean user;

    public static class UserBean {
        public String id;
    }
}
