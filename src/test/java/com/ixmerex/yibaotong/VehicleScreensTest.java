/*
 * Exercises the vehicle, traffic-violation, driving-licence and maintenance screens end to end
 * against StandInServer. Each test signs in and taps a home-grid icon through Screens.home, then
 * types, clicks and picks from dialogs while the replies arrive on background threads. Results are
 * awaited by polling: untilText and toastIs watch what the screen shows, and settle waits for
 * request threads to end. Added records get random plates or names. Tests that replace a server
 * route keep the Call that on returned and put it back in a finally block, so later tests get the
 * usual replies.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.ixmerex.yibaotong.activity.*;
import com.ixmerex.yibaotong.dto.DriverEntity;
import com.ixmerex.yibaotong.dto.MaintainDetailEntity;
import com.ixmerex.yibaotong.dto.VehicleEntity;
import com.ixmerex.yibaotong.server.StandInServer;
import com.ixmerex.yibaotong.view.MyEditDialog;
import com.ixmerex.yibaotong.view.MyListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/** Vehicles, traffic violations, driving licences and maintenance through their screens. */
@RunWith(RobolectricTestRunner.class)
public class VehicleScreensTest {

	/**
	 * Shared by the plate() helper and the licence test for the random digits in new plates, names
	 * and certificate numbers.
	 */
	private static final Random RANDOM = new Random();

