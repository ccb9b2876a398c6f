/*
 * Carousel page built by TheaterPage.create from a news item's image and title.
 */
package com.norradex.inforino.core.fragments.home.theater;

import com.norradex.inforino.core.database.NewsItem;

public class NewsPage extends TheaterPage {

    public static NewsPage newInstance(NewsItem record) {
        return create(new NewsPage(), record.getImageUrl(), record.getTitle());
    }
}
