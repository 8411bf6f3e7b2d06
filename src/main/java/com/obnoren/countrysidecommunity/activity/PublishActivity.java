/*
 * Collects a goods listing from form fields, validates it, compresses and uploads any picked
 * photos, then submits the listing to the server. A publish click runs checkData, which reads the
 * inputs into fields, shows a progress dialog and either calls submitData directly or starts a
 * chain of asynchronous steps: compressPic compresses each photo, getTokenFromNet fetches an
 * upload token once all compressed files are back, and pushPicToQiniu uploads them and, after the
 * last success, joins the keys into vcPicUrl and calls submitData. The publish button is made
 * unclickable when checkData starts and clickable again on each validation failure and on the
 * error and response paths of the chain. A one-shot location request fills the address fields, and
 * results from the photo picker and category screen update photoPaths and classifyInfo.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.AppContext;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.AddPicAdapter;
import com.obnoren.countrysidecommunity.bean.GoodsTypeInfo;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.TokenInfo;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.PhoneFormatCheckUtils;
import com.obnoren.countrysidecommunity.utils.logger.Logger;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishActivity extends BaseActivity {
    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.topbar_right_img)
    ImageButton topbarRightImg;
    @BindView(R.id.topbar_right_text)
    TextView topbarRightText;
    @BindView(R.id.topbar_right)
    RelativeLayout topbarRight;
    @BindView(R.id.choiceclass)
    RelativeLayout choiceclass;
    @BindView(R.id.goodoldpri)
    TextView goodoldpri;
    @BindView(R.id.edt_oldpri)
    EditText edtOldpri;
    @BindView(R.id.goodprice)
    TextView goodprice;
    @BindView(R.id.edt_goodprice)
    EditText edtGoodprice;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.edt_tel)
    EditText edtTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.edt_adress)
    EditText edtAdress;
    @BindView(R.id.rl_add)
    RecyclerView rlAdd;
    @BindView(R.id.tv_goodclass)
    TextView tvGoodclass;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.goods_name)
    EditText goodsName;
    @BindView(R.id.goods_comment)
    EditText goodsComment;
    @BindView(R.id.goodclass)
    TextView goodclass;
    @BindView(R.id.tv_auto_address)
    TextView tvAutoAddress;
    @BindView(R.id.ll_auto_address)
    LinearLayout llAutoAddress;
    /**
     * Category returned by SelectionSortActivity; stays null until that result arrives, and
     * checkData refuses to publish while it is null.
     */
    private GoodsTypeInfo.RowsBean classifyInfo;
    private List<GoodsTypeInfo.RowsBean> classList;
    private AddPicAdapter addPicAdapter;
    /**
     * Local paths of the picked photos; the same list object is handed to addPicAdapter, and its
     * size is the count that compression and upload wait to reach.
     */
    private ArrayList<String> photoPaths;
    /**
     * Upload token set by getTokenFromNet just before pushPicToQiniu runs, which passes it to
     * every put call.
     */
    private String token;
    private String picPath;
    private StringBuilder stringBuilder;
    /**
     * Parsed in checkData; vcSellPrice is -1 when the sell price box is left empty.
     */
    private double vcSellPrice,vcOrigPrice;
    private String vcTitle;
    private String vcDescribe;
    private String vcLinkTel;
    private String vcAddress;
    /**
     * Comma-joined upload keys; stays empty when no photos are picked, so submitData then sends an
     * empty string.
     */
    private String vcPicUrl = "";
    /**
     * Category name taken from classifyInfo.vcDCName and sent as the listing type.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // Binding must run after setContentView and before initTitle and initView, which use the
        // bound views.
        ButterKnife.bind(this);
        initTitle();
        initView();
        // Location is requested on open so the address field can be prefilled.
        getLocation();
    }

    private void initView() {
        photoPaths = new ArrayList<>();
        // Photos are shown four per row.
        rlAdd.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter gets the same list object, so the in-place changes made in onActivityResult
        // are what it displays.
        addPicAdapter = new AddPicAdapter(this, photoPaths);
        rlAdd.setAdapter(addPicAdapter);
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("发布");
    }

    @OnClick({R.id.topbar_left, R.id.choiceclass, R.id.btn_publish, R.id.ll_auto_address})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_auto_address:
                getLocation();
                break;
            case R.id.topbar_left:
                finish();
                break;
            case R.id.choiceclass:
                intent.setClass(this, SelectionSortActivity.class);
                startActivityForResult(intent, SelectionSortActivity.REQUEST_CODE);
                break;
            case R.id.btn_publish:
                // Without a login the form is left as is and the login screen is opened instead of
                // publishing.
                if (App.loginState) {
                    checkData();
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Builds a new client on each call, configured for a single battery-saving fix with caching
     * off; the result arrives in mLocationListener.
     */
    public void getLocation() {
        tvAutoAddress.setText("正在定位...");
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Error code 0 means success; any other code is only logged, and the status text
                // keeps its in-progress message.
                if (0 == location.getErrorCode()) {
                    // Coordinates are kept in App's static fields, shared across the app.
                    App.mMyLatitude = location.getLatitude();
                    App.mMyLongitude = location.getLongitude();
                    String city = location.getCity();
                    String streetNum = location.getStreetNum();
                    String street = location.getStreet();
                    String district = location.getDistrict();
                    // Parts are joined with no separators: city "A", district "B", street "C",
                    // number "12" gives "ABC12", which also overwrites any address the user typed.
                    String address = city + district + street + streetNum;
                    tvAutoAddress.setText(address);
                    edtAdress.setText(address);
                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * Checks title, description, original price, sell price, address, category and phone, in that
     * order; the first failure shows a toast, re-enables the button and returns.
     */
    private void checkData() {
        // Disabled first so a second tap cannot start a second publish; every early return below
        // re-enables it.
        btnPublish.setClickable(false);
        vcAddress = edtAdress.getText().toString().trim();

        vcTitle = goodsName.getText().toString().trim();
        vcDescribe = goodsComment.getText().toString().trim();
        vcLinkTel = edtTel.getText().toString().trim();
        if (TextUtils.isEmpty(vcTitle)) {
            ToastUtils.showToast(this, "请输入标题");
            btnPublish.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(vcDescribe)) {
            ToastUtils.showToast(this, "请输入商品描述");
            btnPublish.setClickable(true);
            return;
        }
        String origPriceText = edtOldpri.getText().toString().trim();
        // Original price is required; "12.5" parses to 12.5, while "abc" throws
        // NumberFormatException and is rejected.
        if (TextUtils.isEmpty(origPriceText)){
            ToastUtils.showToast(this, "请输入商品原价");
            btnPublish.setClickable(true);
            return;
        }else{
            try {
                vcOrigPrice = Double.parseDouble(origPriceText);
            } catch (NumberFormatException e) {
                ToastUtils.showToast(this, "请输入正确的商品原价");
                btnPublish.setClickable(true);
                return;
            }
        }

        String sellPriceText = edtGoodprice.getText().toString().trim();
        // Sell price is optional; an empty box is sent as -1.
        if (TextUtils.isEmpty(sellPriceText)){
            vcSellPrice = -1;
        }else{
            try {
                vcSellPrice = Double.parseDouble(sellPriceText);
            } catch (NumberFormatException e) {
                ToastUtils.showToast(this, "请输入正确的售价");
                btnPublish.setClickable(true);
                return;
            }
        }



        if (TextUtils.isEmpty(vcAddress)){
            ToastUtils.showToast(this, "地址不能为空");
            btnPublish.setClickable(true);
            return;
        }
        if (classifyInfo == null) {
            ToastUtils.showToast(this, "请选择商品种类");
            btnPublish.setClickable(true);
            return;
        } else {
            mType = classifyInfo.vcDCName;
        }
        if (TextUtils.isEmpty(vcLinkTel)) {
            ToastUtils.showToast(this, "请输入手机号码");
            btnPublish.setClickable(true);
            return;
        } else if (PhoneFormatCheckUtils.isPhoneLegal(vcLinkTel)) {

        } else {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            btnPublish.setClickable(true);
            return;
        }

        // The dialog stays up across the asynchronous steps and is closed by submitData's response
        // or by an error path.
        DialogShow.showRoundProcessDialog(this, "发布中");

        // With photos, submitData runs later from the last successful upload callback instead of
        // here.
        if (photoPaths != null && photoPaths.size() != 0) {
            compressPic(photoPaths);
        } else {
            submitData();
        }
    }


    /**
     * Uploads each compressed file under a key built from the date and the matching photo path;
     * callbacks may arrive in any order.
     */
    private void pushPicToQiniu(final List<File> uploadImages) {
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        UploadManager uploadManager = App.getInstance().getUploadManager();

        // Keys are grouped into a folder named by the current date in yyyyMMdd form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        stringBuilder = new StringBuilder();
        final List<String> photoKeys = new ArrayList<>();
        for (int i = 0; i < uploadImages.size(); i++) {
            File data = uploadImages.get(i);
            // The file name comes from photoPaths at the same index, so "/sdcard/DCIM/a.jpg"
            // yields the key "/ueditor/jsp/upload/image/<yyyyMMdd>/a.jpg".
            String photoPath = photoPaths.get(i);
            String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            String key = "/ueditor/jsp/upload/image/" + date + "/" + fileName;
            uploadManager.put(data, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                photoKeys.add(key);
                                // Submits once the number of successful keys equals the photo
                                // count; keys are joined in completion order, so k1 then k2 gives
                                // "k1,k2".
                                if (photoKeys.size() == photoPaths.size()) {
                                    for (String photoKey : photoKeys) {
                                        if (stringBuilder.length() == 0) {
                                            stringBuilder.append(photoKey);
                                        } else {
                                            stringBuilder.append("," + photoKey);
                                        }
                                    }
                                    vcPicUrl = stringBuilder.toString();
                                    submitData();
                                }
                            } else {
                                // A failed upload closes the dialog and re-enables the button;
                                // photoKeys grows only on success, so this batch no longer reaches
                                // submitData.
                                Log.i("qiniu", "Upload Fail");
                                DialogShow.closeDialog();
                                btnPublish.setClickable(true);
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
        }
    }

    /**
     * Sends the validated fields with App.tokenId and the logged-in user's area code; two
     * arguments are always passed as empty strings.
     */
    private void submitData() {
        Call<ServerResponse> call = HttpUtils.getInstance().submitForsale(App.tokenId, mType,
                vcLinkTel, vcSellPrice, vcOrigPrice, vcTitle, vcDescribe, App.loginBean.vcAreaCode,
                vcAddress, "", "", vcPicUrl);
        call.enqueue(new com.obnoren.countrysidecommunity.net.callback.Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // super.onResponse runs before issuccess is read.
                super.onResponse(call, response);
                DialogShow.closeDialog();
                btnPublish.setClickable(true);
                if (issuccess) {
                    // nRes 1 is treated as success: the server message is shown and the screen
                    // closes; any other value shows the message and keeps the form for another
                    // try.
                    if (response.body().getnRes() == 1) {
                        ToastUtils.showToast(PublishActivity.this, response.body().getVcRes());
                        finish();
                    }else {
                        ToastUtils.showToast(PublishActivity.this, response.body().getVcRes());
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                super.onFailure(call, t);
                // Re-enabled so the user can publish again.
                btnPublish.setClickable(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picker and photo preview results share this branch.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Preview hands back the whole remaining list, so it replaces photoPaths; a picker
                // result is appended, e.g. 2 photos plus 1 picked gives 3.
                if (requestCode == PhotoPreview.REQUEST_CODE) {
                    photoPaths.clear();
                }
                if (photos != null) {
                    photoPaths.addAll(photos);
                }
                // The list passed is the one the adapter already holds; notify redraws the grid.
                addPicAdapter.setData(photoPaths);
                addPicAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_OK && requestCode == SelectionSortActivity.REQUEST_CODE) {
            // Stores the chosen category and shows its name.
            classifyInfo = (GoodsTypeInfo.RowsBean) data.getSerializableExtra("ClassifyInfo");
            tvGoodclass.setText(classifyInfo.vcDCName);

        }
    }

    /**
     * 对图片进行压缩
     *
     * @param photoPaths
     */
    private void compressPic(final ArrayList<String> photoPaths) {
        // Compressed files are collected in the order compression finishes, which may differ from
        // photoPaths.
        final List<File> uploadImages = new ArrayList<>();
        for (String pathPic : photoPaths) {
            // Each photo is compressed on its own asynchronous run.
            Luban.with(this)
                    .load(new File(pathPic))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            System.out.println(file.length() / 1024);
                            uploadImages.add(file);
                            // Fires once, when the last compressed file arrives, and moves on to
                            // fetching the upload token.
                            if (uploadImages.size() == photoPaths.size()) {
                                getTokenFromNet(uploadImages);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression closes the dialog, re-enables the button and
                            // shows a toast.
                            DialogShow.closeDialog();
                            btnPublish.setClickable(true);
                            ToastUtils.showToast(PublishActivity.this, "图片压缩失败");
                        }
                    }).launch();    //启动压缩
        }
    }

    public void getTokenFromNet(final List<File> uploadImages) {

        Call<TokenInfo> uploadImagesTocken = HttpUtils.getInstance().getUploadImagesTocken(App.tokenId);
        uploadImagesTocken.enqueue(new retrofit2.Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                // An empty body ends the chain without a toast: the dialog is closed and the
                // button re-enabled.
                if (response.body() != null) {
                    token = response.body().token;
                    pushPicToQiniu(uploadImages);
                } else {
                    DialogShow.closeDialog();
                    btnPublish.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                // Network failure is logged, the dialog closed, the button re-enabled and a toast
                // shown through the application context.
                Logger.getLogger().e(t);
                DialogShow.closeDialog();
                btnPublish.setClickable(true);
                ToastUtils.showToast(AppContext.getInstance().getContext(), "网络连接异常");
            }
        });
    }
}
