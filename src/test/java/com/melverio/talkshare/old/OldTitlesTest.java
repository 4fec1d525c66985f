package com.melverio.talkshare.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.MoreTitleActy;
import com.melverio.talkshare.model.MoreTitleModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The titles screen (acty/MoreTitleActy): every title by its class, the ones held marked, a title's explanation. */
@RunWith(TalkShareTestRunner.class)
public class OldTitlesTest {

    @Test
    public void showsEachClassOfTitlesWithTheHeldOnesMarked() {
        StubServer server = StubServerFixture.start();
        server.addDesignation(1, "新人", "发布第一篇文章");
        int held = server.addDesignation(3, "人气之星", "粉丝过百");
        server.addDesignation(3, "评论之星", "评论过百");
        ArrayList<MoreTitleModel> mine = GsonUtil.jsonToArrayList("[{\"id\":" + held + "}]", MoreTitleModel.class);
        Intent intent = new Intent().putExtra("list", mine);
        MoreTitleActy screen = Robolectric.buildActivity(MoreTitleActy.class, intent).setup().get();
        GridView stars = screen.findViewById(R.id.gv_star);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return stars.getAdapter() != null;
        });
        assertEquals(1, ((GridView) screen.findViewById(R.id.gv_promition)).getAdapter().getCount());
        assertEquals(0, ((GridView) screen.findViewById(R.id.gv_master)).getAdapter().getCount());
        assertEquals(2, stars.getAdapter().getCount());
        assertTrue(((MoreTitleModel) stars.getAdapter().getItem(0)).isComplete());
        assertFalse(((MoreTitleModel) stars.getAdapter().getItem(1)).isComplete());

        stars.performItemClick(stars, 1, 1);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("评论之星", ((TextView) shown.findViewById(R.id.title_name)).getText().toString());
        assertEquals("评论过百", ((TextView) shown.findViewById(R.id.title_content)).getText().toString());
    }
}
