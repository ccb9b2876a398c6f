/*
 * Works the navigation drawer's list of DrawerButton rows under Robolectric. Rows are located by
 * their target, drawn through the adapter to read their title and "new" badge, and tapped with
 * performItemClick. Each test starts in English through the @Before step. The tests check that
 * taps change the main fragment, that opening news clears its badge, that titles follow the chosen
 * language and fall back when a language has none, and that the call and website rows start a dial
 * intent and a ModalActivity.
 */
package com.norradex.inforino.core;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norradex.inforino.core.api.dto.DrawerButton;
import com.norradex.inforino.core.fragments.AlbumListFragment;
import com.norradex.inforino.core.fragments.NewsFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {
    /**
     * Set before each test from the launched activity. Every helper below reads rows from it.
     */
    private ListView mList;

    @Before
    public void home() throws Exception {
        language("en");
        launch(null);
        mList = activity.findViewById(R.id.drawer_list);
    }

    /**
     * Scans the rows linearly by target. A missing target throws an AssertionError carrying that
     * target, so the failure names the missing row.
     */
    private int row(String target) {
        for (int i = 0; i < mList.getCount(); i++) {
            if (target.equals(((DrawerButton) mList.getItemAtPosition(i)).getTarget())) return i;
        }
        throw new AssertionError(target);
    }

    // The row's title or badge text as drawn; null when hidden.
    private String text(String target, int id) {
        // Passing a null convertView makes the adapter build a fresh row, so the text reflects the
        // item's current state instead of a recycled view.
        TextView view = mList.getAdapter().getView(row(target), null, mList).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private void tap(String target) {
        int position = row(target);
        // The position serves as both the position and the id of the click.
        mList.performItemClick(mList.getAdapter().getView(position, null, mList), position, position);
    }

    @Test
    public void tapOnNewsOpensThemAndClearsTheirNewBadge() throws Exception {
        assertEquals("News", text("service_news", R.id.drawer_item_title));
        assertEquals("New", text("service_news", R.id.drawer_item_new));
        tap("service_photoalbums");
        // Albums are opened first so that news is pushed above them and the back press later has a
        // screen to return to.
        TestServer.waitFor(() -> shown() instanceof AlbumListFragment);
        tap("service_news");
        TestServer.waitFor(() -> shown() instanceof NewsFragment);
        assertEquals(List.of("News"), texts(shown().getView()));
        // After news has been opened, the badge view is no longer visible.
        assertNull(text("service_news", R.id.drawer_item_new));
        activity.onBackPressed(); // the screen below shows its own title again
        TestServer.waitFor(() -> shown() instanceof AlbumListFragment && shown().getView() != null);
        assertEquals(List.of("Фотоальбомы"), texts(shown().getView()));
    }

    @Test
    public void titlesFollowLanguageAndTapsCallOrOpenWebsite() {
        // no English title: the plain one; no badge for other targets
        assertEquals("Меню", text("service_menu", R.id.drawer_item_title));
        assertNull(text("service_menu", R.id.drawer_item_new));
        // Switching to "uk" picks that language's own title for the news row.
        language("uk");
        assertEquals("Новини", text("service_news", R.id.drawer_item_title));
        language("de");
        // "de" has no title of its own, so the plain title is shown.
        assertEquals("Новости", text("service_news", R.id.drawer_item_title));

        tap("call");
        // Reading the next started activity consumes that intent, so the website check below sees
        // only its own intent.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+78462000000", dial.getDataString());

        tap("website");
        Intent site = shadowOf(activity).getNextStartedActivity();
        // The website row opens ModalActivity with the address in ARG and the row's title in
        // TITLE.
        assertEquals(ModalActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://example.org/", site.getStringExtra("ARG"));
        assertEquals("Сайт", site.getStringExtra("TITLE"));
    }
}
