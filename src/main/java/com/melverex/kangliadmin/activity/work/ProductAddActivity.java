/*
 * Collects a product's fields, image paths, specification strings and tiered prices, then submits
 * them to the server either as a new product or as an edit of an existing one. Edit mode is chosen
 * when the launching intent carries a non-empty USE_SHOP_ID; a detail request then fills the form
 * through setUIData. Three child screens, started with request codes 4, 5 and 6, return the spec
 * JSON, the CP spec string and a SetPriceBean through onActivityResult. Every network reply comes
 * back through dataBack, keyed by a RequestCode value. imgPath backs the banner ViewPager, its dot
 * indicators and the delete action, and each change to it goes through upDataImg.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.bean.work.DialogListBean;
import com.melverex.kangliadmin.bean.work.ProductActivityBean;
import com.melverex.kangliadmin.bean.work.ProductDetailBean;
import com.melverex.kangliadmin.bean.work.SetPriceBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.util.StringUtil;
import com.melverex.kangliadmin.util.TakePhotoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * 添加商品
 */
public class ProductAddActivity extends BaseActivity {

    //选择活动
    TextView tvSelectActivity;
    RadioGroup groupBanner;
    ViewPager vpBanner;
    //商品名称
    EditText edtProductName;
    //商品数量
    EditText edtSaveNum;
    //销售提成
    EditText edtSaleGetMoney;
    //是否控销
    TextView tvKongxiao;
    //商品编号
    EditText edtProductNo;
    //商品规格
    TextView tvProductSize;
    TextView tvCpNorms;
    TextView tvPrice;
    //产品介绍
    EditText edtProductIntroduce;
    ImageView imCamera;
    ImageView imDeleteImg;
    TextView tvCommitAdd;
    ImageView imRight;
    Button btnBack;
    TextView tvRight;
    TextView tvTitle;
    RelativeLayout rlTitleLay;

    EditText edtProductUnit;

    EditText edtBatchNumber;
    EditText edtManufactor;
    EditText edtHaveNumber;
    EditText edtTradeMarkName;
    EditText edtBarCode;

    /**
     * Intent extra key for the product id. A non-empty value switches the screen to edit mode, and
     * the same value is sent as "id" when saving.
     */
    public static final String USE_SHOP_ID = "use_shop_id";

    /**
     * Server-side image paths. They are appended from upload replies or split out of the detail's
     * img string, joined with StringUtil.listToString on submit, and prefixed with
     * BaseUrl.IMAGE_URL when shown.
     */
    private List<String> imgPath = new ArrayList<>();
    /**
     * Position of the currently selected banner page, which delete removes. upDataImg resets it to
     * 0 whenever the banner is rebuilt.
     */
    private int index = 0;
    /**
     * Dot that onPageSelected last disabled, re-enabled on the next page change.
     */
    private int preIndex = 0;
    /**
     * ImageViews the pager adapter currently has attached. They are added in instantiateItem and
     * removed in destroyItem.
     */
    private List<ImageView> mImageViewList;

    //提交参数
    private HashMap<String,String> paramsMap = new HashMap<>();

    /**
     * Empty means add mode. It is read once from the intent in initView and decides between the
     * add and edit requests in saveProduct.
     */
    private String mCurUseShopId = "";

