/*
 * Lists the user's vehicles, filters them by search text and opens VehicleDetailActivity to view
 * one or add a new one. getVehicleList is the single way the list is loaded: onCreate calls it
 * with an empty query, the Enter key with the search text, and onRestart with the current text.
 * onSuccess copies each reply into dataList, the list the adapter holds, creating the adapter on
 * the first reply and notifying it after that.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.VehicleAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.VehicleEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AllCapTransformationMethod;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleActivity extends BaseActivity implements IAppCallBack,
		View.OnClickListener {

	private ListView vehicleListView = null;
	private VehicleService vehicleService;
	private VehicleAdapter adapter;
	/**
	 * The same list instance is given to VehicleAdapter, so it must be changed in place rather
	 * than replaced for notifyDataSetChanged to show new data.
	 */
	private List<VehicleEntity> dataList = new ArrayList<VehicleEntity>();
	private EditText edit_search;
	/**
	 * Ensures the adapter is created and bound only once; later replies only notify it.
	 */
	private boolean adapterCreated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle);
		initActionBar();
		initWidget();
		getVehicleList("");
	}

	/**
	 * The list is fetched again, for the query still in the search box, when the user returns
	 * here, so vehicles added or changed on the detail screen are shown.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		getVehicleList(edit_search.getText().toString());
	}

	/**
	 * Login info is read fresh on each call, and each call shows the progress bar that the reply
	 * dismisses.
	 */
	private void getVehicleList(String searchStr) {
		myProgressBar.show();
		LoginEntity loginEntity = AppUtil.loginUserInfo(this);
		vehicleService.getVehicleList(loginEntity, searchStr);
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "",
				getResources().getString(R.string.car_list), null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget() {
		vehicleService = new VehicleServiceImpl(this);
		vehicleListView = (ListView) findViewById(R.id.car_listView);
		findViewById(R.id.linear_addCar).setOnClickListener(this);
		edit_search = (EditText) findViewById(R.id.edit_search);
		// A TransformationMethod changes only what is drawn, so getText still returns the search
		// text as typed.
		edit_search.setTransformationMethod(new AllCapTransformationMethod());
		edit_search.setOnKeyListener(new SearchEditTextOnKeyListener());
		vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes dataList directly, which matches the adapter's order
				// because the adapter was built on that list. The "carFlag" text tells the detail
				// screen which title to use.
				startActivity(new Intent(VehicleActivity.this,
						VehicleDetailActivity.class).putExtra("vehicleID",
						dataList.get(position).getGID()).putExtra("carFlag", "车辆详情"));
			}
		});
	}
	
	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// The list is cleared before copying so repeated searches replace the rows instead of
		// adding to them; a null reply leaves the current rows shown.
		if (data != null && "getVehicleList".equals(funcName)) {
			dataList.clear();
			@SuppressWarnings("unchecked")
			List<VehicleEntity> list = (List<VehicleEntity>) data;
			for (VehicleEntity entity : list) {
				dataList.add(entity);
			}

			if (!adapterCreated) {
				adapterCreated = true;
				adapter = new VehicleAdapter(this, dataList);
				vehicleListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_addCar:
			startActivity(new Intent(this, VehicleDetailActivity.class)
					.putExtra("carFlag", "新添车辆"));
			break;
		default:
			break;
		}
	}

	private class SearchEditTextOnKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acting only on key-up gives one search per Enter press, since both down and up
			// events arrive here.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_UP) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard before the search so the results are not covered.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				getVehicleList(edit_search.getText().toString());
			}
			// Returning false lets the key event go on to the normal handling.
			return false;
		}
	}
}
