/*
 * Lets the user choose a province and then a city, both read from assets/city.xml. onCreate makes
 * the window full width, sets the layout and starts a background task that parses the province
 * list. The task fills the province picker on the main thread and loads the cities of the selected
 * province. It also reloads the city list each time the province changes. Each city lookup parses
 * the whole file again on the main thread. The confirm button stores "province-city" in cityInfo
 * and dismisses the dialog.
 */
package com.yx.fitness.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.yx.fitness.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CitySelectedDialog extends ProgressDialog implements View.OnClickListener{

	private PickerView pcv_provence;
	private PickerView pcv_city;
	private Button tv_city_positive;
	
	
	/**
	 * 用来记录用户选择的城市信息
	 */
	private String cityInfo;
	/**
	 * 供外界使用的对城市信息的获得方法
	 * @return 城市信息
	 */
	public String getCityInfo() {
		return cityInfo;
	}
    /**
     * 对城市信息的设置方法
     * @param cityInfo 城市信息
     */
	public void setCityInfo(String cityInfo) {
		this.cityInfo = cityInfo;
	}


	public CitySelectedDialog(Context context) {
		super(context);
	}

	public CitySelectedDialog(Context context, int theme) {
	   super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.dialog_animtion_style);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window fills the screen width and takes its height from the content.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		setContentView(R.layout.city_selected_dialog);
		// Starting the task before initView still works, because onPostExecute runs on the main
		// thread and so cannot run until onCreate has returned and the pickers are assigned.
		CitysAnsyTask task = new CitysAnsyTask();
		task.execute();
		initView();
		
	}
	
	/**
	 * 初始化视图对象
	 */
	private void initView() {
		pcv_provence = (PickerView)findViewById(R.id.pcv_provence);
		pcv_city = (PickerView)findViewById(R.id.pcv_city);
		tv_city_positive = (Button)findViewById(R.id.tv_city_positive);
		tv_city_positive.setOnClickListener(this);
	}


	/**
	 * 用来异步获取城市信息
	 */
	public class CitysAnsyTask extends AsyncTask<Integer,Void,List<String>>{
		@Override
		protected List<String> doInBackground(Integer... params) {
		    return getProvince();
		}
		@Override
		protected void onPostExecute(List<String> result) {
			pcv_provence.setVisibility(View.VISIBLE);
			pcv_provence.setStringData(result,0);
			// The city list starts with the cities of whichever province the picker reports as
			// selected after it is filled.
			pcv_city.setStringData(getCity(pcv_provence.getSelected()),0);
			pcv_city.setVisibility(View.VISIBLE);
			pcv_provence.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					pcv_city.setStringData(getCity(text),0);
				}
			});
		}
	}
	
	/**
	 * 获取省份，从assets/city.xml加载出城市信息
	 * @return 省份组成的List集合
	 */
	private List<String> getProvince(){
		List<String> resultList = new ArrayList<String>();
		try{
			// The file is read as <key>state</key> followed by a <string> with the province name.
			// nextRead marks that the next <string> is a province, and it is cleared after one
			// read. For key state, "A", "a1", key state, "B", only "A" and "B" are collected.
			boolean nextRead = false;
			XmlPullParser xrpCity = Xml.newPullParser();
			xrpCity.setInput(getContext().getAssets().open("city.xml"), "UTF-8");
			while(XmlPullParser.END_DOCUMENT != xrpCity.getEventType()){
				if(XmlPullParser.START_TAG == xrpCity.getEventType()){
					String name = xrpCity.getName();
					if("key".equals(name)){
						// next() steps from the start tag to its text event, and getText then
						// gives the element's content.
						xrpCity.next();
					   String value = xrpCity.getText();
					   if("state".equals(value)){
						   nextRead = true;
					   }
					}else if("string".equals(name) && nextRead){
						xrpCity.next();
						resultList.add(xrpCity.getText());
						nextRead = false;
					}
				}
				// Advances after every event, including an element whose text was just consumed
				// above.
				xrpCity.next();
			}
			
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			// A parse or read failure returns null instead of the part of the list already read.
			resultList = null;
		}catch (IOException e) {
			e.printStackTrace();
			resultList = null;
		}
		return resultList;
	}
	/**
	 * 获取用户所选的省份的所有城市
	 * @param provinceName 用户所选的省份
	 * @return 由城市组成的List数组
	 */
	private List<String> getCity(String provinceName){
		List<String> resultList = new ArrayList<String>();
		
		try{
			boolean nextRead = false;
			// readCity turns on once the requested province name has been read. Every later
			// <string> is then a city, until the next "state" key, where the loop stops. With key
			// state, "A", "a1", "a2", key state, "B", getCity("A") returns [a1, a2].
			boolean readCity = false;
			XmlPullParser xrpCity = Xml.newPullParser();//创建XmlPullParser解析器对象
			xrpCity.setInput(getContext().getAssets().open("city.xml"), "UTF-8");
			while(XmlPullParser.END_DOCUMENT != xrpCity.getEventType()){//利用XmlPullParser解析器进行解析
				if(XmlPullParser.START_TAG == xrpCity.getEventType()){
					String name = xrpCity.getName();
					if("key".equals(name)){
						xrpCity.next();
					   String value = xrpCity.getText();
					   if("state".equals(value)){
						   nextRead = true;
						   if(readCity){
							   break;
						   }else{
							   readCity = false;
						   }
					   }
					}else if("string".equals(name) && nextRead){
						xrpCity.next();
						nextRead = false;
						// provinceName must not be null, because equals is called on it.
						if(provinceName.equals(xrpCity.getText())){
							readCity = true;//读取到所选的省份名称
						}
					}else if("string".equals(name) && readCity){
						xrpCity.next();
						resultList.add(xrpCity.getText());
					}
				}
				xrpCity.next();
			}
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			resultList = null;
		}catch (IOException e) {
			e.printStackTrace();
			resultList = null;
		}
		return resultList;
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_city_positive:
			// Stores the two current selections joined by "-", for example "ProvinceX-CityY",
			// which getCityInfo returns after the dialog closes.
			setCityInfo(pcv_provence.getSelected()+"-"+pcv_city.getSelected());
			this.dismiss();;
			break;
		}
		
	}
}
