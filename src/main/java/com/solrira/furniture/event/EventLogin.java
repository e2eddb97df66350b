/*
 * Immutable message object holding one boolean, fixed at construction and read through isLogin.
 */
package com.solrira.furniture.event;

public class EventLogin {

    private boolean login;

    public EventLogin(boolean login){

        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
