/*
 * Drives the device binding and AI activation dialogs for the screens built on this class.
 * bindDevice runs the bind request on a worker thread and posts the loading popup and the success
 * or failure handling back to the UI thread. Loading popups dismiss themselves after 10 seconds
 * with a snackbar message, and the close methods cut that short. They do this by retitling the
 * popup after 100 ms and dismissing it after 2 seconds. Confirm dialogs pass a request code to
 * onClickCPVConfirm and onClickCPVCancel, which subclasses can override.
 */
package com.lormetix.edulearnaid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.garvotec.BindDevice;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.GarvoTecHttpUtils;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.google.android.material.snackbar.Snackbar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 设备AI版本管理通用类
 */
public class AIManageActivity extends RxAppCompatActivity {
    /**
     * Used only by showSyncDeviceAnimate and closeSyncDeviceFinishAnimate, so the sync popup is
     * tracked apart from the activate and bind popups.
     */
    private LoadingPopupView bindDeviceLoadingPopup;
    /**
     * Shared by showActivateAiAnimate and showBindDeviceAnimate, so whichever ran last owns it;
     * the close methods and bindDevice dereference it, so one of those show methods must have run
     * first.
     */
    private LoadingPopupView activateLoadingPopup;
    /**
     * Holds the most recent confirm dialog; onCreated reads this field rather than its parameter.
     */
    ConfirmPopupView popupView;

