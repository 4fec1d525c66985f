/*
 * Lists group members grouped by the first letter of their sort key, with a letter header on the
 * first row of each group. Each row shows an avatar, a name and a check drawable. The type field
 * switches modes: 18 shows the check box, and 6 turns the delete view into a red "删除" button whose
 * clicks go to OnOprateListener with the row position. Selection is tracked separately in
 * mSelectedList through toggleChecked, while the check drawable follows each model's own isCheck
 * and isDisable flags. Section lookups scan the list from the start, so it must already be sorted
 * by sort key.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 好友列表适配器
 * 
 */
public class GroupMembersAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Never null, because the constructor and updateListView both replace null with an empty list.
	 */
	private List<MemberModel> mList;
	/**
	 * contains and remove rely on MemberModel equality.
	 */
	private List<MemberModel> mSelectedList;
	private Context mContext;
	private OnOprateListener mOprateListener;
	/**
	 * 18 shows check boxes and 6 enables the delete button. Any other value, including the default
	 * 0, enables neither.
	 */
	private int type;

	public void setType(int type) {
		this.type = type;
	}

	public GroupMembersAdapter(Context mContext, List<MemberModel> list) {
		this.mContext = mContext;
		mSelectedList = new ArrayList<MemberModel>();
		if (list == null) {
			this.mList = new ArrayList<>();
		} else {
			this.mList = list;
		}
	}

	/**
	 * mSelectedList is not cleared, so it can still hold members that are absent from the new
	 * list.
	 */
	public void updateListView(List<MemberModel> list) {
		if (list == null) {
			this.mList = new ArrayList<>();
		} else {
			this.mList = list;
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.mList.size();
	}

	public MemberModel getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final MemberModel mContent = mList.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the row root's XML layout params are not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvNumber = (TextView) view.findViewById(R.id.number);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.cbChecked = (CheckBox) view.findViewById(R.id.cbChecked);
			viewHolder.mDelete = (TextView) view.findViewById(R.id.tvDelete);
			viewHolder.img_head = (RoundImageView) view.findViewById(R.id.img_head);
			viewHolder.img_status = (ImageView) view.findViewById(R.id.img_status);
			viewHolder.btn_status = (Button) view.findViewById(R.id.btn_status);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的char ascii值
		int section = getSectionForPosition(position);
		// The cast requires tvDelete to sit inside a LinearLayout. The params are changed in place
		// and then set again below so the margin change triggers a layout.
		LinearLayout.LayoutParams mdeleteLayout = (LinearLayout.LayoutParams) viewHolder.mDelete
				.getLayoutParams();
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Both branches set the margin and the header visibility because a recycled row may
			// carry the other state.
			mdeleteLayout.topMargin = PxUtils.dpToPx(10, mContext);
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortKey());
		} else {
			mdeleteLayout.topMargin = 0;
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.mDelete.setLayoutParams(mdeleteLayout);
		if (!TextUtils.isEmpty(getItem(position).getHead())) {
			int size = PxUtils.dpToPx(40, mContext);
			// The image is resized to a 40dp square, and a fixed query suffix asking for an
			// 80-wide image is added to the head URL.
			Picasso.with(mContext).load(getItem(position).getHead() + "?imageView2/2/w/80/interlace/1").resize(size, size).centerCrop()
					.placeholder(R.drawable.icon_replace_user)
					.error(R.drawable.icon_replace_user).into(viewHolder.img_head);
		} else {
			// Cancelling the pending request stops a recycled row from later getting the previous
			// member's avatar.
			Picasso.with(mContext).cancelRequest(viewHolder.img_head);
			viewHolder.img_head.setImageResource(R.drawable.icon_replace_user);
		}
		// A disabled member shows msg_no_choise whatever its isCheck value.
		if (!getItem(position).isDisable()) {
			// 设置可以操作
			if (getItem(position).isCheck()) {
				viewHolder.cbChecked.setBackgroundResource(R.drawable.msg_member_true);
			} else {
				viewHolder.cbChecked.setBackgroundResource(R.drawable.msg_member_false);
			}
		} else {
			viewHolder.cbChecked.setBackgroundResource(R.drawable.msg_no_choise);
		}
		// Remarks take priority over the user name when non-empty.
		viewHolder.tvTitle.setText(TextUtils.isEmpty(getItem(position).getRemarks()) ? getItem(position).getUname()
				: getItem(position).getRemarks());

		viewHolder.tvNumber.setText(TextUtils.isEmpty(getItem(position).getSignature()) ? "这家伙很懒什么都没留下"
				: getItem(position).getSignature());
		// The signature text is set but then hidden, along with both status views.
		viewHolder.tvNumber.setVisibility(View.GONE);
		viewHolder.btn_status.setVisibility(View.GONE);
		viewHolder.img_status.setVisibility(View.GONE);
		if (type == 18) {
			viewHolder.cbChecked.setVisibility(View.VISIBLE);
		} else {
			viewHolder.cbChecked.setVisibility(View.GONE);
		}
		if (type == 6) {
			// The listener captures the position at bind time and is replaced on each bind in this
			// mode.
			viewHolder.mDelete.setOnClickListener(new OprateOnclick(position));
			viewHolder.mDelete.setBackgroundColor(mContext.getResources().getColor(R.color.red_color));
			viewHolder.mDelete.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
			viewHolder.mDelete.setText("删除");
		}
		return view;

	}

	public static class ViewHolder {
		public TextView tvLetter;
		public TextView tvTitle;
		public TextView tvNumber;
		public CheckBox cbChecked;
		public TextView mDelete;
		private ImageView img_status;
		private RoundImageView img_head;
		private Button btn_status;

	}

	/**
	 * Returns the code of the sort key's upper-cased first character, so every sort key must be
	 * non-empty.
	 */
	public int getSectionForPosition(int position) {

		// Uppercasing uses Locale.CHINESE, and the char is widened to int. For example, "zhang"
		// gives 'Z', which is 90.
		return mList.get(position).getSortKey().toUpperCase(Locale.CHINESE).charAt(0);

	}

	/**
	 * Returns the first index whose upper-cased first character equals section, or -1 if none
	 * does. It relies on the list being sorted by sort key so that each group is contiguous.
	 * Both sides upper-case, so a key starting with "a" gives section 'A' (65) above and matches
	 * here.
	 */
	public int getPositionForSection(int section) {
		// A linear scan on every call, which makes binding O(n) per row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mList.get(i).getSortKey();
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section objects are provided, so only the position lookups work.
		return null;
	}

	// 判断是否选择
	private boolean isSelected(MemberModel data) {
		return mSelectedList.contains(data);
	}

	/**
	 * Changes only mSelectedList. It neither updates the model's isCheck flag nor notifies, so the
	 * row drawables do not change until the caller does.
	 */
	public void toggleChecked(int position) {
		if (isSelected(mList.get(position))) {
			removeSelected(position);
		} else {
			setSelected(position);
		}
	}

	private void setSelected(int position) {
		// The contains check keeps duplicates out of the selection.
		if (!mSelectedList.contains(mList.get(position))) {
			mSelectedList.add(mList.get(position));
		}
	}

	private void removeSelected(int position) {
		if (mSelectedList.contains(mList.get(position))) {
			mSelectedList.remove(mList.get(position));
		}
	}

	public List<MemberModel> getSelectedList() {
		// Returns the live list, not a copy, so later toggles show up in what callers hold.
		return mSelectedList;
	}

	public void setRemoveListener(OnOprateListener removeListener) {
		// Despite the name, this listener gets every click on the delete view while type is 6.
		mOprateListener = removeListener;
	}

	private class OprateOnclick implements View.OnClickListener {
		private int position;

		public OprateOnclick(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (null != mOprateListener) {
				mOprateListener.onOprateItem(position);
			}
		}
	}

	public interface OnOprateListener {
		public void onOprateItem(int i);
	}

}
