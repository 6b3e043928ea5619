/*
 * Runs a Bluetooth LE scan while the dialog is resumed, lists each result and hands the device the
 * user taps to the hosting activity. onCreateView gets the shared RxBleClient and builds the list.
 * onResume sizes the window, starts the scan and arms a 30-second timer that opens
 * ScanHelpActivity if the list is still empty, and onPause stops both. Picking a device stores it
 * as the current one, can disconnect and ask for its version, then notifies DeviceSelectListener.
 * The host activity must be both a CharacteristicOperationActivity and a DeviceSelectListener,
 * because the code casts getActivity() to each. changeDevice decides whether onDestroy reconnects
 * the previous device.
 */
package com.lormetix.edulearnaid.function.device;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.function.widget.DefaultDividerDecoration;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleScanResult;
import com.polidea.rxandroidble.exceptions.BleScanException;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DeviceScanDialog extends DialogFragment {

    private static final String THIS_FILE = "DeviceScanDialog";
    private RxBleClient rxBleClient;
    /**
     * A non-null value means a scan is running; the doOnUnsubscribe hook resets it to null.
     */
    private Subscription scanSubscription;
    /**
     * Adapter holding the scan results
     */
    private ScanResultsAdapter resultsAdapter;
    /**
     * Set to true only after a device has been picked; while it is false, onDestroy reconnects the
     * old device.
     */
    private boolean changeDevice=false;
    /**
     * Only when this is true is getDeviceVersion called on selection, so it must be set before the
     * user taps a device.
     */
    private boolean isMainActivity=false;
    /**
     * Must be set through setGetDeviceVersion whenever isMainActivity is true, because
     * onAdapterItemClick calls it without a null check.
     */
    private GetDeviceVersion getDeviceVersion;
    /**
     * A cancelled Timer cannot schedule again, so onResume creates a new one each time.
     */
    private Timer scanHelpTimer=new Timer();

    public static DeviceScanDialog newInstance() {
        return new DeviceScanDialog();
    }


    @BindView(R.id.scan_results)
    RecyclerView recyclerView;

    public void setIsMainActivity(boolean isMain){
        isMainActivity=isMain;
    }

    @OnClick(R.id.btn_exit)
    void onExitClick() {
        // Stops the scan first; changeDevice stays false, so onDestroy reconnects the previous
        // device.
        clear();
        dismiss();
    }

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_device_scan, container, false);
        // A transparent window background lets the layout's own background show; requireNonNull
        // makes a missing dialog or window fail here at once.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        /**
         * Bind the variable
         */
        ButterKnife.bind(this, v);
        setCancelable(false);
        // Reset whenever the view is built, so each showing starts with no selection.
        changeDevice=false;
        rxBleClient = EduLearnAidApplication.getRxBleClient(Objects.requireNonNull(getContext()));
        // Must come after bind, because it uses recyclerView.
        configureResultList();
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        Point size = new Point();
        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Set the size of the dialog proportional to the screen
        int width = (int) (size.x * 0.75); // 75% of total width
        // For example, a 1080×1920 screen gives a dialog of 810×1152 px.
        int height = (int) (size.y * 0.6); // 60% of total height
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);

        // onPause always ends the previous scan, so this call starts a new scan rather than
        // toggling one off.
        scanDevice();
        scanHelpTimer = new Timer();
        // Open the scan help screen if nothing was found within 30 seconds
        scanHelpTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; any result found means no help is needed.
                if(resultsAdapter.getItemCount() > 0) {
                    return;
                }
                Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                    // Checked again on the UI thread, because the dialog may have been detached
                    // after the task was posted.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ScanHelpActivity.class);
                    startActivity(intent);

                });


            }
        },30*1000);

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing runs clearSubscription, which nulls the field and hides the progress bar.
        if (isScanning()) {
            scanSubscription.unsubscribe();
        }
        scanHelpTimer.cancel();
        scanHelpTimer = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
        // Exit and system teardown reach this branch and reconnect the old device; a selection
        // sets changeDevice and skips it.
        if(!changeDevice) {
            ((CharacteristicOperationActivity)Objects.requireNonNull(getActivity())).connectDevice();
        }
    }



    /**
     * Starts a BLE scan, or stops the one that is running.
     */

    private void scanDevice() {

        if (isScanning()) {
            scanSubscription.unsubscribe();
        } else {

            // Results are delivered on the main thread, so the adapter and toasts are touched only
            // from the UI thread.
            scanSubscription = rxBleClient.scanBleDevices()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(() -> this.clearSubscription())
                    .subscribe(
                            this::onAddScanResult,
                            this::onScanFailure
                    );
        }

        // The bar shows while a subscription exists.
        updateProcessbarUIState();
    }

    /**
     * Once we have found a new device, add the scan result.
     *
     * @param bleScanResult The new {@link RxBleScanResult} found
     */
    private void onAddScanResult(RxBleScanResult bleScanResult) {
        resultsAdapter.addScanResult(getContext(),bleScanResult);
    }

    /**
     * Handle errors
     *
     * @param bleScanException The scan exception encountered
     */
    private void handleBleScanException(BleScanException bleScanException) {

        int reason = bleScanException.getReason();
        // The unknown error code is ignored
        if (reason != Integer.MAX_VALUE) {
            switch (reason) {
                case 1:
                    Toast.makeText(getContext(), getString(R.string.err_bluetooth_disabled), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getContext(), getString(R.string.err_bluetooth_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                case 4:
                    Toast.makeText(getContext(), getString(R.string.err_need_permission), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    break;
                default:
                    Toast.makeText(getContext(), getString(R.string.err_bluetooth_unable_starting), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    /**
     * List configuration
     */
    private void configureResultList() {
        // The list keeps a fixed size while items change, so RecyclerView can skip measuring it
        // again after each added result.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(recyclerLayoutManager);
        resultsAdapter = new ScanResultsAdapter();
        recyclerView.setAdapter(resultsAdapter);
        resultsAdapter.setOnAdapterItemClickListener(view -> {
            // The clicked row view is mapped back to its adapter position, and from there to its
            // Device.
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            Device itemAtPosition = resultsAdapter.getItemAtPosition(childAdapterPosition);
            onAdapterItemClick(itemAtPosition);
        });
        DefaultDividerDecoration colorDecoration = new DefaultDividerDecoration();
        // The divider is drawn in the gray background color between rows.
        colorDecoration.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.backgroud_gray));
        recyclerView.addItemDecoration(colorDecoration);
    }

    /**
     * Check if scan is running
     */
    private boolean isScanning() {
        return scanSubscription != null;
    }

    public void setGetDeviceVersion(GetDeviceVersion getDeviceVersion){
        this.getDeviceVersion = getDeviceVersion;
    }

    private void onAdapterItemClick(Device device) {

        // The cast fails at once if the host activity does not implement DeviceSelectListener.
        DeviceSelectListener listener = (DeviceSelectListener) getActivity();
        device.setIsActive(1);
        EduLearnAidApplication.setCurrentDevice(getContext(),device);

        // The device read back here is the one just stored, so the disconnect depends on whether
        // it has a MAC address.
        Device currentDevice = EduLearnAidApplication.getCurrentDevice(getContext());
        if(currentDevice != null && !StringUtils.isEmpty(currentDevice.getMacAddress())) {
            ((CharacteristicOperationActivity)getActivity()).disconnectDevice();
        }
        if(isMainActivity){
            getDeviceVersion.getDeviceVersion(device);

        }
        // Set before dismiss so that onDestroy does not reconnect the old device.
        changeDevice=true;
        clear();
        // The listener runs before dismiss, while the fragment is still attached.
        listener.onDeviceSelect(device);
        dismiss();
    }

    private void clear() {
        // With no scan running this does nothing; otherwise the unsubscribe also runs
        // clearSubscription.
        if(this.scanSubscription != null) {
            this.scanSubscription.unsubscribe();
        }
    }
    private void onScanFailure(Throwable throwable) {
        // Errors of any other type are not shown; the scan still ends, because the subscription
        // terminates.
        if (throwable instanceof BleScanException) {
            handleBleScanException((BleScanException) throwable);
        }
    }

    private void clearSubscription() {
        scanSubscription = null;
        updateProcessbarUIState();
    }

    /**
     * Update the UI states
     */
    private void updateProcessbarUIState() {
        // INVISIBLE keeps the bar's space, so the layout does not shift when scanning stops.
        progressBar.setVisibility(isScanning() ? View.VISIBLE : View.INVISIBLE);

    }



    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss avoids an exception when the dialog is shown after the activity
        // saved its state, but this showing may not be restored later.
        ft.commitAllowingStateLoss();
    }

    /**
     * Callback used only when isMainActivity is true, called with the picked device before
     * DeviceSelectListener.
     */
    public interface GetDeviceVersion{
         void getDeviceVersion(Device device);

    }
}
