/*
 * Turns string routes into screens and shows them in one Activity's fragment container.
 * getFragmentByRoute picks a fragment from the route, the argument count and types, app style
 * settings, singletons such as Core, Cart and the cards, stored preferences and database queries.
 * Some routes start an Activity or show a dialog themselves and return null. open, openAsRoot,
 * replace and add then commit the chosen fragment through the FragmentManager given to the
 * constructor. Back-stack changes are forwarded to an optional NavigationListener, and a one-shot
 * popup can be stored now and shown later.
 */
package com.norradex.inforino.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norradex.inforino.core.database.Event;
import com.norradex.inforino.core.database.EventDao;
import com.norradex.inforino.core.database.MenuCategory;
import com.norradex.inforino.core.database.MenuType;
import com.norradex.inforino.core.database.MenuTypeDao;
import com.norradex.inforino.core.database.OrderType;
import com.norradex.inforino.core.fragments.AboutFragment;
import com.norradex.inforino.core.fragments.AddressDetectionFragment;
import com.norradex.inforino.core.fragments.AddressFragment;
import com.norradex.inforino.core.fragments.AddressSelectFragment;
import com.norradex.inforino.core.fragments.AfishaAddressSelectFragment;
import com.norradex.inforino.core.fragments.AfishaDetailsFragment;
import com.norradex.inforino.core.fragments.AfishaFragment;
import com.norradex.inforino.core.fragments.AlbumFragment;
import com.norradex.inforino.core.fragments.AlbumListFragment;
import com.norradex.inforino.core.fragments.BaseAgreementFragment;
import com.norradex.inforino.core.fragments.BaseCheckoutFragment;
import com.norradex.inforino.core.fragments.BonusCardAttachFragment;
import com.norradex.inforino.core.fragments.BonusCardFragment;
import com.norradex.inforino.core.fragments.BonusCardInitFragment;
import com.norradex.inforino.core.fragments.BonusCardRegisterFragment;
import com.norradex.inforino.core.fragments.CardFragment;
import com.norradex.inforino.core.fragments.CardListFragment;
import com.norradex.inforino.core.fragments.CardListFragmentPreview;
import com.norradex.inforino.core.fragments.CartFragment;
import com.norradex.inforino.core.fragments.CheckoutFragment;
import com.norradex.inforino.core.fragments.CheckoutPickupFragment;
import com.norradex.inforino.core.fragments.CheckoutPostFragment;
import com.norradex.inforino.core.fragments.CheckoutPreorderFragment;
import com.norradex.inforino.core.fragments.CheckoutTCFragment;
import com.norradex.inforino.core.fragments.ChurchScheduleFragment;
import com.norradex.inforino.core.fragments.CitySelectFragment;
import com.norradex.inforino.core.fragments.CorrespondentFragment;
import com.norradex.inforino.core.fragments.CorrespondentsFragment;
import com.norradex.inforino.core.fragments.CreateAppointmentFragment;
import com.norradex.inforino.core.fragments.CreateReservationFragment;
import com.norradex.inforino.core.fragments.DiscountCardAgreementFragment;
import com.norradex.inforino.core.fragments.DiscountCardAttachFragment;
import com.norradex.inforino.core.fragments.DiscountCardRegisterCodeFragment;
import com.norradex.inforino.core.fragments.DiscountCardRegisterFragment;
import com.norradex.inforino.core.fragments.DonationFragment;
import com.norradex.inforino.core.fragments.EnrollFragment;
import com.norradex.inforino.core.fragments.EventDetailsFragment;
import com.norradex.inforino.core.fragments.EventEnrollFragment;
import com.norradex.inforino.core.fragments.EventsFragment;
import com.norradex.inforino.core.fragments.FarmerFragment;
import com.norradex.inforino.core.fragments.FarmersFragment;
import com.norradex.inforino.core.fragments.FitnessFreezeFragment;
import com.norradex.inforino.core.fragments.InboxFragment;
import com.norradex.inforino.core.fragments.LayoutCardCodeFragment;
import com.norradex.inforino.core.fragments.LayoutCardGiftFragment;
import com.norradex.inforino.core.fragments.LayoutCardTermsFragment;
import com.norradex.inforino.core.fragments.LoyaltyCardFragment;
import com.norradex.inforino.core.fragments.LoyaltyCardRegisterFragment;
import com.norradex.inforino.core.fragments.MapFragment;
import com.norradex.inforino.core.fragments.MenuDetailsFragment;
import com.norradex.inforino.core.fragments.MenuFragment;
import com.norradex.inforino.core.fragments.NewMenuDetailsFragment;
import com.norradex.inforino.core.fragments.NewMenuFragment;
import com.norradex.inforino.core.fragments.NewMenuPositionsFragment;
import com.norradex.inforino.core.fragments.NewsDetailFragment;
import com.norradex.inforino.core.fragments.NewsFragment;
import com.norradex.inforino.core.fragments.OfferFragment;
import com.norradex.inforino.core.fragments.OfferListFragment;
import com.norradex.inforino.core.fragments.OrderAddressPickupFragment;
import com.norradex.inforino.core.fragments.OrderHistoryFragment;
import com.norradex.inforino.core.fragments.OrderTypeSelectFragment;
import com.norradex.inforino.core.fragments.PersonalOfferDetails;
import com.norradex.inforino.core.fragments.PersonalOffers;
import com.norradex.inforino.core.fragments.PizzaDetailsFragment;
import com.norradex.inforino.core.fragments.PizzaMenuFragment;
import com.norradex.inforino.core.fragments.Price2016Fragment;
import com.norradex.inforino.core.fragments.PriceListApiFilteredFragment;
import com.norradex.inforino.core.fragments.PriceListApiFragment;
import com.norradex.inforino.core.fragments.PriceListApiProductFragment;
import com.norradex.inforino.core.fragments.PriceListFragment;
import com.norradex.inforino.core.fragments.PriceListProductFragment;
import com.norradex.inforino.core.fragments.PriceListSpecialFragment;
import com.norradex.inforino.core.fragments.PrivacySettingsFragment;
import com.norradex.inforino.core.fragments.PromoCodeFragment;
import com.norradex.inforino.core.fragments.ReferrerFragment;
import com.norradex.inforino.core.fragments.RegisterFragment;
import com.norradex.inforino.core.fragments.ScheduleFragment;
import com.norradex.inforino.core.fragments.SearchResultApiFragment;
import com.norradex.inforino.core.fragments.SearchResultFragment;
import com.norradex.inforino.core.fragments.SuruzScheduleEventsFragment;
import com.norradex.inforino.core.fragments.SuruzScheduleExamEventsFragment;
import com.norradex.inforino.core.fragments.SuruzScheduleSelectFragment;
import com.norradex.inforino.core.fragments.TableReserveFragment;
import com.norradex.inforino.core.fragments.TeamFragment;
import com.norradex.inforino.core.fragments.TeamMemberFragment;
import com.norradex.inforino.core.fragments.VesselFragment;
import com.norradex.inforino.core.fragments.VesselsFragment;
import com.norradex.inforino.core.fragments.VideoListFragment;
import com.norradex.inforino.core.loyalty.DiscountCardActionSelectFragment;
import com.norradex.inforino.core.loyalty.DiscountCardTableFragment;
import com.norradex.inforino.core.loyalty.DiscountCardTermsFragment;
import com.norradex.inforino.core.loyalty.DiscountCardViewFragment;
import com.norradex.inforino.core.pravzhizn.Item;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

