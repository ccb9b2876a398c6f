/*
 * Checks two list screens: farmers, which lists addresses, and the vessel search, which filters
 * ships by the text in its search field. Each test adds rows to the local database after launch,
 * opens the screen, reads the row texts, and taps a row to reach its details fragment, checking
 * the id passed in ARG_ID. The vessel test also checks that the list is invisible while the search
 * is empty, and that the title set before the search screen opened returns after going back from a
 * vessel.
 */
package com.norradex.inforino.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norradex.inforino.core.database.*;
import com.norradex.inforino.core.fragments.*;

import org.junit.Test;


import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class FarmersVesselsTest extends FormTest {

    @Test
    public void farmersListLeavesOutDeletedAndOpensTheFarmer() throws Exception {
        launch(null);
        // The second address is expected to be left out of the list as deleted.
        Core.getInstance().getDaoSession().getAddressDao().insertInTx(
                new Address(2L, "Ферма «Луг»", "http://127.0.0.1:1/farm.jpg", null, null, "000000", false, null, false),
                new Address(3L, "Закрылась", null, null, null, "000000", false, null, true));
        RecyclerView list = open("farmers").getView().findViewById(R.id.list_recycler);
        // titles only: the subtitle stays hidden
        assertEquals(asList("Кафе «Пристань», Самара, Волжский пр., 1", "Ферма «Луг»"), rows(list));
        // The second row is the inserted farm, so the farmer screen should receive id 2.
        list.getChildAt(1).performClick();
        TestServer.waitFor(() -> shown() instanceof FarmerFragment);
        assertEquals(2, shown().getArguments().getLong("ARG_ID"));
    }

    @Test
    public void vesselSearchByNameOrImoOpensTheVesselAndKeepsTitle() throws Exception {
        launch(null);
        Core.getInstance().getDaoSession().getShipDao().insertInTx(new Ship(2L, "Нева", null, "Судоходная компания"),
                new Ship(3L, "", "9000000", "Без названия"));
        // The title is set on the navigation manager before opening, so it is the one the search
        // screen should restore later.
        activity.getNavigationManager().Title = "Суда";
        View v = open("vessels").getView();
        RecyclerView list = v.findViewById(R.id.simple_recycler);
        // Before anything is typed, the result list is hidden.
        assertEquals(View.INVISIBLE, list.getVisibility());
        type(v, R.id.search_field, "9123");
        // Results come in asynchronously, so the test polls until the count matches. A partial IMO
        // number finds the ship whose IMO begins with it.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(asList("Теплоход «Волжанин»", "Речной порт", "IMO: 9123456"), rows(list));
        type(v, R.id.search_field, "9000000"); // a ship with no name is not listed
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        type(v, R.id.search_field, "");
        assertEquals(View.INVISIBLE, list.getVisibility());
        type(v, R.id.search_field, "Нева");
        assertEquals(View.VISIBLE, list.getVisibility());
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A ship with a name but no IMO shows "IMO: н/д" on its third line.
        assertEquals(asList("Нева", "Судоходная компания", "IMO: н/д"), rows(list));
        list.getChildAt(0).performClick();
        TestServer.waitFor(() -> shown() instanceof VesselFragment);
        assertEquals(2, shown().getArguments().getLong("ARG_ID"));
        // Changing the title here stands in for the vessel screen setting its own title. Going
        // back must bring "Суда" back.
        activity.setTitle("Нева");
        activity.onBackPressed();
        TestServer.waitFor(() -> shown() instanceof VesselsFragment && shown().isResumed());
        assertEquals("Суда", activity.getTitle().toString());
    }
}
