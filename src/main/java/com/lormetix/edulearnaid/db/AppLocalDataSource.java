/*
 * Implements the data-access contract on a greenDAO session fetched from DbManager with the stored
 * context on each call. Observable methods wrap a query or write in Observable.create, so nothing
 * touches the database until subscription, and the work runs on whatever thread subscribes; each
 * then emits once and completes. The other methods query or write synchronously. Study plans are
 * soft-deleted through an IsDeleted flag: getStudyPlans filters flagged rows out, clearStudyPlan
 * sets the flag, and getNewStudyPlan can hand back a flagged row for reuse. Contents and
 * catalogues are scoped to a DeviceModel matched by main and minor version.
 */
package com.lormetix.edulearnaid.db;

import android.content.Context;

import com.lormetix.edulearnaid.dao.CatalogueDao;
import com.lormetix.edulearnaid.dao.ContentDao;
import com.lormetix.edulearnaid.dao.DeviceModelDao;
import com.lormetix.edulearnaid.dao.StudyPlanDao;
import com.lormetix.edulearnaid.function.aichat.DeepResponse;
import com.lormetix.edulearnaid.model.AbSetting;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.PowerOffTimerSetting;
import com.lormetix.edulearnaid.model.PowerOnTimerSetting;
import com.lormetix.edulearnaid.model.Setting137;
import com.lormetix.edulearnaid.model.StudyPlan;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Subscriber;

public class AppLocalDataSource implements AppContract {
    private static final String TAG = "AppLocalDataSource";

    /**
     * Held for the object's lifetime and passed to DbManager on every call to reach the DAO
     * session.
     */
    private Context mContext;

    public AppLocalDataSource(Context context) {
        mContext = context;
    }


