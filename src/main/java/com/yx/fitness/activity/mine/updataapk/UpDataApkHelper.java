/*
 * Checks a version endpoint for a newer build of the app. If the server's version code is higher
 * than the installed one, it shows an update dialog whose confirm button downloads the APK and
 * hands it to the system installer. start() checks storage and Wi-Fi, request() sends the call
 * through the shared request queue, and Analysis() copies the response into fields that the
 * dialog, the download thread and the installer read later. The download runs on a worker thread
 * and reports back through a Handler, which either updates the progress bar or closes the dialog
 * and installs. Dismissing the dialog cancels the pending request and stops the download loop
 * through mIsCancel.
 */
package com.yx.fitness.activity.mine.updataapk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.yx.fitness.MyApplication;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.dlfitmanager.view.cusdialog.OnCusDialogCallBack;
import com.yx.fitness.dlfitmanager.view.cusdialog.UpdataDialog;
import com.yx.fitness.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpDataApkHelper {

    /**
     * Used for the dialog, toasts, package lookups and starting the installer intent.
     */
    private Context context;//上下文

    /**
     * Written by the download thread just before each DOWNLOADING message and read when the
     * handler processes that message.
     */
    private int mProgress;// 当前下载 百分比
    /**
     * Message codes sent from the download thread to mUpdateProgressHandler; each one selects a
     * single branch of handleMessage.
     */
    private static final int DOWNLOADING = 1;// 下载中
    private static final int DOWNLOAD_FINISH = 2;// 下载结束
    private static final int DOWNLOAD_ERROR = 3;// 下载失败
    /**
     * Built in Analysis as appName followed by appVersion, so "App" and "2.1" give "App2.1" and
     * the file is saved as App2.1.apk; downloadAPK and installAPK must both build this same name.
     */
    private String mVersion_name;//应用名加版本号，用作文件名
    /**
     * Set from the server's appPath in Analysis and opened as a URL by the download thread.
     */
    private String mVersion_path;//下载地址
    /**
     * Assigned by the download thread just before it writes; installAPK reads it, so it only holds
     * a path once a download has started.
     */
    private String mSavePath;//保存路径
    /**
     * The server's appVersion string, appended to the fixed title prefix each time the dialog
     * opens.
     */
    private String title;//标题
    /**
     * Update notes, one entry for each piece of the server content split on "@~".
     */
    private String[] content;//内容
    /**
     * Created on first show and reused for later checks.
     */
    private UpdataDialog dialog;
    /**
     * True while the version request is in flight; callers can poll isload() to avoid starting a
     * second check.
     */
    private boolean isload = false;
    /**
     * Shared tag on every request this helper enqueues, so cancelAll(tag) removes only those
     * requests.
     */
    private Object tag = new Object();
    private String url = "https://api.fitness-app.example/mine/version_info";

    public boolean isload() {
        return isload;
    }

    public void setIsload(boolean isload) {
        this.isload = isload;
    }

    //下载进度更新handler
    private Handler mUpdateProgressHandler = new Handler() {
        // The no-argument Handler constructor binds to the looper of the thread that builds this
        // helper. Messages posted from the download thread therefore run there, where the dialog
        // can be changed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    //更新进度
                    dialog.updataProgBar(mProgress);
                    break;
                // closeWindow fires the dismiss listener, which sets mIsCancel; the download loop
                // has already left by then, so the finished file is kept.
                case DOWNLOAD_FINISH:
                    //关闭dialog
                    closeWindow();
                    //安装apk
                    installAPK();
                    break;
                // Sent only from the catch block in downloadAPK; closing the dialog here also
                // cancels through close().
                case DOWNLOAD_ERROR:
                    closeWindow();
                    ToastUtil.tos(context, "下载失败");
                    break;
            }
        }
    };

    /**
     * Read by the download loop on every pass; set by close() when the dialog is dismissed, which
     * stops the loop, and cleared when a new download starts.
     */
    private volatile boolean mIsCancel = false;

    public UpDataApkHelper(Context context) {
        this.context = context;
    }

    /**
     * Makes sure the dialog exists, then shows it; the show listener fills in the title and
     * content, so they reflect the latest Analysis values.
     */
    private void showDiaglog() {
        if (dialog == null) {
            initUpdataDialog();
        }
        dialog.show();
    }

    private void initUpdataDialog() {
        dialog = new UpdataDialog(context);
        // Applied on every show rather than once at creation, so a reused dialog picks up the
        // title and notes from the most recent response.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.setTitle("运动减肥就用健步运动v" + title);
                dialog.setContent(content);
            }
        });
        dialog.setOnCusDialogCallBack(new OnCusDialogCallBack() {
            @Override
            public void ok() {
                upDataApk();
            }

            @Override
            public void on() {
                return;
            }
        });
        // Any dismissal, whether by the user or by closeWindow(), cancels the version request and
        // stops a running download.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                close();
            }
        });
    }

    /**
     * Marks the check as loading, shows the optional loading view and queues a call to the version
     * URL with no parameters. On success with resultcode "1" the versions block goes to Analysis.
     * Any other result code is ignored without feedback, and a response that does not parse shows
     * a toast. An error only clears the loading state.
     */
    private void request(final boolean showNoUpdate) {
        isload = true;
        if (loadingView != null) {
            loadingView.show();
        }
        DCall call = new DCall(url, null, new DCall.DCallListener() {
            @Override
            public void Success(String response) {
                isload = false;
                if (loadingView != null) {
                    loadingView.dismiss();
                }
                UpDataApkInfo info = GosnparseBean.parse(response, UpDataApkInfo.class);
                if (info != null) {
                    if ("1".equals(info.getResultcode())) {
                        Analysis(info.getVersions(), showNoUpdate);
                    }
                } else {
                    ToastUtil.tos(context, "数据异常");
                }
            }

            @Override
            public void Error(String error) {
                isload = false;
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }
        });
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);
    }

    /**
     * Stores the display and download data before deciding whether to show the dialog, so the show
     * listener and the downloader can read it. For example, content "a@~b" becomes {"a", "b"}. A
     * server appCode of 12 against an installed 11 shows the dialog; 11 against 11 shows a toast
     * only when showNoUpdate is true.
     */
    private void Analysis(UpDataApkInfo.VersionsBean versions, boolean showNoUpdate) {
        title = versions.getAppVersion();
        content = versions.getContent().split("@~");
        mVersion_path = versions.getAppPath();
        mVersion_name = versions.getAppName() + versions.getAppVersion();
        if (isUpdate(versions.getAppCode())) {
            showDiaglog();
        } else {
            if (showNoUpdate) {
                ToastUtil.tos(context, "无新版本");
            }
        }
    }

    //对比版本
    public boolean isUpdate(int versionCode) {
        // Compares with the versionCode of the installed package, looked up by its fixed name;
        // only a strictly greater server code counts as an update. If that package is not found
        // the result stays false and no dialog appears.
        boolean result = false;
        int installedCode;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.yx.fitness", 0);
            installedCode = packageInfo.versionCode;
            if (versionCode > installedCode) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Switches the dialog to its progress display before the thread starts, so progress messages
     * have a bar to update.
     */
    private void upDataApk() {
        dialog.updataShowProg();
        downloadAPK();
    }

    /**
     * Blocking network and file I/O run off the main thread; an exception closes the dialog with a
     * failure toast, and no finish message is sent.
     */
    private void downloadAPK() {
        // Reset here so that a download started after an earlier dismissal is not stopped on its
        // first pass.
        mIsCancel = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断SD卡是否挂载
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String apkPath = DeUtils.getApkFileName();
                        File file = new File(apkPath);
                        // Removes whatever is at the download path before creating it again as a
                        // directory.
                        DeUtils.deleteFile(file);
                        File dir = new File(apkPath);
                        if (!dir.exists()) {// 判断文件目录是否存在
                            dir.mkdir();
                        }
                        mSavePath = apkPath;
                        URL url = new URL(mVersion_path);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        int length = conn.getContentLength();
                        // Named from mVersion_name so that installAPK can find the same file
                        // again.
                        File apkFile = new File(mSavePath, mVersion_name + ".apk");
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte[] buffer = new byte[1024];
                        // Each pass reads up to 1024 bytes. End of stream (a negative read) sends
                        // DOWNLOAD_FINISH, while cancellation leaves the loop without any message,
                        // so a cancelled download is never installed.
                        while (!mIsCancel) {
                            int numread = is.read(buffer);
                            if (numread < 0) {
                                mUpdateProgressHandler
                                        .sendEmptyMessage(DOWNLOAD_FINISH);//下载完毕
                                break;
                            }
                            count += numread;
                            // The float division keeps the ratio from truncating to zero: 512000
                            // of 1024000 bytes gives 0.5, so the progress is 50.
                            mProgress = (int) (((float) count / length) * 100);
                            // 更新进度
                            mUpdateProgressHandler.sendEmptyMessage(DOWNLOADING);
                            fos.write(buffer, 0, numread);
                        }
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                }
            }
        });
        thread.start();
    }

    //安装apk
    protected void installAPK() {
        // Rebuilds the path from the same fields downloadAPK used; if the file is missing, the
        // method returns without doing anything.
        File apkfile = new File(mSavePath, mVersion_name + ".apk");
        if (!apkfile.exists()) {
            return;
        }
        // A package whose name or signatures differ from this app's is deleted instead of being
        // offered for install.
        if (!isSignedAsInstalledApp(apkfile)) {
            DeUtils.deleteFile(apkfile);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows the activity to be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("file://" + apkfile.toString());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        // Ends this app's process right after handing the file to the installer.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //校验安装包的包名和签名与当前应用一致
    private boolean isSignedAsInstalledApp(File apkfile) {
        // Reads the archive's package name and signatures. A null result, missing or empty
        // signatures, or a package name other than this app's all return false.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so both
            // the count and the order must match; a null installed array fails.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    //取消请求
    public void cancalRequest() {
        // Drops any queued or running request carrying this helper's tag; the download thread is
        // stopped separately through mIsCancel.
        MyApplication.dlrequestUtil.cancelAll(tag);
    }

    //关闭窗口
    public void closeWindow() {
        // Does nothing when the dialog was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //对话框关闭时取消请求和下载
    private void close() {
        cancalRequest();
        mIsCancel = true;
    }

    /**
     * Parsed form of the version response; the helper reads only resultcode and versions.
     */
    public static class UpDataApkInfo {

        private String resultcode;
        private String resultmsg;
        private VersionsBean versions;

        public String getResultcode() {
            return resultcode;
        }

        public void setResultcode(String resultcode) {
            this.resultcode = resultcode;
        }

        public String getResultmsg() {
            return resultmsg;
        }

        public void setResultmsg(String resultmsg) {
            this.resultmsg = resultmsg;
        }

        public VersionsBean getVersions() {
            return versions;
        }

        public void setVersions(VersionsBean versions) {
            this.versions = versions;
        }

        /**
         * appCode is compared as an int with the installed versionCode, appName and appVersion
         * form the file name, and Content holds notes separated by "@~"; iosVersion is not read
         * here.
         */
        public static class VersionsBean {

            private String appName;
            private String appVersion;
            private int appCode;
            private String iosVersion;
            private String appPath;
            private String Content;

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getAppVersion() {
                return appVersion;
            }

            public void setAppVersion(String appVersion) {
                this.appVersion = appVersion;
            }

            public int getAppCode() {
                return appCode;
            }

            public void setAppCode(int appCode) {
                this.appCode = appCode;
            }

            public String getIosVersion() {
                return iosVersion;
            }

            public void setIosVersion(String iosVersion) {
                this.iosVersion = iosVersion;
            }

            public String getAppPath() {
                return appPath;
            }

            public void setAppPath(String appPath) {
                this.appPath = appPath;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }
        }

    }

    /**
     * Checks storage first, then Wi-Fi. On Wi-Fi the request runs directly. Off Wi-Fi it runs with
     * a data-usage toast only when skipWarning is false; when skipWarning is true, no request is
     * made. showNoUpdate decides whether an up-to-date result is reported to the user.
     */
    public void start(boolean skipWarning, boolean showNoUpdate) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi.isConnected()) {
                request(showNoUpdate);
            } else {
                if (!skipWarning) {
                    ToastUtil.tos(context, "非wifi环境,请注意流量使用");
                    request(showNoUpdate);
                }
            }
        } else {

            ToastUtil.tos(context, "sd卡未挂载");
        }
    }

    /**
     * Optional; when it is null, request() skips showing and dismissing it.
     */
    LoadingView loadingView;

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }
}
