package com.ixmerex.yibaotong.server;

import static com.ixmerex.yibaotong.server.StandInServer.need;
import static com.ixmerex.yibaotong.server.StandInServer.ok;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in calls for sign-in (password and WeChat), the home slides, messages, the customer's profile,
 * team and bindings, the commission rows, and the two WeChat web calls. Data: account.json.
 * A session record holds customerID, userID, orgID, businessManID and name.
 */
@SuppressWarnings("unchecked")
final class AccountApi {

	/** CustomerInfo fields a customer record always has ("" when not set). */
	private static final String[] PROFILE = ("GID OrgID RealOrgID Openid Unionid Nickname Headimgurl SubscribeTime MobilePhone "
			+ "BindingUserID BindingName Comment Name CertNo RecommendID RecommendCode MyRecommendCode SysComment VerifyState "
			+ "VerifyTime BusinessManID").split(" ");

	private final StandInServer server;
	private final Map<String, Object> data = StandInServer.data("account.json");
	/** WeChat access tokens issued: token to WeChat user. */
	private final Map<String, String> wxTokens = new HashMap<String, String>();
	private final List<Object> distributions = new ArrayList<Object>();

	private AccountApi(StandInServer server) {
		this.server = server;
		for (Map<String, Object> customer : list("customers")) {
			complete(customer);
		}
	}

	static void register(StandInServer server) {
		new AccountApi(server).calls();
	}