	@Test
	public void listSearchesOpensDetailWithRefreshedEndDateAndItsRows() {
		// Icon position 5 of the home grid must open the vehicle list, which open asserts.
		VehicleActivity list = home(5, VehicleActivity.class);
		ListView rows = list.findViewById(R.id.car_listView);
		search(list, "李四");
		// Both conditions are needed: a row count alone could come from the list loaded before the
		// search, while the owner check shows that the search reply is displayed.
		until(() -> rows.getCount() > 0 && vehicle(rows, 0).getOwner().equals("李四"));
		VehicleDetailActivity detail = detail(list, "鲁B12345");
		// its stored end date is 0001-01-01; the refresh finds its policies' latest
		until(() -> text(detail, R.id.vehicle_detail_insuranceEndDate).matches("2\\d{3}-\\d\\d-\\d\\d"));
		click(detail, R.id.vehicle_detail_violationLayout);
		untilText(open(TrafficViolationsDetail.class), R.id.tv_title, "共1条违章 , 罚款200 , 扣分3");
		int[] links = { R.id.vehicle_detail_imgLayout, R.id.vehicle_detail_insuranceEndDateLayout,
				R.id.vehicle_detail_vehicleInsuranceLayout, R.id.vehicle_detail_suggess };
		Class<?>[] screens = { InsuPhotoSubmitActivity.class, PolicyListActivity.class, InsuVehicleActivity.class,
				MaintainDetailActivity.class };
		// Only the class of each started intent is checked and the screen is not built, so the
		// detail stays the current screen for the next click.
		for (int i = 0; i < links.length; i++) {
			click(detail, links[i]);
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
	}

	@Test
	public void detailSavesEditsMadeWithItsPickers() {
		String plate = plate();
		VehicleActivity list = home(5, VehicleActivity.class);
		add(plate);
		VehicleDetailActivity detail = detail(list, plate);
		settle(); // the detail is loaded twice (create, resume): the pickers come after
		click(detail, R.id.vehicle_detail_vehicleType);
		// The first vehicle-type entry is read back below as "大型汽车".
		pick(0);
		click(detail, R.id.relat_type);
		pick(1);
		click(detail, R.id.vehicle_detail_issueDate);
		// Months count from 0, so 2 is March: the date reads back as 2020-03-05.
		date(2020, 2, 5);
		type(detail, R.id.vehicle_detail_brandModel, "日产新款");
		click(detail, R.id.vehicle_detail_save);
		// The detail finishes once the save is accepted; reopening it through the list then shows
		// what the server stored.
		until(detail::isFinishing);
		VehicleDetailActivity again = detail(list, plate);
		// The vehicle type is awaited as the sign that the reload reply arrived, so the remaining
		// fields can be checked without waiting.
		untilText(again, R.id.vehicle_detail_vehicleType, "大型汽车");
		assertEquals("护照", text(again, R.id.tv_typeStr));
		assertEquals("2020-03-05", text(again, R.id.vehicle_detail_issueDate));
		assertEquals("日产新款", text(again, R.id.vehicle_detail_brandModel));
	}

	@Test
	public void detailMapsItsLabelsAndPickersAskAgainWhenALookupFailed() {
		String plate = plate();
		VehicleActivity list = home(5, VehicleActivity.class);
		VehicleDetailActivity add = newVehicle();
		fill(add, plate);
		click(add, R.id.relat_type);
		pick(1);
		click(add, R.id.vehicle_detail_save);
		toastIs("车辆信息添加成功");
		StandInServer server = StandInServer.get();
		int[] asked = new int[1];
		// From here the vehicle-type lookup fails without counting, while each use-character
		// request adds 1 to asked.
		StandInServer.Call types = server.on("InformationService/GetVehicleType", form -> StandInServer.failure("号牌类型查询失败"));
		StandInServer.Call uses = server.on("InformationService/GetVehicleUseCharacter", form -> StandInServer.failure("使用性质查询失败" + ++asked[0]));
		// Null until the cert route is replaced, so the finally block restores only what was
		// swapped.
		StandInServer.Call certs = null;
		try {
			ListView rows = list.findViewById(R.id.car_listView);
			search(list, plate);
			until(() -> rows.getCount() == 1);
			rows.performItemClick(null, 0, 0);
			ActivityController<VehicleDetailActivity> detail = Robolectric.buildActivity(VehicleDetailActivity.class, started()).setup();
			settle();
			detail.pause().resume(); // as back from a child screen: the detail again, the lookups in
			settle();
			// The cert label picked at add time still shows while the type and use lookups fail.
			assertEquals("护照", text(detail.get(), R.id.tv_typeStr));
			// Tapping the failed use field asks the server again, which is the second count.
			click(detail.get(), R.id.vehicle_detail_useCharacter);
			// The cert list now fails as well and adds to the same counter for the new form below.
			certs = server.on("VehicleInsurance2/GetCertTypeList", form -> StandInServer.failure("证件类型查询失败" + ++asked[0]));
			VehicleDetailActivity form = Robolectric.buildActivity(VehicleDetailActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), VehicleDetailActivity.class).putExtra("carFlag", "新添车辆")).setup().get();
			settle();
			click(form, R.id.relat_type);
			settle();
			assertEquals(5, asked[0]); // each tap asked again: detail 1, tap 2, the form's lookups 3 and 4, tap 5
		} finally {
			// Restores the saved routes even when an assertion fails, because the server lives for
			// the whole JVM.
			server.on("InformationService/GetVehicleType", types);
			server.on("InformationService/GetVehicleUseCharacter", uses);
			if (certs != null) {
				server.on("VehicleInsurance2/GetCertTypeList", certs);
			}
		}
	}

	@Test
	public void addFillsAKnownPlateAndShowsItInTheList() {
		VehicleActivity list = home(5, VehicleActivity.class);
		click(list, R.id.linear_addCar);
		VehicleDetailActivity add = open(VehicleDetailActivity.class);
		// Validation toasts appear synchronously on the click, so they are asserted without
		// waiting.
		click(add, R.id.vehicle_detail_save);
		assertEquals("数据不能为空!", ShadowToast.getTextOfLatestToast());
		// The known plate's registry data fills VIN, first date and model once the owner name is
		// confirmed.
		ownerOfKnownPlate(add, "王五");
		untilText(add, R.id.vehicle_detail_vin, "LVGBE40K8GG888888");
		assertEquals("2016-08-08", text(add, R.id.vehicle_detail_firstDate));
		assertEquals("丰田GTM7250GB", text(add, R.id.vehicle_detail_brandModel));
		click(add, R.id.vehicle_detail_save);
		toastIs("车辆信息添加成功");
		ListView rows = list.findViewById(R.id.car_listView);
		// A lowercase part of the plate must still find the added vehicle.
		search(list, "b88888");
		until(() -> rows.getCount() == 1 && vehicle(rows, 0).getOwner().equals("王五"));
		click(add, R.id.vehicle_detail_delete); // leaves the known plate free for the next run
		toastIs("车辆信息删除成功");
	}

	@Test
	public void deleteRemovesTheVehicle() {
		String plate = plate();
		VehicleActivity list = home(5, VehicleActivity.class);
		add(plate);
		VehicleDetailActivity detail = detail(list, plate);
		click(detail, R.id.vehicle_detail_delete);
		toastIs("车辆信息删除成功");
		assertTrue(detail.isFinishing());
		ListView rows = list.findViewById(R.id.car_listView);
		search(list, plate);
		until(() -> rows.getCount() == 0);
	}

	@Test
	public void failedRepliesLeaveTheScreensUsable() {
		VehicleActivity list = home(5, VehicleActivity.class);
		// A handler returning null gives a reply the list cannot parse, which is shown as a toast.
		StandInServer.Call answer = StandInServer.get().on("CustomerData/GetVehicleList", form -> null);
		try {
			search(list, "李四");
			toastIs("数据解析错误");
		} finally {
			StandInServer.get().on("CustomerData/GetVehicleList", answer);
		}
		// a record gone from the server: the taps that need its detail do nothing
		click(gone(DriverDetailActivity.class, "driverID"), R.id.relat_currentMarks);
		MaintainDetailActivity maintain = gone(MaintainDetailActivity.class, "vehicleID");
		click(maintain, R.id.maintain_detail_button2);
		// The button neither finishes the screen nor, as checked below, starts another.
		assertFalse(maintain.isFinishing());
		VehicleDetailActivity vehicle = gone(VehicleDetailActivity.class, "vehicleID");
		for (int id : new int[] { R.id.vehicle_detail_imgLayout, R.id.vehicle_detail_violationLayout, R.id.vehicle_detail_suggess }) {
			click(vehicle, id);
		}
		// getNextStartedActivity consumes intents, and every earlier start was consumed by open,
		// so any start here would come from these taps.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void vehicleAddRefusesAKnownPlateTwiceAndAWrongOwner() {
		String plate = plate();
		home(5, VehicleActivity.class);
		add(plate);
		VehicleDetailActivity second = newVehicle();
		fill(second, plate);
		click(second, R.id.vehicle_detail_save);
		// Saving the same plate again is refused with a toast naming the plate.
		toastIs("车牌号" + plate + "已在您的车辆中");
		// The registry's plate answered with a different owner name is refused.
		ownerOfKnownPlate(newVehicle(), "张三");
		toastIs("车主姓名不正确");
	}

	@Test
	public void trafficQueryOpensViolationsAndKeepsHistory() {
		TrafficViolationsActivity query = home(2, TrafficViolationsActivity.class);
		// The default city comes from the city lookup, so its name is awaited.
		untilText(query, R.id.trafficvio_city, "青岛");
		click(query, R.id.relat_city);
		// After picking the first city, the hint asks for the last six VIN characters.
		pick(0);
		assertEquals("请输入车架号后6位", ((EditText) query.findViewById(R.id.trafficvio_value)).getHint().toString());
		click(query, R.id.relat_car);
		// The vehicle-type list dialog opens only after its lookup replies, so it is awaited
		// before picking.
		until(() -> ShadowDialog.getLatestDialog() instanceof MyListDialog && ShadowDialog.getLatestDialog().isShowing());
		pick(1);
		type(query, R.id.trafficvio_plateNo, "鲁b88888");
		type(query, R.id.trafficvio_value, "888888");
		click(query, R.id.trafficvio_search);
		String found = "共2条违章 , 罚款350 , 扣分3";
		assertEquals(found, text(open(TrafficViolationsDetail.class), R.id.tv_title));
		ListView history = query.findViewById(R.id.trafficvio_listview);
		// One search leaves one history entry.
		assertEquals(1, history.getCount());
		history.performItemClick(null, 0, 0);
		assertEquals(found, text(open(TrafficViolationsDetail.class), R.id.tv_title));
		// Re-running a query from its history entry adds no duplicate entry.
		assertEquals(1, history.getCount());
		click(query, R.id.tv_delete);
		assertEquals(0, history.getCount());
	}

	@Test
	public void trafficQueryShowsTheDefaultCityWhereverItIsListed() {
		Screens.server();
		// The Call sits in an array so that the lambda can read the previous handler, which is
		// assigned only after on returns.
		StandInServer.Call[] cities = new StandInServer.Call[1];
		cities[0] = StandInServer.get().on("InformationService/GetCityList", form -> {
			// Asks the previous handler for the normal city list and copies its data list so it
			// can be reordered.
			List<Object> list = new ArrayList<Object>((List<?>) ((Map<?, ?>) cities[0].answer(form)).get("data"));
			Collections.reverse(list); // the default first
			return StandInServer.ok(list);
		});
		try {
			TrafficViolationsActivity query = home(2, TrafficViolationsActivity.class);
			settle();
			// The default city is found by name, not by list position, and brings its
			// engine-number hint.
			assertEquals("青岛", text(query, R.id.trafficvio_city));
			assertEquals("请输入发动机号后6位", ((EditText) query.findViewById(R.id.trafficvio_value)).getHint().toString());
		} finally {
			StandInServer.get().on("InformationService/GetCityList", cities[0]);
		}
	}

	@Test
	public void trafficQueryShowsMissingFieldsRefusalsAndNoViolations() {
		TrafficViolationsActivity query = home(2, TrafficViolationsActivity.class);
		click(query, R.id.trafficvio_search);
		assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
		type(query, R.id.trafficvio_plateNo, "鲁B12345");
		click(query, R.id.trafficvio_search);
		assertEquals("发动机号或VIN不能为空", ShadowToast.getTextOfLatestToast());
		type(query, R.id.trafficvio_value, "000000");
		click(query, R.id.trafficvio_search);
		// This refusal comes from the server, so it is awaited, unlike the two local checks above.
		toastIs("发动机号或车架号不正确");
		// A fresh random plate has no violations, so the detail shows its empty layout and hides
		// the summary title.
		type(query, R.id.trafficvio_plateNo, plate());
		click(query, R.id.trafficvio_search);
		TrafficViolationsDetail none = open(TrafficViolationsDetail.class);
		assertEquals(View.VISIBLE, none.findViewById(R.id.linear_no).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.tv_title).getVisibility());
	}

	@Test
	public void drivingLicenceIsAddedEditedScoredAndDeleted() {
		// A random name lets the licence be found again in the list and avoids clashing with
		// earlier runs.
		String name = "测试" + RANDOM.nextInt(100000);
		click(home(4, DrivingManagerActivity.class), R.id.linear_add);
		DriverDetailActivity add = open(DriverDetailActivity.class);
		click(add, R.id.btn_save);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_name, name);
		// Ten fixed digits plus an 8-digit number from 10000000 to 99999999 give an 18-character
		// certificate number.
		type(add, R.id.edit_certNo, "3702021990" + (10000000 + RANDOM.nextInt(90000000)));
		type(add, R.id.edit_class, "C1");
		click(add, R.id.relat_issueDate);
		// Month 4 counted from 0 is May, read back below as 2010-05-20.
		date(2010, 4, 20);
		type(add, R.id.edit_validFrom, "2022-5-20");
		type(add, R.id.edit_validFor, "10年");
		click(add, R.id.btn_save);
		assertEquals("有效结束日期不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_validTo, "2032-5-20");
		click(add, R.id.btn_save);
		toastIs("添加成功");
		// Reopening from a freshly loaded list shows that the add was stored by the server.
		DriverDetailActivity edit = driver(name);
		assertEquals("2010-05-20", text(edit, R.id.edit_issueDate));
		type(edit, R.id.edit_class, "C2");
		click(edit, R.id.btn_save);
		toastIs("修改成功");
		DriverDetailActivity detail = driver(name);
		click(detail, R.id.relat_currentMarks);
		CurrentMarksActivity marks = open(CurrentMarksActivity.class);
		untilText(marks, R.id.tv_class, "C2");
		assertEquals("0", text(marks, R.id.tv_currentMarks));
		click(detail, R.id.btn_delete);
		// Deleting asks for confirmation first; the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toastIs("删除成功");
		// -1 means a freshly loaded list no longer has the name.
		assertEquals(-1, row(drivers(), DriverEntity::getName, name));
	}

	@Test
	public void maintenanceIsPlannedRecordedAndShown() {
		// The expected next date is six months from today, matching the 6 typed as the interval in
		// months.
		String plate = plate(), next = LocalDate.now().plusMonths(6).toString();
		VehicleActivity list = home(5, VehicleActivity.class);
		add(plate);
		VehicleDetailActivity detail = detail(list, plate);
		// "去设置" is shown while the vehicle has no maintenance plan.
		untilText(detail, R.id.vehicle_detail_suggessDate, "去设置");
		click(detail, R.id.vehicle_detail_suggess);
		MaintainSetActivity set = open(MaintainSetActivity.class);
		click(set, R.id.maintain_set_next);
		assertEquals("请输入每天大约公里数", ShadowToast.getTextOfLatestToast());
		type(set, R.id.maintain_set_edit01, "50");
		type(set, R.id.maintain_set_edit02, "5000");
		type(set, R.id.maintain_set_edit03, "6");
		click(set, R.id.maintain_set_next);
		MaintainEditActivity edit = open(MaintainEditActivity.class);
		untilText(edit, R.id.maintain_edit_oilBrand, "壳牌");
		click(edit, R.id.maintain_edit_oilBrand);
		pick(1);
		click(edit, R.id.maintain_edit_save);
		assertEquals("请输入保养里程!", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.maintain_edit_realMileage, "1000");
		click(edit, R.id.maintain_edit_save);
		toastIs("保存成功");
		VehicleDetailActivity planned = detail(list, plate);
		untilText(planned, R.id.vehicle_detail_suggessDate, next);
		click(planned, R.id.vehicle_detail_suggess);
		MaintainDetailActivity info = open(MaintainDetailActivity.class);
		untilText(info, R.id.maintain_detail_nextDate, next);
		// 6000 is the recorded 1000 km plus the 5000 km interval.
		assertEquals("6000 km", text(info, R.id.maintain_detail_nextMileage));
		click(info, R.id.maintain_detail_button1);
		click(open(MaintainNoActivity.class), R.id.btn_back_home);
		Intent home = started();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The home intent must carry FLAG_ACTIVITY_CLEAR_TOP; masking checks that bit regardless
		// of other flags.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		click(info, R.id.maintain_detail_button2);
		assertEquals(plate, text(open(MaintainEditActivity.class), R.id.maintain_edit_plateNo));
	}

	@Test
	public void maintenanceListShowsPlansAndDoneDates() {
		ListView rows = home(8, MaintainListActivity.class).findViewById(R.id.maintain_listview);
		// At least two rows are needed so that both the done row and the planned row can be
		// present.
		until(() -> rows.getCount() > 1);
		int done = row(rows, MaintainDetailEntity::getPlateNo, "鲁B67890"), planned = row(rows, MaintainDetailEntity::getPlateNo, "鲁B12345");
		assertEquals("已保养 保养日期 2026-05-10 保养里程 30000", rowText(rows, done, R.id.item_maintain_violation, R.id.tv_date,
				R.id.item_maintain_plan_date, R.id.tv_mileage, R.id.item_maintain_mileage));
		assertEquals("计划日期", rowText(rows, planned, R.id.tv_date));
		rows.performItemClick(null, planned, planned);
		untilText(open(MaintainDetailActivity.class), R.id.maintain_detail_plateNo, "鲁B12345");
		rows.performItemClick(null, done, done);
		// Tapping a done row starts no screen, unlike a planned one.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// ---- helpers ----

	/** A plate no other test uses. */
	private static String plate() {
		// Five digits from 10000 to 99999 follow a two-character prefix, which is why callers use
		// substring(2) for the digits.
		return "鲁T" + (10000 + RANDOM.nextInt(90000));
	}

	private static void untilText(Activity screen, int id, String expected) {
		until(() -> expected.equals(text(screen, id)));
	}

	private static void toastIs(String expected) {
		try {
			// String.valueOf turns a missing toast into "null" instead of throwing; on timeout,
			// assertEquals reports the last toast text instead of a bare timeout.
			until(() -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		} catch (AssertionError timedOut) {
			assertEquals(expected, String.valueOf(ShadowToast.getTextOfLatestToast()));
		}
	}

	/** Waits until no request is on its way (replies then handled). */
	private static void settle() {
		// Requests run on threads named "FinalHttp"; once none is alive, idling the looper runs
		// the replies they posted.
		until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("FinalHttp")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps that entry of the list dialog on top. */
	private static void pick(int position) {
		// Each list dialog shows its entries in this ListView; clicking uses the position as the
		// id too.
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.new_list_dialog_list);
		list.performItemClick(null, position, position);
	}

	/** Sets the date picker on top (month from 0) and taps OK. */
	private static void date(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the OK listener posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens that screen for a record the server does not have, and waits for its refusal. */
	private static <T extends Activity> T gone(Class<T> type, String extra) {
		// The screen is built in detail mode for an id the server does not know, so its load is
		// refused.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, "X0000").putExtra("carFlag", "车辆详情");
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return screen;
	}

	/** Types into the search box and presses Enter. */
	private static void search(VehicleActivity list, String text) {
		View box = list.findViewById(R.id.edit_search);
		type(list, R.id.edit_search, text);
		// Both a key-down and a key-up are sent, so a listener acting on either action starts the
		// search.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	private static VehicleEntity vehicle(AdapterView<?> rows, int position) {
		return (VehicleEntity) rows.getItemAtPosition(position);
	}

	/** Opens the detail of the vehicle with that plate from the list's search. */
	private static VehicleDetailActivity detail(VehicleActivity list, String plate) {
		ListView rows = list.findViewById(R.id.car_listView);
		search(list, plate);
		// Matching the exact plate avoids acting on rows left over from an earlier list.
		until(() -> rows.getCount() == 1 && vehicle(rows, 0).getPlateNo().equals(plate));
		rows.performItemClick(null, 0, 0);
		VehicleDetailActivity detail = open(VehicleDetailActivity.class);
		untilText(detail, R.id.vehicle_detail_plateNo, plate);
		return detail;
	}

	private static VehicleDetailActivity newVehicle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleDetailActivity.class).putExtra("carFlag", "新添车辆");
		VehicleDetailActivity add = Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get();
		untilText(add, R.id.vehicle_detail_useCharacter, "家庭自用");
		untilText(add, R.id.vehicle_detail_vehicleType, "小型汽车"); // the lookups come back in any order
		settle(); // the cert types too, which show no change when the default is already shown
		return add;
	}

	private static void fill(VehicleDetailActivity add, String plate) {
		type(add, R.id.vehicle_detail_plateNo, plate);
		// For 鲁T12345, substring(2) gives 12345, so the VIN is LTEST123450000000 (17 characters)
		// and the engine number E12345.
		type(add, R.id.vehicle_detail_vin, "LTEST" + plate.substring(2) + "0000000");
		type(add, R.id.vehicle_detail_engineNo, "E" + plate.substring(2));
		type(add, R.id.vehicle_detail_firstDate, "2019-4-1");
		type(add, R.id.vehicle_detail_issueDate, "2019-4-1");
		type(add, R.id.vehicle_detail_brandModel, "日产DFL7160VAL2");
		type(add, R.id.vehicle_detail_owner, "车主" + plate.substring(2));
	}

	/** Adds a vehicle with that plate through the add screen (signed in already). */
	private static VehicleDetailActivity add(String plate) {
		VehicleDetailActivity add = newVehicle();
		fill(add, plate);
		click(add, R.id.vehicle_detail_save);
		toastIs("车辆信息添加成功");
		return add;
	}

	/** Types the registry's plate, leaves the field and answers the owner dialog with that name. */
	private static void ownerOfKnownPlate(VehicleDetailActivity add, String owner) {
		EditText plate = add.findViewById(R.id.vehicle_detail_plateNo);
		// Focusing the plate and then moving focus to the owner field makes the screen look up the
		// plate, which asks for the owner in a dialog.
		plate.requestFocus();
		plate.setText("鲁B88888");
		add.findViewById(R.id.vehicle_detail_owner).requestFocus();
		until(() -> ShadowDialog.getLatestDialog() instanceof MyEditDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.new_edit_dialog_edit)).setText(owner);
		dialog.findViewById(R.id.new_edit_dialog_sure).performClick();
	}

	/** The position of the first row whose key is that value, or -1. */
	private static <T> int row(ListView rows, Function<T, String> key, String value) {
		for (int i = 0; i < rows.getCount(); i++) {
			// Rows must hold items of type T; the first match wins.
			if (key.apply((T) rows.getItemAtPosition(i)).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/** A freshly opened licence list, loaded. */
	private static ListView drivers() {
		ListView rows = Robolectric.buildActivity(DrivingManagerActivity.class).setup().get().findViewById(R.id.driving_listView);
		// The adapter is set only when the list reply arrives, so its presence marks the list as
		// loaded.
		until(() -> rows.getAdapter() != null);
		return rows;
	}

	private static DriverDetailActivity driver(String name) {
		ListView rows = drivers();
		int at = row(rows, DriverEntity::getName, name);
		rows.performItemClick(null, at, at);
		DriverDetailActivity detail = open(DriverDetailActivity.class);
		untilText(detail, R.id.edit_name, name);
		return detail;
	}

	/** The texts of those views in that row, joined by spaces. */
	private static String rowText(ListView rows, int position, int... ids) {
		// A new row view is built from the adapter, so the check works without a laid-out list on
		// screen.
		View row = rows.getAdapter().getView(position, null, rows);
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			out.append(out.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
		}
		return out.toString();
	}
}
