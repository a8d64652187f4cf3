// Backend stand-in: the routing table, one block per area of the app; each answer is computed from the request and the store.
package com.ralvano.agency.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
            // Any request with response_mode "permissions" gets the stored permissions of the
            // bearer's user, whatever its grant_type or audience. Keycloak gives this list only to
            // a UMA ticket grant.
            if ("permissions".equals(r.form.get("response_mode"))) {
                JsonObject u = user(b, claim(r.authorization, "preferred_username"));
                return u == null ? Backend.error(401, "Phiên đăng nhập không hợp lệ") : u.get("permissions");
            }
            // Every other request is treated as a refresh. grant_type is never read, and the
            // refresh token is only decoded, with no check of its signature or exp. Keycloak reads
            // grant_type and verifies the refresh token before it issues new tokens.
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
        b.route("POST", "/crm/logout", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("client_id", r.form.get("client_id"));
            out.addProperty("username", claim("Bearer " + r.form.get("refresh_token"), "preferred_username"));
            b.insert("logouts", out, "id");
            return Backend.ok(JsonNull.INSTANCE);
        });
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
        b.records("users").addAll(b.records("account_users"));
        // forgot password: the OTP goes out by SMS (kept in "otps"), then the reset sends a new password by SMS ("sms")
        b.route("POST", "/crm/request-otp/ctv/reset-pass", r -> {
            JsonObject in = r.body.getAsJsonObject();
            String user = in.get("accountUser").getAsString(), phone = in.get("phoneNumber").getAsString();
            String sum = hmac("YOUR_CHECKSUM_SALT" + phone + user + in.get("requestTime").getAsString(), "YOUR_HMAC_KEY");
            if (!sum.equals(in.get("checkSum").getAsString())) return Backend.error(400, "Sai mã kiểm tra");
            JsonObject u = user(b, user);
            if (u == null || !phone.equals(u.getAsJsonObject("claims").get("phone_number_ctv").getAsString())) {
                return reply(0, "Tài khoản hoặc số điện thoại không đúng");
            }
            JsonObject otp = new JsonObject();
            otp.addProperty("accountUser", user);
            otp.addProperty("phoneNumber", phone);
            otp.addProperty("otp", String.format("%06d", new java.util.Random().nextInt(1000000)));
            otp.addProperty("used", false);
            b.insert("otps", otp, "id");
            return reply(1, "Mã OTP đã được gửi tới số điện thoại " + phone);
        });
        b.route("PUT", "/crm/reset/account", r -> {
            JsonObject in = r.body.getAsJsonObject();
            List<JsonObject> sent = b.find("otps", Map.of("accountUser", in.get("accountUser").getAsString(),
                    "phoneNumber", in.get("phoneNumber").getAsString(), "used", "false"));
            JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            if (last == null || !last.get("otp").getAsString().equals(in.get("otp").getAsString())) {
                return reply(0, "Mã OTP không đúng hoặc đã hết hạn");
            }
            last.addProperty("used", true);
            String password = "Ctv@" + String.format("%06d", new java.util.Random().nextInt(1000000));
            user(b, last.get("accountUser").getAsString()).addProperty("password", password);
            JsonObject sms = new JsonObject();
            sms.addProperty("phoneNumber", last.get("phoneNumber").getAsString());
            sms.addProperty("text", "Mat khau moi cua tai khoan " + last.get("accountUser").getAsString() + " la " + password);
            b.insert("sms", sms, "id");
            return reply(1, "Mật khẩu mới đã được gửi tới số điện thoại " + last.get("phoneNumber").getAsString());
        });
        // the user guide the account menu opens
        b.route("GET", "/crm/mobile/user-guide", r -> Backend.Reply.file(pdf("Huong dan su dung ung dung cong tac vien"), "application/pdf"));
        // text-to-speech: the sound of the text the app sends, as an mp3 file
        b.route("POST", "/text-to-speech/rest/syn", r -> {
            JsonObject in = r.body.getAsJsonObject();
            if (!in.has("text") || in.get("text").getAsString().isEmpty()) return Backend.error(400, "Thiếu nội dung");
            b.insert("speech", in, "id");
            byte[] text = in.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            byte[] mp3 = new byte[3 + text.length];
            System.arraycopy("ID3".getBytes(StandardCharsets.US_ASCII), 0, mp3, 0, 3);
            System.arraycopy(text, 0, mp3, 3, text.length);
            return Backend.Reply.file(mp3, "audio/mpeg");
        });
    }

    /** An envelope with only mess, as the app's ResponseModel reads it. */
    private static JsonObject reply(int code, String description) {
        JsonObject o = new JsonObject();
        o.add("mess", Backend.mess(code, description));
        return o;
    }

    private static String hmac(String data, String key) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Customers: registration, vehicle registry check, payment accounts, tickets, recharge, search and changes. */
    static void customer(Backend b) {
        // registration: plate check against the contracts' vehicles, new customers, ID-card OCR by the card picture
        b.route("GET", "/crm/vehicle/activation/check/([^/]+)", r -> {
            JsonObject o = new JsonObject();
            List<JsonObject> used = b.find("vehicles", Map.of("plateNumber", r.match.group(1)));
            o.add("mess", used.isEmpty() ? Backend.mess(1, "Biển số " + r.match.group(1) + " chưa được đăng ký, có thể sử dụng")
                    : Backend.mess(0, "Biển số " + r.match.group(1) + " đã được đăng ký trên hợp đồng khác"));
            return o;
        });
        b.route("POST", "/crm/customer-(personal|enterprise)/new", r -> newCustomer(b, r));
        // ID-card OCR (registration, quick connection): reads the card's text fields carried in the image's PNG text chunk "idcard"
        b.route("POST", "/ocr/v2/ocr/idcard", r -> {
            JsonObject card = pngText(Base64.getDecoder().decode(r.body.getAsJsonObject().get("image").getAsString()), "idcard");
            return card == null ? Backend.error(400, "Không nhận dạng được giấy tờ trong ảnh") : card;
        });
        // payment accounts: the wallet's money sources, link and unlink with an OTP sent to the agent (contract look-up: contractChanges(b))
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
        // tickets: balances (also ETC360's traffic account), a contract's active vehicles, stations and stages, fees from the
        // service plans, OTP, purchase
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
            return Backend.ok(Backend.page(b.find("vehicles", filters), r));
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
        b.route("GET", "/crm/request-otp/ctv", r -> {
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
        // customer accounts: lock, unlock, reset password (the search by contract: contract(b); action reasons and fees: vehicle(b))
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
        // customers: search, change (a customer's detail: contract(b))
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
        // a contract's payment link (also the contract detail's and ETC360's wallet link)
        b.route("GET", "/crm/contract-payments/([^/]+)", r -> {
            for (JsonObject p : b.find("contract_payments", Map.of("contractId", r.match.group(1)))) return Backend.ok(p);
            return reply(0, "Hợp đồng chưa liên kết tài khoản thanh toán");
        });
    }

    /** A new one-time password for the signed-in agent (the text message the agent's phone gets), kept in "otps". */
    private static JsonObject otp(Backend b, Backend.Request r, String purpose) {
        JsonObject o = new JsonObject();
        o.addProperty("user", me(r));
        o.add("phone", user(b, me(r)).getAsJsonObject("claims").get("phone_number_ctv"));
        o.addProperty("purpose", purpose);
        o.addProperty("otp", String.format("%06d", new java.util.Random().nextInt(1000000)));
        o.addProperty("used", false);
        b.records("otps").add(o);
        return o;
    }

    /** Marks the last OTP sent to the agent's phone (here or by vehicle(b)'s request-otp) used when it is the given one, not used yet. */
    private static boolean useOtp(Backend b, Backend.Request r, String given) {
        List<JsonObject> sent = b.find("otps", Map.of("phone", user(b, me(r)).getAsJsonObject("claims").get("phone_number_ctv").getAsString()));
        JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (last == null || "true".equals(text(last, "used")) || !text(last, "otp").equals(given)) return false;
        last.addProperty("used", true);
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

    /** What an OCR reads on a paper: the JSON fields carried in the image's PNG text chunk of that keyword, or null. */
    static JsonObject pngText(byte[] img, String keyword) {
        int at = new String(img, StandardCharsets.ISO_8859_1).indexOf("tEXt" + keyword + "\0");
        if (at < 4) return null;
        int len = ((img[at - 4] & 0xff) << 24) | ((img[at - 3] & 0xff) << 16) | ((img[at - 2] & 0xff) << 8) | (img[at - 1] & 0xff);
        return JsonParser.parseString(new String(img, at + 5 + keyword.length(), len - keyword.length() - 1, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The fields a document check compares, with the names its comments give them. */
    private static final String[][] OCR_FIELDS = {{"custName", "tên khách hàng"}, {"documentNumber", "số giấy tờ"},
            {"plateNumber", "biển số"}, {"owner", "chủ xe"}, {"chassicNumber", "số khung"}, {"engineNumber", "số máy"}};

    /**
     * Document check (the *-ocr calls, made when the config OCR_ONLINE is on): each file's fields, read from its PNG text
     * chunk "document", against the same fields of the records given (what the app sent, the customer). The files that do
     * not match come back as the app's code -1 list; when all match, the answer of the call's plain job.
     */
    static Object ocrChecked(JsonElement files, java.util.function.Supplier<Object> job, JsonObject... records) {
        JsonArray failed = new JsonArray();
        for (JsonElement e : files != null && files.isJsonArray() ? files.getAsJsonArray() : new JsonArray()) {
            JsonObject f = e.getAsJsonObject(), read = pngText(Base64.getMimeDecoder().decode(text(f, "fileBase64")), "document");
            StringBuilder why = new StringBuilder(read == null ? "Không đọc được thông tin trên giấy tờ" : "");
            for (String[] field : OCR_FIELDS) {
                String seen = read == null ? "" : text(read, field[0]), known = "";
                for (JsonObject o : records) if (o != null && known.isEmpty()) known = text(o, field[0]);
                if (seen.isEmpty() || known.isEmpty() || seen.replaceAll("[\\s.-]", "").equalsIgnoreCase(known.replaceAll("[\\s.-]", ""))) continue;
                why.append(why.length() > 0 ? "; " : "").append("giấy tờ ghi ").append(field[1]).append(" ").append(seen).append(", hồ sơ ghi ").append(known);
            }
            if (why.length() == 0) continue;
            JsonObject v = new JsonObject();
            for (String k : new String[]{"documentTypeId", "documentTypeName", "fileName"}) v.add(k, f.get(k));
            v.addProperty("ocrStatus", 0);
            v.addProperty("ocrResult", read == null ? "" : read.toString());
            v.addProperty("ocrComment", why.toString());
            failed.add(v);
        }
        if (failed.size() == 0) return job.get();
        JsonObject d = new JsonObject(), o = new JsonObject();
        d.addProperty("count", failed.size());
        d.add("listData", failed);
        o.add("mess", Backend.mess(-1, "Giấy tờ không khớp với thông tin đã khai"));
        o.add("data", d);
        return o;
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
        // search (also the customer accounts' search and a customer's contracts for merge and terminate): every filter the app
        // sends (custId, contract no, plate, document, phone, sign dates, creator, special); rows carry the customer's account
        b.route("GET", "/crm/customers/contracts", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject c : b.find("contracts", params(r, "custId", "createUser", "isSpecial"))) {
                JsonObject cust = first(b, "customers", "custId", text(c, "custId"));
                if (!contains(text(c, "contractNo"), r.param("contractNo"))
                        || (r.param("plateNumber") != null && b.find("vehicles", Map.of("contractId", text(c, "contractId"))).stream()
                        .noneMatch(v -> contains(text(v, "plateNumber"), r.param("plateNumber"))))
                        || (r.param("documentNumber") != null && (cust == null || !r.param("documentNumber").equalsIgnoreCase(text(cust, "documentNumber"))))
                        || (r.param("phoneNumber") != null && !r.param("phoneNumber").equals(text(c, "noticePhoneNumber"))
                        && (cust == null || !r.param("phoneNumber").equals(text(cust, "phoneNumber"))))
                        || !between(text(c, "signDate"), r.param("signDateFrom"), r.param("signDateTo"))) continue;
                JsonObject row = c.deepCopy();
                if (!row.has("custName") && cust != null) row.add("custName", cust.get("custName"));
                for (String f : new String[]{"documentNumber", "documentTypeId", "birthDate", "phoneNumber", "accountUser", "accountUserId", "isLock",
                        "repBirthDate", "authBirthDate", "repIdentityTypeId", "authIdentityTypeId", "repIdentityNumber", "authIdentityNumber"}) {
                    if (cust != null && cust.has(f)) row.add(f, cust.get(f));
                }
                rows.add(row);
            }
            return Backend.ok(Backend.page(rows, r));
        });

        // detail: customer (also the customer area's and the split screen's customer card; dates as days, the representative's and
        // authorized person's document type names), payment account (customer(b)) and its charge method, documents, vehicles,
        // histories, other transactions
        b.route("GET", "/crm/customers/(\\d+)", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject cust : b.find("customers", Map.of("custId", r.match.group(1)))) {
                JsonObject row = days(cust.deepCopy(), "birthDate", "dateOfIssue", "repBirthDate", "repDateOfIssue", "authBirthDate", "authDateOfIssue");
                for (String p : new String[]{"rep", "auth"}) {
                    JsonObject doc = first(b, "document_types", "id", text(cust, p + "IdentityTypeId"));
                    if (doc != null) row.add(p + "IdentityTypeName", doc.get("val"));
                }
                JsonObject type = first(b, "customer_types", "custTypeId", text(cust, "custTypeId"));
                if (type != null) {
                    row.add("custTypeName", type.get("name"));
                    row.add("type", type.get("type"));
                }
                rows.add(row);
            }
            return rows.isEmpty() ? Backend.error(404, "Không tìm thấy khách hàng") : Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/dmdc/categories/(\\d+)", r -> found(first(b, "categories", "id", r.match.group(1))));
        // a document's file (also the attachments screen's)
        b.route("POST", "/crm/customers/contracts/profiles/(\\d+)/download", r -> download(b, "contract_profiles", r.match.group(1)));
        b.route("GET", "/crm/customers/contracts/(\\d+)/vehicles/(assigned-rfid|not-assign-rfid)", r -> {
            Map<String, String> f = params(r, "createUser");
            f.put("contractId", r.match.group(1));
            boolean assigned = r.match.group(2).startsWith("assigned");
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject v : b.find("vehicles", f)) {
                if (assigned != !text(v, "rfidSerial").isEmpty()) continue;
                rows.add(v);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("POST", "/crm/debit-transaction/rfid/(\\d+)", r -> {
            JsonObject v = first(b, "vehicles", "vehicleId", r.match.group(1)), o = new JsonObject();
            if (v == null) return Backend.error(404, "Không tìm thấy phương tiện");
            if (!"1".equals(text(v, "status")) || !"0".equals(text(v, "activeStatus"))) {
                o.add("mess", Backend.mess(0, "Phương tiện " + text(v, "plateNumber") + " không ở trạng thái chờ kích hoạt"));
                return o;
            }
            v.addProperty("activeStatus", "1");
            o.add("mess", Backend.mess(1, "Kích hoạt phương tiện " + text(v, "plateNumber") + " thành công"));
            return o;
        });
        // a vehicle's ticket purchases (also ETC360's check tab, which asks with efficiencyId 1 for the tickets in effect only)
        b.route("GET", "/crm/vehicles/(\\d+)/ticket-purchase-histories", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject t : b.find("contract_ticket_purchases", Map.of("vehicleId", r.match.group(1),
                    "efficiency", "1".equals(r.param("efficiencyId")) ? "1" : ""))) {
                if (between(text(t, "saleTransDate"), r.param("saleTransDateFrom"), r.param("saleTransDateTo"))) rows.add(t);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        // stages for the passages' filter (open and closed stations: etc360(b))
        b.route("GET", "/dmdc/stages", r -> Backend.ok(Backend.page(b.records("contract_stations"), r)));
        // a vehicle's passages (also ETC360's check tab, by contractId and plate)
        b.route("GET", "/billing-transaction-vehicle/transactions-vehicles", r -> {
            Map<String, String> f = params(r, "stationType", "stationInId", "stationOutId", "sourceTransaction", "contractId");
            f.put("plateNumber", r.param("code"));
            boolean in = "1".equals(r.param("stationType"));
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject t : b.find("contract_station_passages", f)) {
                if (in ? between(text(t, "timestampIn"), r.param("timestampInFrom"), r.param("timestampInTo"))
                        : between(text(t, "timestampOut"), r.param("timestampOutFrom"), r.param("timestampOutTo"))) rows.add(t);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/crm/services-fees", r -> Backend.ok(array(b.records("contract_services_fees"))));
        b.route("GET", "/crm/contracts/(\\d+)/other-transaction-histories", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject t : b.find("contract_other_transactions", params(r, "serviceFeeId"))) {
                if (text(t, "contractId").equals(r.match.group(1)) && between(text(t, "saleTransDate"), r.param("saleTransDateFrom"), r.param("saleTransDateTo"))) rows.add(t);
            }
            return Backend.ok(Backend.page(rows, r));
        });

        // swap of a vehicle's RFID tag: document types and reasons of action 19, the new serial checked, the proposal created, the swap saved
        b.route("GET", "/crm/act-type-mapping", r -> {
            JsonObject d = new JsonObject();
            d.add("listData", array(b.find("contract_swap_doc_types", params(r, "actTypeId", "status"))));
            return Backend.ok(d);
        });
        b.route("GET", "/crm/act-reason/getReasonByEpc", r -> {
            JsonObject v = first(b, "vehicles", "vehicleId", r.param("vehicleId"));
            if (v == null || !text(v, "epc").equalsIgnoreCase(String.valueOf(r.param("epc")))) return Backend.error(404, "Không tìm thấy thẻ của phương tiện");
            List<JsonObject> rows = b.find("contract_swap_reasons", params(r, "actTypeId", "status"));
            JsonObject d = new JsonObject();
            d.addProperty("count", rows.size());
            d.add("listData", array(rows));
            return Backend.ok(d);
        });
        b.route("POST", "/crm/debit-transaction/rfid-info", r -> {
            JsonObject in = r.body.getAsJsonObject(), o = new JsonObject();
            String serial = text(in, "objectValue");
            JsonObject used = first(b, "vehicles", "rfidSerial", serial);
            o.add("mess", used != null ? Backend.mess(0, "Serial " + serial + " đã được gán cho phương tiện " + text(used, "plateNumber"))
                    : Backend.mess(1, "Serial " + serial + " hợp lệ"));
            return o;
        });
        b.route("POST", "/crm/docx/swap/create", r -> {
            JsonObject in = r.body.getAsJsonObject();
            JsonObject c = first(b, "contracts", "contractId", text(in, "contractId"));
            if (c == null) return Backend.error(404, "Không tìm thấy hợp đồng");
            JsonObject rep = new JsonObject();
            rep.add("contractNo", c.get("contractNo"));
            rep.add("plateNumber", in.get("plateNumber"));
            rep.add("reasonType", in.get("reasonType"));
            rep.addProperty("actTypeId", 19);
            rep.addProperty("signed", false);
            rep = b.insert("reports", rep, "reportId");
            rep.addProperty("fileName", "DDN_" + text(c, "contractNo") + "_" + text(rep, "reportId") + ".pdf");
            JsonObject d = new JsonObject();
            d.add("fileName", rep.get("fileName"));
            return Backend.ok(d);
        });
        b.route("PUT", "/crm/vehicles/(\\d+)/swap-rfid", r -> {
            JsonObject in = r.body.getAsJsonObject(), v = first(b, "vehicles", "vehicleId", r.match.group(1));
            if (v == null) return Backend.error(404, "Không tìm thấy phương tiện");
            if (first(b, "reports", "fileName", text(in, "fileName")) == null || text(in, "fileSignBase64").isEmpty()) {
                return Backend.error(400, "Thiếu đề nghị đã ký");
            }
            if (first(b, "vehicles", "rfidSerial", text(in, "serialRFID")) != null) return Backend.error(400, "Serial đã được sử dụng");
            JsonObject swap = in.deepCopy();
            swap.remove("fileSignBase64");
            swap.remove("vehicleProfiles");
            swap.addProperty("vehicleId", v.get("vehicleId").getAsInt());
            swap.addProperty("files", in.has("vehicleProfiles") && in.get("vehicleProfiles").isJsonArray() ? in.getAsJsonArray("vehicleProfiles").size() : 0);
            b.insert("contract_swaps", swap, "swapId");
            v.add("rfidSerial", in.get("serialRFID"));
            v.add("epc", in.get("serialRFID"));
            return Backend.ok(swap);
        });

        // check-in status of a plate (by plate type, or by the tag in the swap screen's history): passages per station and what they mean
        b.route("GET", "/crm(-v)?/transactions-check-in", r -> {
            JsonArray counts = new JsonArray(), notes = new JsonArray();
            Map<String, Integer> perStation = new java.util.LinkedHashMap<>();
            for (JsonObject t : b.find("contract_check_ins", params(r, "plateNumber", "plateTypeCode"))) {
                if (between(text(t, "checkInDate"), r.param("fromDate"), r.param("toDate"))) perStation.merge(text(t, "stationName"), 1, Integer::sum);
            }
            perStation.forEach((station, n) -> {
                JsonObject o = new JsonObject();
                o.addProperty("stationName", station);
                o.addProperty("count", n);
                counts.add(o);
            });
            JsonObject note = new JsonObject();
            note.addProperty("description", perStation.isEmpty() ? "Không có giao dịch qua trạm của xe " + r.param("plateNumber") + " trong khoảng thời gian đã chọn"
                    : "Thẻ của xe " + r.param("plateNumber") + " được nhận diện tại " + perStation.size() + " trạm");
            notes.add(note);
            JsonObject d = new JsonObject();
            d.add("data", counts);
            d.add("description", notes);
            return Backend.ok(d);
        });

    }

    /** The record with the given "dd/MM/yyyy[ HH:mm:ss]" fields as days. */
    private static JsonObject days(JsonObject row, String... fields) {
        for (String f : fields) {
            if (!text(row, f).isEmpty()) row.addProperty(f, text(row, f).split(" ")[0]);
        }
        return row;
    }

    /** The named query parameters the app sent (absent ones are left out of the filter). */
    private static Map<String, String> params(Backend.Request r, String... names) {
        Map<String, String> f = new HashMap<>();
        for (String n : names) f.put(n, r.param(n));
        return f;
    }

    private static JsonObject first(Backend b, String collection, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        List<JsonObject> rows = b.find(collection, Map.of(field, value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean contains(String value, String typed) {
        return typed == null || typed.isEmpty() || value.toUpperCase().contains(typed.trim().toUpperCase());
    }

    /** Whether a "dd/MM/yyyy[ HH:mm:ss]" date lies within the given days (either end may be absent). */
    private static boolean between(String date, String from, String to) {
        java.util.function.Function<String, String> day = s -> s.length() < 10 ? s : s.substring(6, 10) + s.substring(3, 5) + s.substring(0, 2);
        String d = day.apply(date);
        return (from == null || from.isEmpty() || d.compareTo(day.apply(from)) >= 0) && (to == null || to.isEmpty() || d.compareTo(day.apply(to)) <= 0);
    }

    /** Contracts changed: merge, split, terminate, serials, specialized vehicles. */
    static void contractChanges(Backend b) {
        // customer lookup of sign new / merge / terminate / transfer: inputSearch in name, document, phone or id
        b.route("GET", "/crm/customer-info", r -> {
            String types = r.param("customerTypeId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.records("customers")) {
                if (types != null && !List.of(types.split(",")).contains(fieldText(c, "custTypeId"))) continue;
                if (likeAny(c, r.param("inputSearch"), "custName", "documentNumber", "phoneNumber", "custId")) rows.add(c);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        // sign new: the contract is stored (status 1, not yet active) with its files
        Backend.Handler signNew = r -> {
            JsonObject cust = oneOf(b.find("customers", Map.of("custId", r.match.group(1))));
            if (cust == null) return Backend.error(404, "Không tìm thấy khách hàng");
            JsonObject in = r.body.getAsJsonObject().deepCopy();
            JsonElement files = in.remove("contractProfileDTOs");
            in.remove("contractId");
            in.addProperty("custId", cust.get("custId").getAsInt());
            in.add("custName", cust.get("custName"));
            in.add("custTypeId", cust.get("custTypeId"));
            in.add("documentNumber", cust.get("documentNumber"));
            in.addProperty("createUser", me(r));
            in.addProperty("status", "1");
            if (!in.has("isSpecial")) in.addProperty("isSpecial", "0");
            JsonObject c = b.insert("contracts", in, "contractId");
            c.addProperty("contractNo", String.format("HD%06d", c.get("contractId").getAsInt()));
            keepProfiles(b, c, files, in.has("actTypeId") ? in.get("actTypeId").getAsInt() : 11);
            JsonObject d = new JsonObject();
            d.add("contractId", c.get("contractId"));
            d.add("contractNo", c.get("contractNo"));
            return Backend.ok(d);
        };
        b.route("POST", "/crm/customers/(\\d+)/contracts", signNew);
        // the same after the document check (config OCR_ONLINE / CONTRACT): the files against the customer's name and document number
        b.route("POST", "/crm/customers/(\\d+)/contracts-ocr", r -> ocrChecked(r.body.getAsJsonObject().get("contractProfileDTOs"),
                () -> signNew.handle(r), oneOf(b.find("customers", Map.of("custId", r.match.group(1))))));
        // contracts by number, customer name or document (split, annex, the customer's payment account): status and isSpecial when sent
        b.route("GET", "/crm/contracts-info", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.find("contracts", paramFilters(r, "status", "isSpecial"))) {
                if (likeAny(c, r.param("inputSearch"), "contractNo", "custName", "documentNumber")) rows.add(c);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        // (the customer card of the split screen, customers/{id}, a customer's contracts for merge / terminate,
        // customers/contracts?custId, and a contract's vehicles with a tag, .../vehicles/assigned-rfid, are contract(b)'s)
        // merge: the secondary contracts end (status 4) and their vehicles move to the target
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)/merges", r -> {
            JsonObject in = r.body.getAsJsonObject();
            JsonObject target = ownContract(b, r.match.group(1), r.match.group(2));
            if (target == null || !in.has("secondaryContractId")) return Backend.error(404, "Không tìm thấy hợp đồng");
            List<JsonObject> merged = new ArrayList<>();
            for (JsonElement id : in.getAsJsonArray("secondaryContractId")) {
                JsonObject c = ownContract(b, r.match.group(1), id.getAsString());
                if (c == null || c == target) return Backend.error(400, "Hợp đồng gộp không thuộc khách hàng");
                merged.add(c);
            }
            for (JsonObject c : merged) {
                c.addProperty("status", "4");
                c.add("mergedIntoContractId", target.get("contractId"));
                moveVehicles(b, c.get("contractId").getAsString(), target.get("contractId"), null);
            }
            keepProfiles(b, target, in.get("contractProfiles"), 16);
            return Backend.ok(Backend.page(List.of(target), r));
        });
        // split: a new contract of the same customer takes the chosen vehicles
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)/split-contracts", r -> {
            JsonObject in = r.body.getAsJsonObject().deepCopy(), from = ownContract(b, r.match.group(1), r.match.group(2));
            if (from == null) return Backend.error(404, "Không tìm thấy hợp đồng");
            if (!in.has("vehicleIds") || in.getAsJsonArray("vehicleIds").size() == 0) return Backend.error(400, "Chưa chọn phương tiện để tách");
            JsonElement files = in.remove("contractProfileDTOs"), ids = in.remove("vehicleIds");
            for (String f : new String[]{"custId", "custName", "custTypeId", "documentNumber", "authName", "isSpecial"}) {
                if (from.has(f)) in.add(f, from.get(f));
            }
            in.addProperty("createUser", me(r));
            in.addProperty("status", "2");
            in.add("splitFromContractId", from.get("contractId"));
            JsonObject c = b.insert("contracts", in, "contractId");
            c.addProperty("contractNo", String.format("HD%06d", c.get("contractId").getAsInt()));
            moveVehicles(b, from.get("contractId").getAsString(), c.get("contractId"), ids.getAsJsonArray());
            keepProfiles(b, c, files, 15);
            return Backend.ok(Backend.page(List.of(c), r));
        });
        // terminate: the customer's listed contracts end (status 4) with the reason
        b.route("PUT", "/crm/customers/(\\d+)/contracts", r -> {
            JsonObject in = r.body.getAsJsonObject();
            List<JsonObject> ended = new ArrayList<>();
            for (JsonElement id : in.getAsJsonArray("contractIds")) {
                JsonObject c = ownContract(b, r.match.group(1), id.getAsString());
                if (c == null || !"2".equals(fieldText(c, "status"))) return Backend.error(400, "Hợp đồng không ở trạng thái hiệu lực");
                ended.add(c);
            }
            for (JsonObject c : ended) {
                c.addProperty("status", "4");
                c.add("reasonId", in.get("reasonId"));
                keepProfiles(b, c, in.get("contractProfileDTOs"), 17);
            }
            return Backend.ok(JsonNull.INSTANCE);
        });
        // transfer of ownership: the vehicles move to the receiver's contract
        b.route("PUT", "/crm/transfer-vehicles", r -> {
            JsonObject in = r.body.getAsJsonObject();
            JsonObject to = oneOf(b.find("contracts", Map.of("contractId", fieldText(in, "transferContractId"))));
            if (to == null || !in.has("transferVehicleIds")) return Backend.error(404, "Không tìm thấy hợp đồng nhận");
            for (JsonElement id : in.getAsJsonArray("transferVehicleIds")) {
                JsonObject v = oneOf(b.find("vehicles", Map.of("vehicleId", id.getAsString())));
                if (v == null) return Backend.error(404, "Không tìm thấy phương tiện");
                v.add("contractId", to.get("contractId"));
            }
            keepProfiles(b, to, in.get("contractProfileDTOList"), 23);
            return Backend.ok(JsonNull.INSTANCE);
        });
    }

    static JsonObject oneOf(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    static String fieldText(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** The named query parameters as filters (an absent one is ignored). */
    static Map<String, String> paramFilters(Backend.Request r, String... names) {
        Map<String, String> f = new HashMap<>();
        for (String n : names) f.put(n, r.param(n));
        return f;
    }

    /** True when the search text is empty or found (case-insensitive) in one of the fields. */
    static boolean likeAny(JsonObject o, String search, String... fields) {
        if (search == null || search.isEmpty()) return true;
        for (String f : fields) {
            if (fieldText(o, f).toLowerCase().contains(search.toLowerCase())) return true;
        }
        return false;
    }

    /** The contract with this id if it belongs to the customer. */
    static JsonObject ownContract(Backend b, String custId, String contractId) {
        return oneOf(b.find("contracts", Map.of("contractId", contractId, "custId", custId)));
    }

    /** Moves a contract's vehicles (only those listed, when ids is given) to another contract. */
    static void moveVehicles(Backend b, String fromContractId, JsonElement toContractId, JsonArray ids) {
        for (JsonObject v : b.find("vehicles", Map.of("contractId", fromContractId))) {
            if (ids == null || ids.contains(v.get("vehicleId"))) v.add("contractId", toContractId);
        }
    }

    /** Keeps the files sent with an action as the contract's profiles (name, type, size; the bytes apart, keepBytes). */
    static void keepProfiles(Backend b, JsonObject contract, JsonElement files, int actTypeId) {
        if (files == null || !files.isJsonArray()) return;
        for (JsonElement f : files.getAsJsonArray()) {
            JsonObject in = f.getAsJsonObject(), p = new JsonObject();
            p.add("contractId", contract.get("contractId"));
            p.addProperty("actTypeId", actTypeId);
            for (String k : new String[]{"documentTypeId", "documentTypeName", "documentCode", "fileName"}) {
                if (in.has(k)) p.add(k, in.get(k));
            }
            p.addProperty("fileSize", in.has("fileBase64") ? Base64.getMimeDecoder().decode(in.get("fileBase64").getAsString()).length : 0);
            keepBytes(b, "contract_profiles", b.insert("contract_profiles", p, "contractProfileId").get("contractProfileId"), in);
        }
    }

    /** Vehicles on a contract, PDF and signature, attachments, addresses, notify address. */
    static void vehicle(Backend b) {
        // lookups of the vehicle form; the fee group follows from type, seats and weights
        list(b, "/dmdc/vehicle-marks", "vehicle_marks", false);
        list(b, "/dmdc/vehicle-brands", "vehicle_brands", false);
        list(b, "/dmdc/vehicle-colours", "vehicle_colours", false);
        b.route("GET", "/dmdc/vehicle-groups/mapping/type", r -> {
            JsonObject g = feeGroup(b, r.param("vehicleTypeId"), r.param("seatNumber"), r.param("cargoWeight"));
            if (g == null) return Backend.ok(JsonNull.INSTANCE);
            g.add("name", b.find("vehicle_groups", Map.of("id", g.get("vehicleGroupId").getAsString())).get(0).get("name"));
            return Backend.ok(g);
        });
        b.route("GET", "/crm/vehicles/registry-info/([^/]+)", r -> {
            List<JsonObject> hit = b.find("vehicle_registry", Map.of("plateNumber", r.match.group(1)));
            if (hit.isEmpty()) return Backend.error(404, "Không tìm thấy thông tin đăng kiểm của biển số " + r.match.group(1));
            // the vehicle form reads the record's fields, the customer's registry check reads listData
            JsonObject d = hit.get(0).deepCopy();
            d.add("listData", array(hit));
            return Backend.ok(d);
        });
        b.route("GET", "/crm/fee/add-vehicle/([^/]+)", r -> {
            for (JsonObject v : b.find("vehicles", Map.of("plateNumber", r.match.group(1), "status", "1"))) {
                return Backend.error(400, "Biển số " + r.match.group(1) + " đã được đấu nối trên hợp đồng khác");
            }
            JsonObject fee = new JsonObject();
            fee.addProperty("fee", b.find("vehicles", Map.of("contractId", String.valueOf(r.param("contractId")))).isEmpty() ? 0 : 30000);
            return Backend.ok(fee);
        });
        b.route("GET", "/crm/sms/notification/(\\d+)", r -> {
            JsonObject c = contract(b, r.match.group(1)), d = new JsonObject();
            if (c == null) return Backend.error(404, "Không tìm thấy hợp đồng");
            d.add("custType", c.get("custTypeId"));
            d.addProperty("status", c.has("smsStatus") ? c.get("smsStatus").getAsInt() : 0);
            return Backend.ok(d);
        });

        // the contract's vehicles, one vehicle and its files
        b.route("GET", "/crm/customers/contracts/(\\d+)/vehicles", r -> Backend.ok(Backend.page(b.find("vehicles",
                Map.of("contractId", r.match.group(1), "plateNumber", String.valueOf(r.param("plateNumber")).replace("null", ""),
                        "createUser", String.valueOf(r.param("createUser")).replace("null", ""))), r)));
        // one vehicle: its plate type under the name the detail reads (the form sends plateTypeId); a digital order's
        // vehicle list (orders block) opens its imported vehicles here too
        b.route("GET", "/crm/customers/contracts/vehicles/(\\d+)", r -> {
            List<JsonObject> rows = new ArrayList<>(), found = b.find("vehicles", Map.of("vehicleId", r.match.group(1)));
            for (JsonObject v : found.isEmpty() ? b.find("orders_vehicles_import", Map.of("vehicleId", r.match.group(1))) : found) {
                JsonObject row = v.deepCopy();
                if (!text(v, "plateTypeId").isEmpty()) row.add("plateType", v.get("plateTypeId"));
                rows.add(row);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/crm/customers/contracts/vehicles/(\\d+)/profiles", r ->
                Backend.ok(Backend.page(b.find("vehicle_profiles", Map.of("vehicleId", r.match.group(1))), r)));
        b.route("POST", "/crm/customers/contracts/vehicles/profiles/(\\d+)/download", r -> download(b, "vehicle_profiles", r.match.group(1)));
        b.route("PUT", "/crm/vehicles/(\\d+)/profiles", r -> {
            JsonObject in = r.body.getAsJsonObject();
            if (in.has("profileRemoveList") && !in.get("profileRemoveList").isJsonNull()) {
                for (JsonElement id : in.getAsJsonArray("profileRemoveList")) {
                    b.records("vehicle_profiles").removeIf(p -> p.get("vehicleProfileId").getAsString().equals(id.getAsString()));
                }
            }
            profiles(b, in.getAsJsonArray("vehicleProfiles"), "vehicle_profiles", "vehicleProfileId", "vehicleId", r.match.group(1));
            return Backend.ok(JsonNull.INSTANCE);
        });

        // report (proposal form) for a vehicle: created from the form, served unsigned as a PDF, signed with the OTP sent to the contract's phone
        b.route("POST", "/crm/report/create", r -> report(b, r.body.getAsJsonObject(), "BB"));
        b.route("POST", "/crm/report-additional/create", r -> report(b, r.body.getAsJsonObject(), "DVYC"));
        b.route("POST", "/crm/report/unsigned", r -> {
            JsonObject in = r.body.getAsJsonObject();
            for (JsonObject rep : b.find("reports", Map.of("fileName", in.get("fileName").getAsString(), "contractNo", in.get("contractNo").getAsString()))) {
                JsonObject d = new JsonObject();
                d.addProperty("base64Data", Base64.getEncoder().encodeToString(pdf(rep.get("contractNo").getAsString() + " " + rep.get("plateNumber").getAsString())));
                return Backend.ok(d);
            }
            return Backend.error(404, "Không tìm thấy biên bản " + in.get("fileName").getAsString());
        });
        // the contract's info (also the modify screen's, which appends the time to its dates as days)
        b.route("GET", "/crm/customers/contracts/(\\d+)", r -> {
            JsonObject c = contract(b, r.match.group(1));
            return c == null ? Backend.error(404, "Không tìm thấy hợp đồng") : Backend.ok(Backend.page(List.of(days(c.deepCopy(), "signDate", "effDate", "expDate")), r));
        });
        // without a phone (quick connection, top-up) the code goes to the signed-in agent's phone
        b.route("GET", "/crm/request-otp", r -> otp(b, r.param("phone") != null ? r.param("phone")
                : user(b, me(r)).getAsJsonObject("claims").get("phone_number_ctv").getAsString(), r.param("confirmType")));
        b.route("POST", "/crm/request-otp/contract", r -> {
            JsonObject c = contract(b, r.param("contractId"));
            return c == null ? Backend.error(404, "Không tìm thấy hợp đồng") : otp(b, c.get("noticePhoneNumber").getAsString(), r.param("confirmType"));
        });
        b.route("POST", "/crm/report/signed", r -> signed(b, r, true));
        b.route("POST", "/crm/web/report/signed", r -> signed(b, r, false));

        // saving the signed vehicle: new contract, annex, change of an existing vehicle
        b.route("POST", "/crm/customers/(\\d+)/contracts/(\\d+)/vehicles", r -> saveVehicle(b, r));
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)/append-contacts", r -> saveVehicle(b, r));
        // the document check (config OCR_ONLINE / VEHICLE): the files against the vehicle the form sent, before its report is made
        // (new, annex, a digital order's vehicle) and again as it is saved
        b.route("POST", "/crm/(customers/\\d+/contracts/\\d+|vehicle/\\d+)/vehicle-profiles-ocr", r -> ocrChecked(
                r.body.getAsJsonObject().get("vehicleProfileDTOs"), () -> Backend.ok(JsonNull.INSTANCE), r.body.getAsJsonObject()));
        b.route("POST", "/crm/customers/(\\d+)/contracts/(\\d+)/vehicles-ocr", r -> ocrChecked(
                r.body.getAsJsonObject().get("vehicleProfileDTOs"), () -> saveVehicle(b, r), r.body.getAsJsonObject()));
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)/append-contacts-ocr", r -> ocrChecked(
                r.body.getAsJsonObject().get("vehicleProfileDTOs"), () -> saveVehicle(b, r), r.body.getAsJsonObject()));
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)/vehicles/(\\d+)", r -> {
            JsonObject in = r.body.getAsJsonObject();
            in.remove("vehicleProfileDTOs");
            in.remove("backToTag");
            JsonObject v = b.update("vehicles", "vehicleId", r.match.group(3), in);
            if (v == null) return Backend.error(404, "Không tìm thấy phương tiện");
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(1, "Cập nhật phương tiện " + v.get("plateNumber").getAsString() + " thành công"));
            return o;
        });

        // attachments: document types per action, the contract's files
        b.route("GET", "/crm/document-types", r -> Backend.ok(array(b.find("action_document_types", Map.of("actTypeIds", r.param("id"))))));
        b.route("GET", "/crm/customers/contracts/(\\d+)/profiles", r ->
                Backend.ok(Backend.page(b.find("contract_profiles", Map.of("contractId", r.match.group(1))), r)));
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)/profiles", r -> {
            JsonObject in = r.body.getAsJsonObject();
            if (in.has("profileRemoveList") && !in.get("profileRemoveList").isJsonNull()) {
                for (JsonElement id : in.getAsJsonArray("profileRemoveList")) {
                    b.records("contract_profiles").removeIf(p -> p.get("contractProfileId").getAsString().equals(id.getAsString()));
                }
            }
            profiles(b, in.getAsJsonArray("contractProfiles"), "contract_profiles", "contractProfileId", "contractId", r.match.group(2));
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(1, "Cập nhật hồ sơ thành công"));
            return o;
        });

        // reasons and fee of an action (change of a vehicle, of the notify address, of a customer; a customer account's lock)
        b.route("GET", "/crm/action-reasons/(\\d+)", r -> Backend.ok(array(b.find("action_reasons", Map.of("actTypeId", r.match.group(1))))));
        b.route("GET", "/crm/fees", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("fee", b.find("action_reasons", Map.of("actTypeId", String.valueOf(r.param("actionTypeId")))).stream()
                    .mapToDouble(a -> a.get("fee").getAsDouble()).max().orElse(0));
            return Backend.ok(d);
        });

        // notify address of a contract
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)", r -> {
            JsonObject in = r.body.getAsJsonObject();
            for (String date : new String[]{"signDate", "effDate", "expDate"}) {
                if (in.has(date) && !in.get(date).isJsonNull() && !in.get(date).getAsString().matches("\\d{2}/\\d{2}/\\d{4}( \\d{2}:\\d{2}:\\d{2})?")) {
                    return Backend.error(400, "Ngày không hợp lệ: " + in.get(date).getAsString());
                }
            }
            JsonObject c = b.update("contracts", "contractId", r.match.group(2), in);
            if (c == null) return Backend.error(404, "Không tìm thấy hợp đồng");
            JsonObject d = new JsonObject();
            d.add("contractId", c.get("contractId"));
            return Backend.ok(d);
        });

        // the other address list (provinces, districts, wards with their codes)
        b.route("GET", "/crm/vtt/provinces", r -> Backend.ok(array(b.find("vtt_areas", Map.of("level", "1")))));
        b.route("GET", "/crm/vtt/districts", r -> Backend.ok(array(b.find("vtt_areas", Map.of("level", "2", "province", String.valueOf(r.param("province")))))));
        b.route("GET", "/crm/vtt/wards", r -> Backend.ok(array(b.find("vtt_areas",
                Map.of("level", "3", "province", String.valueOf(r.param("province")), "district", String.valueOf(r.param("district")))))));
    }

    /** The fee group (vehicleGroupId, vehicleGroupCode) of a vehicle type by its seats and cargo weight; null for a type without one. */
    private static JsonObject feeGroup(Backend b, String type, String seatNumber, String cargoWeight) {
        double seats = number(seatNumber), cargo = number(cargoWeight);
        int group;
        if ("1".equals(type) || "2".equals(type)) group = seats < 12 ? 1 : seats <= 30 ? 2 : 3;
        else if ("3".equals(type) || "4".equals(type)) group = cargo < 2000 ? 1 : cargo < 4000 ? 2 : cargo < 10000 ? 3 : cargo < 18000 ? 4 : 5;
        else if ("5".equals(type)) group = 1;
        else return null;
        JsonObject g = b.find("vehicle_groups", Map.of("id", String.valueOf(group))).get(0), d = new JsonObject();
        d.add("vehicleGroupId", g.get("id"));
        d.add("vehicleGroupCode", g.get("code"));
        return d;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject contract(Backend b, String contractId) {
        List<JsonObject> c = b.find("contracts", Map.of("contractId", String.valueOf(contractId)));
        return c.isEmpty() ? null : c.get(0);
    }

    /** Stores the files the app sent, when it sent a list (name, type, size of the decoded content; the bytes apart, keepBytes), under the owner's id. */
    private static void profiles(Backend b, JsonElement files, String collection, String idField, String owner, String ownerId) {
        if (files == null || !files.isJsonArray()) return;
        for (JsonElement e : files.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject(), p = new JsonObject();
            if (f.has(idField) && f.get(idField).getAsInt() > 0) continue;
            p.addProperty(owner, Integer.parseInt(ownerId));
            for (String k : new String[]{"fileName", "documentTypeId", "documentCode", "documentTypeName"}) p.add(k, f.get(k));
            p.addProperty("fileSize", f.has("fileBase64") ? Base64.getMimeDecoder().decode(f.get("fileBase64").getAsString()).length : 0);
            p.remove(idField);
            keepBytes(b, collection, b.insert(collection, p, idField).get(idField), f);
        }
    }

    /** Keeps the bytes uploaded with a stored file in "files" under collection/id, apart from the record the lists answer. */
    private static void keepBytes(Backend b, String collection, JsonElement id, JsonObject sent) {
        if (text(sent, "fileBase64").isEmpty()) return;
        JsonObject f = new JsonObject();
        f.addProperty("ref", collection + "/" + id.getAsString());
        f.add("fileBase64", sent.get("fileBase64"));
        b.records("files").add(f);
    }

    /** A stored file's download: the bytes uploaded with it. */
    private static Object download(Backend b, String collection, String id) {
        JsonObject f = first(b, "files", "ref", collection + "/" + id);
        return f == null ? Backend.error(404, "Không tìm thấy tệp") : Backend.Reply.file(Base64.getMimeDecoder().decode(text(f, "fileBase64")), "application/octet-stream");
    }

    /** A report for the vehicle form the app sent, named after the contract; its files are kept with it. */
    private static Object report(Backend b, JsonObject in, String prefix) {
        JsonObject c = contract(b, in.has("contractId") ? in.get("contractId").getAsString() : null);
        if (c == null) return Backend.error(404, "Không tìm thấy hợp đồng");
        JsonObject rep = new JsonObject();
        rep.add("contractNo", c.get("contractNo"));
        rep.add("plateNumber", in.get("plateNumber"));
        rep.add("actTypeId", in.get("actTypeId"));
        rep.addProperty("signed", false);
        rep = b.insert("reports", rep, "reportId");
        rep.addProperty("fileName", prefix + "_" + c.get("contractNo").getAsString() + "_" + rep.get("reportId").getAsString() + ".pdf");
        if (in.has("vehicleProfileDTOs")) {
            JsonArray files = in.getAsJsonArray("vehicleProfileDTOs");
            rep.addProperty("files", files.size());
            profiles(b, files, "report_files", "reportFileId", "reportId", rep.get("reportId").getAsString());
        }
        JsonObject d = new JsonObject();
        d.add("fileName", rep.get("fileName"));
        return Backend.ok(d);
    }

    /** A one-page PDF (hand-written objects and cross-reference table) that shows the given line. */
    private static byte[] pdf(String line) {
        String text = "BT /F1 14 Tf 40 780 Td (" + line.replaceAll("[^A-Za-z0-9 ._-]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Sends a new 6-digit code to the phone (kept in "otps", as the SMS gateway would deliver it). */
    private static Object otp(Backend b, String phone, String confirmType) {
        if (phone == null || phone.isEmpty()) return Backend.error(400, "Thiếu số điện thoại nhận OTP");
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        o.addProperty("confirmType", confirmType);
        o.addProperty("otp", String.format("%06d", new java.util.Random().nextInt(1000000)));
        b.records("otps").add(o);
        JsonObject reply = new JsonObject();
        reply.add("mess", Backend.mess(1, "Đã gửi mã OTP tới " + phone));
        return reply;
    }

    /** Signs a report: the signature image must come with it and, unless the web path is used, the last OTP sent to the contract's phone. */
    private static Object signed(Backend b, Backend.Request r, boolean otpChecked) {
        List<JsonObject> reps = b.find("reports", Map.of("fileName", String.valueOf(r.form.get("fileName")), "contractNo", String.valueOf(r.form.get("contractNo"))));
        if (reps.isEmpty()) return Backend.error(404, "Không tìm thấy biên bản " + r.form.get("fileName"));
        byte[] sign = r.files.get("file");
        if (sign == null || sign.length == 0) return Backend.error(400, "Thiếu chữ ký");
        if (otpChecked && !String.valueOf(r.form.get("otp")).isEmpty()) {
            JsonObject c = b.find("contracts", Map.of("contractNo", r.form.get("contractNo"))).get(0);
            List<JsonObject> sent = b.find("otps", Map.of("phone", c.get("noticePhoneNumber").getAsString()));
            if (sent.isEmpty() || !sent.get(sent.size() - 1).get("otp").getAsString().equals(r.form.get("otp"))) {
                return Backend.error(400, "Mã OTP không đúng");
            }
        }
        JsonObject rep = reps.get(0);
        rep.addProperty("signed", true);
        rep.addProperty("signatureSize", sign.length);
        rep.addProperty("otp", r.form.get("otp"));
        JsonObject o = new JsonObject();
        o.add("mess", Backend.mess(1, "Ký biên bản thành công"));
        return o;
    }

    /** The refusal while the report named by fileNameGiayDeNghi is not signed, else null. */
    private static Backend.Reply unsigned(Backend b, JsonObject in) {
        String file = in.has("fileNameGiayDeNghi") ? in.get("fileNameGiayDeNghi").getAsString() : "";
        boolean signed = !file.isEmpty() && !b.find("reports", Map.of("fileName", file + ".pdf", "signed", "true")).isEmpty();
        return signed ? null : Backend.error(400, "Biên bản chưa được ký");
    }

    /** Puts the vehicle on the contract once its report is signed; the plate must not be active elsewhere. */
    private static Object saveVehicle(Backend b, Backend.Request r) {
        JsonObject in = r.body.getAsJsonObject();
        Backend.Reply refused = unsigned(b, in);
        if (refused != null) return refused;
        if (!b.find("vehicles", Map.of("plateNumber", in.get("plateNumber").getAsString(), "status", "1")).isEmpty()) {
            return Backend.error(400, "Biển số " + in.get("plateNumber").getAsString() + " đã được đấu nối");
        }
        JsonElement files = in.remove("vehicleProfileDTOs");
        in.remove("backToTag");
        in.addProperty("custId", Integer.parseInt(r.match.group(1)));
        in.addProperty("contractId", Integer.parseInt(r.match.group(2)));
        in.addProperty("status", "1");
        in.addProperty("activeStatus", "1");
        in.addProperty("canUpdateProfile", 1);
        in.addProperty("createUser", me(r));
        in.remove("vehicleId");
        JsonObject v = b.insert("vehicles", in, "vehicleId");
        profiles(b, files, "vehicle_profiles", "vehicleProfileId", "vehicleId", text(v, "vehicleId"));
        JsonObject o = new JsonObject();
        o.add("mess", Backend.mess(1, "Thêm phương tiện " + in.get("plateNumber").getAsString() + " thành công"));
        return o;
    }

    /** Orders, digital orders, quick connection, serial errors, swap serial by order. */
    static void orders(Backend b) {
        // sign by order: the registration order by its number; swap serial by order likewise
        b.route("GET", "/crm/customer-register/([^/]+)", r -> order(b, "orders", r.match.group(1)));
        b.route("GET", "/crm/epc-change/([^/]+)", r -> order(b, "orders_epc_change", r.match.group(1)));
        // the files sent with a registration order (its contractProfileDTOs and its vehicles' vehicleProfileDTOs), as the sign-by-order
        // attachments open them
        b.route("POST", "/crm/attachments/(contract|vehicle)/register/(\\d+)", r -> download(b, r.match.group(1) + "_register_profiles", r.match.group(2)));

        // digital orders: the vehicles imported on the order's contract, delete one, register the order's delivery
        b.route("GET", "/crm/contracts/(\\d+)/vehicles-import", r -> Backend.ok(Backend.page(b.find("orders_vehicles_import",
                Map.of("contractId", r.match.group(1), "plateNumber", r.param("plateNumber") == null ? "" : r.param("plateNumber"))), r)));
        b.route("DELETE", "/crm/imported-vehicles/(\\d+)", r -> {
            List<JsonObject> rows = b.find("orders_vehicles_import", Map.of("vehicleId", r.match.group(1)));
            if (rows.isEmpty()) return Backend.error(404, "Không tìm thấy phương tiện");
            b.records("orders_vehicles_import").remove(rows.get(0));
            return Backend.ok(JsonNull.INSTANCE);
        });
        // the order's vehicles are added one by one or from the agent's .xlsx file, and may be changed while imported (status 2)
        b.route("POST", "/crm/customers/(\\d+)/contracts/(\\d+)/add-vehicles-digital", r -> {
            JsonObject in = r.body.getAsJsonObject();
            JsonElement files = in.remove("vehicleProfileDTOs");
            String refused = importVehicle(b, r.match.group(1), r.match.group(2), in);
            if (refused != null) return Backend.error(400, refused);
            profiles(b, files, "vehicle_profiles", "vehicleProfileId", "vehicleId", in.get("vehicleId").getAsString());
            return reply(1, "Thêm phương tiện " + in.get("plateNumber").getAsString() + " vào đơn hàng thành công");
        });
        b.route("PUT", "/crm/imported-vehicles/(\\d+)", r -> {
            JsonObject in = r.body.getAsJsonObject(), v = one(b, "orders_vehicles_import", "vehicleId", r.match.group(1));
            if (v == null || !"2".equals(text(v, "status"))) return Backend.error(404, "Không tìm thấy phương tiện chưa đăng ký");
            if (in.has("profileRemove") && in.get("profileRemove").isJsonArray()) {
                for (JsonElement id : in.getAsJsonArray("profileRemove")) b.records("vehicle_profiles").remove(one(b, "vehicle_profiles", "vehicleProfileId", id.getAsString()));
            }
            profiles(b, in.get("profileList"), "vehicle_profiles", "vehicleProfileId", "vehicleId", r.match.group(1));
            for (String k : new String[]{"profileList", "profileRemove", "vehicleProfileDTOs", "backToTag", "vehicleId", "status"}) in.remove(k);
            b.update("orders_vehicles_import", "vehicleId", r.match.group(1), in);
            return reply(1, "Cập nhật phương tiện " + v.get("plateNumber").getAsString() + " thành công");
        });
        // columns of the file, after a heading row: plate, plate type code, vehicle type code, seats, cargo weight (kg), owner
        b.route("POST", "/crm/customers/(\\d+)/contracts/(\\d+)/import-vehicles-digital", r -> {
            List<List<String>> rows = sheet(r.files.get("file"));
            JsonArray added = new JsonArray(), errors = new JsonArray();
            for (int i = 1; i < rows.size(); i++) {
                List<String> c = new ArrayList<>(rows.get(i));
                if (String.join("", c).isBlank()) continue;
                while (c.size() < 6) c.add("");
                JsonObject v = new JsonObject();
                String[] fields = {"plateNumber", "plateTypeCode", "vehicleTypeCode", "seatNumber", "cargoWeight", "owner"};
                for (int k = 0; k < fields.length; k++) v.addProperty(fields[k], c.get(k).trim());
                JsonObject type = first(b, "vehicle_types", "code", text(v, "vehicleTypeCode"));
                if (type != null) v.add("vehicleTypeId", type.get("id"));
                String refused = type == null ? "loại phương tiện " + text(v, "vehicleTypeCode") + " không có" : importVehicle(b, r.match.group(1), r.match.group(2), v);
                if (refused != null) errors.add("Dòng " + (i + 1) + ": " + refused);
                else added.add(v);
            }
            JsonObject d = new JsonObject();
            d.add("listError", errors);
            d.add("importVehicleList", added);
            return Backend.ok(d);
        });
        // an imported vehicle is activated with its RFID serial once its report is signed; with OCR on the app calls the -ocr
        // path, answered alike (the vehicle's files were checked by vehicle/{id}/vehicle-profiles-ocr before the report). The files
        // sent are kept, and the vehicle joins its contract's vehicles under the same id (so its files go with it); the order's
        // list keeps it as active
        b.route("POST", "/crm/vehicles-digital/(\\d+)/active-rfid(?:-ocr)?", r -> {
            JsonObject in = r.body.getAsJsonObject(), v = one(b, "orders_vehicles_import", "vehicleId", r.match.group(1));
            Backend.Reply refused = v == null ? Backend.error(404, "Không tìm thấy phương tiện") : unsigned(b, in);
            if (refused != null) return refused;
            if ("1".equals(text(v, "status"))) return Backend.error(400, "Phương tiện " + text(v, "plateNumber") + " đã được kích hoạt");
            if (text(in, "rfidSerial").isEmpty()) return Backend.error(400, "Thiếu serial thẻ RFID");
            v.add("rfidSerial", in.get("rfidSerial"));
            v.add("fileNameGiayDeNghi", in.get("fileNameGiayDeNghi"));
            v.addProperty("status", "1");
            v.addProperty("activeStatus", "1");
            profiles(b, in.get("vehicleProfileDTOs"), "vehicle_profiles", "vehicleProfileId", "vehicleId", r.match.group(1));
            JsonObject joined = b.insert("vehicles", v, "vehicleId");
            joined.add("custId", contract(b, text(v, "contractId")).get("custId"));
            joined.addProperty("createUser", me(r));
            return reply(1, "Kích hoạt phương tiện " + text(v, "plateNumber") + " thành công");
        });
        b.route("POST", "/crm/contracts/(\\d+)/digital/register", r -> {
            JsonObject in = r.body.getAsJsonObject();
            in.addProperty("contractId", Integer.parseInt(r.match.group(1)));
            in.addProperty("createUser", me(r));
            JsonObject o = Backend.ok(b.insert("orders_digital_register", in, "id"));
            o.add("mess", Backend.mess(1, "Đăng ký đơn hàng số thành công"));
            return o;
        });

        // quick connection: serial in stock, plate registry, the connection itself (its OTP comes from vehicle(b)'s request-otp)
        b.route("POST", "/im/stock-trans/verify-serial-quick", r -> {
            List<JsonObject> s = b.find("orders_serials", Map.of("serial", r.body.getAsJsonObject().get("serial").getAsString()));
            JsonObject o = new JsonObject();
            o.add("mess", s.isEmpty() ? Backend.mess(0, "Serial không có trong kho")
                    : "1".equals(s.get(0).get("status").getAsString()) ? Backend.mess(1, "Serial hợp lệ") : Backend.mess(0, "Serial đã được sử dụng"));
            return o;
        });
        b.route("GET", "/crm/vehicle/info/([^/]+)", r -> {
            List<JsonObject> p = b.find("orders_plates", Map.of("plateNumber", r.match.group(1)));
            if (!p.isEmpty()) return Backend.ok(p.get(0));
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(0, "Không có thông tin đăng kiểm của biển số"));
            return o;
        });
        b.route("POST", "/crm-v/vehicles", r -> {
            JsonObject in = r.body.getAsJsonObject();
            List<JsonObject> s = b.find("orders_serials", Map.of("serial", in.get("serial").getAsString(), "status", "1"));
            if (s.isEmpty()) return Backend.error(400, "Serial không có trong kho");
            long amount = in.has("amount") ? in.get("amount").getAsLong() : 0;
            JsonObject u = user(b, me(r));
            if (amount > 0) {
                List<JsonObject> otps = b.find("otps", Map.of("phone", u.getAsJsonObject("claims").get("phone_number_ctv").getAsString()));
                if (otps.isEmpty() || !in.has("otp") || !otps.get(otps.size() - 1).get("otp").getAsString().equals(in.get("otp").getAsString())) {
                    return Backend.error(400, "Mã OTP không đúng");
                }
                if (amount > u.get("balance").getAsLong()) return Backend.error(400, "Số dư tài khoản không đủ để nạp tiền");
                u.addProperty("balance", u.get("balance").getAsLong() - amount);
            }
            s.get(0).addProperty("status", "0");
            in.addProperty("createUser", me(r));
            b.insert("orders_quick_connections", in, "vehicleId");
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(1, "Đấu nối thành công"));
            return o;
        });
        // swap serial by order goes through the modify-serial screen: its documents, reasons, serial check, swap document and swap are contract(b)'s
    }

    /** Puts a vehicle on a digital order's list as imported (status 2), with its plate type and fee group; the refusal, else null. */
    private static String importVehicle(Backend b, String custId, String contractId, JsonObject v) {
        String plate = text(v, "plateNumber").toUpperCase().replaceAll("[-. ]", "");
        if (!plate.matches("\\d{2}[A-Z]{1,2}\\d{4,6}[TXV]?")) return "biển số \"" + plate + "\" không hợp lệ";
        if (!b.find("orders_vehicles_import", Map.of("contractId", contractId, "plateNumber", plate)).isEmpty()) return "biển số " + plate + " đã có trong đơn hàng";
        JsonObject plateType = first(b, "plate_types", "code", text(v, "plateTypeCode"));
        if (plateType == null) return "loại biển " + text(v, "plateTypeCode") + " không có";
        JsonObject group = feeGroup(b, text(v, "vehicleTypeId"), text(v, "seatNumber"), text(v, "cargoWeight"));
        if (group != null) group.entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
        v.addProperty("plateNumber", plate);
        v.add("plateType", plateType.get("id"));
        v.addProperty("custId", Integer.parseInt(custId));
        v.addProperty("contractId", Integer.parseInt(contractId));
        v.addProperty("status", "2");
        v.remove("vehicleId");
        v.remove("backToTag");
        v.add("vehicleId", b.insert("orders_vehicles_import", v, "vehicleId").get("vehicleId"));
        return null;
    }

    /** The rows of the first sheet of an .xlsx file, each cell's text at its column (shared strings, inline strings, numbers). */
    private static List<List<String>> sheet(byte[] xlsx) {
        try {
            Map<String, byte[]> parts = new HashMap<>();
            try (java.util.zip.ZipInputStream z = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(xlsx))) {
                for (java.util.zip.ZipEntry e; (e = z.getNextEntry()) != null; ) parts.put(e.getName(), z.readAllBytes());
            }
            javax.xml.parsers.DocumentBuilder xml = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
            List<String> shared = new ArrayList<>();
            if (parts.containsKey("xl/sharedStrings.xml")) {
                org.w3c.dom.NodeList si = xml.parse(new java.io.ByteArrayInputStream(parts.get("xl/sharedStrings.xml"))).getElementsByTagName("si");
                for (int i = 0; i < si.getLength(); i++) shared.add(si.item(i).getTextContent());
            }
            List<List<String>> rows = new ArrayList<>();
            org.w3c.dom.NodeList rs = xml.parse(new java.io.ByteArrayInputStream(parts.get("xl/worksheets/sheet1.xml"))).getElementsByTagName("row");
            for (int i = 0; i < rs.getLength(); i++) {
                org.w3c.dom.NodeList cs = ((org.w3c.dom.Element) rs.item(i)).getElementsByTagName("c");
                List<String> cells = new ArrayList<>();
                for (int k = 0; k < cs.getLength(); k++) {
                    org.w3c.dom.Element c = (org.w3c.dom.Element) cs.item(k);
                    int col = c.getAttribute("r").replaceAll("\\d", "").chars().reduce(0, (n, ch) -> n * 26 + ch - 'A' + 1) - 1;
                    while (cells.size() < col) cells.add("");
                    String v = c.getTextContent();
                    cells.add("s".equals(c.getAttribute("t")) ? shared.get(Integer.parseInt(v.trim())) : v);
                }
                rows.add(cells);
            }
            return rows;
        } catch (Exception e) {
            throw new IllegalArgumentException("Tệp không phải bảng tính Excel (.xlsx) theo mẫu");
        }
    }

    private static Object order(Backend b, String collection, String orderNumber) {
        List<JsonObject> rows = b.find(collection, Map.of("orderNumber", orderNumber));
        return rows.isEmpty() ? Backend.error(404, "Không tìm thấy đơn hàng " + orderNumber) : Backend.ok(rows.get(0));
    }

    /** Maintenance: the billing-monitor server. */
    static void maintain(Backend b) {
        String m = "/billing-monitor/";
        b.route("GET", m + "station", r -> Backend.ok(array(b.records("maintain_stations"))));
        b.route("GET", m + "cycle", r -> Backend.ok(array(b.records("maintain_cycles"))));
        b.route("GET", m + "position", r -> Backend.ok(Backend.page(b.records("maintain_positions"), r).get("listData")));
        b.route("GET", m + "device-type", r -> Backend.ok(r.param("startRecord") == null
                ? Backend.page(b.records("maintain_groups"), r) : Backend.page(b.records("maintain_groups"), r).get("listData")));
        b.route("GET", m + "station/count-device(?:/(\\d+))?", r -> {
            int[] n = new int[6];
            for (JsonObject d : b.find("maintain_devices", stationFilter(r.match.group(1)))) n[d.get("state").getAsInt()]++;
            JsonObject c = new JsonObject();
            String[] names = {"countStateNormal", "countStateInMS", "countStateMaintenance", "countStateBroken", "countStateReplace"};
            for (int i = 0; i < names.length; i++) c.addProperty(names[i], n[i + 1]);
            return Backend.ok(c);
        });
        // devices approved per month from fromDate to toDate (dd/MM/yyyy), of one station or all
        b.route("GET", m + "device/device-approved-chart", r -> {
            java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
            java.time.YearMonth from = java.time.YearMonth.from(java.time.LocalDate.parse(r.param("fromDate"), f));
            java.time.YearMonth to = java.time.YearMonth.from(java.time.LocalDate.parse(r.param("toDate"), f));
            JsonArray out = new JsonArray();
            for (java.time.YearMonth ym = from; !ym.isAfter(to); ym = ym.plusMonths(1)) {
                int count = 0;
                for (JsonObject d : b.find("maintain_devices", stationFilter(r.param("stationId")))) {
                    if (java.time.YearMonth.from(java.time.LocalDate.parse(d.get("approvedDate").getAsString(), f)).equals(ym)) count++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("month", String.format("%02d/%d", ym.getMonthValue(), ym.getYear()));
                o.addProperty("count", count);
                out.add(o);
            }
            return Backend.ok(out);
        });
        b.route("GET", m + "device/search", r -> {
            List<JsonObject> rows = filtered(b.records("maintain_devices"), r, "filterStationId", "stationId", "filterState", "state",
                    "filterDeviceType", "oomDeviceTypeId", "filterPosition", "oomPositionId");
            rows.removeIf(d -> !contains(d, r.param("nameOrSerial"), "name", "serial"));
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", m + "schedule", r -> {
            List<JsonObject> rows = filtered(b.records("maintain_schedules"), r, "filterStationId", "stationId", "filterState", "state",
                    "filterCycle", "oomCycleId");
            rows.removeIf(s -> !contains(s, r.param("scheduleName"), "scheduleName"));
            JsonArray out = new JsonArray();
            for (JsonElement e : Backend.page(rows, r).getAsJsonArray("listData")) out.add(withTotals(b, e.getAsJsonObject().deepCopy()));
            return Backend.ok(out);
        });
        b.route("GET", m + "schedule/(\\d+)/device", r -> Backend.ok(Backend.page(filtered(
                b.find("maintain_device_maintains", Map.of("oomMaintainScheduleId", r.match.group(1))), r,
                "filterState", "state", "filterDeviceTypeId", "oomDeviceTypeId", "filterPosition", "oomPositionId"), r).get("listData")));
        b.route("GET", m + "schedule/(\\d+)/device-type", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : b.records("maintain_groups")) {
                if (!b.find("maintain_device_maintains", Map.of("oomMaintainScheduleId", r.match.group(1),
                        "oomDeviceTypeId", g.get("oomDeviceTypeId").getAsString())).isEmpty()) out.add(g);
            }
            return Backend.ok(out);
        });

        // broken / replacement requests: path 1 reports a broken device, 2 asks to replace it
        b.route("GET", m + "broken-device-request/detail/(\\d+)", r ->
                found(b.find("maintain_requests", Map.of("oomBrokenDeviceRequestId", r.match.group(1))).stream().findFirst().orElse(null)));
        b.route("POST", m + "broken-device-request/broken-request/([12])/(\\d+)", r -> {
            JsonObject in = r.body.getAsJsonObject(), dev = one(b, "maintain_devices", "oomDeviceId", r.match.group(2));
            if (dev == null) return Backend.error(404, "Không tìm thấy thiết bị");
            JsonObject q = new JsonObject();
            q.addProperty("type", "1".equals(r.match.group(1)) ? 3 : 2); // shown with R.array.type_schedule: 2 replace, 3 broken
            q.addProperty("state", 1);
            q.add("oomDeviceId", dev.get("oomDeviceId"));
            q.add("oomDeviceTypeId", dev.get("oomDeviceTypeId"));
            q.add("deviceName", dev.get("name"));
            q.add("serial", dev.get("serial"));
            q.add("deviceTypeName", dev.get("deviceTypeName"));
            q.addProperty("createUser", me(r));
            q.addProperty("createDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
            q.add("listImages", new JsonArray());
            q = b.insert("maintain_requests", q, "oomBrokenDeviceRequestId");
            requestFields(b, q, in);
            // the row's action that reopens this request: a broken report is reopened by "notify broken" (2), a replacement by "instead" (1)
            dev.add("oomBrokenDeviceRequestId", q.get("oomBrokenDeviceRequestId"));
            dev.addProperty("requestType", "1".equals(r.match.group(1)) ? 2 : 1);
            return Backend.ok(q);
        });
        b.route("POST", m + "broken-device-request/broken-request/update/(\\d+)", r -> {
            JsonObject in = r.body.getAsJsonObject(), q = one(b, "maintain_requests", "oomBrokenDeviceRequestId", r.match.group(1));
            if (q == null || q.has("isDelete")) return Backend.error(404, "Không tìm thấy yêu cầu");
            if (in.has("isDelete") && in.get("isDelete").getAsInt() == 1) {
                q.addProperty("isDelete", 1);
                JsonObject dev = one(b, "maintain_devices", "oomDeviceId", q.get("oomDeviceId").getAsString());
                dev.remove("oomBrokenDeviceRequestId");
                dev.remove("requestType");
                return Backend.ok(q);
            }
            if (q.get("state").getAsInt() == 3) return Backend.error(400, "Yêu cầu đã được phê duyệt");
            q.addProperty("state", 1);
            requestFields(b, q, in);
            return Backend.ok(q);
        });
        b.route("GET", m + "broken-device-request/device-history-(broken|replace)/(\\d+)", r -> {
            List<JsonObject> rows = b.find("maintain_requests", Map.of("oomDeviceId", r.match.group(2), "type", "broken".equals(r.match.group(1)) ? "3" : "2"));
            rows.removeIf(q -> q.has("isDelete"));
            return Backend.ok(Backend.page(rows, r).get("listData"));
        });

        // a stored image of a request or a maintenance task, as the app uploaded it (base64), when the screen opens it
        b.route("GET", m + "image/base64", r -> {
            JsonObject img = one(b, "maintain_images", "oomImageId", r.param("oomImageId"));
            return img == null ? Backend.error(404, "Không tìm thấy ảnh") : Backend.ok(img.get("imageBase64"));
        });

        // maintenance work of one device in a schedule: type 1 checklist, 2 replacement, 3 broken
        b.route("GET", m + "maintain-device/device-history/(\\d+)", r ->
                Backend.ok(Backend.page(b.find("maintain_device_maintains", Map.of("oomDeviceId", r.match.group(1))), r).get("listData")));
        b.route("GET", m + "maintain-device/(\\d+)", r -> found(one(b, "maintain_device_maintains", "oomMaintainDeviceId", r.match.group(1))));
        b.route("PUT", m + "maintain-device/(change|damage)", r -> {
            JsonObject in = r.body.getAsJsonObject();
            JsonObject md = one(b, "maintain_device_maintains", "oomMaintainDeviceId", in.get("oomMaintainDeviceId").getAsString());
            if (md == null) return Backend.error(404, "Không tìm thấy thiết bị bảo trì");
            md.addProperty("type", "change".equals(r.match.group(1)) ? 2 : 3);
            md.addProperty("state", 2);
            for (String k : new String[]{"brokenDescription", "newDeviceName", "newDeviceSerial", "updateUser"}) if (in.has(k)) md.add(k, in.get(k));
            images(b, md, in.get("listImages"), in.get("listDelImgId"), "oomMaintainDeviceId");
            return Backend.ok(md);
        });
        b.route("GET", m + "maintain-detail", r -> {
            JsonObject md = one(b, "maintain_device_maintains", "oomMaintainDeviceId", r.param("oomMaintainDeviceId"));
            if (md == null) return Backend.error(404, "Không tìm thấy thiết bị bảo trì");
            JsonObject out = md.deepCopy();
            JsonArray tasks = array(b.find("maintain_details", Map.of("oomMaintainDeviceId", r.param("oomMaintainDeviceId"))));
            int approved = 0, rejected = 0;
            for (JsonElement t : tasks) {
                int s = t.getAsJsonObject().get("state").getAsInt();
                if (s == 3) approved++;
                if (s == 4) rejected++;
            }
            out.add("maintainDetailDTOList", tasks);
            out.addProperty("totalTask", tasks.size());
            out.addProperty("totalApprovedTask", approved);
            out.addProperty("totalRejectedTask", rejected);
            return Backend.ok(out);
        });
        b.route("PUT", m + "maintain-detail", r -> {
            JsonObject in = r.body.getAsJsonObject();
            JsonObject md = one(b, "maintain_device_maintains", "oomMaintainDeviceId", in.get("oomMaintainDeviceId").getAsString());
            if (md == null) return Backend.error(404, "Không tìm thấy thiết bị bảo trì");
            for (JsonElement e : in.getAsJsonArray("maintainDetails")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject t = one(b, "maintain_details", "oomMaintainDetailId", c.get("oomMaintainDetailId").getAsString());
                if (t == null) continue;
                t.add("techNote", c.get("techNote"));
                t.addProperty("state", 2);
                images(b, t, c.get("listImages"), c.get("listDelImgId"), "oomMaintainDetailId");
            }
            md.addProperty("type", 1);
            if (b.find("maintain_details", Map.of("oomMaintainDeviceId", md.get("oomMaintainDeviceId").getAsString())).stream()
                    .allMatch(t -> t.get("state").getAsInt() >= 2)) md.addProperty("state", 2);
            return Backend.ok(md);
        });
    }

    private static Map<String, String> stationFilter(String stationId) {
        Map<String, String> f = new HashMap<>();
        f.put("stationId", stationId);
        return f;
    }

    private static JsonObject one(Backend b, String collection, String idField, String id) {
        List<JsonObject> rows = b.find(collection, Map.of(idField, String.valueOf(id)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every value of a query parameter sent once per list item. */
    private static List<String> values(Backend.Request r, String name) {
        List<String> out = new java.util.ArrayList<>();
        if (r.rawQuery == null) return out;
        for (String pair : r.rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(name)) out.add(java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Rows kept when, for each (parameter, field) pair, the field is one of the parameter's values (no values: no filter). */
    private static List<JsonObject> filtered(List<JsonObject> rows, Backend.Request r, String... paramField) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : rows) {
            boolean ok = true;
            for (int i = 0; i < paramField.length && ok; i += 2) {
                List<String> want = values(r, paramField[i]);
                ok = want.isEmpty() || (o.has(paramField[i + 1]) && want.contains(o.get(paramField[i + 1]).getAsString()));
            }
            if (ok) out.add(o);
        }
        return out;
    }

    private static boolean contains(JsonObject o, String text, String... fields) {
        if (text == null || text.isEmpty()) return true;
        for (String f : fields) {
            if (o.has(f) && o.get(f).getAsString().toLowerCase().contains(text.toLowerCase())) return true;
        }
        return false;
    }

    /** A schedule with its device counts by maintenance state (1 not done, 2 complete, 3 approved, 4 rejected). */
    private static JsonObject withTotals(Backend b, JsonObject s) {
        List<JsonObject> devices = b.find("maintain_device_maintains", Map.of("oomMaintainScheduleId", s.get("oomMaintainScheduleId").getAsString()));
        int[] n = new int[5];
        devices.forEach(d -> n[d.get("state").getAsInt()]++);
        s.addProperty("totalDevice", devices.size());
        s.addProperty("totalDeviceNotComplete", n[1]);
        s.addProperty("totalDeviceComplete", n[2]);
        s.addProperty("totalDeviceApprove", n[3]);
        s.addProperty("totalDeviceReject", n[4]);
        s.addProperty("totalDeviceType", devices.stream().map(d -> d.get("oomDeviceTypeId").getAsString()).distinct().count());
        return s;
    }

    /** Puts a broken/replacement request's text fields and its image changes (listImagesDelete by id) into the stored request. */
    private static void requestFields(Backend b, JsonObject q, JsonObject in) {
        for (String k : new String[]{"description", "newDeviceName", "newDeviceSerial"}) if (in.has(k)) q.add(k, in.get(k));
        JsonArray del = new JsonArray();
        if (in.has("listImagesDelete")) for (JsonElement e : in.getAsJsonArray("listImagesDelete")) del.add(e.getAsJsonObject().get("oomImageId"));
        images(b, q, in.get("listImages"), del, "oomBrokenDeviceRequestId");
    }

    /** Drops the images whose ids are listed, stores the new ones (name and base64) and lists them on the record as FileResponse. */
    private static void images(Backend b, JsonObject record, JsonElement added, JsonElement deleted, String owner) {
        JsonArray list = record.has("listImages") ? record.getAsJsonArray("listImages") : new JsonArray();
        if (deleted != null && deleted.isJsonArray()) {
            for (JsonElement id : deleted.getAsJsonArray()) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getAsJsonObject().get("oomImageId").getAsString().equals(id.getAsString())) list.remove(i);
                }
            }
        }
        if (added != null && added.isJsonArray()) {
            for (JsonElement e : added.getAsJsonArray()) {
                JsonObject img = b.insert("maintain_images", e.getAsJsonObject(), "oomImageId"), f = new JsonObject();
                f.add("oomImageId", img.get("oomImageId"));
                f.add("imageName", img.get("imageName"));
                f.add(owner, record.get(owner));
                list.add(f);
            }
        }
        record.add("listImages", list);
    }

    /** ETC360: vehicle search, check-in requests, balance, tickets, account. */
    static void etc360(Backend b) {
        b.route("GET", "/crm-v/etc360/vehicle/([^/]+)", r -> {
            for (JsonObject v : b.find("etc360_vehicles", Map.of("plateNumber", r.match.group(1), "plateTypeCode", etc360Param(r, "plateTypeCode")))) {
                return Backend.ok(v);
            }
            return Backend.error(404, "Không tìm thấy phương tiện");
        });
        // the account balance (ocsInfo) and the wallet link (contract-payments) come from customer(b)
        b.route("POST", "/crm/contract/vtpay/balances", r -> {
            JsonObject in = r.body.getAsJsonObject();
            for (JsonObject w : b.find("etc360_wallets", Map.of("plateNumber", in.get("plateNumber").getAsString(), "plateTypeCode", etc360Text(in, "plateTypeCode")))) {
                JsonObject d = w.deepCopy();
                d.addProperty("balanceStatus", w.get("balance").getAsLong() >= in.get("fee").getAsLong() ? 1 : 0);
                return Backend.ok(d);
            }
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(0, "Phương tiện chưa liên kết ví điện tử"));
            return o;
        });
        // a vehicle's ticket purchases and passages: contract(b); the tickets of a plate
        b.route("GET", "/crm/mobile/customers/contracts/vehicles", r -> Backend.ok(Backend.page(
                b.find("contract_ticket_purchases", Map.of("plateNumber", etc360Param(r, "plateNumber"), "status", etc360Param(r, "status"))), r)));
        // stations by kind (also the contract detail's passages filter); the entry stations that pair with an exit; one station with its lanes
        for (String kind : new String[]{"open", "close", "mixed"}) {
            b.route("GET", "/dmdc/stations/" + kind, r -> Backend.ok(Backend.page(
                    b.find("etc360_stations", Map.of("station_type", kind, "booCode", etc360Param(r, "booCode"))), r)));
        }
        b.route("GET", "/dmdc/stations/stationInOrOut/([^/]+)", r -> {
            JsonObject out = etc360Station(b, r.match.group(1));
            if (out == null) return Backend.error(404, "Không tìm thấy trạm " + r.match.group(1));
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement id : out.has("stationInIds") ? out.getAsJsonArray("stationInIds") : new JsonArray()) {
                JsonObject in = etc360Station(b, id.getAsString()).deepCopy();
                in.addProperty("station_input_id", id.getAsString());
                in.addProperty("station_output_id", r.match.group(1));
                rows.add(in);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/dmdc/stations/(\\d+)", r -> found(etc360Station(b, r.match.group(1))));
        // the fee of a trip: the station pair's price for the vehicle's group
        b.route("POST", "/crm/etc360/get-charge", r -> {
            JsonObject in = r.body.getAsJsonObject(), d = new JsonObject();
            JsonObject fee = etc360Fee(b, etc360Text(in, "stationIn"), etc360Text(in, "stationOut"), etc360Text(in, "vehicleGroup"));
            d.add("epc", in.get("EPC"));
            d.addProperty("resultCode", fee == null ? 1 : 0);
            d.addProperty("description", fee == null ? "Không có giá cước cho hành trình này" : "Thành công");
            if (fee != null) {
                d.add("price", fee.get("price"));
                d.add("originalPrice", fee.get("price"));
                d.addProperty("ticketType", 1);
                d.addProperty("movementType", in.get("movementType").getAsInt());
            }
            return Backend.ok(d);
        });
        // the fee and whether the vehicle may pass: status 0 = tag usable, minBalanceStatus 0 = the account covers the fee
        b.route("POST", "/crm/etc360/check-min-balance", r -> {
            JsonObject in = r.body.getAsJsonObject();
            List<JsonObject> vs = b.find("etc360_vehicles", Map.of("epc", etc360Text(in, "epc")));
            JsonObject fee = etc360Fee(b, etc360Text(in, "stationInId"), etc360Text(in, "stationOutId"), etc360Text(in, "vehicleGroupId"));
            if (vs.isEmpty() || fee == null) return Backend.error(400, vs.isEmpty() ? "Không tìm thấy phương tiện" : "Không có giá cước cho hành trình này");
            JsonObject v = vs.get(0), d = new JsonObject();
            long balance = 0;
            for (JsonObject a : b.find("contract_balances", Map.of("contractId", v.get("contractId").getAsString()))) balance = a.get("balance").getAsLong();
            int status = v.get("activeStatus").getAsInt();
            d.add("plateNumber", v.get("plateNumber"));
            d.add("fee", fee.get("price"));
            d.addProperty("status", status == 1 || status == 4 ? 0 : 1);
            d.addProperty("minBalanceStatus", balance >= fee.get("price").getAsLong() ? 0 : 1);
            return Backend.ok(d);
        });
        // check-in requests: BOO1 (and mixed stations) to the offline app, the others as a mobile transaction
        b.route("POST", "/billing-offline/offline-app", r -> {
            JsonObject in = r.body.getAsJsonObject(), o = new JsonObject();
            boolean known = !b.find("etc360_vehicles", Map.of("epc", etc360Text(in, "epc"))).isEmpty();
            if (known) b.insert("etc360_offline_checkins", in, "id");
            o.addProperty("code", known ? 0 : 1);
            o.addProperty("messages", known ? "Thành công" : "Không tìm thấy phương tiện");
            return o;
        });
        b.route("POST", "/billing-offline/transaction/create-mobile", r -> {
            JsonObject in = r.body.getAsJsonObject();
            if (b.find("etc360_vehicles", Map.of("epc", etc360Text(in, "epc"))).isEmpty()) {
                JsonObject o = new JsonObject();
                o.add("mess", Backend.mess(0, "Không tìm thấy phương tiện"));
                return o;
            }
            JsonObject t = b.insert("etc360_checkins", in, "ticketId"), d = new JsonObject();
            d.add("ticketId", t.get("ticketId"));
            d.add("plate", in.get("plateNumber"));
            d.add("price", in.get("price"));
            d.addProperty("resultCode", 0);
            return Backend.ok(d);
        });
    }

    /** A query parameter, or "" (no filter) when the app leaves it out. */
    private static String etc360Param(Backend.Request r, String name) {
        return r.param(name) == null ? "" : r.param(name);
    }

    private static String etc360Text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject etc360Station(Backend b, String id) {
        List<JsonObject> rows = b.find("etc360_stations", Map.of("id", id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The fee record of the entry (and exit, for a closed trip) station and vehicle group; an open trip has no exit. */
    private static JsonObject etc360Fee(Backend b, String in, String out, String group) {
        for (JsonObject f : b.find("etc360_fees", Map.of("stationIn", in, "vehicleGroup", group))) {
            if (etc360Text(f, "stationOut").equals(out)) return f;
        }
        return null;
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
        // The header names alg "none" and the signature part is left empty, so the token is
        // unsigned, unlike Keycloak's tokens, which are signed (RS256 by default). The refresh
        // token is the same string as the access token.
        String jwt = Backend.base64url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + Backend.base64url(claims.toString()) + ".";
        JsonObject t = new JsonObject();
        t.addProperty("access_token", jwt);
        t.addProperty("refresh_token", jwt);
        t.addProperty("token_type", "Bearer");
        // expires_in and refresh_expires_in are written as strings here, where Keycloak's token
        // response gives them as numbers.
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
