/*
 * Wraps a single BluetoothGatt: connect opens it, the callback passes GATT events to four optional
 * listeners, and close releases it so that connect can open a new one. Writes share state with the
 * descriptor callback: setCharacteristicNotification sets descriptorWriting, writeCharacteristic
 * holds one characteristic in pendingWrite while that flag is set, and onDescriptorWrite clears
 * the flag and sends the held write. setCharacteristicNotification and writeCharacteristic use
 * mBluetoothGatt directly, so connect must have succeeded before they are called.
 */
package com.dratavex.wlaa.utils.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.List;
import java.util.UUID;

/**
 * One GATT connection (a plain object, not an Android service). Services are discovered as soon as
 * it connects; notifications and reads reach onCharacteristicRead, writes onCharacteristicWrite.
 * The listeners are called on a Bluetooth thread.
 */
public class BluetoothLeService {

    /**
     * Standard Bluetooth UUID of the Client Characteristic Configuration descriptor, whose value
     * turns notifications on or off on the device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Context context;
    private BluetoothGatt mBluetoothGatt;
    private OnServiceDiscoverListener mOnServiceDiscoverListener;
    private OnDataAvailableListener mOnDataAvailableListener;
    private OnConnectListener mOnConnectListener;
    private OnDisconnectListener mOnDisconnectListener;
    // GATT runs one operation at a time: a write asked for while the notification descriptor is
    // being written waits for it here.
    private boolean descriptorWriting;
    /**
     * Holds at most one write; a later write asked for during the same descriptor write replaces
     * it.
     */
    private BluetoothGattCharacteristic pendingWrite;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnect(gatt);
                }
                // Discovery starts right after the connect listener returns; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (mOnDisconnectListener != null) {
                    mOnDisconnectListener.onDisconnect(gatt);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery is dropped, so the discover listener only sees a gatt whose
            // services were found.
            if (status == BluetoothGatt.GATT_SUCCESS && mOnServiceDiscoverListener != null) {
                mOnServiceDiscoverListener.onServiceDiscover(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCharacteristic write;
            // The flag and the held write are taken under the same lock that writeCharacteristic
            // holds, so a write cannot be held after this point and then be left unsent.
            synchronized (BluetoothLeService.this) {
                descriptorWriting = false;
                write = pendingWrite;
                pendingWrite = null;
            }
            // The held write is sent whatever the descriptor status was, straight to gatt rather
            // than through writeCharacteristic.
            if (write != null) {
                gatt.writeCharacteristic(write);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicRead(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications go to the same onCharacteristicRead as reads, without a status check
            // because this callback carries none.
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicRead(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Writes are reported whatever their status, so the listener also sees writes that
            // failed.
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicWrite(gatt, characteristic);
            }
        }
    };

    public BluetoothLeService(Context context) {
        this.context = context;
    }

    /**
     * Connects once: a scan result that arrives after the scan stopped finds the connection made.
     */
    public boolean connect(BluetoothDevice device) {
        if (mBluetoothGatt != null) {
            return true;
        }
        // autoConnect false asks for a direct connection; if connectGatt returns null the field
        // stays null and connect can be tried again.
        mBluetoothGatt = device.connectGatt(context, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    /**
     * The gatt is kept after disconnecting; only close releases it and nulls the field.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * The discovered services, or null when not connected.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
    }

    /**
     * Turns notifications on or off locally and, when the characteristic has a client
     * configuration descriptor (0x2902), on the device too.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // The local switch is set even when the characteristic has no configuration descriptor.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            synchronized (this) {
                // The flag is true only if the descriptor write started; if it did not, later
                // writes go out at once instead of waiting for a callback that will not come.
                descriptorWriting = mBluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Writes the characteristic's current value; false if the write could not be started.
     */
    public synchronized boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // A held write returns true although it has not been started yet.
        if (descriptorWriting) {
            pendingWrite = characteristic;
            return true;
        }
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void setOnServiceDiscoverListener(OnServiceDiscoverListener listener) {
        mOnServiceDiscoverListener = listener;
    }

    public void setOnDataAvailableListener(OnDataAvailableListener listener) {
        mOnDataAvailableListener = listener;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        mOnConnectListener = listener;
    }

    public void setOnDisconnectListener(OnDisconnectListener listener) {
        mOnDisconnectListener = listener;
    }

    public interface OnServiceDiscoverListener {
        void onServiceDiscover(BluetoothGatt gatt);
    }

    public interface OnDataAvailableListener {
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    public interface OnConnectListener {
        void onConnect(BluetoothGatt gatt);
    }

    public interface OnDisconnectListener {
        void onDisconnect(BluetoothGatt gatt);
    }
}
