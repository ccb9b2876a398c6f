/*
 * Drives the home screen against the server. It checks the afisha carousel for different carousel
 * sources and address data, the round buttons' titles, label fit and navigation, and the address
 * button that takes a choose_addr button's slot. The carousel helper applies a settings JSON and
 * resumes home. It then reads each pager page's title, or for an untitled page the ARG_URL
 * argument of its fragment. Tests change database rows and the chosen address directly, so each
 * assertion sees the rows written just before it.
 */
package com.norradex.inforino.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norradex.inforino.core.database.*;
import com.norradex.inforino.core.fragments.*;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: labels are measured on the default screen (320 dp wide)
public class TheaterTest extends AppTest {
    /**
     * The ids in slot order; slot i shows round button i.
     */
    private static final int[] BUTTONS = {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4};

    /** Carousel pages after home resumes with these settings: titles, or photo URLs for untitled pages. */
    private List<String> carousel(String settings) {
        style(settings);
        controller.pause().resume();
        PagerAdapter pages = ((ViewPager) shown().getView().findViewById(R.id.afisha_preview)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            CharSequence title = pages.getPageTitle(i);
            // An untitled page is read through FragmentStatePagerAdapter.getItem, which builds the
            // page fragment whose arguments hold ARG_URL.
            out.add(title != null ? title.toString()
                    : ((FragmentStatePagerAdapter) pages).getItem(i).getArguments().getString("ARG_URL"));
        }
        return out;
    }

    @Test
    public void homeShowsAfishaAndRoundButtonsOpenTheirRoutes() throws Exception {
        launch(null);
        ScheduleEventDao dao = Core.getInstance().getDaoSession().getScheduleEventDao();
        ScheduleEvent jazz = dao.load(1L); // the demo afisha event (type 2, place 18), kept in the coming year
        jazz.setDate(day(1));
        dao.update(jazz);
        dao.insert(new ScheduleEvent(7L, "Утренник", day(1), "10:00", 36000, "", 2, 18, null));
        dao.insert(new ScheduleEvent(8L, "Через год", day(366), "10:00", 36000, "", 2, 18, null));
        dao.insert(new ScheduleEvent(9L, "Другой зал", day(2), "10:00", 36000, "", 2, 5, null));
        // Rows 8 and 9 are left out: row 8 is 366 days away and row 9 is at place 5 rather than
        // 18. The two on day 1 remain, Утренник first.
        assertEquals(asList("Утренник", "Джаз на веранде"), carousel("{}"));

        View home = shown().getView();
        for (int i = 0; i < 4; i++) {
            assertEquals(asList(activity.getRoundButtons().get(i).getTitle()), texts(home.findViewById(BUTTONS[i])));
            ViewGroup button = home.findViewById(BUTTONS[i]);
            TextView label = (TextView) button.getChildAt(1); // under the image: all its lines show inside the button
            // The wait lasts until layout is done, so the label's position and text height are
            // real.
            TestServer.waitFor(() -> label.getLayout() != null && !button.isLayoutRequested());
            // Top, paddings and laid-out text height together must fit in the button's height, so
            // no line is cut off.
            assertTrue(label.getTop() + label.getTotalPaddingTop() + label.getLayout().getHeight() + label.getTotalPaddingBottom() <= button.getHeight());
        }
        // Under the server's settings no slot holds choose_addr, so the address button stays
        // hidden.
        assertEquals(View.GONE, home.findViewById(R.id.button_address).getVisibility());
        home.findViewById(R.id.button_3).performClick();
        TestServer.waitFor(() -> shown() instanceof NewsFragment);
        // Button 3 opens the news list, and the navigation title becomes Новости.
        assertEquals("Новости", activity.getNavigationManager().Title);
    }

