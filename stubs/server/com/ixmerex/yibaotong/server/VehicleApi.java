package com.ixmerex.yibaotong.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server calls for vehicles, driving licences, maintenance, traffic violations and their
 * lookup lists; the starting data is vehicles.json.
 */
final class VehicleApi {

	private static final String EMPTY = "0001-01-01 00:00:00";
	private static final Pattern DATE = Pattern.compile("\\s*(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?\\s*");

	/** Posted fields kept on a record, as "Key=param" with flags: ! required, @ date, # whole number. */
	private static final String[] VEHICLE = { "VehicleType=vehicleType!", "PlateNo=plateNo!", "VIN=vin!", "EngineNo=engineNo!",
			"RegisterDate=registerDate!@", "IssueDate=issueDate!@", "BrandModel=brandModel!", "Owner=owner!",
			"UseCharacter=useCharacter!", "OwnerCertNo=ownerCertNo", "OwnerCertType=ownerCertType" };
	private static final String[] DRIVER = { "Name=name!", "CertNo=certNo!", "Class=licClass!", "IssueDate=issueDate!@",
			"ValidFrom=validFrom!@", "ValidFor=validFor!", "ValidTo=validTo!@", "CurrentMarks=currentMarks#", "AnnualDate=annualDate@" };
	private static final String[] PLAN = { "AverageKMDay=averageKMDay!#", "MaxMaintainKM=maxMaintainKM!#", "MaxMaintainMonth=maxMaintainMonth!#" };
	private static final String[] MAINTAIN = { "VehicleID=vehicleID!", "RealDate=realDate!@", "RealMileage=realMileage!#",
			"OilBrand=oilBrand!", "OilModel=oilModel", "ServiceOrg=serviceOrg", "Comment=comment" };

	private static List<Map<String, Object>> vehicles, drivers, maintains, registry, violations;

