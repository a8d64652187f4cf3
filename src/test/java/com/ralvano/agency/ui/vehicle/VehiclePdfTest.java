/*
 * Checks that the vehicle-report PDF screen fetches the report only when it can name the contract,
 * and saves what it gets to the app's cache. A report row for contract HD000701 is put in the
 * Backend store first, then the test logs in and opens the serial-change tile. One vehicle model
 * is reused through three cases and changed between them: without a contract id nothing is saved;
 * with an unknown file name a toast names the missing report; with a contract id but no contract
 * number the PDF arrives and is saved. open() pushes the PDF screen from the tile's fragment and
 * idles; pressing back and idling between cases returns to that fragment.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** The vehicle report is fetched as a PDF, saved and handed to the PDF view. */
@RunWith(AgencyTestRunner.class)
public class VehiclePdfTest {
    /**
     * Read by open() to find the screen on top.
     */
    private MainActivity main;

    @After
    public void letClicksThrough() {
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void theReportIsFetchedForTheContractAndSaved() throws Exception {
        Backend backend = Backend.start();
        // a report made for a vehicle of contract HD000701 (report/create names it after the contract)
        JsonObject report = new JsonObject();
        // This is the report that the third case should fetch, keyed by this file name and
        // contract.
        report.addProperty("reportId", 9901);
        report.addProperty("fileName", "BB_HD000701_9901.pdf");
        report.addProperty("contractNo", "HD000701");
        report.addProperty("plateNumber", "30K55555");
        report.addProperty("signed", false);
        backend.records("reports").add(report);
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        BaseFragment home = (BaseFragment) Screens.openTile(main, R.string.menu_change_serial_menu);

        // no contract id: nothing to fetch, and no crash
        RequestVehicleModel vehicle = new RequestVehicleModel();
        vehicle.plateNumber = "30K55555";
        open(home, vehicle, "BB_HD000701_9901.pdf");
        // The Continue button gets its label even when nothing was fetched, which shows that the
        // screen opened without failing.
        assertEquals(main.getString(R.string.pdf_vehicle_contract_label), ((Button) Screens.top(main).requireView().findViewById(R.id.btn_continue)).getText().toString());
        // No PDF should appear in the cache folder that pdfSaved() reads.
        assertNull(pdfSaved(main));
        main.onBackPressed();
        Screens.idle();

        // a report the server does not have
        vehicle.contractId = 701;
        vehicle.custId = 401;
        vehicle.contractNo = "HD000701";
        open(home, vehicle, "BB_HD000701_1.pdf");
        // The toast carries the missing file name, so the match is on the whole text.
        Screens.waitUntil("the refusal", () -> "Không tìm thấy biên bản BB_HD000701_1.pdf".equals(ShadowToast.getTextOfLatestToast()));
        main.onBackPressed();
        Screens.idle();

        // the contract number is looked up from the contract id, then the PDF is fetched and saved
        vehicle.contractNo = null;
        open(home, vehicle, "BB_HD000701_9901.pdf");
        Screens.waitUntil("the PDF", () -> pdfSaved(main) != null);
        // The file is read as text, which is enough for the ASCII markers checked below.
        String pdf = new String(Files.readAllBytes(pdfSaved(main).toPath()));
        // Checks the PDF header, a text operator that shows the contract number and the plate, and
        // the end-of-file marker; the file's content is the failure message.
        assertTrue(pdf, pdf.startsWith("%PDF-1.4") && pdf.contains("(HD000701 30K55555) Tj") && pdf.trim().endsWith("%%EOF"));
    }

    private void open(BaseFragment from, RequestVehicleModel vehicle, String fileName) {
        // Always customer 401 and SCREEN_SIGN_NEW for both screen arguments; only the vehicle and
        // the file name change between cases.
        from.gotoFragment("SCREEN_VEHICLE_INFO_PDF", VehicleInfoPDFFragment.Companion.newInstance(401, fileName, vehicle, "SCREEN_SIGN_NEW", "SCREEN_SIGN_NEW"));
        Screens.waitUntil("the PDF screen", () -> Screens.top(main) instanceof VehicleInfoPDFFragment);
        // Idles once more so that any immediate answer is handled before the case's checks run.
        Screens.idle();
    }
}
