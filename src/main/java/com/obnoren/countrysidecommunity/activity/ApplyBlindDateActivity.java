/*
 * Collects a blind-date profile from the user and publishes it to the server. Birthday, height and
 * address come from pickers and a city dialog, while WeChat, phone and signature come from text
 * fields. On publish, checkData validates the fields, then a chain of callbacks runs: compressPic
 * shrinks each selected photo one at a time, getTokenFromNet fetches an upload token,
 * pushPicToQiniu uploads every file, and ApplyBlindDate posts the form with the comma-joined
 * picture keys. The field values, the token and photoPaths are shared between these steps, so each
 * step relies on the previous one having filled them.
 */
package com.obnoren.countrysidecommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.ApplyBlideDateAddPicAdapter;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.TokenInfo;
import com.obnoren.countrysidecommunity.fragment.CityDialogFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.SoftKeyboardUtil;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * 相亲的发布
 */
public class ApplyBlindDateActivity extends BaseActivity {

    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.apply_build_date_detail)
    EditText mApplyBuildDateDetail;
    @BindView(R.id.apply_build_rv_pic)
    RecyclerView mApplyBuildRvPic;
    @BindView(R.id.btn_publish)
    Button mBtnPublish;
    @BindView(R.id.apply_blind_date_bir)
    TextView mApplyBlindDateBir;
    @BindView(R.id.apply_blind_date_wechat)
    EditText mApplyBlindDateWechat;
    @BindView(R.id.apply_blind_date_phone)
    EditText mApplyBlindDatePhone;
    @BindView(R.id.apply_blind_date_address)
    TextView mApplyBlindDateAddress;
    @BindView(R.id.apply_blind_date_height)
    TextView mApplyBlindDateHeight;
    @BindView(R.id.blind_date_rg)
    RadioGroup mBlindDateRg;

    /**
     * Height picker, built once in onCreate; onClick shows it only if it is non-null.
     */
    private OptionsPickerView pvNoLinkOptions;
    private TimePickerView pvTime;
    private ApplyBlideDateAddPicAdapter addPicAdapter;
    /**
     * The same list instance is handed to the adapter, so adding to or clearing it here changes
     * what the grid shows once the adapter is notified.
     */
    private ArrayList<String> photoPaths;
    private String dtBirthday;
    private String vcWeChat;
    private String vcMobile;
    private String vcAddr;
    /**
     * Height in cm; it stays 0 until the height picker fires, which is how checkData detects that
     * no height was chosen.
     */
    private int vcHeight;
    private String vcContent;
    /**
     * Comma-separated upload keys, filled only after every photo upload succeeds.
     */
    private String vcPicUrl;
    private StringBuilder stringBuilder;
    /**
     * Upload token from getTokenFromNet; pushPicToQiniu needs it.
     */
    private String token;
    /**
     * Sex code sent to the server: "1" for the boy button, "2" for the girl button.
     */
    private String bSex;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_blind_date);
        ButterKnife.bind(this);
        InitTitle();
        // Pickers and the photo grid are built before any click can reach onClick, which relies on
        // pvTime, pvNoLinkOptions and photoPaths existing.
        initLunarPicker();
        initNoLinkOptionsPicker();
        initRecycleViewAddPic();
        //设置默认性别是是男
        mBlindDateRg.check(R.id.apply_rb_boy);
        // Set directly because the default is checked before the listener is registered, so the
        // listener never sees it.
        bSex = "1";
        //监听性别
        mBlindDateRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.apply_rb_boy:
                         bSex = "1";
                        break;
                    case R.id.apply_rb_girl:
                        bSex ="2";
                        break;
                }

            }
        });
        //按钮显示
        SoftKeyboardUtil.observeSoftKeyboard(ApplyBlindDateActivity.this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // While the soft keyboard is up, the publish button is hidden so it does not sit
                // above the keyboard.
                if (visible){
                    //显示键盘
                    if (mBtnPublish.getVisibility() == View.VISIBLE){
                        mBtnPublish.setVisibility(View.GONE);
                    }
                }else {
                    if (mBtnPublish.getVisibility()== View.GONE){
                        // Shows the button again 50 ms after the keyboard closes, letting the
                        // layout settle first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBtnPublish.setVisibility(View.VISIBLE);
                            }
                        }, 50);

                    }

                }
            }
        });

    }

    /**
     * Single click handler for the birthday, height and address rows, the publish button and the
     * back arrow.
     */
    @OnClick({R.id.apply_blind_date_bir, R.id.apply_blind_date_height, R.id.apply_blind_date_address, R.id.btn_publish, R.id.topbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_blind_date_bir:
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.apply_blind_date_height:
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.apply_blind_date_address:
                // The value is only forwarded to CityDialogFragment.setType; the chosen area comes
                // back through setArea.
                showCityChooseDialog(Constans.REQUEST_BLIND);
                break;
            case R.id.btn_publish:
                // Publish focus is turned off during submission and turned back on by each
                // validation failure and by the network callbacks.
                mBtnPublish.setFocusable(false);
                checkData();
                break;
            case R.id.topbar_left:
                finish();
                break;
        }

    }

    private void InitTitle() {
        mTopbarTitle.setText("相亲网");
        mTopbarLeft.setVisibility(View.VISIBLE);

    }

    //检查数据的正确性
    private void checkData() {
         // Snapshots every input into fields that ApplyBlindDate later sends. The checks below run
         // in order, so only the first missing item is reported.
         dtBirthday = mApplyBlindDateBir.getText().toString();
         vcWeChat = mApplyBlindDateWechat.getText().toString();
         vcMobile = mApplyBlindDatePhone.getText().toString();
         vcAddr = mApplyBlindDateAddress.getText().toString();
         vcContent = mApplyBuildDateDetail.getText().toString();
        // "请选择" is the placeholder text, so the birthday still showing it means none was picked.
        if (dtBirthday.equals("请选择") || dtBirthday == null) {
            mBtnPublish.setFocusable(true);
            ToastUtils.showToast(ApplyBlindDateActivity.this, "请选择生日");
        } else if (vcHeight == 0) {
            ToastUtils.showToast(ApplyBlindDateActivity.this, "请选择身高");
            mBtnPublish.setFocusable(true);
        } else if (vcAddr.equals("请选择") || vcAddr == null) {
            ToastUtils.showToast(ApplyBlindDateActivity.this, "请选择住址");
            mBtnPublish.setFocusable(true);
        } else if (vcWeChat == null || vcWeChat.isEmpty()) {
            ToastUtils.showToast(ApplyBlindDateActivity.this, "请填写微信号");
            mBtnPublish.setFocusable(true);
        } else if (vcMobile == null || vcMobile.isEmpty()) {
            ToastUtils.showToast(ApplyBlindDateActivity.this, "请填写手机号");
            mBtnPublish.setFocusable(true);
        } else if (vcContent == null || vcContent.isEmpty()) {
            ToastUtils.showToast(ApplyBlindDateActivity.this, "请填写个性签名");
            mBtnPublish.setFocusable(true);
        } else if (photoPaths == null || photoPaths.isEmpty()){
            ToastUtils.showToast(ApplyBlindDateActivity.this, "至少选择一张封面");
        }else {
            //开始压缩，上传成功后提交发表
            DialogShow.showRoundProcessDialog(this,"正在提交...");
            // The progress dialog stays open across compression, token fetch and upload until a
            // callback closes it.
            compressPic(photoPaths);

        }


    }

    /**
     * Four columns of thumbnails for the selected photos.
     */
    private void initRecycleViewAddPic() {
        photoPaths = new ArrayList<>();
        mApplyBuildRvPic.setLayoutManager(new GridLayoutManager(this, 4));
        addPicAdapter = new ApplyBlideDateAddPicAdapter(this, photoPaths);
        mApplyBuildRvPic.setAdapter(addPicAdapter);

    }



    /**
     * 图片压缩
     */
    private void compressPic(ArrayList<String> photoPaths) {
        // Compresses photos strictly one after another: each path becomes a queued Task, and each
        // success callback posts the next task. When the queue is empty, the collected files go to
        // getTokenFromNet. uploadImages therefore keeps the same order as photoPaths.
        final List<File> uploadImages = new ArrayList<>();

        final LinkedList<Runnable> taskList = new LinkedList<>();

        // Every task is posted to this handler, on the thread that created it.
        final Handler handler = new Handler();

        for (String path : photoPaths) {

            // Local class so each task keeps its own path rather than sharing the loop variable.
            class Task implements Runnable {
                String pathPic;
                Task(String path) {
                    pathPic = path;
                }

                @Override
                public void run() {
                    Luban.with(ApplyBlindDateActivity.this)
                            .load(new File(pathPic))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    //压缩后大小
                                    long size = file.length() / 1024;//单位kb
                                    System.out.println(size);

                                    // Compressed files pile up in this shared list until the last
                                    // task finishes.
                                    uploadImages.add(file);
                                    //继续压缩下一张
                                    if(!taskList.isEmpty()) {
                                        // Runs the next compression only after this one has
                                        // succeeded, so no two compressions run at once.
                                        Runnable runnable = taskList.pop();
                                        handler.post(runnable);
                                    } else {
                                        //压缩完成，上传
                                        getTokenFromNet(uploadImages);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    DialogShow.closeDialog();
                                    mBtnPublish.setFocusable(true);
                                    ToastUtils.showToast(ApplyBlindDateActivity.this, "图片压缩失败");
                                }
                            }).launch();
                }
            }

            taskList.add(new Task(path));
        }

        // Starts the chain. pop() throws on an empty list, and checkData only gets here after
        // confirming at least one photo.
        handler.post(taskList.pop());
    }

    //得到token
    public void getTokenFromNet(final List<File> uploadImages) {
        // Asks the server for an upload token using the logged-in App.tokenId; the token is needed
        // before any upload.
        Call<TokenInfo> uploadImagesTocken = HttpUtils.getInstance().getUploadImagesTocken(App.tokenId);
        uploadImagesTocken.enqueue(new Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                // nRes of 1 means success; anything else, or no body, closes the dialog and stops
                // the chain.
                if (response.body() != null && response.body().nRes == 1) {
                    token = response.body().token;
                    pushPicToQiniu(uploadImages);

                } else {
                    DialogShow.closeDialog();
                    ToastUtils.showToast(ApplyBlindDateActivity.this, "图片上传失败");
                }
                // Re-enables publish focus for both branches, although an upload may still be
                // running after a success.
                mBtnPublish.setFocusable(true);
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                DialogShow.closeDialog();
                mBtnPublish.setFocusable(true);
                ToastUtils.showToast(ApplyBlindDateActivity.this, "服务器异常");

            }
        });

    }

    //上传图片到七牛
    private void pushPicToQiniu(List<File> uploadImages) {
        // Uploads each compressed file under a key built from today's date and the original file
        // name. For example, "/sdcard/DCIM/a.jpg" becomes
        // "countrysidecommunity/image/<yyyyMMdd>/a.jpg".
        UploadManager uploadManager = App.getInstance().getUploadManager();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        stringBuilder = new StringBuilder();
        final List<String> photoKeys = new ArrayList<>();
        for (int i = 0; i < uploadImages.size(); i++) {
            File data = uploadImages.get(i);
            // Index i pairs a compressed file with its original path, which works because
            // compressPic keeps both lists in the same order.
            String photoPath = photoPaths.get(i);
            final String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            final String key = "countrysidecommunity/image/" + date + "/" + fileName;
            uploadManager.put(data, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                photoKeys.add(key);
                                // Uploads finish asynchronously. Only the callback that brings the
                                // success count up to the number of photos builds vcPicUrl and
                                // submits the form.
                                if (photoKeys.size() == photoPaths.size()) {
                                    for (String photoKey : photoKeys) {
                                        // Keys are joined in the order the uploads completed, e.g.
                                        // k1 then k2 gives "k1,k2".
                                        if (stringBuilder.length() == 0) {
                                            stringBuilder.append(photoKey);
                                        } else {
                                            stringBuilder.append("," + photoKey);
                                        }
                                    }
                                    //逗号分隔的字符串
                                    vcPicUrl = stringBuilder.toString();
                                    //上传到服务器
                                    ApplyBlindDate();

                                }

                            } else {
                                // A failed upload closes the dialog. The success count can then
                                // never reach the photo count, so the form is not submitted.
                                Log.i("qiniu", "Upload Fail");
                                //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                                DialogShow.closeDialog();
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
        }
    }
    //发布相亲
    private void ApplyBlindDate() {
        // Posts the form with the area code and name from App, plus the fields captured by
        // checkData and vcPicUrl.
        HttpUtils.getInstance().addSeekLover(App.tokenId
                , App.vcAreaCode
                , App.loginBean.vcAreaName
                , bSex
                , dtBirthday
                , vcHeight
                , vcWeChat
                , vcMobile
                , vcAddr
                , vcPicUrl
                , vcContent)
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        // Shows the server's own result text and ends the submission.
                        ToastUtils.showToast(ApplyBlindDateActivity.this, response.body() != null ? response.body().getVcRes() : "服务器异常");
                        mBtnPublish.setFocusable(true);
                        DialogShow.closeDialog();
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        DialogShow.closeDialog();
                        mBtnPublish.setFocusable(true);
                        ToastUtils.showToast(ApplyBlindDateActivity.this, "服务器异常");

                    }
                });
    }

    /**
     * 选择身高
     */
    private void initNoLinkOptionsPicker() {
         // Heights 144 to 194 cm: 51 entries, where index i means 144 + i.
         final List<Integer> heights = new ArrayList<>();
         for (int i = 144;i<195;i++){
             heights.add(i);
         }


        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mApplyBlindDateHeight.setText(heights.get(options1) + "cm");
                vcHeight = heights.get(options1);
            }
        })
                .build();

        pvNoLinkOptions.setPicker(heights);
        // Index 16 in the first column is 144 + 16 = 160 cm.
        pvNoLinkOptions.setSelectOptions(16,38);//默认选中160cm
    }

    /**
     * 选择生日
     */
    private void initLunarPicker() {

        // The picker opens on the current date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this range starts on 1 Feb 1970 and ends on 28 Mar
        // 2069.
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);
        //时间选择器

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The formatted yyyy-MM-dd text is what checkData later reads as dtBirthday.
                mApplyBlindDateBir.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否显示为居中样式
                .build();
    }

    //调用城市滚轮的dialogFragment
    public void showCityChooseDialog(int type){
//        type定位城市 普通城市
        FragmentManager fm = getSupportFragmentManager();
        // Shows the city picker dialog; it can be dismissed by tapping outside it.
        CityDialogFragment cityDialogFragment = new CityDialogFragment();
        cityDialogFragment.setType(type);
        cityDialogFragment.show(fm.beginTransaction(), "city_dialog_fragment");
        cityDialogFragment.setCancelable(true);
        fm.beginTransaction().commitAllowingStateLoss();
    }
    //设置地址
    public void setArea(String area){
        // Fills the address row, replacing the "请选择" placeholder that checkData rejects.
        mApplyBlindDateAddress.setText(area);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从相册或者自己拍照获取到的图片列表
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) && data != null) {
            // Handles results only for request codes 233 and 666, and only when data is present.
            List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

            // Code 666 replaces the whole selection, while code 233 appends to it.
            if (requestCode == PhotoPreview.REQUEST_CODE) {
                //移除所有重新添加的图片
                photoPaths.clear();
            }

            if(photos != null) {
                photoPaths.addAll(photos);
            }

            // The adapter is re-fed the same list and redrawn.
            addPicAdapter.setData(photoPaths);
            addPicAdapter.notifyDataSetChanged();

        }

    }


}
