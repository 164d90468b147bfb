/*
 * Shows one of several body calculators, chosen by the integer code in the "utilsType" extra, with
 * an icon, an HTML description and a column of input rows. onCreate must bind the views before
 * getIntentData, because the code fills the title bar, text and rows through them. The code
 * decides which row kinds are inflated, and each row kind stores its edit text in a field. The
 * calculate button later calls calculation with the same code, so those fields are set only for
 * the rows that exist. Results come from MyCalculator, are wrapped in HTML pieces from
 * ContUtilsString and appear in one result text view.
 */
package com.yx.fitness.activity.life.gadget;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.ClearEditText;
import com.yx.fitness.view.HbTouchButton;
import com.yx.fitness.view.UserBar;

public class ContUtilsActivity extends FinshBaseActivity{
	View Bmi_view;
	private ClearEditText etAge; 
	private ClearEditText etHeight;
	private ClearEditText etWeight;
	/**
	 * Calculator code from the intent; getIntentData sets it and the calculate button passes it to
	 * calculation.
	 */
	private int type;
	private UserBar userBar;
	private ImageView image;
	private TextView title;
	private TextView tvContent;
	private LinearLayout container;
	private TextView contutils_result;
	private HbTouchButton jisuan_gongju_btn;
	/**
	 * Sex code used by the formulas: "1" for the boy button and "0" for the girl button. It is
	 * kept across rows, so a newly built sex row selects the button that matches it.
	 */
	private String sexs = "1";
	private Handler  handler = new Handler();
	private ScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_find_contutils);
		initView();
		getIntentData();
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView_);
		contutils_result = (TextView) findViewById(R.id.contutils_result);
		userBar = (UserBar)findViewById(R.id.relativeLayout1);
		title = (TextView)findViewById(R.id.content_title);
		tvContent = (TextView)findViewById(R.id.content_context);
		image = (ImageView)findViewById(R.id.content_image);
		container = (LinearLayout)findViewById(R.id.content_contutils_item_container);
		jisuan_gongju_btn = (HbTouchButton)findViewById(R.id.jisuan_gongju_btn);
		jisuan_gongju_btn.setTextSize(18);
		jisuan_gongju_btn.setText("    计 算    ");
		jisuan_gongju_btn.setTextBold();
		jisuan_gongju_btn.setOnBtnCallback(new HbTouchButton.BtnCallback() {
			@Override
			public void onBtnCallback(View v) {
				shurufaHide(v);
				// Text that is no number (such as ".") or a height of 0 is refused like a blank row.
				try {
					calculation(type);
				} catch (NumberFormatException e) {
					ToastUtil.tos(getApplicationContext(),"错误");
				}
			}
		});

		// Legend of BMI ranges. Its labels are filled for every code, but the view is made visible
		// only for code 4.
		Bmi_view = findViewById(R.id.bmi_from_view);

		((TextView)findViewById(R.id.textView_from_1)).setText("BMI<18.5");
		((TextView)findViewById(R.id.textView_from_2)).setText("18.5≤BMI<24");
		((TextView)findViewById(R.id.textView_from_3)).setText("24≤BMI<28");
		((TextView)findViewById(R.id.textView_from_4)).setText("28≤BMI");
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// The extra arrives as a string and is parsed here. A missing or non-numeric value makes
		// parseInt throw NumberFormatException, which this method does not catch.
		type = Integer.parseInt(intent.getStringExtra("utilsType"));
		// Codes 0, 1, 2 and 4 build a screen; any other code, 3 included, leaves the title, text
		// and rows unset.
		switch (type) {
			case 0:
				settingview("0", "标准体重计算",
						getResources().getDrawable(R.mipmap.biaozhuntizhong_find_ver_2),
						Html.fromHtml(ContUtilsString.BZTZ));
				break;
			case 1:
				settingview("1", "健康体重范围",
						getResources().getDrawable(R.mipmap.jiankangtizhong_find_ver_2),
						Html.fromHtml(ContUtilsString.JKTZFW));
				break;
			case 2:
				settingview("2", "燃脂运动计算",
						getResources().getDrawable(R.mipmap.ranzhiyundong_find_ver_2),
						Html.fromHtml(ContUtilsString.RZYD));
				break;
			case 4:
				settingview("4", "身体质量指数",
						getResources().getDrawable(R.mipmap.shentizhiliang_find_ver_2),
						Html.fromHtml(ContUtilsString.STZLZS));
				Bmi_view.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	private void settingview(String typeCode,String titleText, Drawable icon, Spanned content){
		userBar.setUserTitle(titleText);
		// Only TOUCH_BACK closes the screen; other tags are ignored.
		userBar.UserOnTouchBackCallBack(new UserBar.UserbarCallback() {
			
			@Override
			public void userBarCallback(int tag) {
				switch (tag) {
				case UserBar.TOUCH_BACK:
					onbackAc();
					break;
				}
			}
		});
		image.setImageDrawable(icon);
		tvContent.setText(content);
		title.setText(titleText);
		// typeCode is the same number as the case that called this, so the rows built match the
		// code that calculation() will get.
		initContUtilsItemView(Integer.valueOf(typeCode));
	}
	
	private void initContUtilsItemView(int itemType) {
		
		// Row kinds are 0 sex, 1 age, 2 height and 3 weight. Each init method adds its rowKinds in
		// order; code 0, for example, gives sex, age, height.
		switch (itemType) {
		case 0:
			initZeroItem(3);
			break;
		case 1:
			initOneItem(1);
			break;
		case 2:
			initTwoItem(1);
			break;
		case 3:
			initThreeItem(4);
			break;
		case 4:
			initFourItem(2);
			break;

		default:
			break;
		}
		
	}  

	//标准体重计算
	private void initZeroItem(int k) {
		// k is the number of rows to add and must not exceed rowKinds.length, or the array index
		// throws. Each call passes exactly that length.
		int[] rowKinds={0,1,2};
		for(int i=0; i<k; i++){
			container.addView(getItemViews(i, rowKinds[i]));
		}
	}


	//健康体重范围
	private void initOneItem(int k) {
		int[] rowKinds={2};

		for(int i=0; i<k; i++){
			container.addView(getItemViews(i, rowKinds[i]));
		}
	}

	//燃脂运动计算
	private void initTwoItem(int k) {
		int[] rowKinds={1};

		for(int i=0; i<k; i++){
			container.addView(getItemViews(i, rowKinds[i]));
		}
	}

	private void initThreeItem(int k) {
		// Adds all four kinds, so etAge, etHeight and etWeight are all set, as calculation case 3
		// needs.
		int[] rowKinds={0,1,2,3};
		for(int i=0; i<k; i++){
			container.addView(getItemViews(i, rowKinds[i]));
		}
	}
		private void initFourItem(int k) {
		// Height then weight, the two fields calculation case 4 reads.
		int[] rowKinds={2,3};
		for(int i=0; i<k; i++){
			container.addView(getItemViews(i, rowKinds[i]));
		}
	}



	/**
	 * Inflates one input row and shows only the widgets needed for its kind. Rows of kind 1, 2 and
	 * 3 also save their edit text in etAge, etHeight or etWeight, and calculation() reads those
	 * fields later. If a row kind is never added, its field stays null.
	 */
	private View getItemViews(int i, int type) {
		// Each row inflates a fresh copy of the same layout. With a null parent, the container
		// applies its own layout params when the view is added.
		View view = LayoutInflater.from(this).inflate(R.layout.item_find_contutils_view, null);
		TextView title = (TextView)view.findViewById(R.id.item_contutils_title);
		TextView unit = (TextView)view.findViewById(R.id.item_contutils_company);
		ClearEditText text = (ClearEditText)view.findViewById(R.id.item_contutils_et);
		ClearEditText text2 = (ClearEditText)view.findViewById(R.id.item_contutils_et_2);
		RadioGroup rgp = (RadioGroup)view.findViewById(R.id.item_contutils_sex);
		RadioButton btn1 = (RadioButton)view.findViewById(R.id.contutils_boy);
		RadioButton btn2 = (RadioButton)view.findViewById(R.id.contutils_girl);
	
		switch (type) {
		case 0:
			title.setVisibility(View.VISIBLE);
			unit.setVisibility(View.INVISIBLE);
			text.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			rgp.setVisibility(View.VISIBLE);
			title.setText("性别");
			// The listener is attached before the click below, so performClick checks the button
			// and the listener writes sexs back. This keeps the field and the visible choice in
			// step.
			rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.contutils_boy:
						sexs = "1";
						break;
					case R.id.contutils_girl:
						sexs = "0";
						break;

					default:
						break;
					}
				}
			});
			// With the default "1" the boy button starts checked. sexs never holds another value,
			// so one branch always runs.
			if(sexs.equals("1")){
				btn1.performClick();
			}else if(sexs.equals("0")){
				btn2.performClick();
			}
			break;
		case 1:
			title.setVisibility(View.VISIBLE);
			unit.setVisibility(View.INVISIBLE);
			text.setVisibility(View.GONE);
			text2.setVisibility(View.VISIBLE);
			rgp.setVisibility(View.GONE);
			title.setText("年龄");
			// Age uses the second edit text, so kind 1 shows text2 and hides text; height and
			// weight use the first.
			etAge=text2;
			break;
		case 2:
			title.setVisibility(View.VISIBLE);
			unit.setVisibility(View.VISIBLE);
			text.setVisibility(View.VISIBLE);
			text2.setVisibility(View.GONE);
			rgp.setVisibility(View.GONE);
			title.setText("身高");
			unit.setText("cm");
			etHeight=text;
			break;
		case 3:
			title.setVisibility(View.VISIBLE);
			unit.setVisibility(View.VISIBLE);
			text.setVisibility(View.VISIBLE);
			text2.setVisibility(View.GONE);
			rgp.setVisibility(View.GONE);
			title.setText("体重");
			unit.setText("kg");
			etWeight=text;
			break;
		}
		return view;
	}

	/**
	 * The type must match the rows that were added. Each branch reads only the edit-text fields that
	 * getIntentData created for that code. Calling a branch whose row was never added would hit a
	 * null field.
	 */
	protected void calculation(int type) {
		String sex;
		String nialing;
		String shengao;
		String tizhong;
		float old;
		float height;
		float tiwe;
		switch (type) {
			case 0:
				sex = sexs;
				nialing = etAge.getText().toString().trim();
				shengao = etHeight.getText().toString().trim();
				// sex is never empty and trimmed text is never null, so only blank age or height
				// triggers the toast here. Non-numeric input throws in parseFloat, and the caller
				// refuses it.
				if(sex==null||nialing==null||shengao==null||sex.equals("")||nialing.equals("")||shengao.equals("")){
					ToastUtil.tos(getApplicationContext(),"错误");
					return;
				}
				old = Float.parseFloat(nialing);
				height = Float.parseFloat(shengao);
				// sexs is only ever "1" or "0", so exactly one formula runs. Its value is placed
				// between the fixed HTML prefix and suffix.
				if(sexs.equals("1")){
					showResult(Html.fromHtml(ContUtilsString.BZTZ_RE_LIFT+MyCalculator.getBZTZb(old,height)+ContUtilsString.BZTZ_RE_REIGHT));
				}else if(sexs.equals("0")){
					showResult(Html.fromHtml(ContUtilsString.BZTZ_RE_LIFT+MyCalculator.getBZTZg(old,height)+ContUtilsString.BZTZ_RE_REIGHT));
				}
				break;
			case 1:
				shengao = etHeight.getText().toString().trim();
				if(shengao==null||shengao.equals("")){
					ToastUtil.tos(getApplicationContext(),"错误");
					return;
				}
				height = Float.parseFloat(shengao);
				// Shows a range: the value from getJKTZFWs, a tilde, then the value from
				// getJKTZFWb, both computed from the same height.
				showResult(Html.fromHtml(ContUtilsString.JKTZFW_RE_LIFT+MyCalculator.getJKTZFWs(height)+"~"+MyCalculator.getJKTZFWb(height)+ContUtilsString.JKTZFW_RE_REIGHT));
				break;
			case 2:	//燃脂运动计算
				nialing = etAge.getText().toString().trim();
				if(nialing==null||nialing.equals("")){
					ToastUtil.tos(getApplicationContext(),"错误");
					return;
				}
				old = Float.parseFloat(nialing);
				 // Both values come from the age alone and are joined by a middle HTML piece.
				 showResult(Html.fromHtml(ContUtilsString.RZYD_RE_LIFT+MyCalculator.getRZYDx(old)+ContUtilsString.RZYD_RE_CENTER+MyCalculator.getRZYDd(old)+ContUtilsString.RZYD_RE_REIGHT));
				break;
			//身体质量指数
			case 4:
				shengao = etHeight.getText().toString().trim();
				tizhong = etWeight.getText().toString().trim();
				if(shengao==null||tizhong==null||shengao.equals("")||tizhong.equals("")){
					ToastUtil.tos(getApplicationContext(),"错误");
					return;
				}
				height = Float.parseFloat(shengao);
				tiwe = Float.parseFloat(tizhong);
				// Height and weight go to getSTZL in that order.
				showResult(Html.fromHtml(ContUtilsString.STZLZS_RE_LIFT+MyCalculator.getSTZL(height,tiwe)+ContUtilsString.STZLZS_RE_REIGHT));
				break;



			case 3:
				sex = sexs;
				nialing = etAge.getText().toString().trim();
				shengao = etHeight.getText().toString().trim();
				tizhong = etWeight.getText().toString().trim();
				// Same checks as case 0 plus weight; this case needs all four row kinds to have
				// been added.
				if(sex==null||nialing==null||shengao==null||tizhong==null||sex.equals("")||nialing.equals("")||shengao.equals("")||tizhong.equals("")){
					ToastUtil.tos(getApplicationContext(),"错误");
					return;
				}
				old = Float.parseFloat(nialing);
				height = Float.parseFloat(shengao);
				tiwe = Float.parseFloat(tizhong);
				if(sexs.equals("1")){
					showResult(Html.fromHtml(ContUtilsString.JCDX_RE_LIFT+MyCalculator.getJCDXb(old, height, tiwe)+ContUtilsString.JCDX_RE_REIGHT));
				}else if(sexs.equals("0")){
					showResult(Html.fromHtml(ContUtilsString.JCDX_RE_LIFT+MyCalculator.getJCDXg(old, height, tiwe)+ContUtilsString.JCDX_RE_REIGHT));
				}
				break;
		}
	}
	
	private void showResult(Spanned spanned) {
		// Each calculation replaces the previous result text and makes the view visible, whatever
		// its state was.
		contutils_result.setText(spanned);
		contutils_result.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on this handler before the
		// activity goes away.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private boolean clicksyn = true ;
	private void shurufaHide(View v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				// hideSoftInputFromWindow方法用于隐藏输入法
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
		}
	}
}
