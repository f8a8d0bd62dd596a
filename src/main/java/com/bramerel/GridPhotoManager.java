/*
 * Feeds picked images into a GridPhotoAdapter and uploads their local files one at a time.
 * showCamera and openGallery pass each resulting path to showImg, which adds a slot.
 * startUploadFile starts a chain: getNextUploadInfo picks the first slot with a local path and no
 * network path, and uploadFile posts it. Each success stores the returned path and posts the next
 * pending slot, until none is left and the listener gets code 1. A rejected response or a network
 * error reports code 2 and ends the chain. currentUploadingPath and the cancel flag are shared
 * across these steps.
 */
package com.bramerel;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.SimpleRxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.DialogUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 网格图片管理
 */
public class GridPhotoManager {
    private static final String tag = "GridPhotoManager";

    /**
     * Checked only at the start of uploadFile, so setting it lets an in-flight request finish and
     * stops the chain before the next file is posted.
     */
    private boolean isCancelUpload=false;
    /**
     * Sizes the gallery selection; kept apart from the adapter's own maxSize.
     */
    private int maxSize;
    private Activity activity;
    private GridPhotoAdapter adapter;
    private GridPhotoListener listener;

    public GridPhotoManager() {
    }

    /**
     * @param maxSize  最多传递的图片数量
     */
    public GridPhotoManager(Activity activity, GridPhotoAdapter adapter, GridPhotoListener listener, int maxSize) {
        this.maxSize = maxSize;
        this.activity = activity;
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * 开始上传文件
     * 列表为空或者所有文件已经上传，则提供成功回调
     * 列表存在，且存在至少有一个文件没上传，则会开始上传
     */
    public void startUploadFile() {
        // No filled slot means nothing to upload, so success is reported at once.
        if (adapter.getValidItemCount()==0) {
            if (listener != null) {
                listener.uploadCallBack(1, "成功");
            }
            return;
        }
        // Every filled slot may already carry a network path, for example after an earlier run;
        // success is then reported without any request.
        GridPhotoInfo gridPhotoInfo = getNextUploadInfo();
        if (gridPhotoInfo != null) {
            uploadFile(gridPhotoInfo.getLocalImgPath());
        } else {
            if (listener != null) {
                listener.uploadCallBack(1, "成功");
            }
        }
    }

    /**
     * 取消文件上传
     */
    public void cancelUploadFile() {
        isCancelUpload=true;
    }
    /**
     * Null whenever no request is pending.
     */
    String currentUploadingPath;
    /**
     * Created by the first upload and reused for every later request from this manager.
     */
    StringCallback uploadFileCallBack;
    private void uploadFile(String fileName) {
        if (isCancelUpload){
           return;
        }
        if (uploadFileCallBack == null) {
            uploadFileCallBack = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // onResult returns true for any unusable response, such as a missing header,
                    // an unexpected rspCode or an expired session, and the chain stops here.
                    if (onResult(jsonObject, true, null)) {
                        if (listener != null) {
                            listener.uploadCallBack(2, "失败");
                        }
                        return;
                    }
                    JSONObject body = jsonObject.getJSONObject("body");
                    String path = body.getString("path");
                    if (StringUtils.isEmpty(path)) {
                        if (listener != null) {
                            listener.uploadCallBack(2, "失败");
                        }
                        return;
                    }
                    JSONArray pathArrays= body.getJSONArray("path");
                    if (pathArrays!=null&&pathArrays.size()>0){
                        path=pathArrays.getString(0);
                    }
                    // Stores the path and clears currentUploadingPath before the next file is
                    // posted, which sets it again.
                    setUploadedNetPath(path);
                    currentUploadingPath=null;
                    // Each success posts the next pending slot from inside the callback, so files
                    // go up strictly one after another.
                    GridPhotoInfo gridPhotoInfo = getNextUploadInfo();
                    if (gridPhotoInfo != null) {
                        uploadFile(gridPhotoInfo.getLocalImgPath());
                    } else {
                        if (listener != null) {
                            listener.uploadCallBack(1, "成功");
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (listener != null) {
                        listener.uploadCallBack(2, "网络连接异常");
                    }
                    // The failed slot keeps an empty network path, so a later startUploadFile
                    // picks it up first again.
                    currentUploadingPath = null;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(activity, R.string.net_fail);
                }
            };
        }
        // Records which local file this response belongs to, so setUploadedNetPath can find
        // it on success.
        currentUploadingPath = fileName;
        HttpParams params = new HttpParams();
        params.put("file", new File(fileName));
        String url = "https://pic.example/test_api/upload/upload_file";
        // A File value in HttpParams makes OkGo send a multipart form, with the file under the
        // name file.
        OkGo.<String>post(url).params(params).tag(this).execute(uploadFileCallBack);
    }

    /**
     * 设置上传成功得图片地址
     * @param path
     */
    private void setUploadedNetPath(String path) {
        // Every filled slot whose local path equals the current file gets the path, so a file
        // added twice is filled in both slots by one upload and is not posted a second time.
        for (GridPhotoInfo gridPhotoInfo:adapter.getValidList()){
            if (!StringUtils.isEmpty(gridPhotoInfo.getLocalImgPath())&&currentUploadingPath!=null) {
                if (gridPhotoInfo.getLocalImgPath().equals(currentUploadingPath)) {
                    gridPhotoInfo.setNetImgPath(path);
                }
            }
        }
    }


    /**
     * 获取下一个需要上传的列表对象
     */
    private GridPhotoInfo getNextUploadInfo() {
        GridPhotoInfo gridPhotoInfo=null;
        for (GridPhotoInfo photoInfo:adapter.getValidList()){
            // Pending means a local file with no network path yet, and slots holding only a
            // network path are skipped. The scan runs in grid order, so uploads follow display
            // order.
            if (!StringUtils.isEmpty(photoInfo.getLocalImgPath())&&StringUtils.isEmpty(photoInfo.getNetImgPath())) {
                gridPhotoInfo=photoInfo;
                break;
            }
        }
        return gridPhotoInfo;
    }


    /**
     * Returns false only for a usable response: rspCode 0 when expect is null, otherwise rspCode
     * equal to expect. isShowFail controls whether toasts and the re-login dialog are shown.
     */
    private boolean onResult(JSONObject jsonObject, boolean isShowFail, Integer expect) {
        // With no activity there is nowhere to show messages, and the response counts as failed.
        if (activity == null) {
            return true;
        }
        if (jsonObject == null) {
            if (isShowFail) {
                ToastUtil.shortshow(activity, R.string.err_data);
            }
            return true;
        }
        JSONObject header = jsonObject.getJSONObject("header");
        if (header == null) {
            if (isShowFail) {
                ToastUtil.shortshow(activity, R.string.err_data);
            }
            return true;
        }
        Integer rspCode = header.getInteger("rspCode");
        if (expect == null) {
            if (rspCode != null && rspCode == 0) {
                return false;
            }
        } else if (rspCode != null && rspCode.equals(expect)) {
            return false;
        }
        // rspCode 1002 gets its own toast and DialogUtils.accountOut instead of the server
        // message.
        if (rspCode != null && rspCode == 1002) {
            if (isShowFail) {
                ToastUtil.shortshow(activity, "账户已过期，重新登录");
                DialogUtils.accountOut(activity);
            }
            return true;
        }
        // Any other code shows rspMsg, or a fallback text when it is null. A message containing
        // Exception, such as java.lang.NullPointerException, is logged and replaced by a generic
        // toast.
        String msg = StringUtil.ifNull(header.getString("rspMsg"), "服务器异常:消息为空");
        LogUtil.e(tag,msg);
        if (isShowFail) {
            if (msg.contains("Exception")) {
                LogUtil.e(tag, "服务器异常=" + msg);
                ToastUtil.shortshow(activity, "服务器异常");
            } else {
                ToastUtil.shortshow(activity, msg);
            }
        }
        return true;
    }

    public void showCamera() {
        // Both permissions must already be granted; this method only checks and shows a toast, and
        // does not request them.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(activity, perms)) {
            ToastUtil.shortshow(activity, "未授予拍照权限");
            return;
        }

        // The camera result goes through the library's crop step, and only a successful crop with
        // a non-empty path reaches showImg. No count check is made, so on a full grid addData
        // writes into the last slot.
        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @Override
            public void onCropSuccess(Uri resultUri) {
                String photoPath = resultUri.getPath();
                if (!TextUtils.isEmpty(photoPath)) {
                    showImg(photoPath);
                }
            }

            @Override
            public void onCropCancel() {
                LogUtil.e(activity, "裁剪被取消");
            }

            @Override
            public void onCropError(String errorMessage) {
                ToastUtil.shortshow(activity, "erooro=" + errorMessage);
            }

            @Override
            public Activity getSimpleActivity() {
                return activity;
            }
        }).openCamera();
    }

    /**
     * 打开本地相册
     */
    public void openGallery() {

        int validItemCount = adapter.getValidItemCount();
       // Remaining room: with maxSize 6 and 2 filled slots, the gallery allows up to 4 selections.
       int maxCount=maxSize-validItemCount;
        //打开相册
        RxGalleryFinalApi.openMultiSelectImage(activity, maxCount, new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent o) throws Exception {
                List<MediaBean> mediaList = o.getResult();
                if (ListUtil.isEmpty(mediaList)) {
                    return;
                }

                for (int i = 0; i < mediaList.size(); i++) {
                    String imgPath = mediaList.get(i).getOriginalPath();
                    LogUtil.e(imgPath);
                    LogUtil.e(tag, "imgPath=" + imgPath);
                    // Each selected image becomes its own slot, added in selection order before
                    // the placeholder.
                    showImg(imgPath);
                }
            }
        });
    }


    public void showImg(String imgPath) {
        // Empty paths are logged and dropped, so no blank slot is added beside the placeholder.
        if (StringUtils.isEmpty(imgPath)){
            LogUtil.e(tag,"图片路径为空");
            return;
        }
        GridPhotoInfo gridPhotoInfo=new GridPhotoInfo();
        gridPhotoInfo.setLocalImgPath(imgPath);
        adapter.addData(gridPhotoInfo);
        // addData does not notify the adapter, so the whole grid is refreshed here.
        adapter.notifyDataSetChanged();
    }


    public interface GridPhotoListener {
        /**
         * Code 1 means every pending file was uploaded, or none needed it; code 2 means the chain
         * stopped on a rejected response or a network error.
         */
        void uploadCallBack(int code, String msg);
    }

}
