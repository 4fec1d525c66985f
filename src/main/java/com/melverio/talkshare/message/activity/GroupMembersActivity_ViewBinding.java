/*
 * Connects GroupMembersActivity's list, search box and sidebar fields to the views with those ids
 * under the source view. It also forwards every onTextChanged of the search box to the activity's
 * afterTextChanged. unbind reverses this by nulling the fields and removing the watcher; a second
 * call throws because target is already null.
 */
package com.melverio.talkshare.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.pinyin.util.SideBar;
import com.melverio.talkshare.view.slidelistview.ListSlideView;

public class GroupMembersActivity_ViewBinding implements Unbinder {
  private GroupMembersActivity target;

  private View view2131755289;

  private TextWatcher view2131755289TextWatcher;

  @UiThread
  public GroupMembersActivity_ViewBinding(GroupMembersActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMembersActivity_ViewBinding(final GroupMembersActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListSlideView.class);
    // The field and the method share this view, which is kept in view2131755289 so unbind can
    // remove the same watcher later.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'afterTextChanged'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    view2131755289 = view;
    view2131755289TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded; castParam casts the CharSequence to the Editable
        // parameter that the activity method declares.
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755289TextWatcher);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidebar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.listview = null;
    target.et_search = null;
    target.sidebar = null;

    ((TextView) view2131755289).removeTextChangedListener(view2131755289TextWatcher);
    view2131755289TextWatcher = null;
    view2131755289 = null;
  }
}
