/*
 * Binds the five view fields of a group-member row holder to the views with matching ids in a row,
 * and nulls them on unbind. The constructor runs once per holder from ButterKnife.bind. unbind
 * clears the stored holder before the fields, so calling it a second time throws
 * IllegalStateException.
 */
package com.melverio.talkshare.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class GroupMembersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMembersAdapter.ViewHolder target;

  @UiThread
  public GroupMembersAdapter$ViewHolder_ViewBinding(GroupMembersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or belongs to a view of another type.
    target.tv_letter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tv_letter'", TextView.class);
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_letter = null;
    target.img_select = null;
    target.img_head = null;
    target.tv_nick = null;
    target.tv_delete = null;
  }
}
