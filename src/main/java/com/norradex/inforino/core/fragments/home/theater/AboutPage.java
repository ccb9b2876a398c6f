/*
 * Carousel page built by TheaterPage.create from a photo's url and title.
 */
package com.norradex.inforino.core.fragments.home.theater;

import com.norradex.inforino.core.PhotoEntry;

public class AboutPage extends TheaterPage {

    public static AboutPage newInstance(PhotoEntry record) {
        return create(new AboutPage(), record.getUrl(), record.getTitle());
    }
}
