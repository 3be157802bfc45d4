/*
 * Shows card-binding failure records grouped by device and pushes one device's card numbers to it
 * over Bluetooth LE. With a network connection, loadData fetches the records from the server and
 * replaces the local database copy; without one, it reads that copy. Tapping the right title text
 * opens a QR scanner. A code containing "openDoor" yields a uuid, which selects the matching
 * records, fills icStr, recordIdStr and blueToothName, and starts a scan for the device with that
 * name. After connection and service discovery a framed packet is written; the reply reaches
 * mHandler, and a success code commits the record ids, deletes that uuid's local records and
 * refreshes the list.
 */
package com.dratavex.wlaa.ui.message;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.BasementSyncReclyerAdapter;
import com.dratavex.wlaa.api.CommitCardRecordRequest;
import com.dratavex.wlaa.api.GetEstateCardBindFailRecordRequest;
import com.dratavex.wlaa.app.WlaaApplication;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.BindFailRecordSortInfo;
import com.dratavex.wlaa.bean.EstateCardBindFailRecord;
import com.dratavex.wlaa.db.BaseMentSyncDao;
import com.dratavex.wlaa.ui.main.CaptureNewActivity;
import com.dratavex.wlaa.utils.DialogUtil;
import com.dratavex.wlaa.utils.NetUtil;
import com.dratavex.wlaa.utils.RecycleViewDivider;
import com.dratavex.wlaa.utils.SortUtil;
import com.dratavex.wlaa.utils.SpUtils;
import com.dratavex.wlaa.utils.StringUtils;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.utils.bluetooth.BLECommunicateConstant;
import com.dratavex.wlaa.utils.bluetooth.BLECommunicateUtils;
import com.dratavex.wlaa.utils.bluetooth.BluetoothLeService;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 说明：地下室设备同步的界面
 */
