package com.norradex.inforino.core;

/**
 * Kinds of content whose new entries get a badge in the drawer.
 */
public enum UpdateType {
    Notifications,
    News,
    Offers,
    PersonalOffers
}
