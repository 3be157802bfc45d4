/*
 * Opens a door lock over Bluetooth LE. On create it requests the lock's info by the uuid extra,
 * shows a tip dialog, and checks BLE support; it then either asks the user to turn Bluetooth on or
 * starts a scan with a ten-second timeout. The scan callback connects to the device whose name
 * equals the one taken from the info reply. Once services are found, an unlock frame is written to
 * a characteristic, and the device's read reply decides whether success is reported and the screen
 * closes. A disconnect, the timeout, or an info failure closes the Bluetooth service and finishes
 * the activity.
 */
package com.dratavex.wlaa.ui.message;

import android.app.Activity;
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
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.BluetoothInfoRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.utils.LogUtil;
import com.dratavex.wlaa.utils.StringUtils;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.utils.bluetooth.BLECommunicateConstant;
import com.dratavex.wlaa.utils.bluetooth.BLECommunicateUtils;
import com.dratavex.wlaa.utils.bluetooth.BluetoothLeService;
import com.dratavex.wlaa.view.OpenDoorTipDialog;

import java.util.List;

public class BluetoothOpenActivity extends WlaaBaseActivity {


    /**
     * onActivityResult matches this code to start scanning once the user has enabled Bluetooth.
     */
    private final static int REQUEST_ENABLE_BT = 100;

    // Stops scanning after 10 seconds.
    private static final long SCAN_PERIOD = 10000;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning = false;
    private BluetoothLeService mBLEService;
    /**
     * Holds only the scan timeout; it is nulled when a connection succeeds or the activity is
     * destroyed, and that cancels the timeout.
     */
    private Handler mHandler;

    /**
     * Created in onCreate on the main thread, so BLE callbacks post FINISH_CODE and CLOSE_CODE
     * here to show the toast and finish on that thread.
     */
    private Handler handler;
    private static final int FINISH_CODE = 0x65;
    private static final int CLOSE_CODE = 0x66;

    /**
     * These are static, so init sets them anew for each opening: the name stays null, matching no
     * device, until this opening's device info answers.
     */
    private static String mUuid;
    private static String blueToothName;
    /**
     * Text built from the info reply and placed in the unlock frame; it stays null until the reply
     * arrives.
     */
    private String mFiftyIdNumber;
    private BluetoothInfoRequest bluetoothInfoRequest;

