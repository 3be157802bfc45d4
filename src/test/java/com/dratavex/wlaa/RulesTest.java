/*
 * Checks the rules the app's requests and helpers rest on, against the backend started by Stand.
 * The first test signs in so it has a token, then drives one request per answer kind through the
 * base request and reads the result from a shared one-slot array. The other tests call the
 * Bluetooth-frame, AES, QR and form-check helpers directly and compare them with known values.
 */
package com.dratavex.wlaa;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.api.ClickEstateRequest;
import com.dratavex.wlaa.api.GetApplyNumRequest;
import com.dratavex.wlaa.api.InterfaceError;
import com.dratavex.wlaa.bean.User;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.DecryptUtil;
import com.dratavex.wlaa.utils.StringUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on: the base request's envelope handling, the Bluetooth frame, the QR encoding and the
 * input checks of the forms.
 */
public class RulesTest extends Stand {

    @Test
    public void baseRequestHandlesTheEnvelope() throws Exception {
        String token = signIn().token;
        // An Activity is needed as the context so the request can show its loading dialog; the
        // later requests pass app() and start with no message, so they show no dialog.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // Code 200: the data reaches the listener and the loading dialog closes.
        Object[] got = new Object[1];
        // The same one-slot array takes either the data or the error, so await only has to wait
        // for it to be non-null.
        new ClickEstateRequest(screen).start("加载中...", list -> got[0] = list, e -> got[0] = e);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> got[0] != null);
        assertEquals("翠湖小区", ((List<User.EstateList>) got[0]).get(1).estateName);
        assertFalse(loading.isShowing());

        // Another code: an InterfaceError with the server's msg, and the loading dialog closes too.
        got[0] = null;
        // "unknown" is not a token the server accepts, so it answers with a code other than 200;
        // here that is 101.
        new GetApplyNumRequest(screen, "unknown").start("加载中...", n -> got[0] = n, e -> got[0] = e);
        loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> got[0] != null);
        assertEquals(101, ((InterfaceError) got[0]).code);
        assertEquals("登录已失效", ((VolleyError) got[0]).getMessage());
        assertFalse(loading.isShowing());

        // A param changed after addSign is refused, and without an error listener the msg is toasted.
        new GetApplyNumRequest(app(), token) {
            // This override runs after the base request has signed the params, so the changed
            // timestamp no longer matches the signature and the server refuses it.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = super.getParams();
                params.put("timestamp", "0");
                return params;
            }
        }.start(n -> got[0] = n, null);
        // The error listener passed is null, so the base request shows the server's msg as a toast
        // instead.
        awaitToast("签名错误");

        // A body that isn't the envelope: a ParseError.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            byte[] body = "not json".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        try {
            // The request reads wlaa.host when it starts, so this points only the next request
            // here. Stand's down() clears the property afterwards.
            System.setProperty("wlaa.host", "http://127.0.0.1:" + bad.getAddress().getPort());
            got[0] = null;
            // A success would store a String, not null, so the instanceof check below would fail
            // and its message would show the value.
            new GetApplyNumRequest(app(), token).start(n -> got[0] = "answered " + n, e -> got[0] = e);
            await(() -> got[0] != null);
            assertTrue(String.valueOf(got[0]), got[0] instanceof ParseError);
        } finally {
            bad.stop(0);
        }
    }

    @Test
    public void bluetoothFrameAndChecksum() {
        // The unlock frame: header, command, length, the device id as ASCII hex, checksum, tail.
        String id = StringUtils.StringToAsciiString("A1");
        assertEquals("4131", id);
        // Each byte is two hex digits: four header bytes, two for the command, two for the length,
        // then the id bytes.
        String frame = "d6c8d6c80001000f" + id;
        // Worked sum: d6+c8+d6+c8+00+01+00+0f = 0x34c, then 41+31 brings it to 0x3be. The result
        // is its low byte, "be"; for the header alone the same sum gives "4c", and ff+02 = 0x101
        // gives "01".
        assertEquals("be", StringUtils.makeChecksum(frame));
        assertEquals("4c", StringUtils.makeChecksum("d6c8d6c80001000f"));
        assertEquals("01", StringUtils.makeChecksum("ff02"));

        frame = frame + "be12ab12ab";
        // Uppercase hex goes in but lowercase comes back, so the round trip also shows that
        // bytesToHexString writes lowercase. The 15 bytes are 4+2+2+2 for the id, 1 for the
        // checksum and 4 for the tail.
        byte[] bytes = StringUtils.hexStringToBytes(frame.toUpperCase());
        assertEquals(15, bytes.length);
        assertEquals((byte) 0xd6, bytes[0]);
        assertEquals(frame, StringUtils.bytesToHexString(bytes));
        assertArrayEquals(new byte[]{(byte) 0xff, 0x00, 0x7f}, StringUtils.hexStringToBytes("ff007f"));
    }

    @Test
    public void qrCodeCarriesTheAesText() throws Exception {
        String text = "42-1700000000";
        String sealed = DecryptUtil.encrypt("QR_KEY_PLACEHOLD", "QR_IV_PLACEHOLDR", text);
        // Decrypting with the JDK's AES/CBC/PKCS5Padding cipher, the same key and IV, and a Base64
        // decode shows that DecryptUtil.encrypt produces Base64 of exactly that cipher's output.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("QR_KEY_PLACEHOLD".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("QR_IV_PLACEHOLDR".getBytes(StandardCharsets.UTF_8)));
        assertEquals(text, new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8));

        Bitmap image = CommonUtil.createQRImage(sealed, 300, 300);
        assertEquals(300, image.getWidth());
        int[] pixels = new int[300 * 300];
        image.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        // ZXing reads the rendered pixels back, so this checks the whole encode-and-draw path, not
        // only the image size.
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(sealed, new QRCodeReader().decode(read).getText());
    }

    @Test
    public void formInputChecks() {
        assertTrue(CommonUtil.isMobile(GUARD));
        // Ten digits, a leading 2 and a letter each fail, while GUARD's eleven digits starting
        // with 1 pass.
        assertFalse(CommonUtil.isMobile("1380000000"));
        assertFalse(CommonUtil.isMobile("23800000000"));
        assertFalse(CommonUtil.isMobile("1380000000a"));

        assertTrue(CommonUtil.isName("张三"));
        assertTrue(CommonUtil.isName("Tom"));
        assertFalse(CommonUtil.isName("张三1"));
        assertFalse(CommonUtil.isName(""));

        assertTrue(CommonUtil.isLegalId("11010519491231002X"));
        assertTrue(CommonUtil.isLegalId("11010519491231002x"));
        assertTrue(CommonUtil.isLegalId("110105491231002"));
        // The same first 17 digits with a final 1 instead of X fail, so the last character is
        // checked, not only the length. Both 15 and 18 characters are accepted, but 16 is not.
        assertFalse(CommonUtil.isLegalId("110105194912310021"));
        assertFalse(CommonUtil.isLegalId("1101051949123100"));

        // GregorianCalendar months start at zero, so 4 is May and is formatted as "05".
        long time = new GregorianCalendar(2019, 4, 1, 8, 5, 9).getTimeInMillis();
        assertEquals("2019-05-01 08:05", CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", time));
        assertEquals("2019年05月01 08:05:09", CommonUtil.transferLongToDate("yyyy年MM月dd HH:mm:ss", time));
    }
}
