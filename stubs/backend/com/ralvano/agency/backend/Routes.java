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
    }

    /** Contracts: menu, search, detail, sign new, annex, modify. */
    static void contract(Backend b) {
        // search: every filter the app sends (custId, contract no, plate, document, phone, sign dates, creator, special)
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
                rows.add(row);
            }
            return Backend.ok(Backend.page(rows, r));
        });

        // detail: customer, payment account and its charge method, documents, vehicles, histories, other transactions
        b.route("GET", "/crm/customers/(\\d+)", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject cust : b.find("customers", Map.of("custId", r.match.group(1)))) {
                JsonObject row = cust.deepCopy();
                JsonObject type = first(b, "customer_types", "custTypeId", text(cust, "custTypeId"));
                if (type != null) {
                    row.add("custTypeName", type.get("name"));
                    row.add("type", type.get("type"));
                }
                rows.add(row);
            }
            return rows.isEmpty() ? Backend.error(404, "Không tìm thấy khách hàng") : Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/crm/contract-payments/(\\d+)", r -> found(first(b, "contract_payments", "contractId", r.match.group(1))));
        b.route("GET", "/dmdc/categories/(\\d+)", r -> found(first(b, "categories", "id", r.match.group(1))));
        b.route("POST", "/crm/customers/contracts/profiles/(\\d+)/download", r -> {
            JsonObject f = first(b, "contract_profiles", "contractProfileId", r.match.group(1));
            return f == null ? Backend.error(404, "Không tìm thấy hồ sơ")
                    : Backend.Reply.file(("Hồ sơ " + text(f, "documentTypeName") + ": " + text(f, "fileName")).getBytes(StandardCharsets.UTF_8), "application/octet-stream");
        });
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
        b.route("GET", "/crm/vehicles/(\\d+)/ticket-purchase-histories", r -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject t : b.find("contract_ticket_purchases", Map.of("vehicleId", r.match.group(1)))) {
                if (between(text(t, "saleTransDate"), r.param("saleTransDateFrom"), r.param("saleTransDateTo"))) rows.add(t);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        b.route("GET", "/dmdc/(stages|stations/open|stations/close)", r ->
                Backend.ok(Backend.page(b.find("contract_stations", Map.of("kind", r.match.group(1).replace("stations/", ""))), r)));
        b.route("GET", "/billing-transaction-vehicle/transactions-vehicles", r -> {
            Map<String, String> f = params(r, "stationType", "stationInId", "stationOutId", "sourceTransaction");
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

        // Stand-ins of routes the vehicle area serves too (same collections and answers); drop these on merge.
        b.route("GET", "/crm/customers/contracts/(\\d+)", r -> {
            JsonObject c = first(b, "contracts", "contractId", r.match.group(1));
            return c == null ? Backend.error(404, "Không tìm thấy hợp đồng") : Backend.ok(Backend.page(List.of(c), r));
        });
        b.route("GET", "/crm/customers/contracts/(\\d+)/profiles", r ->
                Backend.ok(Backend.page(b.find("contract_profiles", Map.of("contractId", r.match.group(1))), r)));
        b.route("GET", "/crm/customers/contracts/(\\d+)/vehicles", r -> {
            Map<String, String> f = params(r, "plateNumber", "createUser");
            f.put("contractId", r.match.group(1));
            return Backend.ok(Backend.page(b.find("vehicles", f), r));
        });
        b.route("GET", "/crm/customers/contracts/vehicles/(\\d+)", r -> Backend.ok(Backend.page(b.find("vehicles", Map.of("vehicleId", r.match.group(1))), r)));
        b.route("GET", "/crm/customers/contracts/vehicles/(\\d+)/profiles", r ->
                Backend.ok(Backend.page(b.find("vehicle_profiles", Map.of("vehicleId", r.match.group(1))), r)));
        b.route("GET", "/crm/sms/notification/(\\d+)", r -> {
            JsonObject c = first(b, "contracts", "contractId", r.match.group(1)), d = new JsonObject();
            if (c == null) return Backend.error(404, "Không tìm thấy hợp đồng");
            d.add("custType", c.get("custTypeId"));
            d.addProperty("status", c.has("smsStatus") ? c.get("smsStatus").getAsInt() : 0);
            return Backend.ok(d);
        });
        b.route("POST", "/crm/report/unsigned", r -> {
            JsonObject in = r.body.getAsJsonObject();
            for (JsonObject rep : b.find("reports", Map.of("fileName", text(in, "fileName"), "contractNo", text(in, "contractNo")))) {
                JsonObject d = new JsonObject();
                d.addProperty("base64Data", Base64.getEncoder().encodeToString(("%PDF-1.4\n% " + text(rep, "fileName") + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII)));
                return Backend.ok(d);
            }
            return Backend.error(404, "Không tìm thấy biên bản " + text(in, "fileName"));
        });
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)/profiles", r -> {
            JsonObject in = r.body.getAsJsonObject();
            if (in.has("profileRemoveList") && in.get("profileRemoveList").isJsonArray()) {
                for (JsonElement id : in.getAsJsonArray("profileRemoveList")) {
                    b.records("contract_profiles").removeIf(p -> text(p, "contractProfileId").equals(id.getAsString()));
                }
            }
            if (in.has("contractProfiles") && in.get("contractProfiles").isJsonArray()) {
                for (JsonElement e : in.getAsJsonArray("contractProfiles")) {
                    JsonObject f = e.getAsJsonObject(), p = new JsonObject();
                    p.addProperty("contractId", Integer.parseInt(r.match.group(2)));
                    for (String k : new String[]{"fileName", "documentTypeId", "documentCode", "documentTypeName"}) p.add(k, f.get(k));
                    b.insert("contract_profiles", p, "contractProfileId");
                }
            }
            JsonObject o = new JsonObject();
            o.add("mess", Backend.mess(1, "Cập nhật hồ sơ thành công"));
            return o;
        });
        b.route("GET", "/crm/action-reasons/(\\d+)", r -> Backend.ok(array(b.find("action_reasons", Map.of("actTypeId", r.match.group(1))))));
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)", r -> {
            JsonObject c = b.update("contracts", "contractId", r.match.group(2), r.body.getAsJsonObject());
            if (c == null) return Backend.error(404, "Không tìm thấy hợp đồng");
            JsonObject d = new JsonObject();
            d.add("contractId", c.get("contractId"));
            return Backend.ok(d);
        });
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

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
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
