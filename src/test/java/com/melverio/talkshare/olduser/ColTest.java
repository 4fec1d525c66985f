package com.melverio.talkshare.olduser;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ColActy;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The older user centre's collections (acty/ColActy): a user who collected nothing is told so. */
@RunWith(TalkShareTestRunner.class)
public class ColTest {

    @Test
    public void showsThatNothingIsCollected() {
        OldLogin.as(StubServerFixture.start(), "13900002421");
        ColActy col = Robolectric.buildActivity(ColActy.class).setup().get();
        Wait.until(() -> col.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏", ((TextView) col.findViewById(R.id.tv_pro_words)).getText().toString());
    }
}
