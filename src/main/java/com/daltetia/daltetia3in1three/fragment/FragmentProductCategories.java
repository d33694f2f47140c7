/*
 * Shows product categories in an expandable list that loads children on demand. create reads the
 * launch "type" extra, and init requests the top-level list, whose reply ProTypeList turns into
 * the groups. Tapping a collapsed group records its position in groupPos and requests that group's
 * subcategories; ProList then stores the reply in the child map under groupPos and expands the
 * group. ProductExListviewAdapter reads the group list it was given and the shared child map, and
 * a subcategory tap opens FragmentProductGrid with that subcategory's ID.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.mobile.news.proto.MAppNews.MCate;
import com.mobile.news.proto.MAppNews.MCateList;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentProductCategories extends MFragment {
	private ExpandableListView ex_listview;
	private GridView gv_goods;
	private ItemHeadLayout head;
	private ListView lv_fenlei;
	/**
	 * Taken from the launching intent's "type" extra; 1, the value the home menu passes, shows the
	 * back arrow, while the tab (no extra) hides it.
	 */
	private int type = 0;
	/**
	 * Position of the group whose children were last requested; ProList files its reply under this
	 * key.
	 */
	private int groupPos;
	private List<MCate> list = new ArrayList<MCate>();
	/**
	 * Children per group position, filled by ProList; a group with no entry counts zero children,
	 * and each fetch replaces the group's earlier list.
	 */
	private Map<Integer, List<MCate>> child = new HashMap<Integer, List<MAppNews.MCate>>();

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_fragment2);
		// getInt gives 0 when the extras hold no "type" key.
		type = getActivity().getIntent().getExtras().getInt("type");
		init();

	}

	void init() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		lv_fenlei = (ListView) findViewById(R.id.lv_fenlei);
		gv_goods = (GridView) findViewById(R.id.gv_goods);
		ex_listview = (ExpandableListView) findViewById(R.id.ex_listview);
		// Removes the default indicator; getGroupView draws its own arrow instead.
		ex_listview.setGroupIndicator(null);
		ex_listview.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// A collapsed group consumes the click (returns true), so the list does not expand
				// it yet; ProList expands it once the children arrive. An expanded group returns
				// false and collapses normally. Every reopen fetches the children again.
				boolean consumed = false;
				if (!parent.isGroupExpanded(groupPosition)) {
					groupPos = groupPosition;
					getProList(list.get(groupPosition).ID);
					consumed = true;
				}

				return consumed;
			}
		});
		if (type == 1) {
			head.setLeftVis(false);
		} else {
			head.setLeftVis(true);
		}
		// The left button finishes the hosting activity.
		head.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		head.setTitle("产品中心");
		getProTypeList();
	}

	private void getProTypeList() {
		// A null id asks for the top-level categories; getProList uses the same API with a group's
		// ID for its subcategories.
		ApisFactory.getApiProTypeList().load(getActivity(), this,
				"ProTypeList", null);
	}

	/**
	 * Replaces list, which the group click reads by position, and sets a new adapter over it; on
	 * an error or a null reply the old list and adapter stay.
	 */
	public void ProTypeList(MCateList cateList, Son son) {
		if (cateList != null && son.getError() == 0) {
			list = cateList.list;
			ex_listview.setAdapter(new ProductExListviewAdapter(getActivity(),
					list));
		}
	}

	/**
	 * The reply is stored before expandGroup, so getChildrenCount already sees the new size when
	 * the children are shown.
	 */
	public void ProList(MCateList cateList, Son son) {
		if (cateList != null && son.getError() == 0) {
			child.put(groupPos, cateList.list);
			ex_listview.expandGroup(groupPos);
		}
	}

	private void getProList(String id) {
		ApisFactory.getApiProTypeList().load(getActivity(), this, "ProList", id);
	}

	public class ProductExListviewAdapter extends BaseExpandableListAdapter {
		private List<MCate> groupList;
		private Context context;

		public ProductExListviewAdapter(Context context, List<MCate> list) {
			this.context = context;
			groupList = list;
		}

		/**
		 * Items and ids are not used: the row views read groupList and the child map directly, and
		 * hasStableIds is false.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return 0;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_child,
						null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_child_name);
			textView.setText(child.get(groupPosition).get(childPosition).typename);
			// The listener is set again on each bind, so a recycled row always opens the child it
			// currently shows, passing its ID as "id".
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Helper.startActivity(context, FragmentProductGrid.class,
							NoTitleAct.class, "id",
							child.get(groupPosition).get(childPosition).ID);

				}
			});
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// Zero until ProList has stored a list for this group.
			return child.get(groupPosition) == null ? 0 : child.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {

			return null;
		}

		@Override
		public int getGroupCount() {
			// A null group list shows no groups.
			return groupList == null ? 0 : groupList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {

			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_group,
						null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_group_name);
			ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
			textView.setText(groupList.get(groupPosition).typename);
			// The arrow drawable follows isExpanded on every bind.
			if (isExpanded) {
				arrow.setBackgroundResource(R.drawable.bt_xiala_h);
			} else {
				arrow.setBackgroundResource(R.drawable.bt_xiala_n);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return false;
		}

	}

	/**
	 * ID of the category that ProductClassfilyAdapter highlights; when it is empty, the first row
	 * is highlighted instead.
	 */
	private String biaozhi;

	public class ProductClassfilyAdapter extends BaseAdapter {

		private Context context;
		private List<MCate> list;

		public ProductClassfilyAdapter(Context context, List<MCate> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// Equals list.size(); an empty list gives zero rows.
			return list.size() <= 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_pro_classify, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setText(list.get(position).typename);
			// Every bind sets both the text color and the background, so a recycled row never
			// keeps another row's highlight. For example, with biaozhi "7" only the row whose ID
			// is "7" is highlighted, and with biaozhi empty only position 0 is.
			if (TextUtils.isEmpty(biaozhi)) {
				if (position == 0) {
					tv_name.setTextColor(context.getResources().getColor(
							com.daltetia.psocial.R.color.B_color));
					tv_name.setBackgroundResource(com.daltetia.psocial.R.drawable.bt_fenlei_h);

				} else {
					tv_name.setTextColor(context.getResources().getColor(
							com.daltetia.psocial.R.color.G_color_1));
					tv_name.setBackgroundResource(com.daltetia.psocial.R.drawable.bt_fenlei_n);

				}

			} else {

				if (list.get(position).ID.equals(biaozhi)) {
					tv_name.setTextColor(context.getResources().getColor(
							com.daltetia.psocial.R.color.B_color));
					tv_name.setBackgroundResource(com.daltetia.psocial.R.drawable.bt_fenlei_h);

				} else {
					tv_name.setTextColor(context.getResources().getColor(
							com.daltetia.psocial.R.color.G_color_1));
					tv_name.setBackgroundResource(com.daltetia.psocial.R.drawable.bt_fenlei_n);

				}
			}
			return convertView;
		}
	}

}
