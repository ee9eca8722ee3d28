/*
 * Stand-in for AHNotification of AHBottomNavigation (com.aurelhubert:ahbottomnavigation), whose only
 * served build (2.2.0) is built on the old support library, which this AndroidX app can't load.
 * The badge text of one tab; empty or null text shows no badge. setText is what the app calls on a
 * new instance (the library builds one with justText(...) or its Builder instead).
 */
package com.aurelhubert.ahbottomnavigation.notification;

public class AHNotification {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }
}
