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
