/*
 * Binds a grid of body-composition cells: position 0 is an overall verdict, and positions 1 to 8
 * each hold one metric. Each metric's value arrives as the item's title string and is shown with a
 * fixed label and unit. JudgeEvent turns a metric's value into a tag through the code strings
 * WeightDetialUtil returns, and clears the shared isHealthy flag for out-of-range ratings. Binding
 * position 0 resets that flag and rates every metric on throwaway views before reading it; binds
 * of positions 1 to 8 rate again into their real tags. A title of "——" marks a missing value and
 * is never rated, and every cell is sized as a square one third of the parent's width.
 */
package com.yx.fitness.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.javabean.WeightDetialInfo;
import com.yx.fitness.util.WeightDetialUtil;

import java.util.List;

public class WeightDetialAdapter extends BaseAdapter {
	private List<WeightDetialInfo> mList;
	private Context context;
	private LayoutInflater inflater;
	
	public WeightDetialAdapter(List<WeightDetialInfo> mList, Context context){
		this.mList = mList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeightHolder item;
		if (convertView == null) {
			item = new WeightHolder();
			convertView = inflater.inflate(R.layout.item_weight_detial, null);
			item.title = (TextView) convertView.findViewById(R.id.tv_weight_title);
			item.info = (TextView) convertView.findViewById(R.id.tv_weight_info);
			item.tag = (TextView) convertView.findViewById(R.id.tv_lv_tag);
			item.unit = (TextView) convertView.findViewById(R.id.tv_weight_unit);
			convertView.setTag(item);
		} else {
			item = (WeightHolder) convertView.getTag();
		}

		// Position 0 gets its title from the verdict below instead of from the list.
		if(position>0){
			item.title.setText(mList.get(position).getTitle());
		}
		Log.i("position",position+"");
		// Positions past 8 get no label and keep whatever text a recycled cell had.
		switch (position) {
		case 0:
			item.info.setText("总评");
			// The verdict judges every metric of positions 1 to 8 here, on scratch tags, because
			// position 0 is bound before them; any rating that clears isHealthy gives "亚健康".
			isHealthy=true;
			for(int i=1;i<mList.size();i++){
				// Any title other than "——" must parse as a float; Float.parseFloat throws
				// NumberFormatException otherwise, and nothing here catches it.
				if(!mList.get(i).getTitle().equals("——")){
					JudgeEvent(i, new TextView(context), Float.parseFloat(mList.get(i).getTitle()));
				}
			}
			if(isHealthy){
				item.title.setText("健康");
				item.title.setTextColor(Color.parseColor("#68b0e8"));
			}else{
				item.title.setText("亚健康");
				item.title.setTextColor(Color.parseColor("#666666"));
			}
			break;
		case 1:
			item.info.setText("BMI");
			break;
		case 2:
			item.info.setText("水分率");
			break;
		case 3:
			item.info.setText("肌肉含量");
			break;
		case 4:
			item.info.setText("基础代谢率");
			break;
		case 5:
			item.info.setText("骨量");
			break;
		case 6:
			item.info.setText("身体年龄");
			break;
		case 7:
			item.info.setText("内脏脂肪指数");
			break;
		case 8:
			item.info.setText("体脂率");
			break;
		}
		// Units are "%" for 2 and 8, "kg" for 3 and 5, "大卡" for 4 and "岁" for 6; every other
		// position is set to empty so a recycled cell drops its old unit.
		if(position==2||position==8){
			item.unit.setText("%");
		}else if(position==3||position==5){
			item.unit.setText("kg");
		}else if(position==4){
			item.unit.setText("大卡");
		}else if(position==6){
			item.unit.setText("岁");
		}else{
			item.unit.setText("");
		}
		// Real tags are rated only when the list has more than two items; with fewer items, or
		// with a "——" value, the tag keeps the state that the layout or a recycled cell left.
		if(position>0&&mList.size()>2&&!mList.get(position).getTitle().equals("——")){
			JudgeEvent(position, item.tag, Float.parseFloat(mList.get(position).getTitle()));
		}
		//按父布局宽度三等分设置item宽高
		int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
		// Each cell is a square one third of the parent's width. If the parent has not been laid
		// out yet (width 0), the screen width stands in so the cell does not collapse.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width/3, width/3);
		// AbsListView.LayoutParams assumes the parent is an AbsListView such as a GridView.
		// Example: a parent 1080 pixels wide gives cells of 360 by 360.
		convertView.setLayoutParams(params);
		
		return convertView;
	}
	
	public class WeightHolder{
		TextView title,info,unit,tag;
	}
	
