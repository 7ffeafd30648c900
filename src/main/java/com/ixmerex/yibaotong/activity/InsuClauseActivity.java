/*
 * Lets the user pick commercial insurance clauses and cover amounts for one vehicle, then passes
 * the choice on. On start it asks VehicleService for the vehicle's current value and the list of
 * valid clauses, taking inputs either from stored vehicle entities or from intent extras, and the
 * replies come back through onSuccess keyed by the call name. The clause list is split into main
 * clauses, additional clauses and deductible sub-clauses, and one ClausesItem row is built per
 * main or additional clause, with the row lists kept index-aligned with the clause arrays. An
 * amount tap opens a list dialog whose pick returns through portInter, which finds the row through
 * the shared itemFlag and itemNum fields. The next button turns the chosen rows into an
 * "ID|amount*" string and ClauseEntity records, checks the vehicle-damage rule, and either commits
 * the string or opens InsuBrandActivity.
 */
package com.ixmerex.yibaotong.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.ClauseEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.ValidClausesStandard;
import com.ixmerex.yibaotong.dto.VehicleModelDetailsEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.util.StaticInfo;
import com.ixmerex.yibaotong.view.ClausesItem;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * Receives service replies as IAppCallBack and handles taps on the next button, the plate row and
 * the two date fields as OnClickListener.
 */
public class InsuClauseActivity extends BaseActivity implements IAppCallBack,OnClickListener {

