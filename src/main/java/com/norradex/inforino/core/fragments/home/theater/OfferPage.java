/*
 * Carousel page built by TheaterPage.create from an offer's image and title.
 */
package com.norradex.inforino.core.fragments.home.theater;

import com.norradex.inforino.core.database.Offer;

public class OfferPage extends TheaterPage {

    public static OfferPage newInstance(Offer record) {
        return create(new OfferPage(), record.getImageUrl(), record.getTitle());
    }
}
