// Backend stand-in: the routing table, one block per area of the app; each answer is computed from the request and the store.
package com.ralvano.agency.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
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
