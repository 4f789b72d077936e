/*
 * Shows an update prompt that downloads the new APK into the app's external cache directory and
 * then hands it to the system package installer. The constructor fixes the cache path, and
 * onCreate builds the window and wires the single button. If a file named after the APK URL's last
 * segment already exists there, the button installs at once. Otherwise it starts an OkDownloader
 * download whose callbacks update the button and progress bar on the UI thread. After a successful
 * download the Download callback's onClose is called, and onDestroy asks the shared downloader to
 * cancel.
 */
package com.zenlatra.fishing1.page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.zenlatra.fishing1.R;
import com.zenlatra.fishing1.bean.UpdateBean;
import com.zenlatra.fishing1.utils.OkDownloader;
import com.zenlatra.fishing1.utils.Util;

import java.io.File;

/**
 * 更新弹窗
 */
class UpdateDialog extends Dialog {

    /**
     * 提示
     */
    private AppCompatTextView descTv;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 下载
     */
    private AppCompatTextView downloadTv;

    private Context mContext;

    /**
     * 更新文件路径
     */
    private String file_path = "";

    private UpdateBean updateBean;
    private Download download;


    /**
     * @param updateBean 更新信息
     */
    public UpdateDialog(Context mContext, UpdateBean updateBean, Download download) {
        super(mContext, R.style.dialog);
        this.mContext = mContext;
        this.updateBean = updateBean;
        this.download = download;
        //获取文件路径
        File file = mContext.getExternalCacheDir();
        if (file != null) {
            file_path = file.getAbsolutePath();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //隐藏title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full screen width, since the theme would otherwise wrap the
        // content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setContentView(R.layout.dialog_update);

        initView();
        initData();

    }

    private void initView() {
        descTv = findViewById(R.id.desc);
        progressBar = findViewById(R.id.progress);
        downloadTv = findViewById(R.id.download);
    }

    private void initData() {
        descTv.setText(updateBean.updateMessage);
        // The local name is the URL's last path segment, so ".../v2/app.apk" gives "app.apk". The
        // same name is used for the existence check and as the download target.
        String fileName = new File(updateBean.apkUrl).getName();
        //目标文件
        File file = new File(file_path, fileName);
        // A file left from an earlier download switches the button to install straight away; its
        // completeness is not checked.
        if (file.exists()) {
            downloadTv.setText("安装");
        }

        downloadTv.setOnClickListener(v -> {
            // The existence check runs again at each click, so a download that finished after the
            // dialog opened is installed rather than fetched again.
            if (file.exists()) {
                installAPK(file);
            } else {
                //button禁用，避免重复点击
                downloadTv.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                OkDownloader.get().download(updateBean.apkUrl, file_path, fileName, new OkDownloader.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Each callback touches views only through Util.runOnUiThread, so download
                        // progress can be reported from any thread.
                        Util.runOnUiThread(() -> {
                            downloadTv.setEnabled(true);
                            downloadTv.setText("安装");
                            installAPK(file);
                            if (download != null){
                                download.onClose();
                            }
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Util.runOnUiThread(() -> {
                            downloadTv.setText("正在下载中...");
                            if (progressBar != null) {
                                progressBar.setProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        Util.runOnUiThread(() -> {
                            // Re-enabling the button lets the user retry; the progress bar keeps
                            // its last value and stays visible.
                            downloadTv.setEnabled(true);
                            downloadTv.setText("立即升级");
                        });
                    }
                });
            }
        });
    }

    /**
     * 安装apk
     */
    private void installAPK(File file) {
        Intent intent = new Intent();
        // The authority must match a FileProvider declared in the manifest as
        // "<package>.fileprovider", and the file must lie under one of its configured paths, or
        // getUriForFile throws IllegalArgumentException.
        String authority = mContext.getPackageName() + ".fileprovider";
        Uri apkUri = FileProvider.getUriForFile(mContext, authority, file);
        intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
        // Without this grant the installer could not read the content URI produced by
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * onClose is called after a successful download, once installation has been requested.
     */
    public interface Download {
        void onDialogDismiss();

        void onClose();
    }

    /**
     * Not a Dialog lifecycle callback: the owner must call it itself to stop the shared
     * downloader.
     */
    public void onDestroy() {
        if (OkDownloader.get() != null) {
            OkDownloader.get().cancel();
        }
    }

}
