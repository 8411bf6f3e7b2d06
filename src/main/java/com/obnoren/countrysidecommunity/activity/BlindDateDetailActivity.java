/*
 * Shows one profile passed in through the starting Intent: a square cover picture, name, an age,
 * height and address line, an expandable text, WeChat and phone numbers, and a four-column grid of
 * pictures. onCreate binds the views, then runs InitTitle, InitImage and InitRvData in that order.
 * InitTitle reads the profile into mRowsBean, and the other two steps read its picture list.
 * Tapping a grid picture opens ShowImageActivity with every picture URL, and the send button opens
 * a chat with the profile's user; blind_date_love follows that user.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.BlindDateDetailAdapter;
import com.obnoren.countrysidecommunity.bean.BlindDateBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.AgeUtils;
import com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity;
import com.obnoren.countrysidecommunity.utils.longToDateUtil;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 相亲信息详情
 */
public class BlindDateDetailActivity extends BaseActivity {


    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.topbar_line)
    LinearLayout mTopbarLine;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.blind_date_name)
    TextView mBlindDateName;
    @BindView(R.id.blind_date_info)
    TextView mBlindDateInfo;
    @BindView(R.id.blind_date_love)
    ImageView mBlindDateLove;
    @BindView(R.id.blind_date_content)
    ExpandableTextView mBlindDateContent;
    @BindView(R.id.blind_date_wechat)
    TextView mBlindDateWechat;
    @BindView(R.id.blind_date_tel)
    TextView mBlindDateTel;
    @BindView(R.id.blind_date_img_rv)
    RecyclerView mBlindDateImgRv;


    /**
     * Profile read from the Intent extra "mRows" in InitTitle. It is null until then.
     */
    private BlindDateBean.RowsBean mRowsBean;
    private BlindDateDetailAdapter mAdapter;
    @BindView(R.id.blind_date_title1)
    TextView mBlindDateTitle1;
    @BindView(R.id.blind_date_title2)
    TextView mBlindDateTitle2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_date_detail);
        ButterKnife.bind(this);
        InitTitle();
        InitImage();
        InitRvData();
    }

    @OnClick({R.id.topbar_left,R.id.blind_date_love,R.id.send_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left://返回按钮
                finish();
                break;
            case R.id.blind_date_love://关注对方
                HttpUtils.getInstance().addFocus(App.tokenId, mRowsBean.nUserId + "").enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        super.onResponse(call, response);
                        if (issuccess) {
                            ToastUtils.showToast(BlindDateDetailActivity.this, response.body().getVcRes());
                        }
                    }
                });
                break;
            case R.id.send_message:
                IMUser user = new IMUser();
                // The numeric nUserId is turned into text because the id setter takes a string
                // here.
                user.setId(mRowsBean.nUserId+"");
                //设置昵称
                user.setNickname(mRowsBean.vcNickName);
                //设置头像
                user.setAvatar(mRowsBean.vcPicUrl);
                ChatActivity.gotoUserChatPage(this,user);
                break;
        }
    }

    private void InitTitle() {
        mTopbarTitle.setText("相亲网");
        mTopbarLeft.setVisibility(View.VISIBLE);
        mTopbarLine.setVisibility(View.GONE);
        // Precondition: the caller puts a serializable RowsBean under "mRows". Everything below,
        // and both later setup steps, dereference it.
        mRowsBean = (BlindDateBean.RowsBean) getIntent().getSerializableExtra("mRows");
        mBlindDateName.setText(mRowsBean.vcNickName);
        // Age is computed from dtBirthday after it is converted to a date string. For example, age
        // 28, height "170" and address "A" give "28岁 | 170cm | A".
        mBlindDateInfo.setText(AgeUtils.getAgeFromBirthTime(longToDateUtil.longToStringDate(mRowsBean.dtBirthday))+"岁 | "+mRowsBean.vcHeight+"cm | "+mRowsBean.vcAddr);
        mBlindDateContent.setText(mRowsBean.vcContent);

        mBlindDateWechat.setText(mRowsBean.vcWeChat);
        mBlindDateTel.setText(mRowsBean.vcMobile);

        // The "bSex" extra defaults to 1 when absent. A value of 1 selects the 他 headings, and any
        // other value selects the 她 headings.
        if(getIntent().getIntExtra("bSex",1)==1){
            mBlindDateTitle1.setText("他的联系方式");
            mBlindDateTitle2.setText("他的相册");
        }else{
            mBlindDateTitle1.setText("她的联系方式");
            mBlindDateTitle2.setText("她的相册");
        }
    }

    private void InitImage(){
        // The cast below to LinearLayout.LayoutParams requires the image view's parent in the
        // layout to be a LinearLayout.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //设置图片宽高
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        // Width and height both take the screen width, so the image is square. On a
        // 1080-pixel-wide screen it becomes 1080 x 1080.
        linearParams.width = dm.widthPixels;
        linearParams.height = dm.widthPixels;
        mImageView.setLayoutParams(linearParams);
        // Precondition: vcPicUrls holds at least one URL, because its first entry is the cover.
        // centerCrop fills the square, and a failed load shows the error image.
        Glide.with(this).load(mRowsBean.vcPicUrls.get(0)).apply(new RequestOptions().centerCrop().error(R.mipmap.ic_error_bg)).into(mImageView);
    }

    private void InitRvData(){
        //设置RecyclerView
        mBlindDateImgRv.setLayoutManager(new GridLayoutManager(this,4));
        //初始化数据
        mAdapter = new BlindDateDetailAdapter(mRowsBean.vcPicUrls);
        // The adapter shows the same vcPicUrls list that supplies the cover and the full-screen
        // viewer.
        mBlindDateImgRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到图片全屏界面
                Intent intent = new Intent(BlindDateDetailActivity.this, ShowImageActivity.class);
                //设置intent
                String[] imageUrls= mRowsBean.vcPicUrls.toArray(new String[mRowsBean.vcPicUrls.size()]);
                // The full list travels as a String[] under "imageUrls" and the tapped URL under
                // "curImageUrl". position indexes vcPicUrls directly because the adapter is built
                // from that list.
                intent.putExtra("imageUrls",imageUrls);
                intent.putExtra("curImageUrl", mRowsBean.vcPicUrls.get(position));
                startActivity(intent);
            }
        });
    }

}
