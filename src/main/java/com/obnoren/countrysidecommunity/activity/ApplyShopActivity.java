/*
 * Collects a shop application (name, category, opening hours, address, phone, description and
 * photos) and submits it through a chain of asynchronous steps. When publish is tapped, checkData
 * validates the fields. compressPic then shrinks the chosen photos one at a time with Luban,
 * getTokenFromNet fetches an upload token, and pushPicToQiniu uploads every compressed file to
 * Qiniu and joins the returned keys. Finally ApplyShop posts the form. Each step leaves its result
 * in an activity field (the vc* values, token, vcPicUrl) for the next step to read. Category
 * options arrive from a dictionary request at startup, and onActivityResult fills the photo list
 * from picker results.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.ApplyShopAddPicAdapter;
import com.obnoren.countrysidecommunity.bean.DictionaryBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.TokenInfo;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.SoftKeyboardUtil;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ApplyShopActivity extends BaseActivity {
    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.shop_photo)
    RecyclerView mShopPhoto;
    @BindView(R.id.shop_open_txt)
    TextView mShopOpenTxt;
    @BindView(R.id.btn_publish)
    Button mBtnPublish;

    @BindView(R.id.shop_name) EditText mShopName;//店铺名稱
    @BindView(R.id.shop_class) TextView mShopClass;//店铺分类
    @BindView(R.id.shop_address) EditText mShopAddress;//详细地址
    @BindView(R.id.shop_tel) EditText mShopTel;//联系电话
    @BindView(R.id.shop_detail) EditText mShopDetail;//详细介绍

    /**
     * Holds 48 half-hour labels from "00: 00" to "23: 30", filled by getTimeData; entry i means
     * i*30 minutes past midnight, so index 16 is "08: 00".
     */
    private ArrayList<String> TimeDate = new ArrayList<>();
    /**
     * A picker with two independent wheels over TimeDate, for the opening and closing times.
     */
    private OptionsPickerView pvNoLinkOptions;
    private ApplyShopAddPicAdapter addPicAdapter;
    /**
     * The same list instance is handed to addPicAdapter, so clearing or adding here changes what
     * the grid shows; pushPicToQiniu also reads it by index to name each upload.
     */
    private ArrayList<String> photoPaths;


    /**
     * Written by getTokenFromNet before pushPicToQiniu is called, and read for every file that
     * upload round puts.
     */
    private String token;
    private StringBuilder stringBuilder;//拼接上传完成后的key
    /**
     * Comma-joined upload keys built in pushPicToQiniu; for two uploads this is "key1,key2".
     */
    private String vcPicUrl;//店铺图片
    private String vcType;//店铺类型
    private OptionsPickerView shopClassOptions;
    private String vcStoreName;
    private String vcContent;
    private String vcOpenTime;
    private String vcAddr;
    private String vcLinkTel;
    private String vcMapLat;
    private String vcMapLon;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Binding has to come first, because every init call below touches bound views.
        ButterKnife.bind(this);
        //初始化title
        initTitle();
        //店铺分类信息
        InitShopClass();
        //初始化添加图片的适配器
        initRecycleViewAddPic();
        //初始化营业时间
        getTimeData();
        // getTimeData must run before this picker is built, since the picker receives TimeDate and
        // preselects indices that have to exist in it.
        initNoLinkOptionsPicker();

        // Hides the publish button while the soft keyboard is visible and shows it again 50 ms
        // after the keyboard hides.
        SoftKeyboardUtil.observeSoftKeyboard(this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // softKeybardHeight软键盘高度
                if(visible){
                    //软键盘显示 -- 隐藏按钮
                    if(mBtnPublish.getVisibility()==View.VISIBLE){
                        mBtnPublish.setVisibility(View.GONE);
                    }
                }else{
                    //软键盘隐藏 -- 显示按钮
                    if(mBtnPublish.getVisibility()==View.GONE){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBtnPublish.setVisibility(View.VISIBLE);
                            }
                        },50);
                    }
                }
            }
        });
    }

    /**
     * All four bound views route here. The view binding wraps each click in a debouncing listener
     * before forwarding it.
     */
    @OnClick({R.id.topbar_left, R.id.shop_open_txt, R.id.btn_publish,R.id.shop_class})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.shop_open_txt:
                pvNoLinkOptions.show();
                break;
            case R.id.shop_class:
                // This picker only exists after the category request has answered with nRes == 1.
                // Until then a tap on the category field does nothing.
                if(shopClassOptions != null){
                    shopClassOptions.show();
                }
                break;
            case R.id.btn_publish:
                checkData();
                break;
        }
    }

    private void initTitle() {
        mTopbarLeft.setVisibility(View.VISIBLE);
        mTopbarTitle.setVisibility(View.VISIBLE);
        mTopbarTitle.setText("发布");
        // Prefills the address field with the app-wide App.mAddress.
        mShopAddress.setText(App.mAddress);
    }

    /**
     * Copies every field into the vc* fields, then checks them in a fixed order and toasts only
     * the first problem found. The placeholder texts "选择分类" and "选择时间" count as nothing chosen.
     * Photos are checked last, after all text fields pass.
     */
    private void checkData(){
        vcType = mShopClass.getText().toString();
        vcStoreName = mShopName.getText().toString();
        vcContent = mShopDetail.getText().toString();
        vcOpenTime = mShopOpenTxt.getText().toString();
        vcAddr = mShopAddress.getText().toString();
        vcLinkTel = mShopTel.getText().toString();
        if(TextUtils.isEmpty(vcStoreName)){
            ToastUtils.showToast(this,"请输入店铺名称");
        }else if(TextUtils.isEmpty(vcType) || vcType.equals("选择分类")){
            ToastUtils.showToast(this,"请选择店铺分类");
        }else if(TextUtils.isEmpty(vcOpenTime) || vcOpenTime.equals("选择时间")){
            ToastUtils.showToast(this,"请选择营业时间");
        }
        else if(TextUtils.isEmpty(vcAddr)){
            ToastUtils.showToast(this,"请输入详细地址");
        }
        else if(TextUtils.isEmpty(vcLinkTel)){
            ToastUtils.showToast(this,"请输入联系电话");
        }
        else if(TextUtils.isEmpty(vcContent)){
            ToastUtils.showToast(this,"请输入详细介绍");
        }
        else{
            if(null == photoPaths|| photoPaths.size() ==0){
                ToastUtils.showToast(this,"请至少选择一张店铺图片");
            }else{
                // The button is made focusable again in both ApplyShop callbacks, and the progress
                // dialog stays up until one of the later steps closes it.
                mBtnPublish.setFocusable(false);
                DialogShow.showRoundProcessDialog(this,"正在提交...");
                compressPic(photoPaths);
            }
        }

    }
    //获取店铺分类信息
    private void InitShopClass() {
        // Asks the dictionary service for the shop categories of App.vcAreaCode. Each row's
        // vcDCName becomes one picker option, kept in server order.
        HttpUtils.getInstance().getDictionaryList(App.tokenId,App.vcAreaCode,"周边商铺","商铺分类").enqueue(new Callback<DictionaryBean>() {
            @Override
            public void onResponse(Call<DictionaryBean> call, Response<DictionaryBean> response) {
                // With nRes != 1 or a network failure, shopClassOptions stays null and the
                // category field cannot be opened.
                if(response.body() != null && response.body().nRes == 1){
                    List<String> shopClass = new ArrayList<>();
                    for(int i=0; i<response.body().rows.size(); i++){
                        shopClass.add(response.body().rows.get(i).vcDCName)  ;
                    }
                    InitShopOptionsPicker(shopClass);
                }
            }

            @Override
            public void onFailure(Call<DictionaryBean> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a one-level picker. The chosen index options1 maps back into shopClass, and that name
     * is written to mShopClass, which checkData later reads as vcType.
     */
    private void InitShopOptionsPicker(final List<String> shopClass) {
        shopClassOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mShopClass.setText(shopClass.get(options1));
            }
        }).build();
        shopClassOptions.setPicker(shopClass);//一级选择器
    }


    /**
     * 初始化添加图片的recycleView
     */
    private void initRecycleViewAddPic() {
        // Created once and shared with the adapter. onActivityResult changes this list in place
        // and never replaces it.
        photoPaths = new ArrayList<>();
        mShopPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        addPicAdapter = new ApplyShopAddPicAdapter(this, photoPaths);
        mShopPhoto.setAdapter(addPicAdapter);
    }

    /**
     * 图片压缩后上传
     */
    private void compressPic(ArrayList<String> photoPaths) {
        // Compresses the photos one after another rather than in parallel. Every Task is queued,
        // the first is popped and posted, and each successful compression posts the next. When the
        // queue is empty, getTokenFromNet receives all the files. Example: three photos give tasks
        // A, B, C; posting A leads to B, B leads to C, and C finds the queue empty and starts the
        // token fetch with three files in selection order.
        final List<File> uploadImages = new ArrayList<>();
        final LinkedList<Runnable> taskList = new LinkedList<>();
        final Handler handler = new Handler();
        for (final String path : photoPaths) {
            // The local class keeps a per-iteration copy of the path, so each queued task
            // compresses its own file.
            class Task implements Runnable {
                String pathPic;

                Task(String path) {
                    this.pathPic = path;
                }

                @Override
                public void run() {
                    Luban.with(ApplyShopActivity.this).load(new File(pathPic)).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // TODO 压缩开始前调用，可以在方法内启动 loading UI
                        }

                        @Override
                        public void onSuccess(File file) {
                            // TODO 压缩成功后调用，返回压缩后的图片文件
                            long fileSize = file.length() / 1024;
                            System.out.println(fileSize);
                            uploadImages.add(file);
                            // A non-empty queue means more photos are waiting, so the next task is
                            // posted on the same Handler.
                            if (!taskList.isEmpty()) {
                                Runnable runnable = taskList.pop();
                                handler.post(runnable);
                            } else {
                                getTokenFromNet(uploadImages);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // TODO 当压缩过程中出现问题时调用
                            DialogShow.closeDialog();
                            mBtnPublish.setFocusable(true);
                            ToastUtils.showToast(ApplyShopActivity.this,"图片压缩失败");
                        }
                    }).launch();    //启动压缩
                }
            }
            taskList.add(new Task(path));
        }
        // Starts the chain. pop on an empty LinkedList throws NoSuchElementException, and
        // checkData ensures at least one photo before this is reached.
        handler.post(taskList.pop());
    }
    /**
     * 从服务器拉取上传图片Token
     *
     * @param uploadImages
     */
    public void getTokenFromNet(final List<File> uploadImages) {
        // Fetches a token for the current App.tokenId session. Only nRes == 1 continues to the
        // upload. Any other answer, or a network failure, closes the progress dialog and shows a
        // toast.
        Call<TokenInfo> uploadImagesTocken = HttpUtils.getInstance().getUploadImagesTocken(App.tokenId);
        uploadImagesTocken.enqueue(new Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                if (response.body() != null && response.body().nRes == 1) {
                    token = response.body().token;
                    pushPicToQiniu(uploadImages);
                }else{
                    DialogShow.closeDialog();
                    ToastUtils.showToast(ApplyShopActivity.this,"图片上传失败");
                }
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                DialogShow.closeDialog();
                ToastUtils.showToast(ApplyShopActivity.this,"服务器异常");
            }
        });
    }

    /**
     * 上传图片到七牛
     */
    private void pushPicToQiniu(final List<File> uploadImages) {
        // Starts one upload per compressed file, all at once. Keys are
        // "countrysidecommunity/image/" plus today's yyyyMMdd plus the original file name after
        // the last '/', so "/sdcard/DCIM/a.jpg" becomes ".../image/<yyyyMMdd>/a.jpg".
        UploadManager uploadManager = App.getInstance().getUploadManager();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        // Rebuilt on each upload round, so keys from an earlier submit are not carried into this
        // one.
        stringBuilder = new StringBuilder();
        final List<String> photoKeys = new ArrayList<>();
        for (int i = 0; i < uploadImages.size(); i++) {
            File data = uploadImages.get(i);
            String photoPath = photoPaths.get(i);
            String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            String key = "countrysidecommunity/image/" + date + "/" + fileName;
            uploadManager.put(data, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        // Keys are collected in the order the uploads finish, so the order in
                        // vcPicUrl can differ from the order the photos were selected.
                        photoKeys.add(key);
                        //上传完成
                        if (photoKeys.size() == photoPaths.size()) {
                            for (String photoKey : photoKeys) {
                                // Adds a comma before every key except the first, e.g. k1 then k2
                                // gives "k1,k2".
                                if (stringBuilder.length() == 0) {
                                    stringBuilder.append(photoKey);
                                } else {
                                    stringBuilder.append("," + photoKey);
                                }
                            }
                            vcPicUrl = stringBuilder.toString();
                            ApplyShop();
                        }
                    } else {
                        // A failed upload only closes the progress dialog; the other uploads keep
                        // running.
                        Log.i("qiniu", "Upload Fail");
                        DialogShow.closeDialog();
                    }
                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                }
            }, null);
        }
    }


    private void ApplyShop() {
        // Sends the values checkData collected plus vcPicUrl. The position comes from
        // App.mMyLongitude and App.mMyLatitude, passed in that order.
        HttpUtils.getInstance().subMitStore(App.tokenId,App.vcAreaCode,vcType,vcPicUrl,vcStoreName,vcContent,vcOpenTime,vcAddr,vcLinkTel,App.mMyLongitude,App.mMyLatitude).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if(response.body() != null && response.body().isSuccess()){
                }
                //发布完成后
                mBtnPublish.setFocusable(true);
                DialogShow.closeDialog();
                ToastUtils.showToast(ApplyShopActivity.this,response.body() != null ? response.body().getVcRes() : "服务器异常");
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //发布完成后
                DialogShow.closeDialog();//关闭弹框
                mBtnPublish.setFocusable(true);
            }
        });
    }

    //选择时间控件
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        // Both wheels read the same TimeDate list. The result is written as "start - end", e.g.
        // indices 16 and 38 give "08: 00 - 19: 00".
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                mShopOpenTxt.setText(TimeDate.get(options1) + " - " + TimeDate.get(option2));

            }
        }).build();
        pvNoLinkOptions.setNPicker(TimeDate, TimeDate, null);
        // Preselects 08: 00 on the first wheel and 19: 00 on the second.
        pvNoLinkOptions.setSelectOptions(16, 38);


    }

    //营业时间选项，每半小时一项
    private void getTimeData() {
        // Entries must stay in this order and count, because the picker's default indices and its
        // selection callback address them by position.
        TimeDate.add("00: 00");
        TimeDate.add("00: 30");
        TimeDate.add("01: 00");
        TimeDate.add("01: 30");
        TimeDate.add("02: 00");
        TimeDate.add("02: 30");
        TimeDate.add("03: 00");
        TimeDate.add("03: 30");
        TimeDate.add("04: 00");
        TimeDate.add("04: 30");
        TimeDate.add("05: 00");
        TimeDate.add("05: 30");
        TimeDate.add("06: 00");
        TimeDate.add("06: 30");
        TimeDate.add("07: 00");
        TimeDate.add("07: 30");
        TimeDate.add("08: 00");
        TimeDate.add("08: 30");
        TimeDate.add("09: 00");
        TimeDate.add("09: 30");
        TimeDate.add("10: 00");
        TimeDate.add("10: 30");
        TimeDate.add("11: 00");
        TimeDate.add("11: 30");
        TimeDate.add("12: 00");
        TimeDate.add("12: 30");
        TimeDate.add("13: 00");
        TimeDate.add("13: 30");
        TimeDate.add("14: 00");
        TimeDate.add("14: 30");
        TimeDate.add("15: 00");
        TimeDate.add("15: 30");
        TimeDate.add("16: 00");
        TimeDate.add("16: 30");
        TimeDate.add("17: 00");
        TimeDate.add("17: 30");
        TimeDate.add("18: 00");
        TimeDate.add("18: 30");
        TimeDate.add("19: 00");
        TimeDate.add("19: 30");
        TimeDate.add("20: 00");
        TimeDate.add("20: 30");
        TimeDate.add("21: 00");
        TimeDate.add("21: 30");
        TimeDate.add("22: 00");
        TimeDate.add("22: 30");
        TimeDate.add("23: 00");
        TimeDate.add("23: 30");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 233 or 666 are handled. 666 replaces the
        // current selection, while 233 appends to it without dropping duplicates.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (requestCode == PhotoPreview.REQUEST_CODE) photoPaths.clear();
                if (photos != null) photoPaths.addAll(photos);
                // The adapter already holds this list, so setData and notifyDataSetChanged mainly
                // refresh the grid.
                addPicAdapter.setData(photoPaths);
                addPicAdapter.notifyDataSetChanged();
            }
        }
    }




}
