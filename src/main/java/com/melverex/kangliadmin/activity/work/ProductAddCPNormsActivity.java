/*
 * Lets the user edit a list of specification labels shown as tags, then returns the list to the
 * caller as one string. The string received under CP_NORMS is split by StringUtil.stringToList
 * into mCpNormsList. Adding through the input dialog and deleting by tapping a tag each change
 * that list and then rebuild the tag adapter through setIdTagFlowData. Save joins the list with
 * StringUtil.listToString and returns it with RESULT_OK, while back finishes without setting a
 * result.
 */
package com.melverex.kangliadmin.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductAddCPNormsActivity extends BaseActivity {
    public static final String CP_NORMS = "cp_norms_str";
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.im_add)
    ImageView imAdd;
    @BindView(R.id.id_tag_flow)
    TagFlowLayout idTagFlow;
    /**
     * Starts empty, but becomes null when the extras lack the key, because Bundle.getString
     * returns null then.
     */
    private String mCpNorms = "";
    /**
     * The only store for the tags. Every change is followed by setIdTagFlowData, because the
     * adapter is replaced rather than notified.
     */
    private List<String> mCpNormsList = new ArrayList<>();
    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add_cp_norms);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
        initEvent();
    }

    private void initView() {
        tvTitle.setText("商品规格");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        // Must be set before setIdTagFlowData runs, since the adapter's getView inflates each tag
        // with it.
        mInflater = LayoutInflater.from(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCpNorms = bundle.getString(CP_NORMS);
            if (!TextUtils.isEmpty(mCpNorms)) {
                mCpNormsList.clear();
                mCpNormsList.addAll(StringUtil.stringToList(mCpNorms));
                setIdTagFlowData();
            }
        }
    }

    private void initEvent() {
        idTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {

                DialogUtils.showNoTitleYesOrNo(ProductAddCPNormsActivity.this, "确定删除此规格", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // remove(Object) drops the first equal entry; since adds reject
                        // duplicates, that entry is the tapped one.
                        mCpNormsList.remove(mCpNormsList.get(position));
                        setIdTagFlowData();
                    }
                });
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.im_add)
    public void onClickAdd() {

        DialogUtils.showInputDialog(this, "新增规格", "请输入", InputType.TYPE_CLASS_TEXT, 10, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // Compares trimmed text, so "A " is refused when "A" already exists; the untrimmed
                // input is what gets stored.
                for (String norm : mCpNormsList) {
                    if (norm.trim().equals(input.toString().trim())) {
                        showToast("不能重复添加");
                        return;
                    }
                }
                mCpNormsList.add(input.toString());
                setIdTagFlowData();
            }
        });
    }

    private void setIdTagFlowData() {
        if (mCpNormsList != null) {
            idTagFlow.setAdapter(new TagAdapter<String>(mCpNormsList) {
                @Override
                public View getView(FlowLayout parent, int position, String  text) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.view_tag_flow,
                            idTagFlow, false);
                    tv.setText(text);
                    // An empty string in the list is hidden but still takes a position, so tap
                    // positions keep matching list indexes.
                    if (TextUtils.isEmpty(text)) {
                        tv.setVisibility(View.GONE);
                    }
                    return tv;
                }
            });
        }
    }

    @OnClick(R.id.tv_right)
    public void onClickSave() {
        Intent intent = new Intent();
        // Reuses the CP_NORMS key for the reply, so the caller reads the result under the same
        // name it sent.
        intent.putExtra(CP_NORMS, StringUtil.listToString(mCpNormsList));
        setResult(RESULT_OK, intent);
        finish();
    }
}
