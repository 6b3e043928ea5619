/*
 * Application subclass that sets up process-wide services once at start-up and keeps static state
 * shared by screens. onCreate installs the font interceptor, toast helper, BLE client and logging,
 * then seeds the twelve root catalogue rows, and finally records whether the APK is debuggable.
 * The current device is cached in a static field and backed by the DEVICE table; setCurrentDevice
 * clears IsActive on the active rows before marking the chosen device, then makes sure a
 * DeviceModel row exists for its version pair. Print settings and the print queue are static too,
 * so they outlive any single activity.
 */
package com.lormetix.edulearnaid;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.lormetix.edulearnaid.dao.DeviceDao;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.db.CatalogueDaoOp;
import com.lormetix.edulearnaid.db.DbManager;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.PlayStatus;
import com.lormetix.edulearnaid.function.aichat.AISpeakManager;
import com.lormetix.edulearnaid.utils.CatalogueUtil;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.polidea.rxandroidble.RxBleClient;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import timber.log.Timber;

public class EduLearnAidApplication extends Application {

  /**
   * Set from the manifest's debuggable flag at the end of onCreate, so it reads false during the
   * earlier start-up steps; it is separate from BuildConfig.DEBUG.
   */
  public static boolean DEBUG = false;  //isDebug
  private Context context;

  private static final String TAG = "EduLearnAidApplication";

  /**
   * Created once in onCreate and handed out by getRxBleClient; it is null until then.
   */
  private RxBleClient rxBleClient;
  private MainActivity mainActivity;
  public static RxBleClient getRxBleClient(Context context) {
    // Only valid when the application class is EduLearnAidApplication, because the cast of the
    // application context fails otherwise; the client is created once in onCreate.
    EduLearnAidApplication application = (EduLearnAidApplication) context.getApplicationContext();
    return application.rxBleClient;
  }
  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  private static EduLearnAidApplication instance=null;
  /**
   * Last playback status stored by a caller and shared statically; it is null until the first set.
   */
  private static PlayStatus lastPlayStatus;

  public static PlayStatus getLastPlayStatus() {
    return lastPlayStatus;
  }

  public static void setLastPlayStatus(PlayStatus lastPlayStatus) {
    EduLearnAidApplication.lastPlayStatus = lastPlayStatus;
  }

  // Print settings and the contents queued for printing, read by the print screens.
  private static int printPaperNumber = 1;
  /**
   * Final and static, so all callers share one list; getContentList returns this same list rather
   * than a copy, so edits made through it change the queue.
   */
  private static final List<Content> contentList = new ArrayList<>();

  public static int getPrintPaperNumber() {
    return printPaperNumber;
  }

  public static void setPrintPaperNumber(int printPaperNumber) {
    EduLearnAidApplication.printPaperNumber = printPaperNumber;
  }

  public static List<Content> getContentList() {
    return contentList;
  }

  public static void clearContentList() {
    contentList.clear();
  }

  public static void addContentListItem(Content content) {
    contentList.add(content);
  }

  public static void removeContentListItem(Content content) {
    // List.remove drops only the first element equal to the argument and does nothing if none
    // matches.
    contentList.remove(content);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Installed before any view is inflated, so inflated text views get the default font through
    // the interceptor.
    ViewPump.init(ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(
            new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()))
        .build());
    ToastUtil.init(this);
    // Must exist before any screen calls getRxBleClient.
    rxBleClient = RxBleClient.create(this);
    RxBleClient.setLogLevel(3);
    if (BuildConfig.DEBUG) {
      // Timber output appears only when BuildConfig.DEBUG is true; otherwise no tree is planted.
      Timber.plant(new Timber.DebugTree());
    }
    // 初始化主目录
    CatalogueUtil.initMainCatalogue(this);
    // 初始化AI语音管理
    AISpeakManager.getInstance().init(this);
    // A failure while seeding the catalogue is logged and start-up continues.
    try{
      initMainCatalogue();
    } catch (Exception e){
      Log.e(TAG,"初始化大类失败",e);
    }