	private void calls() {
		on("PhoneAPI/Login", form -> {
			String user = need(form, "userName"), password = need(form, "password");
			for (Map<String, Object> account : list("accounts")) {
				if (user.equals(account.get("userName")) && password.equalsIgnoreCase((String) account.get("password"))) {
					return open(account);
				}
			}
			throw new StandInServer.Fail("用户名或密码错误");
		});
		on("PhoneAPI/GetMainPageInfo", form -> ok(list("slides")));
		on("PhoneAPI/GetOrganization", form -> ok(list("organizations")));
		on("PhoneAPI/GetBindingOrgID", form -> {
			Map<String, Object> customer = find("customers", "Unionid", need(form, "unionid"), "该微信未绑定机构");
			return ok(map("UnionID", customer.get("Unionid"), "OrgID", customer.get("OrgID")));
		});
		on("PhoneAPI/CustomerLoginThird", form -> {
			String unionid = need(form, "unionid"), orgID = need(form, "orgID");
			find("organizations", "ID", orgID, "机构不存在");
			Map<String, Object> customer = lookup("customers", "Unionid", unionid);
			if (customer == null) {
				String wxUser = wxTokens.getOrDefault(form.get("accessToken"), unionid);
				customer = complete(map("GID", StandInServer.newId("C"), "Openid", form.getOrDefault("openid", ""), "Unionid", unionid,
						"Nickname", "微信用户" + wxUser, "Headimgurl", "img/wx-" + wxUser + ".png", "SubscribeTime", now(),
						"MyRecommendCode", StandInServer.newId("R")));
				list("customers").add(customer);
			}
			customer.put("OrgID", orgID);
			Map<String, Object> reply = open(map("customerID", customer.get("GID"), "userID", customer.get("BindingUserID"),
					"orgID", orgID, "businessManID", customer.get("BusinessManID"), "name", customer.get("Nickname")));
			reply.put("realOrgID", customer.get("RealOrgID"));
			reply.put("subOrgList", subOrgs(orgID));
			return reply;
		});
		on("PhoneAPI/RealOrgIDBinding", form -> {
			Map<String, Object> customer = me(form);
			String realOrgID = need(form, "realOrgID");
			if (!subOrgs(need(form, "orgID")).stream().anyMatch(o -> realOrgID.equals(o.get("ID")))) {
				throw new StandInServer.Fail("子机构不存在");
			}
			customer.put("RealOrgID", realOrgID);
			return ok(null);
		});
		on("PhoneAPI/SetPushBinding2", form -> {
			Map<String, Object> session = server.session(form);
			session.put("registrationID", need(form, "registrationID"));
			session.put("pushType", form.get("pushType"));
			session.put("deviceType", form.get("deviceType"));
			return ok(null);
		});
		on("PhoneAPI/GetMessageList", form -> {
			List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>(messages(form));
			messages.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("EntryTime")).reversed());
			int rows = number(form, "pageRows"), from = Math.min(messages.size(), rows * number(form, "currentPageIndex"));
			if (messages.isEmpty()) {
				throw new StandInServer.Fail("暂无消息"); // the messages tab shows its empty text on a failure
			}
			return ok(messages.subList(from, Math.min(messages.size(), from + rows)));
		});
		on("PhoneAPI/GetMessageDetail", form -> {
			Map<String, Object> message = message(form);
			Map<String, Object> reply = ok(new LinkedHashMap<String, Object>(message));
			message.put("IsRead", "true");
			return reply;
		});
		on("PhoneAPI/DeleteMessage", form -> {
			messages(form).remove(message(form));
			return ok(null);
		});
		on("CustomerData/GetCustomerInfo", form -> ok(me(form)));
		on("CustomerData/GetCustomerQRCode", form -> {
			Object gid = find("customers", "GID", need(form, "customerID"), "客户不存在").get("GID");
			return ok(map("qrcode_url", "img/qrcode-" + gid + ".png", "ticket", gid));
		});
		on("CustomerData/GetTeamMembersList", form -> ok(team(me(form))));
		on("CustomerData/GetTeamCustomerInfo", form -> ok(member(me(form), need(form, "teamCustomerID"))));
		on("CustomerData/SetCustomerComment", form -> {
			member(me(form), need(form, "teamCustomerID")).put("Comment", need(form, "comment"));
			return ok(null);
		});
		on("CustomerData/SetUserBinding", form -> {
			Map<String, Object> customer = me(form);
			if (!"".equals(customer.get("BindingName"))) {
				throw new StandInServer.Fail("已绑定平台帐号，不能重复绑定");
			}
			Map<String, Object> user = find("platformUsers", "userName", need(form, "userName"), "帐号或密码错误");
			if (!md5(need(form, "password")).equalsIgnoreCase((String) user.get("password"))) {
				throw new StandInServer.Fail("帐号或密码错误");
			}
			customer.put("BindingUserID", user.get("userID"));
			customer.put("BindingName", user.get("name"));
			return ok(null);
		});
		on("CustomerData/SetCustomerBinding", form -> {
			Map<String, Object> customer = me(form);
			String phone = need(form, "mobilePhone");
			refer(customer, need(form, "recommendedCode"));
			customer.put("MobilePhone", phone);
			return ok(null);
		});
		on("CustomerData/JoinBusiness", form -> {
			Map<String, Object> customer = me(form);
			if (!"".equals(customer.get("VerifyState"))) {
				throw new StandInServer.Fail("您已提交过申请");
			}
			String name = need(form, "name"), phone = need(form, "mobilePhone"), code = form.getOrDefault("recommendedCode", "");
			if (!code.trim().isEmpty()) {
				refer(customer, code);
			}
			customer.putAll(map("Name", name, "MobilePhone", phone, "CertNo", form.getOrDefault("certNo", ""),
					"SysComment", form.getOrDefault("sysComment", ""), "VerifyState", "01", "VerifyTime", now()));
			return ok(null);
		});
		on("CustomerData/GetBrokerageVI", form -> ok(fees(server.session(form))));
		on("CustomerData/BrokerageDistributeVI", form -> {
			Map<String, Object> customer = me(form);
			List<Object> reserved = array(form, "reserved"), customers = array(form, "customers");
			List<Map<String, Object>> fees = fees(server.session(form)), rows = new ArrayList<Map<String, Object>>();
			String distributeID = StandInServer.newId("D");
			for (Object item : reserved) {
				Map<String, Object> entry = item instanceof Map ? (Map<String, Object>) item : new HashMap<String, Object>();
				Map<String, Object> fee = null;
				for (Map<String, Object> f : fees) {
					fee = f.get("InsurerBrandID").equals(entry.get("brandID")) ? f : fee;
				}
				if (fee == null) {
					throw new StandInServer.Fail("保险公司不存在: " + entry.get("brandID"));
				}
				for (String kind : new String[] { "BI", "CI" }) {
					if (decimal(entry.get("reserved" + kind), "reserved" + kind) > decimal(fee.get("RatioAfterTax" + kind), kind)) {
						throw new StandInServer.Fail(fee.get("InsurerBrandName") + (kind.equals("BI") ? "商业险" : "交强险") + "不能大于 " + fee.get("RatioAfterTax" + kind));
					}
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>(fee);
				row.put("DistributeID", distributeID);
				rows.add(row);
			}
			for (Object gid : customers) {
				member(customer, String.valueOf(gid));
			}
			distributions.add(map("DistributeID", distributeID, "CustomerID", customer.get("GID"), "reserved", reserved, "customers", customers, "EntryTime", now()));
			return ok(rows);
		});
		// WeChat web API: the WeChat app stand-in hands out codes "<wechatUser>:<nonce>".
		on("sns/oauth2/access_token", form -> {
			String code = form.getOrDefault("code", "");
			// Any code with a name before its colon is accepted, as often as it is sent, and the
			// appid and secret that WeChat requires are never read; WeChat accepts each code only
			// once.
			if (code.indexOf(':') < 1) {
				return map("errcode", 40029, "errmsg", "invalid code");
			}
			String user = code.substring(0, code.indexOf(':')), token = StandInServer.newId("AT");
			// Issued tokens are never removed, so they stay valid beyond the expires_in of 7200
			// seconds stated in the reply; WeChat's access tokens expire after that time.
			wxTokens.put(token, user);
			return map("access_token", token, "expires_in", 7200, "refresh_token", StandInServer.newId("RT"),
					"openid", "openid-" + user, "scope", "snsapi_userinfo");
		});
		on("sns/userinfo", form -> {
			String user = wxTokens.get(form.get("access_token"));
			if (user == null) {
				return map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
			}
			return map("openid", "openid-" + user, "unionid", "union-" + user, "nickname", "微信用户" + user,
					"headimgurl", "img/wx-" + user + ".png");
		});
	}

	/** Registers a call whose reply has its "img/..." strings turned into URLs of this server. */
	private void on(String path, StandInServer.Call call) {
		server.on(path, form -> urls(call.answer(form)));
	}

	private Object urls(Object value) {
		if (value instanceof Map) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>();
			((Map<String, Object>) value).forEach((k, v) -> copy.put(k, urls(v)));
			return copy;
		}
		if (value instanceof List) {
			List<Object> copy = new ArrayList<Object>();
			((List<Object>) value).forEach(v -> copy.add(urls(v)));
			return copy;
		}
		return value instanceof String && ((String) value).startsWith("img/") ? server.base() + value : value;
	}

	/** Opens a session for the record's customerID/userID/orgID/businessManID/name; the reply has them at top level. */
	private Map<String, Object> open(Map<String, Object> record) {
		Map<String, Object> session = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "customerID", "userID", "orgID", "businessManID", "name" }) {
			session.put(key, record.get(key));
		}
		Map<String, Object> reply = ok(null);
		reply.remove("data");
		reply.put("token", server.signIn(session));
		reply.putAll(session);
		return reply;
	}

	/** The customer record of the form's session. */
	private Map<String, Object> me(Map<String, String> form) {
		return find("customers", "GID", (String) server.session(form).get("customerID"), "客户不存在");
	}

	private List<Map<String, Object>> team(Map<String, Object> customer) {
		List<Map<String, Object>> team = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : list("customers")) {
			if (customer.get("GID").equals(c.get("RecommendID"))) {
				team.add(c);
			}
		}
		return team;
	}

	private Map<String, Object> member(Map<String, Object> customer, String gid) {
		for (Map<String, Object> c : team(customer)) {
			if (gid.equals(c.get("GID"))) {
				return c;
			}
		}
		throw new StandInServer.Fail("不是您的团队成员: " + gid);
	}

	/** Sets the customer's referrer: the other customer whose MyRecommendCode is the code. */
	private void refer(Map<String, Object> customer, String code) {
		Map<String, Object> referrer = find("customers", "MyRecommendCode", code, "推荐码不存在");
		if (referrer == customer) {
			throw new StandInServer.Fail("推荐码不存在");
		}
		customer.put("RecommendCode", code);
		customer.put("RecommendID", referrer.get("GID"));
	}

	private List<Map<String, Object>> messages(Map<String, String> form) {
		Map<String, Object> all = (Map<String, Object>) data.get("messages");
		return (List<Map<String, Object>>) all.computeIfAbsent((String) server.session(form).get("customerID"), k -> new ArrayList<Object>());
	}

	private Map<String, Object> message(Map<String, String> form) {
		String id = need(form, "messageID");
		for (Map<String, Object> m : messages(form)) {
			if (id.equals(m.get("MessageID"))) {
				return m;
			}
		}
		throw new StandInServer.Fail("消息不存在");
	}

	private List<Map<String, Object>> fees(Map<String, Object> session) {
		List<Map<String, Object>> fees = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> fee : list("fees")) {
			if (fee.get("OrgID").equals(session.get("orgID"))) {
				fees.add(fee);
			}
		}
		return fees;
	}

	private List<Map<String, Object>> subOrgs(String orgID) {
		return (List<Map<String, Object>>) ((Map<String, Object>) data.get("subOrgs")).getOrDefault(orgID, new ArrayList<Object>());
	}

	private List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) data.get(name);
	}

	/** The record of the named list whose key has the value; none fails with the message. */
	private Map<String, Object> find(String name, String key, String value, String message) {
		Map<String, Object> item = lookup(name, key, value);
		if (item == null) {
			throw new StandInServer.Fail(message);
		}
		return item;
	}

	private Map<String, Object> lookup(String name, String key, String value) {
		for (Map<String, Object> item : list(name)) {
			if (value.equals(item.get(key))) {
				return item;
			}
		}
		return null;
	}

	private static Map<String, Object> complete(Map<String, Object> customer) {
		for (String key : PROFILE) {
			customer.putIfAbsent(key, "");
		}
		return customer;
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static List<Object> array(Map<String, String> form, String name) {
		try {
			return (List<Object>) Json.parse(need(form, name));
		} catch (IllegalArgumentException | ClassCastException e) {
			throw new StandInServer.Fail(name + " 不是 JSON 数组");
		}
	}

	private static int number(Map<String, String> form, String name) {
		try {
			return Math.max(0, Integer.parseInt(need(form, name).trim()));
		} catch (NumberFormatException e) {
			throw new StandInServer.Fail(name + " 不是数字");
		}
	}

	private static double decimal(Object value, String name) {
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			throw new StandInServer.Fail(name + " 不是数字");
		}
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