	private VehicleService service;
	private LoginEntity loginEntity;
	private VehicleQueryEntity queryEntity;
	private VehicleSubmitEntity submitEntity;
	private VehicleModelDetailsEntity detailsEntity;
	private TextView tv_jqDate,tv_syDate,tv_passengers,tv_displacement,tv_registerDate,tv_brandModel,tv_plateNo,tv_owner;
	private LinearLayout linear_base,linear_base2,linear_vehicle,linear_carData;
	private RelativeLayout relat_sy,relat_jq;
	/**
	 * Every clause from the last GetValidClausesStandard reply. It is set in the same reply that
	 * builds the rows, so it is present whenever a row can be selected.
	 */
	private List<ValidClausesStandard> standardlist;
	/**
	 * Tracks whether the plate row has expanded the vehicle detail block; each tap on that row
	 * flips it.
	 */
	private boolean linearFlag = false;
	private ImageView img_openorClose;
	/**
	 * Clauses chosen earlier, passed in as an intent extra: each entry's id is a clause ID and its
	 * str the amount to show, with "0" meaning the clause's first listed option. When the extra is
	 * absent this stays null and no row is pre-filled.
	 */
	private List<StrIdEntity>  contentList=null;
	private List<ClausesItem> mainRiskList = new ArrayList<ClausesItem>();//主险
	private List<ClausesItem> additionalRisksList = new ArrayList<ClausesItem>();//附加险
	/**
	 * Rebuilt on each clause reply. primaryClauseArr and additionalClauseArr share indices with
	 * mainRiskList and additionalRisksList, while isDeductibleItemArr holds the sub-clauses linked
	 * to a parent through MainClauseID.
	 */
	private List<ValidClausesStandard> primaryClauseArr,additionalClauseArr,isDeductibleItemArr;
	/**
	 * Set when an amount cell is tapped and read by portInter when the dialog returns: itemFlag
	 * picks the main (true) or additional (false) row list, and itemNum the index in it.
	 */
	private boolean itemFlag;
	private int itemNum;
	private int vehicleValanceCurrent;
	/**
	 * Read from the intent in initWidget. When true, the vehicle header and both date rows are
	 * hidden, and the next button commits the clauses directly instead of opening
	 * InsuBrandActivity.
	 */
	private boolean kuaisuFlag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insu_clause);
		initActionBar();
		// initWidget must run before GetValidClauses, since it creates the service and loads the
		// login and vehicle entities that the requests use.
		initWidget();
		GetValidClauses();
	}

	/**
	 * Reads the vehicle inputs and fires two service requests, whose replies arrive in onSuccess
	 * under "GetVehicleValanceCurrent" and "GetValidClausesStandard".
	 */
	private void GetValidClauses() {
		String registerDate=getIntent().getStringExtra("registerDate");
		String startDateB=getIntent().getStringExtra("startDateB");
		String startDateC=getIntent().getStringExtra("startDateC");
		String passengers=getIntent().getStringExtra("passengers");
		String displacement=getIntent().getStringExtra("displacement");
		String brandModel=getIntent().getStringExtra("brandModel");
		String plateNo=getIntent().getStringExtra("plateNo");
		String owner=getIntent().getStringExtra("owner");
		String VIN=getIntent().getStringExtra("VIN");
		String PurchaseValence = getIntent().getStringExtra("PurchaseValence");
		// The spinner is dismissed by the clause reply, by the commit reply or by any failure, but
		// not by the value reply.
		myProgressBar.show();
		// With no VIN passed in, vehicle data comes from the stored query and submit entities.
		// This branch needs both to be non-null. Otherwise (a requote, even of a vehicle without a
		// VIN) the values come from the intent extras and are also shown in the header fields.
		if(VIN == null){
			// Not a requote from an application's detail: what an earlier requote left is cleared,
			// as the pay screen clears it, so the quote, party and pay screens use this vehicle.
			StaticInfo.insu_detail_applicationID = "";
			StaticInfo.insu_detail_owner = "";
			myProgressBar.show();
			// The purchase price comes from the submit entity, while the register date and VIN
			// come from the query entity. The same start date, startDateB, is sent in both
			// requests.
			service.GetVehicleValanceCurrent(loginEntity, submitEntity.getPurchaseValence(),  BaseMethodUtil.strToShortDate(queryEntity.getRegisterDate()), BaseMethodUtil.strToShortDate(submitEntity.getStartDateB()));
			service.GetValidClausesStandard(loginEntity, "N", BaseMethodUtil.strToShortDate(queryEntity.getRegisterDate()), BaseMethodUtil.strToShortDate(submitEntity.getStartDateB()), queryEntity.getVIN());
		}else {
			// These overwrite the header that initWidget may already have filled from the stored
			// entities, so a requote shows the values it was given.
			tv_passengers.setText(passengers);
			tv_displacement.setText(displacement);
			tv_brandModel.setText(brandModel);
			tv_plateNo.setText(plateNo);
			tv_owner.setText(owner);
			tv_jqDate.setText(BaseMethodUtil.strToShortDate(startDateC));
			tv_syDate.setText(BaseMethodUtil.strToShortDate(startDateB));
			tv_registerDate.setText(BaseMethodUtil.strToShortDate(registerDate));
			myProgressBar.show();
			service.GetVehicleValanceCurrent(loginEntity, PurchaseValence, BaseMethodUtil.strToShortDate(registerDate), BaseMethodUtil.strToShortDate(startDateB));
			service.GetValidClausesStandard(loginEntity, "N", BaseMethodUtil.strToShortDate(registerDate),  BaseMethodUtil.strToShortDate(startDateB), VIN);
		}
	}
	private void initActionBar() {
		setActionBar(this.getResources().getDrawable(R.drawable.back), "", "选择条款", null);
		// The back arrow on the left only closes this screen.
		getActionbar_left_img().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Binds views, loads the stored login and vehicle entities, and reads the contentList and
	 * kuaisuFlag extras. queryEntity and submitEntity are checked for null before they fill the
	 * header.
	 */
	private void initWidget() {
		linear_vehicle = (LinearLayout) findViewById(R.id.linear_vehicle);
		relat_sy = (RelativeLayout) findViewById(R.id.relat_sy);
		relat_jq = (RelativeLayout) findViewById(R.id.relat_jq);
		kuaisuFlag=getIntent().getBooleanExtra("kuaisuFlag", false);
		if (kuaisuFlag) {
			linear_vehicle.setVisibility(View.GONE);
			relat_sy.setVisibility(View.GONE);
			relat_jq.setVisibility(View.GONE);
		}
		service = new VehicleServiceImpl(this);
		loginEntity=AppUtil.loginUserInfo(this);
		queryEntity=AppUtil.getVehicleData(this);
		submitEntity=AppUtil.getVehicleSubmitData(this);
		detailsEntity=AppUtil.getModelDetailsData(this);
		// Unchecked cast: the extra must be a List of StrIdEntity or absent.
		contentList =(List<StrIdEntity>) getIntent().getSerializableExtra("contentList");
		tv_jqDate = (TextView) findViewById(R.id.tv_jqDate);
		tv_syDate = (TextView) findViewById(R.id.tv_syDate);
		tv_jqDate.setOnClickListener(this);
		tv_syDate.setOnClickListener(this);
		linear_base = (LinearLayout) findViewById(R.id.linear_base);
		linear_base2 = (LinearLayout) findViewById(R.id.linear_base2);
		findViewById(R.id.relat_plateNo).setOnClickListener(this);
		linear_carData = (LinearLayout) findViewById(R.id.linear_carData);
		img_openorClose = (ImageView) findViewById(R.id.img_openorClose);
		tv_passengers = (TextView) findViewById(R.id.tv_passengers);
		tv_displacement = (TextView) findViewById(R.id.tv_displacement);
		tv_registerDate = (TextView) findViewById(R.id.tv_registerDate);
		tv_brandModel = (TextView) findViewById(R.id.tv_brandModel);
		tv_plateNo = (TextView) findViewById(R.id.tv_plateNo);
		tv_owner = (TextView) findViewById(R.id.tv_owner);
		// initCarData also reads detailsEntity, so a stored query entity needs a stored
		// model-details entity with it.
		if(queryEntity!=null){
			initCarData();
		}
		// The date fields start from the stored submit entity; the VIN branch of GetValidClauses
		// later overwrites them from the extras.
		if(submitEntity!=null){
			tv_jqDate.setText(BaseMethodUtil.strToShortDate(submitEntity.getStartDateC()));
			tv_syDate.setText(BaseMethodUtil.strToShortDate(submitEntity.getStartDateB()));
		}
		findViewById(R.id.btn_next).setOnClickListener(this);
	}
	private void initCarData() {
		tv_passengers.setText(detailsEntity.getPassengers());
		tv_displacement.setText(detailsEntity.getDisplacement());
		tv_registerDate.setText(BaseMethodUtil.strToShortDate(queryEntity.getRegisterDate()));
		tv_brandModel.setText(queryEntity.getBrandModel());
		tv_plateNo.setText(queryEntity.getPlateNo());
		tv_owner.setText(queryEntity.getOwner());
	}
	
	@Override
	public void onSuccess(Object data, String funcName) {
		// Each funcName is tested on its own and the names differ, so a reply runs exactly one
		// branch; unknown names are ignored.
		if(TextUtils.equals("GetValidClausesStandard", funcName)){
			myProgressBar.dismiss();
			 standardlist = (List<ValidClausesStandard>) data;
			 // clause_all_data is wiped and refilled on each reply, so it holds only the latest
			 // clause list.
			 FinalDb finalDb=FinalDb.create(this, "clause_all_data");
			 finalDb.deleteAll(ValidClausesStandard.class);
			 primaryClauseArr = new ArrayList<ValidClausesStandard>();
			 additionalClauseArr = new ArrayList<ValidClausesStandard>();
			 isDeductibleItemArr = new ArrayList<ValidClausesStandard>();
			 // A clause with no MainClauseID is a main clause. One with a MainClauseID and
			 // IsDeductibleItem "true" is a deductible sub-clause of that parent, and any other
			 // clause with a MainClauseID is an additional clause. For example, ID 7 with
			 // MainClauseID 1 and IsDeductibleItem "true" lands in isDeductibleItemArr.
			 for (ValidClausesStandard e : standardlist) {
				finalDb.save(e);
				if(e.getMainClauseID()==null){
					primaryClauseArr.add(e);
				}else{
					if (TextUtils.equals("true", e.getIsDeductibleItem())) {
						isDeductibleItemArr.add(e);
					}else {
						additionalClauseArr.add(e);
					}
				}
			}
			// All three arrays are filled before any row is built, since initPrimary and
			// initAdditional read isDeductibleItemArr to set each row's checkbox.
			if(primaryClauseArr.size()>0){
				initPrimary(primaryClauseArr);
			}
			if (additionalClauseArr.size()>0) {
				initAdditional(additionalClauseArr);	
			}
			
		}
		if(TextUtils.equals("ContentCommit", funcName)){
			myProgressBar.dismiss();
			startActivity(new Intent(this,SubmitOKActivity.class));
		}
		if(TextUtils.equals("GetVehicleValanceCurrent", funcName)){
			// A reply that is not a decimal number makes the BigDecimal constructor throw
			// NumberFormatException.
			String num=(String) data;
			// The server returns the current vehicle value as a decimal string, and intValue()
			// drops the fraction, so "123456.78" becomes 123456. initMoney and initDialogData read
			// this field for the "-2" amount code. It stays 0 until this response arrives, so the
			// "-2" rows of a clause list that came back first, showing 0, take the value now.
			vehicleValanceCurrent=new BigDecimal(num).intValue();
			// Row i was built from clause i, so both lists are read at the same index. If the
			// clause reply has not come yet, the row lists are empty and neither loop touches the
			// still-null clause arrays.
			for (int i = 0; i < mainRiskList.size(); i++) {
				if(TextUtils.equals("-2", primaryClauseArr.get(i).getAmountEnabled())&&TextUtils.equals("0", mainRiskList.get(i).getTv_money().getText())){
					initMoney(primaryClauseArr.get(i), mainRiskList.get(i), null);
				}
			}
			for (int i = 0; i < additionalRisksList.size(); i++) {
				if(TextUtils.equals("-2", additionalClauseArr.get(i).getAmountEnabled())&&TextUtils.equals("0", additionalRisksList.get(i).getTv_money().getText())){
					initMoney(additionalClauseArr.get(i), additionalRisksList.get(i), null);
				}
			}
		}
	}
	@Override
	public void onFailure(String errText, String funcName) {
		// A failure from any of the requests ends the spinner and shows the returned text.
		myProgressBar.dismiss();
		showToast(errText);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// The dates kept for later screens are the text in the two fields: either a shortened
			// stored date or whatever the date picker wrote.
			StaticInfo.sy_date=tv_syDate.getText().toString();
			StaticInfo.jq_date=tv_jqDate.getText().toString();
			// clause_data is emptied on every press and refilled with this selection, before the
			// checks below and even when they reject it.
			FinalDb finalDb=FinalDb.create(this, "clause_data");
			finalDb.deleteAll(ClauseEntity.class);
			List<ClausesItem> clauseItems = new ArrayList<ClausesItem>();
			// A row counts as chosen unless its amount shows "不投保". Main rows come first, then
			// additional rows, and this sets their order in the string.
			for (ClausesItem item : mainRiskList) {
				if (!TextUtils.equals("不投保", item.getTv_money().getText())) {
					clauseItems.add(item);
				}
			}
			for (ClausesItem item : additionalRisksList) {
				if (!TextUtils.equals("不投保", item.getTv_money().getText())) {
					clauseItems.add(item);
				}
			}
			if(clauseItems.size()>0){
		//是否选了车辆损失险
					boolean hasVehicleDamage=false;
					// 是否选了第三者责任险，选车损时必须同时选三者
					boolean hasThirdParty=false;
					String clausesStr="";  
					// Each chosen row is matched by comparing its title with every clause name, so
					// a name shared by two clauses adds both. The amount written is the row's
					// tv_id text, which differs from the shown label when options are id:label
					// pairs.
					for (ClausesItem item : clauseItems) {
						
						 if(TextUtils.equals("车辆损失险", item.getTv_title().getText())){
							 hasVehicleDamage=true;
						 }
						 if(TextUtils.equals("第三者责任险", item.getTv_title().getText())){
							 hasThirdParty=true;
						 }
						 for (ValidClausesStandard e : standardlist) {
							 	if(TextUtils.equals(e.getName(),item.getTv_title().getText())){
								 	clausesStr=clausesStr+e.getID()+"|"+item.getTv_id().getText().toString()+"*";
								 	ClauseEntity clauseEntity=new ClauseEntity();
								 	// Each selected clause adds "ID|amount*" to the string, and
								 	// each of its deductible sub-clauses adds "ID|0*". For
								 	// example, a clause with ID 1 and amount 5000 plus deductible
								 	// 7 gives "1|5000*7|0*", which the substring below trims to "1|5000*7|0".
								 	clauseEntity.setInsuID(e.getID());
								 	clauseEntity.setInsuTitle(e.getName());
								 	clauseEntity.setInsuMoney(item.getTv_id().getText().toString());
								 	finalDb.save(clauseEntity);
								 	// Deductible sub-clauses are added only for a ticked row.
								 	// Every sub-clause whose MainClauseID equals this clause's ID
								 	// is added, each with amount 0.
								 	if(item.isCheckFlag()){
								 		for (ValidClausesStandard item2 : isDeductibleItemArr) {
											if(TextUtils.equals(item2.getMainClauseID(), e.getID())&&(TextUtils.equals("true", item2.getIsDeductibleItem()))){
												clausesStr=clausesStr+item2.getID()+"|"+"0"+"*";
												ClauseEntity clauseEntity2=new ClauseEntity();
													clauseEntity2.setInsuID(item2.getID());
													clauseEntity2.setInsuTitle(item2.getName());
													clauseEntity2.setInsuMoney("0");
												finalDb.save(clauseEntity2);
											}
										}
									}
								}
							}
					}
					// Dropping the last character removes the trailing '*'. This needs at least
					// one title to have matched a clause name; an empty string makes substring
					// throw.
					String content=clausesStr.substring(0,clausesStr.length()-1);
					Log.d("tao", "content--->"+content);
			// Vehicle damage without third-party liability only shows a toast; any other mix goes
			// on. With kuaisuFlag set, the string goes to ContentCommit for
			// StaticInfo.applicationID, and its success opens SubmitOKActivity; otherwise
			// InsuBrandActivity opens.
			if (hasVehicleDamage) {
				if (hasThirdParty) {
					if (kuaisuFlag) {
						myProgressBar.show();
						service.ContentCommit(loginEntity, StaticInfo.applicationID, content);
					}else {
						startActivity(new Intent(this,InsuBrandActivity.class));
					}
				}else{
					showToast("投保【车辆损失险】必须同时投保【第三者责任险】");
				}
			}else {
				if (kuaisuFlag) {
					myProgressBar.show();
					service.ContentCommit(loginEntity, StaticInfo.applicationID, content);
				}else {
					startActivity(new Intent(this,InsuBrandActivity.class));
				}
			}
				}else {
					// Reached when every row shows "不投保" or when no rows were built.
					showToast("请至少选择一个商业险条款");
				}
			
			break;
		case R.id.relat_plateNo:
			// Each tap flips the detail block and swaps the arrow icon to match.
			if(linearFlag==false){
				linearFlag=true;
				linear_carData.setVisibility(View.VISIBLE);
				img_openorClose.setImageDrawable(this.getResources().getDrawable(R.drawable.insu_open));
			}else {
				linearFlag=false;
				linear_carData.setVisibility(View.GONE);
				img_openorClose.setImageDrawable(this.getResources().getDrawable(R.drawable.arrow_right_img));
			}
			break;
		case R.id.tv_syDate:
			getDate(tv_syDate);
			break;
		case R.id.tv_jqDate:
			getDate(tv_jqDate);
			break;
		default:
			break;
		}
	}
	/**
	 * The picker opens on today's date, not the field's current text. The callback's month is
	 * zero-based, so 1 is added, and month and day are written without zero padding.
	 */
	private void getDate(final TextView textView) {
		Calendar calendar=Calendar.getInstance();
		new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker dp, int year, int month,int dayOfMonth) {
				textView.setText(year+"-"+(month+1)+"-"+dayOfMonth);
			}
		}, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	/**
	 * Builds one row per main clause in list order and appends it to mainRiskList and linear_base,
	 * so each row's index equals its clause's index.
	 */
	private void initPrimary(List<ValidClausesStandard> list) {
		for (ValidClausesStandard e : list) {
			ClausesItem clausesItem = new ClausesItem(InsuClauseActivity.this);
			mainRiskList.add(clausesItem);
			clausesItem.getTv_title().setText(e.getName());
			if(TextUtils.equals("true", e.getIsDanger())){
				clausesItem.getTv_title().setTextColor(Color.RED);
			}
			// A clause that owns a deductible gets the unticked checkbox image; one that owns none
			// keeps the row's starting image.
			if(isDeductibleItemArr.size()>0){
				for (ValidClausesStandard e1 : isDeductibleItemArr) {
					if(TextUtils.equals(e.getID(), e1.getMainClauseID())){
						clausesItem.getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_no));
					}
				}
			}
			
			// Only clauses named in contentList are pre-filled through initMoney; the others keep
			// the row's starting amount text.
			if(contentList!=null){
				for (StrIdEntity e1 : contentList) {
					if(TextUtils.equals(e.getID(), e1.getId())){
						// Every clause passed in here has a null MainClauseID, so only this branch
						// runs: a danger clause stays unticked and any other clause is ticked.
						if(e.getMainClauseID()==null){
								if ((TextUtils.equals("true", e.getIsDanger()))||(TextUtils.equals("true", e.getIsDanger()))) {
									
								}else {
									e.setCheckFlag(true);
									clausesItem.setCheckFlag(true);
									clausesItem.getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_ok));
								}
						}else {
								if(TextUtils.equals("true", e.getIsDeductibleItem())){
									
								}
							}
						initMoney(e, clausesItem, e1);
						}
					}
			}
			
			linear_base.addView(clausesItem);
		}
				// Listeners are set after all rows exist, and they capture this clause list so
				// each row's index reaches its own clause.
				optionListener(mainRiskList,list,true);
	}
	/**
	 * Builds rows for additional clauses the same way as initPrimary, into additionalRisksList and
	 * linear_base2.
	 */
	private void initAdditional(List<ValidClausesStandard> list) {
			for (ValidClausesStandard e : list) {
				ClausesItem clausesItem = new ClausesItem(InsuClauseActivity.this);
				additionalRisksList.add(clausesItem);
				clausesItem.getTv_title().setText(e.getName());
				if(TextUtils.equals("true", e.getIsDanger())){
					clausesItem.getTv_title().setTextColor(Color.RED);
				}
				if(isDeductibleItemArr.size()>0){
					for (ValidClausesStandard e1 : isDeductibleItemArr) {
						if(TextUtils.equals(e.getID(), e1.getMainClauseID())){
							clausesItem.getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_no));
						}
					}
				}
				if(contentList!=null){
					for (StrIdEntity e1 : contentList) {
						if(TextUtils.equals(e.getID(), e1.getId())){
							// Additional clauses always have a MainClauseID and are never
							// deductible, so the path taken is the inner loop below.
							if(e.getMainClauseID()==null){
								if (TextUtils.equals("true", e.getIsDanger())) {
									
								}else {
									e.setCheckFlag(true);
									clausesItem.setCheckFlag(true);
									clausesItem.getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_ok));
								}
						}else {
								if(TextUtils.equals("true", e.getIsDeductibleItem())){
									
								}else{
									// A pre-selected additional clause is ticked when some
									// deductible names it as parent and it is not a danger clause;
									// several such deductibles repeat the same tick.
									for (ValidClausesStandard item : isDeductibleItemArr) {
										if(TextUtils.equals(item.getMainClauseID(), e.getID())){
											if (TextUtils.equals("true", e.getIsDanger())) {
												
											}else {
												e.setCheckFlag(true);
												clausesItem.setCheckFlag(true);
												clausesItem.getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_ok));
											}
										}
									}
								}
						}
						initMoney(e, clausesItem, e1);
					  }
					}
					
				}
				linear_base2.addView(clausesItem);
		}
		optionListener(additionalRisksList,list,false);
	}
	/**
	 * 初始化条款默认保额
	 * @param e
	 * @param clausesItem
	 * @param e1
	 */
	private void initMoney(ValidClausesStandard e, ClausesItem clausesItem,StrIdEntity e1) {
		// Order of checks: a danger clause shows "不投保" whatever else it has, "-1" uses the model's
		// purchase price and "-2" the current vehicle value. Any other non-null AmountEnabled is
		// parsed as a comma list of options, and null leaves the row untouched.
		if(TextUtils.equals("true", e.getIsDanger())){
			clausesItem.getTv_money().setText("不投保");
			clausesItem.getTv_id().setText("不投保");
		}else {
			if(TextUtils.equals("-1",e.getAmountEnabled())){
						clausesItem.getTv_money().setText(detailsEntity.getPurchaseValence()+"");
						clausesItem.getTv_id().setText(detailsEntity.getPurchaseValence()+"");
			}else if(TextUtils.equals("-2", e.getAmountEnabled())){
						clausesItem.getTv_money().setText(vehicleValanceCurrent+"");
						clausesItem.getTv_id().setText(vehicleValanceCurrent+"");
				
			}else {
				if(e.getAmountEnabled()!=null){
						List<StrIdEntity> list = new ArrayList<StrIdEntity>();
						// Options are either "id:label" pairs or plain values. For example,
						// "10:A,20:B" gives ids 10 and 20 with labels A and B, while "10,20" uses
						// each value as both id and label.
						if(e.getAmountEnabled().contains(":")){
							String[] strSelect = e.getAmountEnabled().split(",");
							for (int i = 0; i < strSelect.length; i++) {
								StrIdEntity sEntity = new StrIdEntity();
								String[] clauseSelect = strSelect[i].split(":");
								sEntity.setId(clauseSelect[0]);
								sEntity.setStr(clauseSelect[1]);
								list.add(sEntity);
							}
							
						}else{
							String[] strSelect = e.getAmountEnabled().split(",");
							for (int i = 0; i < strSelect.length; i++) {
								StrIdEntity sEntity = new StrIdEntity();
								String str = strSelect[i];
								sEntity.setId(str);
								sEntity.setStr(str);
								list.add(sEntity);
							}
						}
								// e1 is read only in this list branch, so the null passed by the
								// value reply for "-2" rows is never used. A stored amount of "0"
								// picks the first option; anything else is shown as both label and
								// id.
								if(TextUtils.equals("0", e1.getStr())){
									clausesItem.getTv_money().setText(list.get(0).getStr());
									clausesItem.getTv_id().setText(list.get(0).getId());
								}else {
									clausesItem.getTv_money().setText(e1.getStr());
									clausesItem.getTv_id().setText(e1.getStr());
								}
						
				}
			}
		}
	}
	/**
	 * 条款保额选择
	 * @param standard
	 */
