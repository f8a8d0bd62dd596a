package com.fenvovia;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import java.util.List;

public class XpopupImagePreviewUtil{

    /**
     * 不提供轮播及更新ImageView只有一张图的放大展示
     * @param context
     * @param imageView 你点击的 ImageView
     * @param url 图片地址
     * */
    public static void imagePreview(Context context,ImageView imageView,Object url){
        new XPopup.Builder(context).asImageViewer(imageView,url,false,-1,-1,50,false,new XPopupImageLoader())
                .show();

    }

    /**
     * 多张图片的放大展示
     * @param context
     * @param imageView 你点击的 ImageView
     * @param position 当前图片在数据集中的位置
     * @param imageList 图片数据集，可以是url，本地file等等
     * @param listener 更新源 ImageView 的监听器
     * */
    public static void imagePreview(Context context,ImageView imageView,int position,List<Object> imageList,OnSrcViewUpdateListener listener){
        new XPopup.Builder(context).asImageViewer(imageView,position,imageList,listener,new XPopupImageLoader())
                .show();
    }

    /**
     * 只有一张图的放大展示
     * @param context
     * @param imageView 你点击的 ImageView
     * @param url 图片地址
     * @param showSave 是否需要保存按钮
     * */
    public static void imagePreview(Context context,ImageView imageView,Object url,boolean showSave){
        new XPopup.Builder(context).asImageViewer(imageView,url,true,-1,-1,50,showSave,new XPopupImageLoader())
                .isShowSaveButton(showSave)
                .show();

    }
}
