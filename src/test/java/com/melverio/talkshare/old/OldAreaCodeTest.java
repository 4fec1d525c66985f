package com.melverio.talkshare.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.AreaCodeActivity;
import com.melverio.talkshare.login.adapter.CountrySortModel;
import com.melverio.talkshare.testing.TalkShareTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The older country code picker: the code picked is handed back and offered first next time. */
@RunWith(TalkShareTestRunner.class)
public class OldAreaCodeTest {

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CountrySortModel) list.getAdapter().getItem(i)).countryName)) return i;
        }
        return -1;
    }

    @Test
    public void thePickedCodeIsHandedBackAndOfferedFirstNextTime() {
        AreaCodeActivity picker = Robolectric.buildActivity(AreaCodeActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.lv_area);
        assertEquals("中国", ((CountrySortModel) list.getAdapter().getItem(0)).countryName);
        list.performItemClick(list, indexOf(list, "澳大利亚"), 0);
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("61", shadowOf(picker).getResultIntent().getStringExtra("countryNumber"));

        picker = Robolectric.buildActivity(AreaCodeActivity.class).setup().get();
        CountrySortModel first = (CountrySortModel) ((ListView) picker.findViewById(R.id.lv_area)).getAdapter().getItem(0);
        assertEquals("澳大利亚", first.countryName);
        assertEquals("61", first.countryNumber);
    }
}
