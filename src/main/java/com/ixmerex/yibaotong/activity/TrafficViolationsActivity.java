/*
 * Looks up traffic violations by plate number and engine or VIN number, with the city and plate
 * type picked from list dialogs, and keeps a local history of past searches in a FinalDb table.
 * onCreate requests the city list; the city and plate-type rows open MyListDialog, whose pick
 * comes back through portInter, with popStatus telling which field the pick belongs to. Every
 * network reply arrives in onSuccess, keyed by funcName. A violation query opens
 * TrafficViolationsDetail with the results and, for a fresh search only, stores a HistoryEntity
 * before reloading the history list. Tapping a history row repeats that row's query.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.HistoryAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.HistoryEntity;
import com.ixmerex.yibaotong.dto.IllegalEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.TrafficViolationsService;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.TrafficViolationsServiceImpl;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AllCapTransformationMethod;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class TrafficViolationsActivity extends BaseActivity implements
		IAppCallBack, View.OnClickListener {
	private TextView mTvCity, mTvType;
	private EditText  mEtPlateNo, mEtValue;
	private ListView   mListView;
	private HistoryAdapter adapter;
	/**
	 * History rows shown in the list; replaced from AppUtil after each query and cleared in place
	 * by the delete button.
	 */
	private List<HistoryEntity> hisList;
	/**
	 * 1 means the open dialog picks a city, 2 a plate type; it is set before the dialog opens so
	 * portInter knows which field to fill.
	 */
	private int popStatus;

	private VehicleService service;
	private TrafficViolationsService trafficViolationsService;
	private LoginEntity loginEntity;
	private List<StrIdEntity> cityList;

	/**
	 * Raw GetCityList entries, kept so a later city pick can look up that city's hint texts by
	 * name.
	 */
	private List<VehicleTypeEntity> list;

	/**
	 * vehicleTypeId keeps its starting value until the user picks a plate type; cityId is filled
	 * from the default city or a pick.
	 */
	private String vehicleTypeId ="02",cityId = "";

	// 1 while a history entry is re-queried, so the result is not saved again
	private int numFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trafficvio_search);
		initActionBar();
		initWidget();
		getCityData();
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "","违章查询",null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget() {
		service = new VehicleServiceImpl(this);
		trafficViolationsService = new TrafficViolationsServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		hisList = AppUtil.getHistoryEntityListData(this);
		mTvCity = (TextView) findViewById(R.id.trafficvio_city);
		mEtPlateNo = (EditText) findViewById(R.id.trafficvio_plateNo);
		mEtValue = (EditText) findViewById(R.id.trafficvio_value);
		mTvType = (TextView) findViewById(R.id.trafficvio_type);
		mListView = (ListView) findViewById(R.id.trafficvio_listview);
		mEtPlateNo.setTransformationMethod(new AllCapTransformationMethod());
		mEtValue.setTransformationMethod(new AllCapTransformationMethod());
		findViewById(R.id.relat_car).setOnClickListener(this);
		findViewById(R.id.relat_city).setOnClickListener(this);
		findViewById(R.id.trafficvio_search).setOnClickListener(this);
		findViewById(R.id.tv_delete).setOnClickListener(this);
		// The adapter is only created when history exists at start, which is why the delete case
		// checks it for null.
		if (hisList.size()>0) {
			 adapter = new HistoryAdapter(TrafficViolationsActivity.this,hisList);
			 mListView.setAdapter(adapter);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Repeats the query with the stored plate, VIN and type; numFlag 1 stops onSuccess
				// from saving a second history row for it.
				numFlag = 1;
				myProgressBar.show();
				trafficViolationsService.QueryTrafficViolations(loginEntity, 
						hisList.get(position).getPlateNo(), hisList.get(position).getVinNo(), hisList.get(position).getTypeId());
			}
		});
	}

	/**
	 * The reply arrives in onSuccess as "GetCityList" and fills cityList and the default city.
	 */
	private void getCityData() {
		myProgressBar.show();
		trafficViolationsService.GetCityList(loginEntity,"", "TVQ");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_city:
			popStatus = 1;
			// When the cities are not loaded yet they are requested again, but that reply does not
			// open the dialog, so the list appears on the next tap.
			if (cityList != null && cityList.size() > 0) {
				initListDialog("请选择城市", cityList);
			} else {
				getCityData();
			}
			break;
		case R.id.relat_car:
			popStatus = 2;
			myProgressBar.show();
			// Plate types are fetched on every tap, not cached; the dialog is opened from
			// onSuccess once they arrive.
			service.GetVehicleType(loginEntity);
			break;
		case R.id.trafficvio_search:
			// The fields are trimmed only for this emptiness check; the untrimmed text is what
			// gets sent.
			if (TextUtils.isEmpty(mEtPlateNo.getText().toString().trim())) {
				showToast("车牌号不能为空");
			} else if (TextUtils.isEmpty(mEtValue.getText().toString().trim())) {
				showToast("发动机号或VIN不能为空");
			} else {
				// Marks a fresh search so that onSuccess saves it to history.
				numFlag = 0;
				myProgressBar.show();
				trafficViolationsService.QueryTrafficViolations(loginEntity,
						mEtPlateNo.getText().toString(), mEtValue.getText()
								.toString(), vehicleTypeId);
			 }
			break;
		case R.id.tv_delete:
			// Removes every HistoryEntity row, then clears the list in place so an adapter bound
			// to the same list redraws it empty.
			FinalDb finalDb = FinalDb.create(this, "History_Entity");
			finalDb.deleteAll(HistoryEntity.class);
			hisList.clear();
			if (adapter != null) adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog hands the chosen id and name back through portInter.getData.
	 */
	private void initListDialog(String title, List<StrIdEntity> dialogList) {
		MyListDialog listDialog = new MyListDialog(this, portInter);
		listDialog.setTitle(title);
		listDialog.setListData(dialogList);
		listDialog.show();
	}

	MyInter portInter = new MyInter() {

		@Override
		public void getData(String id, String name) {
			if (1 == popStatus) {
				cityId = id;
				mTvCity.setText(name);
				// Hints are found by matching the picked city name against the cached entries.
				for (VehicleTypeEntity entity : list) {
					if (TextUtils.equals(name, entity.getName())) {
						mEtPlateNo.setHint(entity.getField1Name());
						mEtValue.setHint(entity.getField2Name());
					}
				}
			} else if (2 == popStatus) {
				vehicleTypeId = id;
				mTvType.setText(name);
			}
		}
	};

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if (TextUtils.equals("GetVehicleType", funcName)) {
			@SuppressWarnings("unchecked")
			List<VehicleTypeEntity> list = (List<VehicleTypeEntity>) data;
			// Reduced to code and name pairs, the form the list dialog takes.
			List<StrIdEntity> vehicleTypeList = new ArrayList<StrIdEntity>();
			for (VehicleTypeEntity entity : list) {
				vehicleTypeList.add(new StrIdEntity(entity.getCode(), entity
						.getName()));
			}
			initListDialog("请选择号牌类型", vehicleTypeList);
		}
		// The entry marked as default sets the city text, cityId and the hints.
		if (TextUtils.equals("GetCityList", funcName)) {
			// cityList is rebuilt on each reply; if several entries are marked default, the last
			// one wins because each overwrites the text, hints and cityId.
			list = (List<VehicleTypeEntity>) data;
			cityList = new ArrayList<StrIdEntity>();
			for (VehicleTypeEntity entity : list) {
                if (TextUtils.equals("true", entity.getIsDefault())) {
                	mEtValue.setHint(entity.getField2Name());
                	mEtPlateNo.setHint(entity.getField1Name());
					mTvCity.setText(entity.getName());
					cityId = entity.getCode();
				}
				cityList.add(new StrIdEntity(entity.getCode(), entity.getName()));
			}
		}
		if (TextUtils.equals("QueryTrafficViolations", funcName)) {
			@SuppressWarnings("unchecked")
			List<IllegalEntity> illegalList = (List<IllegalEntity>) data;
			Intent intent = new Intent(this, TrafficViolationsDetail.class);
			intent.putExtra("dataFlag", false);
			intent.putExtra("TrafficViolationsVal",
					(Serializable) illegalList);
			startActivity(intent);
			// Only fresh searches are saved. The plate is stored upper-cased, and the count is the
			// result size as text, e.g. 3 violations are saved as "3".
			if (1!=numFlag) {
				numFlag = 0;
				FinalDb finalDb = FinalDb.create(this, "History_Entity");
				HistoryEntity historyEntity = new HistoryEntity();
				historyEntity.setPlateNo(mEtPlateNo.getText().toString().toUpperCase());
				historyEntity.setVinNo(mEtValue.getText().toString());
				historyEntity.setTypeId(vehicleTypeId);
				historyEntity.setCount(""+illegalList.size());
				finalDb.save(historyEntity);
			}
			// History is reloaded and a new adapter set after every query, which also creates the
			// list when history was empty at start.
			hisList = AppUtil.getHistoryEntityListData(this);
			adapter = new HistoryAdapter(TrafficViolationsActivity.this,hisList);
			mListView.setAdapter(adapter);
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}
}
