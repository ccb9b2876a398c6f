/*
 * Screen that takes no arguments and shows the route title.
 */
package com.norradex.inforino.core.fragments;

public class PersonalOffers extends PlainFragment {

    public static PersonalOffers newInstance() {
        return new PersonalOffers();
    }
}
