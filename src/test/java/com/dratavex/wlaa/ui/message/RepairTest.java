/*
 * Tests repair reports and the complaint and repair lists against the test server, with photos
 * added through the camera or the gallery. Before each successful photo submit, failsToSubmit
 * makes two submits fail, and each must end with its progress dialog closed and 提交失败. The first
 * fails because the photo file is overwritten so decoding fails, and the second because the host
 * property points at an unreachable port. The file and the host are restored before the real
 * submit. assertJpeg then fetches the stored image key from the server and checks its JPEG start
 * bytes.
 */
package com.dratavex.wlaa.ui.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.adapter.PictureSelectAdapter;
import com.google.gson.JsonObject;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repair reports, and complaints and repairs listed, shown and handled, with photos. */
public class RepairTest extends Stand {

    /**
     * A new repair report with a unit, a cause, text and a camera photo reaches the server's list, after a photo that
     * can't be compressed and one that can't be uploaded failed the submit.
     */
    @Test
    public void reportsARepairWithAPhoto() throws Exception {
        signIn();
        RepairNewActivity screen = open(RepairNewActivity.class, new Intent());
        Spinner units = screen.findViewById(R.id.spinner_unit);
        // The unit spinner fills from the server with three entries.
        await(() -> units.getAdapter().getCount() == 3);
        assertEquals(3, units.getCount());
        // With the initial selection left, the submit is refused on the unit first.
        tap(screen.findViewById(R.id.tv_submit));
        assertEquals("请选择单元", ShadowToast.getTextOfLatestToast());

        // Index 1 is the unit whose address the stored report must carry.
        units.setSelection(1);
        tap(screen.findViewById(R.id.tv_cause));
        // The cause picker is a PopupWindow, which the application shadow returns as the latest
        // one shown.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        RecyclerView causes = popup.getContentView().findViewById(R.id.rv_type_select);
        // Picking row 1 closes the popup and writes its cause into tv_cause.
        tap(causes.getChildAt(1));
        assertFalse(popup.isShowing());
        assertEquals("门关不上", ((TextView) screen.findViewById(R.id.tv_cause)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_describe)).setText("单元门关不上");
        // Adds a camera photo, then makes two submits fail before the real one.
        addPhoto(screen, true);
        failsToSubmit(screen, R.id.tv_submit);

        tap(screen.findViewById(R.id.tv_submit));
        // Success finishes the screen, and the toast is read after that.
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.table("reports").get(0);
        assertEquals(2, row.get("applyType").getAsInt());
        assertEquals("门关不上", row.get("applyTitle").getAsString());
        assertEquals("阳光花园1栋1单元", row.get("address").getAsString());
        assertEquals("单元门关不上", row.get("applyQuestion").getAsString());
        // The image URL is {host}/image/ followed by the key that assertJpeg checks.
        assertJpeg(row.get("applyImageUrl").getAsString().replace("{host}/image/", ""));
    }