	/** The GID of that customer's vehicle with that plate, or null. */
	static String vehicleID(String customerID, String plate) {
		for (Map<String, Object> v : vehicles) {
			if (customerID.equals(v.get("CusID")) && upper(v.get("PlateNo")).equals(plate.toUpperCase(Locale.ROOT))) {
				return s(v.get("GID"));
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static void register(StandInServer server) {
		Map<String, Object> data = StandInServer.data("vehicles.json");
		vehicles = rows(data, "vehicles");
		drivers = rows(data, "drivers");
		maintains = rows(data, "maintains");
		registry = rows(data, "registry");
		violations = rows(data, "violations");

		String[][] lists = { { "InformationService/GetVehicleType", "vehicleTypes" }, { "InformationService/GetVehicleUseCharacter", "useCharacters" },
				{ "VehicleInsurance2/GetCertTypeList", "certTypes" }, { "InformationService/GetCityList", "cities" },
				{ "CustomerData/GetEngineOilBrand", "oilBrands" } };
		for (String[] list : lists) {
			server.on(list[0], form -> StandInServer.ok(data.get(list[1])));
		}

		// 车辆
		server.on("CustomerData/GetVehicleList", form -> {
			String text = s(form.get("plateNoOrVehicleOwner")).trim().toUpperCase(Locale.ROOT);
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> v : mine(vehicles, customer(server, form))) {
				if (upper(v.get("PlateNo")).contains(text) || upper(v.get("Owner")).contains(text)) {
					list.add(vehicle(v));
				}
			}
			return StandInServer.ok(list);
		});
		server.on("CustomerData/GetVehicleDetails", form -> StandInServer.ok(vehicle(own(vehicles, server, form, "vehicleID"))));
		server.on("CustomerData/VehicleAdd", form -> saveVehicle(server, form, null));
		server.on("CustomerData/VehicleEdit", form -> saveVehicle(server, form, own(vehicles, server, form, "vehicleID")));
		server.on("CustomerData/VehicleDelete", form -> {
			Map<String, Object> v = own(vehicles, server, form, "vehicleID");
			vehicles.remove(v);
			maintains.removeIf(m -> v.get("GID").equals(m.get("VehicleID")));
			return StandInServer.ok(null);
		});
		server.on("CustomerData/refreshPolicyGetEndDate", form -> {
			// the policies are InsuranceApi's: the latest end date among this vehicle's
			Map<String, String> query = new HashMap<String, String>(form);
			query.put("subjectID", s(own(vehicles, server, form, "vehicleID").get("GID")));
			String end = EMPTY;
			for (Map<String, Object> policy : (List<Map<String, Object>>) ((Map<String, Object>) server.call("CustomerData/GetPolicyList", query)).get("data")) {
				end = s(policy.get("EndDate")).compareTo(end) > 0 ? s(policy.get("EndDate")) : end;
			}
			return put(StandInServer.ok(null), "policyEndDate", end);
		});
		server.on("VehicleInsurance2/VehicleExistingTest", form -> {
			known(StandInServer.need(form, "plateNo"));
			return put(new LinkedHashMap<String, Object>(), "status", "true", "message", "", "checkFlag", "1", "checkFlagName", "车主姓名");
		});
		server.on("VehicleInsurance2/VehicleQuery", form -> {
			Map<String, Object> v = known(StandInServer.need(form, "plateNo"));
			if (!s(v.get("Owner")).equals(StandInServer.need(form, "value").trim())) {
				throw new StandInServer.Fail("车主姓名不正确");
			}
			Map<String, Object> query = new LinkedHashMap<String, Object>();
			for (String key : "VehicleType UseCharacter Address PlateNo VIN RegisterDate EngineNo Owner BrandModel OwnerCertNo IssueDate OwnerCertType".split(" ")) {
				query.put(key, s(v.get(key)));
			}
			return StandInServer.ok(put(query, "IsTransferOwnership", "false", "seatingNum", s(v.get("Passengers"))));
		});

		// 驾驶证
		server.on("CustomerData/GetDriverList", form -> StandInServer.ok(mine(drivers, customer(server, form))));
		server.on("CustomerData/GetDriverDetails", form -> StandInServer.ok(own(drivers, server, form, "driverID")));
		server.on("CustomerData/DriverAdd", form -> {
			Map<String, Object> driver = fill(form, DRIVER);
			drivers.add(put(driver, "GID", StandInServer.newId("D"), "CusID", customer(server, form), "Address", "", "ArchiveNo", "",
					"EntryTime", now(), "LastModifyTime", now(), "NewMessageCount", "0", "PhotoCount", "0"));
			return StandInServer.ok(null);
		});
		server.on("CustomerData/DriverEdit", form -> {
			Map<String, Object> driver = own(drivers, server, form, "driverID");
			driver.putAll(put(fill(form, DRIVER), "LastModifyTime", now()));
			return StandInServer.ok(null);
		});
		server.on("CustomerData/DriverDelete", form -> {
			drivers.remove(own(drivers, server, form, "driverID"));
			return StandInServer.ok(null);
		});
		server.on("CustomerData/GetDriverInfo", form -> {
			Map<String, Object> driver = own(drivers, server, form, "driverID");
			if (!upper(driver.get("CertNo")).equals(upper(form.get("certNo")).trim()) || !s(driver.get("Name")).equals(s(form.get("name")).trim())) {
				throw new StandInServer.Fail("姓名与驾驶证号不符");
			}
			Map<String, Object> marks = new LinkedHashMap<String, Object>();
			for (String key : "Name CertNo Class CurrentMarks Address ArchiveNo IssueDate AnnualDate ValidFrom ValidFor ValidTo".split(" ")) {
				marks.put(key, s(driver.get(key)));
			}
			return StandInServer.ok(put(marks, "Mark", ""));
		});

		// 保养
		server.on("CustomerData/SetMaintainParameters", form -> {
			own(vehicles, server, form, "vehicleID").putAll(fill(form, PLAN));
			return StandInServer.ok(null);
		});
		server.on("CustomerData/MaintainEdit", form -> {
			Map<String, Object> v = own(vehicles, server, form, "vehicleID");
			maintains.add(put(fill(form, MAINTAIN), "GID", StandInServer.newId("M"), "CusID", v.get("CusID")));
			return StandInServer.ok(null);
		});
		server.on("CustomerData/GetMaintainList", form -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> v : mine(vehicles, customer(server, form))) {
				Map<String, Object> row = maintain(v);
				if (row != null) {
					list.add(row);
				}
			}
			return StandInServer.ok(list);
		});
		server.on("CustomerData/GetMaintainInfo", form -> {
			Map<String, Object> row = maintain(own(vehicles, server, form, "vehicleID"));
			if (row == null) {
				throw new StandInServer.Fail("该车辆尚未设置保养参数");
			}
			return StandInServer.ok(row);
		});

		// 违章
		server.on("InformationService/QueryTrafficViolations", form -> {
			String plate = StandInServer.need(form, "plateNo"), value = upper(StandInServer.need(form, "checkValue")).trim();
			Map<String, Object> v;
			try {
				v = known(plate);
			} catch (StandInServer.Fail unknown) {
				return StandInServer.ok(new ArrayList<Object>());
			}
			if (!upper(v.get("EngineNo")).endsWith(value) && !upper(v.get("VIN")).endsWith(value)) {
				throw new StandInServer.Fail("发动机号或车架号不正确");
			}
			return StandInServer.ok(violations(plate));
		});
		server.on("InformationService/RefreshTrafficViolations",
				form -> StandInServer.ok(violations(s(own(vehicles, server, form, "vehicleID").get("PlateNo")))));
	}