    /**
     * 绑定AI账号
     */
    protected void bindDevice(String huiJieSn){
        // The HTTP call blocks, so it runs off the main thread, and both popup updates are posted
        // back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The popup is created on the UI thread here, and the result is handled on the
                // UI thread below.
                runOnUiThread(() -> showActivateAiAnimate());
                BindDevice bindDevice = GarvoTecHttpUtils.bindDevice(GarvoTecConfigUtils.getBindUrl(),
                        huiJieSn);
                runOnUiThread(() -> {
                    // A null response is the only failure signal here; any non-null BindDevice
                    // counts as success.
                    if (bindDevice == null) {
                        bindDeviceFailed();
                        // On failure both paths can run: bindDeviceFailed queues a toast after a
                        // 2-second dismissal, and if the popup is still up it is retitled as
                        // failed and the open-AI tips follow.
                        if(activateLoadingPopup.isShow()){
                            closeActivateAiAnimate(false);
                        }
                    } else {
                        bindDeviceSuccess(bindDevice,huiJieSn);
                    }

                });

            }
        }.start();
    }

    /**
     * Dismisses the activation popup after 2 seconds, then shows the network-check toast on the UI
     * thread.
     */
    private void bindDeviceFailed(){
        activateLoadingPopup.delayDismissWith(2000, new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastShort(getString(R.string.string_check_net));
                    }
                });

            }
        });
    }
    /**
     * Closes the popup as a success only if it is still showing, but saves the serial as the
     * current device either way.
     */
    protected void bindDeviceSuccess(BindDevice bindDevice,String huiJieSn){
        if(activateLoadingPopup.isShow()){
            closeActivateAiAnimate(true);
        }
        SharedPreferencesUtils.saveCurrentDeviceId(this,huiJieSn);
    }
    /**
     * Hex-encodes the bytes, stores that string, and returns it with a prefix; for example {0x0A,
     * (byte) 0xFF} gives "0aff" and returns "HJbw0aff". A null buffer throws in the for-each.
     */
    protected String getHuiJieSnByByte(byte[] buffer){
        StringBuilder stringBuffer = new StringBuilder();
        String temp;
        //逐字节转为两位十六进制的mac地址
        for(byte b : buffer) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as "ff"
            // rather than a sign-extended int.
            temp = Integer.toHexString(b & 0xFF);
            // Single-digit values such as 0x0A print as "a" and get a leading zero to keep two
            // digits per byte.
            if(temp.length() ==1){
                stringBuffer.append("0");
            }
            stringBuffer.append(temp);
        }
        String SnMac = stringBuffer.toString();
        // The stored value has no prefix, unlike the returned one.
        SharedPreferencesUtils.saveDeviceSnMac(this,SnMac);
        return "HJbw"+SnMac;
    }
    /**
     * 绑定AI账号弹窗
     */
    protected void showActivateAiAnimate(){
        (activateLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("AI激活中").show())
                .delayDismissWith(10000, new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the 10-second automatic dismissal; the stored AI-version flag
                        // picks between a device-check message and a not-supported message.
                        showInformation(SharedPreferencesUtils.getCurrentDeviceAiVersion(getApplicationContext()) ? "激活失败，请检查设备后重试" : "激活失败当前连接设备不支持AI聊天功能");
                    }
                });
    }


    /**
     * Retitles after 100 ms, then dismisses after 2 seconds; only a failure goes on to the open-AI
     * tips dialog.
     */
    protected void closeActivateAiAnimate(boolean isSuccess){
        activateLoadingPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                activateLoadingPopup.setTitle(isSuccess ? "激活成功":"激活失败!请将Mac地址发送给客服");
            }
        }, 100);
        activateLoadingPopup.delayDismissWith(2000, new Runnable() {
            @Override
            public void run() {
                //激活失败时提示开通Ai功能
                if(!isSuccess){
                    showOpenActivateAiTips();
                }
            }
        });
    }

    /**
     * 激活失败提示
     */
    protected void showOpenActivateAiTips(){
        String content = "目前您的设备账号还未在云端开通\n" +
                "请前往关于界面查看Mac地址或直接复制mac地址并发送给客服，等我们帮您开通Ai功能后请再次前往下方关于界面尝试手动为您的App打开Ai功能";
        String rightTips = "前往复制Mac地址";
        String leftTips="继续使用";
        // The about screen is IntroduceActivity itself, so there the buttons offer to copy now
        // instead of navigating.
        if(this instanceof IntroduceActivity){
            rightTips="马上复制";
            leftTips="取消";
        }
        // When the stored flag says the device has no AI version, the confirm button only states
        // that AI is unsupported, but it still sends request code 3.
        showXPopupView("很遗憾您的账号暂未开通Ai功能",content,
                leftTips,
                SharedPreferencesUtils.getCurrentDeviceAiVersion(getApplicationContext()) ? rightTips : "当前设备不支持Ai",
                3);
    };
    /**
     * 弹窗公共方法
     *
     * @param title             弹窗标题
     * @param content           弹窗内容
     * @param cancelBtnText     取消按钮文本
     * @param confirmBtnText    确定按钮文本
     * @param requestCode       自定义标识码
     */
    protected void showXPopupView(String title, String content, String cancelBtnText,
                                  String confirmBtnText, int requestCode) {
        // The field is assigned before show(), so onCreated can reach the content and confirm text
        // views through it.
        popupView = (ConfirmPopupView) new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView pv) {
                        popupView.getContentTextView().setTextColor(Color.RED);
                        popupView.getConfirmTextView().setTextColor(Color.RED);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        Log.e("tag", "onShow");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        Log.e("tag", "onDismiss");
                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {

                        // Returns true for the back press and never dismisses, so the dialog
                        // closes only through its buttons.
                        return true;
                    }
                })
                .asConfirm(title, content, cancelBtnText, confirmBtnText, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The request code tells the shared confirm and cancel handlers which
                        // dialog was answered.
                        onClickCPVConfirm(requestCode);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        onClickCPVCancel(requestCode);
                    }
                }, false);

        popupView.show();

    }

    /**
     * 弹窗确定
     */
    protected void onClickCPVConfirm(int requestCode){
        // Only code 3 acts here; other codes, such as 4 from showAiBindSuccess, do nothing unless
        // a subclass overrides this.
        switch (requestCode) {
            case 3:
                //前往关于界面复制mac地址
                if(!(this instanceof IntroduceActivity)){
                    // Skipped when already on IntroduceActivity, so tapping confirm there does not
                    // stack another copy of the screen.
                    startActivity(new Intent().setClass(this, IntroduceActivity.class));
                }
                break;
        }
    }

    /**
     * 弹窗取消
     */
    protected void onClickCPVCancel(int requestCode){
    }

    /**
     * The current layout must contain a view with id snackbar_view for the snackbar to attach.
     */
    protected void showInformation(String message){
        Snackbar.make(findViewById(R.id.snackbar_view),message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 绑定设备弹窗
     */
    protected void showBindDeviceAnimate(){
        (activateLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("设备初始化中").show())
                .delayDismissWith(10000, new Runnable() {
                    @Override
                    public void run() {
                        // A null current device after the timeout means binding never registered a
                        // device; otherwise binding got further but failed.
                        showInformation(EduLearnAidAppliction.getCurrentDevice(getApplicationContext())==null ? "绑定失败，请检查设备后重试" : "绑定出错，请重启设备后再次尝试");
                    }
                });
    }
    /**
     * Same timing as closeActivateAiAnimate, but only a success follows up, with the bind-success
     * dialog.
     */
    protected void closeBindDeviceAiAnimate(boolean isSuccess){
        activateLoadingPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                activateLoadingPopup.setTitle(isSuccess ? "绑定设备成功":getString(R.string.err_device));
            }
        }, 100);
        activateLoadingPopup.delayDismissWith(2000, new Runnable() {
            @Override
            public void run() {
                if(isSuccess){
                    showAiBindSuccess();
                }
            }
        });
    }

    /**
     * 绑定成功提示弹窗
     */
    protected void showAiBindSuccess(){
        //绑定成功提示
        String content = "恭喜您成功绑定善智系列"+EduLearnAidAppliction.getCurrentDevice(this).getModelName()+"国学机,"+(SharedPreferencesUtils.getCurrentDeviceAiVersion(getApplicationContext()) ? "该型号支持AI聊天功能，畅享云端20万益智音乐" : "该型号暂不支持Ai聊天功能，建议您购买最新版国学机");
        // With an empty confirm text on a non-AI device, only the acknowledge button carries a
        // label.
        String rightTips = SharedPreferencesUtils.getCurrentDeviceAiVersion(getApplicationContext()) ? "马上激活Ai功能" : "";
        String leftTips="我知道了";
        // showAiBindSuccess assumes getCurrentDevice(this) is non-null, since it calls
        // getModelName on it to build the content.
        showXPopupView("绑定成功",content,
                leftTips,
                rightTips,
                4);
    };

    /**
     * The 10-second timeout message assumes the MAC sync failed if closeSyncDeviceFinishAnimate
     * has not dismissed the popup first.
     */
    protected void showSyncDeviceAnimate(){
        (bindDeviceLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("设备初始化中").show())
                .delayDismissWith(10000, new Runnable() {
                    @Override
                    public void run() {
                        showInformation("获取设备mac地址失败 请联系客服");
                    }
                });
    }

    protected void closeSyncDeviceFinishAnimate(){
        // The isShow check skips popups already auto-dismissed, but bindDeviceLoadingPopup must
        // have been set by showSyncDeviceAnimate first.
        if(bindDeviceLoadingPopup.isShow()){
            bindDeviceLoadingPopup.setTitle("设备初始化完成");
            // The 100 ms delay leaves the finished title on screen only briefly; the callback does
            // nothing.
            bindDeviceLoadingPopup.delayDismissWith(100, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
