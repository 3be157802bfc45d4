package com.dratavex.wlaa.utils.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Writes frames through the BluetoothLeService the current screen registered.
 */
public class BLECommunicateUtils {

    private static BluetoothLeService mBLEService;

    public static void setBLEService(BluetoothLeService service) {
        mBLEService = service;
    }

    /**
     * Sets the characteristic's value and writes it; false if the write could not be started.
     */
    public static boolean sendData(BluetoothGattCharacteristic characteristic, byte[] data) {
        characteristic.setValue(data);
        return mBLEService.writeCharacteristic(characteristic);
    }
}
