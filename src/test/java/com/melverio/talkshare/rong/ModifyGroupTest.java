package com.melverio.talkshare.rong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.message.ModifyOthersActivity;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Renaming a group as its home page asks for it ("Type" 5 with the group's id): the name is checked, then sent. */
@RunWith(TalkShareTestRunner.class)
public class ModifyGroupTest {

    @Test
    public void groupNameIsCheckedThenChanged() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13700000001");
        String group = server.addGroup("13700000001", "周末爬山");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyOthersActivity.class)
                .putExtra("Type", 5).putExtra("Id", group);
        ModifyOthersActivity a = Robolectric.buildActivity(ModifyOthersActivity.class, intent).setup().get();

        Screens.click(a, R.id.right_Text);
        assertEquals("提交的内容不能为空", Screens.toast());
        Screens.type(a, R.id.editText, "一二三四五六七八九十一二三四五六"); // a name is cut at 15
        assertEquals(15, ((EditText) a.findViewById(R.id.editText)).getText().length());
        assertEquals("1 周末爬山", server.groups().get(0).substring(0, 6));

        Screens.type(a, R.id.editText, "周末骑行");
        Screens.click(a, R.id.right_Text);
        Wait.until(a::isFinishing);
        assertEquals("修改成功", Screens.toast());
        assertEquals("周末骑行", shadowOf(a).getResultIntent().getStringExtra("value"));
        assertEquals("1 周末骑行", server.groups().get(0).substring(0, 6));
    }
}
