/*
 * Fills each row of a RecyclerView with one CompletedadapterInfo item: its remark, up to six
 * images, creation time, a status label and the related views, the rejection reason, up to six
 * rejection images, and the rejection time. onCreateViewHolder inflates the row and MyHolder binds
 * its views. BindViewHolder, overridden from BaseRecyclerViewAdapter, reads the item at the given
 * position from the base's list and sets text, visibility and image loads. Every image view
 * reports taps to the base's mOnViewClickListener with the row position and a slot index from 0 to
 * 5, so that listener has to be set before any image is tapped.
 */
package com.draralix.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.satsna.utils.glide.GlideUtil;
import com.satsna.utils.utils.ListUtil;
import com.draralix.third.bean.CompletedadapterInfo;
import com.tzhysd.app.R;
import com.utils.ProjectUtil;

import java.util.List;

public class Completedadapter extends BaseRecyclerViewAdapter<CompletedadapterInfo, Completedadapter.MyHolder> {
    public Completedadapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.completed_task_adapter, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder myHolder, int position) {
        // list is the base class's data list and position comes from RecyclerView, so the two must
        // stay in step when items change.
        CompletedadapterInfo completedadapterInfo = list.get(position);
        myHolder.tv_remark.setText(completedadapterInfo.getRemark());
        // Each string in the returned list is appended to the fixed image host when it is loaded
        // below.
        List<String> icon = ProjectUtil.getImageListFromString(completedadapterInfo.getImg());//图片
        if (ListUtil.isEmpty(icon)) {
            myHolder.ll_icon.setVisibility(View.GONE);
        } else {
            myHolder.ll_icon.setVisibility(View.VISIBLE);

            // Only as many slots as the holder has are filled, which is six. Images past the sixth
            // are ignored, and slots past the last image are hidden.
            for (int i = 0; i < myHolder.list_img_icon.size(); i++) {
                ImageView imageView = myHolder.list_img_icon.get(i);
                // INVISIBLE rather than GONE keeps the empty slots' space in the layout. With 2
                // images, for example, slots 0 and 1 load and show, and slots 2 to 5 stay blank.
                imageView.setVisibility(i < icon.size() ? View.VISIBLE : View.INVISIBLE);
                if (i < icon.size()) {
                    GlideUtil.load(context, "https://images.example/" + icon.get(i), imageView);
                }
            }
        }
        myHolder.tv_time3.setText(completedadapterInfo.getCreate_time());
        // Only statuses 0, 1 and 2 set the label and the visibility of ll_search, ll_contract and
        // ll_name3. Any other value leaves those as the recycled row last had them.
        switch (completedadapterInfo.getStatus()) {
            case 0:
                myHolder.tv_status.setText("未反馈");
                myHolder.ll_search.setVisibility(View.VISIBLE);
                myHolder.ll_contract.setVisibility(View.GONE);
                myHolder.ll_name3.setVisibility(View.GONE);
                break;
            // Statuses 1 and 2 both show goods_user in tv_name3; only status 2 also shows
            // ll_contract.
            case 1:
                myHolder.tv_status.setText("已通过");
                myHolder.ll_search.setVisibility(View.VISIBLE);
                myHolder.ll_contract.setVisibility(View.GONE);
                myHolder.ll_name3.setVisibility(View.VISIBLE);
                myHolder.tv_name3.setText(completedadapterInfo.getGoods_user());
                break;
            case 2:
                myHolder.tv_status.setText(" 已驳回");
                myHolder.ll_search.setVisibility(View.VISIBLE);
                myHolder.ll_contract.setVisibility(View.VISIBLE);
                myHolder.ll_name3.setVisibility(View.VISIBLE);
                myHolder.tv_name3.setText(completedadapterInfo.getGoods_user());
                break;
        }
        myHolder.tv_reject2.setText(completedadapterInfo.getRefuse_reason());

        // The rejection images follow the same rule as the images above: the group is hidden when
        // empty, at most six are loaded, and slots past the last image are hidden.
        List<String> refuseImg = ProjectUtil.getImageListFromString(completedadapterInfo.getRefuse_img());//图片
        if (ListUtil.isEmpty(refuseImg)) {
            myHolder.ll_iv_img.setVisibility(View.GONE);
        } else {
            myHolder.ll_iv_img.setVisibility(View.VISIBLE);
            for (int i = 0; i < myHolder.list_iv_img.size(); i++) {
                ImageView img = myHolder.list_iv_img.get(i);
                img.setVisibility(i < refuseImg.size() ? View.VISIBLE : View.INVISIBLE);
                if (i < refuseImg.size()) {
                    GlideUtil.load(context, "https://images.example/" + refuseImg.get(i), img);
                }
            }
        }
        myHolder.tv_time4.setText(completedadapterInfo.getRefuse_time());

        // All twelve image views get a fresh listener on every bind, including slots that are
        // hidden. Both groups report the same codes 0 to 5, so a receiver can tell them apart only
        // by the view it is given.
        setOnClickListener(myHolder.img_icon, position, 0);//图片点击事件
        setOnClickListener(myHolder.img_icon2, position, 1);
        setOnClickListener(myHolder.img_icon3, position, 2);
        setOnClickListener(myHolder.img_icon4, position, 3);
        setOnClickListener(myHolder.img_icon5, position, 4);
        setOnClickListener(myHolder.img_icon6, position, 5);
        setOnClickListener(myHolder.iv_img, position, 0);//图片点击事件
        setOnClickListener(myHolder.iv_img2, position, 1);
        setOnClickListener(myHolder.iv_img3, position, 2);
        setOnClickListener(myHolder.iv_img4, position, 3);
        setOnClickListener(myHolder.iv_img5, position, 4);
        setOnClickListener(myHolder.iv_img6, position, 5);

    }


    /**
     * Replaces any listener left from an earlier bind, so a recycled view reports the position of
     * the item it now shows.
     */
    public void setOnClickListener(View view, final int position, int code) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnViewClickListener.onViewClick(v, position, code);
            }
        });

    }


    /**
     * ButterKnife.bind in the constructor fills every field from the row view. The two lists hold
     * the same ImageView objects as the six single fields of their group.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_remark)
        TextView tv_remark;
        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.img_icon2)
        ImageView img_icon2;
        @BindView(R.id.img_icon3)
        ImageView img_icon3;
        @BindView(R.id.img_icon4)
        ImageView img_icon4;
        @BindView(R.id.img_icon5)
        ImageView img_icon5;
        @BindView(R.id.img_icon6)
        ImageView img_icon6;
        @BindViews({R.id.img_icon, R.id.img_icon2, R.id.img_icon3, R.id.img_icon4, R.id.img_icon5, R.id.img_icon6})
        List<ImageView> list_img_icon;
        @BindView(R.id.tv_time3)
        TextView tv_time3;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_name3)
        TextView tv_name3;
        @BindView(R.id.ll_name3)
        LinearLayout ll_name3;
        @BindView(R.id.tv_reject2)
        TextView tv_reject2;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_img2)
        ImageView iv_img2;
        @BindView(R.id.iv_img3)
        ImageView iv_img3;
        @BindView(R.id.iv_img4)
        ImageView iv_img4;
        @BindView(R.id.iv_img5)
        ImageView iv_img5;
        @BindView(R.id.iv_img6)
        ImageView iv_img6;
        @BindViews({R.id.iv_img, R.id.iv_img2, R.id.iv_img3, R.id.iv_img4, R.id.iv_img5, R.id.iv_img6})
        List<ImageView> list_iv_img;
        @BindView(R.id.tv_time4)
        TextView tv_time4;
        @BindView(R.id.ll_contract)
        LinearLayout ll_contract;
        @BindView(R.id.ll_search)
        LinearLayout ll_search;
        @BindView(R.id.ll_icon)
        LinearLayout ll_icon;
        @BindView(R.id.ll_iv_img)
        LinearLayout ll_iv_img;


        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
