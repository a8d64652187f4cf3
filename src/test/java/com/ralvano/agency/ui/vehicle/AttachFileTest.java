/*
 * Opens the attach-file screen for contract 501 directly through gotoFragment, then exercises its
 * checks and both sources of a file. Picking without a document type is refused. The camera path
 * asks for the device's permission list and returns a photo through the output uri given to the
 * camera. The chooser path returns a PDF. Continuing before the identity paper is added is
 * refused, and after both files the confirm dialog saves them, which the test checks in the
 * backend's contract_profiles records. Reopening the contract from the contract menu then
 * downloads the photo and compares its bytes with those the camera supplied.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.contract.ContractScreens;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Files of a contract are photographed and picked (image or PDF), checked and saved on the server, then opened from it. */
@RunWith(AgencyTestRunner.class)
public class AttachFileTest {
    @After
    public void letClicksThrough() {
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void aPhotoAndAPdfReachTheServerOnceTheRequiredPapersAreThere() throws Exception {
        Backend backend = Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        // The tile opened here is used only as a BaseFragment to call gotoFragment from.
        BaseFragment home = (BaseFragment) Screens.openTile(main, R.string.menu_change_serial_menu);
        // the contract's files, as the contract-change tabs open them for contract HD000501
        CustomerReceiverNotifyModel contract = new CustomerReceiverNotifyModel();
        contract.custId = 301;
        // The contract id set here, 501, is the value the saved profiles are filtered by later.
        contract.contractId = 501;
        contract.custTypeId = 1;
        contract.canUpdateProfile = 1;
        home.gotoFragment("SCREEN_MODIFY_CONTRACT", AttachFileFragment.newInstance("SCREEN_MODIFY_CONTRACT", contract));
        Screens.waitUntil("the files screen", () -> Screens.top(main) instanceof AttachFileFragment);
        View files = Screens.top(main).requireView();
        ShadowActivity shadow = shadowOf(main);

        // Opening a file before a type is picked is refused with the missing-type toast.
        files.findViewById(R.id.btnOpenFile).performClick();
        Screens.idle();
        assertEquals(main.getString(R.string.The_type_of_document_is_missing), ShadowToast.getTextOfLatestToast());
        pick(waitForList(files.findViewById(R.id.select_doc)), "Hợp đồng");

        // the camera and storage are asked for first; once granted, the choice opens and the camera takes the photo
        files.findViewById(R.id.btnOpenFile).performClick();
        Screens.idle();
        // The request must ask for exactly the permission list AppUtils picks for the device, in
        // the same order, since the two are compared as lists.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(AppUtils.getPermissionAndroidSuitableForDevice()), Arrays.asList(asked.requestedPermissions));
        // Grants the permissions in the shadow application so later checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Hands the same request code to onRequestPermissionsResult, with one PERMISSION_GRANTED
        // per requested permission, so the screen goes on to the source dialog.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // FileProvider keeps the roots of the first app it served; each Robolectric test has new directories
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        button(DialogInterface.BUTTON_POSITIVE); // take a photo
        // Finds the capture intent among the started activities by its action. The output uri it
        // carries is where the photo is then supplied.
        ShadowActivity.IntentForResult camera = started(main, i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera stores the photo behind the uri the app gave it
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg()));
        // The camera result arrives with null data because the photo is read back from the output
        // uri. It uses request code 1990, while the chooser path below uses 1993.
        Screens.top(main).onActivityResult(1990, Activity.RESULT_OK, null);
        Screens.idle();
        // The latest toast is the failure message, so a refused photo reports why the count is not
        // 1.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 1, ((RecyclerView) files.findViewById(R.id.rv_attach_file)).getAdapter().getItemCount());

        // the identity paper is still missing
        files.findViewById(R.id.btnContinue).performClick();
        Screens.idle();
        // Continuing with only the contract photo is refused with a toast naming the identity
        // document type.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(main.getString(R.string.util_doc_identity)));

        // a PDF from the files
        pick(waitForList(files.findViewById(R.id.select_doc)), "Giấy tờ tùy thân");
        files.findViewById(R.id.btnOpenFile).performClick();
        button(DialogInterface.BUTTON_NEGATIVE); // choose from the files
        // Only checks that a chooser was started; the test then returns the PDF itself.
        started(main, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        File pdf = new File(main.getFilesDir(), "cccd_le_van_cuong.pdf");
        // A few bytes of PDF text are enough for the picked file. Its name is what is checked
        // later in the stored record.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        Screens.top(main).onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        Screens.idle();
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 2, ((RecyclerView) files.findViewById(R.id.rv_attach_file)).getAdapter().getItemCount());

        files.findViewById(R.id.btnContinue).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        Screens.waitUntil("the files saved", () -> "Cập nhật hồ sơ thành công".equals(ShadowToast.getTextOfLatestToast()));
        // Filters on contractId 501 so profiles of other contracts in the backend are ignored. The
        // assertions that follow rely on the photo coming first.
        List<JsonObject> stored = backend.records("contract_profiles").stream().filter(p -> p.get("contractId").getAsInt() == 501).collect(Collectors.toList());
        assertEquals(2, stored.size());
        assertEquals("HD", stored.get(0).get("documentCode").getAsString());
        // fileSize equals the length of the camera bytes, so the photo was stored whole.
        assertEquals(jpeg().length, stored.get(0).get("fileSize").getAsInt());
        assertEquals("CMND", stored.get(1).get("documentCode").getAsString());
        assertEquals("cccd_le_van_cuong.pdf", stored.get(1).get("fileName").getAsString());

        // the contract's files opened again from the contract menu: the photo opens with the bytes the camera took
        main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ContractScreens.openModify(main, "HD000501");
        RecyclerView tab = StartTest.find(main, AttachFileFragment.class).requireView().findViewById(R.id.rv_attach_file);
        // The photo's name is read from the stored record, because the test never chose one.
        String photoName = stored.get(0).get("fileName").getAsString();
        Screens.waitUntil("the stored files", () -> tab.getAdapter().getItemCount() == 2);
        // Rows may come in either order, so the row is matched by its name text and only the
        // photo's row is downloaded.
        for (int i = 0; i < 2; i++) {
            View row = ContractScreens.row(main, tab, i);
            if (photoName.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) row.findViewById(R.id.rl_download).performClick();
        }
        Screens.waitUntil("the photo opened", () -> (main.getString(R.string.download_suc) + " " + photoName).equals(ShadowToast.getTextOfLatestToast()));
        // The cached download must equal the camera's bytes exactly.
        assertArrayEquals(jpeg(), Files.readAllBytes(new File(main.getCacheDir(), photoName).toPath()));
    }

    /**
     * Builds a new array on each call, so the content supplier and each assertion get their own
     * copy.
     */
    private static byte[] jpeg() {
        return new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};
    }
}
