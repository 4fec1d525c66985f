package com.melverio.talkshare.rong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.message.CreateGrroupActivity;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Creating a chat group: a picture from the device, a name; the group's chat opens. */
@RunWith(TalkShareTestRunner.class)
public class CreateGroupTest {

    @Test
    public void groupIsCreatedWithItsPictureAndItsChatOpens() throws Exception {
        StubServer server = StubServerFixture.start();
        String me = OldLogin.as(server, "13700000001").getIM().getAccid();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "head.png"));

        CreateGrroupActivity a = Robolectric.buildActivity(CreateGrroupActivity.class).setup().get();
        Screens.click(a, R.id.right_Text); // no picture yet
        assertEquals("未找到群头像，请重新选择", Screens.toast());
        Screens.click(a, R.id.img_add);
        Screens.click(a, R.id.right_Text); // no name yet
        assertEquals("请输入群名称", Screens.toast());
        assertEquals(Collections.emptyList(), server.groups());

        Screens.type(a, R.id.editText, "周末爬山");
        Screens.click(a, R.id.right_Text);
        Wait.until(a::isFinishing);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rong://com.melverio.talkshare/conversation/group?targetId=1&title=" + android.net.Uri.encode("周末爬山"),
                chat.getData().toString());
        String[] group = server.groups().get(0).split(" ");
        assertEquals("周末爬山", group[1]);
        assertEquals(me, group[3]);
        assertTrue(server.file(group[2].substring(group[2].lastIndexOf('/') + 1)) != null);
    }
}