	private static Map<String, Object> saveVehicle(StandInServer server, Map<String, String> form, Map<String, Object> v) {
		String customer = customer(server, form);
		Map<String, Object> fields = fill(form, VEHICLE);
		String plate = upper(fields.get("PlateNo")).trim();
		for (Map<String, Object> other : mine(vehicles, customer)) {
			if (other != v && upper(other.get("PlateNo")).equals(plate)) {
				throw new StandInServer.Fail("车牌号" + plate + "已在您的车辆中");
			}
		}
		if (v == null) {
			v = put(new LinkedHashMap<String, Object>(), "GID", StandInServer.newId("V"), "CusID", customer, "OrgID", s(form.get("orgID")),
					"Address", "", "Passengers", "", "Displacement", "", "AnnualDate", EMPTY, "InsuranceEndDate", EMPTY,
					"PhotoCount", "0", "NewMessageCount", "0", "EntryTime", now());
			vehicles.add(v);
		}
		v.putAll(put(fields, "PlateNo", plate));
		return put(StandInServer.ok(null), "vehicleID", v.get("GID"));
	}

	/** A VehicleEntity reply: the stored vehicle with its violation totals and maintenance plan. */
	private static Map<String, Object> vehicle(Map<String, Object> v) {
		int fine = 0, marks = 0;
		List<Map<String, Object>> list = violations(s(v.get("PlateNo")));
		for (Map<String, Object> violation : list) {
			fine += number(violation.get("Fine"));
			marks += number(violation.get("Mark"));
		}
		Map<String, Object> plan = maintain(v);
		String planDate = plan == null ? EMPTY : s(plan.get("PlanDate"));
		return put(new LinkedHashMap<String, Object>(v), "Violations", "" + list.size(), "Fine", "" + fine, "Marks", "" + marks,
				"PlanDate", planDate, "NextMaintainDate", planDate, "AverageKMDay", setting(v, "AverageKMDay"),
				"MaxMaintainKM", setting(v, "MaxMaintainKM"), "MaxMaintainMonth", setting(v, "MaxMaintainMonth"));
	}

	/**
	 * A MaintainDetailEntity for a vehicle: its plan (Status "01") when parameters are set, the next
	 * date counted from the last maintenance (or the register date); else its last maintenance
	 * (Status "02"); null when it has neither.
	 */
	private static Map<String, Object> maintain(Map<String, Object> v) {
		Map<String, Object> last = null;
		for (Map<String, Object> m : maintains) {
			if (v.get("GID").equals(m.get("VehicleID")) && (last == null || s(m.get("RealDate")).compareTo(s(last.get("RealDate"))) >= 0)) {
				last = m;
			}
		}
		boolean planned = v.containsKey("MaxMaintainMonth");
		if (!planned && last == null) {
			return null;
		}
		Map<String, Object> row = put(new LinkedHashMap<String, Object>(), "GID", "", "RealDate", EMPTY, "RealMileage", "0",
				"OilBrand", "", "OilModel", "", "ServiceOrg", "", "Comment", "");
		if (last != null) {
			row.putAll(last);
		}
		put(row, "VehicleID", v.get("GID"), "CusID", v.get("CusID"), "PlateNo", v.get("PlateNo"), "BrandModel", v.get("BrandModel"),
				"AverageKMDay", setting(v, "AverageKMDay"), "MaxMaintainKM", setting(v, "MaxMaintainKM"),
				"MaxMaintainMonth", setting(v, "MaxMaintainMonth"), "LastRealDate", row.get("RealDate"),
				"LastRealMileage", row.get("RealMileage"), "Status", planned ? "01" : "02", "PlanDate", EMPTY, "PlanMileage", "0",
				"PlanAndNowDateDiff", "0");
		if (planned) {
			LocalDate plan = LocalDate.parse(s(last == null ? v.get("RegisterDate") : last.get("RealDate")).substring(0, 10))
					.plusMonths(number(v.get("MaxMaintainMonth")));
			put(row, "PlanDate", plan + " 00:00:00", "PlanMileage", "" + (number(row.get("RealMileage")) + number(v.get("MaxMaintainKM"))),
					"PlanAndNowDateDiff", "" + ChronoUnit.DAYS.between(LocalDate.now(), plan));
		}
		return row;
	}

