/*
 * Application class that on start sets Config values, opens the local database and keeps its
 * DaoSession in static fields for getDB, installs the MyException handler, sets analytics and
 * share platform keys, and registers with WeChat. The activity list is filled by addActivity and
 * emptied by deleteActivity, finishAllActivity or exit. A static block sets the default refresh
 * header and footer when the class loads, before onCreate runs. Static getters such as getInstance
 * and getDB return null until onCreate has run.
 */
package com.garvaza.www;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.selvenor.BaseApplication;
import com.selvenor.Config;
import com.garvaza.www.db.DbHelper;
import com.garvaza.www.entity.DaoMaster;
import com.garvaza.www.entity.DaoSession;
import com.garvaza.www.view.LoadingHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.ArrayList;

public class App extends BaseApplication implements ConfigKey {
    private static final int DB_version = 1;
    private static final String DB_name = "db";
    private DbHelper mHelper;
    /**
     * Process-wide database handles written by init; each call to init replaces all of them.
     */
    private static SQLiteDatabase db;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    public static IWXAPI wechatApi;//微信API

    /**
     * Holds strong references, so an activity stays listed until deleteActivity, finishAllActivity
     * or exit removes it.
     */
    private ArrayList<Activity> activities=new ArrayList<>();

    public static Context applicationContext;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        Config.setApp(this);
        Config.setDebug(true);
        Config.setLogTAG("ttlf");
        // These statics are set before init and the crash handler, so code run from those can
        // already use getInstance and applicationContext.
        applicationContext = this;
        instance = this;
        // Opens the writable database on the calling thread during startup; a failure there
        // propagates out of onCreate.
        init(this);
        MyException.getInstance().init(getApplicationContext());

        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","umeng", UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET","http://sns.whalecloud.com");

        // regToWx reads WECHAT_APP_ID from ConfigKey, while setWeixin above takes its own literal,
        // so the two values must be kept equal.
        regToWx(this);
    }

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * The third argument turns on signature checking, and the instance stays in the static
     * wechatApi for the rest of the process.
     */
    private void regToWx(Context context){
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wechatApi = WXAPIFactory.createWXAPI(context,WECHAT_APP_ID, true);
        //将应用的appId注册到微信
        wechatApi.registerApp(WECHAT_APP_ID);
    }
    //添加Activity
    public void addActivity(Activity activity) {
        activities.add(activity);
    }
    //删除Activity
    public void deleteActivity(Activity activity) {
        activities.remove(activity);
    }
    //循环finish所有的Activity
    public void finishAllActivity(){
        // finish only requests destruction, so any deleteActivity calls from later lifecycle
        // callbacks find the list already cleared.
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    //关闭进程
    public void exit() {
        Log.e("关闭程序",activities.size()+"");
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        // Ends the process right after the finish requests, without waiting for the activities to
        // be destroyed.
        System.exit(0);
    }

    /**
     * saveDir is appended with no separator, so it must start with one: IMAGE_DOWN_PATH
     * "/kuaikan/" gives the app's external Download folder plus /kuaikan/. Internal files are used
     * when external storage is null or absent, and no directory is created.
     */
    public String getDownloadPath(String saveDir) {
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null && externalFilesDir.exists()){
            return externalFilesDir.getAbsolutePath()+saveDir;
        }
        return getFilesDir().getAbsolutePath()+saveDir;
    }

    /**
     * Synchronized so that concurrent calls do not interleave the four assignments; it returns
     * true whenever it completes, and a failure to open the database throws instead.
     */
    protected synchronized boolean init(Context context) {
        mHelper = new DbHelper(context);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
        Log.e("", "app数据库初始化成功。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。");
        return true;
    }

    //获取操作数据库对象方法
    public static DaoSession getDB() {
        return mDaoSession;
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // White background with a colorPrimary accent and a header height of 100.
                layout.setPrimaryColorsId(android.R.color.white,R.color.colorPrimary);
                layout.setHeaderHeight(100);
                return new LoadingHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Classic footer with its drawables sized to 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


}