    initApp();
  }

  /**
   * 判断是不是 debug 版本
   **/
  private void initApp() {
    DEBUG = isApkInDebug(this);
  }

  /**
   * Tests the FLAG_DEBUGGABLE bit of the application flags: flags with that bit set yield true,
   * and any exception yields false.
   */
  public static boolean isApkInDebug(Context context) {
    boolean isDebug = false;
    try {
      ApplicationInfo info = context.getApplicationInfo();
      isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) !=0;
    } catch (Exception e) {
      isDebug = false;
    }
    return isDebug;
  }

  private static Device currentDevice;

  /**
   * Returns the device cached by setCurrentDevice when there is one. Otherwise it queries the
   * DEVICE table on each call for rows with IsActive 1 and returns the first, or null when none is
   * active. The queried row is not stored in the cache.
   */
  public synchronized static Device getCurrentDevice(Context context) {
    if (currentDevice != null) {
      return currentDevice;
    }
    QueryBuilder<Device> queryBuilder = DbManager.getDaoSession(context).getDeviceDao().queryBuilder();
    queryBuilder.where(DeviceDao.Properties.IsActive.eq(1));
    List<Device> devices = queryBuilder.list();
    if (devices.size() > 0) {
      return devices.get(0);
    }
    return null;
  }

  // 添加设备同时还需要添加设备型号
  public synchronized static void setCurrentDevice(Context context, Device device) {
    // The cache is updated first, so getCurrentDevice returns this object even if the database
    // writes below throw.
    currentDevice = device;
    // 获取所有设备改为非默认
    DeviceDao deviceDao = DbManager.getDaoSession(context).getDeviceDao();
    QueryBuilder<Device> queryBuilder = deviceDao.queryBuilder();
    queryBuilder.where(DeviceDao.Properties.IsActive.eq(1));
    List<Device> devices = queryBuilder.list();
    // Every active row, including an older row for this same MAC, is cleared first, so the device
    // saved below ends up the only active one.
    for (Device otherDevice : devices) {
      otherDevice.setIsActive(0);
      deviceDao.save(otherDevice);
    }
    // 检查新设备是否已存在, 若存在则更新
    device.setIsActive(1);
    queryBuilder = deviceDao.queryBuilder();
    queryBuilder.where(DeviceDao.Properties.MacAddress.eq(device.getMacAddress()));
    devices = queryBuilder.list();
    // Rows are matched on MAC address. A new address inserts a row; a known one copies the old
    // row's id onto the device, so save updates that row instead of adding a duplicate.
    if (devices.isEmpty()) {
      deviceDao.insert(device);
    } else {
      Device oldDevice = devices.get(0);
      device.setId(oldDevice.getId());
      deviceDao.save(device);
    }
    // 检验设备型号是否已存在,若不存在则新建
    DeviceModel deviceModel = new AppLocalDataSource(context).getDeviceModel(device.getMainVersion(),
        device.getMinorVersion());

    // Models are keyed by main and minor version. The first device seen with a given pair creates
    // the model, named after that device and marked as not yet having downloaded content.
    if (deviceModel==null) {
      deviceModel=new DeviceModel();
      deviceModel.setName(device.getName());
      deviceModel.setMainVersion(device.getMainVersion());
      deviceModel.setMinorVersion(device.getMinorVersion());
      deviceModel.setIsDownloadContent(false);
      DbManager.getDaoSession(context).getDeviceModelDao().insert(deviceModel);
    }
  }

  /**
   * Builds a root entry: parentId 0 marks a top-level catalogue. The name is the resource text
   * resolved in the current locale when the row is first created, so it is stored in that
   * language.
   */
  private Catalogue createCatalogueObj(Long id,int nameResId){
    Catalogue entity = new Catalogue();
    entity.setId(id);
    entity.setName(getText(nameResId).toString());
    entity.setParentId(0L);
    return entity;
  }

  /**
   * 初始化主目录信息
   */
  public void initMainCatalogue(){
    // 第一个大目录已存在则无需初始化
    Catalogue catalogue = CatalogueDaoOp.load(this,1L);
    // Only id 1 is checked, so the presence of that row is taken to mean all twelve exist.
    if(catalogue!=null) {
      return;
    }
    ArrayList<Catalogue> catalogueList = new ArrayList<>(12);
    catalogueList.add(createCatalogueObj(1L, R.string.nav_encyclopaedia));
    catalogueList.add(createCatalogueObj(2L,R.string.nav_songs_and_chants));
    catalogueList.add(createCatalogueObj(3L,R.string.nav_chinese_classics));
    catalogueList.add(createCatalogueObj(4L,R.string.nav_poetry));
    catalogueList.add(createCatalogueObj(5L,R.string.nav_foreign_classics));
    catalogueList.add(createCatalogueObj(6L,R.string.nav_story));
    catalogueList.add(createCatalogueObj(7L,R.string.nav_english_starter));
    catalogueList.add(createCatalogueObj(8L,R.string.nav_chinese_music));
    catalogueList.add(createCatalogueObj(9L,R.string.nav_age_0_3));
    catalogueList.add(createCatalogueObj(10L,R.string.nav_age_3_6));
    catalogueList.add(createCatalogueObj(11L,R.string.nav_age_6_13));
    catalogueList.add(createCatalogueObj(12L,R.string.nav_age_13_above));
    // The ids are set explicitly, so the twelve root rows get ids 1 to 12 in the order listed.
    CatalogueDaoOp.insertInTx(this,catalogueList);
  }

  public MainActivity getMainActivity() {
    return mainActivity;
  }

  /**
   * The application holds a strong reference to the activity passed here until it is replaced.
   */
  public void setMainActivity(MainActivity activity) {
    this.mainActivity = activity;
  }
}