private void initDialogData(ValidClausesStandard standard){
	// Builds the option list for one clause's amount dialog, always starting with "不投保" so the
	// user can drop the clause.
	List<StrIdEntity> lIdEntities = new ArrayList<StrIdEntity>();
	StrIdEntity strIdEntity = new StrIdEntity();
	strIdEntity.setId("不投保");
	strIdEntity.setStr("不投保");
	lIdEntities.add(strIdEntity);
	
				// For "-1", a zero tax-inclusive price gives a bare "投保" option with id "0";
				// otherwise the option is the purchase price. With no model details it also falls
				// back to "投保".
				if(TextUtils.equals("-1", standard.getAmountEnabled())){
						StrIdEntity strIdEntity1 = new StrIdEntity();
						if(detailsEntity!=null){
							if(detailsEntity.getPurchaseValenceTaxInclude()==0){
								strIdEntity1.setId("0");
								strIdEntity1.setStr("投保");
							}else{
								strIdEntity1.setId(detailsEntity.getPurchaseValence()+"");
								strIdEntity1.setStr(detailsEntity.getPurchaseValence()+"");
							}
						}else {
							strIdEntity1.setId("0");
							strIdEntity1.setStr("投保");
						}
						lIdEntities.add(strIdEntity1);
					}else if(TextUtils.equals("-2", standard.getAmountEnabled())){
											// For "-2", a zero purchase price gives "投保" with id
											// "0"; otherwise the option is the current vehicle
											// value, which is still 0 if its reply has not
											// arrived.
											StrIdEntity strIdEntity1 = new StrIdEntity();
											if(detailsEntity!=null){
												if(detailsEntity.getPurchaseValence()==0){
													strIdEntity1.setId("0");
													strIdEntity1.setStr("投保");
												}else{
													strIdEntity1.setId(vehicleValanceCurrent+"");
													strIdEntity1.setStr(vehicleValanceCurrent+"");
												}
											}else {
												strIdEntity1.setId(vehicleValanceCurrent+"");
												strIdEntity1.setStr(vehicleValanceCurrent+"");
											}
											lIdEntities.add(strIdEntity1);
											}else{
												// A null AmountEnabled offers only "投保" with id "0".
												if(standard.getAmountEnabled()==null){
													StrIdEntity strIdEntity1 = new StrIdEntity();
													strIdEntity1.setId("0");
													strIdEntity1.setStr("投保");
													lIdEntities.add(strIdEntity1);
												}else{
													// Parsed as in initMoney. For example, "10:A,20:B"
													// gives the options 不投保, A (id 10) and B (id 20).
													if(standard.getAmountEnabled().contains(":")){
														String[] strSelect = standard.getAmountEnabled().split(",");
														for (int i = 0; i < strSelect.length; i++) {
															StrIdEntity strIdEntity1 = new StrIdEntity();
															String[] clauseSelect = strSelect[i].split(":");
															strIdEntity1.setId(clauseSelect[0]);
															strIdEntity1.setStr(clauseSelect[1]);
															lIdEntities.add(strIdEntity1);
														}
														
													}else{
														String[] strSelect = standard.getAmountEnabled().split(",");
														for (int i = 0; i < strSelect.length; i++) {
															StrIdEntity sEntity = new StrIdEntity();
															String str = strSelect[i];
															sEntity.setId(str);
															sEntity.setStr(str);
															lIdEntities.add(sEntity);
														}
													}
												}
											}
	// The user's pick reaches portInter.getData, not this method.
	initListDialog("请设置保额", lIdEntities);
}
	
	/**
	 * 为条款项设置保额选择和不计免赔勾选的点击事件
	 * @param clausesItems
	 * @param list
	 * @param mainRisk true为主险，false为附加险
	 */
	public void optionListener(final List<ClausesItem> clausesItems, final List<ValidClausesStandard> list,final boolean mainRisk) {
					// Each row gets two listeners: the amount cell opens the amount dialog, and
					// the row itself toggles the deductible tick.
					for (int i = 0; i < clausesItems.size(); i++) {
						// num is copied into a final local so each listener keeps its own row
						// index.
						final int num=i;
						clausesItems.get(i).getLinear_money().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
									// itemNum and itemFlag are how portInter finds this row when
									// the pick comes back; the next amount tap overwrites them.
									itemNum=num;
									initDialogData(list.get(num));
									if (mainRisk) {
										itemFlag=true;
									}else {
										itemFlag=false;
									}
								}
							});
						clausesItems.get(i).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Tapping a row toggles only clauses that own at least one
								// deductible sub-clause, because the toggle sits inside the match.
								// A row showing "不投保" cannot be checked, but it can always be
								// unchecked. The toggle runs once, at the first deductible that
								// points to the clause.
								for (ValidClausesStandard e : isDeductibleItemArr) {
									if (TextUtils.equals(e.getMainClauseID(), list.get(num).getID())) {
										if(list.get(num).isCheckFlag()){
											list.get(num).setCheckFlag(false);
											clausesItems.get(num).setCheckFlag(false);
											clausesItems.get(num).getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_no));
										}else {
											if (TextUtils.equals("不投保", clausesItems.get(num).getTv_money().getText())) {
											}else {
												list.get(num).setCheckFlag(true);
												clausesItems.get(num).setCheckFlag(true);
												clausesItems.get(num).getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_ok));
											}
										}
										break;
									
									}
								}
								
							}
						});
							
					}
					
	}
	
	/**
	 * 弹出保额列表选择框
	 */
	private void initListDialog(String title,List<StrIdEntity> dialogList) {
		// A new dialog is made on each tap, and all of them share portInter.
		MyListDialog listDialog = new MyListDialog(this, portInter);
		listDialog.setTitle(title);
		listDialog.setListData(dialogList);
		listDialog.show();
	}
	
	/**
	 * Writes the picked label to the row's amount text and the id to its tv_id, then ties the tick
	 * to the pick on both the clause and the row: "不投保" unticks and any other value ticks. This
	 * also applies to rows with no deductible, which the row tap cannot toggle.
	 */
	MyInter portInter = new MyInter() {
			@Override
			public void getData(String id, String name) {
						// itemFlag and itemNum come from the last amount tap, and the same index
						// is used in the row list and in its clause array.
						if(itemFlag){
							mainRiskList.get(itemNum).getTv_money().setText(name);
							mainRiskList.get(itemNum).getTv_id().setText(id);
							if(TextUtils.equals("不投保", name)){
								primaryClauseArr.get(itemNum).setCheckFlag(false);
								mainRiskList.get(itemNum).setCheckFlag(false);
								mainRiskList.get(itemNum).getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_no));
							}else {
								primaryClauseArr.get(itemNum).setCheckFlag(true);
								mainRiskList.get(itemNum).setCheckFlag(true);
								mainRiskList.get(itemNum).getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_ok));
							}
						}else {
							additionalRisksList.get(itemNum).getTv_money().setText(name);
							additionalRisksList.get(itemNum).getTv_id().setText(id);
							if(TextUtils.equals("不投保", name)){
								additionalClauseArr.get(itemNum).setCheckFlag(false);	
								additionalRisksList.get(itemNum).setCheckFlag(false);
								additionalRisksList.get(itemNum).getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_no));
							}else {
								additionalClauseArr.get(itemNum).setCheckFlag(true);
								additionalRisksList.get(itemNum).setCheckFlag(true);
								additionalRisksList.get(itemNum).getImg_checkBox().setImageDrawable(getResources().getDrawable(R.drawable.check_ok));
							}
						}
	        }
	};
}
