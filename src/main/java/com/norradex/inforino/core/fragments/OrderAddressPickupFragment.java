/*
 * Lets the user choose a delivery or pickup address by panning a map under a fixed centre marker.
 * When the map is ready, the delivery polygons of the loaded addresses are drawn on it. Each time
 * the camera stops, the centre point is reverse-geocoded into city, street, house and corpus and
 * tested against those polygons, which enables or disables the delivery button and shows a hint
 * balloon. The order and pickup buttons copy the chosen ids and address parts into the Core
 * singleton. They then either run a configured action on a BaseActivity host or finish the host
 * activity with a result code. Location updates start on resume, stop on pause, and feed the "my
 * location" and "show region" buttons.
 */
package com.norradex.inforino.core.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.OnPreExitFragmentListener;
import com.norradex.inforino.core.PermissionRequestCallback;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.AddressDao;
import com.norradex.inforino.core.database.DeliveryPolygon;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.PolyUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own map-ready, camera-idle, location and pre-exit callback, so all of these share
 * the fields below.
 */
public class OrderAddressPickupFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, LocationListener, OnPreExitFragmentListener {

    /**
     * Matches the Places autocomplete result in onActivityResult.
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;

    /**
     * Set as the host's result when pickup is chosen on a host that is not a BaseActivity;
     * RESULT_OK marks delivery instead.
     */
    public static final int RESULT_PICKUP = 10;

    private AppCompatTextView mBalloonSuccess;
    private AppCompatTextView mBalloonFailure;
    private AppCompatImageView mLocationMarker;
    private AppCompatButton mChangeAddressButton;
    private AppCompatImageButton mShowRegionButton;
    private AppCompatImageButton mMyLocationButton;
    private AppCompatButton mOrderButton;
    private AppCompatButton mPickupButton;

    private GoogleMap mGoogleMap;
    private Location mUserLocation;

    /**
     * The addresses whose polygons are drawn and matched: one address when a positive id is given,
     * otherwise every address not marked deleted.
     */
    private List<Address> mAddresses;

    private String mFoundAddress;
    /**
     * Null until the first camera idle that gets a geocoder result, and -1 when the point lies in
     * no polygon.
     */
    private Long mPolygonId;
    /**
     * Starts from the arguments, then each camera idle replaces it: the matched address id, Core's
     * current id when nothing matched, or -1 when the geocoder found nothing.
     */
    private long mAddressId;
    /**
     * These four address parts are reset to "" on each camera idle and may then become null,
     * because the geocoder getters can return null.
     */
    private String mCity;
    private String mStreet;
    private String mHouse;
    private String mCorpus;

    /**
     * Set by moveToRegion so that its camera animation shows no balloon. Only a camera idle with a
     * geocoder result clears it again.
     */
    private boolean mDisableHints;

    /**
     * Marks that the first onResume, with its keyboard hiding and permission request, has already
     * run.
     */
    private boolean mOnce;
    private boolean mLocationGranted;

    /**
     * Returned from onPreExitFragment; it is set true on create and before each button action.
     */
    private boolean mCanClose;

    /**
     * Action names passed to BaseActivity.performAction; each defaults to "start" when its
     * argument is missing.
     */
    private String mDeliveryAction;
    private String mPickupAction;

    private static final String ARG_ADDRESS_ID = "ARG_ADDRESS_ID";
    private static final String ARG_DELIVERY_ACTION = "ARG_DELIVERY_ACTION";
    private static final String ARG_PICKUP_ACTION = "ARG_PICKUP_ACTION";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * setup comes from the arguments.
     */
    public OrderAddressPickupFragment() { }

    /**
     * With no actions, a BaseActivity host runs "start" for both buttons, and any other host hides
     * the pickup button.
     */
    public static OrderAddressPickupFragment newInstance(Long addressId) {
        return newInstance(addressId, null, null);
    }

