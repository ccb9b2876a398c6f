/*
 * Runs the delivery checkout screen. It builds the address, persons, unload, comment and agreement
 * inputs from the client field settings and from saved preferences, checks them, can geocode the
 * address against delivery polygons, and then builds an order for the base class to send.
 * onCreateView wires the views and listeners, onResume reloads saved addresses and shows at most
 * one delivery-hours or terms dialog per fragment, and onClick routes the checkout, terms, privacy
 * and saved-address buttons. Checkout runs validate and then validateAddressAndSendOrder, which
 * calls itself a second time with validated true after a polygon match. The ten address fields are
 * shared state: getOrderAddress, the preference writer and the geocode request read them, and
 * selectAddress and onActivityResult write them.
 */
package com.norradex.inforino.core.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norradex.inforino.core.BaseDialog;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.DateInterval;
import com.norradex.inforino.core.DeliveryHelper;
import com.norradex.inforino.core.GeoAddress;
import com.norradex.inforino.core.HashUtil;
import com.norradex.inforino.core.ModalActivity;
import com.norradex.inforino.core.OrderHelper;
import com.norradex.inforino.core.PreferencesHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.Utils;
import com.norradex.inforino.core.api.ApiResponse;
import com.norradex.inforino.core.api.v2.ClientFields;
import com.norradex.inforino.core.api.v2.OrderDto;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.AddressDao;
import com.norradex.inforino.core.database.DeliveryPolygon;
import com.norradex.inforino.core.database.DeliveryRules;
import com.norradex.inforino.core.database.DeliverySchedule;
import com.norradex.inforino.core.database.OrderAddress;
import com.norradex.inforino.core.database.OrderAddressDao;
import com.norradex.inforino.core.database.OrderType;
import com.norradex.inforino.core.dialogs.KitchenClosedDialogFragment;
import com.norradex.inforino.core.ui.InforinoButton;
import com.norradex.inforino.core.ui.InforinoCheckBox;
import com.norradex.inforino.core.ui.OrderSummary;
import com.norradex.inforino.core.ui.PaymentSelect;
import com.norradex.inforino.core.ui.PrefixedEditText;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

/**
 * Delivery variant of the checkout. It also acts as the click listener for the checkout,
 * restore-address, privacy-read and terms-read views, which are told apart by view id in onClick.
 */
public class CheckoutFragment extends BaseCheckoutFragment implements View.OnClickListener {
    private static final String TAG = "CheckoutFragment";

    /**
     * Both request codes are matched in onActivityResult to tell the bonus-payment result from the
     * map address-picker result.
     */
    private static final int REQUEST_CODE_BONUS_PAYMENT = 123;
    private static final int REQUEST_CODE_ADDRESS_CHANGE = 124;

    /**
     * Visible only when saving addresses is enabled and onResume found at least one saved address.
     */
    private InforinoButton mSavedAddressButton;
    /**
     * When checked at send time, the field values are written to the checkout preferences and the
     * address is added to the history table.
     */
    private CheckBox mAddressSave;

    /**
     * Address inputs. getOrderAddress, the preference writer and the geocode request all read
     * these fields by getText, so their contents at that moment are what gets stored or sent.
     */
    private PrefixedEditText mAddressCity;
    private PrefixedEditText mAddressSubway;
    private PrefixedEditText mAddressStreet;
    private PrefixedEditText mAddressHouse;
    private PrefixedEditText mAddressHousing;
    private PrefixedEditText mAddressBuilding;
    private PrefixedEditText mAddressPorch;
    private PrefixedEditText mAddressIntercom;
    private PrefixedEditText mAddressApartment;
    private PrefixedEditText mAddressFloor;
    private AppCompatImageButton mChangeAddressBtn;

    private PrefixedEditText mPersonsNum;

    private InforinoCheckBox mUnloadNeeded;
    private CheckBox mPrivacyAgree;

    private InforinoButton mCheckoutButton;
    private InforinoButton mPayWithBonuses;

    /**
     * Holds all ten address fields, plus the persons field for one app id. Only the entries whose
     * isRequired is true get a watcher or are checked in validate.
     */
    private List<PrefixedEditText> mRequiredFields;

    /**
     * Reloaded on every onResume. The chooser items are built in the same order, so a chooser
     * index maps straight back into this list.
     */
    private List<OrderAddress> mSavedAddresses = new ArrayList<>();

    /**
     * Non-null while the saved-address chooser is open. This stops a second chooser from opening,
     * and both the item and cancel listeners set it back to null.
     */
    private AlertDialog mChooserDialog;

