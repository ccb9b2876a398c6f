package com.norradex.inforino.core;

import com.norradex.inforino.core.database.OrderType;
import com.norradex.inforino.core.database.OrderTypeDao;

import java.util.List;

/**
 * The order types (services) the server sent: delivery, pickup, preorder, delivery_tc, delivery_post.
 */
public class OrderHelper {

    /**
     * Null when the app has no order type of that alias.
     */
    public static OrderType getOrderType(String alias) {
        List<OrderType> types = Core.getInstance().getDaoSession().getOrderTypeDao().queryBuilder()
                .where(OrderTypeDao.Properties.Alias.eq(alias)).limit(1).list();
        return types.isEmpty() ? null : types.get(0);
    }

    public static float getDiscountPercent(String alias) {
        OrderType orderType = getOrderType(alias);
        return orderType == null ? 0 : orderType.getDiscount();
    }

    public static boolean hasOnlyOneService() {
        return getTotalAvailableServices() == 1;
    }

    public static int getTotalAvailableServices() {
        return (int) Core.getInstance().getDaoSession().getOrderTypeDao().count();
    }
}
