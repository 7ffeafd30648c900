/*
 * Drives the application and policy screens under Robolectric against the server from
 * StandInServer.get(), tapping views and reading their texts much as a user would. Each test
 * builds its own data first: owner() draws a random name, and application() signs in if needed and
 * submits, quotes and commits a vehicle through direct server calls, returning the application ID
 * that detail() opens. Screen requests are answered later, so steps wait with until(), idle() or
 * toastIs() before reading a screen or tapping a dialog. Tests that swap a server handler or set
 * StaticInfo fields put them back in finally blocks, since both outlive a single test.
 */
package com.ixmerex.yibaotong;

import static com.ixmerex.yibaotong.Screens.click;
import static com.ixmerex.yibaotong.Screens.home;
import static com.ixmerex.yibaotong.Screens.open;
import static com.ixmerex.yibaotong.Screens.started;
import static com.ixmerex.yibaotong.Screens.text;
import static com.ixmerex.yibaotong.Screens.type;
import static com.ixmerex.yibaotong.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.ixmerex.yibaotong.activity.*;
import com.ixmerex.yibaotong.dto.*;
import com.ixmerex.yibaotong.server.StandInServer;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.StaticInfo;
import com.ixmerex.yibaotong.view.*;
import com.ixmerex.yibaotong.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Applications (query, list, detail and its operations) and policies through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationScreensTest {

	/**
	 * Shared by owner() and application() for random names and plate numbers; the values only need
	 * to differ between tests.
	 */
	private static final Random RANDOM = new Random();

	@Test
	public void queryListsApplicationsPageByPageAndOpensTheDetail() {
		InsureQueryActivity query = home(1, InsureQueryActivity.class);
		String owner = owner();
		// Eleven applications of one fresh owner, so the query by that name returns only these
		// rows and none from other tests.
		for (int i = 0; i < 11; i++) {
			application(owner);
		}
		type(query, R.id.edit_name, owner);
		idle(); // the status list comes from the server; its dialog takes the list as it is when opened
		click(query, R.id.relat_state);
		pick(2);
		click(query, R.id.relat_day);
		pick(0);
		// pick(2) on the status dialog and pick(0) on the day dialog must show as 已报价 and 1 before
		// the query is sent.
		assertEquals("已报价 1", texts(query, R.id.tv_state, R.id.tv_days));
		click(query, R.id.btn_query);
		// Builds the list screen from the intent the query tap started, so it receives the query's
		// criteria.
		ActivityController<InsureQueryListActivity> list = Robolectric.buildActivity(InsureQueryListActivity.class, started()).setup();
		CustomListView rows = list.get().findViewById(R.id.pull_refresh_list);
		// The first load stops at 11 counted rows; the 12th appears only after scrollToEnd asks
		// for more, which is the paging under test.
		until(() -> rows.getCount() == 11);
		scrollToEnd(rows);
		until(() -> rows.getCount() == 12);
		View row = rows.getAdapter().getView(1, null, rows);
		String plate = ((InsureQueryListEntity) rows.getItemAtPosition(1)).getPlateNo();
		// The row shows what application() submitted: the 丰田卡罗拉 model, the owner, today's entry
		// date and 4604.44, which is 3174.44 + 950.00 + 480.00 as the detail test lists them.
		assertEquals(plate + " 已报价 丰田卡罗拉 " + owner + " " + LocalDate.now() + " 4604.44",
				rowText(row, R.id.tv_PlateNo, R.id.tv_StatusName, R.id.tv_BrandModel, R.id.tv_VehicleOwner, R.id.tv_EntryTime, R.id.tv_TotalAmount));
		rows.performItemClick(row, 1, 1);
		InsureDetailActivity detail = open(InsureDetailActivity.class);
		until(() -> plate.equals(text(detail, R.id.tv_carPlateNo)));
		list.pause().resume(); // back from the detail: the list starts again from its first page
		idle();
		// The count is back to 11, so the resume reloaded the list instead of keeping its 12 rows.
		assertEquals(11, rows.getCount());
		scrollToEnd(rows);
		until(() -> rows.getCount() == 12);
		scrollToEnd(rows);
		// A third scroll finds no further page and reports it only by toast.
		toastIs("没有更多数据");
	}

	@Test
	public void detailShowsTheApplicationAndSavesDeliveryAndParties() {
		String owner = owner();
		InsureDetailActivity detail = detail(application(owner));
		// Both policies are expected to start tomorrow and end one year from today.
		String start = LocalDate.now().plusDays(1).toString(), end = LocalDate.now().plusYears(1).toString();
		assertEquals(owner + " 2019-04-01 139800.00", texts(detail, R.id.tv_Owner, R.id.tv_carRegisterDate, R.id.tv_PurchaseValence));
		assertEquals(start + " " + end + " 3174.44 " + start + " " + end + " 950.00 480.00 4604.44", texts(detail, R.id.tv_syStartDate,
				R.id.tv_syEndDate, R.id.tv_syPremium, R.id.tv_jqStartDate, R.id.tv_jqEndDate, R.id.tv_jqPremium, R.id.tv_jqTax, R.id.tv_sumprice));
		assertEquals("王经理 青岛易保通保险代理有限公司 已报价", texts(detail, R.id.tv_BusinessManName, R.id.tv_OrgName, R.id.tv_StatusName));
		type(detail, R.id.edit_PolicyHolderName, owner);
		type(detail, R.id.edit_PolicyHolderCertNo, "370202199001011234");
		type(detail, R.id.edit_MobilePhone, "13900000009");
		((CheckBox) detail.findViewById(R.id.cb_Insured)).setChecked(true);
		// Checking cb_Insured copies the holder's name and certificate number into the insured
		// fields.
		assertEquals(owner + " 370202199001011234", texts(detail, R.id.edit_InsuredName, R.id.edit_InsuredCertNo));
		type(detail, R.id.edit_BeneficiaryName, "受益人");
		type(detail, R.id.edit_BeneficiaryCertNo, "370202199202021234");
		click(detail, R.id.relat_DeliveryType);
		// Entry 0 of the delivery dialog is 快递配送, which requires the addressee, address and phone
		// typed next.
		pick(0);
		type(detail, R.id.edit_addressee, "收件人");
		type(detail, R.id.edit_address, "青岛市市南区1号");
		type(detail, R.id.edit_tel, "13900000009");
		click(detail, R.id.btn_save);
		toastIs("保存成功");
		// A new detail screen for the same ID reads back what the save stored.
		InsureDetailActivity again = detail(detail.getIntent().getStringExtra("applicationID"));
		assertEquals("快递配送 收件人 青岛市市南区1号 13900000009 " + owner + " 13900000009 " + owner + " 受益人 370202199202021234",
				texts(again, R.id.tv_DeliveryTypeName, R.id.edit_addressee, R.id.edit_address, R.id.edit_tel, R.id.edit_PolicyHolderName,
						R.id.edit_MobilePhone, R.id.edit_InsuredName, R.id.edit_BeneficiaryName, R.id.edit_BeneficiaryCertNo));
		// Saving a second time without changes must keep the delivery type, which a third screen
		// checks.
		click(again, R.id.btn_save);
		idle();
		assertEquals("快递配送", text(detail(again.getIntent().getStringExtra("applicationID")), R.id.tv_DeliveryTypeName));
	}

	@Test
	public void sameAsHolderBoxesTakeTheHoldersCertType() {
		String id = application(owner());
		InsureDetailActivity detail = detail(id);
		type(detail, R.id.edit_PolicyHolderName, "投保人");
		click(detail, R.id.relat_PolicyHolderCertType);
		pick(1);
		((CheckBox) detail.findViewById(R.id.cb_Insured)).setChecked(true);
		((CheckBox) detail.findViewById(R.id.cb_Beneficiary)).setChecked(true);
		click(detail, R.id.btn_save);
		toastIs("保存成功");
		Map<?, ?> app;
		// Direct server calls lock the server object, as application() does, because the screens'
		// own requests reach it as well.
		synchronized (StandInServer.get()) {
			app = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) StandInServer.get().call("VehicleInsurance2/QueryApplicationDetails", form("ApplicationID", id))).get("data")).get("application");
		}
		// Entry 1 of the certificate type dialog is stored as 02, and both checked boxes must copy
		// that code to the insured and the beneficiary.
		assertEquals("02 02 02", app.get("PolicyHolderCertType") + " " + app.get("InsuredCertType") + " " + app.get("BeneficiaryCertType"));
	}

	@Test
	public void commercialRowOpensTheClauseBreakdown() {
		InsureDetailActivity detail = detail(application(owner()));
		click(detail, R.id.relat_syPremium);
		BIDetailActivity bi = open(BIDetailActivity.class);
		LinearLayout rows = bi.findViewById(R.id.policy_detail_feeLayout);
		// Four rows, as many as the clause items application() quoted.
		until(() -> rows.getChildCount() == 4);
		assertEquals("3174.44 商业险8.5折，赠送道路救援", texts(bi, R.id.tv_sYsumPrice, R.id.tv_sYComment));
		int[] cells = { R.id.item_policy_detail_sy_name, R.id.item_policy_detail_sy_baoe, R.id.item_policy_detail_sy_baofee };
		// The first row's insured amount 139800.00 is the purchase value given to VehicleSubmit.
		assertEquals("车损 139800.00 1485.38", rowText(rows.getChildAt(0), cells));
		assertEquals("不计免赔三者 0.00 191.25", rowText(rows.getChildAt(3), cells));
	}

	@Test
	public void requoteGoesBackToTheClausesAndEndsOnANewQuote() {
		InsureDetailActivity detail = detail(application(owner()));
		click(detail, R.id.relat_requote);
		try {
			InsuClauseActivity clauses = open(InsuClauseActivity.class);
			assertEquals(text(detail, R.id.tv_carPlateNo), text(clauses, R.id.tv_plateNo));
			LinearLayout main = clauses.findViewById(R.id.linear_base);
			until(() -> main.getChildCount() == 5);
			((ClausesItem) main.getChildAt(2)).getLinear_money().performClick();
			pick(1);
			click(clauses, R.id.btn_next);
			InsuBrandActivity brands = open(InsuBrandActivity.class);
			ListView brandRows = brands.findViewById(R.id.brand_listview);
			until(() -> brandRows.getAdapter() != null);
			brandRows.performItemClick(brandRows.getAdapter().getView(1, null, brandRows), 1, 1);
			click(brands, R.id.btn_next);
			ListView prices = open(InsuParityActivity.class).findViewById(R.id.price_listview);
			// The single brand row exists before its quote arrives, so the wait covers both.
			until(() -> prices.getCount() == 1 && ((BrandEntity) prices.getItemAtPosition(0)).getQuoteEntity() != null);
			// 商业险9折 differs from the committed quote's 商业险8.5折, showing a new quote was made.
			assertEquals("商业险9折", rowText(prices.getAdapter().getView(0, null, prices), R.id.tv_content));
		} finally {
			// kept by the app until a purchase pays; not for the next test
			StaticInfo.insu_detail_applicationID = null;
			StaticInfo.insu_detail_owner = null;
		}
	}

	@Test
	public void otherOperationsSubmitToPayPendingOpenItsPhotosAndPayByWeChatUnpaid() {
		String id = application(owner());
		InsureDetailActivity detail = detail(id);
		// Entry 0 of the 其他操作 dialog submits; a new detail screen then shows the status 待支付确认.
		other(detail, 0);
		toastIs("提交成功");
		assertEquals("待支付确认", text(detail(id), R.id.tv_StatusName));
		synchronized (StandInServer.get()) {
			// Adds one attachment directly, so the photo screen has exactly one image to show.
			StandInServer.get().call("CustomerData/UploadAttachments", form("linkID", id, "fileName", "/sd/car.png", "content", "iVBORw0KGgo="));
		}
		other(detail, 2);
		Intent photos = started();
		// Entry 2 opens the photo screen for this application with photoFlag 4.
		assertEquals(id + " 4", photos.getStringExtra("linkID") + " " + photos.getStringExtra("photoFlag"));
		GridView grid = Robolectric.buildActivity(InsuPhotoSubmitActivity.class, photos).setup().get().findViewById(R.id.upload_img_gridview);
		until(() -> grid.getCount() == 1);
		String[] fee = new String[1];
		StandInServer.Call[] pay = new StandInServer.Call[1];
		// on() returns the handler it replaces, and pay[0] is read only when the lambda runs, so
		// the lambda records total_fee and then lets the replaced handler answer.
		pay[0] = StandInServer.get().on("apppay/action/unifiedorder.php", f -> {
			fee[0] = f.get("total_fee");
			return pay[0].answer(f);
		});
		try {
			other(detail, 3);
			// Entry 3 pays by WeChat; the payment screen ends on its failure title, but the order
			// request has already carried the fee.
			assertEquals("微信支付失败", text(open(WXPayEntryActivity.class), R.id.tv_title));
		} finally {
			StandInServer.get().on("apppay/action/unifiedorder.php", pay[0]);
		}
		// total_fee is the sum in hundredths: 4604.44 becomes 460444.
		assertEquals("4604.44 460444", text(detail, R.id.tv_sumprice) + " " + fee[0]);
	}

	@Test
	public void anApplicationOfOnePolicyForAVehicleWithoutVinStaysOpen() {
		String id = application(owner());
		StandInServer.Call[] details = new StandInServer.Call[1];
		// Wraps the detail reply so this application has no VIN and a single policy; details[0]
		// holds the replaced handler for the wrapper and the finally.
		details[0] = StandInServer.get().on("VehicleInsurance2/QueryApplicationDetails", f -> {
			// Copies the reply maps before changing them, so the VIN removal and the shorter
			// content list touch only this reply.
			Map<String, Object> data = new HashMap<String, Object>((Map<String, Object>) ((Map<?, ?>) details[0].answer(f)).get("data"));
			Map<String, Object> vehicle = new HashMap<String, Object>((Map<String, Object>) data.get("vehicle"));
			vehicle.remove("VIN");
			data.put("vehicle", vehicle);
			data.put("content", ((List<?>) data.get("content")).subList(0, 1)); // the compulsory policy only
			return StandInServer.ok(data);
		});
		try {
			InsureDetailActivity detail = detail(id);
			click(detail, R.id.relat_syPremium);
			other(detail, 3);
			// Neither the commercial row nor the payment entry opens a screen for this
			// application.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			click(detail, R.id.relat_requote);
			Intent requote = started();
			// Requote still starts the clause screen, and its VIN extra must be present and empty.
			assertEquals(InsuClauseActivity.class.getName() + " ", requote.getComponent().getClassName() + " " + requote.getStringExtra("VIN"));
			// The clause screen quotes the requoted vehicle, not the one a purchase stored.
			InsuClauseActivity clauses = Robolectric.buildActivity(InsuClauseActivity.class, requote).setup().get();
			assertEquals(requote.getStringExtra("plateNo"), text(clauses, R.id.tv_plateNo));
		} finally {
			StandInServer.get().on("VehicleInsurance2/QueryApplicationDetails", details[0]);
			StaticInfo.insu_detail_applicationID = null;
			StaticInfo.insu_detail_owner = null;
		}
	}

	@Test
	public void voidTakesTheApplicationOffTheList() {
		String owner = owner(), id = application(owner);
		InsureDetailActivity detail = detail(id);
		// Entry 1 voids the application, and the detail then closes itself.
		other(detail, 1);
		toastIs("投保单已作废");
		assertTrue(detail.isFinishing());
		InsureQueryActivity query = Robolectric.buildActivity(InsureQueryActivity.class).setup().get();
		type(query, R.id.edit_name, owner);
		click(query, R.id.btn_query);
		InsureQueryListActivity list = open(InsureQueryListActivity.class);
		// The owner's only application is gone, so the list shows its no-data view.
		until(() -> list.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);
		InsureDetailActivity gone = detail(id);
		// Opening the voided ID again brings the server's not-found message with the ID appended.
		toastIs("投保单不存在：" + id);
		click(gone, R.id.relat_syPremium); // nothing was loaded to open or change: the screen stays
		click(gone, R.id.relat_requote);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void policySearchListsAndShowsCommercialAndCompulsoryPolicies() {
		PolicySearchActivity search = home(3, PolicySearchActivity.class);
		type(search, R.id.car_userName, "张三");
		type(search, R.id.subjectFlag_edt, "鲁b12345");
		click(search, R.id.relatve_date);
		pick(2);
		click(search, R.id.btn_search);
		ListView rows = open(PolicyListActivity.class).findViewById(R.id.policylist_listview);
		// Two policies for that owner and plate: row 0 commercial, row 1 compulsory.
		until(() -> rows.getCount() == 2);
		assertEquals("PDAA202637020000000101 商业险 中国平安财产保险股份有限公司 3210.14", rowText(rows.getAdapter().getView(0, null, rows),
				R.id.item_policy_policyNo, R.id.item_policy_typeName, R.id.item_policy_insurer, R.id.item_policy_premium));
		rows.performItemClick(null, 0, 0);
		PolicyDetailActivity sy = open(PolicyDetailActivity.class);
		LinearLayout clauses = sy.findViewById(R.id.policy_detail_feeLayout);
		until(() -> clauses.getChildCount() == 5);
		// The plate typed as 鲁b12345 is shown as 鲁B12345.
		assertEquals("鲁B12345 PDAA202637020000000101 95511", texts(sy, R.id.tv_subjectflag, R.id.policy_detail_no, R.id.policy_detail_phone));
		int[] cells = { R.id.item_policy_detail_sy_name, R.id.item_policy_detail_sy_baoe, R.id.item_policy_detail_sy_baofee, R.id.item_policy_detail_sy_mianpei };
		// The commercial detail has five clause rows of name, amount, premium and a deductible
		// mark.
		assertEquals("车辆损失险 139800.0 1485.38 ✔", rowText(clauses.getChildAt(0), cells));
		assertEquals("不计免赔险(车损) ✔ 222.81 --", rowText(clauses.getChildAt(3), cells));
		rows.performItemClick(null, 1, 1);
		PolicyDetailActivity jq = open(PolicyDetailActivity.class);
		LinearLayout limits = jq.findViewById(R.id.policy_detail_feeLayout);
		// The compulsory detail has six limit rows, with tax 420.00 and premium 950.00 above them.
		until(() -> limits.getChildCount() == 6);
		assertEquals("420.00 950.00", texts(jq, R.id.vechileTax_tv, R.id.premium_tv));
		assertEquals("死亡责任限额 110000.00", rowText(limits.getChildAt(0), R.id.item_policy_detail_jq_name, R.id.item_policy_detail_jq_price));
	}

	@Test
	public void vehicleDetailOpensItsPolicies() {
		Screens.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleDetailActivity.class).putExtra("vehicleID", "V0001");
		// Tapping the insurance end date opens the policy list for vehicle V0001.
		click(Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get(), R.id.vehicle_detail_insuranceEndDateLayout);
		ListView rows = open(PolicyListActivity.class).findViewById(R.id.policylist_listview);
		until(() -> rows.getCount() == 2);
		assertEquals("V0001", ((PolicyEntity) rows.getItemAtPosition(1)).getSubjectID());
	}

	@Test
	public void detailSaveChecksTheExpressDeliveryFields() {
		InsureDetailActivity detail = detail(application(owner()));
		click(detail, R.id.relat_DeliveryType);
		pick(0);
		// checks[i] is the toast after the ith save, and each round then fills one field; the
		// short 1390000 passes the empty check but fails the mobile number check in the fourth
		// round.
		String[] checks = { "请输入收件人信息", "请输入配送地址", "请输入联系电话", "请输入合法的手机号" }, values = { "收件人", "青岛1号", "1390000" };
		int[] fields = { R.id.edit_addressee, R.id.edit_address, R.id.edit_tel };
		for (int i = 0; i < checks.length; i++) {
			click(detail, R.id.btn_save);
			assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
			if (i < fields.length) {
				type(detail, fields[i], values[i]);
			}
		}
	}

	@Test
	public void unknownRecordsAreRefusedWithTheServersMessage() {
		Screens.signIn();
		// Each unknown ID is refused by toast with the server's message, the commercial one with
		// the ID appended.
		Robolectric.buildActivity(PolicyDetailActivity.class, new Intent().putExtra("policyID", "PL9999")).setup();
		toastIs("保单不存在");
		Robolectric.buildActivity(BIDetailActivity.class, new Intent().putExtra("contentBIID", "QB9999-SY")).setup();
		toastIs("商业险内容不存在：QB9999-SY");
	}

	// ---- helpers ----

	/** An owner name no other test uses. */
	private static String owner() {
		// 100000 + nextInt(900000) gives 100000 to 999999, so the name always ends in six digits.
		return "车主" + (100000 + RANDOM.nextInt(900000));
	}

	/** An application of a new vehicle of that owner, quoted by 平安 (made with the stand-in's purchase calls). */
	private static String application(String owner) {
		// Signs in only when no user is stored, since form() needs the login's customer ID and
		// token.
		if (AppUtil.loginUserInfo(RuntimeEnvironment.getApplication()) == null) {
			Screens.signIn();
		}
		// The plate ends in five random digits (10000 to 99999) and the VIN reuses them, so
		// 鲁Q12345 gives LVIN12345; nanoTime gives each call its own quote ID.
		String plate = "鲁Q" + (10000 + RANDOM.nextInt(90000)), quote = "Q" + System.nanoTime();
		synchronized (StandInServer.get()) {
			Map<?, ?> v = (Map<?, ?>) StandInServer.get().call("VehicleInsurance2/VehicleSubmit", form("plateNo", plate, "owner", owner,
					"modelID", "M004", "brandModel", "丰田卡罗拉", "registerDate", "2019-4-1", "passengers", "5",
					"displacement", "1.798", "purchaseValence", "139800", "vin", "LVIN" + plate.substring(2)));
			String id = (String) v.get("applicationID");
			// Quotes with the start dates VehicleSubmit returned; clause items are split by * and
			// each code from its amount by |.
			StandInServer.get().call("VehicleInsurance2/Quote", form("applicationID", id, "provisionCode", "N", "startDateB", (String) v.get("startDateB"),
					"startDateC", (String) v.get("startDateC"), "insuerBrandID", "B01", "clauseItems", "C01|0*D01|0*C02|500000*D02|0", "quoteID", quote));
			// Commits the same quote ID and brand, which leaves the application in the 已报价 state
			// the tests read.
			StandInServer.get().call("VehicleInsurance2/QuoteCommit", form("applicationID", id, "insuerBrandID", "B01", "quoteID", quote));
			return id;
		}
	}

	/**
	 * Every call carries the signed-in customer's ID and token; the arguments must come in name,
	 * value pairs.
	 */
	private static Map<String, String> form(String... fields) {
		LoginEntity login = AppUtil.loginUserInfo(RuntimeEnvironment.getApplication());
		Map<String, String> form = new HashMap<String, String>();
		form.put("customerID", login.getCustomerID());
		form.put("token", login.getToken());
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		return form;
	}

	/** Opens the detail of that application (as the list or a message does) and waits for it. */
	private static InsureDetailActivity detail(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsureDetailActivity.class).putExtra("applicationID", id);
		InsureDetailActivity detail = Robolectric.buildActivity(InsureDetailActivity.class, intent).setup().get();
		// Waits for the detail's request, so callers can read its fields at once.
		idle();
		return detail;
	}

	/** Taps that entry of the detail's 其他操作 dialog. */
	private static void other(InsureDetailActivity detail, int position) {
		click(detail, R.id.btn_other);
		pick(position);
	}

	/** Waits until the screen's progress dialog is gone (its request answered). */
	private static void idle() {
		// A shown MyProgressBar marks a request still waiting for its answer.
		until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MyProgressBar && d.isShowing()));
	}

	/** Taps that entry of the list dialog on top, once the screen's lookups are answered. */
	private static void pick(int position) {
		idle();
		// The latest dialog is the one the preceding tap opened.
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.new_list_dialog_list);
		list.performItemClick(null, position, position);
	}

	/** A finger that scrolls the list to its last row and lets go. */
	private static void scrollToEnd(CustomListView rows) {
		// Reports every row as visible, so the last one counts as on screen, before the idle state
		// lets the list load its next page.
		rows.onScroll(rows, 0, rows.getCount(), rows.getCount());
		rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static void toastIs(String expected) {
		// String.valueOf turns a missing toast into "null", so until keeps waiting instead of
		// failing on null.
		until(() -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	private static String texts(Activity screen, int... ids) {
		// The decor view covers the whole window, so any id on the screen is found.
		return rowText(screen.getWindow().getDecorView(), ids);
	}

	/** The texts of those views, joined by spaces. */
	private static String rowText(View row, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			// The separator is added only after the first text, so there is no leading space.
			out.append(out.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
		}
		return out.toString();
	}
}
