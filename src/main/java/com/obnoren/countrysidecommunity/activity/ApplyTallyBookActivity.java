/*
 * Lets the user create, edit or delete one ledger entry (category, income or expense, amount,
 * date, memo and optional photos) and sends it to the server through HttpUtils. InitIntentData
 * picks the mode: an AccountBean.RowsBean extra means edit mode with prefilled fields, and no
 * extra means a new entry. On publish, checkData validates the shared fields vcType, vcIncome,
 * mFee, vcMemo and dtReg. Edits go straight to updateTallyBook. New entries with photos run
 * compressPic, then getTokenFromNet, then pushPicToQiniu, and ApplyTallyBook runs only after every
 * upload has succeeded. Each successful add, update or delete posts an EventBus Message with what
 * 1049 and finishes the activity.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.ApplyTallyBookAddPicAdapter;
import com.obnoren.countrysidecommunity.adapter.ApplyTallyBookTypeAdapter;
import com.obnoren.countrysidecommunity.bean.AccountBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.TallBookTypeBean;
import com.obnoren.countrysidecommunity.bean.TokenInfo;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.SoftKeyboardUtil;
import com.obnoren.countrysidecommunity.utils.longToDateUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ApplyTallyBookActivity extends BaseActivity {

    @BindView(R.id.apply_tally_book_note)
    EditText mApplyTallyBookNote;
    @BindView(R.id.btn_publish)
    Button mBtnPublish;
    @BindView(R.id.apply_tally_book_free)
    EditText mApplyTallyBookFree;
    @BindView(R.id.apply_book_rv_type)
    RecyclerView mApplyBookRvType;
    @BindView(R.id.apply_rb_income)
    RadioButton mApplyRbIncome;
    @BindView(R.id.apply_rb_spend)
    RadioButton mApplyRbSpend;
    @BindView(R.id.tally_book_rg)
    RadioGroup mTallyBookRg;

    private TimePickerView pvTime;
    private List<TallBookTypeBean> mTypeBeans = new ArrayList<TallBookTypeBean>();
    /**
     * mSelectIcons, mUnSelectIcons and mTypeNames are parallel arrays: index i gives the selected
     * icon, the unselected icon and the label of the i-th category tile. All three must keep the
     * same length, because InitTypeRv reads them with one shared index.
     */
    private int[] mSelectIcons = {R.mipmap.icon_jzb_jh_sel, R.mipmap.icon_jzb_my_sel,
            R.mipmap.icon_jzb_sx_sel, R.mipmap.icon_jzb_bs_sel,
            R.mipmap.icon_jzb_qj_sel, R.mipmap.icon_jzb_sr_sel,
            R.mipmap.icon_jzb_jr_sel, R.mipmap.icon_jzb_qt_sel};
    private int[] mUnSelectIcons = {R.mipmap.icon_jzb_jh_nor, R.mipmap.icon_jzb_my_nor,
            R.mipmap.icon_jzb_sx_nor, R.mipmap.icon_jzb_bs_nor,
            R.mipmap.icon_jzb_qj_nor, R.mipmap.icon_jzb_sr_nor,
            R.mipmap.icon_jzb_jr_nor, R.mipmap.icon_jzb_qt_nor};
    /**
     * These labels are also the values sent as vcType, and in edit mode they are compared with the
     * stored category to preselect a tile.
     */
    private String[] mTypeNames = {"结婚", "满月", "升学", "白事", "乔迁", "生日", "节日", "其他"};

    private ApplyTallyBookTypeAdapter mTypeAdapter;
    /**
     * Form state read at submit time: vcType is set by a tile tap or the edit prefill, vcIncome by
     * the radio group, and vcMemo and dtReg are copied from the views in checkData.
     */
    private String vcType, vcIncome, vcMemo, dtReg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tally_book);
        // Binding must happen before the Init calls below, because every one of them touches
        // @BindView fields.
        ButterKnife.bind(this);
        InitImmersionBar();
        InitIntentData();
        InitRVManage();
        initLunarPicker();
        initRecycleViewAddPic();
        // Hides the publish button while the soft keyboard is up and shows it again 50 ms after
        // the keyboard closes. The visibility checks keep a redundant change or delayed post from
        // being queued when the button is already in the right state.
        SoftKeyboardUtil.observeSoftKeyboard(this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                if (visible) {
                    if (mBtnPublish.getVisibility() == View.VISIBLE) {
                        mBtnPublish.setVisibility(View.GONE);
                    }
                } else {
                    if (mBtnPublish.getVisibility() == View.GONE) {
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
        // Keeps vcIncome in step with the checked radio button. This listener is registered after
        // InitIntentData has already called check(), so that method assigns vcIncome itself
        // instead of relying on this callback.
        mTallyBookRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.apply_rb_income:
                        vcIncome = "收入";
                        break;

                    case R.id.apply_rb_spend:
                        vcIncome = "支出";
                        break;
                }
            }
        });
    }

    /**
     * One handler for all bound clicks, dispatched by view id.
     */
    @OnClick({R.id.topbar_left, R.id.btn_publish, R.id.apply_tally_book_select_time,R.id.apply_tally_book_see_pic,R.id.del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.apply_tally_book_select_time:
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.btn_publish:
                // Focus is turned off to block repeat taps while submitting. The validation
                // failures and the network callbacks turn it back on.
                mBtnPublish.setFocusable(false);
                checkData();
                break;
            case R.id.apply_tally_book_see_pic:
                //        查看大图
                Intent intent = new Intent(this, ShowImageActivity.class);
                // This row is only visible in edit mode when the entry has picture URLs, so
                // vcPicUrls is non-empty here. All URLs are passed along, with the first one as
                // the image to show.
                String[] imageUrls = mRowsBean.vcPicUrls.toArray(new String[mRowsBean.vcPicUrls.size()]);
                intent.putExtra("imageUrls", imageUrls);
                intent.putExtra("curImageUrl", mRowsBean.vcPicUrls.get(0));
                startActivity(intent);
                break;
            case R.id.del:
                // The delete view is only made visible in edit mode, so mRowsBean and its nId are
                // available to delTallyBook.
                delTallyBook();//点击删除时的事件
                break;
        }
    }

    private String mFee;
    private AccountBean.RowsBean mRowsBean;
    @BindView(R.id.apply_tally_book_see_pic)
    TextView mApplyTallyBookSeePic;
    @BindView(R.id.see_pic_ll)
    LinearLayout mSeePicLl;
    @BindView(R.id.del)
    TextView mDel;
    @BindView(R.id.see_pic_down_view)
    View mSeePicDownView;
    @BindView(R.id.apply_book_rv_pic)
    RecyclerView mApplyBookRvPic;
    @BindView(R.id.apply_tally_book_select_time)
    TextView mApplyTallyBookSelectTime;

    /**
     * 获取传递过来的数据
     */
    private void InitIntentData() {
        // A non-null mRowsBean marks edit mode for the rest of the activity; checkData also uses
        // it to choose between update and add.
        mRowsBean = (AccountBean.RowsBean) getIntent().getSerializableExtra("accountBean");
        if (mRowsBean != null) {
            mDel.setVisibility(View.VISIBLE);
            mBtnPublish.setText("修  改");
            mApplyTallyBookFree.setText(mRowsBean.mFee);//显示金额
            mApplyTallyBookNote.setText(mRowsBean.vcMemo);//显示备注
            mApplyTallyBookSelectTime.setText(longToDateUtil.longToStringDate(mRowsBean.dtReg));
            InitTypeRv(true, mRowsBean.vcType);
            // If the entry has no stored pictures, the add-picture grid is shown. Otherwise the
            // grid is hidden and the view-pictures row is shown, so new photos can only be picked
            // for entries without pictures.
            if(mRowsBean.vcPicUrls==null||mRowsBean.vcPicUrls.isEmpty()){
                mSeePicLl.setVisibility(View.GONE);
                mSeePicDownView.setVisibility(View.GONE);
                mApplyBookRvPic.setVisibility(View.VISIBLE);
            }else {
                mApplyBookRvPic.setVisibility(View.GONE);
                mSeePicLl.setVisibility(View.VISIBLE);
                mSeePicDownView.setVisibility(View.VISIBLE);
            }
            // Only an exact match with the income label selects income; any other stored value is
            // treated as expense.
            if (mRowsBean.vcIncome.equals("收入")) {//如果是收入.
                mTallyBookRg.check(R.id.apply_rb_income);
                vcIncome = "收入";
            } else {
                mTallyBookRg.check(R.id.apply_rb_spend);
                vcIncome = "支出";
            }
        } else {
            mBtnPublish.setText("提  交");
            mTallyBookRg.check(R.id.apply_rb_income);//默认收入
            vcIncome = "收入";
            InitTypeRv(false, "");
        }
    }

    private void InitImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main)
                .flymeOSStatusBarFontColor(R.color.white)
                .init();
    }

    private void InitRVManage() {
        // Category tiles are laid out four per row, so the eight labels fill two rows.
        mApplyBookRvType.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /**
     * 默认是非修改流程，
     *
     * @param isSelect true为修改流程，会对vcGenre进行匹配
     * @param vcGenre
     */
    private void InitTypeRv(boolean isSelect, String vcGenre) {
        // Appends one unselected tile per label to mTypeBeans. The list is never cleared, so this
        // method is expected to run once per activity.
        for (int i = 0; i < mTypeNames.length; i++) {
            TallBookTypeBean tallBookTypeBean = new TallBookTypeBean(mSelectIcons[i], mUnSelectIcons[i], mTypeNames[i], false);
            mTypeBeans.add(tallBookTypeBean);
        }
        // In edit mode the tile whose label equals vcGenre is marked selected. vcType is assigned
        // vcGenre on every loop pass, whether or not a tile matched.
        if (isSelect) {//如果是修改流程
            for (int i = 0; i < mTypeBeans.size(); i++) {
                if (mTypeBeans.get(i).getType().equals(vcGenre)) {
                    mTypeBeans.get(i).setSelect(true);
                }
                vcType = vcGenre;
            }
        }
        mTypeAdapter = new ApplyTallyBookTypeAdapter(mTypeBeans);
        mApplyBookRvType.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every tile is cleared, the tapped one is marked, its label
                // becomes vcType, and a full refresh redraws the icons.
                for (int i = 0; i < mTypeBeans.size(); i++) {
                    mTypeBeans.get(i).setSelect(false);
                }
                mTypeBeans.get(position).setSelect(true);
                vcType = mTypeBeans.get(position).getType();
                mTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化上传图片的recycleview
     */
    private ApplyTallyBookAddPicAdapter addPicAdapter;
    /**
     * Local paths of the chosen photos. The list is shared with addPicAdapter and filled by
     * onActivityResult; pushPicToQiniu uses it for upload file names and for the expected upload
     * count.
     */
    private ArrayList<String> photoPaths;

    /**
     * The same photoPaths instance is handed to the adapter, so changes in onActivityResult reach
     * it before notifyDataSetChanged.
     */
    private void initRecycleViewAddPic() {
        photoPaths = new ArrayList<>();
        mApplyBookRvPic.setLayoutManager(new GridLayoutManager(this, 4));
        addPicAdapter = new ApplyTallyBookAddPicAdapter(this,photoPaths);
        mApplyBookRvPic.setAdapter(addPicAdapter);
    }

    private void checkData() {
        mFee = mApplyTallyBookFree.getText().toString().trim();
        vcMemo = mApplyTallyBookNote.getText().toString().trim();
        dtReg=mApplyTallyBookSelectTime.getText().toString().trim();
        // Checks run in order: category, income type, amount, memo. The first failure re-enables
        // the button, shows a toast and stops the submit.
        if (vcType == null) {
            mBtnPublish.setFocusable(true);
            ToastUtils.showToast(ApplyTallyBookActivity.this, "请选择分类");
            return;
        }
        if (vcIncome == null) {
            ToastUtils.showToast(ApplyTallyBookActivity.this, "请选择类型");
            mBtnPublish.setFocusable(true);
            return;
        }
        if (mFee.isEmpty() || mFee == null) {
            mBtnPublish.setFocusable(true);
            ToastUtils.showToast(ApplyTallyBookActivity.this, "请填写金额");
            return;
        }
        if (vcMemo.isEmpty() || vcMemo == null) {
            mBtnPublish.setFocusable(true);
            ToastUtils.showToast(ApplyTallyBookActivity.this, "请填写备注");
            return;
        }
        // Edit mode without new photos updates right away, with no progress dialog. It sends
        // whatever vcPicUrl holds, and only pushPicToQiniu assigns that field.
        if (mRowsBean != null && photoPaths.isEmpty()) {//	更新记账
            updateTallyBook();
        } else {
            // The progress dialog opened here is closed by the add or update callbacks or by the
            // token and upload error branches.
            DialogShow.showRoundProcessDialog(this, "正在提交...");
            if (photoPaths != null && !photoPaths.isEmpty()) {
                compressPic(photoPaths);
            } else {
                ApplyTallyBook();
            }
        }
    }
    //上传图片进行压缩
    private  void compressPic(final ArrayList<String> photoPaths) {
        // Compresses the photos one at a time in photoPaths order. Each Task compresses one file
        // and, on success, posts the next queued Task; after the last one it hands the collected
        // files to getTokenFromNet. For example, three paths queue T1, T2 and T3: T1 is posted,
        // its success posts T2, and T3 finds the queue empty and uploads three files.
        final List<File> uploadImages = new ArrayList<>();
        final LinkedList<Runnable> taskList = new LinkedList<>();
        final Handler handler=new Handler();
        for(String path: photoPaths){
            // A local class keeps each iteration's path in its own field for later use when the
            // task runs.
            class Task implements  Runnable{
                String pathPic;
                Task(String path){
                    this.pathPic=path;
                }
                @Override
                public void run() {
                    //图片压缩
                    Luban.with(ApplyTallyBookActivity.this)
                            .load(new File(pathPic))//传入要压缩的图片
                            .setCompressListener(new OnCompressListener() { //设置回调

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    long length = file.length() / 1024;
                                    System.out.println(length);
                                      uploadImages.add(file);
                                    if(!taskList.isEmpty()){
                                        Runnable taskNext = taskList.pop();
                                        handler.post(taskNext);
                                    }else{
                                        getTokenFromNet(uploadImages);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    DialogShow.closeDialog();
                                    mBtnPublish.setFocusable(true);
                                    ToastUtils.showToast(ApplyTallyBookActivity.this, "图片压缩失败");
                                }
                            }).launch();

                }
            }
            taskList.add(new Task(path));
        }
        // Starts the chain. checkData only calls this method with a non-empty photoPaths, so the
        // queue has a task to pop.
        handler.post(taskList.pop());
    }
    /**
     * 从网络中获取token，获取成功后将token和图片的文件集合传递给七牛服务器
     */
    private String token;
    /**
     * Requests an upload token using App.tokenId. nRes == 1 counts as success: the token is stored
     * in the field that pushPicToQiniu passes to every put call.
     */
    public void getTokenFromNet(final List<File> uploadImages){
        Call<TokenInfo> uploadImagesTocken = HttpUtils.getInstance().getUploadImagesTocken(App.tokenId);
        uploadImagesTocken.enqueue(new retrofit2.Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                if (response.body() != null && response.body().nRes == 1) {
                    token = response.body().token;
                    //token 获取成功
                    pushPicToQiniu(uploadImages);
                } else {
                    DialogShow.closeDialog();
                    ToastUtils.showToast(ApplyTallyBookActivity.this, "图片上传失败");
                }
                mBtnPublish.setFocusable(true);
            }
            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                DialogShow.closeDialog();
                ToastUtils.showToast(ApplyTallyBookActivity.this, "服务器异常");
                mBtnPublish.setFocusable(true);
            }
        });
    }
    // 上传后的图片key，逗号分隔
    private String vcPicUrl;
    // 拼接多张图片上传时生成的key
    private StringBuilder stringBuilder;
    /**
     * 将图片资源上传给七牛服务器
     * @param uploadImages
     */
    private void pushPicToQiniu(List<File> uploadImages) {
        UploadManager uploadManager = App.getInstance().getUploadManager();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        stringBuilder = new StringBuilder();
        final List<String> photoKeys = new ArrayList<>();
        // uploadImages[i] is named after photoPaths[i]. This pairing relies on compressPic
        // producing files in photoPaths order, which its one-at-a-time chain does.
        for (int i = 0; i < uploadImages.size(); i++) {
            File data = uploadImages.get(i);
            String photoPath = photoPaths.get(i);
            String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            String key = "countrysidecommunity/image/" + date + "/" + fileName;
            uploadManager.put(data, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // Uploads finish asynchronously in any order. photoKeys collects the
                            // successful keys, and once their count equals photoPaths.size() they
                            // are joined with commas in completion order, so keys k2 then k1 give
                            // "k2,k1".
                            if (info.isOK()) {
                                photoKeys.add(key);
                                if (photoKeys.size() == photoPaths.size()) {//所有的文件都接收成功
                                    for (String photoKey : photoKeys) {
                                        if (stringBuilder.length() == 0) {
                                            stringBuilder.append(photoKey);
                                        } else {
                                            stringBuilder.append("," + photoKey);
                                        }
                                    }
                                    vcPicUrl = stringBuilder.toString();
                                    if (mRowsBean != null) {
                                        updateTallyBook();
                                    } else {
                                        ApplyTallyBook();
                                    }
                                }
                            } else {
                                Log.i("qiniu", "Upload Fail");
                                //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                                DialogShow.closeDialog();
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
        }
    }
    private void ApplyTallyBook() {
        // Sends the validated form fields plus vcPicUrl, which stays unassigned when no photos
        // were uploaded.
        HttpUtils.getInstance().addAccount(App.tokenId, vcType, vcIncome, mFee,dtReg,vcMemo, vcPicUrl).enqueue(new retrofit2.Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // The server's vcRes text (服务器异常 when no body came back) is shown on every
                // response, whether it reports success or failure.
                ToastUtils.showToast(ApplyTallyBookActivity.this, response.body() != null ? response.body().getVcRes() : "服务器异常");
                DialogShow.closeDialog();
                mBtnPublish.setFocusable(true);
                // nRes == 1 means the server accepted the entry. The 1049 message goes to the
                // default EventBus before the activity closes.
                if (response.body() != null && response.body().getnRes() == 1) {//添加成功的消息
                    Message message = Message.obtain();
                    message.what = Constans.REFRESH_TALLY_BOOK;
                    EventBus.getDefault().post(message);
                    finish();

                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                DialogShow.closeDialog();
                mBtnPublish.setFocusable(true);
            }
        });
    }


    private void updateTallyBook() {
        // Same fields as the add call, plus mRowsBean.nId to name the record being changed.
        HttpUtils.getInstance().updateAccount(App.tokenId, mRowsBean.nId, vcType, vcIncome, mFee,dtReg, vcMemo, vcPicUrl)
                .enqueue(new retrofit2.Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        ToastUtils.showToast(ApplyTallyBookActivity.this, response.body() != null ? response.body().getVcRes() : "服务器异常");
                        DialogShow.closeDialog();
                        mBtnPublish.setFocusable(true);
                        if (response.body() != null && response.body().getnRes() == 1) {//修改成功的消息
                            Message message = Message.obtain();
                            message.what = Constans.REFRESH_TALLY_BOOK;
                            EventBus.getDefault().post(message);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        DialogShow.closeDialog();
                        mBtnPublish.setFocusable(true);
                    }
                });
    }
    /**
     * 删除记账
     */
    private void delTallyBook() {
        // Unlike submit, delete does not touch the publish button's focus. It only shows and
        // closes the dialog around the request.
        DialogShow.showRoundProcessDialog(this, "正在删除...");//进行删除时的弹出框，
        HttpUtils.getInstance().delAccount(App.tokenId, mRowsBean.nId)
                .enqueue(new retrofit2.Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        ToastUtils.showToast(ApplyTallyBookActivity.this, response.body() != null ? response.body().getVcRes() : "服务器异常");
                        DialogShow.closeDialog();
                        if (response.body() != null && response.body().getnRes() == 1) {//删除成功的消息
                            Message message = Message.obtain();
                            message.what = Constans.REFRESH_TALLY_BOOK;
                            EventBus.getDefault().post(message);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        DialogShow.closeDialog();
                    }
                });
    }

    /**
     * 初始化时间选择器
     */
    private void initLunarPicker() {
        // The date text starts as today (the stored date in edit mode) in yyyy-MM-dd form. Picking
        // a date writes the same format back, and checkData reads that text into dtReg.
        Calendar selectedDate = Calendar.getInstance();
        if (mRowsBean != null) {
            selectedDate.setTimeInMillis(mRowsBean.dtReg);
        }
        mApplyTallyBookSelectTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(selectedDate.getTime()));
        Calendar startDate = Calendar.getInstance();
        // Calendar.set uses zero-based months, so the month arguments here are one less than the
        // calendar month they select.
        startDate.set(2018, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
               mApplyTallyBookSelectTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picks arrive as the SELECTED_PHOTOS list under request code 233 or 666. Code 666
        // replaces the current photos, while 233 appends to them.
        if (resultCode == RESULT_OK && ((requestCode == PhotoPicker.REQUEST_CODE)||(requestCode == PhotoPreview.REQUEST_CODE))) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if(requestCode == PhotoPreview.REQUEST_CODE){//如果是预览界面跳转过来，则删除数据后重新添加数据
                    photoPaths.clear();
                }
               if(photos!=null) {
                   photoPaths.addAll(photos);
               }
                // The adapter is given the same list again and fully refreshed so the grid shows
                // the updated photos.
                addPicAdapter.setData(photoPaths);
                addPicAdapter.notifyDataSetChanged();
            }
        }
    }
}