    @Override
    public Observable<List<Catalogue>> getCataloguesByParentId(final Long modelId, final Long parentId) {
        return Observable.create(new Observable.OnSubscribe<List<Catalogue>>() {
            @Override
            public void call(Subscriber<? super List<Catalogue>> subscriber) {
                QueryBuilder<Catalogue> queryBuilder = DbManager.getDaoSession(mContext).getCatalogueDao()
                        .queryBuilder();
                // Successive where calls are combined with AND, so only catalogues matching both
                // the model and the parent are returned.
                queryBuilder.where(CatalogueDao.Properties.ModelId.eq(modelId));
                queryBuilder.where(CatalogueDao.Properties.ParentId.eq(parentId));

                // The query runs at subscription time; an empty list is emitted when nothing
                // matches.
                List<Catalogue> list = queryBuilder.list();
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<Content>> getContentsByCriteria(final Content content, final Integer start, final Integer end) {
        return Observable.create(new Observable.OnSubscribe<List<Content>>() {
            @Override
            public void call(Subscriber<? super List<Content>> subscriber) {
                QueryBuilder<Content> queryBuilder = DbManager.getDaoSession(mContext).getContentDao()
                        .queryBuilder();

                // The code range is applied only when both bounds are given, and is inclusive:
                // start 100, end 199 matches codes 100 through 199.
                if (start != null && end != null) {
                    queryBuilder.where(ContentDao.Properties.Code.between(start, end));
                }
                // The content argument must be non-null; its trimmed name is matched as a
                // substring anywhere in the stored name.
                if (content.getName() != null) {
                    queryBuilder.where(ContentDao.Properties.Name.like("%" + content.getName().trim() + "%"));
                }
                if (content.getModelId() != null) {
                    queryBuilder.where(ContentDao.Properties.ModelId.eq(content.getModelId()));
                }
                List<Content> list = queryBuilder.list();
                // These flags are changed only on the returned objects; nothing is written back to
                // the database here.
                for (Content c : list) {
                    c.setHidePrintView(true);
                    c.setPrint(false);
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<StudyPlan>> getStudyPlans(final Long deviceId) {

        return Observable.create(subscriber -> {
            QueryBuilder<StudyPlan> queryBuilder = DbManager.getDaoSession(mContext).getStudyPlanDao()
                    .queryBuilder();
            queryBuilder.where(StudyPlanDao.Properties.IsDeleted.eq(false));
            queryBuilder.where(StudyPlanDao.Properties.IdDevice.eq(deviceId));
            // Sorted by week first, then by number within a week.
            queryBuilder.orderAsc(StudyPlanDao.Properties.Week);
            queryBuilder.orderAsc(StudyPlanDao.Properties.Number);

            subscriber.onNext(queryBuilder.list());
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<StudyPlan> createStudyPlan(StudyPlan studyPlan) {
        return Observable.create(subscriber -> {
            // The inserted row id decides whether the plan is emitted or an error is signalled.
            long id = DbManager.getDaoSession(mContext).getStudyPlanDao().insert(studyPlan);
            if (id > 0)
                subscriber.onNext(studyPlan);
            else
                subscriber.onError(new Exception("Create study plan failed"));
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<StudyPlan> updateStudyPlan(final StudyPlan studyPlan) {
        return Observable.create(new Observable.OnSubscribe<StudyPlan>() {
            @Override
            public void call(Subscriber<? super StudyPlan> subscriber) {
                // greenDAO save inserts when the entity has no key and updates otherwise, so this
                // serves both new and existing plans.
                DbManager.getDaoSession(mContext).getStudyPlanDao().save(studyPlan);
                subscriber.onNext(studyPlan);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Content getContentByKey(Long key) {
        // Loads by primary key; greenDAO returns null when no row has that key.
        return DbManager.getDaoSession(mContext).getContentDao().load(key);
    }

    @Override
    public void insertOrReplaceAbSetting(AbSetting setting) {
        // A row with the same key is replaced, so calling this twice for one device leaves one
        // row.
        DbManager.getDaoSession(mContext).getAbSettingDao().insertOrReplace(setting);
    }

    @Override
    public void insertOrReplace137Setting(Setting137 setting) {
        DbManager.getDaoSession(mContext).getSetting137Dao().insertOrReplace(setting);
    }

    @Override
    public void insertOrReplacePowerOnTimerSetting(PowerOnTimerSetting timerSetting) {
        DbManager.getDaoSession(mContext).getPowerOnTimerSettingDao().insertOrReplace(timerSetting);
    }

    @Override
    public void insertOrReplacePowerOffTimerSetting(PowerOffTimerSetting timerSetting) {
        DbManager.getDaoSession(mContext).getPowerOffTimerSettingDao().insertOrReplace(timerSetting);
    }

    @Override
    public AbSetting getDeviceAbSetting(Long deviceId) {
        // The device id is used directly as the setting's primary key.
        return DbManager.getDaoSession(mContext).getAbSettingDao().load(deviceId);
    }

    @Override
    public Setting137 getDevice137Setting(Long deviceId) {
        return DbManager.getDaoSession(mContext).getSetting137Dao().load(deviceId);
    }

    @Override
    public PowerOffTimerSetting getDevicePowerOffTimerSetting(Long deviceId) {
        return DbManager.getDaoSession(mContext).getPowerOffTimerSettingDao().load(deviceId);
    }

    @Override
    public PowerOnTimerSetting getDevicePowerOnTimerSetting(Long deviceId) {
        return DbManager.getDaoSession(mContext).getPowerOnTimerSettingDao().load(deviceId);
    }

    @Override
    public void clearModelData(Long modelId) {
        // Contents are removed before catalogues. Deleting without detaching leaves any entities
        // already cached in the session's identity scope in place, so a later load by key may
        // still return them.
        DbManager.getDaoSession(mContext).getContentDao().queryBuilder()
                .where(ContentDao.Properties.ModelId.eq(modelId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        DbManager.getDaoSession(mContext).getCatalogueDao().queryBuilder()
                .where(CatalogueDao.Properties.ModelId.eq(modelId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Override
    public DeviceModel getDeviceModel(int mainVersion, int minorVersion) {
        QueryBuilder<DeviceModel> queryBuilder = DbManager.getDaoSession(mContext).getDeviceModelDao().queryBuilder();
        queryBuilder.where(DeviceModelDao.Properties.MainVersion.eq(mainVersion));
        queryBuilder.where(DeviceModelDao.Properties.MinorVersion.eq(minorVersion));
        // Only the first match is used when several models share the same version pair; null when
        // none do.
        List<DeviceModel> models = queryBuilder.list();
        if (models.isEmpty())
            return null;

        return models.get(0);
    }

    @Override
    public void saveDeviceModel(DeviceModel model) {
        DbManager.getDaoSession(mContext).getDeviceModelDao().save(model);
    }

    @Override
    public Catalogue getCataloguesById(Long id) {
        return DbManager.getDaoSession(mContext).getCatalogueDao().load(id);
    }

    @Override
    public StudyPlan getNewStudyPlan(Long deviceId) {
        // Deleted plans are included here, unlike getStudyPlans, so their numbers count as taken.
        QueryBuilder<StudyPlan> studyPlanQueryBuilder = DbManager.getDaoSession(mContext).getStudyPlanDao().queryBuilder();
        studyPlanQueryBuilder.where(StudyPlanDao.Properties.IdDevice.eq(deviceId));
        studyPlanQueryBuilder.orderAsc(StudyPlanDao.Properties.Number);
        List<StudyPlan> plans = studyPlanQueryBuilder.list();
        // Walks plans in ascending number and compares each number with its position. Numbers 0,
        // 1, 3 give a new plan numbered 2 at i = 2; numbers 0, 1 (deleted), 2 return the existing
        // plan 1.
        for (int i = 0; i < plans.size(); i++) {
            StudyPlan plan = plans.get(i);
            if (plan.getNumber() > i) {
                // there is an unused number before this plan.
                StudyPlan nplan = new StudyPlan();
                nplan.setIdDevice(deviceId);
                nplan.setNumber(i);
                return nplan;
            } else if(plan.getIsDeleted()) {
                return plan;
            }
        }

        // No gap and no deleted row: numbers are 0 to size-1, so the next free number is the list
        // size, e.g. 3 for plans 0, 1, 2.
        StudyPlan plan = new StudyPlan();
        plan.setIdDevice(deviceId);
        plan.setNumber(plans.size());

        return plan;
    }

    @Override
    public void clearStudyPlan(Long deviceId, int startNumber) {
        QueryBuilder<StudyPlan> queryBuilder = DbManager.getDaoSession(mContext).getStudyPlanDao().queryBuilder();
        queryBuilder.where(StudyPlanDao.Properties.IdDevice.eq(deviceId));
        // The bound is inclusive: startNumber 2 flags plans 2, 3 and above but leaves 0 and 1.
        queryBuilder.where(StudyPlanDao.Properties.Number.ge(startNumber));

        List<StudyPlan> plans = queryBuilder.list();
        // Each plan is updated on its own, with no enclosing transaction.
        for (StudyPlan plan : plans) {
            plan.setIsDeleted(true);
            DbManager.getDaoSession(mContext).getStudyPlanDao().update(plan);
        }
    }

    @Override
    public Content getContentByCode(Device device, int code) {
        // Two lookups: the device's versions resolve the model, then the model id and code select
        // the content; a miss at either step returns null.
        if (device == null) return null;

        DeviceModel model = this.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        if (model == null)
            return null;

        QueryBuilder<Content> queryBuilder = DbManager.getDaoSession(mContext).getContentDao()
                .queryBuilder();
        queryBuilder.where(ContentDao.Properties.ModelId.eq(model.getId()));
        queryBuilder.where(ContentDao.Properties.Code.eq(code));

        List<Content> list = queryBuilder.list();
        if (list.isEmpty())
            return null;

        return list.get(0);
    }

    @Override
    public StudyPlan getStudyPlan(Long deviceId, int number) {
        QueryBuilder<StudyPlan> queryBuilder = DbManager.getDaoSession(mContext).getStudyPlanDao().queryBuilder();
        queryBuilder.where(StudyPlanDao.Properties.IdDevice.eq(deviceId));
        queryBuilder.where(StudyPlanDao.Properties.Number.eq(number));

        List<StudyPlan> plans = queryBuilder.list();
        if (plans.isEmpty()) return null;

        return plans.get(0);
    }

    @Override
    public Catalogue getCatalogueByContentCode(long modelId, int code) {
        QueryBuilder<Catalogue> queryBuilder = DbManager.getDaoSession(mContext).getCatalogueDao().queryBuilder();
        queryBuilder.where(CatalogueDao.Properties.ModelId.eq(modelId));
        // Finds the catalogue whose inclusive start-end range holds the code: start 100, end 199
        // matches code 150 and also codes 100 and 199.
        queryBuilder.where(CatalogueDao.Properties.Start.le(code));
        queryBuilder.where(CatalogueDao.Properties.End.ge(code));

        List<Catalogue> catalogues = queryBuilder.list();
        // When ranges overlap, the first row returned is used.
        if (catalogues == null || catalogues.isEmpty()) return null;
        return catalogues.get(0);
    }

    @Override
    public void insertDeepResponse(DeepResponse response) {
        // A plain insert, unlike the insertOrReplace calls for settings.
        DbManager.getDaoSession(mContext).getDeepResponseDao().insert(response);
    }

    @Override
    public Observable<List<DeepResponse>> getAllDeepResponse() {
        // Emits every stored response in one list, with no filter or explicit order.
        return Observable.create(emitter -> {
            emitter.onNext(DbManager.getDaoSession(mContext).getDeepResponseDao()
                    .queryBuilder().build().list());

            emitter.onCompleted();
        });
    }
}
