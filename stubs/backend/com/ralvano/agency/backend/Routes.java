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
        b.route("POST", "/crm/customers/(\\d+)/contracts", r -> {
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
        });
        // document types of an action (11 sign, 2 terminate, 14 modify, 15 split, 16 merge, 23 transfer)
        b.route("GET", "/crm/document-types", r ->
                Backend.ok(array(b.find("action_document_types", Map.of("actTypeIds", String.valueOf(r.param("id")))))));
        b.route("GET", "/crm/action-reasons/(\\d+)", r ->
                Backend.ok(array(b.find("action_reasons", Map.of("actTypeId", r.match.group(1))))));
        b.route("GET", "/crm/fees", r -> {
            JsonObject f = oneOf(b.find("action_fees", Map.of("actionTypeId", String.valueOf(r.param("actionTypeId")))));
            return f == null ? Backend.error(404, "Không có phí cho tác động này") : Backend.ok(f);
        });
        // contracts by number, customer name or document (split, annex): status and isSpecial when sent
        b.route("GET", "/crm/contracts-info", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.find("contracts", paramFilters(r, "status", "isSpecial"))) {
                if (likeAny(c, r.param("inputSearch"), "contractNo", "custName", "documentNumber")) rows.add(c);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        // the customer card of the split screen (also in contract(b): contract detail KHHD)
        b.route("GET", "/crm/customers/(\\d+)", r -> {
            JsonObject cust = oneOf(b.find("customers", Map.of("custId", r.match.group(1))));
            return cust == null ? Backend.error(404, "Không tìm thấy khách hàng") : Backend.ok(Backend.page(List.of(cust), r));
        });
        // a contract's vehicles with a tag (also in contract(b): contract detail vehicle list)
        b.route("GET", "/crm/customers/contracts/(\\d+)/vehicles/assigned-rfid", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : b.find("vehicles", Map.of("contractId", r.match.group(1)))) {
                if (!fieldText(v, "rfidSerial").isEmpty()) rows.add(v);
            }
            return Backend.ok(Backend.page(rows, r));
        });
        // a customer's contracts for merge / terminate (also in contract(b): search; this one filters by custId only)
        b.route("GET", "/crm/customers/contracts", r ->
                Backend.ok(Backend.page(b.find("contracts", paramFilters(r, "custId")), r)));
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

    /** Keeps the files sent with an action as the contract's profiles (name, type, size; not the content). */
    static void keepProfiles(Backend b, JsonObject contract, JsonElement files, int actTypeId) {
        if (files == null || !files.isJsonArray()) return;
        for (JsonElement f : files.getAsJsonArray()) {
            JsonObject in = f.getAsJsonObject(), p = new JsonObject();
            p.add("contractId", contract.get("contractId"));
            p.addProperty("actTypeId", actTypeId);
            for (String k : new String[]{"documentTypeId", "documentTypeName", "documentCode", "fileName"}) {
                if (in.has(k)) p.add(k, in.get(k));
            }
            p.addProperty("fileSize", in.has("fileBase64") ? Base64.getDecoder().decode(in.get("fileBase64").getAsString()).length : 0);
            b.insert("contract_profiles", p, "contractProfileId");
        }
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
