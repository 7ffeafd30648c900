/*
 * Robolectric tests that walk the vehicle insurance purchase against StandInServer: quick quote,
 * vehicle form, models, packages, clauses, brands, price comparison, parties, payment, quick
 * insurance and photo upload. Every test signs in first, and the helpers chain so a test can start
 * deep in the flow: vehicle fills the form and picks a model, clauses continues through the first
 * package, and prices goes on through brand selection to the price screen. plate() gives each run
 * a new plate, and StaticInfo fields, which outlive a test, are reset before each one. Server
 * answers swapped with StandInServer.on are put back in finally blocks.
 */
package com.ixmerex.yibaotong;

import static com.ixmerex.yibaotong.Screens.click;
import static com.ixmerex.yibaotong.Screens.open;
import static com.ixmerex.yibaotong.Screens.text;
import static com.ixmerex.yibaotong.Screens.toast;
import static com.ixmerex.yibaotong.Screens.type;
import static com.ixmerex.yibaotong.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.yibaotong.activity.*;
import com.ixmerex.yibaotong.server.StandInServer;
import com.ixmerex.yibaotong.util.StaticInfo;
import com.ixmerex.yibaotong.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** The insurance purchase: quick quote, vehicle, packages, clauses, brands, prices, parties, pay; quick insurance; photos. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreensTest {

	/**
	 * The main screen returned by sign-in, used by tests that start from its grid.
	 */
	private MainActivity main;

	@Before
	public void signIn() {
		// Makes Environment report external storage as mounted, for screens that check it before
		// handling pictures.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These static fields survive between tests; buyingTheFirstOfTwoQuotes sets them, so they
		// are cleared here before every test.
		StaticInfo.insu_detail_applicationID = null;
		StaticInfo.insu_detail_owner = null;
		main = Screens.signIn();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass replaces any component on the intent with the target class, so callers only
		// supply extras.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** Taps row pos of a list (in a dialog when screen is null) once the list shows it. */
	private static void item(Activity screen, int id, int pos) {
		// A null screen means the list lives in the latest dialog.
		AbsListView list = (AbsListView) (screen != null ? screen.findViewById(id) : ShadowDialog.getLatestDialog().findViewById(id));
		until(() -> {
			// Each poll advances the main looper by 20 ms so posted and delayed work runs and rows
			// get drawn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getChildCount() > pos;
		});
		// pos is used both as child index and as id, so this matches only while the list is
		// scrolled to its top.
		list.performItemClick(list.getChildAt(pos), pos, pos);
	}

	private static String toastAfter(Activity screen, int id) {
		// Clearing toasts first means the toast read afterwards comes from this click, not an
		// earlier step.
		ShadowToast.reset();
		click(screen, id);
		return toast();
	}

	private static View row(Activity screen, int list, int pos) {
		return ((ListView) screen.findViewById(list)).getChildAt(pos);
	}

	/** The text of a view in row pos of the price list ("" while the row is not drawn). */
	private static String price(Activity prices, int pos, int id) {
		View row = row(prices, R.id.price_listview, pos);
		// A row not yet drawn gives "", letting until loops keep polling instead of failing.
		return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The vehicle form of a new plate, filled, through the models to a chosen model. */
	private static void vehicle(String plate) {
		InsuVehicleActivity form = start(InsuVehicleActivity.class, new Intent().putExtra("dataFlag", true).putExtra("plateNo", plate));
		// The empty form is refused first for its missing VIN.
		assertEquals("请输入车架号", toastAfter(form, R.id.insu_vehicle_next));
		// VIN and engine number are derived from the plate, so each new plate gets its own
		// vehicle.
		type(form, R.id.insu_vehicle_vin, "LSVAB4187E2" + plate.hashCode() % 1000000);
		type(form, R.id.insu_vehicle_engineNo, "E" + plate.hashCode());
		for (int date : new int[] { R.id.relat_firstDate, R.id.relat_issueDate }) {
			click(form, date);
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months count from 0, so 5 is June, shown unpadded as 2020-6-18.
			picker.updateDate(2020, 5, 18);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Lets the date listener's posted work finish before the next field or the check.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("2020-6-18", text(form, R.id.tv_firstDate));
		assertEquals("请输入品牌型号", toastAfter(form, R.id.insu_vehicle_next));
		type(form, R.id.insu_vehicle_brandModel, "卡罗拉");
		type(form, R.id.insu_vehicle_owner, "赵六");
		click(form, R.id.insu_vehicle_next);
		InsuModelsActivity models = open(InsuModelsActivity.class);
		item(models, R.id.policylist_listview, 0);
	}

	/** A new plate through vehicle, model and the first package to the clauses it pre-selects. */
	private static InsuClauseActivity clauses(String plate) {
		vehicle(plate);
		InsuPackagesActivity packages = open(InsuPackagesActivity.class);
		item(packages, R.id.policylist_listview, 0);
		InsuClauseActivity clauses = open(InsuClauseActivity.class);
		// The clause rows are built after the package's clauses load, so the test waits for the
		// first row.
		until(() -> ((ViewGroup) clauses.findViewById(R.id.linear_base)).getChildCount() > 0);
		return clauses;
	}

	private static InsuParityActivity prices(String plate, int... brands) {
		click(clauses(plate), R.id.btn_next);
		InsuBrandActivity brand = open(InsuBrandActivity.class);
		// After the brands load, next with none selected is refused before any brand is tapped.
		until(() -> ((ListView) brand.findViewById(R.id.brand_listview)).getCount() > 0);
		assertEquals("请至少选中一个保险品牌", toastAfter(brand, R.id.btn_next));
		for (int b : brands) {
			item(brand, R.id.brand_listview, b);
		}
		click(brand, R.id.btn_next);
		return open(InsuParityActivity.class);
	}

	private static String plate() {
		// For example nanoTime % 100000 of 4321 gives 104321, whose substring from 1 is 04321, so
		// the plate keeps five digits.
		return "鲁U" + Long.toString(System.nanoTime() % 100000 + 100000).substring(1);
	}

	@Test
	public void quickQuoteOfAKnownPlateChecksTheOwnerAndFillsTheForm() {
		item(main, R.id.main_gridview, 0);
		InsureAuxiliaryActivity quote = open(InsureAuxiliaryActivity.class);
		assertEquals("请输入车牌号", toastAfter(quote, R.id.btn_next));
		type(quote, R.id.insure_plateNo, "鲁B12345");
		click(quote, R.id.btn_next);
		InsureAuxiliaryConfirmActivity check = open(InsureAuxiliaryConfirmActivity.class);
		// A known plate asks for the owner's name before the form, and an empty name is refused.
		assertEquals("车主姓名", text(check, R.id.tv_checkName));
		assertEquals("车主姓名不能为空", toastAfter(check, R.id.btn_confirm));
		type(check, R.id.userName_edit, "张三");
		click(check, R.id.btn_confirm);
		InsuVehicleActivity form = open(InsuVehicleActivity.class);
		// Confirming fills the form from the server's data for that plate.
		assertEquals("LFV2A21K8C3012345", text(form, R.id.insu_vehicle_vin));
		assertEquals("2015-06-18", text(form, R.id.tv_firstDate));
	}

	@Test
	public void unknownPlateNewCarAndTheInputTypesOpenTheEmptyForm() {
		InsureAuxiliaryActivity quote = start(InsureAuxiliaryActivity.class, new Intent());
		type(quote, R.id.insure_plateNo, "鲁Z00001");
		click(quote, R.id.btn_next);
		InsuVehicleActivity form = open(InsuVehicleActivity.class);
		assertEquals("鲁Z00001", text(form, R.id.insu_vehicle_plateNo));
		assertEquals("", text(form, R.id.insu_vehicle_vin));
		// The new-car button opens the form without a plate.
		click(quote, R.id.btn_newCar);
		assertEquals("", text(open(InsuVehicleActivity.class), R.id.insu_vehicle_plateNo));
		click(quote, R.id.btn_type);
		InsureInputTypeActivity types = open(InsureInputTypeActivity.class);
		click(types, R.id.relat_hand);
		open(InsuVehicleActivity.class);
		click(types, R.id.relat_quick);
		open(InsureFastInsuranceActivity.class);
		// The third input type closes the chooser instead of opening a form.
		click(types, R.id.relat_data);
		assertTrue(types.isFinishing());
	}

	@Test
	public void vehicleFormChecksItsFieldsThenModelSubmitLeadsToPackages() {
		vehicle(plate());
		InsuPackagesActivity packages = open(InsuPackagesActivity.class);
		// A submitted model leads to a list of three packages.
		until(() -> ((ListView) packages.findViewById(R.id.policylist_listview)).getCount() == 3);
	}

	@Test
	public void policiesEndingMoreThan90DaysAheadCannotBeQuoted() {
		// That plate's current policy ends more than 90 days ahead, so the flow stops with a toast
		// and starts no screen.
		vehicle("鲁B67890");
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("暂不能报价和投保"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void packagePreselectsClausesAndTheClauseRulesRefuse() {
		InsuClauseActivity clauses = clauses(plate());
		ViewGroup rows = (ViewGroup) clauses.findViewById(R.id.linear_base);
		// The first package pre-selects the amounts shown in the first three clause rows.
		assertEquals("139800", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
		assertEquals("500000", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());
		assertEquals("不投保", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_money)).getText().toString());
		// Option 0 for row 1 trips the rule that row 0's cover needs row 1's; option 0 for row 0
		// then leaves no commercial clause; option 2 for row 1 shows 10万.
		rows.getChildAt(1).findViewById(R.id.linear_money).performClick();
		item(null, R.id.new_list_dialog_list, 0);
		assertEquals("投保【车辆损失险】必须同时投保【第三者责任险】", toastAfter(clauses, R.id.btn_next));
		rows.getChildAt(0).findViewById(R.id.linear_money).performClick();
		item(null, R.id.new_list_dialog_list, 0);
		assertEquals("请至少选择一个商业险条款", toastAfter(clauses, R.id.btn_next));
		rows.getChildAt(1).findViewById(R.id.linear_money).performClick();
		item(null, R.id.new_list_dialog_list, 2);
		assertEquals("10万", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());
		// the brands fail to load; next then only asks for a brand
		StandInServer.Call brands = StandInServer.get().on("VehicleInsurance2/GetInsuerBrand", f -> {
			throw new StandInServer.Fail("系统维护中");
		});
		try {
			ShadowToast.reset();
			click(clauses, R.id.btn_next);
			InsuBrandActivity brand = open(InsuBrandActivity.class);
			assertEquals("系统维护中", toast());
			assertEquals("请至少选中一个保险品牌", toastAfter(brand, R.id.btn_next));
		} finally {
			StandInServer.get().on("VehicleInsurance2/GetInsuerBrand", brands);
		}
	}

	@Test
	public void eachBrandIsQuotedAndARefusedQuoteShowsItsMessage() {
		// the first brand quotes compulsory insurance only: no commercial premium or details
		StandInServer.Call[] quote = new StandInServer.Call[1];
		// on returns the previous answer, stored in quote[0] before any request; the wrapper calls
		// it at request time and edits its reply, and the finally block puts it back.
		quote[0] = StandInServer.get().on("VehicleInsurance2/Quote", f -> {
			Map<String, Object> reply = (Map<String, Object>) quote[0].answer(f);
			// Only brand B01 loses its commercial premium and details, so the other quoted brand
			// is unchanged.
			if ("B01".equals(f.get("insuerBrandID"))) {
				reply.put("premiumB", 0);
				reply.put("quoteDetailsB", "");
			}
			return reply;
		});
		try {
			// Brands 0 and 2 are picked; row 1, the second brand, is refused with the server's
			// message.
			InsuParityActivity prices = prices(plate(), 0, 2);
			until(() -> "报价失败".equals(price(prices, 1, R.id.tv_insuMoney)));
			assertEquals("系统维护中，暂停报价", price(prices, 1, R.id.tv_comment));
			// Buying a refused quote starts no screen, checked after the first row's amounts.
			row(prices, R.id.price_listview, 1).findViewById(R.id.btn_nowBuy).performClick();
			assertTrue(price(prices, 0, R.id.tv_insuMoney).matches("\\d+\\.\\d+"));
			// The first brand's commercial premium shows 0.0 after the reply zeroed it.
			assertEquals("0.0", price(prices, 0, R.id.tv_syMoney));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			StandInServer.get().on("VehicleInsurance2/Quote", quote[0]);
		}
	}

	@Test
	public void buyingTheFirstOfTwoQuotesPaysItsAmountsAndUnpaidGoesHome() {
		// as a requote from an earlier application's detail leaves it once its price screen has opened
		StaticInfo.insu_detail_applicationID = "QB-earlier";
		StaticInfo.insu_detail_owner = "钱七";
		StaticInfo.insu_detail_startDateB = "";
		StaticInfo.insu_detail_startDateC = "";
		InsuParityActivity prices = prices(plate(), 0, 1);
		// Waits until the second row is priced too, so both quotes are in before buying the first.
		until(() -> price(prices, 1, R.id.tv_insuMoney).matches("\\d+\\.\\d+"));
		String first = price(prices, 0, R.id.tv_insuMoney);
		row(prices, R.id.price_listview, 0).findViewById(R.id.btn_nowBuy).performClick();
		InsuPartyActivity party = open(InsuPartyActivity.class);
		assertEquals(first, text(party, R.id.tv_insuMoney));
		// The owner typed on the vehicle form is carried to the party screen.
		assertEquals("赵六", text(party, R.id.tv_infoName));
		// An applicant without an ID number is refused; then the insured is refused until its rows
		// are set.
		assertEquals("投保人信息不全", toastAfter(party, R.id.btn_next));
		type(party, R.id.edit_certTypeStr, "370202199001011234");
		assertEquals("被保险人信息不全", toastAfter(party, R.id.btn_next));
		click(party, R.id.relat_bei);
		click(party, R.id.relat_xing);
		click(party, R.id.relat_distribution);
		item(null, R.id.new_list_dialog_list, 0);
		type(party, R.id.express_address, "青岛市市南区香港中路1号");
		type(party, R.id.express_tel, "1380000");
		// A seven-digit phone is refused; eleven digits pass.
		assertEquals("请输入正确的号码格式", toastAfter(party, R.id.btn_next));
		type(party, R.id.express_tel, "13800000000");
		click(party, R.id.btn_next);
		InsuPremiumPayActivity pay = open(InsuPremiumPayActivity.class);
		assertEquals(first, text(pay, R.id.tv_insuMoney));
		click(pay, R.id.relat_weixin);
		WXPayEntryActivity result = open(WXPayEntryActivity.class);
		// The WeChat pay result screen reports a failed payment, and back-home returns to
		// MainActivity.
		assertEquals("微信支付失败", text(result, R.id.tv_title));
		click(result, R.id.btn_backHome);
		open(MainActivity.class);
	}

	/** Adds a picture from the gallery, or as the camera does (it writes where the app asks). */
	private static void addPhoto(InsuPhotoSubmitActivity photos, boolean camera) throws Exception {
		// A uniquely named file in the cache directory holds the picture bytes that
		// StandInServer.png gives for that name.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car" + System.nanoTime() + ".png");
		Files.write(file.toPath(), StandInServer.png(file.getName()));
		// as a user, once the screen's own photos have loaded (its progress dialog is gone)
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(photos, R.id.linear_addImg);
		// Item 0 of the source dialog is the gallery, item 1 the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 1 : 0);
		Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
		// A chooser intent without a component may also be queued; it is taken off so later
		// started-activity checks see the right intent.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (chooser != null && chooser.getComponent() == null) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (camera) {
			// The camera writes to the EXTRA_OUTPUT path the app gave, so the file is copied there
			// and the result carries no data.
			Files.copy(file.toPath(), new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		}
		// A gallery result carries the file as its data URI.
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
	}

	@Test
	public void quickInsuranceChecksItsFieldsThenPhotosAndAPackageAreCommitted() throws Exception {
		InsureFastInsuranceActivity fast = start(InsureFastInsuranceActivity.class, new Intent());
		assertEquals("车牌号码不能为空", toastAfter(fast, R.id.btn_next));
		type(fast, R.id.edit_plateNo, plate());
		type(fast, R.id.edit_phone, "1380000");
		assertEquals("手机号码格式不正确", toastAfter(fast, R.id.btn_next));
		type(fast, R.id.edit_phone, "13912345678");
		assertEquals("请选择保险品牌", toastAfter(fast, R.id.btn_next));
		// the brands load when the screen opens; until then a tap only asks for them again
		until(() -> {
			click(fast, R.id.relat_brand);
			return ShadowDialog.getLatestDialog() instanceof com.ixmerex.yibaotong.view.MyListDialog;
		});
		item(null, R.id.new_list_dialog_list, 1);
		click(fast, R.id.btn_next);
		InsuPhotoSubmitActivity photos = open(InsuPhotoSubmitActivity.class);
		addPhoto(photos, false);
		addPhoto(photos, false);
		// Upload with two photos leads on to the packages.
		click(photos, R.id.upload_img_upload);
		open(InsuPackagesActivity.class);
		// back on the photos: one is taken off and the rest saved again
		AbsListView cells = (AbsListView) photos.findViewById(R.id.upload_img_gridview);
		// Back on the photo screen the grid shows both saved photos.
		until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return cells.getChildCount() == 2;
		});
		cells.getChildAt(0).findViewById(R.id.item_uploadImg_delete).performClick();
		// Confirming the reminder removes the photo, leaving one cell.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_confirm).performClick();
		assertEquals(1, cells.getAdapter().getCount());
		click(photos, R.id.upload_img_upload);
		InsuPackagesActivity packages = open(InsuPackagesActivity.class);
		// Packages opened from quick insurance show the go button, and choosing the first leads to
		// the success screen.
		assertEquals(View.VISIBLE, packages.findViewById(R.id.btn_go).getVisibility());
		item(packages, R.id.policylist_listview, 0);
		click(open(SubmitOKActivity.class), R.id.btn_backHome);
		open(MainActivity.class);
	}

	@Test
	public void photosAreListedAddedUploadedAndDeleted() throws Exception {
		// A unique linkID means the server holds no photos for it, so the screen opens empty.
		Intent intent = new Intent().putExtra("photoFlag", "4").putExtra("linkID", "QB-photo-" + System.nanoTime());
		InsuPhotoSubmitActivity photos = start(InsuPhotoSubmitActivity.class, intent);
		// Upload without a picture is refused.
		assertEquals("请选择图片!", toastAfter(photos, R.id.upload_img_upload));
		addPhoto(photos, false);
		addPhoto(photos, true);
		click(photos, R.id.upload_img_upload);
		// A successful upload closes the screen.
		until(photos::isFinishing);
		// Reopening with the same intent lists the two uploaded photos from the server.
		InsuPhotoSubmitActivity again = start(InsuPhotoSubmitActivity.class, intent);
		AbsListView cells = (AbsListView) again.findViewById(R.id.upload_img_gridview);
		until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return cells.getChildCount() == 2;
		});
		cells.getChildAt(0).findViewById(R.id.item_uploadImg_delete).performClick();
		Dialog remind = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		remind.findViewById(R.id.dialog_remind_confirm).performClick();
		// Confirming the delete shows the success toast and the adapter drops to one photo.
		assertEquals("删除成功!", toast());
		assertEquals(1, cells.getAdapter().getCount());
	}
}