	/** The vehicle with this plate: any stored vehicle, else the insurer's registry; unknown fails. */
	private static Map<String, Object> known(String plate) {
		for (List<Map<String, Object>> rows : List.of(vehicles, registry)) {
			for (Map<String, Object> v : rows) {
				if (upper(v.get("PlateNo")).equals(plate.trim().toUpperCase(Locale.ROOT))) {
					return v;
				}
			}
		}
		throw new StandInServer.Fail("未找到车牌号" + plate + "的车辆信息");
	}

	private static List<Map<String, Object>> violations(String plate) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> violation : violations) {
			if (upper(violation.get("PlateNo")).equals(plate.trim().toUpperCase(Locale.ROOT))) {
				list.add(violation);
			}
		}
		return list;
	}

	/** The signed-in customer's record whose GID is the form's param; another's or an unknown one fails. */
	private static Map<String, Object> own(List<Map<String, Object>> rows, StandInServer server, Map<String, String> form, String param) {
		String id = StandInServer.need(form, param);
		for (Map<String, Object> row : mine(rows, customer(server, form))) {
			if (id.equals(row.get("GID"))) {
				return row;
			}
		}
		throw new StandInServer.Fail("记录不存在: " + id);
	}

	private static List<Map<String, Object>> mine(List<Map<String, Object>> rows, String customer) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			if (customer.equals(row.get("CusID"))) {
				list.add(row);
			}
		}
		return list;
	}

	private static String customer(StandInServer server, Map<String, String> form) {
		return s(server.session(form).get("customerID"));
	}

	/** The record fields a form carries, after checking them all (see VEHICLE for the flags). */
	private static Map<String, Object> fill(Map<String, String> form, String[] fields) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		for (String field : fields) {
			String key = field.substring(0, field.indexOf('=')), param = field.substring(key.length() + 1).replaceAll("[!@#]", "");
			String value = field.contains("!") ? StandInServer.need(form, param).trim() : s(form.get(param)).trim();
			if (field.contains("@")) {
				value = date(value);
			} else if (field.contains("#")) {
				value = "" + number(value.isEmpty() ? "0" : value);
			}
			record.put(key, value);
		}
		return record;
	}

	/** "2015-3-5" or "2015-03-05 08:00:00" as "2015-03-05 00:00:00"-style server text; "" is the empty date. */
	private static String date(String text) {
		Matcher m = DATE.matcher(text);
		if (text.isEmpty()) {
			return EMPTY;
		}
		if (!m.matches()) {
			throw new StandInServer.Fail("日期格式不正确: " + text);
		}
		int[] p = new int[6];
		for (int i = 0; i < 6; i++) {
			p[i] = m.group(i + 1) == null ? 0 : Integer.parseInt(m.group(i + 1));
		}
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", p[0], p[1], p[2], p[3], p[4], p[5]);
	}

	private static int number(Object value) {
		try {
			return Integer.parseInt(s(value).trim());
		} catch (NumberFormatException e) {
			throw new StandInServer.Fail("不是整数: " + value);
		}
	}

	private static String setting(Map<String, Object> v, String key) {
		return s(v.getOrDefault(key, "0"));
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String s(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	private static String upper(Object value) {
		return s(value).toUpperCase(Locale.ROOT);
	}

	private static Map<String, Object> put(Map<String, Object> map, Object... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(Map<String, Object> data, String key) {
		return data.containsKey(key) ? (List<Map<String, Object>>) data.get(key) : new ArrayList<Map<String, Object>>();
	}
}