    @Test
    public void carouselSourcesFilterTheirRowsOrFallBackToPhotos() throws Exception {
        launch(null);
        DaoSession db = Core.getInstance().getDaoSession();
        // The titles mark what each row checks: shown for all, another address with the epoch as
        // date, and deleted.
        db.getNewsItemDao().insertInTx(new NewsItem(2L, "Для всех", day(0), 0, false, null),
                new NewsItem(3L, "Другой адрес", new Date(0), 9, false, null),
                new NewsItem(4L, "Удалена", day(0), 1, true, null));
        db.getOfferDao().insertInTx(new Offer(2L, "Другой адрес", 9, false, false, null),
                new Offer(3L, "Заблокирована", 1, false, true, null), new Offer(4L, "Удалена", 0, true, false, null));
        // newest news first; another address only counts out of separate address mode
        assertEquals(asList("Для всех", "Открыли летнюю веранду", "Другой адрес"), carousel("{carousel_source: 'news'}"));
        // With separate_address_mode, the other address's news drops out.
        assertEquals(asList("Для всех", "Открыли летнюю веранду"), carousel("{separate_address_mode: true}"));
        // Only the offer that is neither blocked nor deleted, at the current address, shows.
        assertEquals(asList("Скидка 10% на самовывоз"), carousel("{carousel_source: 'actions'}"));
        Core.getInstance().setAddressId(0); // no address chosen: offers of every address
        // Without carousel_source, offers fill the carousel; with no address chosen the other
        // address's offer joins them.
        assertEquals(asList("Скидка 10% на самовывоз", "Другой адрес"), carousel("{}"));
        Core.getInstance().setAddressId(1);
        // photoalbums yields album titles as page titles.
        assertEquals(asList("Зал", "Веранда"), carousel("{carousel_source: 'photoalbums'}"));
        // unknown source: the address's photos while it has an about text, else the settings' ones
        assertEquals(asList(TestServer.start() + "demo/cafe.jpg"), carousel("{carousel_source: 'video'}"));
        Address address = db.getAddressDao().load(1L);
        for (String photos : new String[]{null, ""}) { // an about text but no photos: the settings' ones too
            address.setAboutPhotos(photos);
            db.getAddressDao().update(address);
            // The settings' about photos are a comma-separated list, one page per entry.
            assertEquals(asList(Core.getInstance().getApplicationStyle().getAboutPhotos().split(",")), carousel("{}"));
        }
        // An empty about text also falls back to the settings' photos.
        address.setAbout("");
        db.getAddressDao().update(address);
        assertEquals(asList(Core.getInstance().getApplicationStyle().getAboutPhotos().split(",")), carousel("{}"));
    }

    @Test
    public void addressButtonReplacesChooseAddressRoundButton() throws Exception {
        launch(null);
        // The buttons arrive out of order and five strong. Button 1 keeps its argument for the
        // click at the end.
        carousel("{round_buttons: [{button_num: 5, title: 'Пятая', target: 'actions', bg_color: '000000', text_color: 'FFFFFF'},"
                + "{button_num: 2, title: 'Адрес', target: 'choose_addr', bg_color: '000000', text_color: 'FFFFFF'},"
                + "{button_num: 1, title: 'Статья', target: 'service_news', argument: '1', bg_color: '43A047', text_color: 'FFFFFF'},"
                + "{button_num: 3, title: 'Три', target: 'actions', bg_color: '000000', text_color: 'FFFFFF'},"
                + "{button_num: 4, title: 'Четыре', target: 'actions', bg_color: '000000', text_color: 'FFFFFF'}]}");
        View home = shown().getView();
        // Slot 2 holds the choose_addr button, so it is hidden and the address button shows
        // instead.
        assertEquals(View.GONE, home.findViewById(R.id.button_2).getVisibility());
        assertEquals(asList("Статья"), texts(home.findViewById(R.id.button_1)));
        assertEquals(asList("Четыре"), texts(home.findViewById(R.id.button_4))); // a fifth gets no slot
        View addressButton = home.findViewById(R.id.button_address);
        assertEquals(View.VISIBLE, addressButton.getVisibility());
        // The address button's background is 1565C0, not the 000000 of the round button it
        // replaces.
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) addressButton.getBackground()).getColor());
        assertEquals(asList("Кафе «Пристань», Самара, Волжский пр., 1"), texts(addressButton));

        // Address 448 is inserted and chosen, so its title shows after the next resume.
        Core.getInstance().getDaoSession().getAddressDao().insert(new Address(448L, "Дом у реки", null, "", null, "000000", false, null, false));
        Core.getInstance().setAddressId(448);
        carousel("{}");
        assertEquals(asList("Дом\nу\nреки"), texts(addressButton)); // this venue's title goes on lines
        addressButton.performClick();
        TestServer.waitFor(() -> shown() instanceof AddressSelectFragment);
        // Back returns to home; the wait is for button_1 in the rebuilt view.
        activity.onBackPressed();
        TestServer.waitFor(() -> shown().getView() != null && shown().getView().findViewById(R.id.button_1) != null);
        shown().getView().findViewById(R.id.button_1).performClick(); // the button's argument goes along
        TestServer.waitFor(() -> shown() instanceof NewsDetailFragment);
    }
}
