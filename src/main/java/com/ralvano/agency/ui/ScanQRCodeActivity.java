package com.ralvano.agency.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Capture screen given to zxing's IntentIntegrator.setCaptureActivity.
 */
public class ScanQRCodeActivity extends CaptureActivity {
}
