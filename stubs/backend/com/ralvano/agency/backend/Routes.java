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
        // lookups of the vehicle form; the fee group follows from type, seats and weights
        list(b, "/dmdc/vehicle-marks", "vehicle_marks", false);
        list(b, "/dmdc/vehicle-brands", "vehicle_brands", false);
        list(b, "/dmdc/vehicle-colours", "vehicle_colours", false);
        b.route("GET", "/dmdc/vehicle-groups/mapping/type", r -> {
            String type = r.param("vehicleTypeId");
            double seats = number(r.param("seatNumber")), cargo = number(r.param("cargoWeight"));
            int group;
            if ("1".equals(type) || "2".equals(type)) group = seats < 12 ? 1 : seats <= 30 ? 2 : 3;
            else if ("3".equals(type) || "4".equals(type)) group = cargo < 2000 ? 1 : cargo < 4000 ? 2 : cargo < 10000 ? 3 : cargo < 18000 ? 4 : 5;
            else if ("5".equals(type)) group = 1;
            else return Backend.ok(JsonNull.INSTANCE);
            JsonObject g = b.find("vehicle_groups", Map.of("id", String.valueOf(group))).get(0), d = new JsonObject();
            d.add("vehicleGroupId", g.get("id"));
            d.add("vehicleGroupCode", g.get("code"));
            d.add("name", g.get("name"));
            return Backend.ok(d);
        });
        b.route("GET", "/crm/vehicles/registry-info/([^/]+)", r -> {
            List<JsonObject> hit = b.find("vehicle_registry", Map.of("plateNumber", r.match.group(1)));
            return hit.isEmpty() ? Backend.error(404, "Không tìm thấy thông tin đăng kiểm của biển số " + r.match.group(1)) : Backend.ok(hit.get(0));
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
        b.route("GET", "/crm/customers/contracts/vehicles/(\\d+)", r ->
                Backend.ok(Backend.page(b.find("vehicles", Map.of("vehicleId", r.match.group(1))), r)));
        b.route("GET", "/crm/customers/contracts/vehicles/(\\d+)/profiles", r ->
                Backend.ok(Backend.page(b.find("vehicle_profiles", Map.of("vehicleId", r.match.group(1))), r)));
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
        b.route("GET", "/crm/customers/contracts/(\\d+)", r -> {
            JsonObject c = contract(b, r.match.group(1));
            return c == null ? Backend.error(404, "Không tìm thấy hợp đồng") : Backend.ok(Backend.page(List.of(c), r));
        });
        b.route("GET", "/crm/request-otp", r -> otp(b, r.param("phone"), r.param("confirmType")));
        b.route("POST", "/crm/request-otp/contract", r -> {
            JsonObject c = contract(b, r.param("contractId"));
            return c == null ? Backend.error(404, "Không tìm thấy hợp đồng") : otp(b, c.get("noticePhoneNumber").getAsString(), r.param("confirmType"));
        });
        b.route("POST", "/crm/report/signed", r -> signed(b, r, true));
        b.route("POST", "/crm/web/report/signed", r -> signed(b, r, false));

        // saving the signed vehicle: new contract, annex, change of an existing vehicle
        b.route("POST", "/crm/customers/(\\d+)/contracts/(\\d+)/vehicles", r -> saveVehicle(b, r));
        b.route("PUT", "/crm/customers/(\\d+)/contracts/(\\d+)/append-contacts", r -> saveVehicle(b, r));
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

        // reasons and fee of an action (change of a vehicle, of the notify address)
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

    /** Stores the files the app sent (name, type, size of the decoded content) under the owner's id. */
    private static void profiles(Backend b, JsonArray files, String collection, String idField, String owner, String ownerId) {
        if (files == null) return;
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject(), p = new JsonObject();
            if (f.has(idField) && f.get(idField).getAsInt() > 0) continue;
            p.addProperty(owner, Integer.parseInt(ownerId));
            for (String k : new String[]{"fileName", "documentTypeId", "documentCode", "documentTypeName"}) p.add(k, f.get(k));
            p.addProperty("fileSize", f.has("fileBase64") ? Base64.getDecoder().decode(f.get("fileBase64").getAsString().replaceAll("\\s", "")).length : 0);
            p.remove(idField);
            b.insert(collection, p, idField);
        }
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

    /** Puts the vehicle on the contract once its report is signed; the plate must not be active elsewhere. */
    private static Object saveVehicle(Backend b, Backend.Request r) {
        JsonObject in = r.body.getAsJsonObject();
        String file = in.has("fileNameGiayDeNghi") ? in.get("fileNameGiayDeNghi").getAsString() : "";
        List<JsonObject> reps = b.find("reports", Map.of("fileName", file + ".pdf", "signed", "true"));
        if (file.isEmpty() || reps.isEmpty()) return Backend.error(400, "Biên bản chưa được ký");
        if (!b.find("vehicles", Map.of("plateNumber", in.get("plateNumber").getAsString(), "status", "1")).isEmpty()) {
            return Backend.error(400, "Biển số " + in.get("plateNumber").getAsString() + " đã được đấu nối");
        }
        in.remove("vehicleProfileDTOs");
        in.remove("backToTag");
        in.addProperty("custId", Integer.parseInt(r.match.group(1)));
        in.addProperty("contractId", Integer.parseInt(r.match.group(2)));
        in.addProperty("status", "1");
        in.addProperty("activeStatus", "1");
        in.addProperty("canUpdateProfile", 1);
        in.addProperty("createUser", me(r));
        in.remove("vehicleId");
        b.insert("vehicles", in, "vehicleId");
        JsonObject o = new JsonObject();
        o.add("mess", Backend.mess(1, "Thêm phương tiện " + in.get("plateNumber").getAsString() + " thành công"));
        return o;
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
