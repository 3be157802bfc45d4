/*
 * Hosts the app's three bottom tabs and the scan-to-open-door flow. onCreate binds views, builds
 * the tab entries, adds the first fragment, asks for location and then storage permission, fetches
 * the phone-call setting, and registers a connectivity receiver and an EventBus subscription, both
 * released in onDestroy. Selecting a tab swaps fragments by showing and hiding entries of
 * fragmentList, tracked through currentIndex. A tap on the drag button either starts a QR scan,
 * whose result flows through onActivityResult into openDoor, or opens QrcodeActivity. A storage
 * grant starts an update check, and an InstallEvent starts an APK install that can resume after
 * the user returns from another screen.
 */
package com.dratavex.wlaa.ui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.CommitCardRecordRequest;
import com.dratavex.wlaa.api.GetMyMobileSettingRequest;
import com.dratavex.wlaa.api.OpenDoorRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.base.WlaaBaseFragment;
import com.dratavex.wlaa.bean.MyMobileSetting;
import com.dratavex.wlaa.bean.TabEntity;
import com.dratavex.wlaa.control.UpdateControl;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.event.InstallEvent;
import com.dratavex.wlaa.ui.message.BluetoothOpenActivity;
import com.dratavex.wlaa.ui.message.MessageFragment;
import com.dratavex.wlaa.ui.my.MyFragment;
import com.dratavex.wlaa.utils.ConfigUtil;
import com.dratavex.wlaa.utils.InstallUtil;
import com.dratavex.wlaa.utils.NetUtil;
import com.dratavex.wlaa.utils.SpUtils;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.OpenDoorTipDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends WlaaBaseActivity {

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult; they
     * must stay distinct so the two answers can be told apart, and any other code is handed to
     * super.
     */
    private static final int LOCATION_PERMISSION_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_CODE = 104;

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * Titles and both icon arrays are parallel and read by the same index in initTab, so they must
     * keep equal length and the same order as the fragments in fragmentList, since a tab position
     * indexes that list.
     */
    private String[] mTitles = {"地图", "消息", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.ic_map_normal, R.drawable.ic_message_normal,
            R.drawable.ic_my_normal};
    private int[] mIconSelectIds = {
            R.drawable.ic_map_selected, R.drawable.ic_message_selected,
            R.drawable.ic_my_selected};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Indexed by tab position: 0 map, 1 message, 2 my; the position as a string is also the
     * fragment tag used in initFragments and SwitchTo.
     */
    private List<WlaaBaseFragment> fragmentList = new ArrayList<>();

    private MapFragment mapFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;

    private FragmentManager fragmentManager;
    /**
     * Position of the fragment now shown; SwitchTo hides the fragment at this index before moving
     * it.
     */
    private int currentIndex = 0;
    private OpenDoorRequest openDoorRequest;
    /**
     * Created on the first openDoor and reused for later scans.
     */
    private OpenDoorTipDialog openDoorTipDialog;
    private Unbinder unbinder;
    /**
     * Kept so onActivityResult can call install again after the user returns from the
     * install-permission screen; null until the first InstallEvent.
     */
    private InstallUtil mInstallUtil;
    /**
     * Held so onDestroy can unregister this same instance.
     */
    private BroadcastReceiver networkReceiver;

    @BindView(R.id.fl_body)
    FrameLayout flBody;
    @BindView(R.id.activity_main)
    RelativeLayout mMainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // initTab must run before initFragments, which calls tabLayout.setCurrentTab(0) on the tab
        // data set here; both rely on the views bound on the line above.
        initTab();
        initFragments();
        initPermission();
        initData();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Any connectivity or Wi-Fi change triggers this, but a pending record is only sent while
        // a network is connected. It is unregistered in onDestroy.
        this.registerReceiver(networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, hence the null
                // check before isConnected.
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    commitRecordIds(context);
                }
            }
        }, filter);

        // Delivers InstallEvent to onEvent; the registration is removed in onDestroy.
        EventBus.getDefault().register(this);

    }


    /**
     * Sends the single card record id saved by SpUtils under "recordId". The saved id is cleared
     * to an empty string only after a successful response, so a failed send leaves it in place for
     * the next connectivity change to retry.
     */
    private void commitRecordIds(final Context context) {
        String recordId = SpUtils.getString(context, "recordId");
        // TextUtils.isEmpty treats both null and "" as nothing pending.
        if (TextUtils.isEmpty(recordId)) {
            return;
        }
        CommitCardRecordRequest commitCardRecordRequest = new CommitCardRecordRequest(
                context, recordId);

        commitCardRecordRequest.start(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SpUtils.put(context, "recordId", "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

    }

    /**
     * Fetches the user's mobile setting with the stored token and mirrors callSet into the local
     * phone switch: callSet 1 saves false, 0 saves true, and any other value leaves the saved
     * state as it was. A failed request changes nothing.
     */
    private void initData() {
        String userToken = UserPreferences.getInstance().getUserToken();

        GetMyMobileSettingRequest getMyMobileSettingRequest = new GetMyMobileSettingRequest(
                MainActivity.this, userToken);
        getMyMobileSettingRequest.start(new Response.Listener<MyMobileSetting>() {
            @Override
            public void onResponse(MyMobileSetting response) {
                int callSet = response.callSet;
                if (callSet == 1) {
                    UserPreferences.getInstance().saveSwitchPhoneState(false);
                } else if (callSet == 0) {
                    UserPreferences.getInstance().saveSwitchPhoneState(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }


    /**
     * 检查权限
     */
    private void initPermission() {
        checkLocationAndStoragePermission();
    }

    /**
     * 检查定位和存储权限
     */
    private void checkLocationAndStoragePermission() {
        // Location and storage are requested separately with distinct request codes so that
        // onRequestPermissionsResult can tell the answers apart. Only one request may be pending,
        // so when location is asked, storage is asked after its answer.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
        }

        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_CODE);
            }
        } else {
            // With storage already granted the update check starts at once; otherwise it waits for
            // the storage grant handled in onRequestPermissionsResult.
            UpdateControl.getInstance(MainActivity.this).checkUpdate(false);
        }
    }


    /**
     * Creates fresh fragment instances on each creation of the activity. Fragments the manager
     * restored under tags "0", "1" and "2" are removed first, so only the new instances are
     * attached; only the map fragment is added here, and the other two on their first selection in
     * SwitchTo.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        mapFragment = new MapFragment();
        messageFragment = new MessageFragment();
        myFragment = new MyFragment();

        fragmentList.add(mapFragment);
        fragmentList.add(messageFragment);
        fragmentList.add(myFragment);

        Fragment fragment = fragmentManager.findFragmentByTag("0");
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
        fragment = fragmentManager.findFragmentByTag("1");
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
        fragment = fragmentManager.findFragmentByTag("2");
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }

        // Tagged "0" to match its position, the same tag scheme SwitchTo uses for the other tabs.
        fragmentManager.beginTransaction().add(R.id.fl_body, mapFragment, "0").commit();
        currentIndex = 0;
        tabLayout.setCurrentTab(0);
    }

    private void initTab() {
        // One tab per title, pairing index i across the three arrays.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        tabLayout.setTabData(mTabEntities);
        // Title views exist only after setTabData has built the tabs; hiding them leaves icon-only
        // tabs.
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTitleView(i).setVisibility(View.GONE);
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    /**
     * Shows the fragment for position and hides the current one in one transaction, so fragments
     * keep their state instead of being recreated. A fragment not yet added is added with its
     * position as tag: switching from 0 to 2 the first time adds myFragment as "2" and hides
     * mapFragment.
     */
    private void SwitchTo(int position) {
        // Without this return, selecting the shown tab would show and then hide the same fragment,
        // leaving the body empty.
        if (position == currentIndex) {
            return;
        }

        Fragment currentFragment = fragmentList.get(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment.isAdded()) {
            transaction.show(currentFragment);
        } else {
            transaction.add(R.id.fl_body, currentFragment, position + "");
        }
        transaction.hide(fragmentList.get(currentIndex));

        transaction.commit();
        currentIndex = position;
    }

    public static final int RESULT_CODE_INPUTTIPS = 101;
    public static final int RESULT_CODE_KEYWORDS = 102;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A refused or empty location answer only shows a toast; storage is then requested if
        // still missing, whatever the location answer was.
        if (requestCode == LOCATION_PERMISSION_CODE) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShort("请打开位置去权限");
            }
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_CODE);
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as refused, so no
            // update check runs.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UpdateControl.getInstance(MainActivity.this).checkUpdate(false);
            } else {
                ToastUtil.showShort("请打开SD卡访问权限");
            }
        } else {
            // Any other request code goes to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: view bindings, the EventBus subscription and the network
        // receiver.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
    }

    @OnClick({R.id.iv_drag_btn})
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_drag_btn) {
            // ConfigUtil.readScanType picks the in-app scanner when true, otherwise
            // QrcodeActivity.
            if (ConfigUtil.readScanType()) {
                startScan();
            } else {
                startActivity(new Intent(mActivity, QrcodeActivity.class));
            }
        }
    }

    private void startScan() {
        CaptureNewActivity.isOpenDoor = true;
        // The scan is limited to QR codes, with an empty prompt and a beep; its result comes back
        // through onActivityResult.
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setCaptureActivity(CaptureNewActivity.class);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        intentIntegrator.setPrompt("");
        intentIntegrator.setBeepEnabled(true);
        intentIntegrator.initiateScan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InstallEvent event) {
        // Stored in mInstallUtil so onActivityResult can retry install after the permission
        // screen; runs on the main thread because of ThreadMode.MAIN.
        mInstallUtil = new InstallUtil(this, event.apkPath);
        mInstallUtil.install();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, which sends
        // them to the install branch or to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            // Null contents means the scan was cancelled.
            if (result.getContents() == null) {
                ToastUtil.showShort("已取消");
            } else {
                String contents = result.getContents();
                // Contents must contain "openDoor" and at least one '='; the door id is the text
                // between the first and second '='. For example, "x?openDoor=abc" splits into
                // "x?openDoor" and "abc", and "abc" is passed to openDoor.
                if (!contents.contains("openDoor")) {
                    ToastUtil.showShort("错误的门锁二维码");
                    return;
                }
                String[] strings = contents.split("=");
                if (strings == null || strings.length <= 1) {
                    return;
                }
                openDoor(strings[1]);
            }
        } else {
            // Returning from the install-permission screen
            if (mInstallUtil != null && requestCode == InstallUtil.REQUEST_CODE_INSTALL) {
                mInstallUtil.install();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Shows the waiting dialog, then asks the server to open the door identified by uuid. Both
     * outcomes dismiss the dialog. Success shows a toast; on failure with no network the user is
     * told to check the connection, and on failure with a network the uuid is handed to
     * BluetoothOpenActivity.
     */
    private void openDoor(final String uuid) {
        if (openDoorTipDialog == null) {
            openDoorTipDialog = new OpenDoorTipDialog(mActivity);
        }
        openDoorTipDialog.show();
        openDoorRequest = new OpenDoorRequest(this, uuid);
        openDoorRequest.start(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (openDoorTipDialog != null) {
                    openDoorTipDialog.dismiss();
                }
                ToastUtil.showShort("开门成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (openDoorTipDialog != null) {
                    openDoorTipDialog.dismiss();
                }
                if (!NetUtil.isNetworkAvalible()) {
                    ToastUtil.showShort("请检查网络连接");
                } else {
                    Intent intent = new Intent(mActivity, BluetoothOpenActivity.class);
                    intent.putExtra("uuid", uuid);
                    startActivity(intent);
                }

            }
        });

    }

}