/**
 * Holds one FragmentManager for its lifetime, set once in init. Every transaction helper and
 * back-stack query goes through it.
 */
public class NavigationManager {
  private static final String LOG_TAG = NavigationManager.class.getSimpleName();
  /**
   * Static, so it is shared by all instances. It is read only by the "ab_cart_button" repeat
   * branch, where OrderTypeEnum.fromString turns it into the order type of the repeated cart.
   */
  public static String HistoryOrderType = null;
  /**
   * Sent as the "TITLE" extra when the "website" route opens ModalActivity. Whatever value is set
   * when the route runs is the one used.
   */
  public String Title;
  private final Context mContext;
  private FragmentManager mFragmentManager;
  private NavigationListener mNavigationListener;
  /**
   * Title and content of a popup stored by preparePopup. Both are cleared after showDelayedPopup
   * displays them.
   */
  private String mDelayedPopupTitle;
  private String mDelayedPopupContent;

  /**
   * Only stores the text. Nothing is shown until showDelayedPopup is called with a Context that
   * can host a dialog.
   */
  public void preparePopup(String title, String text) {
    mDelayedPopupTitle = title;
    mDelayedPopupContent = text;
  }

  /**
   * Shows the stored popup at most once. If either text is null nothing happens, so a popup
   * prepared with a null title or body is never shown.
   */
  public void showDelayedPopup(Context context) {
    if (mDelayedPopupTitle != null && mDelayedPopupContent != null) {
      new MaterialDialog.Builder(context)
                        .title(mDelayedPopupTitle)
                        .content(mDelayedPopupContent)
                        .neutralText(R.string.ok)
                        .show();
      // Clearing both fields makes a second call a no-op until preparePopup runs again.
      mDelayedPopupTitle = null;
      mDelayedPopupContent = null;
    }
  }

  /**
   * The back-stack listener is registered here through init. Changes made through the given
   * FragmentManager are reported from construction on, not only those made by this class.
   */
  public NavigationManager(Context context, FragmentManager fm) {
    mContext = context;
    init(fm);
  }

