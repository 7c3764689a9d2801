/*
 * Lists the districts of one city and returns the chosen one to the caller. onCreate reads the
 * city name and id, puts the name in the title bar and attaches an adapter over an empty list. It
 * then requests the district list, and apiOnSuccess parses the JSON reply and swaps the new list
 * into both the activity and the adapter. A row tap returns city_name and area_name with
 * RESULT_OK.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.AreaListModel;
import cn.com.zallazo.nguser.gson.parsing.AreaListParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 *   市区地区选择
 * */
public class AreaListActivity extends  BaseActivity implements View.OnClickListener {
	private AreaListAdapter adapter;
	private ListView mListView_areal; //listviw
	private NetworkConnection request=new NetworkConnection(AreaListActivity.this);
	/**
	 * Shared with the adapter and replaced in apiOnSuccess; the item click handler indexes this
	 * list, so it must stay the same object the adapter shows.
	 */
	List<AreaListModel> list=new ArrayList <AreaListModel>();
	private int cityId;
	String cityName;
	private void inittop() {
		TextView titletext; ImageView leftBack;
		ViewGroup topbar=(ViewGroup)findViewById(R.id.areal_list_top_layout);
		leftBack=(ImageView)topbar.findViewById(R.id.left);
		titletext=(TextView)topbar.findViewById(R.id.title);
		leftBack.setVisibility(View.VISIBLE);
		leftBack.setOnClickListener(this);
		titletext.setText(cityName);
	}
	private void initview(){
		mListView_areal=(ListView)findViewById(R.id.areal_listview);
		adapter=new AreaListAdapter(this, list);
		mListView_areal.setAdapter(adapter); //设置适配器
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_areal_ist);
      cityName=this.getIntent().getStringExtra("city_name");
      // Falls back to city id 1 when the caller passed none.
      cityId=this.getIntent().getIntExtra("city_id", 1);
		inittop();
		initview();
		// Called after initview so the adapter exists when apiOnSuccess calls setList on it.
		getData();
		///点击事件跳转传送数据
		mListView_areal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView <?> adapterView, View view,
					int i, long l) {
				Intent intent=new Intent();
				intent.putExtra("city_name", cityName);
                // Row position i indexes the activity's list, which matches the displayed row
                // because apiOnSuccess gives the adapter the same list.
                intent.putExtra("area_name", list.get(i).getName());
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
	
		}
		
	}
	/*设置市区详情*/
	private void getData() {
		// The reply comes back through apiOnSuccess or apiOnFailure, tagged with
		// KEY_LIST_HOT_AREAS as the action.
		request.CityArea(APIKey.KEY_LIST_HOT_AREAS, AccountManager.instance().getToken(), cityId);
		
	}
	/**
	 * Failures are ignored, so the list keeps its previous contents, which start out empty.
	 */
	@Override
	public void apiOnFailure(int action, String messages) {
		
	}
	@Override
	public void apiOnSuccess(int action, String info) {
		Gson gson=new Gson();
		switch (action) {
		case APIKey.KEY_LIST_HOT_AREAS:
			try {
				 AreaListParsing areaListParsing=gson.fromJson(info, AreaListParsing.class);
				 
				 // Only a reply code of 0 replaces the list; any other code leaves the screen
				 // unchanged.
				 if(areaListParsing.getCode()==0){
					 // The activity field and the adapter get the same list object so that taps
					 // and rows agree.
					 list =areaListParsing.getData();
					 adapter.setList(list);
					 adapter.notifyDataSetChanged();
				 }
				
			} catch (NullPointerException e) {
				e.toString();
			}catch (JsonParseException jsone) {
				jsone.printStackTrace();
				jsone.toString();
			}
			break;
		default:
			break;
		}
	}
	//地区适配器
     public class AreaListAdapter extends BaseAdapter{
    	 private Context context;
	    	private List <AreaListModel> list;
	    	/**
	    	 * One holder field is overwritten on every getView call, so it is valid only during
	    	 * that call.
	    	 */
	    	private ViewHolder holder;
			public AreaListAdapter(Context context,List <AreaListModel> list) {
				this.context=context;
				this.list=list; 
			}
			public List <AreaListModel> getList() {
				return list;
			}
			public void setList(List <AreaListModel> list) {
				this.list = list;
			}
			@Override
			public int getCount() {
				// The row count follows whatever list setList last supplied.
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Each row's position doubles as its id.
				return position;
			}

			@SuppressLint("InflateParams") 
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its holder in its tag, so the view is inflated and
			// looked up only once per row view.
			if(convertView==null){
				holder=new ViewHolder();
				// Inflated with a null parent, so layout parameters from the item's root element
				// are not applied against the ListView.
				convertView= LayoutInflater.from(context).inflate(R.layout.adapter_area_item, null);
				holder.itemTv=(TextView)convertView.findViewById(R.id.area_name_tv);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.itemTv.setText(list.get(position).getName());
			return convertView;
			}
			private class ViewHolder{
				private TextView itemTv;
			}
			
	} 
}
