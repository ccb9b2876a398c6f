/*
 * Shows a home screen with a swipeable carousel of pages, an address button and up to four action
 * buttons. Each time the fragment resumes, updateInterface maps the style's carousel source to a
 * database query and loads the matching records. When the query finds nothing, it builds photo
 * entries from the address's or the activity's about photos. The records go to the inner pager
 * adapter, which makes one page fragment per record according to its type. The buttons are styled
 * from the activity's round-button list, and their clicks go to the hosting activity with the
 * action carried in view tags.
 */
package com.norradex.inforino.core.fragments;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.DatabaseEntity;
import com.norradex.inforino.core.PhotoEntry;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.Utils;
import com.norradex.inforino.core.api.dto.RoundButton;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.Album;
import com.norradex.inforino.core.database.AlbumDao;
import com.norradex.inforino.core.database.DatabaseHelper;
import com.norradex.inforino.core.database.NewsItem;
import com.norradex.inforino.core.database.NewsItemDao;
import com.norradex.inforino.core.database.Offer;
import com.norradex.inforino.core.database.OfferDao;
import com.norradex.inforino.core.database.ScheduleEvent;
import com.norradex.inforino.core.fragments.home.theater.AboutPage;
import com.norradex.inforino.core.fragments.home.theater.AfishaPage;
import com.norradex.inforino.core.fragments.home.theater.NewsPage;
import com.norradex.inforino.core.fragments.home.theater.OfferPage;
import com.norradex.inforino.core.ui.SquareButton;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Views are looked up in onCreateView and filled in updateInterface, which runs from onResume, so
 * the views always exist when they are filled.
 */
public class TheaterFragment extends BaseFragment {
    private ViewPager mPager;
    private TheaterPagerAdapter mAdapter;
    private List<ScheduleEvent> mAfisha;
    private CirclePageIndicator mPageIndicator;
    private SquareButton mAddressButton;
    /**
     * Four fixed slots bound to button_1 through button_4; only as many as the activity supplies
     * round buttons for are styled.
     */
    private SquareButton mButtons[];
    /**
     * Stays -1 until the first updateInterface copies the current address id; the news, offer and
     * album queries filter by it.
     */
    private long mAddressId = -1;
    private View mAddressSpace;
    /**
     * Set when any styled round button targets "choose_addr"; it decides whether the dedicated
     * address button is shown.
     */
    private boolean mAddressChange;

    public static TheaterFragment newInstance() {
        return new TheaterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_theaters, container, false);
		
		View separator = fragmentView.findViewById(R.id.separator);
		// The separator is recolored white only for this one app id; every other app keeps the
		// layout's color.
		if (Core.getInstance().getInforinoAppsId() == 22433) {
			separator.setBackgroundColor(Color.WHITE);
		}

        mPager = fragmentView.findViewById(R.id.afisha_preview);
        mAdapter = new TheaterPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPageIndicator = fragmentView.findViewById(R.id.content_indicator);
        // CirclePageIndicator needs the pager to have an adapter when it is attached, so the
        // adapter is set first.
        mPageIndicator.setViewPager(mPager);
        mPageIndicator.setFillColor(Core.getInstance().getApplicationStyle().getColor2());
        mPageIndicator.setStrokeColor(Core.getInstance().getApplicationStyle().getColor2());
        mAddressButton = fragmentView.findViewById(R.id.button_address);
        mAddressSpace = fragmentView.findViewById(R.id.address_space);
        mButtons = new SquareButton[4];
        mButtons[0] = fragmentView.findViewById(R.id.button_1);
        mButtons[1] = fragmentView.findViewById(R.id.button_2);
        mButtons[2] = fragmentView.findViewById(R.id.button_3);
        mButtons[3] = fragmentView.findViewById(R.id.button_4);

        // Both start hidden; updateInterface shows the address button only when a round button
        // targets "choose_addr".
        mAddressButton.setVisibility(View.GONE);
        mAddressSpace.setVisibility(View.GONE);

