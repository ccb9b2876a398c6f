/*
 * Carousel page built by TheaterPage.create from an event's image and title.
 */
package com.norradex.inforino.core.fragments.home.theater;

import com.norradex.inforino.core.database.ScheduleEvent;

public class AfishaPage extends TheaterPage {

    public static AfishaPage newInstance(ScheduleEvent record) {
        return create(new AfishaPage(), record.getImageUrl(), record.getTitle());
    }
}
