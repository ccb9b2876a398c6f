// Stands in for Google Places' autocomplete screen (not served in a registry): looks the typed address up with Android's Geocoder.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private EditText mAddressEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddressEdit = new EditText(this);
        mAddressEdit.setSingleLine();
        mAddressEdit.setHint("Адрес");
        Button findButton = new Button(this);
        findButton.setText("Найти");
        findButton.setOnClickListener(v -> find(mAddressEdit.getText().toString()));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mAddressEdit);
        layout.addView(findButton);
        setContentView(layout);
    }

    private void find(String query) {
        // Unlike the Places screen, which lists predictions for the user to pick, one press
        // returns a single address chosen from at most five Geocoder results.
        new Geocoder(this).getFromLocationName(query, 5, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                runOnUiThread(() -> answer(query, addresses));
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(CommonStatusCodes.ERROR, message)));
                    finish();
                });
            }
        });
    }

    // The first address inside the bias box (spanned by its two corners) wins, else the first found.
    private void answer(String query, List<Address> addresses) {
        if (addresses.isEmpty()) {
            mAddressEdit.setError("Адрес не найден");
            return;
        }
        Address found = addresses.get(0);
        double[] box = getIntent().getDoubleArrayExtra(Autocomplete.EXTRA_BIAS);
        for (Address address : addresses) {
            if (box != null && inside(address.getLatitude(), box[0], box[2]) && inside(address.getLongitude(), box[1], box[3])) {
                found = address;
                break;
            }
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_NAME, found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : query)
                .putExtra(Autocomplete.EXTRA_LAT, found.getLatitude())
                .putExtra(Autocomplete.EXTRA_LNG, found.getLongitude()));
        finish();
    }

    private static boolean inside(double value, double a, double b) {
        return value >= Math.min(a, b) && value <= Math.max(a, b);
    }
}
