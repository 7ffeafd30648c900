package com.ixmerex.yibaotong.server;

import static com.ixmerex.yibaotong.server.StandInServer.need;
import static com.ixmerex.yibaotong.server.StandInServer.ok;
import static java.util.stream.Collectors.toList;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in calls for the insurance purchase (models, clauses, packages, brands, quotes, parties,
 * delivery, the billing stand-in), applications, policies and photos. Data: insurance.json, where a
 * date "today+N [time]" means N days from the server's start. An application record keeps the
 * InsureDetailEntity parts (application, vehicle, content [JQ, SY], delivery) and "bi", the
 * commercial clauses of its chosen quote.
 */
@SuppressWarnings("unchecked")
final class InsuranceApi {

	private static final String APPLICATION = "ApplicationID PolicyHolderName PolicyHolderCertType PolicyHolderCertNo MobilePhone BrandID "
			+ "BrandName BrandShortName InsuredName InsuredCertType InsuredCertNo InsuredAddress BeneficiaryName BeneficiaryCertType "
			+ "BeneficiaryCertNo IsOnlyC IsInsuredSameAs IsVehicleOwnerSameAs QuoteCount BusinessManName StatusName OrgName Comment LastQuoteID Status";
	private static final String VEHICLE = "PlateNo Owner VIN EngineNo RegisterDate IssueDate IsTransferOwnership BrandModel Displacement "
			+ "Passengers PurchaseValence CurrentValence ModelID StartDateCI StartDateBI";
	private static final String V = "VehicleInsurance2/", VOID = "99";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final StandInServer server;
	private final Map<String, Object> data = (Map<String, Object>) relative(StandInServer.data("insurance.json"));
	private final List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> photos = list("photos");
	/** quoteID|brandID to {app, brand, bi, reply}. */
	private final Map<String, Map<String, Object>> quotes = new HashMap<String, Map<String, Object>>();
	/** Prepay orders of the billing stand-in; none is ever paid. */
	private final Map<String, Map<String, Object>> orders = new HashMap<String, Map<String, Object>>();

	private InsuranceApi(StandInServer server) {
		this.server = server;
		for (Map<String, Object> seed : list("applications")) {
			seed(seed);
		}
	}

	static void register(StandInServer server) {
		new InsuranceApi(server).calls(server);
	}

