package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norradex.inforino.core.database.MenuItem;

import java.util.List;

/**
 * Menu positions of a menu type, as rows of the MenuItem table.
 */
public class MenuPositionsDto {
    private @Expose @SerializedName("positions") List<MenuItem> mPositions;

    public List<MenuItem> getPositions() {
        return mPositions;
    }
}
