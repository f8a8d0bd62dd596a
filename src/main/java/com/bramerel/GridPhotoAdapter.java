/*
 * Keeps a photo grid as a list of GridPhotoInfo slots. Filled slots come first, in order, followed
 * by one empty placeholder that acts as the add tile until the list reaches maxSize. addData and
 * remove keep that shape. BindViewHolder draws the placeholder with the default image and no
 * delete button. The click handler installed by initGridPhoto shows the caller's dialog from the
 * placeholder, previews a filled slot or deletes it. GridPhotoManager reads the filled slots
 * through getValidList and writes uploaded network paths back into those same objects.
 */
package com.bramerel;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.satsna.utils.glide.GlideUtil;
import com.satsna.utils.utils.ListUtil;
import com.tzhysd.app.R;
import com.utils.HttpUtils;
import com.fenvovia.XpopupImagePreviewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridPhotoAdapter extends BaseRecyclerViewAdapter<GridPhotoInfo, GridPhotoAdapter.MyHolder> {
    /**
     * Upper bound on the list size; once it is reached, the placeholder itself is filled instead
     * of a new slot being inserted.
     */
    private int maxSize = 6;
    /**
     * Drawable shown on the empty placeholder slot.
     */
    private int defaultImgRes=R.mipmap.my_blog;
    /**
     * -1 selects item_grid_photo_adapter; any other value must be a layout holding views with ids
     * iv_img and iv_delete, since MyHolder binding requires both.
     */
    private int customLayoutRes=-1;
    public GridPhotoAdapter(Context context) {
        super(context);
        init();
    }
    private void init() {
        // Seeds the list with the single placeholder, so a new adapter shows just the add tile.
        addData(new GridPhotoInfo());
    }

    /**
     * Counts slots that have a local or network path; the placeholder has neither and is left out,
     * so [A, B, placeholder] gives 2.
     */
    public int getValidItemCount() {
        int validCount=0;
        for (GridPhotoInfo photoInfo:list){
           if (!StringUtils.isEmpty(photoInfo.getLocalImgPath())||!StringUtils.isEmpty(photoInfo.getNetImgPath())){
              validCount++;
           }
        }

        return validCount;
    }

    /**
     * A new list holding the same filled GridPhotoInfo objects: setting a field on an element
     * shows in the adapter, but adding to or removing from the returned list does not.
     */
    public List<GridPhotoInfo> getValidList() {
        List<GridPhotoInfo> lists=new ArrayList<>();
        for (GridPhotoInfo photoInfo:list){
            if (!StringUtils.isEmpty(photoInfo.getLocalImgPath())||!StringUtils.isEmpty(photoInfo.getNetImgPath())){
                lists.add(photoInfo);
            }
        }

        return lists;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate=null;
        if (customLayoutRes==-1){
            inflate = inflater.inflate(R.layout.item_grid_photo_adapter, parent, false);
        }else{
            inflate = inflater.inflate(customLayoutRes, parent, false);
        }
        return new MyHolder(inflate);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, int position) {
        GridPhotoInfo gridPhotoInfo=list.get(position);
        // A slot with neither path is the placeholder: default image and no delete button.
        if (TextUtils.isEmpty(gridPhotoInfo.getNetImgPath())&&TextUtils.isEmpty(gridPhotoInfo.getLocalImgPath())){
            Glide.with(context).load(defaultImgRes).into(holder.iv_img);
            holder.iv_delete.setVisibility(View.GONE);

        }else{

            // A local file takes priority over a network path, so a slot that has been uploaded
            // keeps showing its local copy; a network path goes through HttpUtils.getHttpImageUrl
            // first.
            if (!StringUtils.isEmpty(gridPhotoInfo.getLocalImgPath())){
                Glide.with(context).load(new File(gridPhotoInfo.getLocalImgPath())).into(holder.iv_img);
            }else if (!StringUtils.isEmpty(gridPhotoInfo.getNetImgPath())){
                GlideUtil.load(context, HttpUtils.getHttpImageUrl(gridPhotoInfo.getNetImgPath()),holder.iv_img);
            }
            holder.iv_delete.setVisibility(View.VISIBLE);

        }

        // One listener serves both views, so the handler set in initGridPhoto tells them apart by
        // view id. position is fixed at bind time, which is why removals call
        // notifyDataSetChanged() to rebind every position.
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mOnViewClickListener.onViewClick(v,position,0);
            }
        };
        holder.iv_img.setOnClickListener(onClickListener);
        holder.iv_delete.setOnClickListener(onClickListener);
    }
    @Override
    public void addData(GridPhotoInfo data) {
        // Inserts before the trailing placeholder so that it stays last. Trace with maxSize 3:
        // [P], add A gives [A, P], add B gives [A, B, P] (size 3), add C copies C's paths into the
        // last slot, giving [A, B, C] with no placeholder.
        int itemCount=list.size();
        // An empty list takes data as it is; this is how init puts the placeholder in.
        if (itemCount==0){
            list.add(data);
        }else if (itemCount==maxSize){
            getList().get(itemCount-1).setLocalImgPath(data.getLocalImgPath());
            getList().get(itemCount-1).setNetImgPath(data.getNetImgPath());

        }else{
            list.add(itemCount-1,data);
        }
    }

    /**
     * Removes a slot, then restores a trailing placeholder if the list no longer ends in one. With
     * maxSize 3, removing index 0 from [A, B, C] gives [B, C] and then [B, C, P]; removing A from
     * [A, P] leaves [P] unchanged. Callers must notify the adapter afterwards.
     */
    public void remove(int position) {
        list.remove(position);
        // Removing the last remaining slot still leaves a placeholder, so the grid always has an
        // add tile.
        if (ListUtil.isEmpty(list)){
            GridPhotoInfo gridPhotoInfo=new GridPhotoInfo();
            list.add(gridPhotoInfo);
        }
        else {
            GridPhotoInfo gridPhotoInfo=list.get(list.size()-1);
            if (StringUtils.isEmpty(gridPhotoInfo.getLocalImgPath())&&StringUtils.isEmpty(gridPhotoInfo.getNetImgPath())){
               //有空白占位的不用添加
            }else{
               //没有空白占位的要添加
                list.add(new GridPhotoInfo());
            }
        }
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getDefaultImgRes() {
        return defaultImgRes;
    }

    public void setDefaultImgRes(int defaultImgRes) {
        this.defaultImgRes = defaultImgRes;
    }

    public int getCustomLayoutRes() {
        return customLayoutRes;
    }

    public void setCustomLayoutRes(int customLayoutRes) {
        this.customLayoutRes = customLayoutRes;
    }

    /**
     * Sets the grid layout, the slot limit and this adapter on the RecyclerView, then installs the
     * click handler; dialog is shown when the placeholder is tapped. The constructor has already
     * added the placeholder, so maxSize set here governs the adds that follow.
     */
    public void initGridPhoto(RecyclerView recyclerView, int maxSize, int spanCount, Dialog dialog) {
        initRecyclerViewWithGrid(recyclerView,spanCount);
        setMaxSize(maxSize);
        recyclerView.setAdapter(this);
        setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v, int position, int flag) {

                GridPhotoInfo gridPhotoInfo=getItem(position);
                switch (v.getId()){
                    case R.id.iv_img:
                        // Tapping the add tile opens the caller's picker dialog; tapping a filled
                        // tile opens a preview of its local path, or of its network path when it
                        // has none, as the tile itself loads it.
                        if (TextUtils.isEmpty(gridPhotoInfo.getLocalImgPath())&&TextUtils.isEmpty(gridPhotoInfo.getNetImgPath())){
                            dialog.show();
                        }else if (!TextUtils.isEmpty(gridPhotoInfo.getLocalImgPath())){
                            XpopupImagePreviewUtil.imagePreview(context, (ImageView) v,gridPhotoInfo.getLocalImgPath());
                        }else{
                            XpopupImagePreviewUtil.imagePreview(context, (ImageView) v,HttpUtils.getHttpImageUrl(gridPhotoInfo.getNetImgPath()));
                        }
                        break;
                    case R.id.iv_delete:
                        remove(position);
                        notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Lays the grid out in spanCount columns using the adapter's context.
     */
    public void initRecyclerViewWithGrid(RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context,spanCount));
    }

    public static class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_img)
        RoundedImageView iv_img;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        /**
         * ButterKnife.bind fills iv_img and iv_delete through MyHolder_ViewBinding, which throws
         * if the inflated layout lacks either id.
         */
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