    /**
     * Both tabs list the server's reports; a complaint is shown, its photo enlarged, and handled with a photo once a
     * photo that can't be compressed and one that can't be uploaded failed the submit.
     */
    @Test
    public void handlesAComplaintWithAPhoto() throws Exception {
        signIn();
        ComplaintAndRepairActivity lists = open(ComplaintAndRepairActivity.class, new Intent());
        View[] rows = new View[2];
        // Fills rows with the first row of each list fragment, by isComplaint: complaints at index
        // 0 and repairs at index 1. The wait holds until both exist.
        await(() -> {
            for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof ListFragment)) {
                    continue;
                }
                RecyclerView rv = f.getView().findViewById(R.id.rv_list);
                rows[((ListFragment) f).isComplaint ? 0 : 1] = rv.getChildAt(0);
            }
            return rows[0] != null && rows[1] != null;
        });
        List<String> complaint = texts(rows[0], new ArrayList<>());
        assertTrue(complaint.toString(), complaint.containsAll(Arrays.asList(
                "投诉人", "郑华(13900000006)", "噪音扰民", "楼上夜间装修", "张建国")));
        assertTrue(texts(rows[1], new ArrayList<>()).containsAll(Arrays.asList("报修人", "门禁无法开门")));

        // btn_deal on the complaint row opens its detail screen.
        tap(rows[0].findViewById(R.id.btn_deal));
        ComplaintDetailActivity detail = follow(lists, ComplaintDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView(), new ArrayList<>()).containsAll(Arrays.asList(
                "详情", "噪音扰民", "郑华", "阳光花园1栋1单元101", "楼上夜间装修", "处理中", "张建国")));
        // Tapping the first image opens a popup whose XBanner holds one picture. Tapping that
        // picture closes the popup.
        tap(detail.findViewById(R.id.iv1));
        PopupWindow popup = shadowOf(detail.getApplication()).getLatestPopupWindow();
        XBanner banner = popup.getContentView().findViewById(R.id.xbanner);
        assertEquals(1, banner.getViewPager().getAdapter().getCount());
        tap(banner.getViewPager().getChildAt(0));
        assertFalse(popup.isShowing());

        // The detail's btn_deal finishes it and starts ComplaintHandActivity.
        tap(detail.findViewById(R.id.btn_deal));
        assertTrue(detail.isFinishing());
        ComplaintHandActivity hand = follow(detail, ComplaintHandActivity.class);
        // An empty handling result is refused with a toast.
        tap(hand.findViewById(R.id.btn_submit));
        assertEquals("请填写处理结果", ShadowToast.getTextOfLatestToast());
        ((EditText) hand.findViewById(R.id.et_describe)).setText("已劝导楼上住户");
        // Adds a gallery photo here, so the gallery way of adding is covered too.
        addPhoto(hand, false);
        failsToSubmit(hand, R.id.btn_submit);
        tap(hand.findViewById(R.id.btn_submit));
        await(hand::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The handled complaint leaves the reports table and is stored in handled with its id, the
        // result text and an image key.
        assertTrue(server.table("reports").stream().noneMatch(r -> r.get("id").getAsInt() == 1));
        JsonObject handled = server.table("handled").get(0);
        assertEquals("1", handled.get("id").getAsString());
        assertEquals("已劝导楼上住户", handled.get("handleResult").getAsString());
        assertJpeg(handled.get("handleImageKey").getAsString());
    }

    /** Eleven complaints: page 2, failed once, comes with the next drag. */
    @Test
    public void loadsAgainAComplaintPageThatFailed() {
        // Ten copies of report 0 with ids 3 to 12 make eleven complaints, one more than a page of
        // ten.
        for (int id = 3; id <= 12; id++) {
            JsonObject more = server.table("reports").get(0).deepCopy();
            more.addProperty("id", id);
            server.table("reports").add(more);
        }
        signIn();
        ComplaintAndRepairActivity lists = open(ComplaintAndRepairActivity.class, new Intent());
        RecyclerView[] complaints = new RecyclerView[1];
        await(() -> {
            for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
                // The complaint fragment must have its view before its RecyclerView can be taken.
                if (f instanceof ListFragment && ((ListFragment) f).isComplaint && f.getView() != null) {
                    complaints[0] = f.getView().findViewById(R.id.rv_list);
                }
            }
            return complaints[0] != null;
        });
        MessageJobsTest.pagesOnAfterAFailure(complaints[0]);
    }

    /**
     * The list's photo made unreadable, then the server out of reach: each submit ends with its dialog closed and
     * "提交失败". The photo and the server are back afterwards.
     */
    private void failsToSubmit(Activity screen, int submit) throws IOException {
        RecyclerView pictures = screen.findViewById(R.id.rv_picture);
        // Index 1 is the added photo, since index 0 is the add tile that addPhoto taps.
        File photo = ((PictureSelectAdapter) pictures.getAdapter()).getData().get(1);
        // Keeps the real bytes to write back after the first failure.
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        Files.write(photo.toPath(), new byte[]{1});
        // With invalid image data disallowed, the one-byte file fails to decode. Allowing it again
        // afterwards restores the setting for the rest of the test.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        submitFails(screen, submit);
        ShadowBitmapFactory.setAllowInvalidImageData(true);
        Files.write(photo.toPath(), jpeg);
        // Port 1 on localhost makes the upload fail. The host is then reset to the test server's
        // port.
        System.setProperty("wlaa.host", "http://localhost:1");
        submitFails(screen, submit);
        System.setProperty("wlaa.host", "http://localhost:" + server.port());
    }

    private static void submitFails(Activity screen, int submit) {
        // Cleared so the asserted toast can only come from this submit.
        ShadowToast.reset();
        tap(screen.findViewById(submit));
        // The submit must show a ProgressDialog at once. The failure closes it before the toast is
        // checked.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        await(() -> !progress.isShowing());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the picture list's add tile with CAMERA granted, picks the camera or the gallery in the dialog, and answers
     * the started intent with a real JPEG; the picture joins the list.
     */
    private void addPhoto(Activity screen, boolean camera) throws IOException {
        // CAMERA is granted first, so the camera choice starts the capture intent instead of a
        // permission request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView pictures = screen.findViewById(R.id.rv_picture);
        // Child 0's iv_picture opens the dialog that offers camera or gallery.
        tap(pictures.getChildAt(0).findViewById(R.id.iv_picture));
        tap(ShadowDialog.getLatestDialog().findViewById(camera ? R.id.btn_camera : R.id.btn_gallery));
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, started.getAction());
        // For the camera, the JPEG goes to the EXTRA_OUTPUT file. For the gallery, it goes to
        // shot.jpg in the cache dir, whose file Uri is returned as the result data.
        File jpeg = camera ? fileOf((Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT))
                : new File(screen.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(jpeg)));
        // The adapter then holds the add tile and the new photo.
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    /** The server serves the uploaded image of that key as a JPEG. */
    private void assertJpeg(String key) throws IOException {
        // Keys are img followed by digits.
        assertTrue(key, key.matches("img\\d+"));
        try (InputStream in = new URL("http://localhost:" + server.port() + "/image/" + key).openStream()) {
            // 0xFF then 0xD8 is the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}