    /**
     * True only for two app ids. When true, the city comes from the selected Address title and
     * cannot be focused, the other fields are not prefilled from preferences, and saved addresses
     * are filtered by the current address id.
     */
    private boolean mUseZakazMenuCrunch;
    /**
     * The Address for the stored address id, or else the first non-deleted one. It stays null when
     * the table has no such rows.
     */
    private Address mAddress;

    public static CheckoutFragment newInstance() {
        return new CheckoutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, because the bonus visibility check and the bonus-payment intent below both
        // read mOrderTypeEnum.
        mOrderTypeEnum = OrderTypeEnum.OrderTypeDelivery;
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        StyleHelper.setBodyBackground(view);

        mPayWithBonuses = view.findViewById(R.id.pay_with_bonuses);
        // True only when bonus settings exist, the customer has zero orders, the settings disable
        // bonuses on a first discounted order, and this order type has a discount above zero. For
        // example, 0 orders, a 10 percent discount and the flag set give true, so the button is
        // hidden.
        final boolean bDisabledOnFirstOrder = Core.getInstance().getBonusCardSettings() != null &&
                                              Core.getInstance().getDiscount().getOrderCount() == 0 &&
                                              Core.getInstance().getBonusCardSettings().isDisabledOnFirstOrderWithDiscount() && OrderHelper.getDiscountPercent(mOrderTypeEnum.toString()) > 0;
        // The bonus button also needs a bonus card, settings that allow paying with bonuses, and
        // an active card. If any of these fails, it is GONE.
        mPayWithBonuses.setVisibility(!bDisabledOnFirstOrder && Core.getInstance().getBonusCardSettings() != null &&
                                             Core.getInstance().getBonusCard() != null &&
                                             Core.getInstance().getBonusCardSettings().canPayWithBonuses() &&
                                             Core.getInstance().getBonusCard().Active ? View.VISIBLE : View.GONE);
        mPayWithBonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bonus-payment modal for this order type. The amount the user chooses
                // comes back as the BONUSES extra under REQUEST_CODE_BONUS_PAYMENT.
                Intent intent = new Intent(getContext(), ModalActivity.class);
                intent.setAction("bonus_payment");
                intent.putExtra("ARG_ORDER_TYPE", mOrderTypeEnum.toString());
                startActivityForResult(intent, REQUEST_CODE_BONUS_PAYMENT);
            }
        });

        ClientFields clientFields = Core.getInstance().getClientFields();

        mUseZakazMenuCrunch = Core.getInstance().getInforinoAppsId() == 74428 || Core.getInstance().getInforinoAppsId() == 74484;

        // Falls back to the first non-deleted address when the stored id loads no row, so the city
        // and subway logic below has an Address whenever one exists.
        mAddress = Core.getInstance().getDaoSession().getAddressDao().load(Core.getInstance().getAddressId());
        if(mAddress == null) {
            List<Address> addresses = Core.getInstance().getDaoSession().getAddressDao().queryBuilder().where(AddressDao.Properties.Deleted.eq(false)).list();
            if(addresses.size() > 0) mAddress = addresses.get(0);
        }

        mPersonalGroup = view.findViewById(R.id.personal_group);
        mPaymentOptions = view.findViewById(R.id.checkout_payment_options);

        // Without a "delivery" order type the payment picker is hidden. validate then skips the
        // payment check, and validateAddressAndSendOrder builds no order.
        OrderType orderType = OrderHelper.getOrderType("delivery");
        if(orderType != null) {
            mPaymentOptions.setOrderTypeId(orderType.getId());
            mPaymentOptions.setListener(this);
        } else {
            mPaymentOptions.setVisibility(View.GONE);
        }


        View personsGroup = view.findViewById(R.id.persons_group);
        if(Core.getInstance().getApplicationStyle().shouldShowPersonsNumber())
            personsGroup.setVisibility(View.VISIBLE);
        else
            personsGroup.setVisibility(View.GONE);
        mPersonsNum = view.findViewById(R.id.checkout_persons);

        // Reads the same preference keys that validateAddressAndSendOrder writes when the save box
        // is checked, so a saved address reappears on the next checkout.
        final SharedPreferences prefs = PreferencesHelper.getCheckoutAddressPreferences();

        mAddressCity = view.findViewById(R.id.checkout_address_city);
        // In this mode the city is the selected Address title and cannot be typed. In the other
        // mode it is prefilled from preferences and given a prefix.
        if(mUseZakazMenuCrunch) {
            if(mAddress != null) mAddressCity.setText(mAddress.getTitle());
            mAddressCity.setFocusable(false);
        } else {
            mAddressCity.setText(prefs.getString("city", ""));
            mAddressCity.setPrefix("г. ");
        }
        mAddressSubway = view.findViewById(R.id.checkout_address_subway);
        // Subway is prefilled only when the current address offers a subway. It is hidden when an
        // address exists and offers none, and nothing is hidden when mAddress is null.
        if(!mUseZakazMenuCrunch && mAddress != null && mAddress.getSubwayAvailable()) mAddressSubway.setText(prefs.getString("subway", ""));
        mAddressSubway.setPrefix("ст.м. ");
        if(mAddress != null && !mAddress.getSubwayAvailable()) mAddressSubway.setVisibility(View.GONE);
        mAddressStreet = view.findViewById(R.id.checkout_address_street);
        if(!mUseZakazMenuCrunch) mAddressStreet.setText(prefs.getString("street", ""));
        mAddressStreet.setPrefix("ул. ");
        mAddressHouse = view.findViewById(R.id.checkout_address_house);
        if(!mUseZakazMenuCrunch) mAddressHouse.setText(prefs.getString("house", ""));
        mAddressHouse.setPrefix("д. ");
        mAddressHousing = view.findViewById(R.id.checkout_address_housing);
        if(!mUseZakazMenuCrunch) mAddressHousing.setText(prefs.getString("housing", ""));
        mAddressHousing.setPrefix("корп. ");
        mAddressBuilding = view.findViewById(R.id.checkout_address_building);
        if(!mUseZakazMenuCrunch) mAddressBuilding.setText(prefs.getString("building", ""));
        mAddressBuilding.setPrefix("стр. ");
        mAddressPorch = view.findViewById(R.id.checkout_address_porch);
        if(!mUseZakazMenuCrunch) mAddressPorch.setText(prefs.getString("porch", ""));
        mAddressPorch.setPrefix("под. ");
        mAddressIntercom = view.findViewById(R.id.checkout_address_intercom);
        if(!mUseZakazMenuCrunch) mAddressIntercom.setText(prefs.getString("intercom", ""));
        mAddressIntercom.setPrefix("домофон ");
        mAddressApartment = view.findViewById(R.id.checkout_address_apartment);
        if(!mUseZakazMenuCrunch) mAddressApartment.setText(prefs.getString("apartment", ""));
        mAddressApartment.setPrefix("кв./оф. ");
        mAddressFloor = view.findViewById(R.id.checkout_address_floor);
        if(!mUseZakazMenuCrunch) mAddressFloor.setText(prefs.getString("floor", ""));
        mAddressFloor.setPrefix("эт. ");

        mChangeAddressBtn = view.findViewById(R.id.address_change_btn);
        mChangeAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAddressOnMap();
            }
        });

        // Location-based address mode. The city, street, house and housing come from the values
        // held on Core, the city is disabled, and address saving is switched off on the client
        // fields object, which hides the save controls set up below.
        if(Core.getInstance().getApplicationStyle().AddressByLocation) {
            // Set before the save controls' visibility is read, so in this mode they are hidden.
            clientFields.SaveAddressEnabled = false;
            mChangeAddressBtn.setVisibility(View.VISIBLE);
            mAddressCity.setPrefix("");
            mAddressCity.setText(Core.getInstance().City);
            mAddressCity.setEnabled(false);
            mAddressStreet.setPrefix("");
            mAddressStreet.setText(Core.getInstance().Street);
            // Returning true consumes every touch, so the field cannot be edited by typing. Only
            // ACTION_UP opens the change dialog, so one tap opens it once rather than once per
            // move event.
            mAddressStreet.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editAddressOnMap();
                }
                return true;
            });
            mAddressHouse.setText(Core.getInstance().House);
            // Same touch handling as the street: the house can only be changed through the map
            // picker.
            mAddressHouse.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editAddressOnMap();
                }
                return true;
            });
            mAddressHousing.setPrefix("");
            mAddressHousing.setText(Core.getInstance().Corpus);
            // Same touch handling: the housing is changed only through the map picker.
            mAddressHousing.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editAddressOnMap();
                }
                return true;
            });
        }

        mSavedAddressButton = view.findViewById(R.id.checkout_restore_address_button);
        mSavedAddressButton.setOnClickListener(this);
        mAddressSave = view.findViewById(R.id.checkout_save_address);

        // Initial visibility only. onResume hides the restore button again when there are no saved
        // addresses.
        mSavedAddressButton.setVisibility(clientFields.SaveAddressEnabled ? View.VISIBLE : View.GONE);
        mAddressSave.setVisibility(clientFields.SaveAddressEnabled ? View.VISIBLE : View.GONE);

        // The address header is hidden only when all ten address fields are hidden.
        view.findViewById(R.id.address_header).setVisibility((!clientFields.CityShow && !clientFields.SubwayShow && !clientFields.StreetShow && !clientFields.HouseShow && !clientFields.HousingShow && !clientFields.BuildingShow && !clientFields.PorchShow && !clientFields.IntercomShow && !clientFields.ApartmentShow && !clientFields.FloorShow) ? View.GONE : View.VISIBLE);

        // Each field's required flag set here decides, below, whether it gets a text watcher and
        // whether validate checks it.
        mAddressCity.setVisibility(clientFields.CityShow);
        mAddressCity.setRequired(clientFields.CityRequire);
        mAddressSubway.setVisibility(clientFields.SubwayShow);
        mAddressSubway.setRequired(clientFields.SubwayRequire);
        mAddressStreet.setVisibility(clientFields.StreetShow);
        mAddressStreet.setRequired(clientFields.StreetRequire);
        mAddressHouse.setVisibility(clientFields.HouseShow);
        mAddressHouse.setRequired(clientFields.HouseRequire);
        mAddressHousing.setVisibility(clientFields.HousingShow);
        mAddressHousing.setRequired(clientFields.HousingRequire);
        mAddressBuilding.setVisibility(clientFields.BuildingShow);
        mAddressBuilding.setRequired(clientFields.BuildingRequire);
        mAddressPorch.setVisibility(clientFields.PorchShow);
        mAddressPorch.setRequired(clientFields.PorchRequire);
        mAddressIntercom.setVisibility(clientFields.IntercomShow);
        mAddressIntercom.setRequired(clientFields.IntercomRequire);
        mAddressApartment.setVisibility(clientFields.ApartmentShow);
        mAddressApartment.setRequired(clientFields.ApartmentRequire);
        mAddressFloor.setVisibility(clientFields.FloorShow);
        mAddressFloor.setRequired(clientFields.FloorRequire);

        mSummary = view.findViewById(R.id.checkout_total_price);
        // The summary starts with delivery pricing. It is refreshed again after a bonus or address
        // result.
        mSummary.refresh(OrderTypeEnum.OrderTypeDelivery);

        mUnloadNeeded = view.findViewById(R.id.checkout_need_unload);
        // Checking the box is reverted at once and the unload terms are shown. The box becomes
        // checked only when that dialog is dismissed, so it cannot end up checked without the
        // terms being shown. Unchecking shows no dialog.
        mUnloadNeeded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "mUnloadNeeded.onClick() Checked: " + (mUnloadNeeded.isChecked() ? "true" : "false"));
                if(mUnloadNeeded.isChecked()) {
                    mUnloadNeeded.setChecked(false);
                    BaseDialog.show(CheckoutFragment.this, "Условия предоставления услуги", Core.getInstance().getApplicationStyle().getUnloadTerms()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mUnloadNeeded.setChecked(true);
                        }
                    });
                }
            }
        });
        if(!Core.getInstance().getApplicationStyle().isUnloadAvailable()) mUnloadNeeded.setVisibility(View.GONE);

        mCommentEdit = view.findViewById(R.id.checkout_comment);
        mCommentEdit.setVisibility(clientFields.CommentsEnabled ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.comment_header).setVisibility(clientFields.CommentsEnabled ? View.VISIBLE : View.GONE);

        mPrivacyAgree = view.findViewById(R.id.checkout_privacy);
        // The error follows the box: unchecking shows the required-field error and checking clears
        // it. Dismissing the privacy dialog checks the box and so clears it too.
        mPrivacyAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked) mPrivacyAgree.setError(getString(R.string.required_field));
                else mPrivacyAgree.setError(null);
            }
        });
        mPrivacyAgree.setVisibility(clientFields.PrivacyEnabled ? View.VISIBLE : View.GONE);

        // The persons field is appended and made required only for one app id, so for other apps
        // validate never checks it.
        mRequiredFields = new ArrayList<>(Arrays.asList(mAddressCity, mAddressSubway, mAddressStreet, mAddressHouse, mAddressHousing, mAddressBuilding, mAddressPorch, mAddressIntercom, mAddressApartment, mAddressFloor));
        if(Core.getInstance().getInforinoAppsId() == 74507) {
            mPersonsNum.setRequired(true);
            mRequiredFields.add(mPersonsNum);
        }

        // Watchers are attached only to fields that are required at this point. A field made
        // required later gets no live error updates, only the check in validate.
        for(final PrefixedEditText field : mRequiredFields) {
            if(!field.isRequired())
                continue;

            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a required field shows the error at once, and typing any character
                    // removes it.
                    if(TextUtils.isEmpty(s)) {
                        field.setError(getString(R.string.required_field));
                    } else {
                        field.setError(null);
                    }
                }
            });
        }

        mCheckoutButton = view.findViewById(R.id.checkout_button);
        mCheckoutButton.setOnClickListener(this);

        TextView readMe = view.findViewById(R.id.checkout_privacy_read);
        readMe.setTextColor(Core.getInstance().getApplicationStyle().getColor2());
        readMe.setOnClickListener(this);
        readMe.setVisibility(clientFields.PrivacyEnabled ? View.VISIBLE : View.GONE);
        TextView terms = view.findViewById(R.id.checkout_terms_read);
        terms.setTextColor(Core.getInstance().getApplicationStyle().getColor2());
        terms.setOnClickListener(this);
        terms.setVisibility(clientFields.TermsEnabled ? View.VISIBLE : View.GONE);
        // The terms header is hidden only when both the privacy and terms links are hidden.
        view.findViewById(R.id.terms_header).setVisibility((!clientFields.PrivacyEnabled && !clientFields.TermsEnabled) ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Asks for confirmation before opening the map address picker. On RESULT_OK, onActivityResult
     * copies the city, street, house and corpus held on Core back into the fields.
     */
    private void editAddressOnMap() {
        new MaterialDialog.Builder(getContext())
                .content("Хотите изменить адрес доставки?")
                .positiveText("Да").onPositive((dialog, which) -> {
                    Intent intent = new Intent(getActivity(), ModalActivity.class);
                    intent.setAction("address_pickup_map");
                    intent.putExtra("ARG", "test");
                    intent.putExtra("TITLE", "Выбор адреса");
                    intent.putExtra("CONFIRM_EXIT", false);
                    startActivityForResult(intent, REQUEST_CODE_ADDRESS_CHANGE);
        }).negativeText("Нет").show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads every saved order address. In the mode above, only those tied to the current
        // address id are kept, so the chooser lists addresses for this place only.
        QueryBuilder<OrderAddress> queryBuilder = Core.getInstance().getDaoSession().getOrderAddressDao().queryBuilder();
        if(mUseZakazMenuCrunch) queryBuilder.where(OrderAddressDao.Properties.AddressId.eq(Core.getInstance().getAddressId()));
        mSavedAddresses = queryBuilder.list();
        if(Core.getInstance().getClientFields().SaveAddressEnabled && mSavedAddresses.size() > 0) {
            mSavedAddressButton.setVisibility(View.VISIBLE);
        } else {
            mSavedAddressButton.setVisibility(View.GONE);
        }

        // The saved-address refresh above runs on every resume. The dialogs below run only on the
        // first resume of this fragment instance.
        if (mTermsShowed)
            return;

        mTermsShowed = true;

        BaseDialog termsDialog = null;
        // With no rules or no schedule for today, no delivery notice is shown and only the terms
        // dialog may appear. An empty interval list means closed all day, and a non-24h schedule
        // means the current time is checked against today's intervals.
        DeliveryRules deliveryRules = DeliveryHelper.getRules();

        if (deliveryRules != null) {
            Log.d("Has rules");
            DeliverySchedule schedule = DeliveryHelper.getSchedule(Utils.getDayOfWeek());
            List<DateInterval> intervals = DeliveryHelper.getTodayIntervals();
            if (schedule != null) {
                // Closed all day. When ordering while closed is prevented, the kitchen-closed
                // dialog's callback goes back and the method returns, so no terms dialog follows.
                if (intervals.size() == 0) {
                    if (Core.getInstance().getApplicationStyle().getDeliveryPreventOrderWhenClosed()) {
                        KitchenClosedDialogFragment.newInstance().show(getFragmentManager(), () -> getBaseActivity().performAction("back"));
                        return;
                    }
                    // не работает сегодня
                    termsDialog = BaseDialog.show(this, getString(R.string.delivery_title), (getString(R.string.delivery_not_working)));
                } else if (!deliveryRules.getIs24h()) {
                    Log.d("Has intervals");
                    // Starts as closed and becomes open when any of today's intervals contains the
                    // current time. The loop does not stop early, but the result is the same.
                    boolean closed = true;
                    final Date now = new Date();
                    Log.d("Now", now.toString());
                    for (DateInterval interval : intervals) {
                        Log.d("Interval", interval.toString());
                        if(interval.contains(now)) {
                            closed = false;
                        }
                    }

                    if (closed) {
                        // сейчас закрыто
                        if (Core.getInstance().getApplicationStyle().getDeliveryPreventOrderWhenClosed()) {
                            // Hours and minutes are padded to two digits, so a start of 9 and 0
                            // shows as "09:00".
                            KitchenClosedDialogFragment.newInstance(
                                    String.format(Locale.getDefault(), "%02d:%02d", schedule.getStartHour(), schedule.getStartMinute()),
                                    String.format(Locale.getDefault(), "%02d:%02d", schedule.getEndHour(), schedule.getEndMinute())
                            ).show(getFragmentManager(), () -> getBaseActivity().performAction("back"));
                            return;
                        }
                        termsDialog = BaseDialog.show(this, getString(R.string.delivery_title), String.format(getString(R.string.delivery_not_working_time),
                                String.format("%02d:%02d", schedule.getStartHour(), schedule.getStartMinute()),
                                String.format("%02d:%02d", schedule.getEndHour(), schedule.getEndMinute())));
                    }
                }
            }
        }

        // Terms are shown only when no delivery notice was shown, so the first resume opens at
        // most one of the two dialogs.
        if(Core.getInstance().getClientFields().TermsEnabled && termsDialog == null) {
            BaseDialog.show(this, getString(R.string.checkout_terms), Core.getInstance().getApplicationStyle().getDeliveryText());
        }

    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, String.format("onClick(%s)", view.getResources().getResourceName(view.getId())));

        // Sends only after validate passes. false makes validateAddressAndSendOrder geocode the
        // address first when region limiting is on.
        if(R.id.checkout_button == view.getId()) {
            if(!validate())
                return;
            else
                validateAddressAndSendOrder(false);
        } else if(R.id.checkout_terms_read == view.getId()) {
            BaseDialog.show(this, getString(R.string.checkout_terms), Core.getInstance().getApplicationStyle().getDeliveryText());
        } else if(R.id.checkout_privacy_read == view.getId()) {
            // Dismissing the privacy text checks the agreement box, and the box's listener then
            // clears its error.
            BaseDialog.show(this, getString(R.string.checkout_privacy), Core.getInstance().getApplicationStyle().getPrivacyTerms()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPrivacyAgree.setChecked(true);
                }
            });
        } else if(R.id.checkout_restore_address_button == view.getId()) {
            // Entries are "city, street" in mSavedAddresses order, so the index the chooser
            // returns selects the matching row.
            String[] items = new String[mSavedAddresses.size()];
            for(int i = 0; i < mSavedAddresses.size(); i++) {
                items[i] = String.format("%s, %s", mSavedAddresses.get(i).getCity(), mSavedAddresses.get(i).getStreet());
            }
            showAddressChooserDialog(items);
        }
    }

    /**
     * Has two phases. With region limiting on and validated false, it geocodes the city, street
     * and house, and calls itself with true only when the point lies in a delivery polygon.
     * Otherwise it saves the data, optionally stores the address, and sends the order.
     */
    private void validateAddressAndSendOrder(boolean validated) {
        if(Core.getInstance().getApplicationStyle().LimitDeliveryRegionToAddress && !validated) {
            // The request is asynchronous, and the field texts are read now, at enqueue time. The
            // order is sent later, from the callback.
            Core.getInstance().getApiService().geocode(Core.getInstance().getInforinoAppsId(),
                    1,
                    mAddressCity.getText().toString(),
                    mAddressStreet.getText().toString(),
                    mAddressHouse.getText().toString()).enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            // An error status brings no body, and an empty payload no point: the
                            // address could not be checked, as when the request fails.
                            GeoAddress geoAddress = response.body() == null ? null : (GeoAddress) response.body().getPayload(GeoAddress.class);
                            if (geoAddress == null) {
                                onFailure(call, null);
                                return;
                            }
                            boolean match = false;
                            List<Address> addresses;
                            // With region limiting on, only the current address's polygons count.
                            // Otherwise every non-deleted address's polygons are tried.
                            if (Core.getInstance().getApplicationStyle().LimitDeliveryRegionToAddress) {
                                addresses = new ArrayList<>();
                                // A stored id that loads no row gives no polygons to match.
                                Address address = Core.getInstance().getDaoSession().getAddressDao().load(Core.getInstance().getAddressId());
                                if (address != null) addresses.add(address);
                            } else {
                                addresses = Core.getInstance().getDaoSession().getAddressDao().queryBuilder().where(AddressDao.Properties.Deleted.eq(false)).list();
                            }
                            // The break leaves only the polygon loop. The outer loop goes on, but
                            // match stays true, so the result is the same.
                            for (Address a : addresses) {
                                for (DeliveryPolygon p : a.getPolygons()) {
                                    // false selects straight (rhumb) polygon edges rather than
                                    // great-circle ones for the point-in-polygon test.
                                    if (PolyUtil.containsLocation(new LatLng(geoAddress.Latitude, geoAddress.Longitude), p.getPolygonVertices(), false)) {
                                        match = true;
                                        break;
                                    }
                                }
                            }

                            // A match re-enters with validated true, which skips geocoding and
                            // takes the save-and-send branch. No match shows the out-of-zone
                            // message and sends nothing.
                            if (match) {
                                validateAddressAndSendOrder(true);
                            } else {
                                BaseDialog.show(CheckoutFragment.this, getString(R.string.error), "Спасибо за то что выбрали наше приложение!\n" +
                                        "Указанный адрес не попадает в нашу зону Доставки! Вы можете выбрать заказ в формате Самовывоз или позвонить нашему менеджеру для уточнения варианта продолжения работы с нами!");
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // The address could not be checked, so no order is sent.
                            BaseDialog.show(CheckoutFragment.this, getString(R.string.error), getString(R.string.error_internet));
                        }
                    });
        } else {
            // Runs before the optional address save and before the order is built.
            saveDataToStorage();

            // The keys match those read in onCreateView. apply writes the preferences
            // asynchronously.
            if (mAddressSave.isChecked()) {
                SharedPreferences.Editor editor = PreferencesHelper.getCheckoutAddressPreferences().edit();
                editor.putString("city", mAddressCity.getText().toString());
                editor.putString("subway", mAddressSubway.getText().toString());
                editor.putString("street", mAddressStreet.getText().toString());
                editor.putString("house", mAddressHouse.getText().toString());
                editor.putString("housing", mAddressHousing.getText().toString());
                editor.putString("building", mAddressBuilding.getText().toString());
                editor.putString("porch", mAddressPorch.getText().toString());
                editor.putString("intercom", mAddressIntercom.getText().toString());
                editor.putString("apartment", mAddressApartment.getText().toString());
                editor.putString("floor", mAddressFloor.getText().toString());

                // The insert comes before loadAll, so the serialised history already holds the
                // address being sent.
                addAddressToHistory();
                String jsonHistory = Core.getInstance().getGson().toJson(Core.getInstance().getDaoSession().getOrderAddressDao().loadAll());
                editor.putString("history", jsonHistory);

                editor.apply();
            }

            // With no "delivery" order type, nothing is sent and no message is shown.
            OrderType orderType = OrderHelper.getOrderType("delivery");
            if(orderType != null) {
                // Adds the delivery price, bonus amount, address, number of persons and the unload
                // flag to the order that createOrder builds.
                OrderDto orderDto = createOrder(OrderTypeEnum.OrderTypeDelivery);
                orderDto.setDeliveryPrice(DeliveryHelper.getDeliveryPrice());
                orderDto.setBonusPay(mSummary.getBonusPay());
                orderDto.setAddress(getOrderAddress());
                orderDto.setAdditional(OrderDto.OrderAdditional.NumberOfPersons, mPersonsNum.getText().toString());
                orderDto.setAdditional(OrderDto.OrderAdditional.NeedUnload, mUnloadNeeded.isChecked());
                Log.d("OrderDto: ", Core.getInstance().getGson().toJson(orderDto));
                sendOrder(orderDto);
            }
        }
    }

    /**
     * Returns at once while a chooser is already open, so repeated taps do not stack dialogs.
     */
    private void showAddressChooserDialog(String[] items) {
        if(mChooserDialog != null)
            return;

        TextView tv = new TextView(getActivity());
        tv.setText(R.string.checkout_address_from_saved);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(getResources().getColor(R.color.address_button));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        tv.setPadding(
                getResources().getDimensionPixelSize(R.dimen.standard_padding),
                getResources().getDimensionPixelSize(R.dimen.standard_padding),
                getResources().getDimensionPixelSize(R.dimen.standard_padding),
                getResources().getDimensionPixelSize(R.dimen.standard_padding));
        // The item listener sets the field to null before filling the address, so the chooser can
        // be opened again afterwards.
        mChooserDialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(tv)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mChooserDialog = null;
                        selectAddress(which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mChooserDialog = null;
                    }
                })
                .show();
        // getIdentifier returns 0 when the platform has no such id, so the view may be null. A
        // transparent colour hides the divider.
        int titleDividerId = mChooserDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View v = mChooserDialog.findViewById(titleDividerId);
        if(v != null)
            v.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Fills the ten address fields from the chosen row. Required-field watchers fire and update
     * their errors, and the persons field is left unchanged.
     */
    private void selectAddress(int which) {
        OrderAddress orderAddress = mSavedAddresses.get(which);
        Log.d(TAG, String.format("selectAddress(%s)", orderAddress));
        mAddressCity.setText(orderAddress.getCity());
        mAddressSubway.setText(orderAddress.getSubway());
        mAddressStreet.setText(orderAddress.getStreet());
        mAddressHouse.setText(orderAddress.getHouse());
        mAddressHousing.setText(orderAddress.getHousing());
        mAddressBuilding.setText(orderAddress.getBuilding());
        mAddressPorch.setText(orderAddress.getPorch());
        mAddressIntercom.setText(orderAddress.getIntercom());
        mAddressApartment.setText(orderAddress.getApartment());
        mAddressFloor.setText(orderAddress.getFloor());
    }

    /**
     * Stores the current field values as an order address. insertOrReplace replaces an existing
     * row that has the same key instead of failing.
     */
    private void addAddressToHistory() {
        OrderAddress address = getOrderAddress();
        Core.getInstance().getDaoSession().getOrderAddressDao().insertOrReplace(address);
    }

    /**
     * Builds a new OrderAddress from the current field texts and the stored address id. It is used
     * both for the order and for the history row.
     */
    private OrderAddress getOrderAddress() {
        OrderAddress orderAddress = new OrderAddress();
        orderAddress.setAddressId(Core.getInstance().getAddressId());
        orderAddress.setCity(mAddressCity.getText().toString());
        orderAddress.setSubway(mAddressSubway.getText().toString());
        orderAddress.setStreet(mAddressStreet.getText().toString());
        orderAddress.setHouse(mAddressHouse.getText().toString());
        orderAddress.setHousing(mAddressHousing.getText().toString());
        orderAddress.setBuilding(mAddressBuilding.getText().toString());
        orderAddress.setPorch(mAddressPorch.getText().toString());
        orderAddress.setIntercom(mAddressIntercom.getText().toString());
        orderAddress.setApartment(mAddressApartment.getText().toString());
        orderAddress.setFloor(mAddressFloor.getText().toString());
        // The hash input is the ten field texts joined with no separator and excludes the address
        // id. For example, city "A", street "B" and all other fields empty hash the string "AB".
        orderAddress.setHash(HashUtil.md5(String.format(
                "%s%s%s%s%s%s%s%s%s%s",
                orderAddress.getCity(),
                orderAddress.getSubway(),
                orderAddress.getStreet(),
                orderAddress.getHouse(),
                orderAddress.getHousing(),
                orderAddress.getBuilding(),
                orderAddress.getPorch(),
                orderAddress.getIntercom(),
                orderAddress.getApartment(),
                orderAddress.getFloor()
        )));
        return orderAddress;
    }

    /**
     * Returns false at once when a visible payment picker has no method: it opens the picker and
     * shows no field errors on that press. Otherwise it marks every empty required field, then
     * checks privacy, and focuses the first failing view in that order.
     */
    private boolean validate() {
        // A failing personal group sets isValid to false but gives no view to focus here.
        boolean isValid = mPersonalGroup.isValid();

        if(mPaymentOptions.getVisibility() == View.VISIBLE && mPaymentOptions.currentMethod() == null) {
            mPaymentOptions.onClick(mPaymentOptions);
            return false;
        }

        View viewToFocus = null;
        for(PrefixedEditText field : mRequiredFields) {
            if(!field.isRequired())
                continue;

            if(TextUtils.isEmpty(field.getText())) {
                field.setError(getString(R.string.required_field));
                isValid = false;
                if(viewToFocus == null)
                    viewToFocus = field;
            } else {
                field.setError(null);
            }
        }

        if(Core.getInstance().getClientFields().PrivacyEnabled && !mPrivacyAgree.isChecked()) {
            mPrivacyAgree.setError(getString(R.string.required_field));
            isValid = false;
            if(viewToFocus == null)
                viewToFocus = mPrivacyAgree;
        } else {
            mPrivacyAgree.setError(null);
        }

        // Focus goes to the first empty required field in list order, or to the privacy box when
        // every field is filled.
        if(!isValid && viewToFocus != null)
            viewToFocus.requestFocus();

        return isValid;
    }

    /**
     * A bonus result sets the bonus amount and refreshes the totals. An address result reloads the
     * fields from Core on RESULT_OK, or performs "start" on RESULT_PICKUP. Other results are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_BONUS_PAYMENT && resultCode == Activity.RESULT_OK) {
            // Read only on RESULT_OK. A result with no BONUSES extra gives 0.
            float bonuses = data.getFloatExtra("BONUSES", 0.0f);
            mSummary.setBonusPay(bonuses);
            mSummary.refresh(OrderTypeEnum.OrderTypeDelivery);
        } else if (requestCode == REQUEST_CODE_ADDRESS_CHANGE) {
            if (resultCode == Activity.RESULT_OK) {
                // These are the same Core values that the location-based setup uses to prefill the
                // fields.
                mAddressCity.setText(Core.getInstance().City);
                mAddressStreet.setText(Core.getInstance().Street);
                mAddressHouse.setText(Core.getInstance().House);
                mAddressHousing.setText(Core.getInstance().Corpus);

                // Refreshes the totals with the current order type after the address changes.
                mSummary.refresh(mOrderTypeEnum);
            } else if (resultCode == OrderAddressPickupFragment.RESULT_PICKUP) {
                getBaseActivity().performAction("start");
            }
        }
    }
}