  /**
   * Despite the name, this adds the fragment to the container on top of what is there and records
   * the transaction on the back stack. A later pop removes only this fragment.
   */
  public void replace(int containerId, Fragment fragment) {
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    transaction.add(containerId, fragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  /**
   * Adds without a back-stack entry, so popBackStack and navigateBack cannot undo this
   * transaction.
   */
  public void add(int containerId, Fragment fragment) {
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    transaction.add(containerId, fragment);
    transaction.commit();
  }

  /**
   * Asynchronous: the pop is queued, and getBackStackEntryCount can still report the old count
   * right after this returns.
   */
  public void popTopFragment() {
    mFragmentManager.popBackStack();
  }

  /**
   * With an empty back stack there is nothing to pop, so the Activity is finished instead.
   * Otherwise the top entry is popped synchronously, so the stack has already changed when this
   * returns.
   */
  public void navigateBack(Activity activity) {
    if (getBackStackEntryCount() == 0) {
      activity.finish();
      return;
    }

    mFragmentManager.popBackStackImmediate();
  }

  /**
   * open puts every fragment on the back stack, the first one included. One entry therefore means
   * only the root screen is showing, and zero means nothing was opened through the back stack.
   */
  public boolean isRootFragmentVisible() {
    return getBackStackEntryCount() <= 1;
  }

  public int getBackStackEntryCount() {
    return mFragmentManager.getBackStackEntryCount();
  }

  public Fragment getFragmentById(int containerId) {
    return mFragmentManager.findFragmentById(containerId);
  }

  /**
   * Returns the fragment for a route, or null when the route needs no fragment. Null comes back
   * when the route opened an Activity or dialog, is unknown, or lacks data: an empty id, a missing
   * card, an empty cart or an order below the minimum. Most single-argument routes read arg[0]
   * without a length check, so callers must pass at least one argument, which may be null. Casts
   * and Long.parseLong throw on arguments of the wrong type or form.
   */
  public Fragment getFragmentByRoute(String route, Object... arg) {
    Core core = Core.getInstance();
    // Two or more arguments are handled only by this switch. An unknown route here returns null
    // and never falls into the one-argument switch below, even for routes that exist there.
    if (arg.length > 1) {
      //2 args
      switch (route) {
        // A String first argument must hold two comma-separated ids, for example "12,34", giving
        // 12 and 34. The second argument is passed on as a Long. Any other first argument uses -2
        // for both ids.
        case "service_menu":
          if (arg[0] instanceof String) {
            String[] ids = ((String) arg[0]).split(",");
            return MenuFragment.newInstance(Long.parseLong(ids[0]), Long.parseLong(ids[1]), (Long) arg[1]);
          } else {
            return MenuFragment.newInstance(-2L, -2L, (Long) arg[1]);
          }
        // The second argument becomes the title, and the first must be a numeric String id.
        case "price_api":
          String title = (String) arg[1];
          return PriceListApiFragment.newInstance(Long.parseLong((String) arg[0]), title);
      }
      return null;
    }
    // One-argument routes. Several cases return from nested switches, and the checkout cases can
    // break out to the final return null.
    switch (route) {
      case "suruz_schedule":
      case "schedule_school":
        return SuruzScheduleSelectFragment.newInstance(ScheduleType.Subgroup, (String) arg[0]);
      case "schedule_school_group":
        return SuruzScheduleEventsFragment.newInstance(ScheduleType.Subgroup, (String) arg[0]);
      case "suruz_schedule_teacher":
        String teacherId = (String) arg[0];
        if (TextUtils.isEmpty(teacherId)) {
          return SuruzScheduleSelectFragment.newInstance(ScheduleType.Teacher, teacherId);
        } else {
          return SuruzScheduleEventsFragment.newInstance(ScheduleType.Teacher, teacherId);
        }
      // If a favourite schedule key is stored in preferences, it goes straight to that key's exam
      // events and ignores arg[0]. With no stored key the user picks from the select screen first.
      case "suruz_exams":
        final String favouriteSubgroup = PreferencesHelper.getApplicationPreferences().getString("SURUZ_FAV_SCHEDULE_KEY", "");
        if (TextUtils.isEmpty(favouriteSubgroup)) {
          return SuruzScheduleSelectFragment.newInstance(ScheduleType.Exams, (String) arg[0]);
        } else {
          return SuruzScheduleExamEventsFragment.newInstance(ScheduleType.Exams, favouriteSubgroup);
        }
      case "suruz_exams_select":
        return SuruzScheduleSelectFragment.newInstance(ScheduleType.Exams, (String) arg[0]);
      case "suruz_exams_show":
        return SuruzScheduleExamEventsFragment.newInstance(ScheduleType.Exams, (String) arg[0]);
      case "suruz_mine":
        // ScheduleType.valueOf throws IllegalArgumentException if the stored type string is not a
        // constant name. A missing value defaults to "Subgroup".
        ScheduleType type = ScheduleType.valueOf(PreferencesHelper.getApplicationPreferences().getString("SURUZ_FAV_SCHEDULE_TYPE", "Subgroup"));
        final String subgroup = PreferencesHelper.getApplicationPreferences().getString("SURUZ_FAV_SCHEDULE_KEY", "");
        // An empty stored key opens the subgroup picker, not a picker for the stored type.
        if (TextUtils.isEmpty(subgroup)) {
          return SuruzScheduleSelectFragment.newInstance(ScheduleType.Subgroup, (String) arg[0]);
        } else {
          return SuruzScheduleEventsFragment.newInstance(type, subgroup);
        }
      case "search":
        // Price list type 2 selects the API-backed screens. The same check decides between the two
        // screen families in the price-list routes below.
        if (core.getApplicationStyle().getPriceListType() == 2) {
          return SearchResultApiFragment.newInstance((String) arg[0]);
        }
        return SearchResultFragment.newInstance((String) arg[0]);
      case "about":
        return new AboutFragment();
      case "card":
        // Each card route first checks that Card.getInstance for its type number gives an
        // instance, and returns null when it does not.
        if (Card.getInstance(1) == null) {
          return null;
        }
        return CardFragment.newInstance(arg[0]);
      case "card2":
        if (Card.getInstance(2) == null) {
          return null;
        }
        // Types 2 and 3 are created with a null argument, and the card type id is then set on the
        // fragment before it is returned.
        CardFragment card2Fragment = CardFragment.newInstance(null);
        card2Fragment.setCardTypeId(2);
        return card2Fragment;
      case "card3":
        if (Card.getInstance(3) == null) {
          return null;
        }
        CardFragment card3Fragment = CardFragment.newInstance(null);
        card3Fragment.setCardTypeId(3);
        return card3Fragment;
      case "card_list":
        return new CardListFragment();
      case "card_list_preview":
        return CardListFragmentPreview.newInstance(arg[0]);
      // Opens the URL in ModalActivity rather than returning a fragment, so the route always
      // returns null.
      case "website":
        String url = (String) arg[0];
        // App-specific replacement of the reservation link
        if (Core.getInstance().getInforinoAppsId() == 74830) {
          if (url.equals("https://venue-a.example/booking/")) {
            if (Core.getInstance().getAddressId() == 117768) {
              url = "https://venue-b.example/booking/";
            } else if (Core.getInstance().getAddressId() == 117769) {
              mContext.startActivity(IntentUtil.dialIntent("tel:+70000000000"));
              return null;
            }
          }
        }

        Intent intent = new Intent(mContext, ModalActivity.class);
        intent.setAction("website");
        intent.putExtra("ARG", url);
        // CONFIRM_EXIT and TITLE go with the URL, and the action string "website" lets
        // ModalActivity tell this request apart.
        intent.putExtra("CONFIRM_EXIT", true);
        intent.putExtra("TITLE", Title);

        mContext.startActivity(intent);

        return null;
      // Hands the URL to an outside intent from IntentUtil, and no fragment is returned.
      case "website_external":
        mContext.startActivity(IntentUtil.openWebsiteIntent((String) arg[0]));
        return null;
      case "choose_addr":
        return AddressSelectFragment.newInstance();
      case "choose_city":
        return CitySelectFragment.newInstance();
      case "addresses":
        // A Long argument opens the address screen for that id. Anything else, null included,
        // opens it with no id.
        if (arg[0] instanceof Long) {
          return AddressFragment.newInstance((Long) arg[0]);
        }
        return AddressFragment.newInstance();
      case "farmers":
        return FarmersFragment.newInstance();
      case "farmer":
        return FarmerFragment.newInstance(Long.parseLong((String) arg[0]));
      case "route":
        return MapFragment.newInstance((LatLng) arg[0]);
      case "ab_cart_button":
        // Repeating an order while order repeat is disabled gives a cart in repeat mode. Its order
        // type is parsed from the static HistoryOrderType, so that field must be set before this
        // route runs.
        if (arg[0] != null && arg[0].equals("repeat") && Core.getInstance().getApplicationStyle().isOrderRepeatDisabled()) {
          BaseCheckoutFragment.OrderTypeEnum orderTypeEnum = BaseCheckoutFragment.OrderTypeEnum.fromString(HistoryOrderType);
          return CartFragment.newInstance(true, orderTypeEnum);
        }
        // With the extended cart off, or only one service available, every cart opens as a
        // delivery cart, and the repeat flag comes from whether arg[0] equals "repeat".
        if (!Core.getInstance().getApplicationStyle().ExtendedCartEnabled || OrderHelper.hasOnlyOneService()) {
          return CartFragment.newInstance("repeat".equals(arg[0]), BaseCheckoutFragment.OrderTypeEnum.OrderTypeDelivery);
        } else {
          // A null argument uses the current Core.OrderAlias when one is set. With no alias the
          // user must first pick an order type.
          if (arg[0] == null) {
            if (TextUtils.isEmpty(core.OrderAlias)) {
              return OrderTypeSelectFragment.newInstance();
            } else {
              BaseCheckoutFragment.OrderTypeEnum orderTypeEnum = BaseCheckoutFragment.OrderTypeEnum.fromString(core.OrderAlias);
              return CartFragment.newInstance(orderTypeEnum);
            }
          } else if (arg[0].equals("repeat")) {
            return OrderTypeSelectFragment.newInstance();
          } else {
            // Any other argument must be an OrderTypeEnum, or the cast throws ClassCastException.
            return CartFragment.newInstance(false, (BaseCheckoutFragment.OrderTypeEnum) arg[0]);
          }
        }
      case "order_archive":
      case "service_menu_myorders":
        return OrderHistoryFragment.newInstance();
      case "service_afisha":
        // An empty id opens either the address picker or the full list, depending on the
        // AfishaByAddress style flag. A non-empty id must parse as a long and opens that item's
        // details.
        if (TextUtils.isEmpty((CharSequence) arg[0])) {
          if (Core.getInstance().getApplicationStyle().AfishaByAddress) {
            return AfishaAddressSelectFragment.newInstance();
          } else {
            return new AfishaFragment();
          }
        } else {
          return AfishaDetailsFragment.newInstance(Long.parseLong((String) arg[0]));
        }
      case "service_afisha_addressed":
        return AfishaFragment.newInstance((Long) arg[0]);
      case "afisha":
        return AfishaDetailsFragment.newInstance(Long.parseLong((String) arg[0]));
      case "service_photoalbums":
        return new AlbumListFragment();
      case "show_album":
        // The album, action and team-member routes return null for an empty id instead of opening
        // a list.
        if (TextUtils.isEmpty((CharSequence) arg[0])) {
          return null;
        }
        return AlbumFragment.newInstance(Long.parseLong((String) arg[0]));
      case "actions":
        return new OfferListFragment();
      case "action":
        if (TextUtils.isEmpty((CharSequence) arg[0])) {
          return null;
        }
        return OfferFragment.newInstance(Long.parseLong((String) arg[0]));
      case "service_team":
        return TeamFragment.newInstance();
      case "team_member":
        if (TextUtils.isEmpty((CharSequence) arg[0])) {
          return null;
        }
        return TeamMemberFragment.newInstance(Long.parseLong((String) arg[0]));
      case "service_news":
        // A non-empty String id opens that news item. Null or empty opens the news list.
        if (arg[0] != null && !TextUtils.isEmpty((CharSequence) arg[0])) {
          return NewsDetailFragment.newInstance(Long.parseLong((String) arg[0]));
        }
        return new NewsFragment();
      case "news":
        // Accepts either a String or a Long id. Any other type, or a String that does not parse,
        // leaves id null and shows the list.
        Long id = null;
        if (arg[0] instanceof String) {
          // A bad id is reported to Crashlytics instead of thrown, leaving id null: the list opens.
          try {
            id = Long.parseLong((String) arg[0]);
          } catch (NumberFormatException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
          }
        } else if (arg[0] instanceof Long) {
          id = (Long) arg[0];
        }
        if (id != null) {
          return NewsDetailFragment.newInstance(id);
        }
        return new NewsFragment();
      case "service_videos":
        if (TextUtils.isEmpty((CharSequence) arg[0])) {
          return VideoListFragment.newInstance();
        }
      case "service_fitness_schedule":
        return ScheduleFragment.newInstance(1L);
      case "service_church_schedule":
        return ChurchScheduleFragment.newInstance();
      case "service_appointment":
      case "table_reservation":
        return CreateReservationFragment.newInstance();
      case "table_reserve":
        return TableReserveFragment.newInstance();
      case "privacy_settings":
        return new PrivacySettingsFragment();
      case "account_register":
        // The only route here that checks the argument count. With no arguments it returns null
        // instead of throwing.
        if (arg.length > 0) {
          return RegisterFragment.newInstance((String) arg[0]);
        } else {
          return null;
        }
      // All checkout-like routes share this path: empty-cart check, order-type lookup,
      // minimum-order check, account check, and then the matching screen.
      case "checkout":
      case "checkout_pickup":
      case "checkout_tc":
      case "checkout_post":
      case "checkout_preorder":
      case "create_appointment":
        // An empty Cart gives no checkout screen at all.
        if (Cart.getInstance().isEmpty()) {
          return null;
        }
        OrderType orderType = null;

        // Maps each route to the alias that OrderHelper uses for its order type.
        // "create_appointment" and "checkout" both use "delivery".
        switch (route) {
          case "create_appointment":
            orderType = OrderHelper.getOrderType("delivery");
            break;
          case "checkout":
            orderType = OrderHelper.getOrderType("delivery");
            break;
          case "checkout_pickup":
            orderType = OrderHelper.getOrderType("pickup");
            break;
          case "checkout_preorder":
            orderType = OrderHelper.getOrderType("preorder");
            break;
          case "checkout_tc":
            orderType = OrderHelper.getOrderType("delivery_tc");
            break;
          case "checkout_post":
            orderType = OrderHelper.getOrderType("delivery_post");
            break;
        }

        // The minimum is enforced only when the order type exists and its minimum is above 0. The
        // cart's discounted price for that alias is compared against it.
        if (orderType != null && orderType.getMinimumOrder() > 0 && Cart.getInstance().getDiscountedPrice(orderType.getAlias()) < orderType.getMinimumOrder()) {
          // order total is below the minimum for this order type
        } else {
          // With accounts enabled and no account uid, the registration screen is returned with the
          // route instead of the checkout screen.
          if (core.getApplicationStyle().isAccountsEnabled() && TextUtils.isEmpty(core.getAccountUid())) {
            return RegisterFragment.newInstance(route);
          }
          switch (route) {
            case "create_appointment":
              return CreateAppointmentFragment.newInstance();
            case "checkout":
              return CheckoutFragment.newInstance();
            case "checkout_pickup":
              return CheckoutPickupFragment.newInstance();
            case "checkout_preorder":
              return CheckoutPreorderFragment.newInstance();
            case "checkout_tc":
              return CheckoutTCFragment.newInstance();
            case "checkout_post":
              return CheckoutPostFragment.newInstance();
            default:
              Log.w(LOG_TAG, "Unknown action");
              return null;
          }
        }
        // Reached only after the minimum-order branch. The route then ends at the final return
        // null with no fragment.
        break;
      case "fitness_freeze":
        return FitnessFreezeFragment.newInstance();
      case "enroll_offer":
        return EnrollFragment.newInstance(Long.parseLong((String) arg[0]));
      // An empty id opens the root price list, category 0. Otherwise the String id must parse as a
      // long.
      case "pricelist":
      case "price_api":
        if (core.getApplicationStyle().getPriceListType() == 2) {
          if (TextUtils.isEmpty((CharSequence) arg[0])) {
            return PriceListApiFragment.newInstance(0L);
          } else {
            return PriceListApiFragment.newInstance(Long.parseLong((String) arg[0]));
          }
        } else {
          if (TextUtils.isEmpty((CharSequence) arg[0])) {
            return PriceListFragment.newInstance(0L);
          } else {
            return PriceListFragment.newInstance(Long.parseLong((String) arg[0]));
          }
        }
      case "price_2016":
        // Only a Long opens a specific item. Any other argument opens the default price screen.
        if (arg[0] instanceof Long) {
          return Price2016Fragment.newInstance((Long) arg[0]);
        } else {
          return Price2016Fragment.newInstance();
        }
      case "price_api_filter":
        return PriceListApiFilteredFragment.newInstance((String) arg[0]);
      case "actions_":
        return PriceListApiFilteredFragment.newInstance("actions");
      case "favorable":
        return PriceListApiFilteredFragment.newInstance("favorable");
      case "new":
        return PriceListApiFilteredFragment.newInstance("new");
      case "pricelist_item":
      case "price_api_item":
        // With API price lists (type 2), the argument can be a Long id or an Item object. With the
        // other type it must be a numeric String.
        if (core.getApplicationStyle().getPriceListType() == 2) {
          if (arg[0] instanceof Long) {
            return PriceListApiProductFragment.newInstance((Long) arg[0]);
          }
          return PriceListApiProductFragment.newInstance((Item) arg[0]);
        } else {
          return PriceListProductFragment.newInstance(Long.parseLong((String) arg[0]));
        }
      case "pricelist_new":
        if (core.getApplicationStyle().getPriceListType() == 2) {
          return PriceListApiFilteredFragment.newInstance("new");
        } else {
          return PriceListSpecialFragment.newInstance(PriceListSpecialFragment.Type.New);
        }
      case "pricelist_sale":
        if (core.getApplicationStyle().getPriceListType() == 2) {
          return PriceListApiFilteredFragment.newInstance("sale");
        } else {
          return PriceListSpecialFragment.newInstance(PriceListSpecialFragment.Type.Sale);
        }
      case "promo_code":
        return PromoCodeFragment.newInstance();
      case "referrer":
        return ReferrerFragment.newInstance();
      case "service_menu":
        // The three newer app types always open the new menu and ignore the argument.
        if (core.getApplicationStyle().getApplicationType() == AppType.Menu2016
            || core.getApplicationStyle().getApplicationType() == AppType.Club2016
            || core.getApplicationStyle().getApplicationType() == AppType.Home2017) {
          return NewMenuFragment.newInstance();
        }
        // A literal "null" string is treated like an empty argument. Otherwise the argument must
        // be "categoryId,typeId", and a missing second part throws ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty((CharSequence) arg[0]) && !arg[0].equals("null")) {
          String[] ids = ((String) arg[0]).split(",");
          return MenuFragment.newInstance(Long.parseLong(ids[0]), Long.parseLong(ids[1]));
        }
        return MenuFragment.newInstance();
      // For the newer app types, the screen depends on the category's menu types, so a category
      // with one type skips straight to its positions.
      case "menu_category":
        if (core.getApplicationStyle().getApplicationType() == AppType.Menu2016
            || core.getApplicationStyle().getApplicationType() == AppType.Club2016
            || core.getApplicationStyle().getApplicationType() == AppType.Home2017) {
          //check if need to move into items screen
          Long categoryId = Long.parseLong((String) arg[0]);
          MenuCategory menuCategory = core.getDaoSession().getMenuCategoryDao().load(categoryId);
          long currAddressId = core.getAddressId();
          long addressId;
          // If the current address has no live menu type with positions, the types are looked up
          // under address id 0 instead. For example, with none at current address 5, address 0 is
          // used.
          if (core.getDaoSession().getMenuTypeDao().queryBuilder()
                  .where(MenuTypeDao.Properties.AddressId.eq(currAddressId),
                      MenuTypeDao.Properties.Deleted.eq(false),
                      MenuTypeDao.Properties.Positions.gt(0))
                  .limit(1).count() == 0) {
            addressId = 0;
          } else {
            addressId = currAddressId;
          }
          // The category's non-deleted menu types for the chosen address, ordered by position. The
          // count alone picks the screen below.
          List<MenuType> items = core.getDaoSession().getMenuTypeDao().queryBuilder()
                  .where(MenuTypeDao.Properties.MenuCategoryId.eq(categoryId))
                  .where(MenuTypeDao.Properties.AddressId.eq(addressId))
                  .where(MenuTypeDao.Properties.Deleted.eq(false))
                  .orderAsc(MenuTypeDao.Properties.Position)
                  .list();

          // Category type 6 always opens the pizza menu. Otherwise two or more types open the
          // category screen, exactly one opens that type's positions, and none returns null. load
          // returns null for an unknown id, so getCategoryType then throws.
          if (menuCategory.getCategoryType() == 6) {
            return PizzaMenuFragment.newInstance(categoryId);
          } else if (items.size() > 1) {
            return NewMenuFragment.newInstance(categoryId);
          } else if (items.size() == 1) {
            return NewMenuPositionsFragment.newInstance(items.get(0).getId());
          }

          return null;
        } else {
          return MenuFragment.newInstance(Long.parseLong((String) arg[0]), -2L);
        }
      case "menu_type":
        // The menu type is loaded before the app-type check, but its category id is used only on
        // the older MenuFragment path.
        Long typeId = Long.parseLong((String) arg[0]);
        MenuType menuType = core.getDaoSession().getMenuTypeDao().load(typeId);

        if (core.getApplicationStyle().getApplicationType() == AppType.Menu2016
            || core.getApplicationStyle().getApplicationType() == AppType.Club2016
            || core.getApplicationStyle().getApplicationType() == AppType.Home2017) {
          return NewMenuPositionsFragment.newInstance(typeId);
        }
        return MenuFragment.newInstance(menuType.getMenuCategoryId(), typeId);
      case "menu_detail_modal":
        return NewMenuDetailsFragment.newInstance((Long) arg[0]);
      case "menu_detail":
        if (arg[0] instanceof Long) {
          return MenuDetailsFragment.newInstance((Long) arg[0]);
        } else if (arg[0] instanceof String) {
          return MenuDetailsFragment.newInstance(Long.parseLong((String) arg[0]));
        }
        return null;
      // A Long id opens that offer. A non-empty String is parsed, and a bad number falls back to
      // the offer list. Null or empty opens the details directly when Core holds exactly one
      // personal offer, and the list otherwise.
      case "personal_offer":
        if (arg.length > 0 && arg[0] instanceof Long) {
          return PersonalOfferDetails.newInstance((Long) arg[0]);
        } else if (arg.length > 0 && arg[0] instanceof String
                   && !TextUtils.isEmpty((String) arg[0])) {
          try {
            return PersonalOfferDetails.newInstance(Long.parseLong((String) arg[0]));
          } catch (NumberFormatException e) {
            return PersonalOffers.newInstance();
          }
        } else {
          if (core.getPersonalOffers().size() == 1) {
            // With a single entry, the first key of the offer map is the only offer's id.
            return PersonalOfferDetails.newInstance(core.getPersonalOffers().entrySet().iterator().next().getKey());
          }
          return PersonalOffers.newInstance();
        }

      case "pizza_menu":
        return PizzaMenuFragment.newInstance((Long) arg[0]);
      case "menu_category_new":
        return NewMenuFragment.newInstance((Long) arg[0]);
      case "menu_type_new":
        return NewMenuPositionsFragment.newInstance((Long) arg[0]);
      case "pizza_details":
        return PizzaDetailsFragment.newInstance((Long) arg[0]);
      case "discount_cards":
        // When the style requires push for the discount card and notifications are off for the
        // app, a dialog explains this and no fragment is returned.
        if (core.getApplicationStyle().DiscountRequiresPush && !NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
          new MaterialDialog.Builder(mContext)
                            .title("Условия договора использования карты")
                            .content("Для корректной работы дисконтной карты должен быть включен режим получения ПУШ уведомлений")
                            .negativeText("Закрыть")
                            .positiveText("Настройки")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                              @Override
                              public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The settings intent is built by SDK level. Android O and newer
                                // use the public app-notification settings action and package
                                // extra. Lollipop through N_MR1 use the same action string with
                                // the package name and app uid extras. KitKat opens the app
                                // details page from a package URI.
                                Intent intent = new Intent();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                  intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                  intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                  intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                  intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                  intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                  intent.putExtra("app_package", mContext.getPackageName());
                                  intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
                                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                  intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                  intent.addCategory(Intent.CATEGORY_DEFAULT);
                                  intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                }
                                mContext.startActivity(intent);
                              }
                            }).show();
          return null;
        } else if (!TextUtils.isEmpty(PreferencesHelper.getContactPreferences().getString("discount_card", "")) && DiscountCard.getInstance().isActive()) {
          return DiscountCardViewFragment.newInstance();
        } else {
          return DiscountCardAgreementFragment.newInstance();
        }
      case "discount_cards_select":
        return DiscountCardActionSelectFragment.newInstance();
      case "discount_card_entry":
        return DiscountCardViewFragment.newInstance();
      case "discount_card_attach":
        return DiscountCardAttachFragment.newInstance();
      case "discount_card_register":
        return DiscountCardRegisterFragment.newInstance();
      case "discount_table":
        return DiscountCardTableFragment.newInstance();
      case "discount_terms":
        return DiscountCardTermsFragment.newInstance();
      case "discount_register_code":
        return DiscountCardRegisterCodeFragment.newInstance();
      case "loyalty_card":
        // Card id 0 means no loyalty card yet, so the agreement screen is opened with this route.
        if (core.getLoyaltyCard().getCardId() == 0) {
          return BaseAgreementFragment.newInstance(route);
        } else {
          return LoyaltyCardFragment.newInstance();
        }
      case "loyalty_qr_code":
        return LayoutCardCodeFragment.newInstance();
      case "loyalty_gift":
        return LayoutCardGiftFragment.newInstance();
      case "loyalty_terms":
        return LayoutCardTermsFragment.newInstance();
      case "loyalty_card_reg":
        return LoyaltyCardRegisterFragment.newInstance();
      case "bonus_card":
        // Missing bonus card settings are reported to Crashlytics as a non-fatal exception, and
        // null is returned instead of a screen.
        if (core.getBonusCardSettings() == null) {
          FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Bonus card not configured"));
          return null;
        }
        BonusCard bonusCard = core.getBonusCard();
        // No bonus card, or one with id 0, leads to the agreement screen. Otherwise the card
        // itself is shown.
        if (bonusCard == null || bonusCard.getCardId() == 0) {
          return BaseAgreementFragment.newInstance(route);
        } else {
          return BonusCardFragment.newInstance();
        }
      case "bonus_card_init":
        return BonusCardInitFragment.newInstance();
      case "bonus_card_attach":
        return BonusCardAttachFragment.newInstance();
      case "bonus_card_register":
        return BonusCardRegisterFragment.newInstance();
      case "inbox":
        return InboxFragment.newInstance();
      case "events":
      case "event":
        // "events" lists type-1 events for the current address or for address id 0. "event" opens
        // one event by id, and arg[0] may be any object whose toString is a number.
        if (route.equals("events")) {
          EventDao dao = core.getDaoSession().getEventDao();
          List<Event> events = dao.queryBuilder()
                  .whereOr(EventDao.Properties.AddressId.eq(core.getAddressId()),
                      EventDao.Properties.AddressId.eq(0))
                  .where(EventDao.Properties.EventTypeId.eq(1),
                      EventDao.Properties.Deleted.eq(false))
                  .list();
          // A single matching event opens its details directly, and zero or several open the list
          // for type 1.
          if (events.size() == 1) {
            return EventDetailsFragment.newInstance(events.get(0).getId());
          } else {
            return EventsFragment.newInstance(1L);
          }
        } else {
          return EventDetailsFragment.newInstance(Long.parseLong(arg[0].toString()));
        }
      case "event_enroll":
      case "afisha_enroll":
        // The id may arrive as a String, parsed with Long.valueOf, or as a Long. The route name is
        // passed on so the fragment knows which kind of enrollment it is.
        return EventEnrollFragment.newInstance(route, arg[0] instanceof String ? Long.valueOf((String) arg[0]) : (Long) arg[0]);
      case "my_location":
        return AddressDetectionFragment.newInstance();
      case "vessels":
        // A Long argument opens one vessel. Otherwise the whole argument array goes to the list
        // screen. The correspondents route below works the same way.
        if (arg[0] != null && arg[0] instanceof Long) {
          return VesselFragment.newInstance((Long) arg[0]);
        } else {
          return VesselsFragment.newInstance(arg);
        }
      case "correspondents":
        if (arg[0] != null && arg[0] instanceof Long) {
          return CorrespondentFragment.newInstance((Long) arg[0]);
        } else {
          return CorrespondentsFragment.newInstance(arg);
        }
      case "address_pickup_map":
        // Exactly one non-null argument is cast to Long and unboxed. Any other call shape passes
        // 0.
        return OrderAddressPickupFragment.newInstance(arg.length == 1 && arg[0] != null ? (Long) arg[0] : 0);
      case "donation":
        return DonationFragment.newInstance();
      default:
        // "events_<typeId>" routes list the events of the given type
        if (route.startsWith("events_")) {
          String[] parts = route.split("_");
          EventDao dao = core.getDaoSession().getEventDao();
          List<Event> events = dao.queryBuilder()
                  .whereOr(EventDao.Properties.AddressId.eq(core.getAddressId()),
                      EventDao.Properties.AddressId.eq(0))
                  .where(EventDao.Properties.EventTypeId.eq(parts[1]),
                      EventDao.Properties.Deleted.eq(false))
                  .list();
          if (events.size() == 1) {
            return EventDetailsFragment.newInstance(events.get(0).getId());
          } else {
            return EventsFragment.newInstance(Long.valueOf(parts[1]));
          }
        }
        // Unknown routes are logged as a warning and give null.
        Log.w(LOG_TAG, "Unknown action");
        return null;
    }
    return null;
  }

  public void executePendingTransactions() {
    mFragmentManager.executePendingTransactions();
  }

  public FragmentManager getFragmentManager() {
    return mFragmentManager;
  }

  public NavigationListener getNavigationListener() {
    return mNavigationListener;
  }

  public void setNavigationListener(NavigationListener navigationListener) {
    mNavigationListener = navigationListener;
  }

  /**
   * Replaces whatever is in main_content and records it on the back stack under the fragment's
   * toString name. Nothing happens if the FragmentManager is null.
   */
  public void open(Fragment fragment) {
    if (mFragmentManager != null) {
      FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

      fragmentTransaction.replace(R.id.main_content, fragment)
                         .addToBackStack(fragment.toString())
                         .commit();
    }
  }

  /**
   * The pops are queued before the new transaction is committed, so the new fragment ends up as
   * the only back-stack entry.
   */
  public void openAsRoot(Fragment show) {
    popEveryFragment();
    open(show);
  }

  /**
   * The entry count is read once before the loop. Each entry's id is popped inclusively through
   * the asynchronous popBackStack, so the entries can still be read while the loop runs.
   */
  private void popEveryFragment() {
    for (int i = 0, count = mFragmentManager.getBackStackEntryCount(); i < count; i++) {
      int backStackId = mFragmentManager.getBackStackEntryAt(i).getId();
      mFragmentManager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
  }

  /**
   * Registers the forwarding listener once per instance. The listener field is read on each
   * change, so setNavigationListener can be called at any time after construction.
   */
  private void init(FragmentManager fragmentManager) {
    mFragmentManager = fragmentManager;
    mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
      @Override
      public void onBackStackChanged() {
        // Changes that happen while no listener is set are dropped and not replayed later.
        if (mNavigationListener != null) {
          mNavigationListener.onBackstackChanged();
        }
      }
    });
  }

  /**
   * Callback for any back-stack change on the managed FragmentManager, pops and commits made
   * outside this class included.
   */
  public interface NavigationListener {
    void onBackstackChanged();

  }
}
