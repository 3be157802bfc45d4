/*
 * Runs BasementSyncActivity and BluetoothOpenActivity against the server and Robolectric's
 * Bluetooth shadows. scan() answers the scanner started by tv_right with a text. sync() then plays
 * the door's side: it reports a wrong device and the door, gives the door's connection a writable,
 * notifying characteristic, and answers the written frame with a success frame; it returns the
 * written frame as hex. The first test also stops the server and starts a new one, publishing its
 * port in the wlaa.host property, while SpUtils holds the pending record ids in between.
 */
package com.dratavex.wlaa.ui.message;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.db.BaseMentSyncDao;
import com.dratavex.wlaa.ui.main.MainActivity;
import com.dratavex.wlaa.utils.SpUtils;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.UUID;

import server.StubServer;

import static com.dratavex.wlaa.ui.message.IcCardTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The basement sync: card records fetched into SQLite and shown from it without a network, synced to the scanned door
 * over Bluetooth and committed; a commit the server missed is sent by MainActivity once the network is back.
 */
public class BasementSyncTest extends Stand {

    /**
     * The first open fills SQLite with three bind-fail records. The second, offline, reads them
     * back, and each sync removes one door's records. A commit made while the server is down waits
     * in SpUtils until a connected broadcast to MainActivity sends it.
     */
    @Test
    public void syncsCardRecordsOverBluetoothAndCommitsThemOnceTheNetworkIsBack() throws Exception {
        signIn();
        BaseMentSyncDao dao = new BaseMentSyncDao(app());
        open(BasementSyncActivity.class, null);
        awaitToast("更新本地数据成功!");
        assertEquals(3, dao.getEstateCardBindFailRecords().size());

        // In the basement: no network, so the list comes from SQLite.
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later. Setting null makes the app see
        // no connection.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        BasementSyncActivity sync = open(BasementSyncActivity.class, null);
        assertEquals("读取本地数据成功!", ShadowToast.getTextOfLatestToast());
        RecyclerView list = sync.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("1栋1单元", "待同步记录: ", "2", "2栋1单元", "待同步记录: ", "1"), rows(list));
        scan(sync, "https://door/u12");
        assertEquals("错误的门锁二维码", ShadowToast.getTextOfLatestToast());
        // Bluetooth and LE support are switched on only now; sync() needs them to get a scan
        // callback.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        // Header, card command, byte count of the cards, the cards of the door's unit, checksum (bytes' sum), tail.
        assertEquals("d6c8d6c8" + "0004" + "0004" + "11223344" + "ee" + "12ab12ab", sync(sync, "u12", "C8A1B2C3D412"));
        await(() -> ShadowToast.showedToast("同步成功"));
        assertEquals(Arrays.asList("1栋1单元", "待同步记录: ", "2"), rows(list));
        await(() -> server.table("cardRecords").size() == 2);

        // The server out of reach: the commit waits under "recordId".
        server.stop();
        // u11 holds two cards, so the byte count reads 0008. The frame is still written and
        // answered while the server is down.
        assertEquals("d6c8d6c8" + "0004" + "0008" + "a1b2c3d4" + "0f1e2d3c" + "c8" + "12ab12ab", sync(sync, "u11", "C8A1B2C3D411"));
        // The failed commit's ids are stored comma-terminated as "1,2,", while the local records
        // are gone anyway.
        await(() -> "1,2,".equals(SpUtils.getString(app(), "recordId")));
        assertTrue(dao.getEstateCardBindFailRecords().isEmpty());

