/*
 * Builds and holds one greenDAO data-access object per entity table for a single session over one
 * Database, and offers a typed getter for each. The constructor reads a shared configuration for
 * each DAO class from the given map, clones it so this session has its own copy, and attaches an
 * identity scope of the requested type. It then builds each DAO from its copy and registers it
 * under its entity class in the base session. The cloned configs are the state that the
 * constructor, the DAOs and clear() share, since clear() empties every cache the constructor set
 * up.
 */
package com.norradex.inforino.core.database;

import com.norradex.inforino.core.ComplimentaryPosition;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One private copy of the shared configuration for each DAO class, filled in by the
     * constructor from the map and never reassigned. Each copy carries the table metadata of its
     * map entry plus the identity scope this session gave it. The DAO of the same name reads that
     * scope when it is constructed, and clear() later empties it through this same field. Adding
     * an entity means adding a field here, a clone-and-init pair, a DAO construction, a
     * registration, a clear line and a getter, all pointing at the same copy.
     */
    private final DaoConfig complimentaryPositionDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig albumDaoConfig;
    private final DaoConfig albumPhotoDaoConfig;
    private final DaoConfig appointmentDaoConfig;
    private final DaoConfig cardUploadDaoConfig;
    private final DaoConfig cardUploadImageDaoConfig;
    private final DaoConfig cardUploadParamsDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig correspondentDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig deliveryPolygonDaoConfig;
    private final DaoConfig deliveryPriceTimedDaoConfig;
    private final DaoConfig deliveryPricesDaoConfig;
    private final DaoConfig deliveryRegionDaoConfig;
    private final DaoConfig deliveryRegionWeightDaoConfig;
    private final DaoConfig deliveryRulesDaoConfig;
    private final DaoConfig deliveryScheduleDaoConfig;
    private final DaoConfig discountCardTierDaoConfig;
    private final DaoConfig enrolledTempDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig eventPhotoDaoConfig;
    private final DaoConfig farmerDaoConfig;
    private final DaoConfig farmerMapPhotoDaoConfig;
    private final DaoConfig farmerPhotoDaoConfig;
    private final DaoConfig freezeRuleDaoConfig;
    private final DaoConfig menuCategoryDaoConfig;
    private final DaoConfig menuCategoryParamDaoConfig;
    private final DaoConfig menuCategoryParamValueDaoConfig;
    private final DaoConfig menuItemDaoConfig;
    private final DaoConfig menuItemPortionDaoConfig;
    private final DaoConfig menuItemPriceDaoConfig;
    private final DaoConfig menuItemVariantDaoConfig;
    private final DaoConfig menuPositionModifierLinkDaoConfig;
    private final DaoConfig menuPositionParamValueDaoConfig;
    private final DaoConfig menuTypeDaoConfig;
    private final DaoConfig newsItemDaoConfig;
    private final DaoConfig newsItemPhotoDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig notificationChannelDaoConfig;
    private final DaoConfig offerDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig orderAddressDaoConfig;
    private final DaoConfig orderItemDaoConfig;
    private final DaoConfig orderTermsDaoConfig;
    private final DaoConfig orderTypeDaoConfig;
    private final DaoConfig paymentOptionsDaoConfig;
    private final DaoConfig priceCategoryDaoConfig;
    private final DaoConfig priceCategoryImageDaoConfig;
    private final DaoConfig priceProductDaoConfig;
    private final DaoConfig priceProductImageDaoConfig;
    private final DaoConfig priceProductPropertyDaoConfig;
    private final DaoConfig priceProductToCategoryDaoConfig;
    private final DaoConfig pricePropertyDaoConfig;
    private final DaoConfig scheduleCategoryDaoConfig;
    private final DaoConfig scheduleEventDaoConfig;
    private final DaoConfig scheduleEventCatalogDaoConfig;
    private final DaoConfig scheduleEventCatalogImageDaoConfig;
    private final DaoConfig scheduleEventParamsDaoConfig;
    private final DaoConfig scheduleEventParamsImageDaoConfig;
    private final DaoConfig scheduleEventPlacesDaoConfig;
    private final DaoConfig scheduleEventTypeDaoConfig;
    private final DaoConfig scheduleTypeDaoConfig;
    private final DaoConfig shipDaoConfig;
    private final DaoConfig suruzBranchDaoConfig;
    private final DaoConfig suruzCourseDaoConfig;
    private final DaoConfig suruzEventDaoConfig;
    private final DaoConfig suruzEventGroupDaoConfig;
    private final DaoConfig suruzEventSubgroupDaoConfig;
    private final DaoConfig suruzEventTeacherDaoConfig;
    private final DaoConfig suruzFacultyDaoConfig;
    private final DaoConfig suruzGroupDaoConfig;
    private final DaoConfig suruzLessonTimesDaoConfig;
    private final DaoConfig suruzSemesterDaoConfig;
    private final DaoConfig suruzSpecializationDaoConfig;
    private final DaoConfig suruzStudyFormDaoConfig;
    private final DaoConfig suruzStudyTypeDaoConfig;
    private final DaoConfig suruzSubGroupDaoConfig;
    private final DaoConfig suruzTeacherDaoConfig;
    private final DaoConfig teamMemberDaoConfig;
    private final DaoConfig transportCompanyDaoConfig;
    private final DaoConfig versionsDaoConfig;
    private final DaoConfig videoDaoConfig;
    private final DaoConfig workScheduleDaoConfig;

    /**
     * The DAOs this session hands out, one per entity, each built over the matching config copy
     * above and bound to this session. They are final and assigned once in the constructor, so a
     * getter returns the same instance for the life of the session. Two sessions built from the
     * same map each get their own DAO objects and their own caches, so an entity cached by one
     * session's DAO is not found in the other's.
     */
    private final ComplimentaryPositionDao complimentaryPositionDao;
    private final AddressDao addressDao;
    private final AlbumDao albumDao;
    private final AlbumPhotoDao albumPhotoDao;
    private final AppointmentDao appointmentDao;
    private final CardUploadDao cardUploadDao;
    private final CardUploadImageDao cardUploadImageDao;
    private final CardUploadParamsDao cardUploadParamsDao;
    private final CityDao cityDao;
    private final CorrespondentDao correspondentDao;
    private final CountryDao countryDao;
    private final DeliveryPolygonDao deliveryPolygonDao;
    private final DeliveryPriceTimedDao deliveryPriceTimedDao;
    private final DeliveryPricesDao deliveryPricesDao;
    private final DeliveryRegionDao deliveryRegionDao;
    private final DeliveryRegionWeightDao deliveryRegionWeightDao;
    private final DeliveryRulesDao deliveryRulesDao;
    private final DeliveryScheduleDao deliveryScheduleDao;
    private final DiscountCardTierDao discountCardTierDao;
    private final EnrolledTempDao enrolledTempDao;
    private final EventDao eventDao;
    private final EventPhotoDao eventPhotoDao;
    private final FarmerDao farmerDao;
    private final FarmerMapPhotoDao farmerMapPhotoDao;
    private final FarmerPhotoDao farmerPhotoDao;
    private final FreezeRuleDao freezeRuleDao;
    private final MenuCategoryDao menuCategoryDao;
    private final MenuCategoryParamDao menuCategoryParamDao;
    private final MenuCategoryParamValueDao menuCategoryParamValueDao;
    private final MenuItemDao menuItemDao;
    private final MenuItemPortionDao menuItemPortionDao;
    private final MenuItemPriceDao menuItemPriceDao;
    private final MenuItemVariantDao menuItemVariantDao;
    private final MenuPositionModifierLinkDao menuPositionModifierLinkDao;
    private final MenuPositionParamValueDao menuPositionParamValueDao;
    private final MenuTypeDao menuTypeDao;
    private final NewsItemDao newsItemDao;
    private final NewsItemPhotoDao newsItemPhotoDao;
    private final NotificationDao notificationDao;
    private final NotificationChannelDao notificationChannelDao;
    private final OfferDao offerDao;
    private final OrderDao orderDao;
    private final OrderAddressDao orderAddressDao;
    private final OrderItemDao orderItemDao;
    private final OrderTermsDao orderTermsDao;
    private final OrderTypeDao orderTypeDao;
    private final PaymentOptionsDao paymentOptionsDao;
    private final PriceCategoryDao priceCategoryDao;
    private final PriceCategoryImageDao priceCategoryImageDao;
    private final PriceProductDao priceProductDao;
    private final PriceProductImageDao priceProductImageDao;
    private final PriceProductPropertyDao priceProductPropertyDao;
    private final PriceProductToCategoryDao priceProductToCategoryDao;
    private final PricePropertyDao pricePropertyDao;
    private final ScheduleCategoryDao scheduleCategoryDao;
    private final ScheduleEventDao scheduleEventDao;
    private final ScheduleEventCatalogDao scheduleEventCatalogDao;
    private final ScheduleEventCatalogImageDao scheduleEventCatalogImageDao;
    private final ScheduleEventParamsDao scheduleEventParamsDao;
    private final ScheduleEventParamsImageDao scheduleEventParamsImageDao;
    private final ScheduleEventPlacesDao scheduleEventPlacesDao;
    private final ScheduleEventTypeDao scheduleEventTypeDao;
    private final ScheduleTypeDao scheduleTypeDao;
    private final ShipDao shipDao;
    private final SuruzBranchDao suruzBranchDao;
    private final SuruzCourseDao suruzCourseDao;
    private final SuruzEventDao suruzEventDao;
    private final SuruzEventGroupDao suruzEventGroupDao;
    private final SuruzEventSubgroupDao suruzEventSubgroupDao;
    private final SuruzEventTeacherDao suruzEventTeacherDao;
    private final SuruzFacultyDao suruzFacultyDao;
    private final SuruzGroupDao suruzGroupDao;
    private final SuruzLessonTimesDao suruzLessonTimesDao;
    private final SuruzSemesterDao suruzSemesterDao;
    private final SuruzSpecializationDao suruzSpecializationDao;
    private final SuruzStudyFormDao suruzStudyFormDao;
    private final SuruzStudyTypeDao suruzStudyTypeDao;
    private final SuruzSubGroupDao suruzSubGroupDao;
    private final SuruzTeacherDao suruzTeacherDao;
    private final TeamMemberDao teamMemberDao;
    private final TransportCompanyDao transportCompanyDao;
    private final VersionsDao versionsDao;
    private final VideoDao videoDao;
    private final WorkScheduleDao workScheduleDao;

    /**
     * Requires daoConfigMap to hold an entry for every DAO class read below. For a missing entry,
     * get returns null and the following clone call throws a NullPointerException, so no session
     * is built. The map is only read and never written, so the same map can build further
     * sessions. The one type is passed unchanged to every config, so all entities in a session
     * share one caching policy: IdentityScopeType offers None and Session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this Database for its own work, such as runInTx, callInTx and
        // starting async sessions. The DAOs built below take their database from their DaoConfig
        // and not from the session. db therefore has to be the same connection the map's configs
        // were made with; otherwise writes through the DAOs fall outside transactions opened on
        // the session.
        super(db);

        // clone() gives this session its own DaoConfig, keeping the table name, columns and key
        // details of the map's entry. The identity scope attached on the next line therefore
        // belongs to this session alone, and the map's entry stays free of it for the next session
        // built from the map. Without the clone, every session from the same map would share one
        // config, each new session would replace the scope the others' configs hold, and clear()
        // on one session would reach the others.
        complimentaryPositionDaoConfig = daoConfigMap.get(ComplimentaryPositionDao.class).clone();
        // With IdentityScopeType.Session this attaches an empty cache keyed by primary key: a
        // long-keyed scope when the entity's key is numeric, an object-keyed one otherwise. With
        // IdentityScopeType.None it attaches no scope, so every load builds a new entity object.
        // This must run before the DAO is constructed, because the DAO reads the scope once in its
        // constructor and keeps that reference.
        complimentaryPositionDaoConfig.initIdentityScope(type);

        // Take a Session scope and two calls of load(3L) on addressDao. The first reads the row
        // and puts the Address object in this config's cache under key 3. The second finds it
        // there and returns the same object without a query, so a change made to that object in
        // memory is seen by every holder. Under None the two calls return two distinct objects
        // with equal field values.
        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        // The remaining pairs repeat the same two steps for each DAO class, and their order among
        // themselves has no effect, since each reads only its own map entry and writes only its
        // own field. What matters is that each config's pair runs before the DAO built from it
        // further down.
        albumDaoConfig = daoConfigMap.get(AlbumDao.class).clone();
        albumDaoConfig.initIdentityScope(type);

        albumPhotoDaoConfig = daoConfigMap.get(AlbumPhotoDao.class).clone();
        albumPhotoDaoConfig.initIdentityScope(type);

        appointmentDaoConfig = daoConfigMap.get(AppointmentDao.class).clone();
        appointmentDaoConfig.initIdentityScope(type);

        cardUploadDaoConfig = daoConfigMap.get(CardUploadDao.class).clone();
        cardUploadDaoConfig.initIdentityScope(type);

        cardUploadImageDaoConfig = daoConfigMap.get(CardUploadImageDao.class).clone();
        cardUploadImageDaoConfig.initIdentityScope(type);

        cardUploadParamsDaoConfig = daoConfigMap.get(CardUploadParamsDao.class).clone();
        cardUploadParamsDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        correspondentDaoConfig = daoConfigMap.get(CorrespondentDao.class).clone();
        correspondentDaoConfig.initIdentityScope(type);

        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);

        deliveryPolygonDaoConfig = daoConfigMap.get(DeliveryPolygonDao.class).clone();
        deliveryPolygonDaoConfig.initIdentityScope(type);

        deliveryPriceTimedDaoConfig = daoConfigMap.get(DeliveryPriceTimedDao.class).clone();
        deliveryPriceTimedDaoConfig.initIdentityScope(type);

        deliveryPricesDaoConfig = daoConfigMap.get(DeliveryPricesDao.class).clone();
        deliveryPricesDaoConfig.initIdentityScope(type);

        deliveryRegionDaoConfig = daoConfigMap.get(DeliveryRegionDao.class).clone();
        deliveryRegionDaoConfig.initIdentityScope(type);

        deliveryRegionWeightDaoConfig = daoConfigMap.get(DeliveryRegionWeightDao.class).clone();
        deliveryRegionWeightDaoConfig.initIdentityScope(type);

        deliveryRulesDaoConfig = daoConfigMap.get(DeliveryRulesDao.class).clone();
        deliveryRulesDaoConfig.initIdentityScope(type);

        deliveryScheduleDaoConfig = daoConfigMap.get(DeliveryScheduleDao.class).clone();
        deliveryScheduleDaoConfig.initIdentityScope(type);

        discountCardTierDaoConfig = daoConfigMap.get(DiscountCardTierDao.class).clone();
        discountCardTierDaoConfig.initIdentityScope(type);

        enrolledTempDaoConfig = daoConfigMap.get(EnrolledTempDao.class).clone();
        enrolledTempDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        eventPhotoDaoConfig = daoConfigMap.get(EventPhotoDao.class).clone();
        eventPhotoDaoConfig.initIdentityScope(type);

        farmerDaoConfig = daoConfigMap.get(FarmerDao.class).clone();
        farmerDaoConfig.initIdentityScope(type);

        farmerMapPhotoDaoConfig = daoConfigMap.get(FarmerMapPhotoDao.class).clone();
        farmerMapPhotoDaoConfig.initIdentityScope(type);

        farmerPhotoDaoConfig = daoConfigMap.get(FarmerPhotoDao.class).clone();
        farmerPhotoDaoConfig.initIdentityScope(type);

        freezeRuleDaoConfig = daoConfigMap.get(FreezeRuleDao.class).clone();
        freezeRuleDaoConfig.initIdentityScope(type);

        menuCategoryDaoConfig = daoConfigMap.get(MenuCategoryDao.class).clone();
        menuCategoryDaoConfig.initIdentityScope(type);

        menuCategoryParamDaoConfig = daoConfigMap.get(MenuCategoryParamDao.class).clone();
        menuCategoryParamDaoConfig.initIdentityScope(type);

        menuCategoryParamValueDaoConfig = daoConfigMap.get(MenuCategoryParamValueDao.class).clone();
        menuCategoryParamValueDaoConfig.initIdentityScope(type);

        menuItemDaoConfig = daoConfigMap.get(MenuItemDao.class).clone();
        menuItemDaoConfig.initIdentityScope(type);

        menuItemPortionDaoConfig = daoConfigMap.get(MenuItemPortionDao.class).clone();
        menuItemPortionDaoConfig.initIdentityScope(type);

        menuItemPriceDaoConfig = daoConfigMap.get(MenuItemPriceDao.class).clone();
        menuItemPriceDaoConfig.initIdentityScope(type);

        menuItemVariantDaoConfig = daoConfigMap.get(MenuItemVariantDao.class).clone();
        menuItemVariantDaoConfig.initIdentityScope(type);

        menuPositionModifierLinkDaoConfig = daoConfigMap.get(MenuPositionModifierLinkDao.class).clone();
        menuPositionModifierLinkDaoConfig.initIdentityScope(type);

        menuPositionParamValueDaoConfig = daoConfigMap.get(MenuPositionParamValueDao.class).clone();
        menuPositionParamValueDaoConfig.initIdentityScope(type);

        menuTypeDaoConfig = daoConfigMap.get(MenuTypeDao.class).clone();
        menuTypeDaoConfig.initIdentityScope(type);

        newsItemDaoConfig = daoConfigMap.get(NewsItemDao.class).clone();
        newsItemDaoConfig.initIdentityScope(type);

        newsItemPhotoDaoConfig = daoConfigMap.get(NewsItemPhotoDao.class).clone();
        newsItemPhotoDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        notificationChannelDaoConfig = daoConfigMap.get(NotificationChannelDao.class).clone();
        notificationChannelDaoConfig.initIdentityScope(type);

        offerDaoConfig = daoConfigMap.get(OfferDao.class).clone();
        offerDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        orderAddressDaoConfig = daoConfigMap.get(OrderAddressDao.class).clone();
        orderAddressDaoConfig.initIdentityScope(type);

        orderItemDaoConfig = daoConfigMap.get(OrderItemDao.class).clone();
        orderItemDaoConfig.initIdentityScope(type);

        orderTermsDaoConfig = daoConfigMap.get(OrderTermsDao.class).clone();
        orderTermsDaoConfig.initIdentityScope(type);

        orderTypeDaoConfig = daoConfigMap.get(OrderTypeDao.class).clone();
        orderTypeDaoConfig.initIdentityScope(type);

        paymentOptionsDaoConfig = daoConfigMap.get(PaymentOptionsDao.class).clone();
        paymentOptionsDaoConfig.initIdentityScope(type);

        priceCategoryDaoConfig = daoConfigMap.get(PriceCategoryDao.class).clone();
        priceCategoryDaoConfig.initIdentityScope(type);

        priceCategoryImageDaoConfig = daoConfigMap.get(PriceCategoryImageDao.class).clone();
        priceCategoryImageDaoConfig.initIdentityScope(type);

        priceProductDaoConfig = daoConfigMap.get(PriceProductDao.class).clone();
        priceProductDaoConfig.initIdentityScope(type);

        priceProductImageDaoConfig = daoConfigMap.get(PriceProductImageDao.class).clone();
        priceProductImageDaoConfig.initIdentityScope(type);

        priceProductPropertyDaoConfig = daoConfigMap.get(PriceProductPropertyDao.class).clone();
        priceProductPropertyDaoConfig.initIdentityScope(type);

        priceProductToCategoryDaoConfig = daoConfigMap.get(PriceProductToCategoryDao.class).clone();
        priceProductToCategoryDaoConfig.initIdentityScope(type);

        pricePropertyDaoConfig = daoConfigMap.get(PricePropertyDao.class).clone();
        pricePropertyDaoConfig.initIdentityScope(type);

        scheduleCategoryDaoConfig = daoConfigMap.get(ScheduleCategoryDao.class).clone();
        scheduleCategoryDaoConfig.initIdentityScope(type);

        scheduleEventDaoConfig = daoConfigMap.get(ScheduleEventDao.class).clone();
        scheduleEventDaoConfig.initIdentityScope(type);

        scheduleEventCatalogDaoConfig = daoConfigMap.get(ScheduleEventCatalogDao.class).clone();
        scheduleEventCatalogDaoConfig.initIdentityScope(type);

        scheduleEventCatalogImageDaoConfig = daoConfigMap.get(ScheduleEventCatalogImageDao.class).clone();
        scheduleEventCatalogImageDaoConfig.initIdentityScope(type);

        scheduleEventParamsDaoConfig = daoConfigMap.get(ScheduleEventParamsDao.class).clone();
        scheduleEventParamsDaoConfig.initIdentityScope(type);

        scheduleEventParamsImageDaoConfig = daoConfigMap.get(ScheduleEventParamsImageDao.class).clone();
        scheduleEventParamsImageDaoConfig.initIdentityScope(type);

        scheduleEventPlacesDaoConfig = daoConfigMap.get(ScheduleEventPlacesDao.class).clone();
        scheduleEventPlacesDaoConfig.initIdentityScope(type);

        scheduleEventTypeDaoConfig = daoConfigMap.get(ScheduleEventTypeDao.class).clone();
        scheduleEventTypeDaoConfig.initIdentityScope(type);

        scheduleTypeDaoConfig = daoConfigMap.get(ScheduleTypeDao.class).clone();
        scheduleTypeDaoConfig.initIdentityScope(type);

        shipDaoConfig = daoConfigMap.get(ShipDao.class).clone();
        shipDaoConfig.initIdentityScope(type);

        suruzBranchDaoConfig = daoConfigMap.get(SuruzBranchDao.class).clone();
        suruzBranchDaoConfig.initIdentityScope(type);

        suruzCourseDaoConfig = daoConfigMap.get(SuruzCourseDao.class).clone();
        suruzCourseDaoConfig.initIdentityScope(type);

        suruzEventDaoConfig = daoConfigMap.get(SuruzEventDao.class).clone();
        suruzEventDaoConfig.initIdentityScope(type);

        suruzEventGroupDaoConfig = daoConfigMap.get(SuruzEventGroupDao.class).clone();
        suruzEventGroupDaoConfig.initIdentityScope(type);

        suruzEventSubgroupDaoConfig = daoConfigMap.get(SuruzEventSubgroupDao.class).clone();
        suruzEventSubgroupDaoConfig.initIdentityScope(type);

        suruzEventTeacherDaoConfig = daoConfigMap.get(SuruzEventTeacherDao.class).clone();
        suruzEventTeacherDaoConfig.initIdentityScope(type);

        suruzFacultyDaoConfig = daoConfigMap.get(SuruzFacultyDao.class).clone();
        suruzFacultyDaoConfig.initIdentityScope(type);

        suruzGroupDaoConfig = daoConfigMap.get(SuruzGroupDao.class).clone();
        suruzGroupDaoConfig.initIdentityScope(type);

        suruzLessonTimesDaoConfig = daoConfigMap.get(SuruzLessonTimesDao.class).clone();
        suruzLessonTimesDaoConfig.initIdentityScope(type);

        suruzSemesterDaoConfig = daoConfigMap.get(SuruzSemesterDao.class).clone();
        suruzSemesterDaoConfig.initIdentityScope(type);

        suruzSpecializationDaoConfig = daoConfigMap.get(SuruzSpecializationDao.class).clone();
        suruzSpecializationDaoConfig.initIdentityScope(type);

        suruzStudyFormDaoConfig = daoConfigMap.get(SuruzStudyFormDao.class).clone();
        suruzStudyFormDaoConfig.initIdentityScope(type);

        suruzStudyTypeDaoConfig = daoConfigMap.get(SuruzStudyTypeDao.class).clone();
        suruzStudyTypeDaoConfig.initIdentityScope(type);

        suruzSubGroupDaoConfig = daoConfigMap.get(SuruzSubGroupDao.class).clone();
        suruzSubGroupDaoConfig.initIdentityScope(type);

        suruzTeacherDaoConfig = daoConfigMap.get(SuruzTeacherDao.class).clone();
        suruzTeacherDaoConfig.initIdentityScope(type);

        teamMemberDaoConfig = daoConfigMap.get(TeamMemberDao.class).clone();
        teamMemberDaoConfig.initIdentityScope(type);

        transportCompanyDaoConfig = daoConfigMap.get(TransportCompanyDao.class).clone();
        transportCompanyDaoConfig.initIdentityScope(type);

        versionsDaoConfig = daoConfigMap.get(VersionsDao.class).clone();
        versionsDaoConfig.initIdentityScope(type);

        videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);

        workScheduleDaoConfig = daoConfigMap.get(WorkScheduleDao.class).clone();
        // This call completes the last config before the first DAO is constructed. If it were
        // moved below the construction of workScheduleDao, that DAO would keep the null scope it
        // read in its constructor and would not cache even under Session. clear() would then empty
        // a cache no DAO uses.
        workScheduleDaoConfig.initIdentityScope(type);

        // Each DAO receives its config copy and this session. The session is handed over while its
        // constructor is still running, so the DAO fields assigned on later lines are still null
        // at this point. A DAO constructor that asked this session for one of those would get
        // null. The DAOs take their database, table statements and identity scope from the config,
        // not from the session.
        complimentaryPositionDao = new ComplimentaryPositionDao(complimentaryPositionDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        albumDao = new AlbumDao(albumDaoConfig, this);
        albumPhotoDao = new AlbumPhotoDao(albumPhotoDaoConfig, this);
        appointmentDao = new AppointmentDao(appointmentDaoConfig, this);
        cardUploadDao = new CardUploadDao(cardUploadDaoConfig, this);
        cardUploadImageDao = new CardUploadImageDao(cardUploadImageDaoConfig, this);
        cardUploadParamsDao = new CardUploadParamsDao(cardUploadParamsDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        correspondentDao = new CorrespondentDao(correspondentDaoConfig, this);
        countryDao = new CountryDao(countryDaoConfig, this);
        deliveryPolygonDao = new DeliveryPolygonDao(deliveryPolygonDaoConfig, this);
        deliveryPriceTimedDao = new DeliveryPriceTimedDao(deliveryPriceTimedDaoConfig, this);
        deliveryPricesDao = new DeliveryPricesDao(deliveryPricesDaoConfig, this);
        deliveryRegionDao = new DeliveryRegionDao(deliveryRegionDaoConfig, this);
        deliveryRegionWeightDao = new DeliveryRegionWeightDao(deliveryRegionWeightDaoConfig, this);
        deliveryRulesDao = new DeliveryRulesDao(deliveryRulesDaoConfig, this);
        deliveryScheduleDao = new DeliveryScheduleDao(deliveryScheduleDaoConfig, this);
        discountCardTierDao = new DiscountCardTierDao(discountCardTierDaoConfig, this);
        enrolledTempDao = new EnrolledTempDao(enrolledTempDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        eventPhotoDao = new EventPhotoDao(eventPhotoDaoConfig, this);
        farmerDao = new FarmerDao(farmerDaoConfig, this);
        farmerMapPhotoDao = new FarmerMapPhotoDao(farmerMapPhotoDaoConfig, this);
        farmerPhotoDao = new FarmerPhotoDao(farmerPhotoDaoConfig, this);
        freezeRuleDao = new FreezeRuleDao(freezeRuleDaoConfig, this);
        menuCategoryDao = new MenuCategoryDao(menuCategoryDaoConfig, this);
        menuCategoryParamDao = new MenuCategoryParamDao(menuCategoryParamDaoConfig, this);
        menuCategoryParamValueDao = new MenuCategoryParamValueDao(menuCategoryParamValueDaoConfig, this);
        menuItemDao = new MenuItemDao(menuItemDaoConfig, this);
        menuItemPortionDao = new MenuItemPortionDao(menuItemPortionDaoConfig, this);
        menuItemPriceDao = new MenuItemPriceDao(menuItemPriceDaoConfig, this);
        menuItemVariantDao = new MenuItemVariantDao(menuItemVariantDaoConfig, this);
        menuPositionModifierLinkDao = new MenuPositionModifierLinkDao(menuPositionModifierLinkDaoConfig, this);
        menuPositionParamValueDao = new MenuPositionParamValueDao(menuPositionParamValueDaoConfig, this);
        menuTypeDao = new MenuTypeDao(menuTypeDaoConfig, this);
        newsItemDao = new NewsItemDao(newsItemDaoConfig, this);
        newsItemPhotoDao = new NewsItemPhotoDao(newsItemPhotoDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        notificationChannelDao = new NotificationChannelDao(notificationChannelDaoConfig, this);
        offerDao = new OfferDao(offerDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        orderAddressDao = new OrderAddressDao(orderAddressDaoConfig, this);
        orderItemDao = new OrderItemDao(orderItemDaoConfig, this);
        orderTermsDao = new OrderTermsDao(orderTermsDaoConfig, this);
        orderTypeDao = new OrderTypeDao(orderTypeDaoConfig, this);
        paymentOptionsDao = new PaymentOptionsDao(paymentOptionsDaoConfig, this);
        priceCategoryDao = new PriceCategoryDao(priceCategoryDaoConfig, this);
        priceCategoryImageDao = new PriceCategoryImageDao(priceCategoryImageDaoConfig, this);
        priceProductDao = new PriceProductDao(priceProductDaoConfig, this);
        priceProductImageDao = new PriceProductImageDao(priceProductImageDaoConfig, this);
        priceProductPropertyDao = new PriceProductPropertyDao(priceProductPropertyDaoConfig, this);
        priceProductToCategoryDao = new PriceProductToCategoryDao(priceProductToCategoryDaoConfig, this);
        pricePropertyDao = new PricePropertyDao(pricePropertyDaoConfig, this);
        scheduleCategoryDao = new ScheduleCategoryDao(scheduleCategoryDaoConfig, this);
        scheduleEventDao = new ScheduleEventDao(scheduleEventDaoConfig, this);
        scheduleEventCatalogDao = new ScheduleEventCatalogDao(scheduleEventCatalogDaoConfig, this);
        scheduleEventCatalogImageDao = new ScheduleEventCatalogImageDao(scheduleEventCatalogImageDaoConfig, this);
        scheduleEventParamsDao = new ScheduleEventParamsDao(scheduleEventParamsDaoConfig, this);
        scheduleEventParamsImageDao = new ScheduleEventParamsImageDao(scheduleEventParamsImageDaoConfig, this);
        scheduleEventPlacesDao = new ScheduleEventPlacesDao(scheduleEventPlacesDaoConfig, this);
        scheduleEventTypeDao = new ScheduleEventTypeDao(scheduleEventTypeDaoConfig, this);
        scheduleTypeDao = new ScheduleTypeDao(scheduleTypeDaoConfig, this);
        shipDao = new ShipDao(shipDaoConfig, this);
        suruzBranchDao = new SuruzBranchDao(suruzBranchDaoConfig, this);
        suruzCourseDao = new SuruzCourseDao(suruzCourseDaoConfig, this);
        suruzEventDao = new SuruzEventDao(suruzEventDaoConfig, this);
        suruzEventGroupDao = new SuruzEventGroupDao(suruzEventGroupDaoConfig, this);
        suruzEventSubgroupDao = new SuruzEventSubgroupDao(suruzEventSubgroupDaoConfig, this);
        suruzEventTeacherDao = new SuruzEventTeacherDao(suruzEventTeacherDaoConfig, this);
        suruzFacultyDao = new SuruzFacultyDao(suruzFacultyDaoConfig, this);
        suruzGroupDao = new SuruzGroupDao(suruzGroupDaoConfig, this);
        suruzLessonTimesDao = new SuruzLessonTimesDao(suruzLessonTimesDaoConfig, this);
        suruzSemesterDao = new SuruzSemesterDao(suruzSemesterDaoConfig, this);
        suruzSpecializationDao = new SuruzSpecializationDao(suruzSpecializationDaoConfig, this);
        suruzStudyFormDao = new SuruzStudyFormDao(suruzStudyFormDaoConfig, this);
        suruzStudyTypeDao = new SuruzStudyTypeDao(suruzStudyTypeDaoConfig, this);
        suruzSubGroupDao = new SuruzSubGroupDao(suruzSubGroupDaoConfig, this);
        suruzTeacherDao = new SuruzTeacherDao(suruzTeacherDaoConfig, this);
        teamMemberDao = new TeamMemberDao(teamMemberDaoConfig, this);
        transportCompanyDao = new TransportCompanyDao(transportCompanyDaoConfig, this);
        versionsDao = new VersionsDao(versionsDaoConfig, this);
        videoDao = new VideoDao(videoDaoConfig, this);
        // After this line every DAO field is set, so any getter called after the constructor
        // returns gives a non-null DAO. The registrations that follow use these same instances, so
        // a DAO found through the session's class lookup is the very object the matching getter
        // returns.
        workScheduleDao = new WorkScheduleDao(workScheduleDaoConfig, this);

        // Registration maps each entity class to its DAO inside AbstractDaoSession. The session's
        // generic calls, such as insert(entity), update(entity), delete(entity) and load(Class,
        // key), look up the DAO by the entity's class. An entity class with no line here makes
        // those generic calls throw a DaoException, although its DAO from the getter still works.
        // Registering the same class twice leaves the later DAO in place. ComplimentaryPosition is
        // the only entity class imported from com.norradex.inforino.core; the rest resolve in this
        // package, so moving or renaming it also means updating the import.
        registerDao(ComplimentaryPosition.class, complimentaryPositionDao);
        registerDao(Address.class, addressDao);
        registerDao(Album.class, albumDao);
        registerDao(AlbumPhoto.class, albumPhotoDao);
        registerDao(Appointment.class, appointmentDao);
        registerDao(CardUpload.class, cardUploadDao);
        registerDao(CardUploadImage.class, cardUploadImageDao);
        registerDao(CardUploadParams.class, cardUploadParamsDao);
        registerDao(City.class, cityDao);
        registerDao(Correspondent.class, correspondentDao);
        registerDao(Country.class, countryDao);
        registerDao(DeliveryPolygon.class, deliveryPolygonDao);
        registerDao(DeliveryPriceTimed.class, deliveryPriceTimedDao);
        registerDao(DeliveryPrices.class, deliveryPricesDao);
        registerDao(DeliveryRegion.class, deliveryRegionDao);
        registerDao(DeliveryRegionWeight.class, deliveryRegionWeightDao);
        registerDao(DeliveryRules.class, deliveryRulesDao);
        registerDao(DeliverySchedule.class, deliveryScheduleDao);
        registerDao(DiscountCardTier.class, discountCardTierDao);
        registerDao(EnrolledTemp.class, enrolledTempDao);
        registerDao(Event.class, eventDao);
        registerDao(EventPhoto.class, eventPhotoDao);
        registerDao(Farmer.class, farmerDao);
        registerDao(FarmerMapPhoto.class, farmerMapPhotoDao);
        registerDao(FarmerPhoto.class, farmerPhotoDao);
        registerDao(FreezeRule.class, freezeRuleDao);
        registerDao(MenuCategory.class, menuCategoryDao);
        registerDao(MenuCategoryParam.class, menuCategoryParamDao);
        registerDao(MenuCategoryParamValue.class, menuCategoryParamValueDao);
        registerDao(MenuItem.class, menuItemDao);
        registerDao(MenuItemPortion.class, menuItemPortionDao);
        registerDao(MenuItemPrice.class, menuItemPriceDao);
        registerDao(MenuItemVariant.class, menuItemVariantDao);
        registerDao(MenuPositionModifierLink.class, menuPositionModifierLinkDao);
        registerDao(MenuPositionParamValue.class, menuPositionParamValueDao);
        registerDao(MenuType.class, menuTypeDao);
        registerDao(NewsItem.class, newsItemDao);
        registerDao(NewsItemPhoto.class, newsItemPhotoDao);
        registerDao(Notification.class, notificationDao);
        registerDao(NotificationChannel.class, notificationChannelDao);
        registerDao(Offer.class, offerDao);
        registerDao(Order.class, orderDao);
        registerDao(OrderAddress.class, orderAddressDao);
        registerDao(OrderItem.class, orderItemDao);
        registerDao(OrderTerms.class, orderTermsDao);
        registerDao(OrderType.class, orderTypeDao);
        registerDao(PaymentOptions.class, paymentOptionsDao);
        registerDao(PriceCategory.class, priceCategoryDao);
        registerDao(PriceCategoryImage.class, priceCategoryImageDao);
        registerDao(PriceProduct.class, priceProductDao);
        registerDao(PriceProductImage.class, priceProductImageDao);
        registerDao(PriceProductProperty.class, priceProductPropertyDao);
        registerDao(PriceProductToCategory.class, priceProductToCategoryDao);
        registerDao(PriceProperty.class, pricePropertyDao);
        registerDao(ScheduleCategory.class, scheduleCategoryDao);
        registerDao(ScheduleEvent.class, scheduleEventDao);
        registerDao(ScheduleEventCatalog.class, scheduleEventCatalogDao);
        registerDao(ScheduleEventCatalogImage.class, scheduleEventCatalogImageDao);
        registerDao(ScheduleEventParams.class, scheduleEventParamsDao);
        registerDao(ScheduleEventParamsImage.class, scheduleEventParamsImageDao);
        registerDao(ScheduleEventPlaces.class, scheduleEventPlacesDao);
        registerDao(ScheduleEventType.class, scheduleEventTypeDao);
        registerDao(ScheduleType.class, scheduleTypeDao);
        registerDao(Ship.class, shipDao);
        registerDao(SuruzBranch.class, suruzBranchDao);
        registerDao(SuruzCourse.class, suruzCourseDao);
        registerDao(SuruzEvent.class, suruzEventDao);
        registerDao(SuruzEventGroup.class, suruzEventGroupDao);
        registerDao(SuruzEventSubgroup.class, suruzEventSubgroupDao);
        registerDao(SuruzEventTeacher.class, suruzEventTeacherDao);
        registerDao(SuruzFaculty.class, suruzFacultyDao);
        registerDao(SuruzGroup.class, suruzGroupDao);
        registerDao(SuruzLessonTimes.class, suruzLessonTimesDao);
        registerDao(SuruzSemester.class, suruzSemesterDao);
        registerDao(SuruzSpecialization.class, suruzSpecializationDao);
        registerDao(SuruzStudyForm.class, suruzStudyFormDao);
        registerDao(SuruzStudyType.class, suruzStudyTypeDao);
        registerDao(SuruzSubGroup.class, suruzSubGroupDao);
        registerDao(SuruzTeacher.class, suruzTeacherDao);
        registerDao(TeamMember.class, teamMemberDao);
        registerDao(TransportCompany.class, transportCompanyDao);
        registerDao(Versions.class, versionsDao);
        registerDao(Video.class, videoDao);
        // The base session keeps these registrations in one map, and both getDao(Class) and
        // getAllDaos() read that map. The DAOs that getAllDaos() yields are therefore exactly the
        // ones registered in this block, each the same instance as its field.
        registerDao(WorkSchedule.class, workScheduleDao);
    }
    
    /**
     * Empties the identity scope of every config the constructor set up, so the next load of any
     * entity goes back to the database and builds a fresh object. Under a Session scope: loading
     * key 5 gives object A, and a second load gives A again from the cache. clear() drops A from
     * the cache, and a third load queries the row and returns a new object B. A stays usable in
     * the caller's hands but is no longer tracked. Rows in the database are not touched.
     */
    public void clear() {
        // Under IdentityScopeType.None the config holds no scope and clearIdentityScope does
        // nothing, so clear() may be called whichever type built the session. Each call empties
        // only this session's cloned copy, and other sessions built from the same map keep their
        // caches.
        complimentaryPositionDaoConfig.clearIdentityScope();
        addressDaoConfig.clearIdentityScope();
        albumDaoConfig.clearIdentityScope();
        albumPhotoDaoConfig.clearIdentityScope();
        appointmentDaoConfig.clearIdentityScope();
        cardUploadDaoConfig.clearIdentityScope();
        cardUploadImageDaoConfig.clearIdentityScope();
        cardUploadParamsDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        correspondentDaoConfig.clearIdentityScope();
        countryDaoConfig.clearIdentityScope();
        deliveryPolygonDaoConfig.clearIdentityScope();
        deliveryPriceTimedDaoConfig.clearIdentityScope();
        deliveryPricesDaoConfig.clearIdentityScope();
        deliveryRegionDaoConfig.clearIdentityScope();
        deliveryRegionWeightDaoConfig.clearIdentityScope();
        deliveryRulesDaoConfig.clearIdentityScope();
        deliveryScheduleDaoConfig.clearIdentityScope();
        discountCardTierDaoConfig.clearIdentityScope();
        enrolledTempDaoConfig.clearIdentityScope();
        eventDaoConfig.clearIdentityScope();
        eventPhotoDaoConfig.clearIdentityScope();
        farmerDaoConfig.clearIdentityScope();
        farmerMapPhotoDaoConfig.clearIdentityScope();
        farmerPhotoDaoConfig.clearIdentityScope();
        freezeRuleDaoConfig.clearIdentityScope();
        menuCategoryDaoConfig.clearIdentityScope();
        menuCategoryParamDaoConfig.clearIdentityScope();
        menuCategoryParamValueDaoConfig.clearIdentityScope();
        menuItemDaoConfig.clearIdentityScope();
        menuItemPortionDaoConfig.clearIdentityScope();
        menuItemPriceDaoConfig.clearIdentityScope();
        menuItemVariantDaoConfig.clearIdentityScope();
        menuPositionModifierLinkDaoConfig.clearIdentityScope();
        menuPositionParamValueDaoConfig.clearIdentityScope();
        menuTypeDaoConfig.clearIdentityScope();
        newsItemDaoConfig.clearIdentityScope();
        newsItemPhotoDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        notificationChannelDaoConfig.clearIdentityScope();
        offerDaoConfig.clearIdentityScope();
        orderDaoConfig.clearIdentityScope();
        orderAddressDaoConfig.clearIdentityScope();
        orderItemDaoConfig.clearIdentityScope();
        orderTermsDaoConfig.clearIdentityScope();
        orderTypeDaoConfig.clearIdentityScope();
        paymentOptionsDaoConfig.clearIdentityScope();
        priceCategoryDaoConfig.clearIdentityScope();
        priceCategoryImageDaoConfig.clearIdentityScope();
        priceProductDaoConfig.clearIdentityScope();
        priceProductImageDaoConfig.clearIdentityScope();
        priceProductPropertyDaoConfig.clearIdentityScope();
        priceProductToCategoryDaoConfig.clearIdentityScope();
        pricePropertyDaoConfig.clearIdentityScope();
        scheduleCategoryDaoConfig.clearIdentityScope();
        scheduleEventDaoConfig.clearIdentityScope();
        scheduleEventCatalogDaoConfig.clearIdentityScope();
        scheduleEventCatalogImageDaoConfig.clearIdentityScope();
        scheduleEventParamsDaoConfig.clearIdentityScope();
        scheduleEventParamsImageDaoConfig.clearIdentityScope();
        scheduleEventPlacesDaoConfig.clearIdentityScope();
        scheduleEventTypeDaoConfig.clearIdentityScope();
        scheduleTypeDaoConfig.clearIdentityScope();
        shipDaoConfig.clearIdentityScope();
        suruzBranchDaoConfig.clearIdentityScope();
        suruzCourseDaoConfig.clearIdentityScope();
        suruzEventDaoConfig.clearIdentityScope();
        suruzEventGroupDaoConfig.clearIdentityScope();
        suruzEventSubgroupDaoConfig.clearIdentityScope();
        suruzEventTeacherDaoConfig.clearIdentityScope();
        suruzFacultyDaoConfig.clearIdentityScope();
        suruzGroupDaoConfig.clearIdentityScope();
        suruzLessonTimesDaoConfig.clearIdentityScope();
        suruzSemesterDaoConfig.clearIdentityScope();
        suruzSpecializationDaoConfig.clearIdentityScope();
        suruzStudyFormDaoConfig.clearIdentityScope();
        suruzStudyTypeDaoConfig.clearIdentityScope();
        suruzSubGroupDaoConfig.clearIdentityScope();
        suruzTeacherDaoConfig.clearIdentityScope();
        teamMemberDaoConfig.clearIdentityScope();
        transportCompanyDaoConfig.clearIdentityScope();
        versionsDaoConfig.clearIdentityScope();
        videoDaoConfig.clearIdentityScope();
        // A config added to the constructor must also get a line here. If one is left out, its
        // cached objects survive clear(), and loads of that entity keep returning the older
        // in-memory instances while every other entity is read afresh.
        workScheduleDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, the same instance on every call. Callers get its
     * typed methods and query builders directly rather than going through the session's generic
     * calls, which find a DAO by the entity's class.
     */
    public ComplimentaryPositionDao getComplimentaryPositionDao() {
        return complimentaryPositionDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public AlbumDao getAlbumDao() {
        return albumDao;
    }

    public AlbumPhotoDao getAlbumPhotoDao() {
        return albumPhotoDao;
    }

    public AppointmentDao getAppointmentDao() {
        return appointmentDao;
    }

    public CardUploadDao getCardUploadDao() {
        return cardUploadDao;
    }

    public CardUploadImageDao getCardUploadImageDao() {
        return cardUploadImageDao;
    }

    public CardUploadParamsDao getCardUploadParamsDao() {
        return cardUploadParamsDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CorrespondentDao getCorrespondentDao() {
        return correspondentDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public DeliveryPolygonDao getDeliveryPolygonDao() {
        return deliveryPolygonDao;
    }

    public DeliveryPriceTimedDao getDeliveryPriceTimedDao() {
        return deliveryPriceTimedDao;
    }

    public DeliveryPricesDao getDeliveryPricesDao() {
        return deliveryPricesDao;
    }

    public DeliveryRegionDao getDeliveryRegionDao() {
        return deliveryRegionDao;
    }

    public DeliveryRegionWeightDao getDeliveryRegionWeightDao() {
        return deliveryRegionWeightDao;
    }

    public DeliveryRulesDao getDeliveryRulesDao() {
        return deliveryRulesDao;
    }

    public DeliveryScheduleDao getDeliveryScheduleDao() {
        return deliveryScheduleDao;
    }

    public DiscountCardTierDao getDiscountCardTierDao() {
        return discountCardTierDao;
    }

    public EnrolledTempDao getEnrolledTempDao() {
        return enrolledTempDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public EventPhotoDao getEventPhotoDao() {
        return eventPhotoDao;
    }

    public FarmerDao getFarmerDao() {
        return farmerDao;
    }

    public FarmerMapPhotoDao getFarmerMapPhotoDao() {
        return farmerMapPhotoDao;
    }

    public FarmerPhotoDao getFarmerPhotoDao() {
        return farmerPhotoDao;
    }

    public FreezeRuleDao getFreezeRuleDao() {
        return freezeRuleDao;
    }

    public MenuCategoryDao getMenuCategoryDao() {
        return menuCategoryDao;
    }

    public MenuCategoryParamDao getMenuCategoryParamDao() {
        return menuCategoryParamDao;
    }

    public MenuCategoryParamValueDao getMenuCategoryParamValueDao() {
        return menuCategoryParamValueDao;
    }

    public MenuItemDao getMenuItemDao() {
        return menuItemDao;
    }

    public MenuItemPortionDao getMenuItemPortionDao() {
        return menuItemPortionDao;
    }

    public MenuItemPriceDao getMenuItemPriceDao() {
        return menuItemPriceDao;
    }

    public MenuItemVariantDao getMenuItemVariantDao() {
        return menuItemVariantDao;
    }

    public MenuPositionModifierLinkDao getMenuPositionModifierLinkDao() {
        return menuPositionModifierLinkDao;
    }

    public MenuPositionParamValueDao getMenuPositionParamValueDao() {
        return menuPositionParamValueDao;
    }

    public MenuTypeDao getMenuTypeDao() {
        return menuTypeDao;
    }

    public NewsItemDao getNewsItemDao() {
        return newsItemDao;
    }

    public NewsItemPhotoDao getNewsItemPhotoDao() {
        return newsItemPhotoDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public NotificationChannelDao getNotificationChannelDao() {
        return notificationChannelDao;
    }

    public OfferDao getOfferDao() {
        return offerDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public OrderAddressDao getOrderAddressDao() {
        return orderAddressDao;
    }

    public OrderItemDao getOrderItemDao() {
        return orderItemDao;
    }

    public OrderTermsDao getOrderTermsDao() {
        return orderTermsDao;
    }

    public OrderTypeDao getOrderTypeDao() {
        return orderTypeDao;
    }

    public PaymentOptionsDao getPaymentOptionsDao() {
        return paymentOptionsDao;
    }

    public PriceCategoryDao getPriceCategoryDao() {
        return priceCategoryDao;
    }

    public PriceCategoryImageDao getPriceCategoryImageDao() {
        return priceCategoryImageDao;
    }

    public PriceProductDao getPriceProductDao() {
        return priceProductDao;
    }

    public PriceProductImageDao getPriceProductImageDao() {
        return priceProductImageDao;
    }

    public PriceProductPropertyDao getPriceProductPropertyDao() {
        return priceProductPropertyDao;
    }

    public PriceProductToCategoryDao getPriceProductToCategoryDao() {
        return priceProductToCategoryDao;
    }

    public PricePropertyDao getPricePropertyDao() {
        return pricePropertyDao;
    }

    public ScheduleCategoryDao getScheduleCategoryDao() {
        return scheduleCategoryDao;
    }

    public ScheduleEventDao getScheduleEventDao() {
        return scheduleEventDao;
    }

    public ScheduleEventCatalogDao getScheduleEventCatalogDao() {
        return scheduleEventCatalogDao;
    }

    public ScheduleEventCatalogImageDao getScheduleEventCatalogImageDao() {
        return scheduleEventCatalogImageDao;
    }

    public ScheduleEventParamsDao getScheduleEventParamsDao() {
        return scheduleEventParamsDao;
    }

    public ScheduleEventParamsImageDao getScheduleEventParamsImageDao() {
        return scheduleEventParamsImageDao;
    }

    public ScheduleEventPlacesDao getScheduleEventPlacesDao() {
        return scheduleEventPlacesDao;
    }

    public ScheduleEventTypeDao getScheduleEventTypeDao() {
        return scheduleEventTypeDao;
    }

    public ScheduleTypeDao getScheduleTypeDao() {
        return scheduleTypeDao;
    }

    public ShipDao getShipDao() {
        return shipDao;
    }

    public SuruzBranchDao getSuruzBranchDao() {
        return suruzBranchDao;
    }

    public SuruzCourseDao getSuruzCourseDao() {
        return suruzCourseDao;
    }

    public SuruzEventDao getSuruzEventDao() {
        return suruzEventDao;
    }

    public SuruzEventGroupDao getSuruzEventGroupDao() {
        return suruzEventGroupDao;
    }

    public SuruzEventSubgroupDao getSuruzEventSubgroupDao() {
        return suruzEventSubgroupDao;
    }

    public SuruzEventTeacherDao getSuruzEventTeacherDao() {
        return suruzEventTeacherDao;
    }

    public SuruzFacultyDao getSuruzFacultyDao() {
        return suruzFacultyDao;
    }

    public SuruzGroupDao getSuruzGroupDao() {
        return suruzGroupDao;
    }

    public SuruzLessonTimesDao getSuruzLessonTimesDao() {
        return suruzLessonTimesDao;
    }

    public SuruzSemesterDao getSuruzSemesterDao() {
        return suruzSemesterDao;
    }

    public SuruzSpecializationDao getSuruzSpecializationDao() {
        return suruzSpecializationDao;
    }

    public SuruzStudyFormDao getSuruzStudyFormDao() {
        return suruzStudyFormDao;
    }

    public SuruzStudyTypeDao getSuruzStudyTypeDao() {
        return suruzStudyTypeDao;
    }

    public SuruzSubGroupDao getSuruzSubGroupDao() {
        return suruzSubGroupDao;
    }

    public SuruzTeacherDao getSuruzTeacherDao() {
        return suruzTeacherDao;
    }

    public TeamMemberDao getTeamMemberDao() {
        return teamMemberDao;
    }

    public TransportCompanyDao getTransportCompanyDao() {
        return transportCompanyDao;
    }

    public VersionsDao getVersionsDao() {
        return versionsDao;
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }

    /**
     * Like every getter above, a plain field read with no lookup or null check. The value is set
     * once in the constructor and cannot change, so a caller may keep the returned DAO for as long
     * as it keeps this session, and it shares this session's cache and its clear().
     */
    public WorkScheduleDao getWorkScheduleDao() {
        return workScheduleDao;
    }

}