	/**
	 * Set true by each bind of position 0 and cleared by JudgeEvent for any rating outside the
	 * healthy range.
	 */
	private boolean isHealthy = true;
	/**
	 * 处理标签事件
	 */
	public void JudgeEvent(int position,TextView tag,float value){
		// The tag is made visible first so that only position 6 can hide it; a code that matches
		// no branch leaves the tag's text and background unchanged.
		tag.setVisibility(View.VISIBLE);
		  // Positions 0 and past 8 match no case, so they only get a visible tag and never touch
		  // isHealthy.
		  switch (position){
		  case 1:     
			  // BMI标签事件
			  if(WeightDetialUtil.bmiUtile(value).equals("1")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pd);
				  tag.setText("偏低");  
			  }else if(WeightDetialUtil.bmiUtile(value).equals("2")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_you);
				  tag.setText("正常");
			  }else if(WeightDetialUtil.bmiUtile(value).equals("3")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pp);
				  tag.setText("偏高");
				  isHealthy=false;
			  }else if(WeightDetialUtil.bmiUtile(value).equals("4")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_qddj);
				  tag.setText("肥  胖");
				  isHealthy=false;
			  }
			break;
		// Water code "1" clears isHealthy; codes "2" and "3" leave it set.
		case 2: 
			// 水份标签事件
			if(WeightDetialUtil.warterPercentUtil(value).equals("1")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pd);
				  tag.setText("偏低");
				  isHealthy=false;
			  }else if(WeightDetialUtil.warterPercentUtil(value).equals("2")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_zc);
				  tag.setText("正常");
			  }else if(WeightDetialUtil.warterPercentUtil(value).equals("3")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_you);
				  tag.setText("优");
			  }
			break;
		// Muscle code "1" clears isHealthy.
		case 3: 
			//肌肉标签事件
			if(WeightDetialUtil.muscleUtil(value).equals("1")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pd);
				  tag.setText("偏低");
				  isHealthy=false;
			  }else if(WeightDetialUtil.muscleUtil(value).equals("2")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_zc);
				  tag.setText("正常");
			  }else if(WeightDetialUtil.muscleUtil(value).equals("3")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_you);
				  tag.setText("优");
			  }
			break;
		// Here both code "1" and code "3" clear isHealthy.
		case 4: 
			//基础代谢率标签事件
			if(WeightDetialUtil.metaUtil(value).equals("1")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pd);
				  tag.setText("偏低");
				  isHealthy=false;
			  }else if(WeightDetialUtil.metaUtil(value).equals("2")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_zc);
				  tag.setText("正常");
			  }else if(WeightDetialUtil.metaUtil(value).equals("3")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_you);
				  tag.setText("偏高");
				  isHealthy=false;
			  }
			break;
		case 5:  // 骨量标签事件
			// Bone code "1" clears isHealthy; "3" does not.
			if(WeightDetialUtil.boneUtil(value).equals("1")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pd);
				  tag.setText("偏低");
				  isHealthy=false;
			  }else if(WeightDetialUtil.boneUtil(value).equals("2")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_zc);
				  tag.setText("正常");
			  }else if(WeightDetialUtil.boneUtil(value).equals("3")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_you);
				  tag.setText("偏高");
			  }
			break;
		case 6:  //身体年龄标签事件
			// Body age shows no tag and never changes the verdict.
			tag.setVisibility(View.GONE);
			break;
		case 7:  //内脏脂肪标签事件
			// Visceral fat codes "2" and "3" clear isHealthy; "1" does not.
			if(WeightDetialUtil.fatUtil(value).equals("1")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pd);
				  tag.setText("正常");
			  }else if(WeightDetialUtil.fatUtil(value).equals("2")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pp);
				  tag.setText("偏高");
				  isHealthy=false;
			  }else if(WeightDetialUtil.fatUtil(value).equals("3")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_yz);
				  tag.setText("严重偏高");
				  isHealthy=false;
			  }
			break;
		// Body-fat codes "3", "4" and "5" clear isHealthy; "1" and "2" do not.
		case 8:   
			//体脂率标签事件
			if(WeightDetialUtil.bfpUtile(value).equals("1")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pd);
				  tag.setText("偏低");
			  }else if(WeightDetialUtil.bfpUtile(value).equals("2")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_zc);
				  tag.setText("正常");
			  }else if(WeightDetialUtil.bfpUtile(value).equals("3")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_pp);
				  tag.setText("偏高");
				  isHealthy=false;
			  }else if(WeightDetialUtil.bfpUtile(value).equals("4")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_qddj);
				  tag.setText("轻度堆积");
				  isHealthy=false;
			  }else if(WeightDetialUtil.bfpUtile(value).equals("5")){
				  tag.setBackgroundResource(R.mipmap.tzmx_bq_icon_yz);
				  tag.setText("重度堆积");
				  isHealthy=false;
			  }
			break;
     }
	}
}