        // Upstairs again: a change while disconnected sends nothing, one while connected commits.
        server = StubServer.start(0);
        // The new server may listen on another port, so the host property is reset and the user
        // signs in again against it.
        System.setProperty("wlaa.host", "http://localhost:" + server.port());
        signIn();
        // MainActivity must exist to react to the broadcast, which first goes out while no network
        // is active.
        Robolectric.buildActivity(MainActivity.class).setup();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // There is nothing to wait for, so a fixed sleep gives a wrongly sent commit time to
        // arrive before the count is checked.
        Thread.sleep(300);
        assertEquals(3, server.table("cardRecords").size());
        shadowOf(manager).setActiveNetworkInfo(connected);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The cleared key shows the commit went through, and the server then holds one record, for
        // u12.
        await(() -> SpUtils.getString(app(), "recordId").isEmpty());
        assertEquals(1, server.table("cardRecords").size());
        assertEquals("u12", server.table("cardRecords").get(0).get("wifiUuid").getAsString());
    }

    /** A door synced already matches no record when scanned again, so no lock is connected; leaving ends the scan. */
    @Test
    public void aSyncedDoorScannedAgainConnectsNothingAndLeavingEndsTheScan() {
        signIn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ActivityController<BasementSyncActivity> sync = Robolectric.buildActivity(BasementSyncActivity.class).setup();
        awaitToast("更新本地数据成功!");
        sync(sync.get(), "u12", "C8A1B2C3D412");
        await(() -> ShadowToast.showedToast("同步成功"));

        scan(sync.get(), "https://door/openDoor?uuid=u12");
        BluetoothDevice door = device("00:11:22:33:44:12", "C8A1B2C3D412");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(door, -50, new byte[0]);
        assertTrue(shadowOf(door).getBluetoothGatts().isEmpty());
        Dialog scanning = ShadowDialog.getLatestDialog();
        sync.pause().stop().destroy();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertFalse(scanning.isShowing());
    }

    /** A door opened by Bluetooth after another: its scan connects no earlier lock, and leaving ends it. */
    @Test
    public void bluetoothOpeningConnectsNoEarlierLock() {
        signIn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothDevice lock = device("C8:A1:B2:C3:D4:13", "C8A1B2C3D413");
        open(BluetoothOpenActivity.class, new Intent().putExtra("uuid", "u13"));
        BluetoothAdapter.LeScanCallback first = shadowOf(adapter).getSingleLeScanCallback();
        // onLeScan is repeated on each poll until a connection appears, as the screen may not act
        // on the first report.
        await(() -> {
            first.onLeScan(lock, -60, new byte[0]);
            return !shadowOf(lock).getBluetoothGatts().isEmpty();
        });

        // The stand-in knows no door "u99".
        ActivityController<BluetoothOpenActivity> next = Robolectric.buildActivity(BluetoothOpenActivity.class,
                new Intent().putExtra("uuid", "u99")).setup();
        // The second screen's callback sees the same lock, and the GATT count must stay at one.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(lock, -60, new byte[0]);
        assertEquals(1, shadowOf(lock).getBluetoothGatts().size());
        next.pause().stop().destroy();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    /** Taps 扫码同步 and returns this text as the scanner's result. */
    private static void scan(BasementSyncActivity sync, String text) {
        // The scanner is answered with result code -1, which is Activity.RESULT_OK.
        tap(sync.findViewById(R.id.tv_right));
        ShadowActivity.IntentForResult scanner = shadowOf(sync).getNextStartedActivityForResult();
        shadowOf(sync).receiveResult(scanner.intent, -1, new Intent().putExtra(Intents.Scan.RESULT, text));
    }

    /**
     * Scans the door of uuid; among the devices found it must connect to the one named name only. Returns the frame
     * written to it, answered with "4004" (synced).
     */
    private static String sync(BasementSyncActivity sync, String uuid, String name) {
        // The door's address ends with the uuid minus its first character, so u12 gives
        // 00:11:22:33:44:12. The name is what must match.
        scan(sync, "https://door/openDoor?uuid=" + uuid);
        BluetoothAdapter.LeScanCallback scanning = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        BluetoothDevice other = device("00:11:22:33:44:00", "C8A1B2C3D400");
        BluetoothDevice door = device("00:11:22:33:44:" + uuid.substring(1), name);
        // The other device is reported first and must get no connection.
        scanning.onLeScan(other, -60, new byte[0]);
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
        scanning.onLeScan(door, -50, new byte[0]);
        BluetoothGatt gatt = shadowOf(door).getBluetoothGatts().get(0);
        // Random UUIDs mean the activity has to find its channel without a known UUID. Write and
        // notify are the only properties it gets.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(channel);
        shadowOf(gatt).addDiscoverableService(service);
        // Reporting the connection leads the activity to write its frame, which is read back right
        // after.
        shadowOf(door).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        // Two hex digits per byte give ten bytes: the d6c8d6c8 header, 4004 and the 12ab12ab tail.
        byte[] reply = new byte[10];
        for (int i = 0; i < reply.length; i++) {
            reply[i] = (byte) Integer.parseInt("d6c8d6c8400412ab12ab".substring(2 * i, 2 * i + 2), 16);
        }
        channel.setValue(reply);
        // The reply arrives as a change on the notify characteristic. Idling the looper then lets
        // the activity's handling and toast run before sync() returns.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, channel);
        shadowOf(Looper.getMainLooper()).idle();
        // BigInteger drops leading zero bytes, so the format pads to two digits per written byte.
        // A 16-byte frame, for example, uses %032x.
        return String.format("%0" + written.length * 2 + "x", new BigInteger(1, written));
    }

    /**
     * Creates a shadow device at the address with the name that the scan callbacks compare.
     */
    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }
}
