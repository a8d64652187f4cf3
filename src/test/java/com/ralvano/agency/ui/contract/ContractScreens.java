package com.ralvano.agency.ui.contract;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvano.agency.Screens;
import com.ralvano.agency.backend.Backend;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers shared by the contract tests: taps, dialogs, the stand-in's records. */
final class ContractScreens {
    private ContractScreens() {
    }
    /** Taps a view and lets the main looper run (ButterKnife re-enables clicks from there). */
    static void click(View view) {
        view.performClick();
        Screens.idle();
    }

    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void answer(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        Screens.idle();
    }

    static boolean loading() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Waits until the stand-in has answered what the screen asked while it showed its progress. */
    static void settle() {
        Screens.waitUntil("the stand-in's answer", () -> !loading());
    }

    static void add(String collection, String json) {
        Backend.start().records(collection).add(JsonParser.parseString(json).getAsJsonObject());
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static JsonObject contract(int id) {
        return Backend.start().records("contracts").stream().filter(c -> c.get("contractId").getAsInt() == id).findFirst().get();
    }
}
