/*
 * Downloads a device's content archive into the app's private files directory in a dialog the user
 * cannot dismiss by tapping outside or pressing back, and shows the download's progress. The
 * device comes from the fragment arguments set by newInstance, and onAttach reads it and starts a
 * DownloadContentAsync task. Progress callbacks move the bar and change the label once progress
 * reaches 100. On success the matching DeviceModel is marked as downloaded in local storage. The
 * outcome goes to an optional ContentDownloadListener, and the dialog then dismisses itself either
 * way, so the listener must be set before the task ends.
 */
package com.lormetix.edulearnaid.function.device;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.utils.ContentUtils;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;

import java.io.File;

public class ContentDownloadDialog extends DialogFragment {
    private static final String TAG =  "ContentDownloadDialog";
    private Device device;
    /**
     * Optional; both callbacks are skipped while it is null.
     */
    private ContentDownloadListener contentDownloadListener;
    /**
     * Assigned in downloadAndUnzipContent from onAttach, so it is non-null by the time onDestroy
     * cancels it.
     */
    private DownloadContentAsync downloadContentAsync;
    // Reset by HomeFragment each time a category is opened.
    public static boolean run;
    public static int i;

    /**
     * Default constructor, mandatory for fragment
     */
    public ContentDownloadDialog () {
    }

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progress_txt)
    TextView informationView;

    // Kept in the arguments, so a dialog the system rebuilds after a restart has it too.
    private static final String ARG_DEVICE = "device";

    /**
     * The device must be Serializable to go into the Bundle; the download starts only later, when
     * the fragment is attached.
     */
    public static ContentDownloadDialog newInstance(Device device) {
        ContentDownloadDialog frag = new ContentDownloadDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, device);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        View v = inflater.inflate(R.layout.dialog_content_download, container, false);
        ButterKnife.bind(this, v);
        // Back and outside taps no longer dismiss the dialog, so only the cancel button or the
        // task's result closes it.
        setCancelable(false);
        return v;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Set the width of the dialog proportional to the screen
        int width = (int) (size.x * 0.75); // 75% of total width
        // Height follows the layout's content, unlike the fixed proportion used for width.
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);


        super.onResume();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The download starts in onAttach, before any view exists, with the device newInstance
        // put in the arguments. A dialog the system rebuilds downloads again, as the download of
        // the dialog it replaces is cancelled in onDestroy.
        device = (Device) getArguments().getSerializable(ARG_DEVICE);
        downloadAndUnzipContent(device);
    }

    @Override
    public void onDestroy() {
        // A download still running when the dialog goes would report to a dialog with no context.
        downloadContentAsync.cancel(true);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog gets its content, which is why it
        // is done here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        // Dismissing destroys the fragment, so onDestroy also cancels any download in progress.
        dismiss();
    }


    private void downloadAndUnzipContent(Device device) {
        // The same name is used both as the last part of the URL and as the local file name.
        String fileName= ContentUtils.getContentDownloadName(device);
        // The base URL comes from the configuration property and falls back to the given default,
        // with the file name appended.
        String url= GarvoTecConfigUtils.getProperty("download_url", "https://203.0.113.10/download/") +fileName;
        // The target lives in the app's internal files directory, which needs no storage
        // permission.
        String filePath=getContext().getFilesDir().getAbsolutePath() + File.separator + fileName;
        downloadContentAsync= new DownloadContentAsync(filePath, getContext(), device,
                new DownloadContentAsync.FileDownload() {
                    @Override
                    public void downloadDone(DownloadContentAsync.DownloadResult result) {
                        Log.i(TAG, "file download completed");

                        // A null result is treated as a failure, and onFailed may then receive
                        // null.
                        if(result!=null  && result.isResult()) {

                            AppLocalDataSource appLocalDataSource=new AppLocalDataSource(getContext());
                            // The model is looked up by the device's main and minor version, so
                            // every device with those versions shares the downloaded flag.
                            DeviceModel deviceModel= appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
                            deviceModel.setIsDownloadContent(true);
                            appLocalDataSource.saveDeviceModel(deviceModel);


                            if(contentDownloadListener != null) {
                                contentDownloadListener.onFinish();
                            }
                            // The dialog dismisses only after the listener has run, so the
                            // listener still sees it attached.
                            dismiss();
                        }
                        else {
                            if(contentDownloadListener != null) {
                                contentDownloadListener.onFailed(result);
                            }
                            dismiss();
                        }

                    }

                    @Override
                    public void onProgressUpdate(Integer... progress) {
                        // Only the first value passed is used, as a percentage for the bar.
                        progressBar.setProgress(progress[0]);
                        // A value of 100 or more means the download itself is done and unpacking
                        // follows, hence the unzip text.
                        if(progress[0]>=100) {
                            informationView.setText(R.string.content_unzip);
                        }
                    }
             });
        // Runs asynchronously; the result arrives later through downloadDone.
        downloadContentAsync.execute(url);
    }


    public Device getDevice() {
        return device;
    }

    public ContentDownloadListener getContentDownloadListener() {
        return contentDownloadListener;
    }

    public void setContentDownloadListener(ContentDownloadListener contentDownloadListener) {
        this.contentDownloadListener = contentDownloadListener;
    }

    public interface ContentDownloadListener {
        void onFinish();

        void onFailed(DownloadContentAsync.DownloadResult result);
    }

}