        return fragmentView;
    }

    private void updateInterface() {
        // Picks up an address change made elsewhere before this round of queries uses mAddressId.
        if (mAddressId != Core.getInstance().getAddressId()) {
            mAddressId = Core.getInstance().getAddressId();
        }

        // The schedule window runs from today's midnight to the same date one year later.
        Calendar calendar = Utils.getNormalizedMidnightCalendar();
        final Date today = calendar.getTime();
        calendar.add(Calendar.YEAR, 1);
        final Date nextYear = calendar.getTime();
        List<? extends DatabaseEntity> records = null;

        // An unrecognised source leaves option at -1, so no case below matches, records stays null
        // and the photo fallback runs.
        int option = -1;
        switch (Core.getInstance().getApplicationStyle().getCarouselSource()) {
            case "afisha":
                option = 0;
                break;
            case "news":
                option = 1;
                break;
            case "actions":
                option = 2;
                break;
            case "photoalbums":
                option = 3;
                break;
        }

        switch (option) {
            case 0:
                // Takes at most 14 schedule events in the one-year window and copies them into a
                // new ArrayList, as the other branches do.
                records = DatabaseHelper.getScheduleQueryBuilder(2L, 18L, today, nextYear).limit(14).list();
                records = new ArrayList<>(records);
                break;
            case 1:
                QueryBuilder<NewsItem> newsQuery = Core.getInstance().getDaoSession().getNewsItemDao().queryBuilder();
                // Unlike offers and albums, this filter applies even when mAddressId is not
                // positive; at -1 it matches only news with address id 0.
                if (Core.getInstance().getApplicationStyle().isSeparateAddressMode()) {
                    newsQuery.whereOr(
                            NewsItemDao.Properties.AddressId.eq(mAddressId),
                            NewsItemDao.Properties.AddressId.eq(0));
                }
                // greenDAO ANDs separate where clauses, so the query is (address matches OR
                // address 0) AND not deleted, newest first.
                newsQuery.where(NewsItemDao.Properties.Deleted.eq(false));
                newsQuery.orderDesc(NewsItemDao.Properties.Date);
                records = new ArrayList<>(newsQuery.list());
                break;
            case 2:
                QueryBuilder<Offer> offerQuery = Core.getInstance().getDaoSession().getOfferDao().queryBuilder();
                // The address filter applies only for a positive id; otherwise offers from every
                // address are listed.
                if (Core.getInstance().getApplicationStyle().isSeparateAddressMode()
                        && mAddressId > 0) {
                    offerQuery.whereOr(
                            OfferDao.Properties.AddressId.eq(mAddressId),
                            OfferDao.Properties.AddressId.eq(0));
                }
                // Hidden offers, deleted or blocked, are excluded; no order is set, so they come
                // in the database's order.
                offerQuery.where(
                        OfferDao.Properties.Deleted.eq(false),
                        OfferDao.Properties.Blocked.eq(false));
                records = new ArrayList<>(offerQuery.list());
                break;
            case 3:
                QueryBuilder<Album> albumQuery = Core.getInstance().getDaoSession().getAlbumDao().queryBuilder();
                if (Core.getInstance().getApplicationStyle().isSeparateAddressMode()
                        && mAddressId > 0) {
                    albumQuery.whereOr(
                            AlbumDao.Properties.AddressId.eq(mAddressId),
                            AlbumDao.Properties.AddressId.eq(0));
                }
                // The carousel shows photos, not albums: the photos of each matching album are
                // appended album by album.
                records = new ArrayList<>();
                for (Album album : albumQuery.list()) {
                    ((List<DatabaseEntity>) records).addAll(album.getPhotos());
                }
                break;
        }
        // Fallback when nothing was found or the source was unknown. The current address's photos
        // are used only if its about text and photos are non-empty; otherwise the activity's about
        // photos are used. The list is comma-separated, e.g. "a.jpg,b.jpg" gives two entries.
        if (records == null || records.size() == 0) {
            records = new ArrayList<>();
            // Reads the address id from Core directly; after the copy at the top, this equals
            // mAddressId.
            Address currentAddress = Core.getInstance().getDaoSession().getAddressDao().load(Core.getInstance().getAddressId());
            List<String> photoUrls;
            if (currentAddress != null && !TextUtils.isEmpty(currentAddress.getAbout()) && !TextUtils.isEmpty(currentAddress.getAboutPhotos())) {
                photoUrls = Arrays.asList(currentAddress.getAboutPhotos().split(","));
            } else {
                photoUrls = getBaseActivity().getAbout().getPhotoUrls();
            }
            for (final String url : photoUrls) {
                ((List<DatabaseEntity>) records).add(new PhotoEntry() {
                    @Override
                    public Long getId() {
                        return 0L;
                    }

                    @Override
                    public String getUrl() {
                        return url;
                    }

                    @Override
                    public String getTitle() {
                        return null;
                    }
                });
            }
        }
        // The cast holds because each branch and the fallback built a fresh ArrayList of entities.
        mAdapter.setItems((List<DatabaseEntity>) records);
        Address address = Core.getInstance().getDaoSession().getAddressDao().load(Core.getInstance().getAddressId());
        if (address != null) {
            // The stored color has no leading '#'. For example, "FF0000" becomes "#FF0000".
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            mAddressButton.setBackgroundColor(Color.parseColor("#" + address.getAddressColor()));
            mAddressButton.setTextColor(Color.WHITE);
            String addressTitle = address.getTitle();
            // For these two address ids only, every space becomes a line break, so "North Hall"
            // shows on two lines.
            if (address.getId() == 448L || address.getId() == 116915L)
                addressTitle = addressTitle.replace(' ', '\n');
            mAddressButton.setText(addressTitle);
        }

        // The activity's click handler reads this tag to recognise the address action; the cast
        // requires the activity to implement View.OnClickListener.
        mAddressButton.setTag(R.id.inforino_action_name, "choose_addr");
        mAddressButton.setOnClickListener((View.OnClickListener) getActivity());

        List<RoundButton> buttons = getBaseActivity().getRoundButtons();

        // Styles min(4, number of round buttons) slots. Any round buttons beyond four are ignored,
        // and unused slots keep their layout state.
        for (int buttonIndex = 0; buttonIndex < Math.min(mButtons.length, buttons.size()); buttonIndex++) {
            // A round button that targets address choice is hidden because the dedicated address
            // button takes over that role, though it is still styled below.
            if (buttons.get(buttonIndex).getTarget().equalsIgnoreCase("choose_addr")) {
                mButtons[buttonIndex].setVisibility(View.GONE);
                mAddressChange = true;
            }

            mButtons[buttonIndex].setBackgroundColor(buttons.get(buttonIndex).getBackgroundColor());
            mButtons[buttonIndex].setTextColor(buttons.get(buttonIndex).getTextColor());
            mButtons[buttonIndex].setText(buttons.get(buttonIndex).getTitle());
            if (TextUtils.isEmpty(buttons.get(buttonIndex).getIconUrl())) {
                mButtons[buttonIndex].setImageResource(StyleHelper.getThemedIcon(buttons.get(buttonIndex).getIconId()));
            } else {
                // Remote icons are sized to an eighth of the screen width. For example, a 1080 px
                // wide display gives 135 × 135 px.
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int iconSize = size.x / 8;
                Picasso.with(getContext()).load(buttons.get(buttonIndex).getIconUrl())
                        .resize(iconSize, iconSize)
                        .centerInside()
                        .error(R.drawable.placeholder_wide)
                        .into(mButtons[buttonIndex].getImageView());
            }
            // The activity's shared click listener reads these three tags to know which action to
            // perform and with what title and argument.
            mButtons[buttonIndex].setTag(R.id.inforino_action_title, buttons.get(buttonIndex).getTitle());
            mButtons[buttonIndex].setTag(R.id.inforino_action_name, buttons.get(buttonIndex).getTarget());
            mButtons[buttonIndex].setTag(R.id.inforino_action_argument, buttons.get(buttonIndex).getArgument());
            mButtons[buttonIndex].setOnClickListener((View.OnClickListener) getActivity());
        }

        if (mAddressChange) {
            mAddressButton.setVisibility(View.VISIBLE);
            mAddressSpace.setVisibility(View.GONE);
        }

        // After a reload, the carousel returns to its first page.
        mPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so database or address changes made while away appear.
        updateInterface();
    }

    /**
     * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged drops and rebuilds
     * all pages, so a new record list never shows stale fragments.
     */
    private class TheaterPagerAdapter extends FragmentStatePagerAdapter {
        private List<DatabaseEntity> mObjects = new ArrayList<>();

        public TheaterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DatabaseEntity databaseObject = mObjects.get(position);
            // Chooses the page type by the record's class; a record of any other type yields a
            // null fragment.
            return databaseObject instanceof ScheduleEvent ? AfishaPage.newInstance((ScheduleEvent) databaseObject) :
                    databaseObject instanceof NewsItem ? NewsPage.newInstance((NewsItem) databaseObject) :
                            databaseObject instanceof Offer ? OfferPage.newInstance((Offer) databaseObject) :
                                    databaseObject instanceof PhotoEntry ? AboutPage.newInstance((PhotoEntry) databaseObject) :
                                            null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Fallback photo entries return a null title.
            return mObjects.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return mObjects.size();
        }

        public void setItems(List<DatabaseEntity> objects) {
            // Keeps the caller's list itself rather than a copy, then triggers the full page
            // rebuild.
            mObjects = objects;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
