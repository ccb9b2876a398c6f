/*
 * Launches the app against the server and checks the loading path. Settings and table rows must
 * have arrived, the drawer and round buttons must be filled, and home must be the root fragment.
 * Home must also come back after stop, restart and a recreate.
 */
package com.norradex.inforino.core;

import android.widget.ListView;

import com.norradex.inforino.core.fragments.TheaterFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherLoadsSettingsAndDataThenShowsHomeWithDrawer() throws Exception {
        launch(null);
        assertTrue(shown() instanceof TheaterFragment);
        assertTrue(activity.getNavigationManager().isRootFragmentVisible());
        // settings and table rows came from the server
        assertFalse(Core.getInstance().getApplicationStyle().getDrawerButtons().isEmpty());
        assertFalse(Core.getInstance().getDaoSession().getAddressDao().loadAll().isEmpty());
        ListView drawer = activity.findViewById(R.id.drawer_list);
        assertTrue(drawer.getAdapter().getCount() > 0);
        assertFalse(activity.getRoundButtons().isEmpty());
        // The first round button's title must be among the texts of home's view.
        assertTrue(texts(shown().getView()).contains(activity.getRoundButtons().get(0).getTitle()));
        // Home pressed and back again, then recreated as on a language change: the app goes on
        controller.pause().stop().restart().resume();
        // recreate hands back a new activity, so the field is replaced; the new home's view
        // appears only once the main looper has run.
        activity = controller.recreate().get();
        TestServer.waitFor(() -> shown() instanceof TheaterFragment && shown().getView() != null);
        assertTrue(activity.getNavigationManager().isRootFragmentVisible());
    }
}