public class BasementSyncActivity extends WlaaBaseActivity {
    private static final int REQUEST_QRC_UUID = 100;
    private static final int FINISH_CODE = 101;
    /**
     * Request code for the system enable-Bluetooth screen; its result is handled in
     * onActivityResult only after the QR integrator reports no result of its own.
     */
    private static final int REQUEST_ENABLE_BT = 102;
    private Unbinder bind;
    private GetEstateCardBindFailRecordRequest getFailRecordIcRequest;
    private BaseMentSyncDao baseMentSyncDao;
    private CommitCardRecordRequest commitCardRecordRequest;
    /**
     * Reassigned to bindFailRecordList after every regroup, so after the first load both names
     * refer to the same list object.
     */
    private List<BindFailRecordSortInfo> datas = new ArrayList<>();
    private BasementSyncReclyerAdapter adapter;
    /**
     * Cleared and refilled by every regroup in loadData, the scan handling and a successful sync;
     * the adapter is handed this same list object through datas.
     */
    private List<BindFailRecordSortInfo> bindFailRecordList = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.ll_basement_tip)
    LinearLayout llBasementTip;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    /**
     * Text after the "=" in the scanned QR content; after a successful sync it selects which local
     * records are deleted.
     */
    private String wifiUuid;
    /**
     * Card numbers of the selected device group, each left-padded to 8 characters and joined with
     * no separator; half its length becomes the byte-count field of the outgoing packet.
     */
    private StringBuilder icStr = new StringBuilder();
    /**
     * Record ids of the selected group, each followed by a comma, for example "12,15,"; sent to
     * the server after a successful sync, or saved under "recordId" if that request fails.
     */
    private StringBuilder recordIdStr = new StringBuilder();

    //一键连接蓝牙的模块的所需要的内容
    private Dialog dialog;
    private static final String TAG = "BasementSyncActivity";
    /**
     * Replaced by a new instance on each starBluetoothConnecting call and closed after a reply,
     * after a scan timeout, or in onDestroy.
     */
    private BluetoothLeService mBLEService;
    /**
     * Device name the scan must match exactly; while it is null no device can match, because the
     * scan callback compares with equals.
     */
    private String blueToothName;
    private boolean mScanning = false;
    /**
     * Scan timeout in milliseconds, so the timeout runnable fires 10 seconds after the scan
     * starts.
     */
    private static final long SCAN_PERIOD = 10000;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Created in onCreate on the main thread; the BLE callbacks only post messages to it, so their
     * toasts and list updates run on that thread. Set to null in onDestroy.
     */
    private Handler mHandler;
    /**
     * Timeout task for the current scan; removed as soon as the target device is found.
     */
    private Runnable runnableScanLe;
    /**
     * Runs once the GATT services are discovered, which is the point where the sync packet is
     * built and sent.
     */
    private BluetoothLeService.OnServiceDiscoverListener mOnServiceDiscover = new BluetoothLeService.OnServiceDiscoverListener() {
        @Override
        public void onServiceDiscover(BluetoothGatt gatt) {
            displayGattServices(mBLEService.getSupportedGattServices());
        }
    };
    /**
     * Forwards a read reply to the handler as message 2 with its bytes converted to a hex string,
     * and a completed write as message 1 with the raw bytes.
     */
    private BluetoothLeService.OnDataAvailableListener mOnDataAvailable = new BluetoothLeService.OnDataAvailableListener() {

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic) {
            Log.e(TAG, "收到了数据" + StringUtils.bytesToHexString(characteristic.getValue()));
            mHandler.obtainMessage(2, StringUtils.bytesToHexString(characteristic.getValue())).sendToTarget();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            //写数据的回调
            Log.e(TAG, "发送出去了数据");
            mHandler.obtainMessage(1,characteristic.getValue()).sendToTarget();
        }

    };

    /**
     * Connection and disconnection only post messages 3 and 4 to the handler, which show a toast
     * each.
     */
    private BluetoothLeService.OnConnectListener mOnConnectListener = new BluetoothLeService.OnConnectListener() {
        @Override
        public void onConnect(BluetoothGatt gatt) {
            Log.e(TAG, "已成功连接到设备" );
            mHandler.obtainMessage(3).sendToTarget();
        }
    };
    private BluetoothLeService.OnDisconnectListener mOnDisconnectListener = new BluetoothLeService.OnDisconnectListener() {
        @Override
        public void onDisconnect(BluetoothGatt gatt) {
            Log.e(TAG, "没有连接到设备" );
            mHandler.obtainMessage(4).sendToTarget();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basement_sync);
        bind = ButterKnife.bind(this);
        // Created before loadData runs, because the offline path of loadData reads records from it
        // immediately.
        baseMentSyncDao = new BaseMentSyncDao(this);
        initView();
        loadData();
        // Message codes: 1 is a completed write, 2 is the device reply as a hex string, 3 is a
        // connection and 4 is a disconnection.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        //蓝牙相关的消息
                        BluetoothDevice bluetoothDevice = msg.getData().getParcelable("Bluetooth_device");
                        break;
                    case 1:
                        //发射数据
                        ToastUtil.showShort("发送出去了数据");
                        break;
                    case 2:
                        //收到数据
                        if (mBLEService != null) {
                            mBLEService.disconnect();
                            mBLEService.close();
                        }
                        String data = (String) msg.obj;
                        // Takes hex characters 8 to 11, which are bytes 4 and 5 of the reply; the
                        // reply needs at least 12 hex characters. For a reply of "xxxxxxxx4004…"
                        // the result is "4004".
                        String result = data.substring(8, 12);
                        if (result.equals("4004")){
                            Log.e(TAG, "同步成功");
                            // With no record ids there is nothing to commit, so the local delete,
                            // the refresh and the success toast are all skipped.
                            if (TextUtils.isEmpty(recordIdStr.toString())){
                                return;
                            }
                            // On success the saved "recordId" preference is cleared; on failure
                            // the comma-joined ids are stored under the same key.
                            commitCardRecordRequest = new CommitCardRecordRequest(WlaaApplication.context, recordIdStr.toString());
                            commitCardRecordRequest.start(new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    SpUtils.put(WlaaApplication.context, "recordId", "");
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    SpUtils.put(BasementSyncActivity.this, "recordId", recordIdStr.toString());
                                }
                            });
                            //修改本地数据库的内容
                            baseMentSyncDao.deleteByWifiUuid(wifiUuid);
                            //开始刷新界面
                            List<EstateCardBindFailRecord> items = baseMentSyncDao.getEstateCardBindFailRecords();
                            // Regroups the remaining records. If grouping throws, the list keeps
                            // whatever was added before the exception.
                            try {
                                Map<String, List<EstateCardBindFailRecord>> listMap = SortUtil.groupEstateCardBindFailRecordByWifiId(items);
                                bindFailRecordList.clear();
                                for (Map.Entry<String, List<EstateCardBindFailRecord>> entry : listMap.entrySet()) {
                                    String key = entry.getKey();
                                    List<EstateCardBindFailRecord> values = entry.getValue();
                                    BindFailRecordSortInfo info = new BindFailRecordSortInfo(key, values.get(0).wifiName, values);
                                    bindFailRecordList.add(info);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // datas already refers to this list, so the adapter is only told to
                            // redraw.
                            datas = bindFailRecordList;
                            adapter.notifyDataSetChanged();
                            ToastUtil.showShort("同步成功");
                        }else{
                            Log.e(TAG, "同步失败");
                            ToastUtil.showShort("同步失败");
                        }

                        if (mBLEService != null) {
                            mBLEService.disconnect();
                            mBLEService.close();
                        }
                        break;
                    case 3:
                        ToastUtil.showShort("已成功连接到设备");
                        break;
                    case 4:
                        ToastUtil.showShort("没有连接到设备");
                        break;
                }
            }
        };
    }

    /**
     * Uses the last characteristic of the last service that has any, enables notification on it,
     * and writes the whole sync frame as one byte array.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;
        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();

            // Loops through available Characteristics; the last one found is used for communication.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                // Overwritten on every iteration, so only the final characteristic survives. If no
                // service has characteristics, the static field keeps its earlier value.
                BLECommunicateConstant.gattCharacteristic_charA = gattCharacteristic;
            }

        }
        mBLEService.setCharacteristicNotification(BLECommunicateConstant.gattCharacteristic_charA, true);

        // 帧头 + 命令 + 4位十六进制的卡号字节数 + 卡号数据 + 校验 + 帧尾
        String hexStringToRfduinoSingle;
        // Example with two cards: icStr "0000ABCD00001234" has 16 characters, so 16/2 = 8 bytes.
        // Integer.toString(8, 16) gives "8", which is padded to "0008", so the frame reads header
        // + "0004" + "0008" + icStr.
        hexStringToRfduinoSingle = "d6c8d6c8" + "0004" + addZeroForNum(Integer.toString(icStr.toString().length() / 2, 16), 4) + icStr.toString();
        // The checksum covers everything built so far and is appended before the trailer, so the
        // header, command, length and card data must all be in place first.
        String checkoutData = StringUtils.makeChecksum(hexStringToRfduinoSingle);
        hexStringToRfduinoSingle = hexStringToRfduinoSingle + checkoutData + "12ab12ab";
        // Each pair of hex characters becomes one byte, so the frame string must have an even
        // length.
        byte[] value = StringUtils.hexStringToBytes(hexStringToRfduinoSingle);
        BLECommunicateUtils.sendData(BLECommunicateConstant.gattCharacteristic_charA, value);
    }

    // 在字符串左侧补0，直到达到指定长度
    public String addZeroForNum(String str, int strLength) {
        int strLen = str.length();
        while (strLen < strLength) {
            StringBuffer sb = new StringBuffer();
            sb.append("0").append(str);// 左补0
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //调用摄像头进行扫面
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtil.showShort("已取消");
            } else {
                //扫面二维码中的内容进行蓝牙连接和内容同步操作
                String qrContent = result.getContents();
                if (!qrContent.contains("openDoor")) {
                    ToastUtil.showShort("错误的门锁二维码");
                    return;
                }
                // Index 1 is the text between the first and second "="; for "x?openDoor=AB12" it
                // is "AB12". Content with no "=" exits silently.
                String[] split = qrContent.split("=");
                if (split == null || split.length <= 1) {
                    return;
                }
                wifiUuid = split[1];//得到扫面得到的内容
                //查询到失败列表里面对应扫描得到的设备的数据
                List<EstateCardBindFailRecord> items = baseMentSyncDao.getEstateCardBindFailRecords();
                // Resets the state left by an earlier scan, so a code that matches nothing cannot
                // resend a previous device's cards.
                blueToothName = null;
                icStr.delete(0, icStr.length());
                recordIdStr.delete(0, recordIdStr.length());
                for (EstateCardBindFailRecord info : items) {
                    // Every record matching the scanned uuid rebuilds icStr and recordIdStr from
                    // scratch, so the last match decides wifiId. If no record matches, both stay
                    // empty and blueToothName null from above, so the scan below matches no device.
                    if (info.wifiUuid.equals(wifiUuid)) {
                        //开始我蓝牙的连接请求
                        blueToothName = info.wifiBlueTooth;
                        String wifiId = info.wifiId;
                        try {
                            // Grouping is repeated for each matching record; because the input
                            // never changes, each pass gives the same groups.
                            Map<String, List<EstateCardBindFailRecord>> listMap = SortUtil.groupEstateCardBindFailRecordByWifiId(items);
                            bindFailRecordList.clear();
                            for (Map.Entry<String, List<EstateCardBindFailRecord>> entry : listMap.entrySet()) {
                                String key = entry.getKey();
                                List<EstateCardBindFailRecord> values = entry.getValue();
                                BindFailRecordSortInfo groupInfo = new BindFailRecordSortInfo(key, values.get(0).wifiName, values);
                                bindFailRecordList.add(groupInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //找到对应的需要同步的条目
                        //清空字符串的值
                        icStr.delete(0, icStr.length());
                        recordIdStr.delete(0, recordIdStr.length());
                        // Only the group whose key equals the matched record's wifiId contributes
                        // cards and ids.
                        for (int i = 0; i < bindFailRecordList.size(); i++) {
                            if (bindFailRecordList.get(i).wifiId.equals(wifiId)) {
                                for (int j = 0; j < bindFailRecordList.get(i).list.size(); j++) {
                                    // A card number such as "1A2B" becomes "00001A2B", which keeps
                                    // every card the same width in the frame.
                                    icStr.append(addZeroForNum(bindFailRecordList.get(i).list.get(j).cardNum, 8));
                                    recordIdStr.append(bindFailRecordList.get(i).list.get(j).recordId).append(",");
                                }
                            }
                        }
                    }
                }
                ToastUtil.showShort("开始蓝牙连接");
                //开始扫面蓝牙做后面的事情
                starBluetoothConnecting();
            }
        } else if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                scanLeDevice(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Hands a fresh BLE service to the shared communication helper and registers the four
     * listeners before any scan starts, so later callbacks reach this screen.
     */
    private void starBluetoothConnecting() {
        mBLEService = new BluetoothLeService(BasementSyncActivity.this);
        //将mBLEService传递给蓝牙通讯的单例类
        BLECommunicateUtils.setBLEService(mBLEService);
        // 设置安卓里面的蓝牙相关的监听，如果触发，则会回调上面声明的那个回调过程
        mBLEService.setOnServiceDiscoverListener(mOnServiceDiscover);
        mBLEService.setOnDataAvailableListener(mOnDataAvailable);
        mBLEService.setOnDisconnectListener(mOnDisconnectListener);
        mBLEService.setOnConnectListener(mOnConnectListener);
        // Without BLE support the whole screen closes, not just the sync attempt.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showShort("不支持BLE");
            finish();
            return;
        }
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // When Bluetooth is off, the scan starts from onActivityResult once the enable request
        // returns RESULT_OK.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            // 蓝牙已经打开，则执行搜索动作
            // 搜索设备
            scanLeDevice(true);
        }
    }

    /**
     * Enabling shows a progress dialog, schedules the timeout and starts the scan. Disabling only
     * stops the scan; dismissing the dialog and removing the timeout are left to the callers.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            ToastUtil.showShort("开始扫描蓝牙");
            dialog = DialogUtil.getProgressDialog(BasementSyncActivity.this, "正在扫描蓝牙设备...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // When no matching device is found in time, the timeout closes the dialog, stops the
            // scan and releases the BLE service.
            runnableScanLe = new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort("未找到蓝牙设备");
                    dialog.dismiss();
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    if (mBLEService != null) {
                        mBLEService.disconnect();
                        mBLEService.close();
                    }
                }
            };
            // 设定最大搜索时间，一定时间后就停止搜索
            mHandler.postDelayed(runnableScanLe, SCAN_PERIOD);
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Each advertised device is compared by name. On a match the dialog closes, the scan stops,
     * the timeout is cancelled and the connection starts, which later leads to service discovery
     * and the write.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            String name = device.getName();
            if (device.getName() != null ) {
                if (device.getName().equals(blueToothName)) {
                    ToastUtil.showShort("扫描得到我的设备");
                    dialog.dismiss();
                    scanLeDevice(false);
                    mHandler.removeCallbacks(runnableScanLe);
                    mBLEService.connect(device);
                }
            }

        }
    };

    /**
     * The error layout starts hidden and the refresh button unclickable; only a failed server
     * request enables them.
     */
    private void initView() {
        tvTitle.setText(R.string.basement_sync_title);
        tvRight.setText(R.string.basement_sync_title_right);
        llBasementTip.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        btnRefresh.setClickable(false);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                loadData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.setHasFixedSize(true);
        adapter = new BasementSyncReclyerAdapter(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line_color)));
    }

    /**
     * Offline, records come from the local database. Online, a successful response replaces that
     * database before grouping. On both paths the list or the empty view is chosen by the raw
     * record count, not the group count.
     */
    private void loadData() {
        if (!NetUtil.isNetWorkEnabel(this)) {
            // Stops the pull-to-refresh spinner, because the offline path has no asynchronous
            // completion to do it.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            llError.setVisibility(View.GONE);
            btnRefresh.setClickable(false);
            //进行数据库的取值
            List<EstateCardBindFailRecord> items = baseMentSyncDao.getEstateCardBindFailRecords();
            try {
                Map<String, List<EstateCardBindFailRecord>> listMap = SortUtil.groupEstateCardBindFailRecordByWifiId(items);
                bindFailRecordList.clear();
                for (Map.Entry<String, List<EstateCardBindFailRecord>> entry : listMap.entrySet()) {
                    String key = entry.getKey();
                    List<EstateCardBindFailRecord> values = entry.getValue();
                    BindFailRecordSortInfo info = new BindFailRecordSortInfo(key, values.get(0).wifiName, values);
                    bindFailRecordList.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            datas = bindFailRecordList;
            // Any record at all shows the list and the sync tip. Zero records show the empty view.
            if (items.size() > 0) {
                adapter.setDatas(datas);
                recyclerview.setVisibility(View.VISIBLE);
                llNodata.setVisibility(View.GONE);
                llBasementTip.setVisibility(View.VISIBLE);
                ToastUtil.showShort("读取本地数据成功!");
            } else {
                llNodata.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
            }
        } else {
            // The request is given the loading text, and its two callbacks handle the success and
            // failure paths.
            getFailRecordIcRequest = new GetEstateCardBindFailRecordRequest(this);
            getFailRecordIcRequest.start(getResources().getString(R.string.text_loading), new Response.Listener<List<EstateCardBindFailRecord>>() {
                @Override
                public void onResponse(List<EstateCardBindFailRecord> items) {
                    //更新本地数据
                    baseMentSyncDao.deleteAll();
                    baseMentSyncDao.saveEstateCardBindFailRecords(items);
                    try {
                        Map<String, List<EstateCardBindFailRecord>> listMap = SortUtil.groupEstateCardBindFailRecordByWifiId(items);
                        bindFailRecordList.clear();
                        for (Map.Entry<String, List<EstateCardBindFailRecord>> entry : listMap.entrySet()) {
                            String key = entry.getKey();
                            List<EstateCardBindFailRecord> values = entry.getValue();
                            BindFailRecordSortInfo info = new BindFailRecordSortInfo(key, values.get(0).wifiName, values);
                            bindFailRecordList.add(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    llError.setVisibility(View.GONE);
                    btnRefresh.setClickable(false);
                    //开始进行数据的添加
                    datas = bindFailRecordList;
                    if (items.size() > 0) {
                        adapter.setDatas(datas);
                        recyclerview.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                        llBasementTip.setVisibility(View.VISIBLE);
                        ToastUtil.showShort("更新本地数据成功!");
                    } else {
                        llNodata.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // This is the only place the refresh button becomes clickable, so its click
                    // reaches loadData only after a failed request.
                    llError.setVisibility(View.VISIBLE);
                    btnRefresh.setClickable(true);
                    ToastUtil.showShort(error.getMessage());
                }
            });
        }
    }

    /**
     * The refresh button retries loading. The right title text starts the QR scan, whose result
     * returns to onActivityResult.
     */
    @OnClick({R.id.btn_refresh, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                loadData();
                break;
            case R.id.tv_right:
                startScan();
                break;
        }
    }

    private void startScan() {
        // Clears the static flag on the capture screen before launching it, then limits the
        // scanner to QR codes with a beep and an empty prompt.
        CaptureNewActivity.isOpenDoor = false;
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(CaptureNewActivity.class);
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setPrompt("");
        integrator.setBeepEnabled(true);
        integrator.initiateScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // Removes every pending message and the scan timeout before the handler is dropped, so
        // none of them runs after the screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The scan and its dialog end with the screen, so no scan result reaches the cleared
        // handler.
        if (mScanning) {
            scanLeDevice(false);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cancels both network requests and closes the BLE connection. An exception from any step
        // is printed and skips the steps after it in this block.
        try {
            if (getFailRecordIcRequest != null) {
                getFailRecordIcRequest.cancel();
            }
            if (commitCardRecordRequest != null) {
                commitCardRecordRequest.cancel();
            }
            if (mBLEService != null) {
                mBLEService.disconnect();
                mBLEService.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
