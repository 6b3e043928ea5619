/*
 * Declares the app's data-access operations over catalogues, contents, study plans, per-device
 * settings, device models and stored chat responses. Methods returning an rx Observable defer
 * their work until subscription; in the local implementation each emits one value and completes.
 * The rest run synchronously on the caller's thread and return their result directly.
 */
package com.lormetix.edulearnaid.db;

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

import rx.Observable;

public interface AppContract {

    Observable<List<Catalogue>> getCataloguesByParentId(Long modelId, Long parentId);

    Observable<List<Content>> getContentsByCriteria(Content content, Integer start, Integer end);

    Observable<List<StudyPlan>> getStudyPlans(Long deviceId);

    Observable<StudyPlan> createStudyPlan(StudyPlan studyPlan);

    Observable<StudyPlan> updateStudyPlan(StudyPlan studyPlan);

    Content getContentByKey(Long key);

    void insertOrReplaceAbSetting(AbSetting setting);

    /**
     * In the local implementation each setting type is loaded by primary key with the device id,
     * so a device has at most one row per setting type.
     */
    AbSetting getDeviceAbSetting(Long deviceId);

    void insertOrReplace137Setting(Setting137 setting);

    Setting137 getDevice137Setting(Long deviceId);

    void insertOrReplacePowerOnTimerSetting(PowerOnTimerSetting timerSetting);

    PowerOnTimerSetting getDevicePowerOnTimerSetting(Long deviceId);

    void insertOrReplacePowerOffTimerSetting(PowerOffTimerSetting timerSetting);

    PowerOffTimerSetting getDevicePowerOffTimerSetting(Long deviceId);

    void clearModelData(Long modelId);

    void saveDeviceModel(DeviceModel deviceModel);

    DeviceModel getDeviceModel(int mainVersion, int minorVersion);

    Catalogue getCataloguesById(Long id);

    StudyPlan getNewStudyPlan(Long deviceId);

    /**
     * In the local implementation, plans numbered startNumber or above are kept but flagged
     * deleted rather than removed.
     */
    void clearStudyPlan(Long deviceId, int startNumber);

    Content getContentByCode(Device device, int code);

    StudyPlan getStudyPlan(Long deviceId, int number);

    Catalogue getCatalogueByContentCode(long modelId, int contentCode);

    void insertDeepResponse(DeepResponse response);

    Observable<List<DeepResponse>> getAllDeepResponse();
}