	private void calls(StandInServer s) {
		// ---- purchase ----
		s.on(V + "GetVehicleModelDetails", f -> {
			String query = need(f, "brandModel").toUpperCase(Locale.ROOT);
			List<Map<String, Object>> found = list("models").stream().filter(m -> query.contains(str(m, "BrandName"))
					|| Arrays.stream(query.split("[\\s,，]+")).anyMatch(w -> !w.isEmpty() && str(m, "BrandModel").toUpperCase(Locale.ROOT).contains(w)))
					.collect(toList());
			if (found.isEmpty()) {
				throw new StandInServer.Fail("未找到与“" + f.get("brandModel") + "”匹配的车型");
			}
			return ok(found);
		});
		s.on(V + "VehicleSubmit", f -> {
			String cid = cid(f), plate = arg(f, "plateNo").toUpperCase(Locale.ROOT);
			need(f, "owner");
			need(f, "modelID");
			Map<String, Object> app = arg(f, "applicationID").isEmpty() ? newApp(cid, plate) : app(f, "applicationID");
			Map<String, Object> v = sub(app, "vehicle");
			v.putAll(map("PlateNo", plate, "Owner", f.get("owner"), "VIN", arg(f, "vin").toUpperCase(Locale.ROOT), "EngineNo", arg(f, "engineNo"),
					"RegisterDate", full(arg(f, "registerDate")), "IssueDate", full(arg(f, "issueDate")), "IsTransferOwnership", arg(f, "isTransferOwnership"),
					"BrandModel", arg(f, "brandModel"), "Displacement", arg(f, "displacement"), "Passengers", arg(f, "passengers"),
					"PurchaseValence", arg(f, "purchaseValence"), "ModelID", f.get("modelID")));
			if (!arg(f, "mobilePhone").isEmpty()) {
				sub(app, "application").put("MobilePhone", f.get("mobilePhone"));
			}
			if ("true".equals(f.get("isSaveMyVehicle")) && VehicleApi.vehicleID(cid, plate) == null) {
				// 保存到我的车辆: the vehicle goes to the customer's list as VehicleAdd would put it
				Map<String, String> add = new HashMap<String, String>(f);
				add.put("ownerCertType", arg(f, "OwnerCertType"));
				try {
					s.call("CustomerData/VehicleAdd", add);
				} catch (StandInServer.Fail e) {
					// a form the vehicle list refuses (no plate yet) stays with the application only
				}
			}
			app.put("VehicleID", vehicleId(cid, plate));
			dates(app);
			value(v);
			return top("applicationID", id(app), "vehicleID", app.get("VehicleID"), "purchaseValence", v.get("PurchaseValence"),
					"vehicleValanceCurrent", v.get("CurrentValence"), "startDateB", v.get("StartDateBI"), "startDateC", v.get("StartDateCI"));
		});
		s.on(V + "GetBIPackage", f -> {
			app(f, "applicationID");
			return ok(list("packages"));
		});
		s.on(V + "GetValidClausesStandard", f -> {
			long age = ChronoUnit.YEARS.between(date(need(f, "vehicleRegisterDate")), date(need(f, "insuranceStartDate")));
			return ok(list("clauses").stream().map(c -> {
				Map<String, Object> clause = new LinkedHashMap<String, Object>(c);
				if (!str(c, "MaxUsedYears").isEmpty() && age >= num(str(c, "MaxUsedYears"))) {
					clause.put("IsDanger", "true");
				}
				return clause;
			}).collect(toList()));
		});
		s.on(V + "GetVehicleValanceCurrent", f -> top("vehicleValanceCurrent", valence(num(need(f, "vehiclePurchaseValence")),
				need(f, "vehicleRegisterDate"), date(need(f, "insuranceStartDate")))));
		s.on(V + "GetInsuerBrand", f -> ok(list("brands").stream().map(b -> {
			Map<String, Object> brand = new LinkedHashMap<String, Object>(b);
			brand.put("LogoUrl", server.base() + str(b, "LogoUrl"));
			return brand;
		}).collect(toList())));
		s.on(V + "Quote", f -> {
			Map<String, Object> app = app(f, "applicationID");
			return quote(app, brand(need(f, "insuerBrandID")), need(f, "clauseItems"), date(need(f, "startDateB")), date(need(f, "startDateC")),
					need(f, "quoteID")).get("reply");
		});
		s.on(V + "QuoteCommit", f -> {
			Map<String, Object> app = app(f, "applicationID");
			Map<String, Object> quote = quotes.get(need(f, "quoteID") + "|" + need(f, "insuerBrandID"));
			if (quote == null || quote.get("app") != app) {
				throw new StandInServer.Fail("报价不存在，请重新报价");
			}
			commit(app, quote, f.get("quoteID"));
			return ok(null);
		});
		s.on(V + "InsuranceRelatedSubmit", f -> {
			Map<String, Object> a = sub(app(f, "applicationID"), "application");
			String[] holder = { need(f, "policyHolderName"), arg(f, "policyHolderCertType"), arg(f, "policyHolderCertNo") };
			String[] insured = party(f, "isInsuredSameAs", "insured", holder), owner = party(f, "isVehicleOwnerSameAs", "vehicleOwner", holder);
			for (String[] p : new String[][] { { "PolicyHolder", holder[0], holder[1], holder[2] }, { "Insured", insured[0], insured[1], insured[2] },
					{ "Beneficiary", owner[0], owner[1], owner[2] } }) {
				a.putAll(map(p[0] + "Name", p[1], p[0] + "CertType", p[2], p[0] + "CertNo", p[3]));
			}
			a.put("IsInsuredSameAs", "" + Arrays.equals(insured, holder));
			a.put("IsVehicleOwnerSameAs", "" + Arrays.equals(owner, holder));
			// the purchase sends mobilePhone, the application detail screen MobilePhone
			String phone = f.containsKey("MobilePhone") ? f.get("MobilePhone") : f.get("mobilePhone");
			if (phone != null) {
				a.put("MobilePhone", phone);
			}
			return ok(null);
		});
		s.on(V + "PolicyDeliverySubmit", f -> {
			Map<String, Object> app = app(f, "applicationID");
			String type = need(f, "deliveryType");
			if (type.equals("01")) {
				need(f, "addressee");
				need(f, "consigneeAddress");
				need(f, "consigneePhone");
			} else if (!type.equals("99")) {
				throw new StandInServer.Fail("配送方式不正确：" + type);
			}
			app.put("delivery", map("DeliveryID", id(app) + "-D", "Addressee", arg(f, "addressee"), "Address", arg(f, "consigneeAddress"),
					"Phone", arg(f, "consigneePhone"), "DeliveryTypeName", type.equals("01") ? "快递配送" : "门店自取", "CourierNo", "", "CarrierName", ""));
			return ok(null);
		});
		for (String[] call : new String[][] { { "ApplicationSubmit", "03" }, { "ApplicationPay", "04" }, { "DeleteApplication", VOID } }) {
			s.on(V + call[0], f -> {
				status(app(f, "applicationID"), call[1]);
				return ok(null);
			});
		}
		s.on(V + "ApplicationExpress", f -> {
			String cid = cid(f), plate = need(f, "plateNo").toUpperCase(Locale.ROOT), phone = need(f, "mobilePhone");
			Map<String, Object> brand = brand(need(f, "insuerBrandID"));
			Map<String, Object> app = newApp(cid, plate);
			sub(app, "application").putAll(map("MobilePhone", phone, "BrandID", brand.get("ID"), "BrandName", brand.get("Name"),
					"BrandShortName", brand.get("ShortName"), "Comment", arg(f, "comment")));
			return top("applicationID", id(app));
		});
		s.on(V + "ContentCommit", f -> {
			Map<String, Object> app = app(f, "applicationID");
			String brand = str(sub(app, "application"), "BrandID");
			Map<String, Object> price = price(app, need(f, "clausesSelected"), brand.isEmpty() ? 1 : num(str(brand(brand), "Discount")));
			app.put("bi", price.get("bi"));
			content(app).get(1).put("Premium", money(num(str(price, "premiumB"))));
			total(app);
			return top("applicationID", id(app));
		});
		// The request's sign, appid and mch_id are never checked here. WeChat Pay's unified order
		// refuses a request whose signature does not verify against the merchant key.
		s.on("apppay/action/unifiedorder.php", f -> {
			String no = arg(f, "out_trade_no"), fee = arg(f, "total_fee");
			if (apps.stream().noneMatch(a -> id(a).equals(no) && !VOID.equals(str(sub(a, "application"), "Status")))) {
				return map("return_code", "FAIL", "return_msg", "订单不存在：" + no);
			}
			if (!fee.matches("[1-9]\\d{0,9}")) {
				return map("return_code", "FAIL", "return_msg", "金额不正确：" + fee);
			}
			Map<String, Object> pay = sub(data, "pay");
			String prepay = StandInServer.newId("wx"), nonce = StandInServer.newId("N"), time = "" + System.currentTimeMillis() / 1000;
			orders.put(prepay, map("out_trade_no", no, "total_fee", fee, "body", arg(f, "body"), "attach", arg(f, "attach"), "paid", "false"));
			// The sign returned here is computed over the app payment fields (appid, noncestr,
			// package, partnerid, prepayid, timestamp) plus the key. WeChat Pay's unified order
			// reply instead signs its own reply fields and sends no timeStamp, which leaves the
			// app to build and sign these fields itself.
			return map("return_code", "SUCCESS", "return_msg", "OK", "appid", pay.get("appid"), "mch_id", pay.get("mch_id"), "prepay_id", prepay,
					"nonce_str", nonce, "timeStamp", time, "sign", md5("appid=" + pay.get("appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
							+ pay.get("mch_id") + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + pay.get("key")));
		});

		// ---- photos ----
		s.on("CustomerData/GetAttachmentsList", f -> {
			cid(f);
			String link = need(f, "linkID");
			return ok(photos.stream().filter(p -> str(p, "LinkID").equals(link)).map(p -> map("GID", p.get("GID"),
					"ThumbnailUrl", server.base() + "files/" + p.get("GID"), "DocumentName", p.get("DocumentName"))).collect(toList()));
		});
		s.on("CustomerData/UploadAttachments", f -> {
			cid(f);
			String link = need(f, "linkID"), name = need(f, "fileName");
			byte[] bytes;
			try {
				bytes = Base64.getDecoder().decode(need(f, "content").replaceAll("\\s", ""));
			} catch (IllegalArgumentException e) {
				throw new StandInServer.Fail("图片内容不正确");
			}
			photos.add(map("GID", StandInServer.newId("AT"), "LinkID", link, "DocumentName", name.substring(name.lastIndexOf('/') + 1), "bytes", bytes));
			return ok(null);
		});
		s.on("CustomerData/DeleteAttachment", f -> {
			cid(f);
			photos.remove(find(photos, "GID", need(f, "attachmentID"), "附件不存在"));
			return ok(null);
		});
		s.on("files/*", f -> {
			Map<String, Object> photo = find(photos, "GID", f.get("_path").substring("files/".length()), "图片不存在");
			return photo.containsKey("bytes") ? photo.get("bytes") : StandInServer.png(str(photo, "GID"));
		});

		// ---- applications and policies ----
		s.on(V + "GetStatusCode", f -> ok(list("statusCodes")));
		s.on(V + "QueryList", f -> {
			String cid = cid(f), name = arg(f, "insuranedName"), plate = arg(f, "certNo").toUpperCase(Locale.ROOT), code = arg(f, "statusCode");
			String since = arg(f, "days").isEmpty() ? "" : LocalDateTime.now().minusDays((long) num(arg(f, "days"))).format(TIME);
			int rows = arg(f, "pageRows").isEmpty() ? 10 : (int) num(arg(f, "pageRows")), page = (int) num(arg(f, "currentPageIndex"));
			List<Map<String, Object>> found = apps.stream().filter(a -> {
				Map<String, Object> p = sub(a, "application"), v = sub(a, "vehicle");
				return str(a, "CustomerID").equals(cid) && !VOID.equals(str(p, "Status")) && str(a, "EntryTime").compareTo(since) >= 0
						&& (code.isEmpty() || code.equals("ALL") || code.equals(str(p, "Status"))) && str(v, "PlateNo").toUpperCase(Locale.ROOT).contains(plate)
						&& (str(p, "InsuredName") + "\n" + str(p, "PolicyHolderName") + "\n" + str(v, "Owner")).contains(name);
			}).sorted((x, y) -> (str(y, "EntryTime") + id(y)).compareTo(str(x, "EntryTime") + id(x))).collect(toList());
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (int i = page * rows; i < Math.min(found.size(), (page + 1) * rows); i++) {
				Map<String, Object> a = found.get(i), v = sub(a, "vehicle");
				out.add(map("RowIndex", "" + (i + 1), "PlateNo", v.get("PlateNo"), "VehicleOwner", v.get("Owner"), "StatusName", sub(a, "application").get("StatusName"),
						"TotalAmount", a.get("TotalAmount"), "BrandModel", v.get("BrandModel"), "EntryTime", a.get("EntryTime"), "ApplicationID", id(a), "ActionType", ""));
			}
			return ok(out);
		});
		s.on(V + "QueryApplicationDetails", f -> {
			Map<String, Object> app = app(f, "ApplicationID");
			return ok(map("application", app.get("application"), "vehicle", app.get("vehicle"), "content", app.get("content"), "delivery", app.get("delivery")));
		});
		s.on(V + "QueryContentBIDetails", f -> {
			String cid = cid(f), content = need(f, "contentBIID");
			for (Map<String, Object> app : apps) {
				if (str(app, "CustomerID").equals(cid) && str(content(app).get(1), "GID").equals(content)) {
					return ok(app.get("bi"));
				}
			}
			throw new StandInServer.Fail("商业险内容不存在：" + content);
		});
		s.on("CustomerData/GetPolicyList", f -> {
			String cid = cid(f), subject = arg(f, "subjectID"), plate = arg(f, "plateNo").toUpperCase(Locale.ROOT), owner = arg(f, "owner"),
					type = arg(f, "insuranceType"), days = arg(f, "expiredDay");
			LocalDate today = LocalDate.now();
			return ok(list("policies").stream().filter(p -> str(p, "CusID").equals(cid) && (subject.isEmpty() || str(p, "SubjectID").equals(subject))
					&& str(p, "SubjectFlag").toUpperCase(Locale.ROOT).contains(plate) && str(p, "Owner").contains(owner)
					&& (type.isEmpty() || str(p, "InsuranceType").equals(type))
					&& (days.isEmpty() || !date(str(p, "EndDate")).isBefore(today) && !date(str(p, "EndDate")).isAfter(today.plusDays((long) num(days)))))
					.map(p -> {
						// PolicyEntity.Details is a String: the list goes only with the details call
						Map<String, Object> policy = new LinkedHashMap<String, Object>(p);
						policy.remove("Details");
						policy.put("PhotoCount", "" + photos.stream().filter(photo -> str(photo, "LinkID").equals(str(p, "GID"))).count());
						return policy;
					}).collect(toList()));
		});
		s.on("CustomerData/GetPolicyDetails", f -> {
			Map<String, Object> policy = find(list("policies"), "GID", need(f, "policyID"), "保单不存在");
			if (!str(policy, "CusID").equals(cid(f))) {
				throw new StandInServer.Fail("保单不存在");
			}
			return ok(policy);
		});
	}

	// ---- applications ----

	private Map<String, Object> newApp(String cid, String plate) {
		String id = String.format("QB%04d", apps.size() + 1);
		Map<String, Object> app = map("CustomerID", cid, "EntryTime", LocalDateTime.now().format(TIME), "VehicleID", vehicleId(cid, plate),
				"TotalAmount", "0.00", "application", blank(APPLICATION), "vehicle", blank(VEHICLE),
				"content", List.of(content(id + "-JQ"), content(id + "-SY")), "delivery", null, "bi", new ArrayList<Object>());
		sub(app, "application").putAll(sub(data, "agent"));
		sub(app, "application").putAll(map("ApplicationID", id, "IsOnlyC", "false", "QuoteCount", "0"));
		sub(app, "vehicle").put("PlateNo", plate);
		dates(app);
		status(app, "01");
		apps.add(app);
		return app;
	}

	/** A data file application: made like a new one, then quoted and committed with its brand and clauses. */
	private void seed(Map<String, Object> seed) {
		Map<String, Object> app = newApp(str(seed, "CustomerID"), str(sub(seed, "vehicle"), "PlateNo")), v = sub(app, "vehicle");
		app.put("EntryTime", seed.get("EntryTime"));
		app.put("delivery", seed.get("delivery"));
		sub(app, "application").putAll(sub(seed, "application"));
		v.putAll(sub(seed, "vehicle"));
		value(v);
		String quoteID = "SEED" + id(app);
		commit(app, quote(app, brand(str(seed, "BrandID")), str(seed, "ClauseItems"), date(str(v, "StartDateBI")), date(str(v, "StartDateCI")), quoteID), quoteID);
		status(app, str(seed, "Status"));
	}

	private static Map<String, Object> content(String gid) {
		return map("GID", gid, "StartDate", "", "EndDate", "", "PolicyNo", "", "Premium", "0.00", "Tax", "0.00", "Comment", "");
	}

	private static List<Map<String, Object>> content(Map<String, Object> app) {
		return (List<Map<String, Object>>) app.get("content");
	}

	private static String id(Map<String, Object> app) {
		return str(sub(app, "application"), "ApplicationID");
	}

	/** The session customer's application named by the form field; voided ones are gone. */
	private Map<String, Object> app(Map<String, String> form, String field) {
		String cid = cid(form), id = need(form, field);
		for (Map<String, Object> app : apps) {
			if (str(app, "CustomerID").equals(cid) && id(app).equals(id) && !VOID.equals(str(sub(app, "application"), "Status"))) {
				return app;
			}
		}
		throw new StandInServer.Fail("投保单不存在：" + id);
	}

	private void status(Map<String, Object> app, String code) {
		sub(app, "application").put("Status", code);
		sub(app, "application").put("StatusName", VOID.equals(code) ? "已作废" : str(find(list("statusCodes"), "Code", code, "状态不正确"), "Name"));
	}

	/** Start dates: the day after the plate's current policies end, tomorrow at the earliest. */
	private void dates(Map<String, Object> app) {
		String plate = str(sub(app, "vehicle"), "PlateNo");
		for (int i = 0; i < 2; i++) {
			LocalDate start = LocalDate.now().plusDays(1);
			for (Map<String, Object> p : list("policies")) {
				if (!plate.isEmpty() && str(p, "CusID").equals(str(app, "CustomerID")) && str(p, "SubjectFlag").equalsIgnoreCase(plate)
						&& str(p, "InsuranceType").equals(i == 0 ? "JQ" : "SY") && date(str(p, "EndDate")).plusDays(1).isAfter(start)) {
					start = date(str(p, "EndDate")).plusDays(1);
				}
			}
			period(app, i, start);
		}
	}

	/** Sets content i (0 compulsory, 1 commercial) to a year from start, and the vehicle's start date. */
	private static void period(Map<String, Object> app, int i, LocalDate start) {
		content(app).get(i).putAll(map("StartDate", start + " 00:00:00", "EndDate", end(start)));
		sub(app, "vehicle").put(i == 0 ? "StartDateCI" : "StartDateBI", start + " 00:00:00");
	}

	private static String end(LocalDate start) {
		return start.plusYears(1).minusDays(1) + " 23:59:59";
	}

	private String vehicleId(String cid, String plate) {
		String saved = VehicleApi.vehicleID(cid, plate);
		if (saved != null && !plate.isEmpty()) {
			return saved;
		}
		for (Map<String, Object> app : apps) {
			if (!plate.isEmpty() && str(app, "CustomerID").equals(cid) && str(sub(app, "vehicle"), "PlateNo").equalsIgnoreCase(plate)) {
				return str(app, "VehicleID");
			}
		}
		return StandInServer.newId("V");
	}

	private void value(Map<String, Object> vehicle) {
		vehicle.put("CurrentValence", valence(num(str(vehicle, "PurchaseValence")), str(vehicle, "RegisterDate"), date(str(vehicle, "StartDateBI"))));
	}

	/** The purchase price less a share per month since registration, down to a floor. */
	private String valence(double price, String registered, LocalDate start) {
		Map<String, Object> d = sub(data, "depreciation");
		long months = registered.isEmpty() ? 0 : Math.max(0, ChronoUnit.MONTHS.between(date(registered), start));
		return money(price * Math.max(num(str(d, "floor")), 1 - months * num(str(d, "perMonth"))));
	}

	// ---- prices ----

	private Map<String, Object> brand(String id) {
		return find(list("brands"), "ID", id, "保险公司不存在：" + id);
	}

	/**
	 * Premiums for "clauseId|amount*...": a clause costs amount × its rate × the discount (amount 0:
	 * the purchase price, the current value or the first option, as its AmountEnabled says), a
	 * deductible item its rate × its main clause's premium.
	 */
	private Map<String, Object> price(Map<String, Object> app, String items, double discount) {
		Map<String, Object> v = sub(app, "vehicle");
		Map<String, Double> premiums = new HashMap<String, Double>();
		List<Map<String, Object>> bi = new ArrayList<Map<String, Object>>();
		StringBuilder details = new StringBuilder();
		double sum = 0;
		for (int pass = 0; pass < 2; pass++) {
			for (String item : items.split("\\*")) {
				String[] p = item.split("\\|");
				Map<String, Object> c = find(list("clauses"), "ID", p[0], "未知条款：" + p[0]);
				boolean deductible = str(c, "IsDeductibleItem").equals("true");
				if (deductible != (pass == 1)) {
					continue;
				}
				String enabled = str(c, "AmountEnabled");
				double amount = deductible ? 0 : num(p.length > 1 ? p[1] : "");
				if (amount == 0 && !deductible) {
					amount = enabled.equals("-1") ? num(str(v, "PurchaseValence")) : enabled.equals("-2") ? num(str(v, "CurrentValence")) : num(enabled.split("[,:]")[0]);
				}
				double rate = num(str(c, "PurchaseRate"));
				double premium = round(deductible ? premiums.getOrDefault(str(c, "MainClauseID"), 0.0) * rate : amount * rate * discount);
				premiums.put(p[0], premium);
				sum += premium;
				details.append(details.length() > 0 ? "*" : "").append(p[0]).append('|').append(money(amount)).append('|').append(money(premium));
				bi.add(map("ClauseID", p[0], "ClauseName", c.get("Name"), "ClauseShortName", c.get("ShortName"), "Amount", money(amount),
						"Premium", money(premium), "SortFlag", c.get("SortFlag")));
			}
		}
		return map("premiumB", round(sum), "quoteDetailsB", details.toString(), "bi", bi);
	}

	/** Quotes a brand (compulsory premium by seats, tax by displacement) and keeps it for QuoteCommit. */
	private Map<String, Object> quote(Map<String, Object> app, Map<String, Object> brand, String items, LocalDate startB, LocalDate startC, String quoteID) {
		String refusal = str(sub(data, "quoteRefusals"), str(brand, "ID"));
		if (!refusal.isEmpty()) {
			throw new StandInServer.Fail(refusal);
		}
		Map<String, Object> v = sub(app, "vehicle"), price = price(app, items, num(str(brand, "Discount")));
		double seats = num(str(v, "Passengers"));
		Map<String, Object> reply = top("messageID", "", "premiumB", price.get("premiumB"), "premiumC", bracket("compulsoryBySeats", seats == 0 ? 5 : seats),
				"tax", bracket("taxByDisplacement", num(str(v, "Displacement"))), "bid", StandInServer.newId("TDAA"), "startDateB", startB + " 00:00:00",
				"endDateB", end(startB), "quoteDetailsB", price.get("quoteDetailsB"), "cid", StandInServer.newId("TDZA"), "startDateC", startC + " 00:00:00",
				"endDateC", end(startC), "saveData", "true", "saveMessage", "", "isAccurate", "true", "discountStandBI", brand.get("Discount"),
				"comment", brand.get("OffersDescription"));
		Map<String, Object> quote = map("app", app, "brand", brand, "bi", price.get("bi"), "reply", reply);
		quotes.put(quoteID + "|" + str(brand, "ID"), quote);
		return quote;
	}

	/** Makes a quote the application's: brand, periods, premiums, commercial clauses; status 已报价. */
	private void commit(Map<String, Object> app, Map<String, Object> quote, String quoteID) {
		Map<String, Object> q = sub(quote, "reply"), brand = sub(quote, "brand"), a = sub(app, "application");
		a.putAll(map("BrandID", brand.get("ID"), "BrandName", brand.get("Name"), "BrandShortName", brand.get("ShortName"), "LastQuoteID", quoteID,
				"QuoteCount", "" + ((int) num(str(a, "QuoteCount")) + 1)));
		period(app, 0, date(str(q, "startDateC")));
		period(app, 1, date(str(q, "startDateB")));
		content(app).get(0).putAll(map("Premium", money(num(str(q, "premiumC"))), "Tax", money(num(str(q, "tax")))));
		content(app).get(1).putAll(map("Premium", money(num(str(q, "premiumB"))), "Comment", q.get("comment")));
		app.put("bi", quote.get("bi"));
		total(app);
		status(app, "02");
	}

	private static void total(Map<String, Object> app) {
		List<Map<String, Object>> c = content(app);
		app.put("TotalAmount", money(num(str(c.get(0), "Premium")) + num(str(c.get(0), "Tax")) + num(str(c.get(1), "Premium"))));
	}

	/** The value of the first [limit, value] row of a data table whose limit is at least x. */
	private double bracket(String table, double x) {
		for (List<Number> row : (List<List<Number>>) data.get(table)) {
			if (x <= row.get(0).doubleValue()) {
				return row.get(1).doubleValue();
			}
		}
		return 0;
	}

	// ---- small helpers ----

	private String cid(Map<String, String> form) {
		return str(server.session(form), "customerID");
	}

	private List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) data.get(key);
	}

	private static Map<String, Object> sub(Map<String, Object> map, String key) {
		return (Map<String, Object>) map.get(key);
	}

	private static String str(Map<String, ?> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	private static String arg(Map<String, String> form, String key) {
		return form.get(key) == null ? "" : form.get(key);
	}

	private static String[] party(Map<String, String> form, String same, String prefix, String[] holder) {
		return "true".equals(form.get(same)) ? holder : new String[] { arg(form, prefix + "Name"), arg(form, prefix + "CertType"), arg(form, prefix + "CertNo") };
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** A reply with extra top-level fields. */
	private static Map<String, Object> top(Object... keysAndValues) {
		Map<String, Object> reply = ok(null);
		reply.putAll(map(keysAndValues));
		return reply;
	}

	private static Map<String, Object> blank(String fields) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String field : fields.split(" ")) {
			map.put(field, "");
		}
		return map;
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value, String failure) {
		for (Map<String, Object> map : list) {
			if (str(map, key).equals(value)) {
				return map;
			}
		}
		throw new StandInServer.Fail(failure);
	}

	private static double num(String text) {
		try {
			return text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			throw new StandInServer.Fail("数值不正确：" + text);
		}
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	/** A date sent as "yyyy-M-d", "yyyy/M/d" or "yyyy-MM-dd HH:mm:ss". */
	private static LocalDate date(String text) {
		try {
			String[] p = text.trim().split("[ T]")[0].split("[-/]");
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			throw new StandInServer.Fail("日期不正确：" + text);
		}
	}

	private static String full(String date) {
		return date.isEmpty() ? "" : date(date) + " 00:00:00";
	}

	private static String md5(String text) {
		try {
			return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Turns the data file's "today+N [time]" strings into dates. */
	private static Object relative(Object value) {
		if (value instanceof Map) {
			((Map<String, Object>) value).replaceAll((k, v) -> relative(v));
		} else if (value instanceof List) {
			((List<Object>) value).replaceAll(InsuranceApi::relative);
		} else if (value instanceof String && ((String) value).matches("today([+-]\\d+)?( .*)?")) {
			String[] p = ((String) value).substring(5).split(" ", 2);
			return LocalDate.now().plusDays(p[0].isEmpty() ? 0 : Long.parseLong(p[0])) + " " + (p.length > 1 ? p[1] : "00:00:00");
		}
		return value;
	}
}
