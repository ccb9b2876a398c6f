/*
 * Bulk-writes server JSON into the greenDAO tables, builds the filtered schedule query, and
 * reports completion on the main thread. updateDatabase walks every DAO in the session and reads
 * each DAO's entity class from its generic superclass. When the JSON has a key equal to that
 * class's simple name, it turns the rows into entities with Gson and inserts or replaces them, all
 * inside one transaction. Listeners are posted to the main looper only after the write returns.
 */
package com.norradex.inforino.core.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.api.v2.MenuPositionsDto;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Writes the rows the server sends into their tables and builds the shared queries.
 */
public class DatabaseHelper {
    /**
     * One Gson is reused for every row; JSON keys must match the entity field names to be filled.
     */
    private static final Gson GSON = new Gson();

    public interface DatabaseUpdateListener {
        /**
         * Runs on the main thread and receives the object passed to the update, not a count of
         * rows.
         */
        void databaseUpdateCompleted(Object result);
    }

    /**
     * Schedule events by date, then start time. A null argument does not filter; to is exclusive.
     */
    public static QueryBuilder<ScheduleEvent> getScheduleQueryBuilder(Long typeId, Long placeId, Date from, Date to) {
        QueryBuilder<ScheduleEvent> qb = Core.getInstance().getDaoSession().getScheduleEventDao().queryBuilder();
        if (typeId != null) qb.where(ScheduleEventDao.Properties.TypeId.eq(typeId));
        if (placeId != null) qb.where(ScheduleEventDao.Properties.PlaceId.eq(placeId));
        if (from != null) qb.where(ScheduleEventDao.Properties.Date.ge(from));
        if (to != null) qb.where(ScheduleEventDao.Properties.Date.lt(to));
        // For example, typeId 3 with from Jan 1 and to Jan 2 returns only type-3 events on Jan 1,
        // sorted by start time within that day.
        return qb.orderAsc(ScheduleEventDao.Properties.Date, ScheduleEventDao.Properties.StartTime);
    }

    /**
     * data: entity class name (e.g. "Address") -> array of rows in the entity's field names.
     * Rows are inserted or replaced by id; names of no table are ignored.
     */
    public static void updateDatabase(final JsonObject data, DatabaseUpdateListener listener) {
        final DaoSession session = Core.getInstance().getDaoSession();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                // JSON keys that match no entity class are never read.
                for (AbstractDao<?, ?> dao : session.getAllDaos()) {
                    Class<?> type = entityClass(dao);
                    if (data.has(type.getSimpleName())) write(dao, type, data.getAsJsonArray(type.getSimpleName()));
                }
            }
        });
        // Not reached if the transaction throws, so the listener is then not called.
        notifyCompleted(listener, data);
    }

    public static void updateMenuPositions(MenuPositionsDto positions, DatabaseUpdateListener listener) {
        Core.getInstance().getDaoSession().getMenuItemDao().insertOrReplaceInTx(positions.getPositions());
        notifyCompleted(listener, positions);
    }

    private static Class<?> entityClass(AbstractDao<?, ?> dao) {
        // For a DAO extending AbstractDao<Event, Long>, this yields Event.class.
        return (Class<?>) ((ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> void write(AbstractDao<T, ?> dao, Class<?> type, JsonArray rows) {
        List<T> entities = new ArrayList<>();
        for (JsonElement row : rows) {
            // This cast holds because type is this DAO's own entity class.
            entities.add((T) GSON.fromJson(row, type));
        }
        dao.insertOrReplaceInTx(entities);
    }

    private static void notifyCompleted(final DatabaseUpdateListener listener, final Object result) {
        if (listener == null) return;
        // Posting defers the callback even when already on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.databaseUpdateCompleted(result);
            }
        });
    }
}