    private OpenDoorTipDialog tipDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blue_open);
        ButterKnife.bind(this);

        init();

        // The tip dialog stays up for the whole attempt and is dismissed only in onDestroy.
        tipDialog=new OpenDoorTipDialog(mActivity);
        tipDialog.show();

        // 启动蓝牙设备
        initPermission();

        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // FINISH_CODE closes the service, shows the success toast and finishes; CLOSE_CODE
                // only closes the service.
                if(msg.what==FINISH_CODE){
                    if (mBLEService != null) {
                        mBLEService.disconnect();
                        mBLEService.close();
                    }
                    ToastUtil.showShort("打开成功");
                    finish();
                    LogUtil.d("收到关闭");
                }else if (msg.what==CLOSE_CODE){
                    if (mBLEService != null) {
                        mBLEService.disconnect();
                        mBLEService.close();
                    }
                }

                return false;
            }
        });
    }

    private void init() {
        mUuid = getIntent().getStringExtra("uuid");
        blueToothName = null;

        getBluetoothInfo(mUuid);

        mHandler = new Handler();
        // The service is handed to BLECommunicateUtils so that sendData writes over this
        // connection; all four listeners are set here, before initPermission can start a scan.
        mBLEService = new BluetoothLeService(this);
        BLECommunicateUtils.setBLEService(mBLEService);

        mBLEService.setOnServiceDiscoverListener(mOnServiceDiscover);
        mBLEService.setOnDataAvailableListener(mOnDataAvailable);
        mBLEService.setOnDisconnectListener(mOnDisconnectListener);
        mBLEService.setOnConnectListener(mOnConnectListener);
    }


    /**
     * 扫描得到设备
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = (device, rssi, scanRecord) -> {

        // getName may be null for unnamed advertisers, so it is checked first. A match stops the
        // scan before connecting, and the timeout stays pending until the connect listener clears
        // it.
        if (device.getName() != null && device.getName().equals(blueToothName)) {
            LogUtil.d("扫描得到我的设备");
            // 得到我要连接的远程设备
            scanLeDevice(false);
            mBLEService.connect(device);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mScanning is true only after startLeScan has run, which also means the adapter was set.
        if (mScanning) {
            scanLeDevice(false);
        }
        if (mBLEService != null) {
            mBLEService.disconnect();
            mBLEService.close();
            LogUtil.d("关闭蓝牙");
        }
        if (mHandler != null) {
            // Drops a pending scan timeout so that it does not run after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (bluetoothInfoRequest != null) {
            bluetoothInfoRequest.cancel();
        }

        if (tipDialog!=null){
            tipDialog.dismiss();
        }
    }

    /**
     * 发现服务的回调
     */
    private BluetoothLeService.OnServiceDiscoverListener mOnServiceDiscover = gatt -> displayGattServices(mBLEService.getSupportedGattServices());

    /**
     * 断开设备的回调
     */
    private BluetoothLeService.OnDisconnectListener mOnDisconnectListener = gatt -> {
        LogUtil.d("没有连接到设备");
        // The service is closed both here and again when CLOSE_CODE is handled; finish then leaves
        // without the success toast.
        handler.sendEmptyMessage(CLOSE_CODE);

        if (mBLEService != null) {
            mBLEService.disconnect();
            mBLEService.close();
            LogUtil.d("关闭蓝牙");
        }
        finish();
    };

    /**
     * 数据发送和数据回调的监听（数据返回的监听）
     */
    private BluetoothLeService.OnDataAvailableListener mOnDataAvailable = new BluetoothLeService.OnDataAvailableListener() {
        /**
         * 特征写成功的回调---发送出去了数据
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            LogUtil.d("发送出去了数据");
        }

        /**
         * 特征读取数据的回调---下位机返回的数据
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The reply bytes become a hex string; only a reply that begins with the same fixed
            // marker that opens the unlock frame counts as success.
            String resultStr = StringUtils.bytesToHexString(characteristic.getValue());
            if (resultStr.startsWith("d6c8d6c8")) {
                LogUtil.d("结束");
               handler.sendEmptyMessage(FINISH_CODE);
            }
            // CLOSE_CODE is sent for every reply, success or not, and the link is closed at once;
            // a reply without the marker closes the link but neither toasts nor finishes from
            // here.
            handler.sendEmptyMessage(CLOSE_CODE);
            if (mBLEService != null) {
                mBLEService.disconnect();
                mBLEService.close();
            }

        }
    };

    /**
     * 连接成功的回调 --- 取消扫描超时
     */
    private BluetoothLeService.OnConnectListener mOnConnectListener = gatt -> {
        // Clearing and dropping mHandler cancels the scan timeout, so after a connection the
        // timeout can no longer finish the screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        LogUtil.d("已成功连接到设备");
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_ENABLE_BT starts the scan; if the user declines, nothing is
        // scanned and no timeout is posted.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_ENABLE_BT:
                        scanLeDevice(true);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }


    /**
     * 检查是否支持蓝牙,并且开启蓝牙
     */
    private void initPermission() {

        // 是否支持蓝牙
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showShort("不支持BLE");
            finish();
            return;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter is sent to the enable request below in the same way as an adapter that is
        // turned off.
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 启动蓝牙功能
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            scanLeDevice(true);
        }

    }


    private void scanLeDevice(final boolean enable) {
        if (enable) {

            // 10秒后停止扫描
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    if (mBLEService != null) {
                        mBLEService.disconnect();
                        mBLEService.close();
                        LogUtil.d("关闭蓝牙");
                    }
                    ToastUtil.showShort("未找到门锁蓝牙设备");
                    LogUtil.d("扫描时间结束,停止扫描");
                    finish();
                }
            }, SCAN_PERIOD);

            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            LogUtil.d("开始扫描");
        } else {
            // Stopping does not remove the timeout, so a found device has what remains of the ten
            // seconds to connect.
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            LogUtil.d("停止扫描");
        }

    }

    /**
     * 发数据给下位机
     *
     * @param gattServices
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) {
            return;
        }

        //取出我要用的通道
        for (BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                BLECommunicateConstant.gattCharacteristic_charA = gattCharacteristic;
            }
        }

        //向特征发送数据之前需要先打开特征的通知属性
        mBLEService.setCharacteristicNotification(BLECommunicateConstant.gattCharacteristic_charA, true);


        // The frame is a fixed opening marker, two four-digit hex fields and the id text, followed
        // by a checksum of all of that and a fixed closing marker. For example, with a 24-digit id
        // the part before the checksum is 8+4+4+24 = 40 digits.
        String key = "d6c8d6c8" + "0001" + "000f" + mFiftyIdNumber;//开锁
        String check_sum = StringUtils.makeChecksum(key);
        key = key + check_sum + "12ab12ab";
        byte[] sendBuf = StringUtils.hexStringToBytes(key);
        // 发送数据
        BLECommunicateUtils.sendData(BLECommunicateConstant.gattCharacteristic_charA, sendBuf);

    }

    /**
     * 获取蓝牙信息
     */
    private void getBluetoothInfo(String uuid) {

        // Kept in a field so onDestroy can cancel it.
        bluetoothInfoRequest = new BluetoothInfoRequest(this, uuid);
        bluetoothInfoRequest.start(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object openBean) {
                if (openBean != null) {

                    String blueValue = String.valueOf(openBean);
                    // The device name is the last 12 characters of the reply text; for a
                    // 20-character reply that is substring(8, 20).
                    blueToothName = blueValue.substring(blueValue.length() - 12, blueValue.length());
                    // The whole reply is converted for the unlock frame, not only those 12
                    // characters.
                    mFiftyIdNumber = StringUtils.StringToAsciiString(blueValue);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort("蓝牙信息获取失败");
                // Failure ends the attempt; onDestroy then stops any scan and closes the service.
                finish();
            }
        });

    }


}