    //选择的活动
    private String mCurActivity = "";
    /**
     * Options for the activity picker, filled from the requestOne reply. While it is empty, the
     * picker shows a toast instead of a dialog.
     */
    private ArrayList<DialogListBean> mActivityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue,false,true);
        // initView runs after the layout is set, because it writes to views and reads the intent
        // extras.
        initView();
    }

    /**
     * The banner is set up before any image exists, so the adapter starts with zero pages. The
     * activity list is requested in both add and edit modes.
     */
    private void initView(){
        mActivityList = new ArrayList<>();
        initBanner();
        onRequestActivity();

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mCurUseShopId = bundle.getString(USE_SHOP_ID);
            bundle.remove(USE_SHOP_ID);
        }
        if(!TextUtils.isEmpty(mCurUseShopId)){
            //编辑商品
            tvTitle.setText("编辑商品");
            tvCommitAdd.setText("确认修改");
            // Local map shadowing the field, so the detail query leaves the submit parameters
            // untouched.
            HashMap<String,String> paramsMap = new HashMap<>();
            paramsMap.put("id",""+mCurUseShopId);
            // The reply comes back as RequestCode.requestFour and fills the form through setUIData.
            HttpRequest.getInstance(getApplicationContext()).getProductMsg(this,paramsMap,RequestCode.requestFour);
        }else{
            //添加产品
            tvTitle.setText("添加产品");
            tvCommitAdd.setText("确认添加");
        }
    }

    /**
     * 添加商品图片
     */
    public void onClickCamera(){
        DialogUtils.showChooseImageDialog(this, new DialogUtils.OnSelectListener() {
            @Override
            public void onCamera() {
                TakePhotoUtil.getInstance().takePicture(getTakePhoto());
            }

            @Override
            public void onAlbum() {
                TakePhotoUtil.getInstance().startAlbum(getTakePhoto());
            }
        });
    }

    /**
     * 上传商品图片
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> list = result.getImages();
        if(list!=null&&list.size()>0) {
            String path = list.get(0).getOriginalPath();
            // A path containing "temp" but missing the storage root gets the root prepended, e.g.
            // "/temp/a.jpg" becomes "/storage/emulated/0/temp/a.jpg". Paths without "temp", or
            // already holding the root, pass unchanged.
            if (!TextUtils.isEmpty(path) && path.contains("temp") && !path.contains("/storage/emulated/0")) {
                path = "/storage/emulated/0" + path;
            }
            // Only the first picked image is uploaded. The server reply comes back in dataBack
            // with RequestCode.requestTwo and is appended to imgPath as the stored image path.
            HttpRequest.loadImage(this, path, this, RequestCode.requestTwo);
        }
    }

    /**
     * 删除商品图片
     */
    public void onClickDeleteImg(){
        DialogUtils.showNoTitleYesOrNo(this, "确认删除该图片", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                imgPath.remove(index);
                upDataImg();
            }
        });
    }

    /**
     * 点击返回
     */
    public void onClickBack(){
        finish();
    }

    /**
     * Null until the price screen returns or a product detail loads. Submit requires its
     * bigSection and smallVipPrice to be non-empty.
     */
    private SetPriceBean mSetPriceBean;

    /**
     * 选择活动
     */
    public void onClickSelectActivity(){
        if(mActivityList.size()>0){
            DialogUtils.showList(this, mActivityList, new DialogUtils.OnItemClickListener() {
                @Override
                public void onItem(DialogListBean bean, int position) {
                    tvSelectActivity.setText(bean.getStr1());
                    mCurActivity = ""+bean.getId();
                }
            });
        }else{
            showToast("没有活动");
        }
    }

    /**
     * Optional spec JSON. It is sent as "norms" only when non-empty and handed back to the spec
     * screen under "json_norms" so that screen can start from it.
     */
    private String mJsonNorms = "";
    /**
     * 商品规格
     */
    public void onClickProductSize(){
        Intent intent = new Intent(this,ProductAddNormsActivity.class);
        if(!TextUtils.isEmpty(mJsonNorms)){
            Bundle bundle = new Bundle();
            bundle.putString("json_norms",mJsonNorms);
            intent.putExtras(bundle);
        }
        // Request code 4 matches the spec case in onActivityResult.
        startActivityForResult(intent,4);
    }

    /**
     * Required CP spec string. Submit stops with a toast while it is empty, and it is passed back
     * to its screen under "cp_norms_str".
     */
    private String mCpNorms = "";
    /**
     * CP规格设置
     */
    public void onClickCpNorms(){
        Intent intent = new Intent(this,ProductAddCPNormsActivity.class);
        if(!TextUtils.isEmpty(mCpNorms)){
            Bundle bundle = new Bundle();
            bundle.putString("cp_norms_str",mCpNorms);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,5);
    }

    /**
     * 设置商品价格
     */
    public void onClickSetPrice(){
        // The bean is put into the bundle even when it is still null, so the price screen always
        // receives the "set_product_price" key.
        Intent intent = new Intent(this,ProductAddPriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("set_product_price",mSetPriceBean);
        intent.putExtras(bundle);
        startActivityForResult(intent,6);
    }

    /**
     * 是否控销
     */
    public void onClickKongXiao(){
        DialogUtils.showListNoTitle(this, R.array.kongxiao, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // The chosen array entry's text is stored as-is and later sent as "isKongXiao".
                tvKongxiao.setText(text.toString());
            }
        });
    }

    /**
     * 提交添加
     */
    public void onClickCommitAdd() {
        String productName = edtProductName.getText().toString().trim();
        if(TextUtils.isEmpty(productName)){
            showToast("请输入商品名称");
            return;
        }
        String productNum = edtSaveNum.getText().toString().trim();
        if(TextUtils.isEmpty(productNum)){
            showToast("请输入商品数量");
            return;
        }
        String moneyGet = edtSaleGetMoney.getText().toString().trim();
        if(TextUtils.isEmpty(moneyGet)){
            showToast("请输入销售提成");
            return;
        }
        if(mSetPriceBean==null||TextUtils.isEmpty(mSetPriceBean.getBigSection())||TextUtils.isEmpty(mSetPriceBean.getSmallVipPrice())){
            showToast("请填写商品价格");
            return;
        }
        if(imgPath.size()==0){
            showToast("请上传产品图片");
            return;
        }
        if(TextUtils.isEmpty(mCpNorms)){
            showToast("请填写商品规格");
            return;
        }
        String productNO = edtProductNo.getText().toString().trim();
        if(TextUtils.isEmpty(productNO)){
            showToast("请输入商品编号");
            return;
        }

        String ifKongxiao = tvKongxiao.getText().toString().trim();
        if(TextUtils.isEmpty(ifKongxiao)){
            showToast("请选择是否控销");
            return;
        }
        // Each submit starts from an empty map, so a field cleared since the last one is not resent.
        paramsMap.clear();
        // shopId comes from the logged-in user's info, not from mCurUseShopId, which is sent
        // separately as "id" in edit mode.
        paramsMap.put("shopId",""+ UserInfoManger.getUserInfo(getApplicationContext()).getShop_id());
        paramsMap.put("name",productName);
        paramsMap.put("count",productNum);
        paramsMap.put("img", StringUtil.listToString(imgPath));
        paramsMap.put("cp_norms",mCpNorms);
        paramsMap.put("number",productNO);
        paramsMap.put("ticheng",moneyGet);
        paramsMap.put("isKongXiao",ifKongxiao);
        // Price tiers are sent only when smallSection and smallVipPrice are both non-empty. For
        // example, bigSection "100" with smallVipPrice "9" and an empty smallSection passes
        // validation but sends no price keys.
        if(!TextUtils.isEmpty(mSetPriceBean.getSmallSection())&&!TextUtils.isEmpty(mSetPriceBean.getSmallVipPrice())){
            if(mSetPriceBean==null){
                mSetPriceBean = new SetPriceBean();
            }
            paramsMap.put("smallSection",mSetPriceBean.getSmallSection());
            paramsMap.put("bigSection",mSetPriceBean.getBigSection());
            paramsMap.put("smallUralPrice",mSetPriceBean.getSmallUralPrice());
            paramsMap.put("smallVipPrice",mSetPriceBean.getSmallVipPrice());
            paramsMap.put("midlleUralPrice",mSetPriceBean.getMidlleUralPrice());
            paramsMap.put("midlleVipPrice",mSetPriceBean.getMidlleVipPrice());
            paramsMap.put("bigUralPrice",mSetPriceBean.getBigUralPrice());
            paramsMap.put("bigVipPrice",mSetPriceBean.getBigVipPrice());
        }

        //非必填项
        String note = edtProductIntroduce.getText().toString().trim();
        if(!TextUtils.isEmpty(note)){
            paramsMap.put("note",note);
        }
        if(!TextUtils.isEmpty(mJsonNorms)){
            paramsMap.put("norms",mJsonNorms);
        }

        String unitNorms = edtProductUnit.getText().toString().trim();
        if(!TextUtils.isEmpty(unitNorms)){
            paramsMap.put("unit",unitNorms);
        }

        String batchNumb = edtBatchNumber.getText().toString().trim();
        if(!TextUtils.isEmpty(batchNumb)){
            paramsMap.put("allowNumber",batchNumb);
        }

        String manufactory = edtManufactor.getText().toString().trim();
        if(!TextUtils.isEmpty(manufactory)){
            paramsMap.put("makeFactory",manufactory);
        }

        String tempStartCount = edtHaveNumber.getText().toString().trim();
        if(!TextUtils.isEmpty(tempStartCount)){
            paramsMap.put("startCount",tempStartCount);
        }

        String tradeMarkName = edtTradeMarkName.getText().toString().trim();
        if(!TextUtils.isEmpty(tradeMarkName)){
            paramsMap.put("flagName",tradeMarkName);
        }

        String barCode = edtBarCode.getText().toString().trim();
        if(!TextUtils.isEmpty(barCode)){
            paramsMap.put("flagNumber",barCode);
        }
        if(!TextUtils.isEmpty(mCurActivity)){
            paramsMap.put("activityId",mCurActivity);
        }
        saveProduct();
    }

    /**
     * 保存商品（添加或编辑）
     */
    private void saveProduct(){
        // The loading indicator is shown before either request is sent.
        showLoading();
        // In edit mode the product id is added and the reply arrives as RequestCode.requestFive. In
        // add mode it arrives as RequestCode.requestThree.
        if(!TextUtils.isEmpty(mCurUseShopId)){
            //编辑
            paramsMap.put("id",mCurUseShopId);
            HttpRequest.getInstance(getApplicationContext()).saveEdtProduct(this,paramsMap,RequestCode.requestFive);
        }else{
            //添加
            HttpRequest.getInstance(getApplicationContext()).addProduct(this,paramsMap,RequestCode.requestThree);
        }
    }

    /**
     * Runs after a successful add or edit. Only the name and count fields are emptied; images,
     * spec strings, price data and the other fields keep their values.
     */
    private void clearUI(){
        edtProductName.setText("");
        edtSaveNum.setText("");
    }

    /**
     * Copies the detail into the visible fields and into the cached values that submit reads
     * (mCpNorms, mJsonNorms, mSetPriceBean, imgPath). An edit that changes nothing therefore
     * resubmits what was loaded.
     */
    private void setUIData(ProductDetailBean.DataBean bean){
        edtProductName.setText(bean.getName());
        edtSaveNum.setText(bean.getCount());
        edtProductNo.setText(bean.getNumber());
        edtProductIntroduce.setText(bean.getNote());
        edtSaleGetMoney.setText(bean.getUser_ticheng());
        tvKongxiao.setText(bean.getIsKongXiao());

        if(!TextUtils.isEmpty(bean.getCp_norms())){
            mCpNorms = bean.getCp_norms();
            tvCpNorms.setText("已填写");
        }else{
            tvCpNorms.setText("未填写");
        }

        // The price bean is created here if needed, so after a detail load the price check in
        // onClickCommitAdd depends only on the loaded big_section and small_vip_price.
        if(mSetPriceBean==null){
            mSetPriceBean = new SetPriceBean();
        }
        mSetPriceBean.setSmallSection(bean.getSmall_section());
        mSetPriceBean.setSmallUralPrice(bean.getSmall_ural_price());
        mSetPriceBean.setSmallVipPrice(bean.getSmall_vip_price());
        mSetPriceBean.setBigSection(bean.getBig_section());
        mSetPriceBean.setMidlleUralPrice(bean.getMidlle_ural_price());
        mSetPriceBean.setMidlleVipPrice(bean.getMidlle_vip_price());
        mSetPriceBean.setBigUralPrice(bean.getBig_ural_price());
        mSetPriceBean.setBigVipPrice(bean.getBig_vip_price());

        if(!TextUtils.isEmpty(bean.getNorms())){
            mJsonNorms = bean.getNorms();
            tvProductSize.setText("已填写");
        }else{
            tvProductSize.setText("未填写");
        }

        if(!TextUtils.isEmpty(bean.getImg())) {
            // Split paths are appended to imgPath, not substituted for it, before the banner is
            // rebuilt.
            imgPath.addAll(StringUtil.stringToList(bean.getImg()));
            upDataImg();
        }

        edtProductUnit.setText(bean.getUnit());
        edtHaveNumber.setText(bean.getStart_count());
        edtBatchNumber.setText(bean.getAllow_number());
        edtManufactor.setText(bean.getMake_factory());
        edtTradeMarkName.setText(bean.getFlag_name());
        edtBarCode.setText(bean.getFlag_number());
        tvSelectActivity.setText(""+bean.getActivity_id());
    }

    /*-------------------------------- 网络请求 ----------------------------------------*/

    /**
     * 请求活动
     */
    private void onRequestActivity(){
        // Local map shadowing the field, so this query does not touch the submit parameters.
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("shopId",""+UserInfoManger.getUserInfo(getApplicationContext()).getShop_id());
        HttpRequest.getInstance(getApplicationContext()).productActivity(this,paramsMap,RequestCode.requestOne);
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        if(TextUtils.isEmpty(str)) return;
        // Order codes match the requests: requestOne activities, requestTwo image upload,
        // requestThree add, requestFour product detail, requestFive edit save. An empty reply is
        // ignored for all of them.
        switch (order){
            case RequestCode.requestOne://请求活动
                // A non-JSON reply leaves mActivityList unchanged.
                if(!StringUtil.isJson(str)) return;
                ProductActivityBean entity = JSONObject.parseObject(str, ProductActivityBean.class);
                if(entity!=null&&entity.getData()!=null&&entity.getData().size()>0){
                    DialogListBean bean;
                    for(ProductActivityBean.DataBean tempBean : entity.getData()){
                        bean = new DialogListBean();
                        bean.setStr1(tempBean.getName());
                        bean.setId(tempBean.getId());
                        // Entries are appended. mActivityList is never cleared here, so each
                        // RequestCode.requestOne reply adds to it.
                        mActivityList.add(bean);
                    }
                }
                break;
            case RequestCode.requestTwo://商品添加图片
                // The whole reply body is stored as the image path and later shown under
                // BaseUrl.IMAGE_URL.
                imgPath.add(str);
                upDataImg();
                break;
            case RequestCode.requestThree://确认添加
                showToast("添加成功");
                clearUI();
                break;
            case RequestCode.requestFour://查询商品详情
                if(!StringUtil.isJson(str)) return;
                ProductDetailBean detail = JSONObject.parseObject(str, ProductDetailBean.class);
                if(detail!=null&&detail.getData()!=null)
                    setUIData(detail.getData());
                break;
            case RequestCode.requestFive://保存编辑
                showToast("修改成功");
                clearUI();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 4://商品规格
                    mJsonNorms = data.getStringExtra("json_norms");
                    if(!TextUtils.isEmpty(mJsonNorms)){
                        tvProductSize.setText("已填写");
                    }else{
                        tvProductSize.setText("未填写");
                    }
                    break;
                case 5://CP规格设置
                    mCpNorms = data.getStringExtra("cp_norms_str");
                    if(!TextUtils.isEmpty(mCpNorms)){
                        tvCpNorms.setText("已填写");
                    }else{
                        tvCpNorms.setText("未填写");
                    }
                    break;
                case 6://设置价格
                    // A null bean sets the label to "未填写" and makes the next submit stop at the
                    // price check.
                    mSetPriceBean = (SetPriceBean) data.getSerializableExtra("set_product_price");
                    if(mSetPriceBean!=null){
                        tvPrice.setText("已填写");
                    }else{
                        tvPrice.setText("未填写");
                    }
                    break;
            }
        }
    }

    /*-------------------------------- 图片相关部分 ----------------------------------------*/

    /**
     * 初始化Banner
     */
    private void initBanner(){
        // The view list must exist before the adapter is attached, because instantiateItem adds to
        // it.
        mImageViewList = new ArrayList<>();
        vpBanner.setAdapter(pagerAdapter);
        vpBanner.addOnPageChangeListener(onPageChangeListener);
        upDataImg();
    }

    /**
     * The page count equals imgPath.size(). Reattaching this adapter in upDataImg makes the pager
     * rebuild its pages from the current list.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imgPath.size();
        }

        /**
         * 返回一个对象
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount equals imgPath.size(), so positions are already in range and the modulo
            // leaves them as they are, e.g. size 3 at position 2 stays 2.
            position = position % imgPath.size();
            ImageView imageView = new ImageView(ProductAddActivity.this);
            // Glide loads the stored path, trimmed, under BaseUrl.IMAGE_URL into a new ImageView
            // stretched to fill the page.
            GlideUtils.LoadImage(ProductAddActivity.this,BaseUrl.IMAGE_URL + imgPath.get(position).trim(), imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            mImageViewList.add(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is detached from the pager and dropped from mImageViewList together.
            container.removeView((View) object);
            mImageViewList.remove(object);
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            index = position;
            setCurrentDot(index % imgPath.size());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 更新页面
     */
    private void upDataImg(){
        if(imgPath.size()>0){
            imDeleteImg.setVisibility(View.VISIBLE);
        }else{
            imDeleteImg.setVisibility(View.GONE);
        }
        index = 0;
        preIndex = 0;
        initRadioButton(imgPath.size());
        vpBanner.setAdapter(pagerAdapter);
    }

    /**
     * 根据图片数量初始化指示点
     */
    private void initRadioButton(int length) {
        groupBanner.removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView imageview = new ImageView(ProductAddActivity.this);
            imageview.setImageResource(R.drawable.selector_radio);
            imageview.setPadding(20, 0, 0, 0);
            groupBanner.addView(imageview, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Disables the dot at index, 0 after upDataImg, which marks the first page as current.
            groupBanner.getChildAt(index).setEnabled(false);
        }
    }

    /**
     * 设置bannerdot
     */
    private void setCurrentDot(int i) {
        if (groupBanner.getChildAt(i) != null) {
            groupBanner.getChildAt(i).setEnabled(false);
        }
        if(groupBanner.getChildAt(preIndex) != null) {
            groupBanner.getChildAt(preIndex).setEnabled(true);
            preIndex = i;
        }
    }
}
