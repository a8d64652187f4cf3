// Backend stand-in: the routing table, one block per area of the app; each answer is computed from the request and the store.
package com.ralvano.agency.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Routes {
    private Routes() {
    }

    static void register(Backend b) {
        // --- sign-in (Keycloak stand-in), roles, version ---
        b.route("POST", "/crm/login", r -> token(b, user(b, r.form.get("username")), r.form.get("password")));
        b.route("POST", "/keycloak/realms/[^/]+/protocol/openid-connect/token", r -> {
            if ("permissions".equals(r.form.get("response_mode"))) {
                JsonObject u = user(b, claim(r.authorization, "preferred_username"));
                return u == null ? Backend.error(401, "Phiên đăng nhập không hợp lệ") : u.get("permissions");
            }
            JsonObject u = user(b, claim("Bearer " + r.form.get("refresh_token"), "preferred_username"));
            return token(b, u, u == null ? null : u.get("password").getAsString());
        });
        b.route("GET", "/crm/mobile/get-version-current", r -> {
            for (JsonObject v : b.find("versions", Map.of("appCode", r.param("appCode"), "deviceType", r.param("deviceType")))) {
                return Backend.ok(v);
            }
            return Backend.error(404, "Không có phiên bản");
        });

        // --- start and home: reference lists, category configs, quick-sale check, notifications, account ---
        list(b, "/dmdc/customer-types", "customer_types", false);
        list(b, "/crm/mobile/document-types", "document_types", false);
        list(b, "/dmdc/vehicle-types", "vehicle_types", true);
        list(b, "/dmdc/vehicle-groups", "vehicle_groups", true);
        list(b, "/dmdc/vehicle-plate-types", "plate_types", false);
        list(b, "/dmdc/categories", "categories", true, "table_name", "code");
        b.route("GET", "/crm/can/quick-sale", r -> Backend.ok(Backend.page(
                b.find("contracts", Map.of("createUser", me(r), "status", "1")), r)));
        b.route("GET", "/notification/notification-msg", r -> {
            List<JsonObject> rows = b.find("notifications", Map.of("toUserId", me(r)));
            JsonObject o = Backend.ok(Backend.page(rows, r));
            o.addProperty("totalUnread", rows.stream().filter(n -> n.get("viewStatus").getAsInt() == 0).count());
            return o;
        });
        b.route("PUT", "/notification/notification-msg/(\\d+)", r ->
                found(b.update("notifications", "notificationMsgId", r.match.group(1), r.body.getAsJsonObject())));
        b.route("POST", "/notification/ctv/token-firebases", r -> {
            JsonObject t = r.body.getAsJsonObject();
            t.addProperty("username", me(r));
            return Backend.ok(b.insert("device_tokens", t, "id"));
        });
        b.route("POST", "/crm/logout", r -> Backend.ok(JsonNull.INSTANCE));
        b.route("PUT", "/crm/ctv/change-password", r -> {
            JsonObject u = user(b, me(r)), p = r.body.getAsJsonObject();
            if (u == null || !u.get("password").getAsString().equals(p.get("value").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("mess", Backend.mess(0, "Mật khẩu hiện tại không đúng"));
                return o;
            }
            u.add("password", p.get("newValue"));
            return Backend.ok(JsonNull.INSTANCE);
        });
        b.route("PUT", "/crm/ctv/users/([^/]+)", r -> {
            for (JsonObject u : b.records("users")) {
                JsonObject c = u.getAsJsonObject("claims"), in = r.body.getAsJsonObject();
                if (!c.get("sub").getAsString().equals(r.match.group(1))) continue;
                c.add("given_name", in.get("firstName"));
                c.add("family_name", in.get("lastName"));
                c.addProperty("name", in.get("lastName").getAsString() + " " + in.get("firstName").getAsString());
                c.add("email", in.get("email"));
                c.add("phone_number_ctv", in.get("phoneNumber"));
                return Backend.ok(c);
            }
            return Backend.error(404, "Không tìm thấy tài khoản");
        });

        // --- screens opened from Home: document types per customer type, areas, agent balance, serial errors ---
        b.route("GET", "/crm/document-types/(\\d+)", r ->
                Backend.ok(array(b.find("document_types", Map.of("custTypeIds", r.match.group(1))))));
        b.route("GET", "/dmdc/areas", r -> Backend.ok(array(b.find("areas", Map.of("level", "1")))));
        b.route("GET", "/dmdc/areas/([^/]+)", r -> Backend.ok(array(b.find("areas", Map.of("parent", r.match.group(1))))));
        b.route("GET", "/dmdc/areas/([^/]+)/details", r -> Backend.ok(array(b.find("areas", Map.of("areaCode", r.match.group(1))))));
        b.route("GET", "/crm/topup-ctv/users/([^/]+)", r -> {
            JsonObject u = user(b, r.match.group(1)), d = new JsonObject();
            if (u == null) return Backend.error(404, "Không tìm thấy tài khoản");
            d.add("balance", u.get("balance"));
            return Backend.ok(d);
        });
        list(b, "/crm/epc-errors", "epc_errors", true);
        b.route("PUT", "/crm/epc-errors/(\\d+)", r -> {
            JsonObject in = r.body.getAsJsonObject();
            in.addProperty("status", "1");
            return found(b.update("epc_errors", "epcErrorId", r.match.group(1), in));
        });
        account(b);
        customer(b);
        contract(b);
        contractChanges(b);
        vehicle(b);
        orders(b);
        maintain(b);
        etc360(b);
    }

    /** Account tab, password recovery, notifications, push and speech. */
    static void account(Backend b) {
    }

    /** Customers: registration, vehicle registry check, payment accounts, tickets, recharge, search and changes. */
    static void customer(Backend b) {
        // registration: plate check against the contracts' vehicles, new customers, ID-card OCR by the card picture
        b.route("GET", "/crm/vehicle/activation/check/([^/]+)", r -> {
            JsonObject o = new JsonObject();
            List<JsonObject> used = b.find("contract_vehicles", Map.of("plateNumber", r.match.group(1)));
            o.add("mess", used.isEmpty() ? Backend.mess(1, "Biển số " + r.match.group(1) + " chưa được đăng ký, có thể sử dụng")
                    : Backend.mess(0, "Biển số " + r.match.group(1) + " đã được đăng ký trên hợp đồng khác"));
            return o;
        });
        b.route("POST", "/crm/customer-(personal|enterprise)/new", r -> newCustomer(b, r));
        b.route("POST", "/ocr/v2/ocr/idcard", r -> {
            byte[] image = Base64.getDecoder().decode(r.body.getAsJsonObject().get("image").getAsString());
            for (JsonObject card : b.records("id_cards")) {
                try {
                    if (java.util.Arrays.equals(image, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/seed", card.get("image").getAsString())))) {
                        JsonObject out = card.deepCopy();
                        out.remove("image");
                        return out;
                    }
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return Backend.error(400, "Không nhận dạng được giấy tờ trong ảnh");
        });
        // vehicle registry and marks
        b.route("GET", "/crm/vehicles/registry-info/([^/]+)", r ->
                Backend.ok(Backend.page(b.find("vehicle_registry", Map.of("plateNumber", r.match.group(1))), r)));
        list(b, "/dmdc/vehicle-marks", "vehicle_marks", false);
        // payment accounts: contract look-up, the wallet's money sources, link and unlink with an OTP sent to the agent
        b.route("GET", "/crm/contracts-info", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            String in = r.param("inputSearch");
            Map<String, String> filters = new HashMap<>();
            filters.put("status", r.param("status"));
            filters.put("isSpecial", r.param("isSpecial"));
            for (JsonObject c : b.find("contracts", filters)) {
                if (in == null || in.isEmpty() || in.equalsIgnoreCase(text(c, "contractNo")) || text(c, "custName").toUpperCase().contains(in.toUpperCase())) rows.add(c);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/crm/viettelpay/source/query", r -> {
            for (JsonObject a : b.find("viettelpay_accounts", Map.of("msisdn", String.valueOf(r.param("msisdn"))))) {
                JsonObject d = a.deepCopy();
                d.addProperty("orderId", "Q" + System.nanoTime());
                return Backend.ok(d);
            }
            return Backend.error(400, "Số điện thoại " + r.param("msisdn") + " chưa có nguồn tiền Viettel Money");
        });
        b.route("POST", "/crm/viettelpay/(link|cancel)-init", r -> {
            JsonObject in = r.body.getAsJsonObject();
            boolean link = "link".equals(r.match.group(1));
            if (b.find("viettelpay_accounts", Map.of("msisdn", text(in, "msisdn"))).isEmpty()) {
                return Backend.error(400, "Số điện thoại chưa có nguồn tiền Viettel Money");
            }
            if (!link && b.find("contract_payments", Map.of("token", text(in, "token"), "contractId", text(in, "contractId"))).isEmpty()) {
                return Backend.error(400, "Hợp đồng chưa liên kết tài khoản thanh toán");
            }
            JsonObject otp = otp(b, r, link ? "LINK" : "UNLINK");
            otp.add("request", in);
            JsonObject d = new JsonObject();
            d.add("msisdn", in.get("msisdn"));
            d.add("orderId", in.get("orderId"));
            d.add("contractId", in.get("contractId"));
            d.add("bankCode", in.get("bankCode"));
            return Backend.ok(d);
        });
        b.route("POST", "/crm/viettelpay/(link|cancel)-confirm", r -> {
            JsonObject in = r.body.getAsJsonObject();
            JsonObject init = null;
            for (JsonObject o : b.find("otps", Map.of("user", me(r)))) {
                if (o.has("request") && text(o.getAsJsonObject("request"), "orderId").equals(text(in, "originalOrderId"))) init = o;
            }
            if (init == null || !init.get("otp").getAsString().equals(text(in, "otp")) || init.get("used").getAsBoolean()) {
                return Backend.error(400, "Mã OTP không đúng hoặc đã hết hạn");
            }
            init.addProperty("used", true);
            JsonObject req = init.getAsJsonObject("request");
            if ("cancel".equals(r.match.group(1))) {
                b.records("contract_payments").removeIf(p -> text(p, "token").equals(text(in, "token")));
                return Backend.ok(JsonNull.INSTANCE);
            }
            JsonObject p = new JsonObject();
            p.add("contractId", req.get("contractId"));
            p.add("contractNo", req.get("contractNo"));
            p.add("linkPhone", req.get("msisdn"));
            p.add("msisdn", req.get("msisdn"));
            p.add("documentNo", req.get("documentNo"));
            p.add("documentTypeCode", req.get("documentTypeCode"));
            p.add("documentTypeId", req.get("documentTypeId"));
            p.add("methodRechargeCode", req.get("bankCode"));
            p.add("accountNumber", in.get("accountNumber"));
            p.add("accountOwner", in.get("accountOwner"));
            p.addProperty("cardFiles", in.has("cards") ? in.getAsJsonArray("cards").size() : 0);
            p.addProperty("linkFormFiles", in.has("documentLinkInit") ? in.getAsJsonArray("documentLinkInit").size() : 0);
            p.addProperty("token", "TK" + req.get("orderId").getAsString());
            return Backend.ok(b.insert("contract_payments", p, "contractPaymentId"));
        });
        // tickets: balances, a contract's active vehicles, stations and stages, fees from the service plans, OTP, purchase
        b.route("GET", "/crm/customers/([^/]+)/contracts/([^/]+)/ocsInfo", r -> {
            for (JsonObject c : b.find("contract_balances", Map.of("contractId", r.match.group(2), "custId", r.match.group(1)))) {
                JsonObject d = new JsonObject();
                d.add("balance", c.get("balance"));
                return Backend.ok(d);
            }
            return Backend.error(404, "Không tìm thấy tài khoản của hợp đồng");
        });
        b.route("GET", "/crm/customers/contracts/([^/]+)/vehicles/active", r -> {
            Map<String, String> filters = new HashMap<>();
            filters.put("contractId", r.match.group(1));
            filters.put("plateNumber", r.param("plateNumber"));
            filters.put("activeStatus", "1");
            return Backend.ok(Backend.page(b.find("contract_vehicles", filters), r));
        });
        b.route("GET", "/dmdc/mobile/stage/station", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            String name = r.param("name") == null ? "" : r.param("name").toLowerCase();
            for (JsonObject o : b.records("stations_stages")) if (text(o, "name").toLowerCase().contains(name)) rows.add(o);
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/stages/(\\d+)", r -> {
            for (JsonObject o : b.find("stations_stages", Map.of("stageId", r.match.group(1)))) {
                JsonObject d = o.deepCopy();
                d.add("id", o.get("stageId"));
                return Backend.ok(d);
            }
            return Backend.error(404, "Không tìm thấy đoạn tuyến");
        });
        b.route("POST", "/crm/service-plans/fee-boo", r -> {
            JsonArray plans = new JsonArray();
            StringBuilder duplicate = new StringBuilder();
            for (JsonElement e : r.body.getAsJsonObject().getAsJsonArray("servicePlanDTOList")) {
                JsonObject line = e.getAsJsonObject(), fee = new JsonObject();
                for (String f : new String[]{"plateNumber", "vehicleId", "vehicleGroupId", "servicePlanTypeId", "chargeMethodId", "autoRenew"}) fee.add(f, line.get(f));
                JsonObject plan = plan(b, line);
                if (plan == null) {
                    fee.addProperty("message", "Xe " + text(line, "plateNumber") + " chưa có bảng giá vé tại trạm/đoạn đã chọn");
                } else {
                    fee.add("fee", plan.get("fee"));
                    fee.add("ocsCode", plan.get("ocsCode"));
                    fee.add("scope", plan.get("scope"));
                    fee.add("servicePlanId", plan.get("servicePlanId"));
                }
                if (overlapping(b, line) != null) duplicate.append(duplicate.length() > 0 ? "," : "").append(text(line, "plateNumber"));
                plans.add(fee);
            }
            JsonObject d = new JsonObject();
            d.add("listServicePlan", plans);
            if (duplicate.length() > 0) d.addProperty("servicePlanVehicleDuplicate", duplicate.toString());
            return Backend.ok(d);
        });
        b.route("GET", "/crm/request-otp(/ctv)?", r -> {
            otp(b, r, "CONFIRM_" + r.param("confirmType"));
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(1, "Mã OTP đã được gửi tới số điện thoại của bạn"));
            return o;
        });
        b.route("POST", "/crm/customers/([^/]+)/contracts/([^/]+)/charge-ticket-boo", r -> {
            JsonObject in = r.body.getAsJsonObject();
            if (in.has("otp") && !in.get("otp").isJsonNull() && !useOtp(b, r, text(in, "otp"))) {
                return Backend.error(400, "Mã OTP không đúng hoặc đã hết hạn");
            }
            JsonObject balance = null;
            for (JsonObject c : b.find("contract_balances", Map.of("contractId", r.match.group(2)))) balance = c;
            JsonObject agent = user(b, me(r));
            JsonArray ok = new JsonArray(), fail = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("list")) {
                JsonObject t = e.getAsJsonObject(), plan = plan(b, t);
                boolean fromAgent = t.has("isAddBalance") && t.get("isAddBalance").getAsBoolean();
                JsonObject from = fromAgent ? agent : balance;
                if (plan == null || from == null || overlapping(b, t) != null || from.get("balance").getAsLong() < plan.get("fee").getAsLong()) {
                    fail.add(t);
                    continue;
                }
                from.addProperty("balance", from.get("balance").getAsLong() - plan.get("fee").getAsLong());
                JsonObject ticket = t.deepCopy();
                ticket.addProperty("contractId", Integer.parseInt(r.match.group(2)));
                ticket.add("price", plan.get("fee"));
                ticket.addProperty("autoRenew", "1".equals(text(t, "autoRenew")) ? "1" : "0");
                ticket.addProperty("station", t.has("stationId") && !t.get("stationId").isJsonNull() ? text(t, "stationOrStageName") : "");
                ticket.addProperty("stage", t.has("stageId") && !t.get("stageId").isJsonNull() ? text(t, "stationOrStageName") : "");
                ticket.addProperty("saleTransDate", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date()));
                ticket.addProperty("status", "1");
                ticket.addProperty("createUser", me(r));
                ok.add(b.insert("tickets", ticket, "saleTransDetailId"));
            }
            JsonObject d = new JsonObject();
            d.add("listSuccess", ok);
            d.add("listFail", fail);
            return Backend.ok(d);
        });
        // cancel a ticket or change its auto-renew
        b.route("GET", "/crm/ticket-histories", r ->
                Backend.ok(Backend.page(b.find("tickets", Map.of("contractId", String.valueOf(r.param("contractId")), "status", "1")), r)));
        b.route("POST", "/crm/ticket/(auto-renew|cancel/autoRenew|destroy/not-refund)/(\\d+)", r -> {
            List<JsonObject> found = b.find("tickets", Map.of("saleTransDetailId", r.match.group(2), "status", "1"));
            if (found.isEmpty()) return Backend.error(404, "Không tìm thấy vé");
            JsonObject t = found.get(0);
            if (r.match.group(1).startsWith("destroy")) {
                JsonObject in = r.body.getAsJsonObject();
                t.addProperty("status", "0");
                t.add("actTypeId", in.get("actTypeId"));
                t.addProperty("cancelUser", me(r));
            } else {
                t.addProperty("autoRenew", r.match.group(1).equals("auto-renew") ? "1" : "0");
            }
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(1, "Thành công"));
            return o;
        });
        // customer accounts: search by contract, lock, unlock, reset password; action reasons and fees
        b.route("GET", "/crm/customers/contracts", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject c : b.records("contracts")) {
                List<JsonObject> owner = b.find("customers", Map.of("custId", text(c, "custId")));
                JsonObject cust = owner.isEmpty() ? new JsonObject() : owner.get(0);
                if (!matches(r, "custId", text(c, "custId")) || !matches(r, "contractNo", text(c, "contractNo"))
                        || !matches(r, "documentNumber", text(cust, "documentNumber")) || !matches(r, "phoneNumber", text(cust, "phoneNumber"))) continue;
                if (r.param("plateNumber") != null && !r.param("plateNumber").isEmpty()
                        && b.find("contract_vehicles", Map.of("contractId", text(c, "contractId"), "plateNumber", r.param("plateNumber"))).isEmpty()) continue;
                JsonObject row = c.deepCopy();
                for (String f : new String[]{"documentNumber", "documentTypeId", "birthDate", "phoneNumber", "accountUser", "accountUserId", "isLock",
                        "repBirthDate", "authBirthDate", "repIdentityTypeId", "authIdentityTypeId", "repIdentityNumber", "authIdentityNumber"}) {
                    if (cust.has(f)) row.add(f, cust.get(f));
                }
                rows.add(row);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("PUT", "/crm/(lock|reset)/users/([^/]+)", r -> {
            List<JsonObject> found = b.find("customers", Map.of("accountUserId", r.match.group(2)));
            if (found.isEmpty()) return Backend.error(404, "Không tìm thấy tài khoản khách hàng");
            JsonObject c = found.get(0), o = new JsonObject();
            if ("reset".equals(r.match.group(1))) {
                c.addProperty("passwordResetBy", me(r));
            } else {
                JsonObject in = r.body.getAsJsonObject();
                boolean enabled = in.get("enabled").getAsBoolean();
                if (!enabled && b.find("action_reasons", Map.of("id", text(in, "actReasonId"), "actTypeId", text(in, "actTypeId"))).isEmpty()) {
                    return Backend.error(400, "Lý do khóa không hợp lệ");
                }
                c.addProperty("isLock", enabled ? 0 : 1);
                c.add("lockReasonId", enabled ? JsonNull.INSTANCE : in.get("actReasonId"));
            }
            o.add("mess", Backend.mess(1, "Thành công"));
            return o;
        });
        b.route("GET", "/crm/action-reasons/(\\d+)", r -> Backend.ok(array(b.find("action_reasons", Map.of("actTypeId", r.match.group(1))))));
        b.route("GET", "/crm/fees", r -> {
            for (JsonObject f : b.find("action_fees", Map.of("actionTypeId", String.valueOf(r.param("actionTypeId"))))) return Backend.ok(f);
            JsonObject none = new JsonObject();
            none.addProperty("fee", 0);
            return Backend.ok(none);
        });
        // customers: search, detail, change
        b.route("GET", "/crm/customers", r -> {
            String in = r.param("inputSearch") == null ? "" : r.param("inputSearch").toUpperCase();
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject c : b.records("customers")) {
                if (!(text(c, "documentNumber").equalsIgnoreCase(in) || text(c, "phoneNumber").equals(in) || text(c, "taxCode").equalsIgnoreCase(in)
                        || text(c, "custName").toUpperCase().contains(in))) continue;
                JsonObject row = c.deepCopy();
                JsonArray contracts = new JsonArray();
                for (JsonObject k : b.find("contracts", Map.of("custId", text(c, "custId")))) {
                    JsonObject one = new JsonObject();
                    one.add("contractId", k.get("contractId"));
                    one.add("contractNo", k.get("contractNo"));
                    contracts.add(one);
                }
                row.add("contracts", contracts);
                rows.add(row);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/crm/customers/(\\d+)", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject c : b.find("customers", Map.of("custId", r.match.group(1)))) {
                JsonObject d = c.deepCopy();
                for (String f : new String[]{"birthDate", "dateOfIssue", "repBirthDate", "repDateOfIssue", "authBirthDate", "authDateOfIssue"}) {
                    if (!text(d, f).isEmpty()) d.addProperty(f, text(d, f).split(" ")[0]);
                }
                rows.add(d);
            }
            return rows.isEmpty() ? Backend.error(404, "Không tìm thấy khách hàng") : Backend.ok(Backend.page(rows, r));
        });
        b.route("PUT", "/crm/customer-(personal|enterprise)/(\\d+)", r -> {
            JsonObject in = r.body.getAsJsonObject();
            in.remove("custId");
            JsonObject c = b.update("customers", "custId", r.match.group(2), in);
            if (c == null) return Backend.error(404, "Không tìm thấy khách hàng");
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(1, "Cập nhật thông tin khách hàng thành công"));
            o.add("data", c);
            return o;
        });
        // recharge: the agent's money moves to the contract's account after the OTP
        b.route("POST", "/crm/topup-ctv/transfer", r -> {
            JsonObject in = r.body.getAsJsonObject();
            if (!useOtp(b, r, text(in, "otp"))) return Backend.error(400, "Mã OTP không đúng hoặc đã hết hạn");
            JsonObject agent = user(b, me(r));
            long amount = in.get("topupAmount").getAsLong();
            List<JsonObject> account = b.find("contract_balances", Map.of("contractId", text(in, "contractId")));
            if (account.isEmpty()) return Backend.error(404, "Không tìm thấy tài khoản của hợp đồng");
            if (agent.get("balance").getAsLong() < amount) return Backend.error(400, "Số dư của đại lý không đủ");
            agent.addProperty("balance", agent.get("balance").getAsLong() - amount);
            account.get(0).addProperty("balance", account.get(0).get("balance").getAsLong() + amount);
            return Backend.ok(JsonNull.INSTANCE);
        });
        b.route("GET", "/crm/contract-payments/([^/]+)", r -> {
            for (JsonObject p : b.find("contract_payments", Map.of("contractId", r.match.group(1)))) return Backend.ok(p);
            return Backend.error(404, "Hợp đồng chưa liên kết tài khoản thanh toán");
        });
    }

    /** A new one-time password for the signed-in agent (the text message the agent gets), kept in "otps". */
    private static JsonObject otp(Backend b, Backend.Request r, String purpose) {
        JsonObject o = new JsonObject();
        o.addProperty("user", me(r));
        o.addProperty("purpose", purpose);
        o.addProperty("otp", String.format("%06d", new java.util.Random().nextInt(1000000)));
        o.addProperty("used", false);
        b.records("otps").add(o);
        return o;
    }

    /** Marks the agent's last unused OTP used when it is the given one. */
    private static boolean useOtp(Backend b, Backend.Request r, String given) {
        List<JsonObject> sent = b.find("otps", Map.of("user", me(r), "used", "false"));
        if (sent.isEmpty() || !sent.get(sent.size() - 1).get("otp").getAsString().equals(given)) return false;
        sent.get(sent.size() - 1).addProperty("used", true);
        return true;
    }

    /** The service plan priced for a ticket line: its station or stage, vehicle group and ticket type. */
    private static JsonObject plan(Backend b, JsonObject line) {
        Map<String, String> filters = new HashMap<>();
        filters.put("vehicleGroupId", text(line, "vehicleGroupId").isEmpty() ? text(line, "vehiclesGroupId") : text(line, "vehicleGroupId"));
        filters.put("servicePlanTypeId", text(line, "servicePlanTypeId"));
        filters.put(text(line, "stageId").isEmpty() ? "stationId" : "stageId", text(line, "stageId").isEmpty() ? text(line, "stationId") : text(line, "stageId"));
        List<JsonObject> found = b.find("service_plans", filters);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A sold, not cancelled ticket of the same vehicle at the same station or stage whose dates overlap the line's. */
    private static JsonObject overlapping(Backend b, JsonObject line) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("dd/MM/yyyy");
        try {
            java.util.Date from = f.parse(text(line, "effDate")), to = f.parse(text(line, "expDate"));
            for (JsonObject t : b.find("tickets", Map.of("vehicleId", text(line, "vehicleId"), "status", "1"))) {
                boolean same = !text(line, "stationId").isEmpty() ? text(line, "stationId").equals(text(t, "stationId")) : text(line, "stageId").equals(text(t, "stageId"));
                if (same && !f.parse(text(t, "effDate")).after(to) && !f.parse(text(t, "expDate")).before(from)) return t;
            }
        } catch (java.text.ParseException e) {
            return null;
        }
        return null;
    }

    /** True when the request does not filter by the parameter, or its value equals the field's. */
    private static boolean matches(Backend.Request r, String param, String value) {
        String want = r.param(param);
        return want == null || want.isEmpty() || want.equalsIgnoreCase(value);
    }

    /** The field as text, "" when missing or null. */
    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** A new personal or business customer; the same document number of the same type is refused. */
    private static Object newCustomer(Backend b, Backend.Request r) {
        JsonObject in = r.body.getAsJsonObject();
        in.remove("custId");
        for (JsonObject c : b.find("customers", Map.of("documentNumber", in.get("documentNumber").getAsString()))) {
            if (c.get("documentTypeId").getAsString().equals(in.get("documentTypeId").getAsString())) {
                return Backend.error(400, "Số giấy tờ " + in.get("documentNumber").getAsString() + " đã được đăng ký");
            }
        }
        in.addProperty("createUser", me(r));
        in.addProperty("status", "1");
        JsonObject c = b.insert("customers", in, "custId");
        JsonObject d = new JsonObject();
        d.add("custId", c.get("custId"));
        return Backend.ok(d);
    }

    /** Contracts: menu, search, detail, sign new, annex, modify. */
    static void contract(Backend b) {
    }

    /** Contracts changed: merge, split, terminate, serials, specialized vehicles. */
    static void contractChanges(Backend b) {
    }

    /** Vehicles on a contract, PDF and signature, attachments, addresses, notify address. */
    static void vehicle(Backend b) {
    }

    /** Orders, digital orders, quick connection, serial errors, swap serial by order. */
    static void orders(Backend b) {
    }

    /** Maintenance: the billing-monitor server. */
    static void maintain(Backend b) {
    }

    /** ETC360: vehicle search, check-in requests, balance, tickets, account. */
    static void etc360(Backend b) {
    }

    /** GET path: the collection filtered by the named query parameters (same-named fields), as {"listData","count"} paged or as a plain array. */
    static void list(Backend b, String path, String collection, boolean paged, String... params) {
        b.route("GET", path, r -> {
            Map<String, String> filters = new HashMap<>();
            for (String p : params) filters.put(p, r.param(p));
            List<JsonObject> rows = b.find(collection, filters);
            return Backend.ok(paged ? Backend.page(rows, r) : array(rows));
        });
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static Object found(JsonObject record) {
        return record == null ? Backend.error(404, "Không tìm thấy bản ghi") : Backend.ok(record);
    }

    /** The signed-in user's name, from the bearer token the app sends. */
    static String me(Backend.Request r) {
        return String.valueOf(claim(r.authorization, "preferred_username"));
    }

    static JsonObject user(Backend b, String username) {
        for (JsonObject u : b.records("users")) {
            if (u.get("username").getAsString().equalsIgnoreCase(String.valueOf(username))) return u;
        }
        return null;
    }

    /** A JWT-shaped token whose payload is the user's claims; a wrong user or password gets the 401 the app shows. */
    static Object token(Backend b, JsonObject u, String password) {
        if (u == null || !u.get("password").getAsString().equals(password)) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "invalid_grant");
            e.addProperty("error_description", "Tên đăng nhập hoặc mật khẩu không đúng");
            return new Backend.Reply(401, e);
        }
        JsonObject claims = u.getAsJsonObject("claims").deepCopy();
        claims.addProperty("preferred_username", u.get("username").getAsString());
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
        String jwt = Backend.base64url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + Backend.base64url(claims.toString()) + ".";
        JsonObject t = new JsonObject();
        t.addProperty("access_token", jwt);
        t.addProperty("refresh_token", jwt);
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", "3600");
        t.addProperty("refresh_expires_in", "36000");
        return t;
    }

    /** A claim of the bearer token the app sends, or null. */
    static String claim(String authorization, String name) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String[] parts = authorization.substring(7).split("\\.");
        if (parts.length < 2) return null;
        JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement v = c.get(name);
        return v == null ? null : v.getAsString();
    }
}
