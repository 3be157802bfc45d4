package com.dratavex.wlaa.utils.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The characteristic the screens talk to the door device through; set after service discovery.
 */
public class BLECommunicateConstant {

    public static BluetoothGattCharacteristic gattCharacteristic_charA;
}