    /**
     * Null values are left out of the bundle so that the defaults in onCreate apply.
     */
    public static OrderAddressPickupFragment newInstance(Long addressId, String deliveryAction, String pickupAction) {
        OrderAddressPickupFragment fragment = new OrderAddressPickupFragment();
        Bundle args = new Bundle();
        if (addressId != null) args.putLong(ARG_ADDRESS_ID, addressId);
        if (deliveryAction != null) args.putString(ARG_DELIVERY_ACTION, deliveryAction);
        if (pickupAction != null) args.putString(ARG_PICKUP_ACTION, pickupAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCanClose = true;

        if (getArguments() != null) {
            // A missing id falls back to Core's current id; for example, newInstance(null) edits
            // whatever Core.getAddressId() returns.
            mAddressId = getArguments().getLong(ARG_ADDRESS_ID, Core.getInstance().getAddressId());
            mDeliveryAction = getArguments().getString(ARG_DELIVERY_ACTION, "start");
            mPickupAction = getArguments().getString(ARG_PICKUP_ACTION, "start");
        }

        // A positive id limits the map to that single address; zero or a negative id loads all
        // non-deleted addresses.
        if (mAddressId > 0) {
            mAddresses = new ArrayList<>();
            // An id that loads no row leaves the list empty: no polygons to show or match.
            Address address = Core.getInstance().getDaoSession().getAddressDao().load(mAddressId);
            if (address != null) mAddresses.add(address);
        } else {
            // Загружаем все неудалённые адреса
            mAddresses = Core.getInstance().getDaoSession().getAddressDao().queryBuilder().where(AddressDao.Properties.Deleted.eq(false)).list();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_address_pickup, container, false);
        StyleHelper.setBodyBackground(view);

        // The map is requested only while none is held. onDestroyView lets go of the map, so a
        // recreated view requests its own.
        if (mGoogleMap == null) {
            // The map arrives later through onMapReady, so mGoogleMap is null until then, and
            // camera callbacks wait for it.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_google_map);
            mapFragment.getMapAsync(this);
        }

        mBalloonSuccess = view.findViewById(R.id.balloon_success);
        mBalloonFailure = view.findViewById(R.id.balloon_failure);
        // Posted so that it runs after layout, when the width is known; for example, a 1080 px
        // wide view caps the balloon at 540 px.
        view.post(() -> mBalloonSuccess.setMaxWidth(view.getWidth() / 2));

        mLocationMarker = view.findViewById(R.id.location_marker);
        mLocationMarker.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

        mChangeAddressButton = view.findViewById(R.id.button_change_address);
        mChangeAddressButton.setOnClickListener(v -> openAutocompleteActivity());
        // Starts with only the small "change address" caption, before any geocoding has run.
        setButtonText("");

        mShowRegionButton = view.findViewById(R.id.button_show_region);
        mShowRegionButton.setOnClickListener(v -> moveToRegion());

        mMyLocationButton = view.findViewById(R.id.button_my_location);
        mMyLocationButton.setOnClickListener(v -> moveToMe());

        mOrderButton = view.findViewById(R.id.confirm_address);
        mOrderButton.setBackgroundDrawable(StyleHelper.getSecondaryColorTintedDrawable(R.drawable.button_with_shadow, R.id.button_with_shadow_primary));
        mPickupButton = view.findViewById(R.id.pickup_button);
        // Pickup is shown only when Core offers it; further down, hosts that are not a
        // BaseActivity may hide it again.
        mPickupButton.setVisibility(Core.getInstance().hasPickup() ? View.VISIBLE : View.GONE);

        // A BaseActivity host runs the configured action name; any other host gets a result code
        // and is finished, leaving the caller to read the choice from Core.
        if (getActivity() instanceof BaseActivity){
            // Core is filled before performAction so that the action it triggers sees the chosen
            // address, polygon and parts.
            mOrderButton.setOnClickListener(v -> {
                mCanClose = true;
                Core.getInstance().OrderAlias = "delivery";
                Core.getInstance().setAddressId(mAddressId);
                Core.getInstance().setPolygonId(mPolygonId);

                Core.getInstance().City = mCity;
                Core.getInstance().Street = mStreet;
                Core.getInstance().House = mHouse;
                Core.getInstance().Corpus = mCorpus;

                getBaseActivity().performAction(mDeliveryAction);
            });

            mPickupButton.setOnClickListener(v -> {
                mCanClose = true;
                Core.getInstance().OrderAlias = "pickup";
                Core.getInstance().setAddressId(mAddressId);
                Core.getInstance().setPolygonId(mPolygonId);

                Core.getInstance().City = mCity;
                Core.getInstance().Street = mStreet;
                Core.getInstance().House = mHouse;
                Core.getInstance().Corpus = mCorpus;

                getBaseActivity().performAction(mPickupAction);
            });
        } else {
            // Disabled whenever the camera centre is outside every polygon, so RESULT_OK is only
            // sent for a matched point or before the first check.
            mOrderButton.setOnClickListener(v -> {
                Core.getInstance().OrderAlias = "delivery";
                Core.getInstance().setAddressId(mAddressId);
                Core.getInstance().setPolygonId(mPolygonId);

                Core.getInstance().City = mCity;
                Core.getInstance().Street = mStreet;
                Core.getInstance().House = mHouse;
                Core.getInstance().Corpus = mCorpus;

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            });

            // Same copy into Core as for delivery, but the host gets RESULT_PICKUP.
            mPickupButton.setOnClickListener(v -> {
                Core.getInstance().setAddressId(mAddressId);
                Core.getInstance().setPolygonId(mPolygonId);

                Core.getInstance().City = mCity;
                Core.getInstance().Street = mStreet;
                Core.getInstance().House = mHouse;
                Core.getInstance().Corpus = mCorpus;

                Core.getInstance().OrderAlias = "pickup";
                getActivity().setResult(RESULT_PICKUP);
                getActivity().finish();
            });

            // Reads the raw argument rather than mPickupAction, because mPickupAction defaults to
            // "start" and could not show whether an action was passed.
            if (getArguments() == null || TextUtils.isEmpty(getArguments().getString(ARG_PICKUP_ACTION))) {
                mPickupButton.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is null, onCameraIdle ignores late callbacks, and a new view requests the map
        // again.
        mGoogleMap = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard hiding and the location permission request run only on the first resume of
        // this instance. onPause stops updates and removes the listener on every pause, so a later
        // resume starts them again once the permission was granted.
        if (mOnce) {
            if (mLocationGranted) {
                Core.getInstance().addLocationListener(this);
                Core.getInstance().startUpdateLocation();
            }
            return;
        }
        mOnce = true;

        // Hides a keyboard left open by the previous screen; the check avoids a null window token.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        // Only a BaseActivity can ask for the permission. On other hosts no updates start, and
        // mUserLocation is set only by moveToMe.
        if (getActivity() instanceof BaseActivity){
            // Запрашиваем определение моей геолокации
            getBaseActivity().requestLocationPermission(new PermissionRequestCallback() {
                @Override
                public void onPermissionGranted(Permission permission) {
                    // Recorded so that later resumes restart updates without asking again.
                    mLocationGranted = true;
                    Core.getInstance().addLocationListener(OrderAddressPickupFragment.this);
                    Core.getInstance().startUpdateLocation();
                }

                @Override
                public void onPermissionDenied(Permission permission) {

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Отключаем слушатель геолокации
        Core.getInstance().stopUpdateLocation();
        // Paired with the listener added in onResume or in the permission callback, so no fixes
        // reach a paused fragment.
        Core.getInstance().removeLocationListener(this);
    }

    private void moveToRegion() {
        // Without a single polygon vertex there is no region to show.
        boolean hasVertices = false;
        for (Address address : mAddresses) {
            // The |= keeps the flag true once any polygon has a vertex.
            for (DeliveryPolygon polygon : address.getPolygons()) hasVertices |= !polygon.getPolygonVertices().isEmpty();
        }
        if (!hasVertices) return;

        // Balloons are hidden now, and the flag suppresses them after the region animation stops.
        mDisableHints = true;
        this.mBalloonSuccess.setVisibility(View.INVISIBLE);
        this.mBalloonFailure.setVisibility(View.INVISIBLE);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Without a user location, all polygon vertices are fitted. With one, the fit is centred
        // on the camera target instead. Either way at least one vertex exists (checked above): get(0)
        // and the bounds builder both need a point.
        if (mUserLocation == null) {
            for (Address address : mAddresses) {
                for (DeliveryPolygon polygon : address.getPolygons()) {
                    for (LatLng point : polygon.getPolygonVertices()) builder.include(point);
                }
            }
        } else {
            // Turned into Location objects so that distanceTo can rank the vertices.
            List<Location> locations = new ArrayList<>();
            for (Address address : mAddresses) {
                for (DeliveryPolygon polygon : address.getPolygons()) {
                    for (LatLng point : polygon.getPolygonVertices()) {
                        Location polygonPoint = new Location("from_point");
                        polygonPoint.setLatitude(point.latitude);
                        polygonPoint.setLongitude(point.longitude);
                        locations.add(polygonPoint);
                    }
                }
            }

            Location currentLocation = new Location("from_map");
            currentLocation.setLatitude(mGoogleMap.getCameraPosition().target.latitude);
            currentLocation.setLongitude(mGoogleMap.getCameraPosition().target.longitude);

            Collections.sort(locations, new Comparator<Location>() {
                @Override
                public int compare(Location o1, Location o2) {
                    // The comparator sorts in descending order of distance, so index 0 holds the
                    // vertex farthest from the camera target.
                    return Float.compare(currentLocation.distanceTo(o2), currentLocation.distanceTo(o1));
                }
            });

            Location farthest = locations.get(0);
            // Mirrors the farthest vertex through the camera target. For a target of (55.0, 37.0)
            // and a farthest vertex of (55.2, 37.5), the mirror is (54.8, 36.5), so the bounds
            // keep the target centred and reach the farthest vertex.
            LatLng mirror = new LatLng(currentLocation.getLatitude() * 2 - farthest.getLatitude(), currentLocation.getLongitude() * 2 - farthest.getLongitude());
            builder.include(new LatLng(farthest.getLatitude(), farthest.getLongitude()));
            builder.include(mirror);
        }

        // Leaves 50 px of padding between the bounds and the map edges.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
        mGoogleMap.animateCamera(cameraUpdate);
    }

    private void moveToMe() {
        // Reads Core's last known location rather than the last fix passed to this fragment; a
        // null result leaves the camera where it is.
        mUserLocation = Core.getInstance().getLastKnownLocation();
        if (mUserLocation != null) {
            LatLng geoPos = new LatLng(mUserLocation.getLatitude(), mUserLocation.getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(geoPos, 17);
            mGoogleMap.animateCamera(cameraUpdate);
        }
    }

    private void openAutocompleteActivity() {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields)
                .setLocationBias(RectangularBounds.newInstance(
                        new LatLng(54.970420837402344d, 36.134033203125d),
                        new LatLng(56.42301559448242d, 38.95477294921875d)))
                .build(getActivity());
        startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the camera moves here; when it stops, onCameraIdle geocodes the new point
                // and checks it against the polygons.
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("TAG", "Place Selected: " + place.getName());

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 17);
                mGoogleMap.animateCamera(cameraUpdate);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.e("TAG", "Error: Status = " + status.toString());
            }
        }
    }

    /**
     * Shows the address line above a smaller caption and records the text in mFoundAddress.
     */
    private void setButtonText(String address) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(address)) {
            builder.append(address).append("\n");
        }
        builder.append("изменить адрес");

        String text = builder.toString();
        // The caption "изменить адрес" is 14 characters, so the span covers only the caption. For
        // an address of 9 characters plus a newline, the text length is 24, and the span runs from
        // 10 to 24.
        builder.setSpan(new RelativeSizeSpan(0.56f), text.length() - 14, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mChangeAddressButton.setText(builder);
        mFoundAddress = address;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d("TAG", "MapReady");

        mGoogleMap = googleMap;
        // The built-in location button is turned off; the layout's own button calls moveToMe.
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.setOnCameraIdleListener(this);
        // Balloons are hidden during movement and shown again by onCameraIdle once the camera
        // stops.
        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                mBalloonSuccess.setVisibility(View.INVISIBLE);
                mBalloonFailure.setVisibility(View.INVISIBLE);
            }
        });

        // Центруем карту
        if (Core.getInstance().PrevPoint != null) {
            // Core.PrevPoint holds the last idle camera target, so returning to this screen
            // reopens the map where the user left it; it takes priority over the fallback point
            // and the user's location.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(Core.getInstance().PrevPoint, 17);
            mGoogleMap.animateCamera(cameraUpdate);
        } else if (mUserLocation == null) {
            // Центруем на Москву
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(55.7558, 37.6173), 17);
            mGoogleMap.animateCamera(cameraUpdate);
        } else {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mUserLocation.getLatitude(), mUserLocation.getLongitude()), 17);
            mGoogleMap.animateCamera(cameraUpdate);
        }

        // Вытаскиваем все полигоны и рисуем их на карте
        for (Address address : mAddresses) {
            for (DeliveryPolygon polygon : address.getPolygons()) {
                PolygonOptions options = new PolygonOptions();
                options.addAll(polygon.getPolygonVertices())
                        .fillColor(Color.parseColor("#66"+polygon.getColor()))
                        .strokeColor(Color.parseColor("#"+polygon.getColor()))
                        .strokeWidth(1);

                mGoogleMap.addPolygon(options);
            }
        }
    }

    @Override
    public void onCameraIdle() {
        // Camera callbacks can still arrive after onDestroyView has released the map.
        if (mGoogleMap == null) return;

        // Stored in Core so that onMapReady can re-centre here next time.
        Core.getInstance().PrevPoint = mGoogleMap.getCameraPosition().target;

        // Cleared first, so a failed or empty lookup leaves no parts from the previous point.
        mCity = "";
        mStreet = "";
        mHouse = "";
        mCorpus = "";

        LatLng point = mGoogleMap.getCameraPosition().target;

        // The Russian locale makes the returned street and city names Russian. getFromLocation
        // throws IOException when the lookup fails, which is handled below.
        Geocoder geocoder = new Geocoder(getActivity(), new Locale("ru", "RU"));
        try {
            List<android.location.Address> locations = geocoder.getFromLocation(point.latitude, point.longitude, 1);
            if (locations.size() > 0) {
                Log.d("TAG", "Geocode: " + locations.get(0).toString());

                StringBuilder displayAddressBuilder = new StringBuilder();

                android.location.Address address = locations.get(0);

                mCity = address.getLocality();
                if (!TextUtils.isEmpty(address.getThoroughfare())) {
                    displayAddressBuilder.append(address.getThoroughfare());
                }
                if (!TextUtils.isEmpty(address.getSubThoroughfare())) {
                    displayAddressBuilder.append(", ").append(address.getSubThoroughfare());
                }

                mStreet = address.getThoroughfare();

                // Splits at the first space. For example, "12 k1" gives house "12" and corpus
                // "k1". Without a space the whole value becomes the house, and the corpus stays
                // "".
                if (address.getSubThoroughfare() != null && address.getSubThoroughfare().contains(" ")) {
                    mHouse = address.getSubThoroughfare().substring(0, address.getSubThoroughfare().indexOf(" "));
                    mCorpus = address.getSubThoroughfare().substring(address.getSubThoroughfare().indexOf(" ") + 1);
                } else {
                    mHouse = address.getSubThoroughfare();
                }

                setButtonText(displayAddressBuilder.toString());

                Address foundAddress = null;
                DeliveryPolygon foundPolygon = null;
                // The break leaves only the inner loop, so a later region that also contains the
                // point replaces the match. The result is the last matching region, with its first
                // matching polygon.
                for (Address region : mAddresses) {
                    for (DeliveryPolygon polygon : region.getPolygons()) {
                        // With geodesic set to false, polygon edges are treated as straight lines
                        // in the map projection rather than as great-circle arcs.
                        if (PolyUtil.containsLocation(point, polygon.getPolygonVertices(), false)) {
                            foundAddress = region;
                            foundPolygon = polygon;
                            break;
                        }
                    }
                }

                if (foundAddress == null) {
                    // Outside all polygons, the address id falls back to Core's id and the polygon
                    // id becomes -1, while the disabled button blocks delivery.
                    mAddressId = Core.getInstance().getAddressId();
                    mPolygonId = -1L;
                    mOrderButton.setEnabled(false);
                    mOrderButton.setText("Доставка не возможна");
                    mOrderButton.setAlpha(0.5F);

                    // A hint suppressed by moveToRegion is consumed here, so the next idle shows
                    // balloons again.
                    if (mDisableHints) {
                        mDisableHints = false;
                    } else {
                        this.mBalloonSuccess.setVisibility(View.INVISIBLE);
                        this.mBalloonFailure.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAddressId = foundAddress.getId();
                    mPolygonId = foundPolygon.getId();
                    mOrderButton.setEnabled(true);
                    mOrderButton.setText("Использовать адрес для доставки");
                    mOrderButton.setAlpha(1.0F);

                    if (mDisableHints) {
                        mDisableHints = false;
                    } else {
                        // The polygon's own terms text is shown when present; otherwise a default
                        // "in delivery zone" message appears.
                        mBalloonSuccess.setText(TextUtils.isEmpty(foundPolygon.getTerms()) ? "Адрес в\nЗОНЕ ДОСТАВКИ" : foundPolygon.getTerms());
                        this.mBalloonSuccess.setVisibility(View.VISIBLE);
                        this.mBalloonFailure.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // With no geocoder result, both ids become -1 and the balloons stay hidden from
                // the camera move. mDisableHints is not cleared on this path.
                setButtonText("");

                mAddressId = -1;
                mPolygonId = -1L;
                mOrderButton.setEnabled(false);
                mOrderButton.setText("Доставка не возможна");
                mOrderButton.setAlpha(0.5F);
                Log.d("TAG", "No addresses");
            }

        } catch (IOException e) {
            // Earlier parts were already reset to "", and the ids keep their previous values.
            FirebaseCrashlytics.getInstance().recordException(e);
            // The spot is unknown, so it is not offered for delivery.
            mOrderButton.setEnabled(false);
            mOrderButton.setText("Доставка не возможна");
            mOrderButton.setAlpha(0.5F);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Only the first fix moves the camera, and it does so through moveToMe, which reads Core's
        // last known location; later fixes just update mUserLocation.
        if (mUserLocation == null) {
            moveToMe();
        }
        mUserLocation = location;
    }

    @Override
    public boolean onPreExitFragment(boolean canClose) {
        // The host can query this before leaving the screen.
        return mCanClose;
    }

}
