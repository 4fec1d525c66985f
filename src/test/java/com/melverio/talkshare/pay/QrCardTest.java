package com.melverio.talkshare.pay;

import static com.melverio.talkshare.pay.TipTest.click;
import static com.melverio.talkshare.pay.TipTest.popupView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.activity.GroupHomeActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.ImageUtils;
import com.melverio.talkshare.view.promitdialog.RQCodePopu;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A group's QR card: shown as a real QR code, saved to the device, and scanned from the message tab. */
@RunWith(TalkShareTestRunner.class)
public class QrCardTest {
    static final String CARD = "{\"tid\":\"4711\",\"groupId\":\"4711\",\"tname\":\"读书会\"}";

    @Before
    public void setUp() {
        Accounts.registerAndLogIn(StubServerFixture.start(), "13600000001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theGroupCardShowsTheGroupAsAQrCodeAndSavesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupHomeActivity.class).putExtra("groupId", "4711");
        Activity group = Robolectric.buildActivity(GroupHomeActivity.class, intent).setup().get();
        // what the group screen's QR button shows for the group it loaded
        new RQCodePopu().show(group, group.findViewById(R.id.container_parent), CARD, "", "读书会", "4711");
        Bitmap code = ((BitmapDrawable) ((ImageView) popupView(R.id.img_RQ_code)).getDrawable()).getBitmap();
        assertEquals(CARD, decode(code));

        click(popupView(R.id.btn_save));
        assertEquals("已为您保存到本地", ShadowToast.getTextOfLatestToast());
        File saved = new File(ImageUtils.getSDCardPath() + "/xiangtan/Image/xiangtanGroupRQ.png");
        assertTrue(saved.length() > 0);
        click(popupView(R.id.img_close));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void scanningAGroupCardOpensTheGroup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.messageTab));
        click(main.findViewById(R.id.img_add));
        ListView menu = (ListView) popupView(R.id.lv_right_top);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity.scan(CARD);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4711", opened.getStringExtra("groupId"));
    }
}
