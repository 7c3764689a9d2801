/*
 * Shows the supported cities as a list grouped by key letter, with a pinned letter header and a
 * letter side bar, and returns the chosen city to the caller. onCreate asks the server for the
 * city list; apiOnSuccess parses it, and requestData sorts and counts it on a worker thread. The
 * worker then posts QUERY_CITY_FINISH to the main-thread handler, which builds the section indexer
 * and the adapter once. Tapping a row either returns the city at once (when the extra CityJ is
 * "1") or opens AreaListActivity and passes its OK result back unchanged.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CityListModel;
import cn.com.zallazo.nguser.gson.parsing.CityListParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.widget.BladeView;
import cn.com.zallazo.nguser.ui.widget.PinnedHeaderListView;
import cn.com.zallazo.nguser.utils.MySectionIndexer;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择城市
 */
public class CityListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the parsed server list; after the first QUERY_CITY_FINISH it is replaced by newslist,
	 * so row clicks read the same sorted list the adapter shows.
	 */
	List<CityListModel> list = new ArrayList<CityListModel>();
	CityListAdapter adapter;
	private ImageView left_btn;
	PinnedHeaderListView listView;
	/**
	 * Sorted copy built on the worker thread and handed to the adapter on the main thread.
	 */
	List<CityListModel> newslist;
	/**
	 * Section titles come from R.array.city_sections; counts holds the number of cities in each
	 * section and is sized to match it.
	 */
	String[] sections;
	int[] counts;
	Intent intent_B;
	private final int KEY_TO_ITEM= 1000;
	private static final int QUERY_CITY_FINISH = 12;
	private BladeView mBladeView;

	MySectionIndexer mIndexer;
	/**
	 * Letter order for keys and the side bar: index 0 is '#', A is 1 and Z is 26, so these indexes
	 * also serve as section numbers.
	 */
	private static final String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * The handler is created on the UI thread, so handleMessage runs there; the worker in
	 * requestData posts to it because views may only be touched on that thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case QUERY_CITY_FINISH:
					// The indexer and adapter are built only on the first load; a later load only
					// refreshes the existing adapter, which keeps the first indexer and its
					// counts.
					if(adapter == null){
						mIndexer = new MySectionIndexer(sections, counts);
						adapter = new CityListAdapter(getApplicationContext(), list, mIndexer);
						listView.setAdapter(adapter);
						// The adapter was built around the current list object, so clearing it and
						// then calling setList moves the adapter over to the sorted newslist.
						list.clear();
						list = newslist;
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						// The adapter receives scroll events so the pinned header can follow the
						// rows as they scroll.
						listView.setOnScrollListener(adapter);
						// 设置要固定在顶部的View
						listView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_group_item_city, listView, false));
					}else if(adapter != null){
						adapter.notifyDataSetChanged();
					}

					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		sections = getResources().getStringArray(R.array.city_sections);
		intent_B = getIntent();
		initview();
		inittop();
		// With no network the request is skipped and the list stays empty; only a toast is shown.
		if (Utils.isNetworkOn()) {
			net.SupportedCity(APIKey.KEY_LIST_HOT_CITIES, AccountManager.instance().getToken());
		} else {
			showShortToast(R.string.network_down);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// CityJ of "1" means the caller wants the city directly, so name and id go back as
				// the result; any other value opens the area picker for that city.
				if("1".equals(intent_B.getStringExtra("CityJ"))){
					Intent intent = new Intent();
					intent.putExtra("city_name", list.get(position).getName());
					intent.putExtra("city_id", list.get(position).getId());
					setResult(RESULT_OK,intent);
					finish();
				}else{
					CityListModel func = (CityListModel) listView.getAdapter().getItem(position);
					Intent intent = new Intent(CityListActivity.this, AreaListActivity.class);
					intent.putExtra("city_id",func.getId());
					intent.putExtra("city_name",list.get(position).getName());
					// The request code lets onActivityResult recognize the area picker's answer.
					startActivityForResult(intent, KEY_TO_ITEM);
				}
			}
		});

		mBladeView.setOnItemClickListener001(new BladeView.OnItemClickListener001() {

			@Override
			public void onItemClick(String s) {

				if (s != null) {
					// mIndexer is still null before the first load, so a tap then throws, and the
					// exception is only printed.
					try {
						// Maps a side-bar letter to its section number, e.g. "C" gives 3; the
						// indexer turns that into the first row of the section, or -1, in which
						// case the list does not move.
						int index = ALL_CHARACTER.indexOf(s);//索引
						int position = mIndexer.getPositionForSection(index);//位置
						if (position != -1) {
							listView.setSelection(position);
						}

					} catch (Exception e ) {

						e.printStackTrace();
					}


				}
			}
		});
	}
	
	//顶部
	private void inittop(){
		View toplay = findViewById(R.id.city_list_top_layout);
		TextView title_tv = (TextView) toplay.findViewById(R.id.title);
		
		// Makes the back arrow visible; tapping it finishes the activity through onClick.
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setOnClickListener(this);
		
		title_tv.setText(getString(R.string.city_choose_a_city));
	}
	
	//获取控件
	private void initview() {
		left_btn = (ImageView) findViewById(R.id.left);
		left_btn.setOnClickListener(this);
		listView = (PinnedHeaderListView) findViewById(R.id.listView);
		mBladeView = (BladeView) findViewById(R.id.mLetterListView);

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left:
				finish();
				break;
		}
	}
	
	@Override
	public void apiOnSuccess(int requestCode, String body) {
		Gson gson=new Gson();
		switch (requestCode) {

			case APIKey.KEY_LIST_HOT_CITIES:/*获取支持的城市列表*/
				try {
					// Only response code 0 leads to a load; any other code, a null result or
					// malformed JSON leaves the list as it is and tells the user nothing.
					CityListParsing parsing = gson.fromJson(body, CityListParsing.class);
					switch (parsing.getCode()) {
						case 0:
							list = parsing.getData();
							// Sorting and counting run off the UI thread, and the result comes
							// back through the handler.
							requestData();
							break;
					}
				}catch (NullPointerException e){
					e.toString();
				}catch (JsonParseException e){
					e.printStackTrace();
					e.toString();
				}
				break;
		}
	}

	private void requestData(){
		Runnable mRunnable = new Runnable() {
			@Override
			public void run() {
				newslist = new ArrayList<CityListModel>();
				if (list != null) {
					// Sorting by key puts all cities of one letter next to each other, which both
					// the headings in getView and the per-section counts rely on.
					Collections.sort(list, new MyComparator());//根据key排序
					newslist.addAll(list);
					// Keys A, A, B give counts[1]=2 and counts[2]=1. A key that is not in
					// ALL_CHARACTER is not counted.
					counts = new int[sections.length];//根据请求到的数据添加索引
					for (CityListModel user : list) {
						int i = ALL_CHARACTER.indexOf(user.getKey());//获取该key的索引
						if (i >= 0) {
							counts[i]++;//这里实际上是把value的count++
						}
					}

					// The message is sent only when the server list was non-null; otherwise
					// nothing is shown.
					handler.sendEmptyMessage(QUERY_CITY_FINISH);
				}
			}
		};

		new Thread(mRunnable).start();
	}

	/**
	 * Shows a letter heading above the first city of each key and drives the pinned header from
	 * the shared MySectionIndexer.
	 */
	public class CityListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter{
		private Context context;
		private List<CityListModel> list;
		private ViewHolder holder;
		private MySectionIndexer mIndexer;
		private int mLocationPosition = -1;

		public CityListAdapter(Context context, List<CityListModel> list, MySectionIndexer indexer) {
			this.context = context;
			this.list = list;
			this.mIndexer = indexer;
		}
		
		public List<CityListModel> getList() {
			return list;
		}

		public void setList(List<CityListModel> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_city_item, null);
				holder.indexTv = (TextView) convertView
						.findViewById(R.id.group_title);
				holder.itemTv = (TextView) convertView.findViewById(R.id.itemTv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.itemTv.setText(list.get(position).getName());
			
			String word = list.get(position).getKey();

			// Starting from a single space makes the first row always show its heading unless its
			// own key is a space. Example: keys A, A, B show headings on rows 0 and 2 only.
			String lastWord = " ";
			if (position - 1 >= 0) {
				lastWord = list.get(position - 1).getKey();
			}
			
			if (!lastWord.equals(word)) {
				holder.indexTv.setVisibility(View.VISIBLE);
				holder.indexTv.setText(word);
			} else {
				holder.indexTv.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView indexTv, itemTv;
		}

		/**
		 * Returns the header state for the list view: 0 for a negative position, 2 when the row is
		 * the last one before the next section begins, and 1 otherwise. Example: if section B
		 * starts at row 5, row 4 gives 2 and row 3 gives 1.
		 */
		public int getPinnedHeaderState(int position) {
			if (position < 0) {
				return 0;
			}

			if (mLocationPosition != -1 && mLocationPosition == position) {
				return 0;
			}

			mLocationPosition = -1;
			// 通过listView的位置获取这个位置的Section
			int section = mIndexer.getSectionForPosition(position);

			// 获取当前字母下个字母开始的位置
			int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
			
			if (nextSectionPosition != -1&& position == nextSectionPosition - 1) {
				return 2;
			}
			return 1;
		}

		/**
		 * Sets the pinned header text to the section title of the given row; alpha is not used.
		 */
		public void configurePinnedHeader(View header, int position, int alpha) {
			// 获取当前位置的section
			int section = mIndexer.getSectionForPosition(position);

			// 获取section对应的字母
			String title = (String) mIndexer.getSections()[section];
			((TextView) header.findViewById(R.id.group_title)).setText(title);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Each scroll hands the first visible row to the list view so it can set up its
			// header.
			if (view instanceof PinnedHeaderListView)
				((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}

	}

	/**
	 * ClassName: MyComparator
	 */
		class MyComparator implements Comparator<CityListModel> {

		public int compare(CityListModel mContent, CityListModel mContent2) {
			// Keys are compared in plain String order, so '#' sorts before the letters; a null key
			// would throw during the sort.
			return mContent.getKey().compareTo(mContent2.getKey());
		}
	}

	@Override
	public void apiOnFailure(int requestCode, String body) {

	}


	/**保存*/
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		// Only an OK result from the area picker is handled. Its data, as the picker filled it,
		// becomes this activity's result, so the caller receives the area choice directly.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case KEY_TO_ITEM:
					String city_name = data.getStringExtra("city_name");
					String area_name = data.getStringExtra("area_name");
					
					setResult(RESULT_OK,data);
					finish();// 结束当前页面
					
					break;
			}
		}
	}
}
