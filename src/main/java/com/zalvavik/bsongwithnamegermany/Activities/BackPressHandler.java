/*
 * A static no-op: handle() does nothing and returns at once.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

/**
 * Hook the screens call before they navigate back. It has nothing to do.
 */
public class BackPressHandler {

    public static void handle() {
    }
}
